package com.taltalia.qvweb.openapitdk.bean

/**
 * Cloud storage states of the devices asked for.
 */
data class QvUserDevicesCloudStorageStatusInfo(
    var devices: List<QvUserDeviceCloudStorageStatus>
)
