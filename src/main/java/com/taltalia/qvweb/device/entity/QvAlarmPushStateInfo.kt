/*
 * Optional alarm push settings; @JvmOverloads lets Java callers omit trailing arguments.
 */
package com.taltalia.qvweb.device.entity

data class QvAlarmPushStateInfo @JvmOverloads constructor(
    var pushResStatus: Boolean? = null,
    val sound: String? = null,
    var eventPushPlus: String? = null
)
