package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Sets the cloud storage state of one device of the user.
 */
data class QvSetUserDevicesCloudStorageStatusReq(
    val devId: String?,
    val userDevStatus: Int?
)
