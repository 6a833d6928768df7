/*
 * Holds one panel record as immutable, all-nullable properties with snake_case names, nesting a
 * NotificationsFilter and typing several fields only as Any?.
 */
package com.taltalia.qvweb.userauth.bean.json.request

/**
 * Being a data class, equals, hashCode, toString, copy and componentN cover every constructor
 * property; none has a default, so each construction must pass all of them, null included, and
 * callers must null-check before use.
 */
data class PanelResult(
    val id: Int?,
    val panel_user: Any?,
    val name: String?,
    val user_code: Any?,
    val mac: String?,
    val remote_access_password: String?,
    val control_panel_name: String?,
    val state: String?,
    val version: String?,
    val hw_variant: Int?,
    val host: String?,
    val state_full: Any?,
    val pair_type: Any?,
    val panic_enabled: Boolean?,
    val meari_uid: String?,
    val meari_country: String?,
    val geo_country: String?,
    val geo_timezone: String?,
    val timezone: Any?,
    val longitude: Double?,
    val latitude: Double?,
    val notifications_filter: NotificationsFilter?,
    val receive_pictures: Boolean?,
    val is_superuser: Boolean?,
    val foreign_key:  Any?,
    val notification_language: Any?,
    val last_report_heartbeat: String?,
    val last_keep_alive: String?,
    val report_heartbeat_expired: Boolean?,
    val has_doorbell_cams_associated: Boolean?,
    val has_ip_cams_associated: Boolean?,
    val role: Int?,
    val panel_user_index: Any?,
    val meari_exists: Boolean?,
    val meari_doorbell_exists: Boolean?,
    val mediator_version: Int?,
    val api_version: Int?,
    val notifications_all: Boolean?
)
