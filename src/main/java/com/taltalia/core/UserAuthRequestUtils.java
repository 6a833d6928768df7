/*
 * Turns each auth, friend, sharing, binding and password operation into one call:
 * UserAuthRequestHelper builds a QvRequestBody and the private send posts it. send reads the login
 * mode at the moment each request goes out, so a mode change takes effect on the next call. No
 * method returns a result or takes a callback, and the class keeps no fields, so calls do not
 * depend on one another's order.
 */
package com.taltalia.core;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * Legacy senders used by QvUserAuthCore when SDKConfig.AUTH_MANAGER_V2 is off. Each builds the
 * same request as the HttpUserAuthManager path and posts it on the up channel without a
 * listener: the reply, like every auth reply, comes back through DownChannelManager, and a send
 * failure is only logged.
 */
class UserAuthRequestUtils {

    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private UserAuthRequestUtils() {
    }

    /**
     * Picks the up-channel endpoint by login mode: 1 free login, 2 third party, 3 Deli, otherwise
     * the standard one.
     */
    private static void send(QvRequestBody requestBody) {
        // The body is encoded inside flatMap, so nothing is built or sent when getUserApi fails,
        // and that error goes to LogUtil.printStackTrace. subscribeOn(io) moves the whole chain
        // off the caller's thread, so send returns at once. The success consumer is empty, so the
        // HTTP reply body is discarded here.
        RetrofitUtil.getUserApi().flatMap(userApi -> {
            // The second argument to getRequestBody is 0 for every request sent from this class.
            RequestBody body = UserAuthRequestHelper.getRequestBody(requestBody.getRequestBody(), 0);
            switch (SDKConfig.getLoginMode()) {
                case SDKConst.MODE_NO_LOGIN:
                    return userApi.upChannelForFreeLogin(body);
                case SDKConst.MODE_THIRD_LOGIN:
                    return userApi.upChannelForThird(body);
                case SDKConst.MODE_DELI:
                    return userApi.upChannelForDeli(body);
                default:
                    return userApi.upChannel(body);
            }
        }).subscribeOn(Schedulers.io()).subscribe(responseBody -> {
        }, LogUtil::printStackTrace);
    }

