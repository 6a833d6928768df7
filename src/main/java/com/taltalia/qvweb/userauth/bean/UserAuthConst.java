/*
 * Holds the fixed strings and codes that the user-auth layer sends to the web server. They fall
 * into three groups: request command names, numeric and text codes for the registration and
 * password-reset way, and verification-way names. The command constants come in three shapes. Most
 * are already wrapped as a <command> element, the device-area ones are bare names, and the
 * sub-device and share-access ones carry their own double quotes. Each one can therefore be
 * spliced only into a request body of the matching format without extra wrapping. Every member is
 * a public static final String or int, so the compiler inlines the values into callers, and
 * changing one means recompiling the code that uses it.
 */
package com.taltalia.qvweb.userauth.bean;

/**
 * Holds constants only and declares no instance members. The numeric way codes for registration
 * and for password reset are numbered separately. The email verification code is 2 when
 * registering but 1 when resetting, and mobile is 1 when registering but 0 when resetting. A code
 * from one group therefore means something else in the other group.
 */
public class UserAuthConst {

    /**
     * 下面是web服务器通讯时固定使用的字符串 注：这些字段对应的操作请参考http接口文档
     */
    // 账户注册
    public static final String COMMAND_ACCOUNT_REGISTER = "<command>account-register</command>";
    // 第三方加入注册
    public static final String COMMAND_THIRD_JOIN_REGISTER = "<command>join-register</command>";
    // 设备绑定注册
    public static final String COMMAND_USER_FREE_REGISTER = "<command>dev-bind-register</command>";
    // 帐号编辑
    public static final String COMMAND_EDIT_ACCOUNT_INFO = "<command>edit-account-info</command>";
    // 帐号登录
    public static final String COMMAND_LOGIN = "<command>login</command>";
    // 发送登录验证码
    public static final String COMMAND_SEND_LOGIN_AUTH_CODE = "<command>send-login-code</command>";
    // 发送账户注册验证码
    public static final String COMMAND_SEND_REGISHTER_AUTH_CODE = "<command>send-register-code</command>";
    // 帐号密码修改
    public static final String COMMAND_PASSWORD_MODIFY = "<command>edit-password</command>";
    // 绑定设备
    public static final String COMMAND_BIND_DEV = "<command>device-bind</command>";
    // 绑定设备(hs)
    public static final String COMMAND_DEVICE_BIND_HS = "<command>device-bind-hs</command>";
    // 更新设备信息(hs)
    public static final String COMMAND_DEVICE_INFO_UPDATE_HS = "<command>device-info-update-hs</command>";
    // 解绑设备
    public static final String COMMAND_UNBIND_DEV = "<command>device-unbind</command>";
    // 获取设备列表
    public static final String COMMAND_GET_DEV_LIST = "<command>get-device-list</command>";
    // 获取设备共享列表
    public static final String COMMAND_GET_DEVICE_SHARED = "<command>get-devices-shared</command>";
    // 重置密码
    public static final String COMMAND_RESET_PASSWORD = "<command>reset-password</command>";
    // 申请密码重置
    public static final String COMMAND_RESET_USER_PWD = "<command>apply-password-reset</command>";
    // 获取设备动态密码
    public static final String COMMAND_GET_DEV_DYNAMIC_PWD = "<command>get-device-token</command>";
    // 通过授权token登录
    public static final String COMMAND_AUTHORIZE_TOKEN_LOGIN = "<command>auth-login</command>";
    // 获取设备共享配置信息接口
    public static final String COMMAND_GET_DEVICE_SHARE_CONFIG = "<command>get-device-share-config</command>";
    // 编辑设备共享备注
    public static final String COMMAND_EDIT_DEVICE_MEMO = "<command>edit-device-memo</command>";
    // 添加设备共享
    public static final String COMMAND_ADD_DEVICE_SHARE = "<command>add-device-share</command>";
    // 取消设备共享
    public static final String COMMAND_CANCEL_DEVICE_SHARE = "<command>cancel-device-share</command>";
    // 获取共享到我帐号下所有设备
    public static final String COMMAND_ALL_DEVICE_SHARE_TO = "<command>get-all-devices-share-to</command>";
    // 获取共享到我帐号下所有设备(v2)
    public static final String COMMAND_ALL_DEVICE_SHARE_TOV2 = "<command>get-all-devices-share-to-v2</command>";
    // 退出设备共享
    public static final String COMMAND_EXIT_DEVICE_SHARE = "<command>exit-device-share</command>";
    // 获取好友共享给我的设备
    public static final String COMMAND_GET_FRIENDS_SHARE_TO = "<command>get-friends-share-to</command>";
    // 添加好友共享
    public static final String COMMAND_ADD_FRIEND_SHARE = "<command>add-friend-share</command>";
    // 添加设备区域
    public static final String COMMAND_ADD_DEVICE_AREA = "add-device-area";
    // 编辑设备区域
    public static final String COMMAND_UPDATE_DEVICE_AREA = "update-device-area";
    // 删除设备区域
    public static final String COMMAND_DEL_DEVICE_AREA = "del-device-area";
    // 获取设备区域列表
    public static final String COMMAND_GET_AREA_LIST = "get-device-area-list";
    // 编辑通道名称
    public static final String COMMAND_EDIT_CHANNEL_NAME = "<command>edit-channel-name</command>";
    // 修改设备名称
    public static final String COMMAND_EDIT_DEVICE_NAME = "<command>edit-device-name</command>";
    // 编辑好友备注
    public static final String COMMAND_EDIT_FRIEND_MEMO = "<command>edit-friend-memo</command>";
    // 好友查询
    public static final String COMMAND_FRIEND_SEARCH = "<command>friend-search</command>";
    // 好友申请
    public static final String COMMAND_FRIEND_APPLY = "<command>friend-apply</command>";
    // 好友申请审核
    public static final String COMMAND_FRIEND_AUDIT = "<command>friend-audit</command>";
    // 获取好友申请列表
    public static final String COMMAND_GET_FRIEND_APPLY_LIST = "<command>get-friend-apply-list</command>";
    // 删除好友
    public static final String COMMAND_FRIEND_DEL = "<command>friend-del</command>";
    // 获取好友列表
    public static final String COMMAND_GET_FRIEND_LIST = "<command>get-friend-list</command>";
    // 审核好友设备共享
    public static final String COMMAND_AUDIT_FRIEND_SHARE = "<command>share-device-audit</command>";
    // 取消好友共享
    public static final String COMMAND_CANCEL_FRIEND_SHARE = "<command>cancel-friend-share</command>";
    // 编辑共享权限
    public static final String COMMAND_EDIT_SHARE_POWER = "<command>edit-share-power</command>";
    // 获取附加功能列表
    public static final String COMMAND_GET_ADDON_LIST = "<command>get-addon-list</command>";
    // 编辑默认分享时间
    public static final String COMMAND_EDIT_DEFAULT_SHARE_TIME = "<command>edit-default-share-time</command>";
    // 编辑默认分享权限
    public static final String COMMAND_EDIT_DEFAULT_SHARE_POWER = "<command>edit-default-share-power</command>";
    // 编辑分享时间
    public static final String COMMAND_EDIT_SHARE_TIME = "<command>edit-share-time</command>";
    // 获取子设备列表
    public static final String COMMAND_GET_SUB_DEVICE = "\"get-subdev-list\"";
    // 设置子设备可见性
    public static final String COMMAND_SET_SUB_DEVICE_VISIBILITY = "\"set-subdev-visibility\"";
    // 通过云ID添加共享访问设备
    public static final String COMMAND_SHARE_ACCESS_CLOUD_ID_ADD = "\"device-add-by-id\"";
    // 通过IP添加共享访问设备
    public static final String COMMAND_SHARE_ACCESS_IP_ADD = "\"device-add-by-url\"";
    // 获取共享访问开关状态
    public static final String COMMAND_SHARE_ACCESS_SWITCH_GET = "\"share-access-switch-get\"";
    // 设置共享访问开关状态
    public static final String COMMAND_SHARE_ACCESS_SWITCH_SET = "\"share-access-switch-set\"";
    // 查询设备绑定状态
    public static final String COMMAND_QUERY_DEV_BINDING_STATUS = "<command>device-bind-check</command>";
    // 获取分享链接
    public static final String COMMAND_NO_LOGIN_SHARE_GET_LINK = "<command>get-share-link</command>";
    // 生成免登录共享邀请接口
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_GENERATE = "<command>generate-nologin-share-invitation</command>";
    // 生成共享邀请接口
    public static final String COMMAND_GENERATE_SHARE_INVITATION = "<command>generate-share-invitation</command>";
    // 更新共享组配置
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_UPDATE = "<command>update-share-group-config</command>";
    // 接受设备共享邀请接口
    public static final String COMMAND_ACCEPT_SHARE_INVITATION = "<command>accept-share-invitation</command>";
    // 接受免登录共享邀请接口
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_ACCEPT = "<command>accept-nologin-share-invitation</command>";
    // 获取共享组列表
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_LIST = "<command>get-share-group-list</command>";
    // 解绑共享设备
    public static final String COMMAND_NO_LOGIN_SHARE_UNBIND = "<command>unbind-share-device</command>";
    // 删除共享组
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_DELETE = "<command>delete-share-group</command>";

