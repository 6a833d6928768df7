package com.taltalia.qvweb.openapitdk.bean.response

/**
 * Release notes of a firmware version. upgradeForced is 0 when the server leaves it out.
 */
data class QvDeviceVersionReleaseNotesRes(
    val content: String?,
    val time: String?,
    val version: String?,
    val upgradeForced: Int = 0
)
