/*
 * Implements the SDK's account, device, sharing, LAN-search, MFA and third-party calls. Most
 * methods build a body with UserAuthRequestHelper or UserAuthJsonRequestHelper and pass it to one
 * of four private helpers. Plain send reports an integer code, and sendWithoutLogin does the same
 * before a login. The typed send parses the reply and hands it to a mapping callback, and
 * sendForReply passes that reply on unchanged. Online status and LAN search call the native
 * QvJniApi instead, mostly through the inherited doRxJavaFunction. On success some calls also
 * update local state: the password digest and nickname of the cached users, the saved no-login
 * credentials, and the device objects filled in by setBindInfo.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.QvDeviceListHelper;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAddAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceDelAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceUpdateAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.AccountTwoVerifyDataResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetDeviceAreaListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetLinkDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetTwoFactorAuthenticationCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.MultiAccessAccountResp;
import com.taltalia.qvweb.userauth.bean.json.response.OrganizationListResp;
import com.taltalia.qvweb.userauth.bean.json.response.ShareHistoryListResp;
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;

/**
 * The live QvApiInterface (auth protocol V2). Requests go on the up channel through QvAuthManager,
 * which matches the replies arriving on the down channel; a reply's header result is the code
 * reported. Account calls made before a login (register, password reset) switch to the current
 * group first and do not wait for a login.
 */
public class QvApi2 extends QvBaseImpl implements QvApiInterface {

    /**
     * The holder class is initialised, and the single instance built, on the first getInstance
     * call; class initialisation ensures only one instance is built even when several threads make
     * that first call together.
     */
    private static class SingletonHolder {
        private static final QvApi2 instance = new QvApi2();
    }

    public static QvApi2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Read once when the singleton is built. Every helper and login call goes through this shared
     * manager, so its login state is what isLoginSuccess reports.
     */
    private final QvAuthManager authManager = QvAuthManager.getInstance();

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private QvApi2() {
    }

    /**
     * Needs a login; reports the header result.
     */
    private void send(QvRequestBody body, SimpleLoadListener listener) {
        // The listener gets only an integer code; any content in the reply is not passed on.
        authManager.sendData(body, listener);
    }

    /**
     * For account calls made before a login: the current group is used and no login is awaited.
     */
    private void sendWithoutLogin(QvRequestBody body, SimpleLoadListener listener) {
        // bindDevice's anonymous registration, setResetGoogleMfaCode and thirdCreateToken pass the
        // same true, false pair straight to the typed overload, so they also run before a login.
        authManager.sendData(true, false, body, listener);
    }

