package com.taltalia.qvweb.userauth.bean.json.request

/**
 * Forced-update rule of the start-up configuration: versions below min_version must update.
 */
data class ForceUpdate(
    val enabled: Boolean?,
    val min_version: String?,
    val message: String?
)
