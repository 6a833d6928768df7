/*
 * Shared names and codes used across screens: string keys for Intent extras and stored values, int
 * codes for modes, types, request and result codes, alarm type names, script callback names, and
 * arrays of channel icon drawable ids. An extra only comes through when the sender and the
 * receiver use the same constant. The string value often differs from the constant's name, so
 * callers should reference the constant and not retype its value. Nearly every field is final;
 * PASSWORD_MIN_LENGTH and PASSWORD_MAX_LENGTH are the exceptions. AppConfig and AppVariates
 * compare against the auth mode and channel switch codes defined here.
 */
package com.taltalia.qvfun.publico.common;

import com.taltalia.qvfun.core.R;

/**
 * App公共常量
 */
public class AppConst {
    public static final String EDIT_MODE = "editMode";

    public static final String INTENT_USER_PKG_DEVS = "intent_user_pkg_devs";
    public static final String INTENT_INFO_TITLE = "intent_info_title";
    /**
     * The value is "intent_info_area", not a lowercase copy of the name, so a lookup by typed
     * string must use that value.
     */
    public static final String INTENT_INFO_SMART_AREA = "intent_info_area";
    public static final String INTENT_SITE_ID = "intent_site_id";
    public static final String INTENT_LICENSE_ID = "intent_license_id";
    public static final String USER_NAME = "userName";
    public static final String INTENT_ROOM_SWITCH_INFO = "intent_room_switch_info";
    public static final String INTENT_SITE_NOTICE_ID = "intent_site_notice_id";
    public static final String INTENT_ROOM_INFO = "intent_room_info";
    /**
     * The extra stored under this key holds one of the two int codes below: 0 to modify existing
     * WiFi info, 1 to add new.
     */
    public static final String INTENT_DEVICE_WIFI_SET_TYPE = "intent_wifi_set_type";
    public static final int INTENT_DEVICE_WIFI_SET_TYPE_MODIFY = 0;         //设备WIFI信息设置类型 : 修改
    public static final int INTENT_DEVICE_WIFI_SET_TYPE_NEW = 1;            //设备WIFI信息设置类型 : 新增
    public static final String INTENT_WIFI_SSID = "intent_wifi_ssid";
    /**
     * The name is spelled GEI while the value says "get"; search by the constant, not by the text.
     */
    public static final String INTENT_AUTO_GEI_CHANNEL_INFO = "intent_auto_get_channel_info";
    public static final String INTENT_BLUETOOTH_ADDRESS = "intent_bluetooth_address";
    public static final String INTENT_ONLY_GET_DEVICE_ADD_INFO = "intent_only_get_device_add_info";
    public static final String INTENT_IS_SHARE_DEVICE = "intent_is_share_device";
    public static final String INTENT_DEVICE_SHARE_INFO = "intent_device_share_info";
    public static final String INTENT_DEV_LIMIT = "intent_dev_limit";
    public static final String INTENT_FEEDBACK_ID = "intent_feedback_id";
    public static final String INTENT_FEEDBACK_REPLY = "intent_feedback_reply";
    public static final String INTENT_FEEDBACK_REPLY_DETAIL = "intent_feedback_reply_detail";
    public static final String INTENT_TEMP_PWD_ID = "intent_temp_pwd_id";
    public static final String INTENT_TEMP_PWD_SUPPORT_HOLD_OPEN = "intent_temp_pwd_hold_open";
    public static final String INTENT_LICENSE_INVITATION_CODE ="intent_license_invitation_code";
    public static final String INTENT_LICENSE_INVITATION_INFO_NAME ="intent_license_invitation_info_name";
    public static final String INTENT_NEED_EXIST_HINT = "intent_need_exist_hint";
    public static final String INTENT_SIP_SEVER_CALL_CODE_ENABLE = "intent_sip_sever_call_code_enable"; //sip分机 - 是否可以呼叫室内机
    public static final String INTENT_SIP_SEVER_MODE = "intent_sip_sever_mode"; //sip分机 - 选择模式
    public static final String INTENT_SIP_SEVER_DELETE_ID = "intent_sip_sever_delete_id"; //sip分机 - 删除id