    /**
     * Needs a login; a successful reply parsed as clazz goes to onReply, failures to listener.
     */
    private <T extends UserAuthComResp, V> void send(QvRequestBody body, Class<T> clazz, LoadListener<V> listener, OnReply<T, V> onReply) {
        // A failed reply, or a successful one with no parsed body, is reported by its code. A zero
        // code with a null body becomes -1, so the caller never sees success without data: code 0
        // with a null body gives -1, and code 5 gives 5.
        authManager.sendData(body, clazz, listener, result -> {
            if (!result.retSuccess() || result.getResult() == null) {
                listener.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            // An exception thrown while mapping the reply, such as a null content field being
            // dereferenced, is reported as -1 rather than escaping into the auth manager's
            // callback.
            try {
                onReply.onReply(result.getResult());
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                listener.onResult(new QvResult<>(-1));
            }
        });
    }

    /**
     * The reply itself is the result.
     */
    private <T extends UserAuthComResp> void sendForReply(QvRequestBody body, Class<T> clazz, LoadListener<T> listener) {
        send(body, clazz, listener, reply -> listener.onResult(new QvResult<>(reply)));
    }

    /**
     * Maps a parsed reply to the caller's result. The typed send reports nothing itself on
     * success, so an implementation must call the listener.
     */
    interface OnReply<T, V> {
        void onReply(T reply);
    }

    /**
     * An empty value, or one that is 64 characters long, is taken as an existing SHA-256 digest;
     * anything else is hashed.
     */
    private static String toPasswordDigest(String password) {
        // For example, "abc" (3 characters) is hashed, while a 64-character digest is passed
        // through unchanged, so a stored digest is not hashed a second time. A null value is also
        // returned as is.
        return (TextUtils.isEmpty(password) || password.length() == 64) ? password : QvEncrypt.sha256(password);
    }

    //region account
    @Override
    public void accountRegisterSend(String account, String authWay, SimpleLoadListener listener) {
        // Requests a verification code for a phone or email account; no session is needed.
        sendWithoutLogin(UserAuthRequestHelper.userAuthByPhone(account, authWay), listener);
    }

    @Override
    public void accountRegisterByPhoneNum(String phoneNum, String password, String verifyCode, SimpleLoadListener listener) {
        // Same as the overload below, with lang null.
        accountRegisterByPhoneNum(phoneNum, password, verifyCode, null, listener);
    }

    @Override
    public void accountRegisterByPhoneNum(String phoneNum, String password, String verifyCode, Integer lang, SimpleLoadListener listener) {
        // -10002 is a local code, reported before anything is sent. The password and verify code
        // are not checked here.
        if (TextUtils.isEmpty(phoneNum)) {
            LogUtil.e("mobile is empty");
            listener.onResult(-10002);
            return;
        }
        // The password is always hashed here, unlike in login, where a 64-character value passes
        // through. phoneNum fills the slot that the email overload leaves empty, and the email
        // slot stays empty.
        QvUser user = new QvUser("", QvEncrypt.sha256(password), 0, verifyCode, "", "", "", phoneNum, lang);
        sendWithoutLogin(UserAuthRequestHelper.getAccountRegisterReqBody(user, "auth-mobile"), listener);
    }

    @Override
    public void accountRegisterByEmail(int registerType, String email, String password, String verifyCode, String nick, SimpleLoadListener listener) {
        // Same as the overload below, with lang null.
        accountRegisterByEmail(registerType, email, password, verifyCode, nick, null, listener);
    }

    /**
     * registerType 0 registers by email link, 2 by email verification code.
     */
    @Override
    public void accountRegisterByEmail(int registerType, String email, String password, String verifyCode, String nick, Integer lang, SimpleLoadListener listener) {
        String activeWay;
        // Only 0 and 2 are accepted. For example, registerType 1 fails with -10003 before the
        // email is checked, so a bad type takes precedence over an empty email.
        switch (registerType) {
            case 0:
                activeWay = "email";
                break;
            case 2:
                activeWay = "auth-email";
                break;
            default:
                LogUtil.e("active way error");
                listener.onResult(-10003);
                return;
        }
        // -10001 is reported locally, before anything is sent.
        if (TextUtils.isEmpty(email)) {
            LogUtil.e("email is empty");
            listener.onResult(-10001);
            return;
        }
        // nick is sent only on this path. The email goes in the slot the phone overload leaves
        // empty.
        QvUser user = new QvUser("", QvEncrypt.sha256(password), 0, verifyCode, nick, "", email, "", lang);
        sendWithoutLogin(UserAuthRequestHelper.getAccountRegisterReqBody(user, activeWay), listener);
    }

    @Override
    public void userLogin(String account, String password, int loginType, LoadListener<QvUser> listener) {
        // A fresh user with an empty auth code is built on each call. toPasswordDigest lets the
        // caller pass either plain text or a stored digest.
        QvUser user = new QvUser();
        user.setAccount(account);
        user.setPwd(toPasswordDigest(password));
        user.setAuthCode("");
        user.setType(loginType);
        authManager.login(user, result -> {
            // The outcome is recorded with QvUserHelper before the caller is told, for failures as
            // well as successes.
            QvUserHelper.getInstance().setLoginRet(account, result);
            listener.onResult(result);
        });
    }

    @Override
    public void userMfaLogin(String account, String password, int loginType, int mfaStatus, LoadListener<QvUser> listener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        user.setPwd(toPasswordDigest(password));
        user.setAuthCode("");
        user.setType(loginType);
        // The only difference from userLogin is that mfaStatus is sent as well.
        user.setMfaStatus(mfaStatus);
        authManager.login(user, result -> {
            QvUserHelper.getInstance().setLoginRet(account, result);
            listener.onResult(result);
        });
    }

    @Override
    public void authorizeTokenLogin(String account, String token, LoadListener<QvUser> listener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // Only the token is set: no password is given, and the login type is fixed at 0.
        user.setToken(token);
        user.setAuthCode("");
        user.setType(0);
        // Goes through the manager's token login rather than login, but the outcome is recorded
        // the same way.
        authManager.authorizeTokenLogin(user, result -> {
            QvUserHelper.getInstance().setLoginRet(account, result);
            listener.onResult(result);
        });
    }

    /**
     * The session ends with the down channel; nothing is sent here.
     */
    @Override
    public void userLogout(SimpleLoadListener listener) {
        // Always reports 0 at once; no request is sent.
        listener.onResult(0);
    }

    /**
     * Signs out of the alarm server; the caller clears the local login state.
     */
    @Override
    public void loginOUt(SimpleLoadListener listener) {
        // The logout observable is subscribed on an IO thread, and its result is delivered on the
        // main thread through the inherited dealWithResult adapter.
        QvAlarmCore.getInstance().alarmServerLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithResult(listener));
    }

