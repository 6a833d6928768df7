/*
 * Build-wide feature switches, size limits, server settings, filter patterns and page addresses,
 * held as static fields that other classes read directly. Most fields are final constants. APP_ID,
 * APP_SHOW_DEVICE_MODEL, SHARE_OEM_ID, SERVER_ADDRESS, PUSH_MODE, APP_AUTH_MODE_AVAILABLE,
 * ST_TERMS_SERVICE_URL, ST_PRIVACY_POLICY_URL, OEM_ID and debug are not final, so a reader sees
 * whatever value was last assigned at runtime. Several int settings hold codes that are defined in
 * AppConst, and AppHelper and AppVariates read these fields at call time.
 */
package com.taltalia.qvfun.publico.common;

import com.taltalia.qvfun.core.BuildConfig;

/**
 * App基本配置信息
 */
public class AppConfig {

    /**
     * Not final, so other code may reassign it at runtime; readers get the current value, not
     * necessarily 4005.
     */
    public static int APP_ID = 4005;

    public static final String APP_FONT_NAME = "fonts/SourceHanSans-Bold.otf"; //非英文字体
    public static final boolean APP_SUPPORT_FEEDBACK = true; //是否支持意见反馈
    public static final boolean APP_SUPPORT_PREVIEW_MULTIPLE_WINDOW = true; //是否支持实时预览多窗口
    public static final boolean APP_SUPPORT_REMEMBER_PREVIEW_STREAM = false; //是否支持记住实时预览流选择状态
    public static final boolean APP_TEST_SHOW_CONNECT_TYPE = false; //是否显示连接方式
    public static final boolean APP_IS_NEW_APP_CUSTOM = false; //是否支持新的客户方案
    public static final boolean APP_SUPPORT_DEVICE_SHARE_PERMISSION_MANAGE = false; //是否支持分享权限管理
    public static final boolean APP_CLOUD_STORAGE_ENABLE = false; //是否支持云存储
    /**
     * The default 1 equals AppConst.APP_SWITCH_CHANNEL_MODE_BY_HAND, so channels switch by hand
     * unless this changes; 0 would be APP_SWITCH_CHANNEL_MODE_AUTO.
     */
    public static final int APP_CONFIG_CHANNEL_SWITCH_MODE_DEFAULT = 1; //切换通道默认方式
    public static final boolean APP_IS_TITLE_DARK_FONT = true; //标题背景默认显示黑字
    public static final boolean APP_IS_COMPAT_LT = false; //是否兼容LT设备类型
    public static final int APP_NEW_PASSWORD_PROTECT_MAX_LENGTH = 6; //密保密码长度
    public static final boolean APP_SUPPORT_CONFIG_PUSH_RES = false; //是否支持配置推送资源文件
    public static final int APP_REGISTER_PASSWORD_MAX_LENGTH = 16; //注册密码最大长度
    public static final boolean APP_SUPPORT_DOWN_RECORD_FILE_WITH_QV_PROTOCOL = true; //是否支持使用QV协议回放文件
    public static boolean APP_SHOW_DEVICE_MODEL = true; //是否显示设备型号
    public static final String APP_REPORT_ADDRESS = "feedback@mail.example"; //反馈邮箱
    public static final boolean APP_IOT_CONTROL_ENABLE = true; //是否启用IOT控制
    public static final boolean APP_SUPPORT_PHP_PASSWORD_FREE_UNLOCK = false; //是否支持免输密码解锁
    public static final boolean APP_AUDIO_EXPORT_ENABLE = false; //是否支持音频导出
    public static final boolean APP_WX_ALI_PAY = false; //是否使用微信,支付宝支付

    public static final boolean APP_SUPPORT_BACKGROUND_BIND_DEVICE = false; //是否支持后台绑定设备

    public static final int APP_DEVICE_CONFIG_SUPPORT[] = {0, 2}; // 支持的设备配置类型

    public static String SHARE_OEM_ID = "G0005"; //创建分享设备的二维码的OEMID

    /*P2P 服务器*/
    public static String SERVER_ADDRESS = "p2p.server.example";
    public static final int SERVER_PORT = 443;
    /**
     * The default 3 is the same code as AppConst.PUSH_MODE_MQTT; AppConst also defines
     * PUSH_MODE_ALL as 10, which the inline list leaves out.
     */
    public static int PUSH_MODE = 3; //gt:0  fcm:1  mqtt:3
    public static final String APP_AUTH_KEY = "0"; //激活码

    public static final String[] APP_COMPAT_LT_DEVICE_DEFAULT_PWD = {"1234", "123456"}; //兼容LT设备默认密码
    public static final String[] APP_COMPAT_LT_DEVICE_UID_START = {"cg", "cp"};//兼容LT设备UID开头

    /**
     * Copied from the generated BuildConfig, so its value is set by the build configuration rather
     * than in this class.
     */
    public static final int AUTH_VERSION_CODE = BuildConfig.AUTH_CODE;

