/*
 * Sends user-account, device-binding, friend and device-sharing requests to a user-auth server
 * through one singleton. Each public method asks UserAuthRequestHelper or
 * UserAuthJsonRequestHelper to build a QvRequestBody and passes it to upChannelCommand or
 * upChannelJsonCommand. Both senders get the API object from RetrofitUtil, pick an endpoint from
 * the login mode read at send time, and observe results on the Android main thread. Callers hear
 * back only through OnConnectListener.onFail: a local validation code from accountRegister, or -1
 * for any error in the request chain. No other state is kept.
 */
package com.taltalia.qvweb.userauth;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.UserAuthConst;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAddAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceDelAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceUpdateAreaReqContent;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpUserAuthManager {

    /**
     * The only callback callers get. onFail receives -1 when the request chain errors, delivered
     * on the main thread. It receives -10001, -10002 or -10003 from accountRegister's checks,
     * delivered synchronously on the calling thread before anything is sent. No method of this
     * class reports success through it.
     */
    public interface OnConnectListener {
        void onFail(int errorCode);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization builds it exactly once even when several threads call at the same time.
     */
    private static class SingletonHolder {
        private static final HttpUserAuthManager instance = new HttpUserAuthManager();
    }

    public static HttpUserAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private HttpUserAuthManager() {
    }

    /**
     * 用户登录
     */
    @SuppressLint("CheckResult")
    public void userLogin(QvUser user, OnConnectListener listener) {
        // Like the methods below, this only builds the body and starts the send; it returns before
        // the server answers.
        QvRequestBody body = UserAuthRequestHelper.getLoginReq(user);
        upChannelCommand(body, listener);
    }

    /**
     * 用户账号注册
     */
    @SuppressLint("CheckResult")
    public void accountRegister(QvUser user, int activeType, OnConnectListener listener) {
        // Maps activeType to the activation string sent to the server and first checks the
        // matching contact field. For example, ACCOUNT_REGISTER_WAY_MOBILE with a null or empty
        // mobile calls onFail(-10002) and returns without sending; with a mobile set, the body is
        // built with "auth-mobile". TextUtils.isEmpty treats both null and "" as empty.
        String activeWay;
        switch (activeType) {
            // Plain email activation needs a non-empty email, or it fails with -10001.
            case UserAuthConst.ACCOUNT_REGISTER_WAY_EMAIL:
                if (TextUtils.isEmpty(user.getEmail())) {
                    LogUtil.e("email is empty");
                    listener.onFail(-10001);
                    return;
                }
                activeWay = "email";
                break;
            case UserAuthConst.ACCOUNT_REGISTER_WAY_MOBILE:
                if (TextUtils.isEmpty(user.getMobile())) {
                    LogUtil.e("mobile is empty");
                    listener.onFail(-10002);
                    return;
                }
                activeWay = "auth-mobile";
                break;
            // Needs an email just like the plain email case and fails with the same -10001, but
            // sends "auth-email" instead of "email".
            case UserAuthConst.ACCOUNT_REGISTER_WAY_EMAIL_VERIFY_CODE:
                if (TextUtils.isEmpty(user.getEmail())) {
                    LogUtil.e("email is empty");
                    listener.onFail(-10001);
                    return;
                }
                activeWay = "auth-email";
                break;
            // Any other activeType fails with -10003 before any user field is read.
            default:
                LogUtil.e("active way error");
                listener.onFail(-10003);
                return;
        }
        // Reached only after a case has assigned activeWay, so the helper never gets an unset
        // value.
        QvRequestBody body = UserAuthRequestHelper.getAccountRegisterReqBody(user, activeWay);
        upChannelCommand(body, listener);
    }

    /**
     * 用户免注册
     */
    @SuppressLint("CheckResult")
    public void userFreeRegister(QvDevice dev, String umid, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getUserFreeRegisterReqBody(dev, umid);
        upChannelCommand(body, listener);
    }

    /**
     * 绑定设备
     *
     * @param dev 设备
     */
    @SuppressLint("CheckResult")
    public void bindDevice(QvDevice dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getBindDeviceReqBody(dev);
        upChannelCommand(body, listener);
    }

    /**
     * 绑定家居设备
     *
     * @param dev 设备
     */
    @SuppressLint("CheckResult")
    public void bindHsDevice(QvDevice dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.bindHsDevice(dev);
        upChannelCommand(body, listener);
    }

    /**
     * 更新家居设备
     *
     * @param dev 设备
     */
    @SuppressLint("CheckResult")
    public void updateHsDevice(QvDevice dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.updateHsDevice(dev);
        upChannelCommand(body, listener);
    }

    /**
     * 获取用户设备列表
     */
    public void getDevList(int version, OnConnectListener listener) {
        // Shorthand for the three-argument overload, with userUniqueCode set to 0.
        getDevList(version, 0, listener);
    }

    /*
     * 获取用户设备列表
     * @param version 设备列表版本
     * @param userUniqueCode 用户唯一标识
     * @param listener 回调
     */
    @SuppressLint("CheckResult")
    public void getDevList(int version, int userUniqueCode, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getDevList(version, userUniqueCode);
        upChannelCommand(body, listener);
    }

    /**
     * channelNo is a boxed Integer and is not unboxed here, so a null value reaches the helper as
     * is.
     */
    public void deviceModifyName(String umid, String newDevName, Integer channelNo, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.deviceModifyName(umid, newDevName, channelNo);
        upChannelCommand(body, listener);
    }

    public void deviceModifyChannel(String umid, int channel, String newDevName, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.deviceModifyChannel(umid, channel, newDevName);
        upChannelCommand(body, listener);
    }

    public void deviceModifyMemo(String umid, Integer channelNo, String memo, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.deviceModifyMemo(umid, channelNo, memo);
        upChannelCommand(body, listener);
    }

    public void FriendsSearch(String phone, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendSearch(phone);
        upChannelCommand(body, listener);
    }

    public void FriendsAdd(String friendUserId, String msg, String umid, String channelNo, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsAdd(friendUserId, msg, umid, channelNo);
        upChannelCommand(body, listener);
    }

    public void FriendsAuth(String id, int auth, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsAuth(id, auth);
        upChannelCommand(body, listener);
    }

    public void FriendsDel(String friendUserId, String friendID, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsDel(friendUserId, friendID);
        upChannelCommand(body, listener);
    }

    public void AccountinfoModify(String name, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.AccountInfoModify(name);
        upChannelCommand(body, listener);
    }

    public void FriendsMemoEdit(String friendUserId, String friendID, String name, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendMemoEdit(friendUserId, friendID, name);
        upChannelCommand(body, listener);
    }

    public void FriendsGetSharedDevices(String friendUserId, String friendID, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsGetSharedDevices(friendUserId, friendID);
        upChannelCommand(body, listener);
    }

    public void FriendsAddSharedDevices(String friendUserId, String friendID, FriendsAddSharedDevicesReqContent.Devices dev, int authType, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsAddSharedDevices(friendUserId, friendID, dev, authType);
        upChannelCommand(body, listener);
    }

    /**
     * Two overloads share this name. Java picks one by the static type of dev
     * (FriendsCancelSharedDevicesContent.Devices here), and each forwards to the matching helper
     * overload.
     */
    public void FriendsCancelSharedDevices(String friendUserId, String friendID, FriendsCancelSharedDevicesContent.Devices dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsCancelSharedDevices(friendUserId, friendID, dev);
        upChannelCommand(body, listener);
    }

    /**
     * Chosen when dev is a FriendsCancelSharedDevicesNewContent.Devices.
     */
    public void FriendsCancelSharedDevices(String friendUserId, String friendID, FriendsCancelSharedDevicesNewContent.Devices dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsCancelSharedDevices(friendUserId, friendID, dev);
        upChannelCommand(body, listener);
    }

    /**
     * devCount is a boxed Integer passed through without unboxing, so null is not rejected here.
     */
    public void FriendsSharePermissionModify(String friendUserId, Integer devCount, String friendID, String umid, String channelNo, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsSharePermissionModify(friendUserId, devCount, friendID, umid, channelNo);
        upChannelCommand(body, listener);
    }


    public void FriendsShareTimeModify(String friendUserId, String friendID, String umid, Integer devCount, String channelNo, String tmStart, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsShareTimeModify(friendUserId, friendID, umid, devCount, channelNo, tmStart);
        upChannelCommand(body, listener);
    }

    public void FriendsGetDefaultSharePermissionAndTime(String friendUserId, Integer devCount, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsGetDefaultSharePermissionAndTime(friendUserId, devCount);
        upChannelCommand(body, listener);
    }

    public void FriendsDefaultSharePermissionModify(String friendUserId, Integer devCount, String dfPermission, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsDefaultSharePermissionModify(friendUserId, devCount, dfPermission);
        upChannelCommand(body, listener);
    }

    public void FriendsDefaultShareTimeModify(String friendUserId, Integer devCount, String dfStart, String dfEnd, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.FriendsDefaultShareTimeModify(friendUserId, devCount, dfStart, dfEnd);
        upChannelCommand(body, listener);
    }

    /**
     * Builds its body with UserAuthRequestHelper.friendsDeleteDevice, passing cancelDev as a
     * FriendsCancelDeviceShareReqContent.FriendsContent.
     */
    public void FriendsCancelDeviceShare(String friendUserId, Integer devCount, FriendsCancelDeviceShareReqContent.FriendsContent cancelDev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendsDeleteDevice(friendUserId, devCount, cancelDev);
        upChannelCommand(body, listener);
    }

    /**
     * Takes a list of String identifiers and uses friendDelDevice. friendDeleteDevice near the end
     * of the class takes QvDevice objects and uses a different helper, so keep the two apart when
     * changing either.
     */
    public void FriendsDeleteDevice(List<String> cancelDev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendDelDevice(cancelDev);
        upChannelCommand(body, listener);
    }

    /**
     * The helper takes devCount before isShareAll, the reverse of this method's parameter order;
     * keep the swap if either signature changes.
     */
    public void FriendsDeviceAddShare(String friendUserId, boolean isShareAll, Integer devCount, List<FriendsDeviceAddShareReqContent.Item> items, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendDeviceAddShare(friendUserId, devCount, isShareAll, items);
        upChannelCommand(body, listener);
    }

    public void FriendsDeviceShared(String devInfoBuf, Integer cnt, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendDeviceShared(devInfoBuf, cnt);
        upChannelCommand(body, listener);
    }

    public void FriendsDeviceAuditShare(String friendUserId, Integer devId, String sn, int permit, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendDeviceAuditShare(friendUserId, devId, sn, permit);
        upChannelCommand(body, listener);
    }

    public void getAllDeviceShareTo(OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getAllDeviceShareTo();
        upChannelCommand(body, listener);
    }

    public void getAllDeviceShareToV2(int pageNum, int pageSize, OnConnectListener listener) {
        // pageNum and pageSize go to the helper exactly as given; no bounds are checked here.
        QvRequestBody body = UserAuthJsonRequestHelper.getAllDeviceShareToV2(pageNum, pageSize);
        upChannelCommand(body, listener);
    }

    public void getFriendsList(OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getFriendsList();
        upChannelCommand(body, listener);
    }

    public void getNewFriendsList(OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getNewFriendsList();
        upChannelCommand(body, listener);
    }

    /**
     * 重置用户密码
     */
    @SuppressLint("CheckResult")
    public void resetUserPwd(QvUser user, String userPwd, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.resetUserPwd(user, userPwd);
        upChannelCommand(body, listener);
    }

    /**
     * 修改用户密码
     */
    @SuppressLint("CheckResult")
    public void passwordModify(String devPwd, String userPwd, OnConnectListener listener) {
        // The device password and the user password travel together in one request body.
        QvRequestBody body = UserAuthRequestHelper.getPasswordModifyReqBody(devPwd, userPwd);
        upChannelCommand(body, listener);
    }

    /**
     * 发送手机验证码
     */
    @SuppressLint("CheckResult")
    public void sendLoginMsgAuthCodeToPhone(String phone, String countryNo, OnConnectListener listener) {
        // countryNo goes to the helper alongside the phone number, with no format check here.
        QvRequestBody body = UserAuthRequestHelper.sendLoginMsgAuthCodeToPhone(phone, countryNo);
        upChannelCommand(body, listener);
    }

    /**
     * 手机验证码验证
     */
    @SuppressLint("CheckResult")
    public void userAuthByPhone(String phone, String phoneAuthCode, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.userAuthByPhone(phone, phoneAuthCode);
        upChannelCommand(body, listener);
    }

    /**
     * 重置密码（手机验证码）
     */
    @SuppressLint("CheckResult")
    public void resetUserPwdByPhone(String phone, String phoneAuthCode, String userPwd, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.resetUserPwdByPhone(phone, phoneAuthCode, userPwd);
        upChannelCommand(body, listener);
    }

    /**
     * 获取分享设备邀请码
     */
    @SuppressLint("CheckResult")
    public void shareDeviceGetInvisitationCode(String umid, Integer channelCnt, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.shareDeviceGetCode(umid, channelCnt);
        upChannelCommand(body, listener);
    }

    /**
     * 接受分享设备邀请码
     */
    @SuppressLint("CheckResult")
    public void shareDeviceAcceptInvisitationCode(String token, Integer tokenType, String code, String devName, String userName, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.shareDeviceAcceptInvitation(token, tokenType, code, devName, userName);
        upChannelCommand(body, listener);
    }

    /**
     * 获取临时动态验证码
     */
    @SuppressLint("CheckResult")
    public void getDevDynamicPwd(QvDevice dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getDevDynamicPwd(dev);
        upChannelCommand(body, listener);
    }

    /**
     * 用户Token登录
     */
    @SuppressLint("CheckResult")
    public void authorizeTokenLogin(QvUser user, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getAuthorizeTokenLoginReq(user);
        upChannelCommand(body, listener);
    }

    /**
     * 创建免登录分享邀请
     */
    @SuppressLint("CheckResult")
    public void noLoginShareInvitationCreate(String comment, String deviceId, String token, String tokenType, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.noLoginShareInvitationCreate(comment, deviceId, token, tokenType);
        upChannelCommand(body, listener);
    }

    /**
     * 分享给其他用户，使其他用户帐号与应用建立访问权限
     */
    @SuppressLint("CheckResult")
    public void noLoginShareInvitationAccept(String confirmToken, String deviceName, String firstName, String lastName, int privilegeType, String privilegeUrl, OnConnectListener listener) {
        // privilegeType is a primitive int, so unlike the boxed parameters elsewhere it can never
        // be null.
        QvRequestBody body = UserAuthRequestHelper.noLoginShareInvitationAccept(confirmToken, deviceName, firstName, lastName, privilegeType, privilegeUrl);
        upChannelCommand(body, listener);
    }

    /**
     * 获取邀请列表
     */
    @SuppressLint("CheckResult")
    public void noLoginShareInvitationList(String deviceID, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.noLoginShareInvitationList(deviceID);
        upChannelCommand(body, listener);
    }

    /**
     * 修改邀请
     */
    @SuppressLint("CheckResult")
    public void noLoginShareInvitationUpdate(String permissionValue, String comment, String token, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.noLoginShareInvitationUpdate(permissionValue, comment, token);
        upChannelCommand(body, listener);
    }

    /**
     * 分享给其他用户，使其他用户帐号与应用解除访问权限
     */
    @SuppressLint("CheckResult")
    public void noLoginShareUnbind(String token, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.noLoginShareUnbind(token);
        upChannelCommand(body, listener);
    }

    /**
     * 删除邀请
     */
    @SuppressLint("CheckResult")
    public void noLoginShareInvitationDelete(String confirmToken, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.noLoginShareInvitationDelete(confirmToken);
        upChannelCommand(body, listener);
    }

    /**
     * 获取 No Login Share 功能 link
     */
    @SuppressLint("CheckResult")
    public void noLoginShareGetLink(OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.noLoginShareGetLink();
        upChannelCommand(body, listener);
    }

    /**
     * 第三方联快登录
     */
    @SuppressLint("CheckResult")
    public void thirdJoinRegister(String appID, String token, String did, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.thirdJoinRegister(appID, token, did);
        upChannelCommand(body, listener);
    }

    /**
     * The okhttp RequestBody is built inside flatMap, so the helper runs only after
     * RetrofitUtil.getUserApi emits. The login mode is read at that moment, not when the public
     * method was called. If conversion or the call throws, the error travels down the same chain
     * to onError.
     */
    private void upChannelCommand(QvRequestBody requestBody, OnConnectListener listener) {
        RetrofitUtil.getUserApi().flatMap(userApi -> {
            RequestBody qvRequestBody = UserAuthRequestHelper.getRequestBody(requestBody.getRequestBody(), 0);
            // 按登录方式选择上行通道
            switch (SDKConfig.getLoginMode()) {
                // No-login mode goes to the free-login endpoint.
                case SDKConst.MODE_NO_LOGIN:
                    return userApi.upChannelForFreeLogin(qvRequestBody);
                // Third-party login has its own endpoint.
                case SDKConst.MODE_THIRD_LOGIN:
                    return userApi.upChannelForThird(qvRequestBody);
                // MODE_DELI has its own endpoint as well.
                case SDKConst.MODE_DELI:
                    return userApi.upChannelForDeli(qvRequestBody);
                // Any other mode value, including normal login, uses the standard upChannel
                // endpoint.
                default:
                    return userApi.upChannel(qvRequestBody);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            // The Disposable is not stored, so nothing in this class can cancel a request once it
            // has started.
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The response body is dropped here, so a call that succeeds ends with no callback to
            // the listener.
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

            }

            // Errors from getUserApi, body conversion or the HTTP call all end here after
            // observeOn, so onFail(-1) runs on the main thread. The listener must be non-null for
            // this to work.
            @Override
            public void onError(Throwable e) {
                LogUtil.printStackTrace(e);
                listener.onFail(-1);
            }

            // Nothing to do on completion, because no item is kept from onNext.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same chain as upChannelCommand, but it uses getUserJsonApi and wraps the body in an Envelope
     * from UserAuthJsonRequestHelper. The share-apply, sub-device and area methods send this way.
     * Endpoint choice and error handling match the other path.
     */
    private void upChannelJsonCommand(QvRequestBody requestBody, OnConnectListener listener) {
        RetrofitUtil.getUserJsonApi().flatMap(userApi -> {
            Envelope envelope = UserAuthJsonRequestHelper.getRequestBody(requestBody.getRequestBody(), 0);
            // 按登录方式选择上行通道
            switch (SDKConfig.getLoginMode()) {
                // Same mode-to-endpoint mapping as in upChannelCommand; keep the two switches in
                // step when a login mode is added.
                case SDKConst.MODE_NO_LOGIN:
                    return userApi.upChannelForFreeLogin(envelope);
                case SDKConst.MODE_THIRD_LOGIN:
                    return userApi.upChannelForThird(envelope);
                case SDKConst.MODE_DELI:
                    return userApi.upChannelForDeli(envelope);
                default:
                    return userApi.upChannel(envelope);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // As in upChannelCommand, the response is discarded and success produces no callback.
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure reports -1 on the main thread, the same code as the other path, so a
                // caller cannot tell from the code which path failed.
                LogUtil.printStackTrace(e);
                listener.onFail(-1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加分享设备
     *
     * @param host          设备ip
     * @param port          设备端口
     * @param username      用户名
     * @param password      密码
     * @param deviceNv64Str 设备Nv64String
     */
    @SuppressLint("CheckResult")
    public void IpAddShareAccessDevice(String host, int port, String username, String password, String deviceNv64Str, OnConnectListener listener) {
        // host, port, username, password and deviceNv64Str go straight to the JSON helper; nothing
        // is validated here.
        QvRequestBody body = UserAuthJsonRequestHelper.iPAddShareAccessDevice(host, port, username, password, deviceNv64Str);
        upChannelCommand(body, listener);
    }

    /**
     * 添加分享设备
     *
     * @param serviceId     设备serviceId
     * @param username      用户名
     * @param password      密码
     * @param deviceNv64Str 设备Nv64String
     */
    @SuppressLint("CheckResult")
    public void cloudIdAddShareAccessDevice(String serviceId, String username, String password, String deviceNv64Str, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.cloudIdAddShareAccessDevice(serviceId, username, password, deviceNv64Str);
        upChannelCommand(body, listener);
    }

    /**
     * 获取共享设备申请列表
     */
    @SuppressLint("CheckResult")
    public void getShareApplyList(OnConnectListener listener) {
        // Sent through the Envelope path, unlike the two add-share-access methods above.
        QvRequestBody body = UserAuthJsonRequestHelper.getShareApplyList();
        upChannelJsonCommand(body, listener);
    }

    /**
     * subIDs is passed unchanged; an empty or null list is not checked here.
     */
    public void getSubDeviceList(List<String> subIDs, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.getSubDeviceList(subIDs);
        upChannelJsonCommand(body, listener);
    }

    public void setSubDeviceVisibility(String umid, List<QvDeviceAttachmentInfo.SubDevice> subDevices, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.setSubDeviceVisibility(umid, subDevices);
        upChannelJsonCommand(body, listener);
    }

    /**
     * The caller builds the full content object; this method only wraps and sends it.
     */
    public void addDeviceArea(DeviceAddAreaReqContent content, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.addDeviceArea(content);
        upChannelJsonCommand(body, listener);
    }

    public void delDeviceArea(DeviceDelAreaReqContent content, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.delDeviceArea(content);
        upChannelJsonCommand(body, listener);
    }

    public void getDeviceAreaList(List<String> areaIDs, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.getDeviceAreaList(areaIDs);
        upChannelJsonCommand(body, listener);
    }

    public void updateDeviceArea(DeviceUpdateAreaReqContent content, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.updateDeviceArea(content);
        upChannelJsonCommand(body, listener);
    }

    /**
     * qvDev is dereferenced on the calling thread, so a null device throws NullPointerException
     * before any request is started.
     */
    public void getShareAccessSwitchInfo(QvDevice qvDev, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.getShareAccessSwitch(qvDev.getUmid());
        upChannelCommand(body, listener);
    }

    /**
     * state is passed unchanged; no range is enforced here.
     */
    public void setShareAccessSwitchInfo(String umid, int state, OnConnectListener listener) {
        QvRequestBody body = UserAuthJsonRequestHelper.setShareAccessSwitch(umid, state);
        upChannelCommand(body, listener);
    }

    /**
     * 解绑设备
     *
     * @param dev 设备
     */
    @SuppressLint("CheckResult")
    public void unbindDevice(QvDevice dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getDevUnbindReqBody(dev);
        upChannelCommand(body, listener);
    }

    /**
     * 查询设备绑定状态
     *
     * @param dev 设备
     */
    @SuppressLint("CheckResult")
    public void queryDevBindingStatus(QvDevice dev, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.getDevBindingStatusReqBody(dev);
        upChannelCommand(body, listener);
    }

    /**
     * Takes whole QvDevice objects, unlike FriendsDeleteDevice, which takes String identifiers.
     */
    public void friendDeleteDevice(List<QvDevice> deleteSharedDeviceList, OnConnectListener listener) {
        QvRequestBody body = UserAuthRequestHelper.friendDeleteDevice(deleteSharedDeviceList);
        upChannelCommand(body, listener);
    }
}
