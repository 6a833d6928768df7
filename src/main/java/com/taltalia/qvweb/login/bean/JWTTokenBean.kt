package com.taltalia.qvweb.login.bean

import com.google.gson.annotations.SerializedName

/**
 * JWT Token的Payload结构体
 *
 * @property exp token过期时间(10位秒级时间戳）
 * @property iat token颁发时间(10位秒级时间戳）
 * @property iss token颁发方
 * @property qvUid quvii平台用户id
 * @property qvRgn quvii平台服务器编号
 * @property oemGroup 管理平台集群编号
 * @property cliId 调用方(appid)
 * @property cliType 调用方客户端类型（20：WEB，其它见设备端OEM_CLIENT_TYPE枚举）
 * @property cliOemIds 调用方对接的平台编号列表，支持多个，json string数组
 * @property oaUid oaid
 */
internal data class JWTTokenBean(
    @SerializedName("cli-id")
    val cliId: String?,
    @SerializedName("cli-oemIds")
    val cliOemIds: String?,
    @SerializedName("cli-type")
    val cliType: String?,
    val exp: Long?,
    val iss: String?,
    @SerializedName("oa-uid")
    val oaUid: String?,
    @SerializedName("oem-group")
    val oemGroup: String?,
    @SerializedName("qv-rgn")
    val qvRgn: Int?,
    @SerializedName("qv-uid")
    val qvUid: String?,
    val iat: Long?
)
