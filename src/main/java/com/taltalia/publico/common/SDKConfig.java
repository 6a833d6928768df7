/*
 * Holds process-wide SDK settings as static fields: a few final constants and many public mutable
 * flags, timeouts and modes that any code can read or reassign at runtime without synchronization.
 * Defaults here apply until something assigns a new value. getLoginMode combines the optional
 * loginMode override with isAccountLogin, and isP2PV2 inspects the P2P manager held in
 * SDKVariates.
 */
package com.taltalia.publico.common;

public class SDKConfig {
    public static final String PROTOCOL = "quii";
    public static final String ENCODING = "UTF-8";
    public static final int PLAYER_PTZ_DEFAULT_PROTOCOL = 2;
    /**
     * Non-final, so the CGI scheme can be switched at runtime; it starts as the HTTPS constant
     * from SDKConst.
     */
    public static String CGI_PROTOCOL = SDKConst.CGI_SCHEME_HTTPS;
    public static boolean DEBUG = true;
    public static int CONNECT_DEVICE_TIMEOUT = 20;
    // 对讲连接超时时间（秒）
    public static int TALK_CONNECT_TIMEOUT = 8;
    // 音视频通道权限查询超时时间（秒）
    public static int VIDEO_CHANNEL_ORDER_TIMEOUT = 8;
    // 设备认证超时时间（秒）
    public static int AUTH_TIME_OUT = 5;
    // 等待设备认证时间（秒）
    public static int WAIT_AUTH_CONNECT_TIME_OUT = 10;
    public static boolean SUPPORT_AUTO_LAN_CONNECT = false;
    public static boolean NEW_ADD_DEVICE_PROTOCOL = false; // 是否走新添加设备的协议
    public static boolean isNotifyEnable = false;
    public static boolean isAccountLogin = true; // 是否登录过正式账号
    /**
     * Null means no explicit mode; any non-null value, even one not defined in SDKConst, is
     * returned as-is by getLoginMode.
     */
    public static Integer loginMode = null;
    public static boolean AES_INIT_BY_SELF = false;
    public static boolean IP_ADD_VSU_FORCE_HTTPS = false;
    public static boolean IS_OPEN_AUTH = false;
    public static boolean DIRECT_SHARE_DEVICE = false; // 是否执行直接分享设备的逻辑
    public static boolean SUPPORT_SEARCH_SUB_DEVICE = true;
    public static boolean ACCEPT_SUB_SHARE = false;
    public static boolean SUB_DEVICE_ALL = false;
    public static boolean SUPPORT_DEVICE_SHADOW = false; // 是否使用设备影子
    public static boolean SUPPORT_ALL_DEVICE_SHADOW = false; // 是否使用全设备影子
    public static boolean SUPPORT_IP_DEVICE_DUPLICATE_IP = false; // 本地模式是否支持设备IP重复
    public static boolean OLD_CHANNEL_INFO_PROTOCOL = false; // 通道名和图片为旧协议鉴权
    public static boolean AUTH_MANAGER_V2 = false; // AuthManagerV2 是否启用新接口
    public static boolean SSO_ENABLE = false; // sso 开关
    public static boolean isPadMode = false;  // 是否为 Pad 模式
    public static boolean SUPPORT_AUDIO_ACCESS = false;
    // true：使用p2p本地模式，若是p2p的设备，走p2p本地模式登录
    // false：走旧的本地模式
    public static boolean P2P_LOCAL_MODE = false;
    public static boolean DEV_MODE = false;
    // 是否支持不同账号添加设备（关联绑定）
    public static boolean ADD_MULTIPLE_ACCOUNT = false;
    public static boolean VDP_DOWNLOAD_FILE = false;
    // 是否使用 AWS V2 推送
    public static boolean SUPPORT_PUSH_AWS_V2 = false;
    // 是否使用 push token v2 接口
    public static boolean SUPPORT_PUSH_TOKEN_V2 = false;
    // 是否输出大量日志
    public static boolean SUPPORT_PRINT_LARGE_LOG = false;
    // 是否支持报警系统
    public static boolean SUPPORT_ALARM_SYSTEM = false;
    // 是否支持蓝牙对讲
    public static boolean SUPPORT_BLUETOOTH_TALK = true;
    // 是否对设备音频做降噪处理
    public static boolean DEVICE_AUDIO_NS_PROCESS = false;
    // 是否支持分享权限管理
    public static boolean SUPPORT_SHARE_PERMISSION_MANAGE = false;
    // 是否支持云门铃
    public static boolean SUPPORT_CLOUD_DOORBELL = false;
    public static boolean DEBUG_HTTP = false;
    // 第三方账号标记
    public static String THIRD_PARTY_ACCOUNT_TAG;
    //是否支持扩展报警
    public static boolean SUPPORT_EXPAND_ALARM = false;
    //是否开启mfa
    public static int SUPPORT_OPEN_MFA = 0;

    //扩展查询媒体文件数量上限
    public static final int SEARCH_MEDIA_COUNT_LIMIT = 10240;

    /**
     * An explicit loginMode wins; otherwise isAccountLogin picks MODE_USER_LOGIN (0) when true or
     * MODE_NO_LOGIN (1) when false. So MODE_THIRD_LOGIN or MODE_DELI comes back only when
     * loginMode is set, e.g. loginMode=2 returns 2 whatever isAccountLogin says.
     */
    public static int getLoginMode() {
        if (loginMode != null) {
            return loginMode;
        }
        return isAccountLogin ? SDKConst.MODE_USER_LOGIN : SDKConst.MODE_NO_LOGIN;
    }

    /**
     * True for loginMode=1, or for a null loginMode with isAccountLogin false.
     */
    public static boolean isNoLoginMode() {
        return getLoginMode() == SDKConst.MODE_NO_LOGIN;
    }

    /**
     * False while no P2P manager is set; getP2PManager would throw then. Version 1 counts as P2P
     * V2.
     */
    public static boolean isP2PV2() {
        // The && short-circuit keeps getVersion from being called when the field is null.
        return SDKVariates.p2PManager != null
                && SDKVariates.p2PManager.getVersion() == 1;
    }
}
