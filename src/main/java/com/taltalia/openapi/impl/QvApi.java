/*
 * Singleton implementation of the SDK's account, device-binding, sharing and LAN-search API that
 * turns each caller request into a call on QvUserAuthCore, QvAlarmCore or the native QvJniApi and
 * reports back through a SimpleLoadListener (bare int code) or a LoadListener (QvResult with code
 * and optional payload). Work comes back in three shapes: core callback interfaces are adapted
 * inline, RxJava observables from the core go through the base class helpers doRxJavaFunction,
 * dealWithCommonResult, dealWithCommonResult2 or dealWithResult, and a few native calls are
 * wrapped in Observable.create. Passwords are turned into SHA-256 with QvEncrypt before they leave
 * this class, and login results are recorded in QvUserHelper. No-login mode keeps a generated
 * account name and password in SpUtil, and bindDevice reads them to decide whether to register
 * that account first. Many interface methods answer at once with a fixed code instead of
 * contacting a server.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.QvBaseImpl;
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
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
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
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetTwoFactorAuthenticationCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.MultiAccessAccountResp;
import com.taltalia.qvweb.userauth.bean.json.response.OrganizationListResp;
import com.taltalia.qvweb.userauth.bean.json.response.ShareHistoryListResp;
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;

/**
 * Every public entry point is an override of QvApiInterface, and the only instance comes from
 * getInstance. Fields are not kept here, so per-request state lives in local variables captured by
 * the callbacks.
 */
