/*
 * One device's cloud storage state as received, every field nullable.
 */
package com.taltalia.qvweb.openapitdk.bean.response

data class QvGetUserDevicesCloudStorageStatusRes(
    val devId: String?,
    val devCloudStorageStatus: Int?,
    val userDevStatus: Int?
)