    public static final String INTENT_SIP_SEVER_OPERATOR_TYPE = "intent_sip_sever_operator_type"; //sip分机 - 操作类型
    /**
     * The value begins "intent_add_", which does not follow the INTENT_SIP_SEVER_* naming of its
     * neighbours.
     */
    public static final String INTENT_SIP_SEVER_INFO = "intent_add_sever_info"; //sip分机 - 添加信息的info
    public static final String INTENT_ADD_ENTRANCE_TYPE = "intent_add_entrance_type";
    public static final String INTENT_ADD_UNLOCK_FACE_INFO = "intent_add_unlock_face_info";
    public static final String INTENT_ADD_CAM_TO_MONITOR_CAM_LAN_IP = "intent_add_cam_to_monitor_lan_ip";
    public static final String INTENT_CLOUD_DOORBELL_ENTRANCE_ID = "intent_cloud_doorbell_entrance_id";
    /**
     * The search mode extra carries SEARCH_MODE_ADD_DEVICE (0) or SEARCH_MODE_PREVIEW (1).
     */
    public static final String INTENT_SEARCH_MODE = "intent_search_mode";
    public static final int SEARCH_MODE_ADD_DEVICE = 0;
    public static final int SEARCH_MODE_PREVIEW = 1;
    public static final String INTENT_UNLOCK_SHORTCUT_INFO = "intent_unlock_shortcut_info";

    public static final String INTENT_ENTRANCE_INFO = "intent_entrance_info";
    /**
     * The value ends in uppercase "_FROM", and extra keys are case-sensitive, so
     * "intent_entrance_info_from" would not find it.
     */
    public static final String INTENT_ENTRANCE_INFO_FROM = "intent_entrance_info_FROM"; //来自entranceinfo的intent

    public static final String INTENT_DEVICE_EVENT_TYPE = "intent_device_event_type";
    public static final String INTENT_DEVICE_EVENT_PUSH_INFO = "intent_device_event_push_info";
    public static final String INTENT_SITE_NAME = "intent_site_name";
    public static final String INTENT_SWITCH_MESSAGE_FRAGMENT = "intent_switch_message_fragment";

    public static final String INTENT_DEVICE_UID = "intent_device_uid";
    public static final String INTENT_DEVICE_MODIFY_UID = "intent_device_modify_uid";
    public static final String INTENT_DEVICE_MODIFY_DEFAULT = "intent_device_modify_default";
    public static final String INTENT_DEVICE_SUPPORT_EVENT_TYPE = "intent_device_support_event_type";
    public static final String INTENT_TARGET_URL = "intent_target_url";
    public static final String INTENT_URL = "intent_url";
    public static final String INTENT_IS_INVITE_SIGN_UP = "intent_is_invite_sign_up";
    public static final String INTENT_FROM_PREVIEW = "intent_from_preview";
    public static final String INTENT_RECORD_INFO = "intent_record_info";
    public static final String INTENT_UNLOCK_QR_CODE_INFO = "intent_unlock_qr_code_info";
    public static final String INTENT_SHARE_UNLOCK_QR_CODE_INFO = "intent_share_unlock_qr_code_info";
    public static final String INTENT_SHARE_UNLOCK_QR_CODE_INFO_URL = "intent_share_unlock_qr_code_info_url";
    public static final String INTENT_SHARE_UNLOCK_QR_CODE_INFO_QR_CODE = "intent_share_unlock_qr_code_info_qr_code";
    public static final String INTENT_LOGIN = "intent_login";
    public static final String INTENT_LOGIN_STATUS_CHANGE = "intent_login_status_change";
    public static final String INTENT_TARGET_BIND_DEVICE = "intent_target_bind_device";
    public static final String INTENT_APP_IN_BACKGROUND = "intent_in_background";
    public static final String INTENT_APP_IN_LOCK = "intent_in_lock";
    public static final String INTENT_ALARM_TIME = "intent_alarm_time";
    public static final String INTENT_ALARM_NUM_TYPE = "intent_alarm_num_type";
    public static final String INTENT_ALARM_TYPE = "intent_alarm_type";

    public static final String INTENT_WEEK_SELECTED = "intent_week_selected";
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_STORAGE_PKG_ID = "intent_storage_pkg_id";
    public static final String INTENT_BOUND_STORAGE_DEVICE = "intent_bound_storage_device";
    public static final String INTENT_POSITION_TYPE = "intent_position_type";
    public static final String INTENT_MODIFY_TYPE = "intent_modify_type";
    public static final String INTENT_SELECT_INFO = "intent_select_info";

    public static final String INTENT_RECOVERY_ACTIVITY = "intent_recovery_activity";

    public static final String INTENT_DEV_UID_LIST = "intent_dev_uid_list";
    public static final String INTENT_SELECT_DEV_UID_LIST = "intent_select_dev_uid_list";

