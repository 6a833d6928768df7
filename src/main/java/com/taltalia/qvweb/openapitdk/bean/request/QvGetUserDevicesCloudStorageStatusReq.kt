package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Asks for the cloud storage state of the listed devices.
 */
data class QvGetUserDevicesCloudStorageStatusReq(
    val devIds: List<String>
)