    /**
     * 注册及密码重置可使用的方式
     */
    // 通过邮箱进行注册的标识
    public static final String ACCOUNT_REGISTER_WAY_EMAIL_CONTENT = "email";
    // 通过邮箱进行注册的标识
    public static final int ACCOUNT_REGISTER_WAY_EMAIL = 0;
    // 通过邮箱验证码进行注册的标识
    public static final int ACCOUNT_REGISTER_WAY_EMAIL_VERIFY_CODE = 2;
    // 通过手机进行注册的标识
    public static final String ACCOUNT_REGISTER_WAY_MOBILE_CONTENT = "mobile";
    // 通过手机进行注册的标识
    public static final int ACCOUNT_REGISTER_WAY_MOBILE = 1;
    // 密码重置中使用的邮箱验证码方式
    public static final int ACCOUNT_RESET_PASSWORD_WAY_EMAIL_VERIFY_CODE = 1;
    // 密码重置中使用的手机方式
    public static final int ACCOUNT_RESET_PASSWORD_WAY_MOBILE = 0;
    /**
     * 验证方式
     */
    public static final String WAY_EMAIL = "email";
    /**
     * Has the same text as WAY_AUTO, so an equals test on a received value cannot tell these two
     * apart.
     */
    public static final String WAY_LINK_EMAIL = "link-email";
    /**
     * The plain email way shares its text "email" with ACCOUNT_REGISTER_WAY_EMAIL_CONTENT, so an
     * equals test against either of those also matches the other; this auth- value matches
     * neither.
     */
    public static final String WAY_AUTH_EMAIL = "auth-email";
    /**
     * Its text differs from ACCOUNT_REGISTER_WAY_MOBILE_CONTENT, so the two mobile strings are not
     * interchangeable in a comparison.
     */
    public static final String WAY_AUTH_MOBILE = "auth-mobile";
    /**
     * Has the same text as WAY_LINK_EMAIL. Both are compile-time constants, so using both as case
     * labels in one switch on a String is a compile error for a duplicate label, and sending
     * either one puts the same value on the wire.
     */
    public static final String WAY_AUTO = "link-email";
}