    /**
     * Four keys that carry password length bounds in an Intent; the HOLD_ pair is a separate
     * min/max pair from the plain pair.
     */
    public static final String INTENT_PWD_LENGTH_MIN = "intent_pwd_length_min";
    public static final String INTENT_PWD_LENGTH_MAX = "intent_pwd_length_max";
    public static final String INTENT_PWD_LENGTH_HOLD_MIN = "intent_pwd_length_hold_min";
    public static final String INTENT_PWD_LENGTH_HOLD_MAX = "intent_pwd_length_hold_max";

    /**
     * Mutable statics with defaults of 4 and 16; an assignment changes the bounds for every reader
     * in the process.
     */
    public static int PASSWORD_MIN_LENGTH = 4;
    public static int PASSWORD_MAX_LENGTH = 16;

    /**
     * The extra under this key holds one of the four codes 0 to 3 below. Note that the key's value
     * starts with "intent_" even though the name does not.
     */
    public static final String DEVICE_ADD_TYPE = "intent_device_add_type";
    public static final int DEVICE_ADD_TYPE_NEW = 0; //新设备添加
    public static final int DEVICE_ADD_TYPE_ONLINE = 1; //在线设备添加
    public static final int DEVICE_ADD_CONFIG_WIFI = 2; //配置WIFI
    public static final int DEVICE_ADD_CAM_TO_MONITOR = 3; //添加摄像头到监视器

    public static final String DEVICE_CLOUD_TYPE = "intent_device_cloud_type";
    /**
     * The same string as INTENT_DEVICE_UID, so an extra put under either constant is read back by
     * the other.
     */
    public static final String DEVICE_ID = "intent_device_uid";
    /**
     * The extra under this key holds DEVICE_CONNECT_MODE_NORMAL (0) or DEVICE_CONNECT_MODE_LAN
     * (1).
     */
    public static final String INTENT_DEVICE_CONNECT_MODE = "intent_device_connect_mode";
    public static final int DEVICE_CONNECT_MODE_NORMAL = 0;
    public static final int DEVICE_CONNECT_MODE_LAN = 1;
    /**
     * The value "device_channel_list" does not match the name; use the constant.
     */
    public static final String DEVICE_CHANNEL_NUM_SIZE = "device_channel_list";
    public static final String INTENT_DEVICE_CHANNEL_NUM = "intent_device_channel_num";

    public static final String AUTO_ACCEPT_INDOOR_CALL = "auto_accept_indoor_call";
    public static final int DEFAULT_CHANNELS = 1; //默认通道1
    /**
     * A placeholder tag; AppVariates starts its three fragment tag fields at this value instead of
     * null.
     */
    public static final String FRAGMENT_TAG_NULL = "tag_null";

    public static final String POSITION = "position";

    /**
     * Request codes 1 and 2 written in hex; they must stay distinct so that returned results can
     * be told apart.
     */
    public static final int REQUEST_CODE_BIND_DEVICE = 0X01;
    public static final int REQUEST_CODE_DEVICE_CONFIG = 0X02;


    public static final String SELECT_TYPE = "selectType";

    /**
     * Result codes 201 to 203, kept apart from the small request codes above.
     */
    public static final int RESULT_CODE_SINGLE_CHOICE = 201;
    public static final int RESULT_CODE_DEVICEVIDEOPLAN = 202;
    public static final int RESULT_CODE_DEFENSE_PLAN = 203;

    /**
     * Push codes 0, 1, 3 and 10, with no 2 defined; AppConfig.PUSH_MODE uses these values and
     * defaults to 3 (MQTT).
     */
    public static final int PUSH_MODE_GT = 0;
    public static final int PUSH_MODE_FCM = 1;
    public static final int PUSH_MODE_ALL = 10;
    public static final int PUSH_MODE_MQTT = 3; //mqtt推送

    public static final String SHARE_MODE = "shareMode";
    public static final String IS_SET_DEFAULT_SHARE_CONFIG = "ISDSC";

    public static final String SHARE_CONFIG_PARAM = "shareConfigParam";
    public static final String USER_ID = "userId";
    public static final String USER_PWD = "userPassword";

    public static final String TIME_ZONE = "time_zone";

    public static final String USER = "user";

    /**
     * Type codes 0, 1 and 3, with no 2 defined.
     */
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_UNLOCK = 1;
    public static final int TYPE_INIT = 3;

    /**
     * Int switch states, while ON and OFF further down are the string forms; pick the one that
     * matches the field being compared.
     */
    public static final int OPEN = 1; //开启
    public static final int CLOSE = 0; //关闭