public class QvApi extends QvBaseImpl implements QvApiInterface {

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so builds the one QvApi, the first
     * time getInstance touches it, with class initialization guaranteeing a single construction
     * even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static final QvApi instance = new QvApi();
    }

    public static QvApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so the holder is the only place an instance is created.
     */
    private QvApi() {

    }

    /**
     * Both the success and failure paths pass the raw int straight through, so the listener cannot
     * tell a server result code from a local failure code except by value.
     */
    @Override
    public void accountModifyNickName(String newNickName, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().AccountInfoModify(newNickName, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int error) {
                listener.onResult(error);
            }

            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }
        });
    }

    /**
     * Both passwords are hashed before sending. Only when the server answers 0 and a user is
     * cached is that user's stored hash replaced by the new one, so the in-memory account keeps
     * matching the server; on any other code the cached hash is left alone.
     */
    @Override
    public void accountModifyPassword(String oldPassword, String newPassword, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().passwordModify(QvEncrypt.sha256(oldPassword), QvEncrypt.sha256(newPassword), dealWithCommonResult(errorCode -> {
            if (errorCode == 0 && QvUserAuthCore.getInstance().getQvUser() != null) {
                QvUserAuthCore.getInstance().getQvUser().setPwd(QvEncrypt.sha256(newPassword));
            }
            listener.onResult(errorCode);
        }));
    }

    /**
     * Convenience overload that passes a null timeZone to the full email registration method.
     */
    @Override
    public void accountRegisterByEmail(int accountType, String email, String password, String nickname, String authCode, SimpleLoadListener listener) {
        accountRegisterByEmail(accountType, email, password, nickname, authCode, null, listener);
    }

    /**
     * The user is built positionally: empty first field, the SHA-256 of the password, 0, the auth
     * code, nickname, an empty field, the email, an empty field and the time zone. The phone
     * overload puts phoneNum in the slot this method leaves empty, so argument order here must
     * match the QvUser constructor exactly.
     */
    @Override
    public void accountRegisterByEmail(int accountType, String email, String password, String nickname, String authCode, Integer timeZone, SimpleLoadListener listener) {
        QvUser user = new QvUser("", QvEncrypt.sha256(password), 0, authCode, nickname, "", email, "", timeZone);
        QvUserAuthCore.getInstance().accountRegister(user, accountType, dealWithCommonResult(listener));
    }

    /**
     * Convenience overload that passes a null timeZone to the full phone registration method.
     */
    @Override
    public void accountRegisterByPhoneNum(String phoneNum, String password, String authCode, SimpleLoadListener listener) {
        accountRegisterByPhoneNum(phoneNum, password, authCode, null, listener);
    }

    /**
     * Unlike email registration, the account type is not a parameter: 1 is always passed to
     * accountRegister, and the nickname and email slots are left empty.
     */
    @Override
    public void accountRegisterByPhoneNum(String phoneNum, String password, String authCode, Integer timeZone, SimpleLoadListener listener) {
        QvUser user = new QvUser("", QvEncrypt.sha256(password), 0, authCode, "", "", "", phoneNum, timeZone);
        QvUserAuthCore.getInstance().accountRegister(user, 1, dealWithCommonResult(listener));
    }

    /**
     * Sends the verification code that the registration methods later take as authCode.
     */
    @Override
    public void accountRegisterSend(String account, String countryId, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().sendAuthCodeToPhone(account, countryId, dealWithCommonResult(listener));
    }

    @Override
    public void accountUnregister(String authCode, SimpleLoadListener listener) {
        //Interface not supported
        listener.onResult(-10);
    }

    @Override
    public void accountUnregisterSend(String authCode, SimpleLoadListener listener) {
        //Interface not supported
        listener.onResult(-10);
    }

    /**
     * Area changes go through the core's observable; doRxJavaFunction links it to the listener.
     */
    @Override
    public void addDeviceArea(DeviceAddAreaReqContent content, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().addDeviceArea(content));
    }

    /**
     * Token login builds a user with empty auth code and type 0 and no password. The result code
     * is taken from the response header, and unlike userLogin this path does not record the
     * outcome in QvUserHelper.
     */
    @Override
    public void authorizeTokenLogin(String account, String token, LoadListener<QvUser> listener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        user.setToken(token);
        user.setAuthCode("");
        user.setType(0);
        QvResult<QvUser> result = new QvResult<>();
        QvUserAuthCore.getInstance().authorizeTokenLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                result.setCode(header.getResult());
                result.setResult(user);
                listener.onResult(result);
            }

            @Override
            public void onFail(int error) {
                result.setCode(error);
                listener.onResult(result);
            }
        });
    }

    /**
     * Returns a fresh QvObservable without starting a search or ever invoking the callback, so
     * nothing reaches the callback from this overload.
     */
    @Override
    public QvObservable getLanOnlineDeviceInfo(int delay, Callback<QvLanSearchInfo> callback) {
        return new QvObservable();
    }

    /**
     * The device password is encoded with EncodeDevicePassword and flagged with encryption type 1
     * before either path runs. When no-login mode is on and no generated account name is stored
     * yet, a throwaway account is registered together with the device and then logged in;
     * otherwise the device is bound to the current account. Either way, the returned QvDevice is
     * filled from the server response before the listener sees it.
     */
    @Override
    public void bindDevice(String devUID, String deviceName, String deviceAuthCode, String account, LoadListener<QvDevice> listener) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(devUID);
        qvDevice.setDevName(deviceName);
        qvDevice.setAuthCode(QvEncrypt.EncodeDevicePassword(deviceAuthCode));
        qvDevice.setTypeOfPwdEncrypted(1);

        // The stored no-login name acts as a flag: once set, later binds in no-login mode skip
        // registration and use the plain bind path with the existing session.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            // A random UUID string is 36 characters, so when userLogin later receives it, the
            // length-64 check fails and it is hashed there, giving the same SHA-256 that is sent
            // to userFreeRegister here.
            String noLoginUserPassword = UUID.randomUUID().toString();
            QvUserAuthCore.getInstance().userFreeRegister(qvDevice, QvEncrypt.sha256(noLoginUserPassword), new QvUserAuthCore.UserFreeRegisterCallBack() {

                @Override
                public void onSuccess(QvUserFreeRegisterResp resp) {
                    String noLoginUserName = resp.getAccountName();
                    // The name and the plain (unhashed) password are persisted before logging in,
                    // so a later process can log back into the same generated account.
                    SpUtil.getInstance().setNoLoginUserName(noLoginUserName);
                    SpUtil.getInstance().setNoLoginPassword(noLoginUserPassword);
                    // Server-issued credentials replace the locally encoded auth code; the same
                    // field set is copied in the bind branch below, so the two must be kept in
                    // step.
                    qvDevice.setPassword(resp.getDynamicPassword());
                    qvDevice.setPwdExpiredTime(resp.getPasswordExpired());
                    qvDevice.setDataEncodeKey(resp.getDataEncodeKey());
                    qvDevice.setIsDefaultOutAuthcode(resp.getIsDefaultOutAuthcode());
                    qvDevice.setDefaultOutAuthcode(resp.getDefaultOutAuthCode());
                    qvDevice.setTransparentBasedata(resp.getTransparentBasedata());
                    qvDevice.setAuthCode(resp.getAuthCode());
                    qvDevice.setType(resp.getType());
                    qvDevice.setModel(resp.getModel());
                    qvDevice.setChannelNum(resp.getChannelNum());
                    // Model details are derived from the fields just set, so this call must stay
                    // after the copies above.
                    QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);

                    // The device is only reported after the generated account logs in; if login
                    // returns a non-zero code, the listener gets that code and no device, although
                    // the account name is already saved.
                    userLogin(noLoginUserName, noLoginUserPassword, 0, result -> {
                        if (result.getCode() == 0) {
                            listener.onResult(new QvResult<>(qvDevice));
                        } else {
                            listener.onResult(new QvResult<>(result.getCode()));
                        }
                    });
                }

                @Override
                public void onFail(int error) {
                    listener.onResult(new QvResult<>(error));
                }
            });
        } else {
            // Normal bind path: the device is registered to the logged-in account, and the
            // response fills the same fields as the no-login branch.
            QvUserAuthCore.getInstance().bindDevice(qvDevice, new QvUserAuthCore.DeviceBindCallBack() {
                @Override
                public void onBindDevice(QvDevBindResp resp) {
                    qvDevice.setPassword(resp.getDynamicPassword());
                    qvDevice.setPwdExpiredTime(resp.getPasswordExpired());
                    qvDevice.setDataEncodeKey(resp.getDataEncodeKey());
                    qvDevice.setIsDefaultOutAuthcode(resp.getIsDefaultOutAuthcode());
                    qvDevice.setDefaultOutAuthcode(resp.getDefaultOutAuthCode());
                    qvDevice.setTransparentBasedata(resp.getTransparentBasedata());
                    qvDevice.setAuthCode(resp.getAuthCode());
                    qvDevice.setType(resp.getType());
                    qvDevice.setModel(resp.getModel());
                    qvDevice.setChannelNum(resp.getChannelNum());
                    QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
                    listener.onResult(new QvResult<>(qvDevice));
                }

                @Override
                public void onFail(int error) {
                    listener.onResult(new QvResult<>(error));
                }
            });
        }
    }

    /**
     * HS devices go through their own core observable; only a result code reaches the listener.
     */
    @Override
    public void bindHsDevice(QvDevice tempDevice, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().bindHsDevice(tempDevice));
    }

    @Override
    public void cloudIdAddShareAccessDevice(String cloudId, String nickName, String username, String password, LoadListener<ShareAccessCloudIdAddDeviceContent> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().cloudIdAddShareAccessDevice(cloudId, nickName, username, password));
    }

    @Override
    public void delDeviceArea(DeviceDelAreaReqContent content, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().delDeviceArea(content));
    }

    /**
     * Answers -10 at once without a request, the same code the other unsupported methods return.
     */
    @Override
    public void deleteCloudIdAddShareAccessDevice(String nickName, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Answers -10 at once without a request.
     */
    @Override
    public void deleteIpAddShareAccessDevice(String nickName, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * A memo change goes through the core's observable, a name change through a callback; both
     * carry cloudType, and in both branches success and failure reach the listener as a single
     * int.
     */
    @Override
    public void deviceModifyName(String devUID, String newName, boolean isDevMemo, Integer cloudType, SimpleLoadListener listener) {
        if (isDevMemo) {
            doRxJavaFunction(listener, QvUserAuthCore.getInstance().deviceModifyMemo(devUID, cloudType, newName));
        } else {
            QvUserAuthCore.getInstance().deviceModifyName(devUID, newName, cloudType, new QvUserAuthCore.ResponseCallBack() {
                @Override
                public void onResult(int error) {
                    listener.onResult(error);
                }

                @Override
                public void onFail(int error) {
                    listener.onResult(error);
                }
            });
        }
    }

    @Override
    public void getDeviceAreaList(List<String> umidList, LoadListener<List<GetDeviceAreaListResp.Area>> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getDeviceAreaList(umidList));
    }

    /**
     * Binding status is reduced to one flag: any positive sta marks the upper limit as reached
     * (sta 1 gives true, 0 or -1 gives false). Weak binding is always reported as unsupported.
     */
    @Override
    public void getDeviceBindStatus(String devUID, int cloudType, LoadListener<QvDeviceBindInfo> listener) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(devUID);
        qvDevice.setCloudType(cloudType);
        QvUserAuthCore.getInstance().queryDevBindingStatus(qvDevice, new QvUserAuthCore.DevBindingStatusCallBack() {
            @Override
            public void onQueryDevBindingStatus(int sta) {
                QvDeviceBindInfo info = new QvDeviceBindInfo();
                info.setSupportWeakBind(false);
                info.setUpperLimit(sta > 0);
                listener.onResult(new QvResult<>(info));
            }

            @Override
            public void onFail(int error) {
                listener.onResult(new QvResult<>(error));
            }
        });
    }

    /**
     * The refreshed device returned by the core is discarded; the listener only learns 0 on
     * success or the failure code.
     */
    @Override
    public void getDeviceDynamicPwd(String umid, SimpleLoadListener listener) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        QvUserAuthCore.getInstance().getDevDynamicPwd(device, new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onResult(QvDevice qvDevice) {
                listener.onResult(0);
            }

            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }
        });
    }

    /**
     * Same as the overload above, but sets cloudType on the query device before asking for the
     * dynamic password.
     */
    @Override
    public void getDeviceDynamicPwd(String umid, int cloudType, SimpleLoadListener listener) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        device.setCloudType(cloudType);
        QvUserAuthCore.getInstance().getDevDynamicPwd(device, new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onResult(QvDevice qvDevice) {
                listener.onResult(0);
            }

            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }
        });
    }

    /**
     * Answers -10025 synchronously and returns an empty QvObservable; no list is fetched.
     */
    @Override
    @Deprecated
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> listener) {
        listener.onResult(new QvResult<>(-10025));
        return new QvObservable();
    }

    /**
     * Like getDeviceList, reports -10025 at once and returns an empty observable without fetching
     * devices or licenses.
     */
    @Override
    public QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        listener.onResult(new QvResult<>(-10025));
        return new QvObservable();
    }

    /**
     * The blocking native state query runs on the io scheduler and the value is delivered on the
     * Android main thread. An exception is only logged in onError, so in that case the listener is
     * never called.
     */
    @Override
    public void getDeviceOnlineStatus(String devUid, SimpleLoadListener listener) {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(getDeviceOnlineStatusDirect(devUid));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer onlineStu) {
                        listener.onResult(onlineStu);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls the native state query on the caller's thread and blocks until it returns;
     * getDeviceOnlineStatus wraps this for asynchronous use.
     */
    @Override
    public int getDeviceOnlineStatusDirect(String devUid) {
        return QvJniApi.getDevState(devUid);
    }


    /**
     * Reports code 0 with a null result, so callers must not assume a history list is present.
     */
    @Override
    public void getHistoryList(String sysCode, LoadListener<ShareHistoryListResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Reports code 0 with a null result and performs no lookup.
     */
    @Override
    public void getIpsDeviceList(List<String> authCodeList, LoadListener<List<QvIpsDeviceInfo>> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * The listener is passed straight to the native layer, which is responsible for calling it;
     * delay and the MAC set are forwarded unchanged.
     */
    @Override
    public void getItemLanOnlineDeviceInfo(int delay, Set<String> itemMac, LoadListener<List<QvLanSearchInfo>> listener) {
        QvJniApi.getItemLanSearchInfo(delay, itemMac, listener);
    }

    /**
     * Observable.create defers the native LAN search until doRxJavaFunction subscribes, so the
     * blocking call runs on whatever scheduler that subscription uses.
     */
    @Override
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener) {
        doRxJavaFunction(listener, Observable.create(emitter -> {
            emitter.onNext(QvJniApi.getLanSearchDevices());
            emitter.onComplete();
        }));
    }

    /**
     * Same deferral as getLanOnlineDevice, but emits the native search info list instead of
     * QvDevice objects.
     */
    @Override
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> listener) {
        doRxJavaFunction(listener, Observable.create(emitter -> {
            emitter.onNext(QvJniApi.getLanSearchInfo());
            emitter.onComplete();
        }));
    }

    /**
     * Reports code 0 with a null result; shareType and pageIndex are not used.
     */
    @Override
    public void getMultiAccessAccountList(int shareType, int pageIndex, LoadListener<MultiAccessAccountResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Reports code 0 with a null result.
     */
    @Override
    public void getOrganizationList(LoadListener<OrganizationListResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Answers -10 without contacting the server.
     */
    @Override
    public void getResetGoogleMfaCode(String password, String twoFactorAuthentication, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Only the UMID is set on the query device; the core observable supplies the switch content.
     */
    @Override
    public void getShareAccessSwitchInfo(String umid, LoadListener<ShareAccessSwitchContent> listener) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(umid);
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getShareAccessSwitchInfo(qvDevice));
    }

    @Override
    public void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getShareApplyList());
    }

    @Override
    public void getSubDeviceList(List<String> devUidList, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getSubDeviceList(devUidList));
    }

    /**
     * roleList is not forwarded: when SDKConfig.ACCEPT_SUB_SHARE is set this behaves exactly like
     * the two-argument overload, otherwise it answers -10 without a request.
     */
    @Override
    public void getSubDeviceList(List<String> devUidList, List<Integer> roleList, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        if (SDKConfig.ACCEPT_SUB_SHARE) {
            getSubDeviceList(devUidList, listener);
        } else {
            listener.onResult(new QvResult<>(-10));
        }
    }

    /**
     * Reports code 0 with a null result.
     */
    @Override
    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content, LoadListener<GetTwoFactorAuthenticationCodeResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Reports code 0 with a null result.
     */
    @Override
    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Reports code 0 with a null result; state is not sent anywhere.
     */
    @Override
    public void googleMfaChangeState(int state, LoadListener<GoogleMfaChangeStateResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Delegates to the core's own login flag, which userLogin and authorizeTokenLogin update
     * through the core.
     */
    @Override
    public boolean isLoginSuccess() {
        return QvUserAuthCore.getInstance().isLoginSuccess();
    }

    /**
     * The password is forwarded as given, with no hashing here, so callers must already pass the
     * SHA-256 form the parameter name asks for.
     */
    @Override
    public void iPAddShareAccessDevice(String nickName, int port, String username, String passwordSHA256, String behaviour, LoadListener<ShareAccessIpAddDeviceContent> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().iPAddShareAccessDevice(nickName, port, username, passwordSHA256, behaviour));
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void isApplyShare(IsAcceptShareRepContent content, List<IsAcceptShareRepContent.ItemsBean> requestThirdAuthList, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void kickoutMultiAccessAccount(String memberId, List<Integer> sysCodes, int shareType, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void linkIpsDevice(LinkDeviceReqContent content, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Only the alarm-server session is closed here: the core observable is subscribed on the io
     * scheduler and its result handled on the main thread through dealWithResult.
     */
    @Override
    public void loginOUt(SimpleLoadListener listener) {
        QvAlarmCore.getInstance().alarmServerLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithResult(listener));
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void modifyCloudIdAddShareAccessDevice(String cloudId, String oldNickname, String newNickname, String password, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void modifyIpAddShareAccessDevice(String ip, String username, int port, String oldNickname, String newNickname, String newPassword, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Chooses the reset channel from retrieveType: 1 sends "auth-email", 0 sends "auth-mobile".
     * Any other value, for example 2, is answered with -10004 and no request is made.
     */
    @Override
    public void resetPasswordBySendCode(int retrieveType, String source, SimpleLoadListener listener) {
        QvUser user = new QvUser();
        user.setAccount(source);
        switch (retrieveType) {
            case 1:
                QvUserAuthCore.getInstance().resetUserPwd(user, "auth-email", dealWithCommonResult(listener));
                break;
            case 0:
                QvUserAuthCore.getInstance().resetUserPwd(user, "auth-mobile", dealWithCommonResult(listener));
                break;
            default:
                listener.onResult(-10004);
        }
    }

    /**
     * Every retrieveType goes through resetUserPwdByPhone with the source account and auth code;
     * only the new secret is hashed before sending.
     */
    @Override
    public void resetPasswordBySendCodeVerify(int retrieveType, String source,
                                              String pwdSecret, String authCode, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().resetUserPwdByPhone(source, authCode, QvEncrypt.sha256(pwdSecret), dealWithCommonResult(listener));
    }

    /**
     * Uses the "email" channel name, which differs from the "auth-email" channel chosen in
     * resetPasswordBySendCode.
     */
    @Override
    public void resetPasswordSendByEmail(String mailAddress, SimpleLoadListener listener) {
        QvUser user = new QvUser();
        user.setAccount(mailAddress);
        QvUserAuthCore.getInstance().resetUserPwd(user, "email", dealWithCommonResult(listener));
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void sendShareRequest(String terminalCode, String message, int countDown, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener) {
        // 未实现
    }

    /**
     * Reports 0 without deleting anything.
     */
    @Override
    public void setDeleteHistoryRecord(List<Integer> sysCodeList, String userCode, SimpleLoadListener listener) {
        listener.onResult(0);
    }

    /**
     * Registers a standing callback: each device the core pushes with a new dynamic password is
     * forwarded to the listener, while failures are only logged and never reach it.
     */
    @Override
    public void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener listener) {
        QvUserAuthCore.getInstance().receiveDevDynamicPwd(new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onResult(QvDevice qvDevice) {
                listener.onChange(qvDevice);
            }

            @Override
            public void onFail(int error) {
                LogUtil.i("onFail error: " + error);
            }
        });
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDeviceInfoList, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener listener) {
        // 未实现
    }

    /**
     * Reports 0 without sending the switch value.
     */
    @Override
    public void setReportAlarmSwitch(String umid, int enable, SimpleLoadListener listener) {
        listener.onResult(0);
    }

    /**
     * Reports code 0 with a null result.
     */
    @Override
    public void setResetGoogleMfaCode(String password, String twoFactorAuthentication, LoadListener<GoogleMfaCodeResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * The enable value is forwarded unchanged to the core observable.
     */
    @Override
    public void setShareAccessSwitchInfo(String umid, int shareAccessEnable, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().setShareAccessSwitchInfo(umid, shareAccessEnable));
    }

    /**
     * The sub-device list is forwarded as given; the core observable produces the result code.
     */
    @Override
    public void setSubDeviceVisibility(String parentLoginUID, List<QvDeviceAttachmentInfo.SubDevice> changeDeviceVisibilityParams, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().setSubDeviceVisibility(parentLoginUID, changeDeviceVisibilityParams));
    }

    /**
     * Answers -10 without a request.
     */
    @Override
    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The account password is hashed before registration. Only observeOn is set, so the request
     * runs on whatever scheduler the core observable already uses, while the response is handled
     * on the main thread.
     */
    @Override
    public void thirdCreateToken(String nickName, String platformAccount, String accountPassword, LoadListener<String> listener) {
        QvUserAuthCore.getInstance().thirdJoinRegister(nickName, platformAccount, QvEncrypt.sha256(accountPassword))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThirdJoinRegisterResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ThirdJoinRegisterResp thirdJoinRegisterResp) {
                        QvResult<String> result = new QvResult<>();
                        // The code always comes from the response header; the account id is
                        // attached only when both the content and its id are present, so a success
                        // code can arrive with a null result.
                        result.setCode(thirdJoinRegisterResp.getHeader().getResult());
                        if (thirdJoinRegisterResp.getContent() != null && thirdJoinRegisterResp.getContent().getAccountId() != null) {
                            result.setResult(thirdJoinRegisterResp.getContent().getAccountId());
                        }
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Stream errors go through the base class handler so the listener still
                        // receives a result.
                        dealWithError(e, listener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared devices are removed in one of three ways: no-login mode unbinds by UMID and returns
     * early, compat devices are deleted as QvDevice objects, and all others by UMID string. Owned
     * devices use the plain unbind callback, where success and failure both reach the listener as
     * one int.
     */
    @Override
    public void unbindDevice(QvDevice device, boolean isShare, SimpleLoadListener listener) {
        if (isShare) {
            if (SDKConfig.isNoLoginMode()) {
                doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareUnbind(device.getUmid()));
                return;
            }

            if (SDKVariates.isCompatDevice()) {
                // A single-element list is built because the friend-delete calls take batches; the
                // capacity of 1 matches the one device.
                List<QvDevice> devices = new ArrayList<>(1);
                devices.add(device);
                QvUserAuthCore.getInstance().friendDeleteDevice(devices, dealWithCommonResult2(listener));
            } else {
                List<String> devices = new ArrayList<>(1);
                devices.add(device.getUmid());
                QvUserAuthCore.getInstance().FriendsDeleteDevice(devices, dealWithCommonResult2(listener));
            }
        } else {
            QvUserAuthCore.getInstance().unbindDevice(device, new QvUserAuthCore.DevUnbindCallBack() {
                @Override
                public void onUnbindDevice(int resp) {
                    listener.onResult(resp);
                }

                @Override
                public void onFail(int error) {
                    listener.onResult(error);
                }
            });
        }
    }

    /**
     * Passes the whole list to the same batch call that the compat branch of unbindDevice uses.
     */
    @Override
    public void unbindShareDeviceList(List<QvDevice> deviceList, SimpleLoadListener listener) {
        //此接口特指批量删除分享设备
        QvUserAuthCore.getInstance().friendDeleteDevice(deviceList, dealWithCommonResult2(listener));
    }

    /**
     * Updates go through the core observable, matching add and delete.
     */
    @Override
    public void updateDeviceArea(DeviceUpdateAreaReqContent content, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().updateDeviceArea(content));
    }

    /**
     * Same pattern as bindHsDevice, using the core's update observable.
     */
    @Override
    public void updateHsDevice(QvDevice tempDevice, SimpleLoadListener listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().updateHsDevice(tempDevice));
    }

    /**
     * Reports code 0 with a null result.
     */
    @Override
    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content, LoadListener<GoogleMfaCodeResp> listener) {
        listener.onResult(new QvResult<>(0));
    }

    /**
     * Answers -10 inside a QvResult without a request.
     */
    @Override
    public void upgradeGuestAccount(UpgradeGuestAccountContent content, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * A 64-character password is treated as an already computed SHA-256 hex string and sent as is;
     * anything else non-empty is hashed first, so "abc123" is hashed while a stored 64-character
     * hash is not hashed twice. An empty or null password is passed through unchanged.
     */
    @Override
    public void userLogin(String account, String password, int type, LoadListener<QvUser> listener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        password = (TextUtils.isEmpty(password) || password.length() == 64) ? password : QvEncrypt.sha256(password);
        user.setPwd(password);
        user.setAuthCode("");
        user.setType(type);
        QvResult<QvUser> result = new QvResult<>();
        QvUserAuthCore.getInstance().userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                result.setCode(header.getResult());
                result.setResult(user);
                QvUserHelper.getInstance().setLoginRet(account, result);
                listener.onResult(result);
            }

            @Override
            public void onFail(int error) {
                result.setCode(error);
                listener.onResult(result);
            }
        });
    }

    /**
     * Reports 0 at once; no session is ended here, and loginOUt is the path that contacts the
     * alarm server.
     */
    @Override
    public void userLogout(SimpleLoadListener listener) {
        listener.onResult(0);
    }

    /**
     * Same flow as userLogin, including the 64-character hashing check despite the parameter name,
     * with mfaStatus added to the request user.
     */
    @Override
    public void userMfaLogin(String account, String passwordSHA256, int type, int mfaStatus, LoadListener<QvUser> listener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        passwordSHA256 = (TextUtils.isEmpty(passwordSHA256) || passwordSHA256.length() == 64) ? passwordSHA256 : QvEncrypt.sha256(passwordSHA256);
        user.setPwd(passwordSHA256);
        user.setAuthCode("");
        user.setType(type);
        user.setMfaStatus(mfaStatus);
        QvResult<QvUser> result = new QvResult<>();
        QvUserAuthCore.getInstance().userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                result.setCode(header.getResult());
                result.setResult(user);
                QvUserHelper.getInstance().setLoginRet(account, result);
                listener.onResult(result);
            }

            @Override
            public void onFail(int error) {
                result.setCode(error);
                listener.onResult(result);
            }
        });
    }

    /**
     * Reports code 0 with a null result and makes no request.
     */
    @Override
    public void visitorRegisterAccount(String terminalCode, LoadListener<ApplyVisitorAccountResp> listener) {
        listener.onResult(new QvResult<>(0));
    }
}