    @Override
    public boolean isLoginSuccess() {
        // Read from the auth manager's state; no server round trip is made.
        return authManager.isLogin();
    }

    /**
     * authWay is "auth-mobile" or "auth-email": where the code is sent.
     */
    @Override
    public void accountUnregisterSend(String authWay, SimpleLoadListener listener) {
        // Needs a login, unlike the pre-login registration calls above.
        send(UserAuthJsonRequestHelper.sendUnregisterAccountCode(authWay), listener);
    }

    @Override
    public void accountUnregister(String verifyCode, SimpleLoadListener listener) {
        // Expects the code that accountUnregisterSend had sent.
        send(UserAuthJsonRequestHelper.unregisterAccount(verifyCode), listener);
    }

    @Override
    public void resetPasswordSendByEmail(String emailAddress, SimpleLoadListener listener) {
        // The email address becomes the account. The reset is requested with the way "email", the
        // same value that registration type 0 uses.
        QvUser user = new QvUser();
        user.setAccount(emailAddress);
        sendWithoutLogin(UserAuthRequestHelper.resetUserPwd(user, "email"), listener);
    }

    /**
     * type 0 sends the code to a mobile, 1 to an email address; any other type is -10004.
     */
    @Override
    public void resetPasswordBySendCode(int type, String account, SimpleLoadListener listener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // The chosen type maps to the same "auth-mobile" or "auth-email" strings that registration
        // uses.
        switch (type) {
            case 0:
                sendWithoutLogin(UserAuthRequestHelper.resetUserPwd(user, "auth-mobile"), listener);
                break;
            case 1:
                sendWithoutLogin(UserAuthRequestHelper.resetUserPwd(user, "auth-email"), listener);
                break;
            default:
                listener.onResult(-10004);
        }
    }

    @Override
    public void resetPasswordBySendCodeVerify(int type, String account, String newPassword, String verifyCode, SimpleLoadListener listener) {
        // type is not used: the same request serves mobile and email accounts. The new password is
        // always hashed and never passed through as a digest.
        sendWithoutLogin(UserAuthRequestHelper.resetUserPwdByPhone(account, verifyCode, QvEncrypt.sha256(newPassword)), listener);
    }

    /**
     * The stored password digest is replaced once the server accepts the new one.
     */
    @Override
    public void accountModifyPassword(String currentPassword, String newPassword, SimpleLoadListener listener) {
        // Hashed once, so the digest sent is the same one stored later. The current password is
        // hashed too, with no 64-character pass-through as in login.
        String newDigest = QvEncrypt.sha256(newPassword);
        send(UserAuthRequestHelper.getPasswordModifyReqBody(QvEncrypt.sha256(currentPassword), newDigest), code -> {
            // The user is read from the auth manager and updated only on code 0. A missing user
            // just skips the update, and the code is still reported.
            QvUser user = authManager.getQvUser();
            if (code == 0 && user != null) {
                user.setPwd(newDigest);
            }
            listener.onResult(code);
        });
    }

    @Override
    public void accountModifyNickName(String nickName, SimpleLoadListener listener) {
        send(UserAuthRequestHelper.AccountInfoModify(nickName), code -> {
            // Unlike accountModifyPassword, this updates the user held by QvVariates, not the auth
            // manager's copy.
            QvUser user = QvVariates.getUser();
            if (code == 0 && user != null) {
                user.setNick(nickName);
            }
            listener.onResult(code);
        });
    }
    //endregion

