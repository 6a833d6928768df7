/*
 * Builds XML requests for the user-auth server in two stages. Each public builder lists its
 * content elements through the small X builder, and build wraps them in the fixed header and
 * returns a QvRequestBody. X escapes every plain value and drops null ones, while nested X runs
 * and beans serialized by Simple XML's Persister are appended as markup. getRequestBody runs last,
 * when the seq is known: it inserts seq and the session into that header, or passes a JSON
 * Envelope to UserAuthJsonRequestHelper instead.
 */
package com.taltalia.qvweb.userauth;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import java.io.StringWriter;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * Static builders for the XML requests of the user-auth up channel. Each builds
 * &lt;envelope&gt;&lt;header&gt;...&lt;/header&gt;&lt;content&gt;...&lt;/content&gt;&lt;/envelope&gt;
 * without seq and session; getRequestBody adds both when the request is sent.
 */
public class UserAuthRequestHelper {
    /**
     * Sent as the header's flag element of every request, and written without escaping.
     */
    public static final String FLAG = "tdkcloud";
    /**
     * Read each time a request is built; QvCore sets it from the server's auth version.
     */
    public static String VERSION = "";

    /**
     * XML requests use this type, and JSON is used only for Envelope bodies in getRequestBody.
     */
    private static final MediaType XML = MediaType.parse("text/xml;charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * One Gson instance serves every Envelope conversion.
     */
    private static final Gson gson = new Gson();

    /**
     * Values of the header's command element. build inserts them without escaping, so any new
     * command must use only characters that need none in XML.
     */
    private static final String COMMAND_ACCOUNT_REGISTER = "account-register";
    private static final String COMMAND_THIRD_JOIN_REGISTER = "join-register";
    private static final String COMMAND_USER_FREE_REGISTER = "dev-bind-register";
    private static final String COMMAND_EDIT_ACCOUNT_INFO = "edit-account-info";
    /**
     * Used both by getLoginReq for account and password and by userAuthByPhone for mobile and auth
     * code; only the content elements differ.
     */
    private static final String COMMAND_LOGIN = "login";
    private static final String COMMAND_SEND_LOGIN_AUTH_CODE = "send-login-code";
    private static final String COMMAND_PASSWORD_MODIFY = "edit-password";
    private static final String COMMAND_BIND_DEV = "device-bind";
    private static final String COMMAND_DEVICE_BIND_HS = "device-bind-hs";
    private static final String COMMAND_DEVICE_INFO_UPDATE_HS = "device-info-update-hs";
    private static final String COMMAND_UNBIND_DEV = "device-unbind";
    /**
     * Used by both getDevList overloads: one sends version and user code, the other sends paging
     * fields.
     */
    private static final String COMMAND_GET_DEV_LIST = "get-device-list";
    private static final String COMMAND_GET_DEVICE_SHARED = "get-devices-shared";
    private static final String COMMAND_RESET_PASSWORD = "reset-password";
    private static final String COMMAND_RESET_USER_PWD = "apply-password-reset";
    private static final String COMMAND_GET_DEV_DYNAMIC_PWD = "get-device-token";
    private static final String COMMAND_AUTHORIZE_TOKEN_LOGIN = "auth-login";
    private static final String COMMAND_GET_DEVICE_SHARE_CONFIG = "get-device-share-config";
    private static final String COMMAND_EDIT_DEVICE_MEMO = "edit-device-memo";
    private static final String COMMAND_ADD_DEVICE_SHARE = "add-device-share";
    private static final String COMMAND_CANCEL_DEVICE_SHARE = "cancel-device-share";
    private static final String COMMAND_ALL_DEVICE_SHARE_TO = "get-all-devices-share-to";
    private static final String COMMAND_EXIT_DEVICE_SHARE = "exit-device-share";
    private static final String COMMAND_GET_FRIENDS_SHARE_TO = "get-friends-share-to";
    private static final String COMMAND_ADD_FRIEND_SHARE = "add-friend-share";
    private static final String COMMAND_EDIT_CHANNEL_NAME = "edit-channel-name";
    private static final String COMMAND_EDIT_DEVICE_NAME = "edit-device-name";
    private static final String COMMAND_EDIT_FRIEND_MEMO = "edit-friend-memo";
    private static final String COMMAND_FRIEND_SEARCH = "friend-search";
    private static final String COMMAND_FRIEND_APPLY = "friend-apply";
    private static final String COMMAND_FRIEND_AUDIT = "friend-audit";
    private static final String COMMAND_GET_FRIEND_APPLY_LIST = "get-friend-apply-list";
    private static final String COMMAND_FRIEND_DEL = "friend-del";
    private static final String COMMAND_GET_FRIEND_LIST = "get-friend-list";
    private static final String COMMAND_AUDIT_FRIEND_SHARE = "share-device-audit";
    private static final String COMMAND_CANCEL_FRIEND_SHARE = "cancel-friend-share";
    private static final String COMMAND_EDIT_SHARE_POWER = "edit-share-power";
    private static final String COMMAND_EDIT_DEFAULT_SHARE_TIME = "edit-default-share-time";
    private static final String COMMAND_EDIT_DEFAULT_SHARE_POWER = "edit-default-share-power";
    private static final String COMMAND_EDIT_SHARE_TIME = "edit-share-time";
    private static final String COMMAND_QUERY_DEV_BINDING_STATUS = "device-bind-check";
    private static final String COMMAND_NO_LOGIN_SHARE_GET_LINK = "get-share-link";
    private static final String COMMAND_NO_LOGIN_SHARE_INVITATION_GENERATE = "generate-nologin-share-invitation";
    private static final String COMMAND_GENERATE_SHARE_INVITATION = "generate-share-invitation";
    private static final String COMMAND_NO_LOGIN_SHARE_INVITATION_UPDATE = "update-share-group-config";
    private static final String COMMAND_ACCEPT_SHARE_INVITATION = "accept-share-invitation";
    private static final String COMMAND_NO_LOGIN_SHARE_INVITATION_ACCEPT = "accept-nologin-share-invitation";
    private static final String COMMAND_NO_LOGIN_SHARE_INVITATION_LIST = "get-share-group-list";
    private static final String COMMAND_NO_LOGIN_SHARE_UNBIND = "unbind-share-device";
    private static final String COMMAND_NO_LOGIN_SHARE_INVITATION_DELETE = "delete-share-group";

    /**
     * The wire body of a request about to be sent with the given seq: XML text gets seq and the
     * current session in its header; a JSON Envelope gets the same through
     * UserAuthJsonRequestHelper and is written as JSON.
     */
    public static RequestBody getRequestBody(Object body, int seq) {
        // An Envelope is a JSON request. Seq and session are added by the JSON helper, and Gson
        // serializes the result.
        if (body instanceof Envelope) {
            Envelope<?> envelope = UserAuthJsonRequestHelper.getRequestBody((Envelope<?>) body, seq);
            return RequestBody.create(gson.toJson(envelope), JSON);
        }
        // Any other body is taken as XML text through its String.valueOf form.
        String xml = String.valueOf(body);
        // The session id is escaped like other header text. A null id gives an empty id element.
        String sessionInfo = "<seq>" + seq + "</seq><session><id>" + escape(SDKVariates.SESSION_ID) + "</id></session>";
        // Goes in front of the first closing header tag, which build always places before the
        // content. With seq 12 the header ends with the client element, then seq 12, then the
        // session id, then the closing tag.
        xml = xml.replaceFirst("</header>", sessionInfo + "</header>");
        return RequestBody.create(xml, XML);
    }

    /**
     * X drops null fields such as a missing mfa-status or auth-code, so the same builder covers
     * logins with and without them.
     */
    public static QvRequestBody getLoginReq(QvUser user) {
        return build(COMMAND_LOGIN, new X()
                .el("account", user.getAccount())
                .el("password", user.getPwd())
                .el("mfa-status", user.getMfaStatus())
                .el("auth-code", user.getAuthCode()));
    }

    /**
     * Token login sends only the account and its token.
     */
    public static QvRequestBody getAuthorizeTokenLoginReq(QvUser user) {
        return build(COMMAND_AUTHORIZE_TOKEN_LOGIN, new X()
                .el("account", user.getAccount())
                .el("token", user.getToken()));
    }

    /**
     * Elements appear in call order. User fields left null are omitted, not sent empty.
     */
    public static QvRequestBody getAccountRegisterReqBody(QvUser user, String activeWay) {
        return build(COMMAND_ACCOUNT_REGISTER, new X()
                .el("account", user.getAccount())
                .el("password", user.getPwd())
                .el("nick", user.getNick())
                .el("real-name", user.getRealName())
                .el("email", user.getEmail())
                .el("mobile", user.getMobile())
                .el("active-way", activeWay)
                .el("auth-code", user.getAuthCode())
                .el("time-zone", user.getTimeZone()));
    }

    /**
     * Registers by device rather than by account. Id, name and auth code come from dev, and encway
     * comes from encWay.
     */
    public static QvRequestBody getUserFreeRegisterReqBody(QvDevice dev, String password) {
        return build(COMMAND_USER_FREE_REGISTER, new X()
                .el("device-id", dev.getUmid())
                .el("password", password)
                .el("device-name", dev.getDevName())
                .el("auth-code", dev.getAuthCode())
                .el("encway", encWay(dev)));
    }

    public static QvRequestBody thirdJoinRegister(String appId, String token, String did) {
        return build(COMMAND_THIRD_JOIN_REGISTER, new X()
                .el("app-id", appId)
                .el("token", token)
                .el("did", did));
    }

    /**
     * Only the nickname is sent. A null name leaves the content element empty.
     */
    public static QvRequestBody AccountInfoModify(String name) {
        return build(COMMAND_EDIT_ACCOUNT_INFO, new X().el("nick", name));
    }

    public static QvRequestBody getPasswordModifyReqBody(String oldPwd, String newPwd) {
        return build(COMMAND_PASSWORD_MODIFY, new X()
                .el("old-password", oldPwd)
                .el("new-password", newPwd));
    }

    /**
     * Applies for a reset; the user's auth type selects the way (0 mobile, 1 email verify code).
     */
    public static QvRequestBody resetUserPwd(QvUser user, String userPwd) {
        return build(COMMAND_RESET_USER_PWD, new X()
                .el("account", user.getAccount())
                .el("email", user.getEmail())
                .el("mobile", user.getMobile())
                .el("way", user.getAuthType())
                .el("auth-code", user.getAuthCode())
                .el("password", userPwd));
    }

    public static QvRequestBody sendLoginMsgAuthCodeToPhone(String phone, String countryNo) {
        return build(COMMAND_SEND_LOGIN_AUTH_CODE, new X()
                .el("mobile", phone)
                .el("country-no", countryNo));
    }

    /**
     * Uses the login command with mobile and auth-code, without account or password elements.
     */
    public static QvRequestBody userAuthByPhone(String phone, String phoneAuthCode) {
        return build(COMMAND_LOGIN, new X()
                .el("mobile", phone)
                .el("auth-code", phoneAuthCode));
    }

    public static QvRequestBody resetUserPwdByPhone(String phone, String phoneAuthCode, String userPwd) {
        return build(COMMAND_RESET_PASSWORD, new X()
                .el("mobile", phone)
                .el("auth-code", phoneAuthCode)
                .el("password", userPwd));
    }

    /**
     * encway is picked by encWay from the device's password-encryption type.
     */
    public static QvRequestBody getBindDeviceReqBody(QvDevice dev) {
        return build(COMMAND_BIND_DEV, new X()
                .el("device-id", dev.getUmid())
                .el("device-name", dev.getDevName())
                .el("auth-code", dev.getAuthCode())
                .el("encway", encWay(dev)));
    }

    /**
     * Bind and update of an HS device send the same content from hsDevice; only the command
     * differs.
     */
    public static QvRequestBody bindHsDevice(QvDevice dev) {
        return build(COMMAND_DEVICE_BIND_HS, hsDevice(dev));
    }

    public static QvRequestBody updateHsDevice(QvDevice dev) {
        return build(COMMAND_DEVICE_INFO_UPDATE_HS, hsDevice(dev));
    }

    /**
     * Unbind, the binding check and the dynamic-password request each send only the device id.
     */
    public static QvRequestBody getDevUnbindReqBody(QvDevice dev) {
        return build(COMMAND_UNBIND_DEV, new X().el("device-id", dev.getUmid()));
    }

    public static QvRequestBody getDevBindingStatusReqBody(QvDevice dev) {
        return build(COMMAND_QUERY_DEV_BINDING_STATUS, new X().el("device-id", dev.getUmid()));
    }

    public static QvRequestBody getDevDynamicPwd(QvDevice dev) {
        return build(COMMAND_GET_DEV_DYNAMIC_PWD, new X().el("device-id", dev.getUmid()));
    }

    /**
     * Version-based list request. Unlike the paged overload below, it has no page elements.
     */
    public static QvRequestBody getDevList(int version, int userUniqueCode) {
        return build(COMMAND_GET_DEV_LIST, new X()
                .el("version", version)
                .el("user-unique-code", userUniqueCode));
    }

    /**
     * One page of count devices; directShare and acceptSubShare (1 or 0) also ask for the devices
     * shared directly and the shared sub-devices.
     */
    public static QvRequestBody getDevList(int directShare, int acceptSubShare, int count, int page) {
        return build(COMMAND_GET_DEV_LIST, new X()
                .el("direct-share", directShare)
                .el("accept-sub-share", acceptSubShare)
                .el("page-count", count)
                .el("page-index", page));
    }

    /**
     * A null channelNo drops the channel-no element, so the request names only the device id and
     * the new name.
     */
    public static QvRequestBody deviceModifyName(String umid, String newDevName, Integer channelNo) {
        return build(COMMAND_EDIT_DEVICE_NAME, new X()
                .el("device-id", umid)
                .el("channel-no", channelNo)
                .el("device-name", newDevName));
    }

    /**
     * channel is an int, so channel-no is always present here.
     */
    public static QvRequestBody deviceModifyChannel(String umid, int channel, String newDevName) {
        return build(COMMAND_EDIT_CHANNEL_NAME, new X()
                .el("device-id", umid)
                .el("channel-no", channel)
                .el("channel-name", newDevName));
    }

    public static QvRequestBody deviceModifyMemo(String umid, Integer channelNo, String memo) {
        return build(COMMAND_EDIT_DEVICE_MEMO, new X()
                .el("device-id", umid)
                .el("channel-no", channelNo)
                .el("memo", memo));
    }

    public static QvRequestBody friendSearch(String account) {
        return build(COMMAND_FRIEND_SEARCH, new X().el("account", account));
    }

    /**
     * A null umid or channelNo is left out, so a plain friend request carries only id and message.
     */
    public static QvRequestBody FriendsAdd(String friendUserId, String msg, String umid, String channelNo) {
        return build(COMMAND_FRIEND_APPLY, new X()
                .el("friend-id", friendUserId)
                .el("apply-message", msg)
                .el("device-id", umid)
                .el("channel-no", channelNo));
    }

    /**
     * audit is an int and is always sent.
     */
    public static QvRequestBody FriendsAuth(String id, int auth) {
        return build(COMMAND_FRIEND_AUDIT, new X()
                .el("friend-id", id)
                .el("audit", auth));
    }

    public static QvRequestBody FriendsDel(String friendUserId, String friendId) {
        return build(COMMAND_FRIEND_DEL, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId));
    }

