package com.taltalia.qvweb.openapitdk.bean

/**
 * Release notes of the newest firmware of a device. upgradeForced 1 means the update is required.
 */
data class QvDeviceVersionReleaseNotesInfo(
    var content: String,
    var time: String,
    var version: String,
    var upgradeForced: Int
)
