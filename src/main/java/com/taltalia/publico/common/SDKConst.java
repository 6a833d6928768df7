/*
 * Collects the SDK's fixed codes and strings: server types, login modes, auth version codes,
 * device defaults, stream types, push modes and alarm event codes, plus a lookup from push mode to
 * platform name. Most members are final; QV_MAX_ALARM_ABILITY and DEFAULT_P2P_MQTT_KEEP_ALIVE_SEC
 * are not and can be changed at runtime. Several groups are built by chaining, so their values
 * depend on declaration order.
 */
package com.taltalia.publico.common;

public class SDKConst {
    //服务器类型
    public static final int SERVER_TYPE_USER = 0;
    /**
     * Each server type is the previous plus one, giving 0 through 10 from SERVER_TYPE_USER to
     * SERVER_TYPE_SSO; inserting a type mid-chain shifts every later value.
     */
    public static final int SERVER_TYPE_ALARM = SERVER_TYPE_USER + 1;
    public static final int SERVER_TYPE_P2PUST = SERVER_TYPE_ALARM + 1;   //p2p和ust
    public static final int SERVER_TYPE_UPGRADE = SERVER_TYPE_P2PUST + 1;
    public static final int SERVER_TYPE_OAUTH = SERVER_TYPE_UPGRADE + 1;
    public static final int SERVER_TYPE_CLOUD_STORAGE = SERVER_TYPE_OAUTH + 1;
    public static final int SERVER_TYPE_CSPM = SERVER_TYPE_CLOUD_STORAGE + 1;
    public static final int SERVER_TYPE_LOG = SERVER_TYPE_CSPM + 1;
    public static final int SERVER_TYPE_OPEN_API = SERVER_TYPE_LOG + 1;
    public static final int SERVER_TYPE_PUSH_SERVER = SERVER_TYPE_OPEN_API + 1;
    public static final int SERVER_TYPE_SSO = SERVER_TYPE_PUSH_SERVER + 1;

    // 登陆模式
    public static final int MODE_USER_LOGIN = 0;
    /**
     * SDKConfig.getLoginMode derives only 0 or 1 on its own; 2 and 3 reach callers only through an
     * explicit SDKConfig.loginMode.
     */
    public static final int MODE_NO_LOGIN = 1;
    public static final int MODE_THIRD_LOGIN = 2;
    public static final int MODE_DELI = 3;

    // 本地账号id常量
    public static final String LOCAL_ACCOUNT_ID_NO_LOGIN = "-1";
    public static final String LOCAL_ACCOUNT_ID_NOT_LOGIN = "-2";

    // cgi scheme
    public static final String CGI_SCHEME_HTTP = "http";
    public static final String CGI_SCHEME_HTTPS = "https";

    // 请求内容类型
    public static final String REQUEST_CONTENT_TYPE_XML = "application/xml;charset=utf-8";
    public static final String REQUEST_CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    // cgi安全验证类型
    public static final String CGI_DEVICE_SECURITY = "username";
    public static final String CGI_DEVICE_SECURITY_ENCRYPT = "usernametoken";
    // 鉴权虚拟用户
    public static final String CGI_DEVICE_USERNAME = "adminapp";

    public static final int AUTH_VERSION_CODE_V102 = 0;
    /**
     * Chained like the server types: V102 is 0 and V121 ends at 4.
     */
    public static final int AUTH_VERSION_CODE_V110 = AUTH_VERSION_CODE_V102 + 1;
    public static final int AUTH_VERSION_CODE_V113 = AUTH_VERSION_CODE_V110 + 1;
    public static final int AUTH_VERSION_CODE_V120 = AUTH_VERSION_CODE_V113 + 1;
    public static final int AUTH_VERSION_CODE_V121 = AUTH_VERSION_CODE_V120 + 1;

    //无效型号
    public static final String INVALID_MODEL = "UNDEF";

    // 设备账号
    public static final String DEVICE_USER_NAME = "adminapp2";

    // 设备默认连接信息
    public static final String DEVICE_DEFAULT_IP = "127.0.0.1";
    public static final int DEVICE_DEFAULT_CGI_PORT = 443;
    public static final int DEVICE_DEFAULT_CGI_HTTP_PORT = 80;
    public static final int DEVICE_DEFAULT_STEAM_PORT = 34567;

    public static final String DEVICE_AUTH_FAIL_INFO = "401";

    // 码流类型
    public static final int DEVICE_FPS_HIGH = 0;    // 高清码流
    public static final int DEVICE_FPS_LOW = 1;     // 流畅码流
    public static final int DEVICE_FPS_PICTURE = 2; // 图片流

    public static final int PUSH_MODE_GT = 0;
    public static final int PUSH_MODE_FCM = 1;
    public static final int PUSH_MODE_MQTT = 3;

    /**
     * Only 0 and 3 have their own names; every other value, including PUSH_MODE_FCM (1) and an
     * undefined 2, falls to the default and yields "fcm".
     */
    public static String getPushPlatform(int mode) {
        switch (mode) {
            case PUSH_MODE_GT:
                return "getui";
            case PUSH_MODE_MQTT:
                return "mqtt";
            default:
                return "fcm";
        }
    }

    /******************************************************************************
     * 报警开关宏定义
     *******************************************************************************/
    public static final int ALARM_MOTION_DETECTION_EVENTHANDLER = 0x01;  // 移动侦测
    /**
     * These are sequential codes 1 to 5, not bit flags: 0x03 equals 0x01 | 0x02, so combining them
     * with OR would be ambiguous.
     */
    public static final int ALARM_LINECROSSING_EVENTHANDLER = 0x02;      // 越线检测
    public static final int ALARM_AREAINTRUSION_EVENTHANDLER = 0x03;     // 区域入侵
    public static final int ALARM_REGIONENTRACE_EVENTHANDLER = 0x04;   // 进入区域
    public static final int ALARM_REGIONEXITING_EVENTHANDLER = 0x05;    // 离开区域

    // Max device alarm ability
    public static int QV_MAX_ALARM_ABILITY = 64;


    /**
     * 获取一个默认的 mqtt keep 心跳时间间隔
     * <p>
     * {@note 当前的设置为 30 秒}
     */
    public static int DEFAULT_P2P_MQTT_KEEP_ALIVE_SEC = 30;

    public static final String CLOUD_DOORBELL_UID_SPLIT = "￥";
}
