package com.taltalia.qvweb.openapitdk.bean

/**
 * Cloud storage state of one device of the user.
 */
data class QvUserDeviceCloudStorageStatus(
    var devId: String?,
    var devCloudStorageStatus: Int?,
    var userDevStatus: Int?
)
