package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Asks for the release notes of a firmware version, in the given language.
 */
data class QvDeviceVersionReleaseNotesReq(
    val language: String?,
    val time: String?,
    val version: String?
)
