/*
 * Holds one cloud doorbell's shadow state as an immutable record of identity, online status,
 * sharing and remote-unlock permissions, Bluetooth binding data, authorization codes and attached
 * sub-devices. The sub-device list and profile reuse nested types from GetSubDeviceListResp.
 */
package com.taltalia.shadow.mqtt.entity.cloud.doorbell

import com.google.gson.annotations.SerializedName
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp

/**
 * Only userUseEnable is non-nullable; every other property may be null. As a data class, two
 * instances are equal when all properties match, and copy() gives altered versions. The sub-device
 * list is read from the JSON key "sub-devlist"; under Gson's default naming, the other properties
 * map by their own names.
 */
data class CloudDoorbellShadowBean(
    val entranceDeviceId: String?,
    val deviceId: String?, // 设备ID/设备序，若为闸机，有多个此ID，且节点Id与其对应，请注意区分处理。
    val deviceName: String?, // 设备名称
    val deviceStatus: Int?, // 设备状态：1：在线；2：离线；3：休眠中。
    val deviceRegion: String?, // 设备所属事业部:sz、qc、null
    val deviceType: String?, // 设备类型
    val deviceModel: String?, // 设备型号
    val deviceModelType: String?, // 设备型号类型：doorAccess
    val channelCount: String?, // 通道数量
    val userAccess: List<String>?, // 用户权限列表，为空则未分享（["Access","faceitdelete","Config","Record"]）
    val floorEnable: Int?, // 是否支持楼层显示：1：支持
    val hasGuard: Int?, // 是否有设置防区
    val isGuard: Int?, // 是否能设置防区：1：能设置
    val guardName: String?, // 防区名称
    val entranceAbility: String?, // 能力标签
    val userUseEnable: Int, // 是否允许掉线后远程开锁：0：不允许，1：允许
    val userControlEnable: Int?, // 是否允许远程开锁：0：不允许，1：允许
    val bluetoothMac: String?,  //蓝牙mac地址
    val bluetoothName: String?,  //蓝牙名称设备名称+设备型号mac后四位
    val transparentBaseData: String?,  //用于蓝牙绑定
    val encodeKey: String?, //设备id加密后的钥匙
    val dynamicPassword: String?, //动态密码
    val outAuthCodeDefault: String?, // 是否系统默认授权码(0:厂家默认分享码，1:云端默认分享码，2:单点登录分享码)
    val outAuthCode: String?,
    val authCodeType: String?,
    val passwordExpired: String?,
    @SerializedName("sub-devlist")
    val subDeviceList: List<GetSubDeviceListResp.ContentBean.SubdevlistBean>?, // 子设备列表
    val profile: GetSubDeviceListResp.ContentBean.ProfileBean?)
