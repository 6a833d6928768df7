package com.taltalia.shadow

/**
 * DEBUG_MODE is a compile-time constant, so code guarded by it is fixed when the module is built.
 */
object QvShadowConfig {
    //公共参数
    const val DEBUG_MODE = false
    // Device Shadow Http Path
    const val HTTP_PATH_SUBSCRIBE = "/openapi-tdk/device/status/sub"
    const val HTTP_PATH_UNSUBSCRIBE = "/openapi-tdk/device/status/unsub"
    const val HTTP_PATH_GET_SHADOW_STATUS = "/openapi-tdk/device/status"
    const val HTTP_PATH_GET_SHADOW_STATUS_MULTI = "/openapi-tdk/device/status/multi"
    // MQTT 公共参数
    // MQTT 自定义订阅主题
    const val MQTT_SUBSCRIBE_PATH_CUSTOM = "tdk/client_api/users/get/"
    // MQTT 系统订阅主题
    const val MQTT_SUBSCRIBE_PATH_SYSTEM = "tdk/client_api/sys/get/"
    // MQTT 通知订阅主题
    const val MQTT_SUBSCRIBE_PATH_NOTICE = "tdk/client_api/notice/get/"
    // MQTT 发布主题
    const val MQTT_PUBLISH_PATH_BEAT = "tdk/client_api/sys/update/"
    // MQTT 命令关键字
    // MQTT 系统命令 保活
    const val COMMAND_MQTT_APP_BEAT = "app_beat"
    // MQTT 自定义命令 设备状态更新
    const val COMMAND_MQTT_DEVICE_STATUS_UPDATE = "device_status_update"
    // MQTT 自定义命令 设备信息更新
    const val COMMAND_MQTT_DEVICE_INFO_UPDATE = "device_info_update"
    // MQTT 自定义命令 删除门禁设备
    const val COMMAND_MQTT_ENTRANCE_DELETE = "entrance_device_info_delete"
    // MQTT 自定义命令 报警通知推送
    const val COMMAND_MQTT_ALARM_NOTICE_PUSH = "alarm_notice_push"
    // MQTT 自定义命令 news push
    const val COMMAND_MQTT_APP_NOTICE_PUSH = "app_notice_push"
    // MQTT 自定义命令 user_house_unbinding
    const val COMMAND_MQTT_USER_HOUSE_UNBINDING = "user_house_unbinding"
}