    //region devices
    /**
     * In no-login mode the first bind creates an anonymous account with the device, saves its
     * credentials and logs in with them; later binds are plain binds. resetCode binds a device
     * that was reset while bound to another account.
     */
    @Override
    public void bindDevice(String devId, String devName, String password, String resetCode, LoadListener<QvDevice> listener) {
        // The device password is encoded locally and flagged as encrypted type 1. setBindInfo
        // later overwrites authCode with the server's value.
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(devId);
        qvDevice.setDevName(devName);
        qvDevice.setAuthCode(QvEncrypt.EncodeDevicePassword(password));
        qvDevice.setTypeOfPwdEncrypted(1);

        // Anonymous registration runs only while no no-login user name is saved, so it happens
        // once per saved account. A cleared name leads to a new registration.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            // A random UUID becomes the anonymous account's password. Its SHA-256 is registered,
            // and the plain value is saved for later logins.
            String noLoginUserPassword = UUID.randomUUID().toString();
            // Calls the auth manager directly, not through the typed send, so a failure is handled
            // in the callback below and no login is awaited.
            authManager.sendData(UserAuthRequestHelper.getUserFreeRegisterReqBody(qvDevice, QvEncrypt.sha256(noLoginUserPassword)), true, false,
                    UserFreeRegisterResp.class, listener, result -> {
                        if (!result.retSuccess()) {
                            listener.onResult(new QvResult<>(result.getCode()));
                            return;
                        }
                        UserFreeRegisterResp.Content content = result.getResult().getContent();
                        // The credentials and account info (with the current region as its group)
                        // are saved before the login, so they remain even if the login fails.
                        SpUtil.getInstance().setNoLoginUserName(content.getAccount());
                        SpUtil.getInstance().setNoLoginPassword(noLoginUserPassword);
                        QvAccountInfo accountInfo = new QvAccountInfo();
                        accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                        accountInfo.setAccount(content.getAccount());
                        SpUtil.getInstance().setAccountInfo(accountInfo);
                        setBindInfo(qvDevice, content.getDynamicPwd(), content.getPwdExpired(), content.getDataEncodeKey(),
                                content.getTransparentbasedata(), content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(),
                                content.getAuthCode(), content.getModel(), content.getType(), content.getChannelNum());
                        // Logs in with the plain UUID. Its 36 characters are not 64, so userLogin
                        // hashes it and matches the digest sent at registration.
                        userLogin(content.getAccount(), noLoginUserPassword, 0, loginResult -> {
                            // The device is reported only after a successful login. A failed login
                            // reports its own code, even though the registration has already
                            // succeeded.
                            if (loginResult.retSuccess()) {
                                listener.onResult(new QvResult<>(qvDevice));
                            } else {
                                listener.onResult(new QvResult<>(loginResult.getCode()));
                            }
                        });
                    });
            return;
        }
        // An empty or null resetCode uses the ordinary bind body; otherwise the V2 JSON bind
        // carries the reset code.
        QvRequestBody body = TextUtils.isEmpty(resetCode) ? UserAuthRequestHelper.getBindDeviceReqBody(qvDevice)
                : UserAuthJsonRequestHelper.bindDeviceV2(qvDevice, resetCode);
        // Failures and null replies are turned into codes by the typed send, so this callback only
        // maps a successful bind.
        send(body, DevBindResp.class, listener, reply -> {
            DevBindResp.Content content = reply.getContent();
            setBindInfo(qvDevice, content.getDynamicPwd(), content.getPwdExpired(), content.getDataEncodeKey(),
                    content.getTransparentBasedata(), content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(),
                    content.getAuthCode(), content.getModel(), content.getType(), content.getChannelNum());
            listener.onResult(new QvResult<>(qvDevice));
        });
    }

    /**
     * The channel count stays 1 when the server gives none or a value that is not a number.
     */
    private void setBindInfo(QvDevice qvDevice, String dynamicPwd, String pwdExpired, String dataEncodeKey, String transparentBasedata,
                             int isDefaultOutAuthcode, String defaultOutAuthCode, String authCode, String model, String type, String channelNum) {
        // For example, channelNum "4" gives 4. A null or "" leaves 1 quietly, and "x" leaves 1
        // after the parse error is logged.
        int channels = 1;
        if (!TextUtils.isEmpty(channelNum)) {
            try {
                channels = Integer.parseInt(channelNum);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        qvDevice.setPassword(dynamicPwd);
        qvDevice.setPwdExpiredTime(pwdExpired);
        qvDevice.setDataEncodeKey(dataEncodeKey);
        qvDevice.setIsDefaultOutAuthcode(isDefaultOutAuthcode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthCode);
        qvDevice.setTransparentBasedata(transparentBasedata);
        // The server's auth code replaces the locally encoded one that bindDevice set.
        qvDevice.setAuthCode(authCode);
        qvDevice.setType(type);
        qvDevice.setModel(model);
        qvDevice.setChannelNum(channels);
        // Called after every field is set, so the helper receives the complete device.
        QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
    }

    @Override
    public void bindHsDevice(QvDevice device, SimpleLoadListener listener) {
        // Sends the device object as given and reports only the code. updateHsDevice below does
        // the same with the update body.
        send(UserAuthRequestHelper.bindHsDevice(device), listener);
    }

    @Override
    public void updateHsDevice(QvDevice device, SimpleLoadListener listener) {
        send(UserAuthRequestHelper.updateHsDevice(device), listener);
    }

    @Override
    public void linkIpsDevice(LinkDeviceReqContent content, SimpleLoadListener listener) {
        // The caller builds the whole request content; nothing is added here.
        send(UserAuthJsonRequestHelper.linkIpsDevice(content), listener);
    }

    @Override
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> listener) {
        // The loading, and the returned handle, belong to QvDeviceListHelper, which sends through
        // this class's auth manager.
        return QvDeviceListHelper.getInstance().getDeviceList(authManager, listener);
    }

    /**
     * Needs the cloud doorbell plug-in; without one only the devices are loaded and the licence
     * list is null.
     */
    @Override
    public QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        if (!SDKVariates.checkSupportCloudDoorbell()) {
            // The device result keeps its code unchanged and gets a null second element, so a
            // failure still passes through with its own code.
            return QvDeviceListHelper.getInstance().getDeviceList(authManager,
                    result -> listener.onResult(new QvResult<>(result.getCode(), new Pair<>(result.getResult(), null))));
        }
        return QvDeviceListHelper.getInstance().getDeviceListWithCloudDoorbell(authManager, listener);
    }

    /**
     * A shared device only takes a memo name; an owned device is renamed.
     */
    @Override
    public void deviceModifyName(String devId, String deviceName, boolean isShareDevice, Integer channelId, SimpleLoadListener listener) {
        // The two helpers take channelId and the name in opposite argument orders.
        if (isShareDevice) {
            send(UserAuthRequestHelper.deviceModifyMemo(devId, channelId, deviceName), listener);
        } else {
            send(UserAuthRequestHelper.deviceModifyName(devId, deviceName, channelId), listener);
        }
    }

    /**
     * A shared device is removed from the account's share list (in no-login mode through its
     * share link); an owned device is unbound.
     */
    @Override
    public void unbindDevice(QvDevice device, boolean isShareDevice, SimpleLoadListener listener) {
        // Owned devices are handled first; the checks below apply only to shared devices.
        if (!isShareDevice) {
            send(UserAuthRequestHelper.getDevUnbindReqBody(device), listener);
            return;
        }
        if (SDKConfig.isNoLoginMode()) {
            send(UserAuthRequestHelper.noLoginShareUnbind(device.getUmid()), listener);
            return;
        }
        // A one-element list reuses the batch removal.
        List<QvDevice> devices = new ArrayList<>(1);
        devices.add(device);
        unbindShareDeviceList(devices, listener);
    }

    @Override
    public void unbindShareDeviceList(List<QvDevice> shareDeviceList, SimpleLoadListener listener) {
        send(UserAuthRequestHelper.friendDeleteDevice(shareDeviceList), listener);
    }

    @Override
    public void getDeviceDynamicPwd(String devId, SimpleLoadListener listener) {
        authManager.getDeviceDynamicPwd(devId, listener);
    }

    @Override
    public void getDeviceDynamicPwd(String devId, int cloudType, SimpleLoadListener listener) {
        // Both overloads delegate to the auth manager; this class builds no request body for them.
        authManager.getDeviceDynamicPwd(devId, cloudType, listener);
    }

    /**
     * Any positive bind status means the device reached its bind limit. The status query does
     * not report weak binding or the holder's account.
     */
    @Override
    public void getDeviceBindStatus(String devId, int cloudType, LoadListener<QvDeviceBindInfo> listener) {
        // Only the id and cloud type are set on this temporary device, which is used just to build
        // the query.
        QvDevice device = new QvDevice();
        device.setUmid(devId);
        device.setCloudType(cloudType);
        send(UserAuthRequestHelper.getDevBindingStatusReqBody(device), DevBindingStatusQueryResp.class, listener, reply -> {
            QvDeviceBindInfo info = new QvDeviceBindInfo();
            info.setSupportWeakBind(false);
            // For example, status 0 gives upperLimit false, while 1 or 2 give true. A negative
            // status also gives false.
            info.setUpperLimit(reply.getContent().getStatus() > 0);
            listener.onResult(new QvResult<>(info));
        });
    }

    @Override
    public void getDeviceOnlineStatus(String cloudId, SimpleLoadListener listener) {
        // The native query is wrapped in fromCallable, so it runs only when doRxJavaFunction
        // subscribes to it.
        doRxJavaFunction(listener, Observable.fromCallable(() -> getDeviceOnlineStatusDirect(cloudId)));
    }

    @Override
    public int getDeviceOnlineStatusDirect(String cloudId) {
        // A synchronous native call; the listener overload above wraps it.
        return QvJniApi.getDevState(cloudId);
    }

    @Override
    public void getShareAccessSwitchInfo(String deviceId, LoadListener<ShareAccessSwitchContent> listener) {
        // The share-access reply type is handed to the listener whole.
        sendForReply(UserAuthJsonRequestHelper.getShareAccessSwitch(deviceId), ShareAccessSwitchContent.class, listener);
    }

    @Override
    public void setReportAlarmSwitch(String deviceId, int reportAlarmSwitch, SimpleLoadListener listener) {
        // The switch value is passed unchanged; no range is checked here.
        send(UserAuthJsonRequestHelper.setReportAlarmSwitch(deviceId, reportAlarmSwitch), listener);
    }

    @Override
    public void setShareAccessSwitchInfo(String deviceId, int isShareAccess, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.setShareAccessSwitch(deviceId, isShareAccess), listener);
    }

    @Override
    public void iPAddShareAccessDevice(String domain, int port, String deviceName, String userName, String password, LoadListener<ShareAccessIpAddDeviceContent> listener) {
        sendForReply(UserAuthJsonRequestHelper.iPAddShareAccessDevice(domain, port, deviceName, userName, password),
                ShareAccessIpAddDeviceContent.class, listener);
    }

    /**
     * The uid of a share-access IP device is its address, so it is sent as both id and domain.
     * action is not sent.
     */
    @Override
    public void modifyIpAddShareAccessDevice(String id, String deviceName, int port, String userName, String password, String action, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.modifyIpShareAccessDevice(id, id, port, deviceName, userName, password), listener);
    }

    @Override
    public void deleteIpAddShareAccessDevice(String id, SimpleLoadListener listener) {
        // Only the id is needed to delete; the cloud-id variant below also deletes by id alone.
        send(UserAuthJsonRequestHelper.deleteIpShareAccessDevice(id), listener);
    }

    @Override
    public void cloudIdAddShareAccessDevice(String cloudId, String deviceName, String userName, String password, LoadListener<ShareAccessCloudIdAddDeviceContent> listener) {
        sendForReply(UserAuthJsonRequestHelper.cloudIdAddShareAccessDevice(cloudId, deviceName, userName, password),
                ShareAccessCloudIdAddDeviceContent.class, listener);
    }

    @Override
    public void modifyCloudIdAddShareAccessDevice(String cloudId, String deviceName, String userName, String password, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.modifyCloudIdShareAccessDevice(cloudId, deviceName, userName, password), listener);
    }

    @Override
    public void deleteCloudIdAddShareAccessDevice(String cloudId, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.deleteCloudIdShareAccessDevice(cloudId), listener);
    }

    @Override
    public void getDeviceAreaList(List<String> cloudIds, LoadListener<List<GetDeviceAreaListResp.Area>> listener) {
        // A null list from the helper is reported as -1, the same as a parse failure. The
        // sub-device and share-apply lists do the same.
        send(UserAuthJsonRequestHelper.getDeviceAreaList(cloudIds), GetDeviceAreaListResp.class, listener, reply -> {
            List<GetDeviceAreaListResp.Area> areaList = QvDeviceHelper.getInstance().getDeviceAreaListInfo(reply);
            listener.onResult(areaList != null ? new QvResult<>(areaList) : new QvResult<>(-1));
        });
    }

    @Override
    public void updateDeviceArea(DeviceUpdateAreaReqContent req, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.updateDeviceArea(req), listener);
    }

    @Override
    public void delDeviceArea(DeviceDelAreaReqContent req, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.delDeviceArea(req), listener);
    }

    @Override
    public void addDeviceArea(DeviceAddAreaReqContent req, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.addDeviceArea(req), listener);
    }

    @Override
    public void getSubDeviceList(List<String> cloudIds, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        send(UserAuthJsonRequestHelper.getSubDeviceList(cloudIds), GetSubDeviceListResp.class, listener,
                reply -> dealWithSubDeviceList(reply, listener));
    }

    /**
     * cloudTypes runs parallel to cloudIds. Sub-devices shared on their own are asked for only
     * when ACCEPT_SUB_SHARE is on.
     */
    @Override
    public void getSubDeviceList(List<String> cloudIds, List<Integer> cloudTypes, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        // ACCEPT_SUB_SHARE is read at each call and sent as 1 or 0.
        send(UserAuthJsonRequestHelper.getSubDeviceList(cloudIds, SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0, cloudTypes),
                GetSubDeviceListResp.class, listener, reply -> dealWithSubDeviceList(reply, listener));
    }

    private void dealWithSubDeviceList(GetSubDeviceListResp reply, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        // Shared by both getSubDeviceList overloads, so they map their replies the same way.
        List<QvDeviceAttachmentInfo> list = QvDeviceHelper.getInstance().getAttachmentInfo(reply);
        listener.onResult(list != null ? new QvResult<>(list) : new QvResult<>(-1));
    }

    @Override
    public void setSubDeviceVisibility(String cloudId, List<QvDeviceAttachmentInfo.SubDevice> subList, SimpleLoadListener listener) {
        // The visibility of each sub-device is taken from the list the caller gives.
        send(UserAuthJsonRequestHelper.setSubDeviceVisibility(cloudId, subList), listener);
    }

    @Override
    public void getIpsDeviceList(List<String> lanList, LoadListener<List<QvIpsDeviceInfo>> listener) {
        // Unlike the other list calls, a null from getLinkDeviceInfo is placed inside the result
        // instead of being turned into -1.
        send(UserAuthJsonRequestHelper.getIpsDeviceList(lanList), GetLinkDeviceListResp.class, listener,
                reply -> listener.onResult(new QvResult<>(QvDeviceHelper.getInstance().getLinkDeviceInfo(reply))));
    }
    //endregion

    //region LAN search
    /**
     * The timed per-device search is not offered by this API; the observable is returned stopped
     * and the callback is never called.
     */
    @Override
    public QvObservable getLanOnlineDeviceInfo(int second, Callback<QvLanSearchInfo> infoCallback) {
        QvObservable observable = new QvObservable();
        observable.stop();
        return observable;
    }

    @Override
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> listener) {
        // Both LAN searches run their native call inside fromCallable through doRxJavaFunction.
        // Whether search info or devices come back depends only on which native method is called.
        doRxJavaFunction(listener, Observable.fromCallable(QvJniApi::getLanSearchInfo));
    }

    @Override
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener) {
        doRxJavaFunction(listener, Observable.fromCallable(QvJniApi::getLanSearchDevices));
    }

    @Override
    public void getItemLanOnlineDeviceInfo(int timeSecond, Set<String> list, LoadListener<List<QvLanSearchInfo>> listener) {
        // Unlike the two calls above, the listener goes straight to the native helper with no Rx
        // wrapping.
        QvJniApi.getItemLanSearchInfo(timeSecond, list, listener);
    }
    //endregion

    //region share requests
    @Override
    public void getHistoryList(String mobileOrEmail, LoadListener<ShareHistoryListResp> listener) {
        sendForReply(UserAuthJsonRequestHelper.getHistoryList(mobileOrEmail), ShareHistoryListResp.class, listener);
    }

    @Override
    public void setDeleteHistoryRecord(List<Integer> idList, String mobileOrEmail, SimpleLoadListener listener) {
        // The ids and the account are passed as given.
        send(UserAuthJsonRequestHelper.setDeleteHistoryRecord(idList, mobileOrEmail), listener);
    }

    @Override
    public void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener) {
        send(UserAuthJsonRequestHelper.getShareApplyList(), GetShareApplyDeviceListResp.class, listener, reply -> {
            List<GetShareApplyDeviceListResp.Content.DataBean> list = QvDeviceHelper.getInstance().getShareApplyList(reply);
            // A null list is reported as -1, as in getDeviceAreaList.
            listener.onResult(list != null ? new QvResult<>(list) : new QvResult<>(-1));
        });
    }

    @Override
    public void isApplyShare(IsAcceptShareRepContent bean, List<IsAcceptShareRepContent.ItemsBean> items, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.isApplyShare(bean, items), listener);
    }

    @Override
    public void sendShareRequest(String shareUser, String cloudId, int applyValidityTime, SimpleLoadListener listener) {
        // applyValidityTime is passed unchanged; no range is checked here.
        send(UserAuthJsonRequestHelper.sendShareCode(shareUser, cloudId, applyValidityTime), listener);
    }

    @Override
    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDeviceInfoList, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.setMultiShareDeviceInfoContent(shareDeviceInfoList), listener);
    }
    //endregion

    //region listeners
    @Override
    public void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener deviceInfoChangeListener) {
        // This listener and the two set below are handed to the auth manager and not kept in this
        // class.
        authManager.setOnDeviceInfoChangeListener(deviceInfoChangeListener);
    }

    @Override
    public void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener deviceInfoChangeListener) {
        authManager.setOnLicenseUnbindListener(deviceInfoChangeListener);
    }

    @Override
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener) {
        authManager.setOnCheckAccountDeletedListener(listener);
    }
    //endregion

    //region visitor, MFA and two-factor
    /**
     * Visitor accounts are not offered by this server protocol: code 0 without an account, as
     * QvApi answers.
     */
    @Override
    public void visitorRegisterAccount(String cloudId, LoadListener<ApplyVisitorAccountResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void getResetGoogleMfaCode(String shareAccount, String cloudId, SimpleLoadListener listener) {
        // Runs before a login, like the account calls, using the current group.
        sendWithoutLogin(UserAuthJsonRequestHelper.getResetGoogleMfaCode(shareAccount, cloudId), listener);
    }

    @Override
    public void setResetGoogleMfaCode(String shareAccount, String cloudId, LoadListener<GoogleMfaCodeResp> listener) {
        // Calls the auth manager directly, so no login is needed. Unlike the typed send, a success
        // with a null body is passed on as a null result rather than -1.
        authManager.sendData(UserAuthJsonRequestHelper.setResetGoogleMfaCode(shareAccount, cloudId), true, false, GoogleMfaCodeResp.class, listener,
                result -> listener.onResult(result.retSuccess() ? new QvResult<>(result.getResult()) : new QvResult<>(result.getCode())));
    }

    @Override
    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent req, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.setTwoFactorAuthenticationInfo(req), listener);
    }

    @Override
    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent req, LoadListener<GoogleMfaCodeResp> listener) {
        // This call and the reply-returning calls below use sendForReply, so each reply type
        // arrives whole and a success with no body becomes -1.
        sendForReply(UserAuthJsonRequestHelper.updateTwoFactorAuthenticationInfo(req), GoogleMfaCodeResp.class, listener);
    }

    @Override
    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent req, LoadListener<GetTwoFactorAuthenticationCodeResp> listener) {
        sendForReply(UserAuthJsonRequestHelper.getTwoFactorAuthenticationCode(req), GetTwoFactorAuthenticationCodeResp.class, listener);
    }

    @Override
    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener) {
        sendForReply(UserAuthJsonRequestHelper.getTwoVerifyAccountData(), AccountTwoVerifyDataResp.class, listener);
    }

    @Override
    public void setGoogleMfaInfo(SetGoogleMfaInfoContent req, SimpleLoadListener listener) {
        send(UserAuthJsonRequestHelper.setGoogleMfaInfo(req), listener);
    }

    @Override
    public void googleMfaChangeState(int enable, LoadListener<GoogleMfaChangeStateResp> listener) {
        sendForReply(UserAuthJsonRequestHelper.googleMfaChangeState(enable), GoogleMfaChangeStateResp.class, listener);
    }
    //endregion

    //region third party and brand accounts
    /**
     * Joins the third-party account (app id, Base64 token prefix, request id) and reports its
     * account id; the header code is reported even when no id comes back.
     */
    @Override
    public void thirdCreateToken(String appId, String tokenPrefix, String requestId, LoadListener<String> listener) {
        // requestId is sent as its SHA-256 digest, and the call runs without a login.
        authManager.sendData(UserAuthRequestHelper.thirdJoinRegister(appId, tokenPrefix, QvEncrypt.sha256(requestId)), true, false,
                ThirdJoinRegisterResp.class, listener, result -> {
                    // The code is copied first, and the id is added only when content exists, so a
                    // failed reply that has content still carries an id.
                    QvResult<String> ret = new QvResult<>(result.getCode());
                    ThirdJoinRegisterResp resp = result.getResult();
                    if (resp != null && resp.getContent() != null) {
                        ret.setResult(resp.getContent().getAccountId());
                    }
                    listener.onResult(ret);
                });
    }

    @Override
    public void getOrganizationList(LoadListener<OrganizationListResp> listener) {
        sendForReply(UserAuthJsonRequestHelper.getOrganizationList(), OrganizationListResp.class, listener);
    }

    /**
     * Reports the result code only.
     */
    @Override
    public void upgradeGuestAccount(UpgradeGuestAccountContent req, LoadListener<String> listener) {
        // The plain send gives only an int, which is wrapped here as a result with no string
        // value.
        send(UserAuthJsonRequestHelper.upgradeGuestAccount(req), code -> listener.onResult(new QvResult<>(code)));
    }

    @Override
    public void getMultiAccessAccountList(int pageNum, int pageSize, LoadListener<MultiAccessAccountResp> listener) {
        // pageNum and pageSize are passed unchanged, with no range check here.
        sendForReply(UserAuthJsonRequestHelper.getMultiAccessAccountList(pageNum, pageSize), MultiAccessAccountResp.class, listener);
    }

    @Override
    public void kickoutMultiAccessAccount(String updateToken, List<Integer> ids, int isAll, SimpleLoadListener listener) {
        // updateToken, the ids and isAll are all sent as given.
        send(UserAuthJsonRequestHelper.kickoutMultiAccessAccount(updateToken, ids, isAll), listener);
    }
    //endregion
}