    /**
     * Builds a QvDevice that carries only the umid and leaves every other field at its default.
     * The unbind and binding-status requests take a whole device but need only its uid.
     */
    private static QvDevice deviceOf(String umid) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        return device;
    }

    static void sendFriendsGetSharedDevicesMsg(String account, String friendAccountId) {
        send(UserAuthRequestHelper.FriendsGetSharedDevices(account, friendAccountId));
    }

    static void sendFriendsAddMsg(String account, String phoneNum, String nick, String msg) {
        send(UserAuthRequestHelper.FriendsAdd(account, phoneNum, nick, msg));
    }

    static void accountInfoModify(String nick) {
        send(UserAuthRequestHelper.AccountInfoModify(nick));
    }

    /**
     * enable 0 is sent as audit 2 (refuse), anything else as 1 (accept).
     */
    static void sendFriendsAuthMsg(String userName, int enable) {
        // For example, enable 1 and enable -1 both send audit 1, and only exactly 0 sends 2.
        send(UserAuthRequestHelper.FriendsAuth(userName, enable == 0 ? 2 : 1));
    }

    /**
     * Sends the first devices entry of content under its friend id.
     */
    static void sendFriendsAddShareDevicesMsg(FriendsAddSharedDevicesReqContent content, String accountId, String friendId) {
        // A null friends object or an empty devices array throws on the caller's thread before
        // send is reached, so no request goes out. Devices after index 0 are dropped.
        FriendsAddSharedDevicesReqContent.Friends friends = content.getFriends();
        // Both the friendId parameter and friends.getFriendId() go into the request, so the two
        // can differ.
        send(UserAuthRequestHelper.FriendsAddSharedDevices(accountId, friendId, friends.getDevices()[0], friends.getFriendId()));
    }

    static void sendFriendsMemoNameEditMsg(String userName, String friendName, String friendIdOrMemoName) {
        send(UserAuthRequestHelper.friendMemoEdit(userName, friendName, friendIdOrMemoName));
    }

    static void sendFriendsShareTimeModifyMsg(String strDeviceId, String strFriendsId, String weekdays, Integer friendsId,
                                              String periods, String deviceId) {
        // The argument order differs from the parameter order: deviceId and friendsId come before
        // weekdays and periods. Any edit must follow the helper's order, not this signature.
        send(UserAuthRequestHelper.FriendsShareTimeModify(strDeviceId, strFriendsId, deviceId, friendsId, weekdays, periods));
    }

    static void sendFriendsCancelDeviceShare(FriendsCancelDeviceShareReqContent.FriendsContent content, Integer friendsId, String accountId) {
        // The cancel content goes through whole, after the account and friend ids.
        send(UserAuthRequestHelper.friendsDeleteDevice(accountId, friendsId, content));
    }

    static void sendFriendsDeviceAddShare(String strAccountId, boolean checkConnection, Integer friendsId,
                                          List<FriendsDeviceAddShareReqContent.Item> sharedDevList) {
        // checkConnection is placed after friendsId, and the list is passed as given.
        send(UserAuthRequestHelper.friendDeviceAddShare(strAccountId, friendsId, checkConnection, sharedDevList));
    }

    static void sendFriendsDefaultShareTimeModifyMsg(String friendAccountId, Integer friendsId, String periods, String weekDay) {
        // weekDay is passed before periods, the reverse of the parameter order. Swapping them
        // would send the days as the time periods.
        send(UserAuthRequestHelper.FriendsDefaultShareTimeModify(friendAccountId, friendsId, weekDay, periods));
    }

    static void sendFriendsDefaultSharePermissionModifyMsg(String friendAccountId, Integer friendsId, String powers) {
        send(UserAuthRequestHelper.FriendsDefaultSharePermissionModify(friendAccountId, friendsId, powers));
    }

    static void sendFriendsGetDefaultSharePermissionAndTimeMsg(String friendAccountId, Integer friendsId) {
        send(UserAuthRequestHelper.FriendsGetDefaultSharePermissionAndTime(friendAccountId, friendsId));
    }

    static void sendFriendsCancelSharedDevicesMsg(String strFriends, String strUserName, FriendsCancelSharedDevicesNewContent.Devices devices) {
        // The friend string goes first and the user name second, the same order as the parameters.
        send(UserAuthRequestHelper.FriendsCancelSharedDevices(strFriends, strUserName, devices));
    }

    /**
     * Sends the first devices entry of content.
     */
    static void sendFriendsCancelSharedDevices(FriendsCancelSharedDevicesContent content, String accountId, String friendAccountId) {
        // As with adding shared devices, a null friends object or an empty devices array throws
        // before sending. Only index 0 is cancelled.
        send(UserAuthRequestHelper.FriendsCancelSharedDevices(accountId, friendAccountId, content.getFriends().getDevices()[0]));
    }

    /**
     * The legacy request carries no device count.
     */
    static void sendFriendsDeviceShared(String strAccount) {
        send(UserAuthRequestHelper.friendDeviceShared(strAccount, null));
    }

    /**
     * The legacy request carries no friend id.
     */
    static void sendFriendsSharePermissionModifyMsg(String strUserName, Integer friendsId, String password, String weekDay) {
        send(UserAuthRequestHelper.FriendsSharePermissionModify(strUserName, friendsId, null, password, weekDay));
    }

    static void sendDevUnbindReqMsg(String umid) {
        // The request needs only the uid, so deviceOf wraps it instead of looking up a listed
        // device.
        send(UserAuthRequestHelper.getDevUnbindReqBody(deviceOf(umid)));
    }

    static void sendQueryDevBindingStatus(String umid) {
        // This uses the same uid-only device as unbinding.
        send(UserAuthRequestHelper.getDevBindingStatusReqBody(deviceOf(umid)));
    }

    static void sendUserFreeRegisterMsg(QvDevice qvDev, String userPwd) {
        send(UserAuthRequestHelper.getUserFreeRegisterReqBody(qvDev, userPwd));
    }

    static void SendTokenAuth(QvUser user) {
        send(UserAuthRequestHelper.getAuthorizeTokenLoginReq(user));
    }

    /**
     * The same login request serves a first login and a re-login.
     */
    static void sendUseLoginMsg(QvUser user, boolean isReLogin) {
        send(UserAuthRequestHelper.getLoginReq(user));
    }

    /**
     * The identify code goes as the auth code; the legacy request names no active way.
     */
    static void sendAccountRegisterMsg(String account, String password, String identifyCode) {
        // The constructor takes account, password, 0 and identifyCode, and every remaining field
        // is null.
        QvUser user = new QvUser(account, password, 0, identifyCode, null, null, null, null, null);
        send(UserAuthRequestHelper.getAccountRegisterReqBody(user, null));
    }

    static void sendPasswordModifyMsg(String oldPwd, String newPwd) {
        send(UserAuthRequestHelper.getPasswordModifyReqBody(oldPwd, newPwd));
    }

    static void sendPasswordReset(QvUser user, String securityType) {
        send(UserAuthRequestHelper.resetUserPwd(user, securityType));
    }

    static void sendPasswordResetByPhoneMsg(String phoneNumber, String authCode, String password) {
        send(UserAuthRequestHelper.resetUserPwdByPhone(phoneNumber, authCode, password));
    }

    /**
     * Code type 0: the code that authenticates the phone number.
     */
    static void getAuthCodeByPhoneMsg(String number, String phoneRegionId, int codeType) {
        send(UserAuthRequestHelper.userAuthByPhone(number, phoneRegionId));
    }

    /**
     * Code type 1: the code used to log in.
     */
    static void getLoginMsgAuthCodeByPhoneMsg(String number, String phoneRegionId, int codeType) {
        send(UserAuthRequestHelper.sendLoginMsgAuthCodeToPhone(number, phoneRegionId));
    }

    static void sendGetFriendsListMsg() {
        send(UserAuthRequestHelper.getFriendsList());
    }

    static void sendGetFriendsApplyListMsg() {
        send(UserAuthRequestHelper.getNewFriendsList());
    }

    static void sendFriendSearchMsg(String account) {
        send(UserAuthRequestHelper.friendSearch(account));
    }
}