    /**
     * The value must be one of AppConst's APP_AUTH_MODE_* codes; AppVariates.isAllAuthMode returns
     * true only when this holds -1 (APP_AUTH_MODE_ALL), so the default of 0 makes it false.
     */
    public static int APP_AUTH_MODE_AVAILABLE = AppConst.APP_AUTH_MODE_LOGIN; //目前支持模式 -1:两者都有 0:一般模式 1:免登录

    public static String ST_TERMS_SERVICE_URL = ""; //协议地址
    /**
     * Not final; AppHelper.showPrivacyPolicy reads the field on every call, so a new value
     * assigned at runtime takes effect the next time the page opens.
     */
    public static String ST_PRIVACY_POLICY_URL = "http://help.example/PrivacyPolicy/PrivacyPolicy.html"; //隐私协议地址
    public static final String ST_HELP_URL = "http://help.example/help/userhelp.html"; //帮助文档地址
    public static final String ST_NO_LOGIN_HELP_URL = ""; //免登录状态帮助文档地址

    /**
     * Account passwords use the 6 to 16 bounds here; AppConst.PASSWORD_MIN_LENGTH and
     * PASSWORD_MAX_LENGTH are separate, mutable bounds of 4 and 16.
     */
    public static final int ACCOUNT_PASSWORD_MIN_LENGTH = 6; //登录密码最小长度
    public static final int ACCOUNT_PASSWORD_MAX_LENGTH = 16; //登录密码最大长度
    public static final int ACCOUNT_SIGN_UP_DEFAULT_MODE = 0; //默认注册账号模式
    public static final boolean ACCOUNT_SIGN_UP_SUPPORT_SWITCH_MODE = true; //账号是否支持注册手机与邮箱切换
    public static final int DEFAULT_LOGIN_MODE = 0; //默认登录模式
    /**
     * A character class in which each match is a single character: '<', '>', any whitespace (\s
     * already covers '\n') or a newline. For example, "a b<c" contains two matches, the space and
     * the '<'.
     */
    public static final String APP_ACCOUNT_FILTER_REGEX = "[<>\\s\n]"; //账号名过滤
    public static final boolean APP_ACCOUNT_MODE_FOCUS_MODIFY_DEVICE_DEFAULT_PASSWORD = false; //用账户状态模式强制修改设备默认密码
    public static final int APP_ACCOUNT_NAME_MAX_LENGTH = 40; //账号名称最大长度
    public static final int APP_NICK_NAME_MAX_LENGTH = 40;
    public static final int APP_REMARK_NAME_MAX_LENGTH = 40;

    /**
     * Unlike the account and UID patterns, this one has no \s, so ordinary spaces pass: "my cam"
     * has no match, but "my<cam" has one.
     */
    public static final String DEFAULT_INPUT_FILTER_REGEX = "[<>\n]";
    public static final int DEFAULT_INPUT_MAX_BYTES = 60;

    /**
     * Same pattern as APP_ACCOUNT_FILTER_REGEX, so a device UID may not contain any whitespace.
     */
    public static final String DEVICE_UID_FILTER_REGEX = "[<>\\s\n]"; //设备UID过滤
    public static final int DEVICE_NAME_MAX_BYTES = 60;
    public static final String DEVICE_NAME_FILTER_REGEX = "[<>\n]";

    /**
     * Comma-separated day indices 0 to 6, which gives seven entries and covers a full week.
     */
    public static final String DEVICE_SHARE_DEFAULT_WEEKDAYS = "0,1,2,3,4,5,6"; //默认分享设备权限的分享周期：一周
    /**
     * A single start-end range in HH:mm:ss form that covers the whole day.
     */
    public static final String DEVICE_SHARE_DEFAULT_PERIODS = "00:00:00-23:59:59"; //默认分享设备权限的分享周期：一天

    //默认分享设备权限
    public static final String DEVICE_SHARE_DEFAULT_PERMISSION = "0,1,2,3,4,5,9999";
    /**
     * A separate limit from DEVICE_NAME_MAX_BYTES (60): this one counts length and that one counts
     * bytes.
     */
    public static final int APP_DEVICE_NAME_MAX_LENGTH = 20;  //设备名称最大长度
    public static final int ACTM_INPUT_MAX_BYTES = 24;

    public static final int TALK_CONNECT_TIMEOUT = 8;
    public static final int APP_DEVICE_BATTER_CONNECT_TIME = 20;
    public static final int APP_DEVICE_BATTER_DISCONNECT_HINT_TIME = 10;

    public static final String COUNTRY_CODE = "+86"; //国家区域码

    /**
     * A comma-separated list of three ids; its third entry is the same value as the default
     * SHARE_OEM_ID. Both fields are mutable, so they can drift apart at runtime.
     */
    public static String OEM_ID = "A0005,C0005,G0005";

    /**
     * 150 seconds is two and a half minutes.
     */
    public static final int DEVICE_ADD_CONFIG_TIMEOUT = 150; //s  配网超时

    /**
     * Not final and off by default; any code can switch it on at runtime.
     */
    public static boolean debug = false;
}
