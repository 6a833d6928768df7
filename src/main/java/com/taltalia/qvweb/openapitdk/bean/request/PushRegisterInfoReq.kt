package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Client information registered with the push service at login.
 */
data class PushRegisterInfoReq(
    val clientId: String?,
    val appId: String?,
    val oemId: String?,
    val userId: String?,
    val platform: String?,
    val systemVersion: String?,
    val clientType: String?,
    val appVersion: String?,
    val deviceType: String?,
    val language: String?,
    val timeZone: String?,
    val pushPlatform: String?
)
