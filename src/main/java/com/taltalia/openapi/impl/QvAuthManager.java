/*
 * Sends requests to the user-auth service and finishes them when the reply comes back on a
 * separate down channel. Each request is a Task kept under its request id. It is posted over an
 * upstream HTTP call, and its answer later arrives in handleDownChannelResponse, which finds the
 * Task by the reply's seq, parses it as JSON or XML and dispatches on the header result code.
 * Login state is shared in isLogin, qvUser and isLoginRetrying. A 100100001 reply clears isLogin,
 * runs reLogin and resends the task while its retry count lasts. Device-password replies and
 * cloud-doorbell shadow events are merged into the device list and the device cache. init must run
 * first, since only the receiver it registers completes pending tasks.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.ShareAccess;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.publico.common.UpChannelManager;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvAuthXmlParsing;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * The single instance is handed to DownChannelManager both as its init listener, which calls
 * initComplete, and as the login checker passed to checkConnect on every send.
 */
public class QvAuthManager extends UpChannelManager implements
        DownChannelManager.OnCheckLoginListener, DownChannelManager.onDownChannelInitListener {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM
     * class-initialisation rules create it only once even if several threads make that first call
     * together.
     */
    private static class SingletonHolder {
        private static final QvAuthManager instance = new QvAuthManager();
    }

    /**
     * Parsers are kept per thread and created lazily by getPersiter and getGson, because replies
     * may be parsed on the main thread or on io threads.
     */
    private final ThreadLocal<Persister> threadLocalXml = new ThreadLocal<>();
    private final ThreadLocal<Gson> threadLocalJson = new ThreadLocal<>();
    /**
     * Set while a background re-login started by retryLogin or initComplete is in progress, so a
     * second one is not started; the accessors read and write it under the object lock.
     */
    private volatile boolean isLoginRetrying;
    private final Object object = new Object();
    /**
     * Listener fields set by the public setters; each may be null and is checked before it is
     * called.
     */
    private SimpleLoadListener alarmListener;
    private QvOpenSDK.OnDeviceInfoChangeListener onDeviceInfoChangeListener;
    private SimpleLoadListener googleVerifyListener;
    private LoadListener<QvUser> googleVerifyQvUserListener;
    private SimpleLoadListener userLoginSimpleLoadListener;
    private QvOpenSDK.OnCloudDoorbellInfoChangeListener onLicenseUnbindListener;
    /**
     * Notified after a re-login fails with 100100002, 100101001 or 100101002 while a task is being
     * retried.
     */
    QvOpenSDK.OnCheckAccountDeletedListener onCheckAccountDeletedListener;

    /**
     * Written without the lock: cleared at the start of every login attempt and by any 100100001
     * reply, and set true only by a result-0 branch in dealWithLoginResp.
     */
    public boolean isLogin;
    /**
     * The user that reLogin replays; null makes reLogin report -1 and initComplete return.
     */
    QvUser qvUser;

    public static QvAuthManager getInstance() {
        return QvAuthManager.SingletonHolder.instance;
    }

    /**
     * Response class used by the four-argument sendData, whose replies only need the common
     * header.
     */
    public Class<UserAuthComResp> getComRespClass() {
        return UserAuthComResp.class;
    }

    /**
     * Wires the down-channel receiver and three shadow callbacks; until this runs, nothing removes
     * sent tasks from the pending list or completes them.
     */
    public void init() {
        DownChannelManager.getInstance().init(SDKVariates.applicationContext, new DownChannelManager.OnDownChannelListener() {
            @Override
            public void onReceiveMessage(String resp) {
                //接收消息
                if (resp == null) {
                    LogUtil.i("response is null");
                    return;
                }
                // An empty string is dropped inside handleDownChannelResponse, so only null needs
                // checking here.
                handleDownChannelResponse(resp);
            }

            @Override
            public void onCookieClear() {
                LogUtil.e("onCookieClear");
            }

        });

        // Makes initComplete run when the down channel finishes initialising, which is where a
        // stored user is logged in again.
        DownChannelManager.getInstance().setDownChannelInitListener(this);

        // A shadow device change is merged into the device list first; only a successful merge is
        // forwarded, and a null device yields -1 and is not forwarded.
        QvShadowHelper.INSTANCE.setOnCloudDoorbellInfoChange(device -> {
            dealWithCloudDoorbellInfoChange(device, result -> {
                if (result.retSuccess()) {
                    if (onDeviceInfoChangeListener != null) {
                        onDeviceInfoChangeListener.onChange(result.getResult());
                    }
                }
            });
            // The callback's return value is not used, so null is returned.
            return null;
        });

        // Forwarded only on code 0; an empty license id makes dealWithCloudDoorbellUnbind return
        // without calling back, so the app listener hears nothing.
        QvShadowHelper.INSTANCE.setOnLicenseUnbind(licenseId -> {
            dealWithCloudDoorbellUnbind(licenseId, code -> {
                if (code == 0) {
                    if (onLicenseUnbindListener != null) {
                        onLicenseUnbindListener.onLicenseUnbind(licenseId);
                    }
                }
            });
            return null;
        });

        // Entrance deletions go to the same listener as unbinds, through its onEntranceDelete
        // method, again only after the local delete reported 0.
        QvShadowHelper.INSTANCE.setOnCloudDoorbellEntranceDelete((deviceId, entranceId) -> {
            dealWithCloudDoorbellEntranceDelete(deviceId, entranceId, code -> {
                if (code == 0) {
                    if (onLicenseUnbindListener != null) {
                        onLicenseUnbindListener.onEntranceDelete(deviceId, entranceId);
                    }
                }
            });
            return null;
        });
    }

    public boolean isLoginRetrying() {
        synchronized (object) {
            return isLoginRetrying;
        }
    }

    public void setLoginRetrying(boolean retrying) {
        synchronized (object) {
            this.isLoginRetrying = retrying;
        }
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    public void setQvUser(QvUser qvUser) {
        this.qvUser = qvUser;
    }

    /**
     * Same effect as setQvUser; both replace the user that reLogin will replay.
     */
    public void setRetryUser(QvUser u) {
        this.qvUser = u;
    }

    public QvUser getQvUser() {
        return qvUser;
    }

    /**
     * After this, reLogin answers -1 at once and initComplete does nothing until a new user is
     * set.
     */
    public void cleanQvUser() {
        qvUser = null;
    }

    public void setOnDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener onDeviceInfoChangeListener) {
        this.onDeviceInfoChangeListener = onDeviceInfoChangeListener;
    }

    public void setOnCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener onCheckAccountDeletedListener) {
        this.onCheckAccountDeletedListener = onCheckAccountDeletedListener;
    }

    public void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener onLicenseUnbindListener) {
        this.onLicenseUnbindListener = onLicenseUnbindListener;
    }

    /**
     * Before the request, switches the location manager to the group id stored with this account,
     * so the login goes to the region that last accepted it. needLogin is false because
     * checkConnect must not demand a session for the login itself. The reply goes to
     * dealWithLoginResp.
     */
    void login(final QvUser qvUser, final LoadListener<QvUser> listener) {
        isLogin = false;
        QvAccountInfo accountInfo = SpUtil.getInstance().getAccountInfo(qvUser.getAccount());
        if (accountInfo != null) {
            int nowGroupId = SpUtil.getInstance().getAddressGroupId();
            int lastGroupId = accountInfo.getGroupId();
            LogUtil.i("now group id = " + nowGroupId + " , account group id = " + lastGroupId);
            QvLocationManager.getInstance().switchToTargetGroup(lastGroupId);
        }
        Task<UserLoginResp, QvUser> task = createTask(UserAuthRequestHelper.getLoginReq(qvUser), UserLoginResp.class, listener, result -> dealWithLoginResp(qvUser, result.getResult(), listener));
        task.setNeedLogin(false);
        sendData(task);
    }

    /**
     * Same flow as login but sends the token request and skips the stored-region switch.
     */
    public void authorizeTokenLogin(final QvUser qvUser, final LoadListener<QvUser> listener) {
        isLogin = false;
        Task<UserLoginResp, QvUser> task = createTask(UserAuthRequestHelper.getAuthorizeTokenLoginReq(qvUser), UserLoginResp.class, listener, result -> dealWithLoginResp(qvUser, result.getResult(), listener));
        task.setNeedLogin(false);
        sendData(task);
    }

    /**
     * Only one listener is held; a second call replaces the first. retryLogin calls it with 0 when
     * a background re-login fails.
     */
    public void addUserLoginSimpleLoadListener(SimpleLoadListener userLoginSimpleLoadListener1) {
        this.userLoginSimpleLoadListener = userLoginSimpleLoadListener1;
    }

    /**
     * Replays the stored user on the path that matches how it signed in. The listener must be
     * non-null and receives the final result code; on a region redirect the same listener is
     * passed through the second login.
     */
    public void reLogin(final SimpleLoadListener listener) {
        if (qvUser == null) {
            LogUtil.i("no user, not reLogin");
            listener.onResult(-1);
            return;
        }
        // Wraps the caller's listener so both verify listeners see each result first, in this
        // order.
        LoadListener<QvUser> loginListener = result -> {
            LogUtil.i("reLogin ret = " + result.getCode() + "=====" + googleVerifyListener);
            if (googleVerifyListener != null) {
                googleVerifyListener.onResult(result.getCode());
            }
            if (googleVerifyQvUserListener != null) {
                googleVerifyQvUserListener.onResult(result);
            }
            listener.onResult(result.getCode());
        };
        // MFA status is forced to 2 when the config value is 1 and to 0 when it is 0; any other
        // value leaves the user's status unchanged.
        if (SDKConfig.SUPPORT_OPEN_MFA == 1) {
            qvUser.setMfaStatus(2);
        } else if (SDKConfig.SUPPORT_OPEN_MFA == 0) {
            qvUser.setMfaStatus(0);
        }
        if (!SpUtil.getInstance().isQvAccountLogin()) {//第三方登录
            SDKVariates.getThirdPartyLogin().checkLogin(qvUser, loginListener);
        } else {
            // Token login is used only in DELI mode and only when the user still holds a non-empty
            // token; otherwise the account and password login runs.
            if (SDKConfig.getLoginMode() == SDKConst.MODE_DELI && !TextUtils.isEmpty(qvUser.getToken())) {//token 免登
                authorizeTokenLogin(qvUser, loginListener);
            } else {//正常登录
                login(qvUser, loginListener);
            }
        }
    }

    /**
     * Does nothing if a retry is already running or the session is live. The flag is cleared as
     * soon as reLogin answers, and a non-zero result is reported to userLoginSimpleLoadListener as
     * 0, not as the failure code.
     */
    public void retryLogin() {
        if (isLoginRetrying()) {
            LogUtil.i("is retrying login");
            return;
        }
        if (isLogin) {
            return;
        }
        setLoginRetrying(true);
        reLogin(ret -> {
            setLoginRetrying(false);
            if (ret != 0) {
                if (userLoginSimpleLoadListener != null) {
                    userLoginSimpleLoadListener.onResult(0);
                }
            }
        });
    }

    /**
     * Sends in the group already selected and requires a session; the listener gets the reply's
     * header result.
     */
    void sendData(final QvRequestBody rb, final SimpleLoadListener listener) {
        sendData(false, true, rb, listener);
    }

    /**
     * The first listener reports only the result code when the send fails. The second, from
     * dealWithComResp, reads the header result from the reply.
     */
    void sendData(final boolean isNeedUseCurrentGroup, final boolean isNeedLogin, final QvRequestBody rb, final SimpleLoadListener listener) {
        Task<UserAuthComResp, String> task = createTask(rb, getComRespClass(),
                result -> listener.onResult(result.getCode()), dealWithComResp(listener));
        task.setNeedUseCurrentGroup(isNeedUseCurrentGroup);
        task.setNeedLogin(isNeedLogin);
        sendData(task);
    }

    /**
     * Raw-reply variant: responseListener receives the untouched reply string for codes 0,
     * 100101000, 100100003, 100101006, 100152003 and 100152018, while 100101004 still goes to the
     * typed listener.
     */
    public <T extends UserAuthComResp, V> void sendData(final QvRequestBody rb, final boolean isNeedLogin, final LoadListener<V> listener, final LoadListener<String> responseListener) {
        sendData(createTask(rb, true, isNeedLogin, false, null, listener, null, responseListener));
    }

    <T extends UserAuthComResp, V> void sendData(final QvRequestBody rb, Class<T> t, final LoadListener<V> listener, final LoadListener<T> serListener) {
        // Defaults isNeedLogin to true.
        sendData(rb, true, t, listener, serListener);
    }

    <T extends UserAuthComResp, V> void sendData(final QvRequestBody rb, final boolean isNeedLogin, final Class<T> t, final LoadListener<V> listener, final LoadListener<T> serListener) {
        sendData(createTask(rb, t, isNeedLogin, listener, serListener));
    }

    <T extends UserAuthComResp, V> void sendData(final QvRequestBody rb, final boolean isNeedUseCurrentGroup, final boolean isNeedLogin, final Class<T> t, final LoadListener<V> listener, final LoadListener<T> serListener) {
        sendData(createTask(rb, t, isNeedUseCurrentGroup, isNeedLogin, listener, serListener));
    }

    <T extends UserAuthComResp, V> void sendData(final Task<T, V> task) {
        LogUtil.d("send data: " + task.getId());
        if (task.isNeedUseCurrentGroup()) {
            // Switching here, before the post, makes the request use the current region rather
            // than one left over from a login redirect.
            QvLocationManager.getInstance().switchToCurrent();
        }
        addTask(task);
        DownChannelManager.getInstance().checkConnect(task.isNeedLogin(), QvAuthManager.this).flatMap(s -> {
            boolean isJsonProtocol = task.getRequestBody().isJsonProtocol();
            if (isJsonProtocol) {
                return sendJsonData(task);
            } else {
                return sendXmlData(task);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer i) {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.printStackTrace(e);
                // If the reply was already handled, the task is gone and the caller has had its
                // result, so the error is only logged.
                if (getTask(task.getId()) == null) {
                    LogUtil.i("task is null");
                    return;
                }
                removeTask(task);
                // An error whose message is exactly "-999" is reported as -999, and every other
                // error as -1; initComplete treats -999 as final and does not retry.
                if ("-999".equals(e.getMessage())) {
                    task.getOrderListener().onResult(new QvResult<>(-999));
                } else {
                    task.getOrderListener().onResult(new QvResult<>(-1));
                }
                String errorText = e.toString();
                // Matched against the error's text, so any error whose description contains 404
                // makes the down channel run its not-found handling as well.
                if (errorText.contains("404")) {
                    LogUtil.i("up channel is 404 ,dealWith down channel");
                    DownChannelManager.getInstance().dealWithNotFound();
                }
            }

            @Override
            public void onComplete() {
                // 完成
            }
        });
    }

    <T extends UserAuthComResp, V> void reSendData(final Task<T, V> task) {
        task.setId(getRequestID());
        sendData(task);
    }

    /**
     * Wraps the XML body with the task id as seq and picks the upstream endpoint by login mode,
     * DELI, third-party, no-login or the default. Any response maps to 0 because only success or
     * error matters here.
     */
    private Observable<Integer> sendXmlData(Task task) {
        return RetrofitUtil.getUserApi()
                .flatMap(userApi -> {
                    RequestBody rb = UserAuthRequestHelper.getRequestBody(task.getRequestBody().getRequestBody(), task.getId());
                    switch (SDKConfig.getLoginMode()) {
                        case SDKConst.MODE_DELI:
                            return userApi.upChannelForDeli(rb);
                        case SDKConst.MODE_THIRD_LOGIN:
                            return userApi.upChannelForThird(rb);
                        case SDKConst.MODE_NO_LOGIN:
                            return userApi.upChannelForFreeLogin(rb);
                        default:
                            return userApi.upChannel(rb);
                    }
                }).map(resp -> 0);
    }

    /**
     * JSON counterpart of sendXmlData: the body is wrapped in an Envelope carrying the task id,
     * with the same choice of endpoint by login mode.
     */
    private Observable<Integer> sendJsonData(Task task) {
        return RetrofitUtil.getUserJsonApi()
                .flatMap(userApi -> {
                    Envelope rb = UserAuthJsonRequestHelper.getRequestBody(task.getRequestBody().getRequestBody(), task.getId());
                    switch (SDKConfig.getLoginMode()) {
                        case SDKConst.MODE_DELI:
                            return userApi.upChannelForDeli(rb);
                        case SDKConst.MODE_THIRD_LOGIN:
                            return userApi.upChannelForThird(rb);
                        case SDKConst.MODE_NO_LOGIN:
                            return userApi.upChannelForFreeLogin(rb);
                        default:
                            return userApi.upChannel(rb);
                    }
                }).map(resp -> 0);
    }

    /**
     * Creates one Gson per thread on first use and returns that thread's instance afterwards.
     */
    private Gson getGson() {
        if (threadLocalJson.get() == null) {
            threadLocalJson.set(new Gson());
        }
        return threadLocalJson.get();
    }

    private Persister getPersiter() {
        if (threadLocalXml.get() == null) {
            threadLocalXml.set(new Persister());
        }
        return threadLocalXml.get();
    }

    /**
     * Returns true only when the call succeeded and the header result is 0 or 100101000. Otherwise
     * it passes the failing code to the listener; for example, a header result of 7 calls the
     * listener with code 7 and returns false.
     */
    private <T, V extends UserAuthComResp> boolean checkResult(final QvResult<V> qvResult, final LoadListener<T> listener) {
        if (!qvResult.retSuccess()) {
            listener.onResult(new QvResult<>(qvResult.getCode()));
            return false;
        }
        int result = qvResult.getResult().getHeader().getResult();
        if (result != 0 && result != 100101000) {
            listener.onResult(new QvResult<>(qvResult.getResult().getHeader().getResult()));
            return false;
        }
        return true;
    }

    /**
     * Adapts a SimpleLoadListener so that it gets only the code from the generic check.
     */
    private <V extends UserAuthComResp> boolean checkResult(final QvResult<V> qvResult, final SimpleLoadListener listener) {
        LoadListener<Object> l = result -> listener.onResult(result.getCode());
        return checkResult(qvResult, l);
    }

    /**
     * Reports the QvResult code if the call failed, otherwise the reply's header result. If
     * reading the header throws, for example on a null result or header, it reports -1.
     */
    private <T extends UserAuthComResp> LoadListener<T> dealWithComResp(SimpleLoadListener serListener) {
        return result -> {
            if (!result.retSuccess()) {
                serListener.onResult(result.getCode());
                return;
            }
            try {
                int ret = result.getResult().getHeader().getResult();
                serListener.onResult(ret);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                serListener.onResult(-1);
            }
        };
    }

    /**
     * The session id and account id are stored globally whenever the reply carries them, even on
     * failure codes, before the switch on the result.
     */
    private void dealWithLoginResp(QvUser qvUser, UserLoginResp userLoginResp, final LoadListener<QvUser> listener) {
        LogUtil.i(userLoginResp.toString());
        if (userLoginResp.getHeader().getSession() != null) {
            SDKVariates.SESSION_ID = userLoginResp.getHeader().getSession().getId();
        }
        if (userLoginResp.getContent() != null) {
            SDKVariates.ACCOUNT_ID = userLoginResp.getContent().getAccountId();
        }
        switch (userLoginResp.getHeader().getResult()) {
            // A token and expiry are copied only when the reply holds a non-empty token, so a
            // blank one keeps the earlier token. The account is saved with the current region id,
            // so the next login switches back to it.
            case 0: {
                isLogin = true;
                this.qvUser = qvUser;
                qvUser.setId(userLoginResp.getContent().getAccountId());
                qvUser.setNick(userLoginResp.getContent().getNick());
                if (!TextUtils.isEmpty(userLoginResp.getContent().getToken())) {
                    qvUser.setToken(userLoginResp.getContent().getToken());
                    qvUser.setExpire(userLoginResp.getContent().getExpire());
                }
                qvUser.setEmail(userLoginResp.getContent().getEmail());
                qvUser.setMobile(userLoginResp.getContent().getMobile());
                qvUser.setIsGuest(userLoginResp.getContent().getIsGuest());
                qvUser.setMfaTtl(userLoginResp.getContent().getMfaTtl());
                qvUser.setMfaStatus(userLoginResp.getContent().getMfaStatus());
                QvVariates.updateUser(qvUser);
                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setAccount(qvUser.getAccount());
                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(accountInfo);
                QvAlarmCore.isLogoutAlarm = false;
                // The alarm service is cleared and logged in again. Its outcome goes only to
                // alarmListener, and an error is just logged. The login listener below is called
                // without waiting for it.
                QvAlarmCore.getInstance().clear();
                QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull Integer o) {
                        LogUtil.i("报警服务器初始化成功 " + o);
                        if (alarmListener != null) {
                            alarmListener.onResult(o);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.i("报警服务器初始化失败: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

                listener.onResult(new QvResult<>(qvUser));
                break;
            }
            // These two codes return a new QvUser filled from the reply, including lock details,
            // instead of the caller's user; isLogin stays false.
            case 100101006:
            case 100100003: {
                QvUser u = new QvUser();
                if (userLoginResp.getContent() != null) {
                    u.setId(userLoginResp.getContent().getAccountId());
                    u.setNick(userLoginResp.getContent().getNick());
                    if (!TextUtils.isEmpty(userLoginResp.getContent().getToken())) {
                        u.setToken(userLoginResp.getContent().getToken());
                        u.setExpire(userLoginResp.getContent().getExpire());
                    }
                    u.setEmail(userLoginResp.getContent().getEmail());
                    u.setMobile(userLoginResp.getContent().getMobile());
                    u.setIsGuest(userLoginResp.getContent().getIsGuest());
                    u.setLockTime(userLoginResp.getContent().getLockTime());
                    u.setLockAfterTimes(userLoginResp.getContent().getLockAfterTimes());
                }
                listener.onResult(new QvResult<>(userLoginResp.getHeader().getResult(), u));
                break;
            }
            // Region redirect: the reply's ip region id is stored for this account and selected,
            // then login runs again with the same user and listener. That second login reads the
            // stored id and switches to the same group.
            case 100101000: {
                //重新登陆
                int groupId = userLoginResp.getContent().getIpRegionId();
                SpUtil.getInstance().setAccountInfo(new QvAccountInfo(qvUser.getAccount(), groupId));
                QvLocationManager.getInstance().switchToTargetGroup(groupId);
                login(qvUser, listener);
                break;
            }
            // Returns the caller's own user with the verify way from the reply, plus the code, so
            // the caller can carry on with verification.
            case 100101004: {
                //需要验证，返回验证方式
                qvUser.setVerifyWay(userLoginResp.getContent().getVerifyWay());
                listener.onResult(new QvResult<>(userLoginResp.getHeader().getResult(), qvUser));
                break;
            }
            default: {
                listener.onResult(new QvResult<>(userLoginResp.getHeader().getResult()));
                break;
            }
        }
    }

    /**
     * The cloud type goes into the request, but dealWithDynamicPwd chooses the stored type from
     * the reply or from the existing device. The listener receives only the result code.
     */
    public void getDeviceDynamicPwd(String umid, int cloudType, final SimpleLoadListener listener) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(umid);
        qvDevice.setCloudType(cloudType);
        LoadListener<QvDevice> l = result -> listener.onResult(result.getCode());
        sendData(UserAuthRequestHelper.getDevDynamicPwd(qvDevice), DevDynamicPwdResp.class, l,
                result -> dealWithDynamicPwd(result.getResult(), l));
    }

    public void getDeviceDynamicPwd(String umid, final SimpleLoadListener listener) {
        QvDevice curDevice = QvVariates.getDirectDevice(umid);

        // Devices that are unknown or have no license id use the device-token request. Cloud
        // doorbells are refreshed through the license detail call and merged like a shadow change.
        if (curDevice == null || curDevice.getLicenseId() == null) {
            QvDevice qvDevice = new QvDevice();
            qvDevice.setUmid(umid);
            LoadListener<QvDevice> l = result -> listener.onResult(result.getCode());
            sendData(UserAuthRequestHelper.getDevDynamicPwd(qvDevice), DevDynamicPwdResp.class, l,
                    result -> dealWithDynamicPwd(result.getResult(), l));
        } else {
            SDKVariates.getQvCloudDoorbellCompatManager().getLicenseDeviceDetail(curDevice.getLicenseId(), curDevice.getEntranceDeviceId(), result -> dealWithCloudDoorbellInfoChange(result.getResult(), device -> listener.onResult(device.getCode())));
        }
    }

    /**
     * Runs after the down channel finishes initialising. Codes 0, -999 and 100100003 end the
     * attempt. Any other result waits 5 seconds and tries once more, and that second result clears
     * the flag whatever it is. Until then retryLogin calls are ignored.
     */
    @Override
    public void initComplete() {
        if (qvUser == null) {
            LogUtil.i("no user");
            return;
        }
        final QvAuthManager instance = this;
        if (instance.isLoginRetrying()) {
            LogUtil.i("is retrying login");
            return;
        }
        instance.setLoginRetrying(true);
        LogUtil.i("reLogin");
        instance.reLogin(ret -> {
            if (ret == 0 || ret == -999 || ret == 100100003) {
                instance.setLoginRetrying(false);
            } else {
                LogUtil.e("try again");
                Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        instance.reLogin(retryRet -> instance.setLoginRetrying(false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }

    public void setAlarmListener(SimpleLoadListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    public void setGoogleVerifyListener(SimpleLoadListener googleVerifyListener) {
        this.googleVerifyListener = googleVerifyListener;
    }

    public void setGoogleVerifyQvUserListener(LoadListener<QvUser> googleVerifyQvUserListener) {
        this.googleVerifyQvUserListener = googleVerifyQvUserListener;
    }

    /**
     * Matching stage, run on the receiving thread. A reply starting with "{" is JSON and is parsed
     * once into the common type to read header.seq. Otherwise seq is cut out of the XML text; for
     * "<seq>42</seq>", indexOf("<seq") is 0, plus 5 gives 5, and the substring up to "</seq>" is
     * "42". Replies that match no pending task are dropped.
     */
    private void handleDownChannelResponse(final String resp) {
        Task task = null;
        boolean isJson = false;
        UserAuthComResp userAuthComResp = null;
        try {
            if (TextUtils.isEmpty(resp)) {
                return;
            }
            LogUtil.i("handleDownChannelResponse");
            if (resp.startsWith("{")) {
                isJson = true;
                Gson gson = getGson();
                userAuthComResp = gson.fromJson(resp, UserAuthComResp.class);
                if (userAuthComResp != null && userAuthComResp.getHeader() != null) {
                    task = getTask(userAuthComResp.getHeader().getSeq());
                } else {
                    LogUtil.i("json resp is null");
                    return;
                }
            } else {
                int seqBegin = resp.indexOf("<seq") + 5;
                int seqEnd = resp.indexOf("</seq>");
                if (seqBegin >= 0 && seqEnd >= 0) {
                    task = getTask(Integer.parseInt(resp.substring(seqBegin, seqEnd)));
                } else if (resp.contains("<command>get-device-token</command>")) {
                    DevDynamicPwdResp devDynamicPwdResp = getPersiter().read(DevDynamicPwdResp.class, resp);
                    dealWithDynamicPwd(devDynamicPwdResp, result -> {
                        if (result.retSuccess()) {
                            if (onDeviceInfoChangeListener != null) {
                                onDeviceInfoChangeListener.onChange(result.getResult());
                            }
                        }
                        if (SDKConfig.IS_OPEN_AUTH) {
                            SDKVariates.authHeaderInterceptorMap.clear();
                            SDKVariates.deviceAuthOkHttpClient.clear();
                            RetrofitUtil.deviceApiMap.clear();
                            RetrofitUtil.deviceJsonApiMap.clear();
                        }
                    });
                }
            }
            if (task == null) {
                return;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return;
        }
        // Removed before dispatch so each reply completes its task only once, and a later upstream
        // error for the same task finds nothing and stops.
        removeTask(task); //只处理一次
        boolean finalIsJson = isJson;
        UserAuthComResp finalUserAuthComResp = userAuthComResp;
        Task finalTask = task;
        Task finalTask1 = task;
        // Second parse and dispatch, scheduled on the main thread or on io according to the task.
        // A parse failure ends in onError and a -1 task failure.
        Observable.create((ObservableOnSubscribe<UserAuthComResp>) emitter -> {
            UserAuthComResp response = finalUserAuthComResp;
            try {
                if (finalIsJson) {
                    // A JSON body is parsed into the task's own type when the header result is 0
                    // or a code whose content the listener reads. For any other code, the common
                    // response from the first parse is passed on.
                    int headerResult = response.getHeader().getResult();
                    if (headerResult == 0 || headerResult == 100101000 || headerResult == 100100003
                            || headerResult == 100101006 || headerResult == 100101004) {
                        response = (UserAuthComResp) getGson().fromJson(resp, finalTask.getType());
                    }
                } else {
                    // With a raw-reply listener, only the common header is parsed from XML,
                    // because the original string is what gets delivered.
                    if (finalTask.getOriginalResponseListener() != null) {//xml直接返回原值
                        response = QvAuthXmlParsing.getCommonResp(resp);
                    } else {
                        response = (UserAuthComResp) getPersiter().read(finalTask.getType(), resp);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                EmitterUtils.onError(emitter, -1);
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        }).subscribeOn(finalTask.isRunInMainThread() ? AndroidSchedulers.mainThread() :
                Schedulers.io()).observeOn(finalTask.isRunInMainThread() ? AndroidSchedulers.mainThread() :
                Schedulers.io()).subscribe(new Observer<UserAuthComResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull UserAuthComResp o) {
                // A reply without a header cannot be classified, so the task fails with -1.
                if (o.getHeader() == null) {
                    setTaskFail(finalTask1, -1);
                    return;
                }
                int code = o.getHeader().getResult();
                switch (code) {
                    // Success codes: the raw listener, if set, gets the original string; otherwise
                    // the typed listener gets the parsed response. A listener that throws turns
                    // into a -1 failure.
                    case 0:
                    case 100101000: { //成功
                        try {
                            if (finalTask1.getOriginalResponseListener() != null) {
                                finalTask1.getOriginalResponseListener().onResult(new QvResult<>(resp));
                            } else {
                                finalTask1.getLoadListener().onResult(new QvResult<>(o));
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            setTaskFail(finalTask1, -1);
                        }
                        break;
                    }
                    // These codes reach the typed listener with both the code and the parsed body,
                    // so the caller can read the content that comes with them.
                    case 100100003:
                    case 100101006:
                    case 100152003:
                    case 100152018:
                    {
                        try {
                            if (finalTask1.getOriginalResponseListener() != null) {//直接返回原值
                                finalTask1.getOriginalResponseListener().onResult(new QvResult<>(resp));
                            } else {
                                finalTask1.getLoadListener().onResult(new QvResult<>(o.getHeader().getResult(), o));
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            setTaskFail(finalTask1, -1);
                        }
                        break;
                    }
                    // Never sent to the raw listener; the typed listener always gets the code and
                    // the body.
                    case 100101004: {
                        try {
                            finalTask1.getLoadListener().onResult(new QvResult<>(o.getHeader().getResult(), o));
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            setTaskFail(finalTask1, -1);
                        }
                        break;
                    }
                    // Clears isLogin, then logs in again and resends while retries remain. For
                    // example, with a retry count of 1 the first such reply re-logs and resends
                    // with the count at 0, and a second one fails the task with 100100001. The
                    // task also fails at once when there is no user.
                    case 100100001: {
                        isLogin = false;
                        if (finalTask1.getRetryCount() <= 0 || qvUser == null) {
                            setTaskFail(finalTask1, 100100001);
                            return;
                        }
                        finalTask1.setRetryCount(finalTask1.getRetryCount() - 1);
                        QvAuthManager.this.reLogin(ret -> {
                            if (ret == 0) {
                                QvAuthManager.this.reSendData(finalTask1);
                            } else if (ret == 100100002 || ret == 100101001 || ret == 100101002) {
                                QvAuthManager.this.setTaskFail(finalTask1, ret);
                                RxJavaUtils.Wait(0, () -> {
                                    if (onCheckAccountDeletedListener != null) {
                                        onCheckAccountDeletedListener.onDeleted();
                                    }
                                    QvShadowHelper.INSTANCE.stopDeviceShadow();
                                });
                            } else {
                                QvAuthManager.this.setTaskFail(finalTask1, 100100001);
                            }
                        });
                        return;
                    }
                    default: {
                        setTaskFail(finalTask1, o.getHeader().getResult());
                        return;
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.e(e.toString());
                setTaskFail(finalTask1, -1);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shows the error info for the code at once and delivers the failure to the task's order
     * listener later, through RxJavaUtils.Wait(0).
     */
    protected void setTaskFail(Task task, int result) {
        QvOpenComHelper.showErrorCodeInfo(result);
        RxJavaUtils.Wait(0, () -> task.getOrderListener().onResult(new QvResult<>(result)));
    }

    /**
     * Builds a fresh device from the reply and merges it into the list and the cache. With null
     * content the listener gets -1 and nothing changes. The listener always receives the new
     * device object, including when it was deleted.
     */
    private void dealWithDynamicPwd(DevDynamicPwdResp devDynamicPwdResp, final LoadListener<QvDevice> listener) {
        DevDynamicPwdResp.Content content = devDynamicPwdResp.getContent();
        if (content != null) {
            ShareAccess shareAccess = new ShareAccess();
            LogUtil.i("DevDynamicPwdResp:" + content.toString());
            QvDevice qvDevice = new QvDevice();
            qvDevice.setUmid(content.getDeviceid());
            qvDevice.setDataEncodeKey(content.getDataEncodeKey());
            qvDevice.setPwdExpiredTime(content.getPwdExpired());
            qvDevice.setTransparentBasedata(content.getTransparentBasedata());

            qvDevice.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
            qvDevice.setDefaultOutAuthcode(content.getDefaultOutAuthCode());
            qvDevice.setPowers(content.getPowers());
            qvDevice.setWeekdays(content.getWeekdays());
            qvDevice.setPeriods(content.getPeriods());

            qvDevice.setAuthCode(content.getAuthCode());
            // Share details are copied only when sub-shares are accepted, and fromShare only when
            // the reply has one.
            if (SDKConfig.ACCEPT_SUB_SHARE) {
                if (content.getFromShare() != null) {
                    qvDevice.setFromShare(content.getFromShare());
                }
                qvDevice.setShareMode(content.getShareMode());
            }

            QvDevice oldDevice = QvVariates.getDirectDevice(content.getDeviceid());

            // The cloud type comes from the reply when present, otherwise from the existing
            // device, and defaults to 1 for an unknown device.
            if (content.getIsHsDevice() != null) { //云类型优先用接口返回的
                qvDevice.setDeviceCloudTypeInfo(content.getIsHsDevice());
            } else if (oldDevice == null) {
                LogUtil.i("old device is null");
                qvDevice.setCloudType(1);
            } else {
                LogUtil.i("old device :" + oldDevice.getCloudType());
                qvDevice.setCloudType(oldDevice.getCloudType());
            }
            LogUtil.i("device type:" + qvDevice.getCloudType());
            // Types 2, 3 and 4 and type 8 store the dynamic password through device-helper
            // methods; every other type stores it as the plain password.
            switch (qvDevice.getCloudType()) {
                case 2:
                case 3:
                case 4:
                    QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    break;
                case 8:
                    QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    break;
                default:
                    qvDevice.setPassword(content.getDynamicPwd());
                    break;
            }
            boolean isPassWordOut = false;
            boolean isUpdateCache = false;
            if (oldDevice != null) {
                if (oldDevice.getModifyDevicePasswordCache() != null) {
                    oldDevice.setModifyDevicePasswordCache(null);
                }
                // A missing or different key or password marks the device for an info refresh;
                // this flag can only be set when oldDevice exists.
                if (oldDevice.getDataEncodeKey() == null ||
                        !oldDevice.getDataEncodeKey().equals(content.getDataEncodeKey()) ||
                        oldDevice.getPassword() == null ||
                        !oldDevice.getPassword().equals(qvDevice.getPassword())) {
                    isPassWordOut = true;
                }
                // Share access is rebuilt only when both sides have it. A changed switch or enable
                // flag also triggers the refresh, while support and failure fields are kept from
                // the old device.
                if (oldDevice.getShareAccess() != null && content.getShareAccess() != null) {
                    if (oldDevice.getShareAccess().shareAccessSwitch != content.getShareAccess()._switch || oldDevice.getShareAccess().shareAccessEnable != content.getShareAccess().enable) {
                        isPassWordOut = true;
                    }
                    shareAccess.shareAccessEnable = content.getShareAccess().enable;
                    shareAccess.shareAccessSwitch = content.getShareAccess()._switch;
                    shareAccess.shareAccessAlarm = content.getShareAccess().alarm;
                    shareAccess.support = oldDevice.getShareAccess().support;
                    shareAccess.failCode = oldDevice.getShareAccess().failCode;
                    shareAccess.failMsg = oldDevice.getShareAccess().failMsg;
                    qvDevice.setShareAccess(shareAccess);
                }
            }
            // For example, a type-1 device whose reply has an empty expiry is deleted instead of
            // updated. Otherwise an existing device is updated and keeps its attachment info; an
            // unknown device is not added here.
            if (qvDevice.getCloudType() == 1 && TextUtils.isEmpty(qvDevice.getPwdExpiredTime())) {
                QvVariates.deleteDevice(qvDevice);
            } else {
                if (oldDevice != null) {
                    QvVariates.updateDevice(oldDevice, qvDevice, true);
                    QvDeviceHelper.getInstance().updateAttachmentInfo(devDynamicPwdResp);
                    qvDevice.setQvDeviceAttachmentInfo(oldDevice.getQvDeviceAttachmentInfo());
                }
            }
            if (isPassWordOut) {
                QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
            }

            // The cache is rewritten only when an entry already exists and its key or password
            // differs; a device with no cache entry does not get one here.
            QvDeviceCache qvDeviceCache = QvVariates.getDeviceCache(qvDevice.getUmid());
            if (qvDeviceCache != null) {
                if (qvDeviceCache.getDataEncodeKey() == null ||
                        !qvDeviceCache.getDataEncodeKey().equals(content.getDataEncodeKey()) ||
                        qvDeviceCache.getPassword() == null ||
                        !qvDeviceCache.getPassword().equals(qvDevice.getPassword())) {
                    isUpdateCache = true;
                }
            }
            if (isUpdateCache) {
                QvDeviceCache deviceCache = new QvDeviceCache(qvDevice.getUmid(), qvDevice.getPassword(), qvDevice.getDataEncodeKey(), qvDevice.getPwdExpiredTime(), qvDevice.getProtocolType(), qvDevice.getTransparentBasedata(), qvDevice.getAuthCode());
                // In multiple-account mode the cache entry also keeps share access and cloud type.
                if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                    deviceCache.setShareAccess(qvDevice.getShareAccess());
                    deviceCache.setCloudType(qvDevice.getCloudType());
                }
                QvVariates.updateCacheDevice(deviceCache);
            }
            listener.onResult(new QvResult<>(qvDevice));
        } else {
            listener.onResult(new QvResult<>(-1));
        }
    }

    /**
     * Applies a cloud-doorbell device update. A null device yields -1.
     */
    private void dealWithCloudDoorbellInfoChange(QvDevice device, final LoadListener<QvDevice> listener) {
        if (device != null) {
            LogUtil.i("dealWithCloudDoorbellInfoChange:");
            // With an entrance id: an empty umid deletes that entrance's device, a new umid adds
            // it, and a different umid replaces the old one, each returning at once. The same umid
            // falls through to the normal merge below.
            if (!TextUtils.isEmpty(device.getEntranceDeviceId())) { //更新访客机
                if (TextUtils.isEmpty(device.getUmid())) { //删除访客机
                    QvDevice oldDevice = QvVariates.getDeviceByEntranceId(device.getEntranceDeviceId());
                    if (oldDevice != null) {
                        String umid = oldDevice.getUmid();
                        QvDeviceHelper.getInstance().updateDeviceInfo(umid);
                        QvVariates.removeOldCloudDoorbellDevice(oldDevice);
                    }
                    listener.onResult(new QvResult<>(device));
                    return;
                } else if (!TextUtils.isEmpty(device.getUmid())) { //添加或修改访客机
                    QvDevice oldDevice = QvVariates.getDeviceByEntranceId(device.getEntranceDeviceId());
                    if (oldDevice == null) { //添加访客机
                        QvVariates.addNewCloudDoorbellDevice(device);
                        listener.onResult(new QvResult<>(device));
                        return;
                    } else if (!device.getUmid().equals(oldDevice.getUmid())) { //更换访客机
                        QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
                        QvVariates.removeOldCloudDoorbellDevice(oldDevice);
                        QvVariates.addNewCloudDoorbellDevice(device);
                        listener.onResult(new QvResult<>(device));
                        return;
                    }
                }
            }

            // Same key and password comparison as dealWithDynamicPwd, but the device is merged
            // with the two-argument updateDevice, and an unknown umid only touches the cache.
            QvDevice oldDevice = QvVariates.getDirectDevice(device.getUmid());
            boolean isPasswordChange = false;
            if (oldDevice != null) {
                if (oldDevice.getModifyDevicePasswordCache() != null) {
                    oldDevice.setModifyDevicePasswordCache(null);
                }
                if (oldDevice.getDataEncodeKey() == null ||
                        !oldDevice.getDataEncodeKey().equals(device.getDataEncodeKey()) ||
                        oldDevice.getPassword() == null ||
                        !oldDevice.getPassword().equals(device.getPassword())) {
                    isPasswordChange = true;
                }
            }

            if (oldDevice != null) {
                QvVariates.updateDevice(oldDevice, device);
            }
            if (isPasswordChange) {
                QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
            }
            QvDeviceCache qvDeviceCache = QvVariates.getDeviceCache(device.getUmid());
            if (qvDeviceCache != null) {
                if (qvDeviceCache.getDataEncodeKey() == null ||
                        !qvDeviceCache.getDataEncodeKey().equals(device.getDataEncodeKey()) ||
                        qvDeviceCache.getPassword() == null ||
                        !qvDeviceCache.getPassword().equals(device.getPassword())) {
                    QvDeviceCache deviceCache = new QvDeviceCache(device.getUmid(), device.getPassword(), device.getDataEncodeKey(), device.getPwdExpiredTime(), device.getProtocolType(), device.getTransparentBasedata(), device.getAuthCode());
                    QvVariates.updateCacheDevice(deviceCache);
                }
            }
            listener.onResult(new QvResult<>(device));
        } else {
            listener.onResult(new QvResult<>(-1));
        }
    }

    /**
     * An empty id returns without calling the listener, so the caller never gets a result;
     * otherwise the unbind is applied and 0 reported.
     */
    private void dealWithCloudDoorbellUnbind(String licensesId, final SimpleLoadListener simpleLoadListener) {
        if (TextUtils.isEmpty(licensesId)) {
            return;
        }
        LogUtil.i("dealWithCloudDoorbellUnbind:" + licensesId);
        QvVariates.unbindCloudDoorbellDevice(licensesId);
        simpleLoadListener.onResult(0);
    }

    /**
     * Both ids are required; if either is empty the method returns without any callback.
     */
    private void dealWithCloudDoorbellEntranceDelete(String deviceId, String entranceId, final SimpleLoadListener simpleLoadListener) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(entranceId)) {
            return;
        }
        LogUtil.i("dealWithCloudDoorbellEntranceDelete:" + deviceId + "  entranceId:" + entranceId);
        QvVariates.deleteEntranceCloudDoorbellDevice(deviceId, entranceId);
        simpleLoadListener.onResult(0);
    }
}