    /**
     * Timeout in seconds, so 10 means ten seconds.
     */
    public static final int LOADING_TIME_OUT = 10; //载入超時時間 单位：秒

    //报警类型
    public static final String ALARM_MOTION_DETECTION = "alarm_motion_detection"; //移动侦测
    /**
     * String identifiers for alarm kinds, one per constant, compared as exact text.
     */
    public static final String ALARM_VIDEO_LOST = "alarm_video_lost"; //视频丢失
    public static final String ALARM_VIDEO_SHELTER = "alarm_video_shelter"; //遮挡报警
    public static final String ALARM_INPUT = "alarm_input"; //输入状态

    //JS回调函数名
    public static final String JS_FUNCTION_CS_BUY_SUCCESS = "cs_buy_success";
    /**
     * The values mix two forms, "cs_"-prefixed snake case and camel-case sendLog, so copy them
     * exactly rather than rebuilding them from the names.
     */
    public static final String JS_FUNCTION_CS_BUY_FAIL = "cs_buy_fail";
    public static final String JS_FUNCTION_CS_REFUND_SUCCESS = "cs_refund_success";
    public static final String JS_FUNCTION_CS_REFUND_FAIL = "cs_refund_fail";
    public static final String JS_FUNCTION_CS_REFUND_CANCEL = "cs_refund_cancel";
    public static final String JS_FUNCTION_SEND_LOG  = "sendLog";
    public static final String JS_FUNCTION_CS_MEAL_BACK = "cs_meal_back";

    public static final String PUSH_CHANNEL_ID = "push_channel_id";

    public static final String ON = "on";
    public static final String OFF = "off";

    public static final String VALUE_DEFAULT = "Default";

    public static final String PARAM_THIRD_PUSH_MODULE = "param_third_push_module";

    /**
     * Modify codes start at 1, so 0 is not one of them.
     */
    public static final int MODIFY_ROOM_NAME = 1;
    public static final int MODIFY_SMART_SWITCH_NAME = 2;
    public static final int MODIFY_SMART_SWITCH_CHANNEL_NAME = 3;

    /**警报记录查询状态：普通模式*/
    public static final int QUERY_STATE_NORMAL = 0;

    /**警报记录查询状态：刷新模式*/
    public static final int QUERY_STATE_REFRESH = 1;

    /**警报记录查询状态：上拉加载更多*/
    public static final int QUERY_STATE_LOAD_MORE = 2;

    /** 呼叫超时，单位：秒 */
    public static final int CALL_TIMEOUT = 30;

    /**通道图标配置*/
    public static final int [] CHANNEL_ARRAY_TYPE_CCTV_NORMAL = {R.drawable.icon_channel1,R.drawable.icon_channel2};
    /**
     * Four icons where CHANNEL_ARRAY_TYPE_CCTV_NORMAL has two; the array length must be checked
     * before indexing by channel.
     */
    public static final int [] CHANNEL_ARRAY_TYPE_CCTV_ONLINE = {R.drawable.icon_channel1,R.drawable.icon_channel2,R.drawable.icon_channel3,R.drawable.icon_channel4};
    /**
     * Same first two entries as CHANNEL_ARRAY_TYPE_CCTV_ONLINE, but the third and fourth entries
     * are the "_dis" drawables.
     */
    public static final int [] CHANNEL_ARRAY_TYPE_CCTV_OFFLINE = {R.drawable.icon_channel1,R.drawable.icon_channel2,R.drawable.icon_channel3_dis,R.drawable.icon_channel4_dis};

    /**
     * AppVariates.isNoLoginMode tests the stored mode against 1, and isAllAuthMode tests
     * AppConfig.APP_AUTH_MODE_AVAILABLE against -1.
     */
    public static final int APP_AUTH_MODE_LOGIN = 0; //登录模式
    public static final int APP_AUTH_MODE_NO_LOGIN = 1; //免登录模式
    public static final int APP_AUTH_MODE_ALL = -1; //两种兼有的模式

    /**
     * Cap of 100 shares.
     */
    public static final int APP_SHARE_INFO_MAX = 100; //最大分享数量

    public static final String DEVICE_LT_DEFAULT_MODE = "WelcomeEye Connect";

    /**
     * AppConfig.APP_CONFIG_CHANNEL_SWITCH_MODE_DEFAULT is 1, which is the by-hand mode below.
     */
    public static final int APP_SWITCH_CHANNEL_MODE_AUTO = 0; //自动切换通道
    public static final int APP_SWITCH_CHANNEL_MODE_BY_HAND = 1; //手动切换通道
}
