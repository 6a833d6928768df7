package com.taltalia.qvweb.openapitdk.bean.request

/**
 * 功  能：APP上报UST记录数据
 */
data class QvAppReportUstRecordRep(
    val appId: String,                  // APP的唯一标识符。
    val appNetType: String,             // APP使用的网络类型。
    val appPublicIp: String,            // APP的公网IP。
    val appSdkVersion: String,          // APP使用的SDK的版本。
    val appVersion: String,             // APP的版本。
    val clientId: String,               // 客户端ID。
    val connectType: Int,               // 连接类型。
    val deviceCloudId: String,          // 设备的云ID。
    val devicePublicIp: String,         // 设备的公网IP。
    val deviceSdkVersion: String? = null,   // 设备使用的SDK的版本。
    val deviceVersion: String? = null,      // 设备的版本。
    val oemId: String,                  // OEM ID。
    val penetrationTime: Long,          // 打洞时间。
    val phoneModel: String,             // 手机型号。
    val phoneSystemVersion: String,     // 手机系统的版本。
    val portType: Int,                  // 端口类型。
    val transRegion: Int? = null,       // 转发区域。
    val ustResult: Int,                 // 穿透结果。
    val ustTime: Long? = null,           // 穿透时间。
    val netOperator: String? = null     // 网络运营商。
)