    public static QvRequestBody friendMemoEdit(String friendUserId, String friendId, String name) {
        return build(COMMAND_EDIT_FRIEND_MEMO, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId)
                .el("memo-name", name));
    }

    /**
     * Requests with no parameters still carry an empty content element.
     */
    public static QvRequestBody getFriendsList() {
        return build(COMMAND_GET_FRIEND_LIST, new X());
    }

    public static QvRequestBody getNewFriendsList() {
        return build(COMMAND_GET_FRIEND_APPLY_LIST, new X());
    }

    public static QvRequestBody FriendsGetSharedDevices(String friendUserId, String friendId) {
        return build(COMMAND_GET_FRIENDS_SHARE_TO, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId));
    }

    /**
     * The dev bean is appended after the other elements. If it is null or fails to serialize, the
     * request is sent without it.
     */
    public static QvRequestBody FriendsAddSharedDevices(String friendUserId, String friendId, FriendsAddSharedDevicesReqContent.Devices dev, int authType) {
        return build(COMMAND_ADD_FRIEND_SHARE, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId)
                .el("auth-type", authType)
                .raw(write(dev)));
    }

    public static QvRequestBody FriendsCancelSharedDevices(String friendUserId, String friendId, FriendsCancelSharedDevicesContent.Devices dev) {
        return build(COMMAND_CANCEL_FRIEND_SHARE, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId)
                .raw(write(dev)));
    }

    /**
     * Same command as the overload above, but the device list comes from a
     * FriendsCancelSharedDevicesNewContent bean.
     */
    public static QvRequestBody FriendsCancelSharedDevices(String friendUserId, String friendId, FriendsCancelSharedDevicesNewContent.Devices dev) {
        return build(COMMAND_CANCEL_FRIEND_SHARE, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId)
                .raw(write(dev)));
    }

    public static QvRequestBody FriendsSharePermissionModify(String friendUserId, Integer devCount, String friendId, String umid, String powers) {
        return build(COMMAND_EDIT_SHARE_POWER, new X()
                .el("friend-account", friendUserId)
                .el("device-count", devCount)
                .el("friend-id", friendId)
                .el("device-id", umid)
                .el("powers", powers));
    }

    public static QvRequestBody FriendsShareTimeModify(String friendUserId, String friendId, String umid, Integer devCount, String weekdays, String periods) {
        return build(COMMAND_EDIT_SHARE_TIME, new X()
                .el("friend-account", friendUserId)
                .el("friend-id", friendId)
                .el("device-id", umid)
                .el("device-count", devCount)
                .el("weekdays", weekdays)
                .el("periods", periods));
    }

    public static QvRequestBody FriendsGetDefaultSharePermissionAndTime(String umid, Integer devCount) {
        return build(COMMAND_GET_DEVICE_SHARE_CONFIG, new X()
                .el("device-id", umid)
                .el("device-count", devCount));
    }

    public static QvRequestBody FriendsDefaultSharePermissionModify(String umid, Integer devCount, String powers) {
        return build(COMMAND_EDIT_DEFAULT_SHARE_POWER, new X()
                .el("device-id", umid)
                .el("device-count", devCount)
                .el("powers", powers));
    }

    public static QvRequestBody FriendsDefaultShareTimeModify(String umid, Integer devCount, String weekdays, String periods) {
        return build(COMMAND_EDIT_DEFAULT_SHARE_TIME, new X()
                .el("device-id", umid)
                .el("device-count", devCount)
                .el("weekdays", weekdays)
                .el("periods", periods));
    }

    /**
     * Uses the plain account element rather than friend-account, followed by the serialized cancel
     * bean.
     */
    public static QvRequestBody friendsDeleteDevice(String friendUserId, Integer devCount, FriendsCancelDeviceShareReqContent.FriendsContent cancelDev) {
        return build(COMMAND_CANCEL_DEVICE_SHARE, new X()
                .el("account", friendUserId)
                .el("device-count", devCount)
                .raw(write(cancelDev)));
    }

    /**
     * The shared devices the user leaves, by device id.
     */
    public static QvRequestBody friendDelDevice(List<String> deviceIds) {
        // Each id becomes one device-id element: for ids a and b the content is devices holding
        // device-id a then device-id b. A null list still sends an empty devices element, because
        // an empty X is not null.
        X devices = new X();
        if (deviceIds != null) {
            for (String id : deviceIds) {
                devices.el("device-id", id);
            }
        }
        return build(COMMAND_EXIT_DEVICE_SHARE, new X().el("devices", devices));
    }

    /**
     * Same request as friendDelDevice, built from each device's umid.
     */
    public static QvRequestBody friendDeleteDevice(List<QvDevice> devices) {
        X list = new X();
        if (devices != null) {
            for (QvDevice device : devices) {
                list.el("device-id", device.getUmid());
            }
        }
        return build(COMMAND_EXIT_DEVICE_SHARE, new X().el("devices", list));
    }

    public static QvRequestBody friendDeviceAddShare(String account, Integer devCount, boolean isShareAll, List<FriendsDeviceAddShareReqContent.Item> items) {
        X list = new X();
        if (items != null) {
            for (FriendsDeviceAddShareReqContent.Item item : items) {
                // Each item is serialized as its own element. An item that fails to write is
                // skipped rather than failing the request.
                list.raw(write(item));
            }
        }
        // The boolean is sent as 1 or 0, and the item run is nested inside the items element.
        return build(COMMAND_ADD_DEVICE_SHARE, new X()
                .el("account", account)
                .el("device-count", devCount)
                .el("share-all", isShareAll ? 1 : 0)
                .el("items", list));
    }

    public static QvRequestBody friendDeviceShared(String umid, Integer devCount) {
        return build(COMMAND_GET_DEVICE_SHARED, new X()
                .el("device-id", umid)
                .el("device-count", devCount));
    }

    public static QvRequestBody friendDeviceAuditShare(String friendUserId, Integer devId, String sn, int permit) {
        return build(COMMAND_AUDIT_FRIEND_SHARE, new X()
                .el("friend-account", friendUserId)
                .el("device-count", devId)
                .el("device-id", sn)
                .el("permit", permit));
    }

    public static QvRequestBody getAllDeviceShareTo() {
        return build(COMMAND_ALL_DEVICE_SHARE_TO, new X());
    }

    public static QvRequestBody shareDeviceGetCode(String umid, Integer channelCnt) {
        return build(COMMAND_GENERATE_SHARE_INVITATION, new X()
                .el("device-id", umid)
                .el("channel-no", channelCnt));
    }

    public static QvRequestBody shareDeviceAcceptInvitation(String inviteCode, Integer channelNo, String ownerId, String umid, String password) {
        return build(COMMAND_ACCEPT_SHARE_INVITATION, new X()
                .el("invite-code", inviteCode)
                .el("channel-no", channelNo)
                .el("owner-id", ownerId)
                .el("device-id", umid)
                .el("password", password));
    }

    public static QvRequestBody noLoginShareInvitationCreate(String comment, String deviceId, String token, String tokenType) {
        return build(COMMAND_NO_LOGIN_SHARE_INVITATION_GENERATE, new X()
                .el("comment", comment)
                .el("device-id", deviceId)
                .el("token", token)
                .el("token-type", tokenType));
    }

    /**
     * privilegeType is an int and always present. privilegeUrl and the name fields are dropped
     * when null.
     */
    public static QvRequestBody noLoginShareInvitationAccept(String confirmToken, String deviceName, String firstName, String lastName,
                                                             int privilegeType, String privilegeUrl) {
        return build(COMMAND_NO_LOGIN_SHARE_INVITATION_ACCEPT, new X()
                .el("confirm-token", confirmToken)
                .el("device-name", deviceName)
                .el("first-name", firstName)
                .el("last-name", lastName)
                .el("privilege-type", privilegeType)
                .el("privilege-url", privilegeUrl));
    }

    public static QvRequestBody noLoginShareInvitationList(String deviceId) {
        return build(COMMAND_NO_LOGIN_SHARE_INVITATION_LIST, new X().el("device-id", deviceId));
    }

    public static QvRequestBody noLoginShareInvitationUpdate(String permissionValue, String comment, String token) {
        return build(COMMAND_NO_LOGIN_SHARE_INVITATION_UPDATE, new X()
                .el("permission", permissionValue)
                .el("comment", comment)
                .el("token", token));
    }

    public static QvRequestBody noLoginShareUnbind(String token) {
        return build(COMMAND_NO_LOGIN_SHARE_UNBIND, new X().el("token", token));
    }

    public static QvRequestBody noLoginShareInvitationDelete(String confirmToken) {
        return build(COMMAND_NO_LOGIN_SHARE_INVITATION_DELETE, new X().el("confirm-token", confirmToken));
    }

    public static QvRequestBody noLoginShareGetLink() {
        return build(COMMAND_NO_LOGIN_SHARE_GET_LINK, new X());
    }

    /**
     * Content shared by bindHsDevice and updateHsDevice: device id and name, login, address,
     * channel count and cloud type, with nulls omitted.
     */
    private static X hsDevice(QvDevice dev) {
        return new X()
                .el("device-id", dev.getUmid())
                .el("device-name", dev.getDevName())
                .el("username", dev.getUsername())
                .el("password", dev.getPassword())
                .el("ip", dev.getIp())
                .el("port", dev.getPort())
                .el("channel-num", dev.getChannelNum())
                .el("cloud-type", dev.getCloudType());
    }

    /**
     * Only 1 selects "sha2-256"; 0 and every other value send "plain".
     */
    private static String encWay(QvDevice dev) {
        return dev.getTypeOfPwdEncrypted() == 1 ? "sha2-256" : "plain";
    }

    private static QvRequestBody build(String command, X content) {
        // The header order is fixed: flag, version, command, then client id, type, oem and app.
        // VERSION, ALARM_CLIENT_ID and OEM_ID are escaped, and null becomes empty. The content is
        // inserted as X built it, with its text already escaped.
        String xml = "<envelope><header>"
                + "<flag>" + FLAG + "</flag>"
                + "<version>" + escape(VERSION) + "</version>"
                + "<command>" + command + "</command>"
                + "<client>"
                + "<id>" + escape(SDKVariates.ALARM_CLIENT_ID) + "</id>"
                + "<type>" + SDKVariates.CLIENT_TYPE + "</type>"
                + "<oem>" + escape(SDKVariates.OEM_ID) + "</oem>"
                + "<app>" + SDKVariates.APP_ID + "</app>"
                + "</client>"
                + "</header>"
                + "<content>" + content + "</content>"
                + "</envelope>";
        return new QvRequestBody(xml, QvRequestBody.PROTOCOL_XML);
    }

    /**
     * A Simple XML bean written as its own element.
     */
    private static String write(Object bean) {
        // A null bean contributes nothing to the request.
        if (bean == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        try {
            // Persister writes the bean as the element its Simple XML annotations describe, with
            // text content escaped.
            new Persister().write(bean, writer);
        } catch (Exception e) {
            // A failure is logged and gives empty text, so the caller's request omits that part
            // instead of throwing.
            LogUtil.printStackTrace(e);
            return "";
        }
        return writer.toString();
    }

    private static String escape(String text) {
        // Null header text is written as an empty element instead of the word null.
        if (text == null) {
            return "";
        }
        // & is replaced first, so the & in entities added by the later replacements is not escaped
        // again. For example, a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * A run of XML elements; null values are left out.
     */
    private static class X {
        private final StringBuilder builder = new StringBuilder();

        /**
         * Appends an element named name. A nested X goes in as markup and any other value is
         * escaped text, so 3 becomes channel-no 3 and A&B becomes memo A&amp;B. Returns this so
         * calls chain in element order.
         */
        X el(String name, Object value) {
            // A null value adds no element at all, not even an empty one.
            if (value == null) {
                return this;
            }
            builder.append('<').append(name).append('>');
            builder.append(value instanceof X ? value.toString() : escape(String.valueOf(value)));
            builder.append("</").append(name).append('>');
            return this;
        }

        /**
         * Appends markup as given, without escaping. Used for bean output from write.
         */
        X raw(String xml) {
            builder.append(xml);
            return this;
        }

        /**
         * build places the run inside the content element through string concatenation, which
         * calls this method.
         */
        @Override
        public String toString() {
            return builder.toString();
        }
    }
}
