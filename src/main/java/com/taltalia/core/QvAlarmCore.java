/*
 * Keeps a session with an alarm server and wraps its requests as RxJava Observables: deleting,
 * querying and marking alarm records, reading and writing push settings and schedules, and logging
 * out. Most requests start with checkLogin or checkLoginJson. These reuse the session while the
 * static isLogin flag is set and savedTime is within maxAge, and otherwise run loginAlarm first.
 * The single instance holds the connect URL and CA flag, which getAlarmApi fills lazily and clear
 * empties; isLogin, savedTime, maxAge and the startingLogin counter are static and shared. Many
 * requests end with a retry predicate that resets state, may re-search the server and sleeps
 * before at most one more attempt. Logout first waits until no login is counted in startingLogin.
 */
package com.taltalia.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.compat.QvCompatManager2;
import com.taltalia.openapi.QvOpenApiTdkSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.AlarmJsonRequestHelper;
import com.taltalia.qvweb.Alarm.AlarmRequestHelper;
import com.taltalia.qvweb.Alarm.QvPushHelper;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.api.AlarmJsonApi;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmAppCallRespContent;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmClientConfigV2RespContent;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmJsonBaseResp;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmJsonCommonResp;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmDeviceListUnreadQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;
import com.taltalia.qvweb.device.entity.QvAlarmClientConfigV2Info;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.device.entity.QvAppCallAlarmInfo;
import com.taltalia.qvweb.device.entity.QvSetAppCallAlarmRecordStateInfo;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq;
import com.taltalia.qvweb.openapitdk.bean.request.ServerTypeToken;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.QvCACertificationUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import kotlin.Pair;

import retrofit2.HttpException;

public class QvAlarmCore {
    /**
     * Base URL for the alarm API clients. An empty value makes the next getAlarmApi or
     * getAlarmJsonApi call fetch it again from the location manager. loginAlarm persists it with
     * the session, and alarmSendTestMessage reads it directly without that lazy fill.
     */
    private String currentConnectUrl;
    /**
     * Passed to the Retrofit factories together with currentConnectUrl. It is set alongside the
     * URL and reset to false by clear().
     */
    private boolean needCA;
    /**
     * Used as retry(times, predicate), so a failing chain is resubscribed at most once, and only
     * if the predicate returns true.
     */
    private static final int ALARM_RETRY_COUNT = 1;
    /**
     * Static and shared by every request. It becomes true only after a successful login response
     * in loginAlarm. It is reset when a login starts, by clear(), by the retry predicates, and on
     * result 1012 in getAlarmPushTime and getAlarmQueryResp.
     */
    private static boolean isLogin = false;

    /**
     * Session lifetime in seconds, as read by isInLimitedTime, which counts a session as expired
     * 10 s early. It is public and this class never assigns it. With the default 0 the threshold
     * is (0 - 10) * 1000 = -10000 ms, so every check reports expiry and a new login follows.
     */
    public static int maxAge = 0;
    /**
     * Number of loginAlarm runs in progress. startLoginAlarm raises it and stopLoginAlarm lowers
     * it. alarmServerLogout polls it until it reaches zero.
     */
    private static final AtomicInteger startingLogin = new AtomicInteger(0);
    /**
     * Starts true, and while it is true checkAlarmRetry refuses every retry. In this class, only
     * getAlarmQueryResp sets it to false, after a 1012 result.
     */
    public static volatile boolean isLogoutAlarm = true;

    /**
     * Stays 0 until the first successful login. isInLimitedTime measures elapsed time from this
     * value.
     */
    public static long savedTime = 0L;//保存login时间戳 单位:ms

    private SimpleLoadListener userLoginSimpleLoadListener;

    /**
     * The constructor is private, so the only instance is the one SingletonHolder creates.
     */
    private QvAlarmCore(){}

    /**
     * The holder class is initialised on first access to getInstance, and Java class
     * initialisation runs once, so the instance is created lazily and exactly once.
     */
    private static class SingletonHolder{
        private static final QvAlarmCore instance = new QvAlarmCore();
    }

    public static QvAlarmCore getInstance(){
        return SingletonHolder.instance;
    }


    /**
     * Increments the in-progress login count and logs the new value. Every call must be matched by
     * stopLoginAlarm, or alarmServerLogout keeps waiting until its 30-second limit.
     */
    public static void startLoginAlarm() {
        LogUtil.i("startLoginAlarm:"+startingLogin.incrementAndGet());
    }

    /**
     * Decrements the in-progress login count. loginAlarm calls it once on the final success or
     * error.
     */
    public static void stopLoginAlarm() {
        LogUtil.i("stopLoginAlarm:"+startingLogin.decrementAndGet());
    }



    /**
     * Writes the values into the global SDKVariates, where the request helpers and later logins
     * read them. The log prints ALARM_CLIENT_ID, which this method does not set.
     */
    public void initParams(String cid, int clientType, String uuid, String notifyLanguage) {
        SDKVariates.CID = cid;
        SDKVariates.CLIENT_TYPE = clientType;
        SDKVariates.UUID = uuid;
        SDKVariates.NOTIFY_LANGUAGE = notifyLanguage;
        LogUtil.i("client id = " + SDKVariates.ALARM_CLIENT_ID);
    }

    /**
     * Maps the flag to token type 1 when true and 0 when false. loginAlarm passes this value to
     * getClientInfo, and initCid uses it to choose the push platform.
     */
    public void setUserFcmPush(boolean useFcm) {
        SDKVariates.PUSH_TOKEN_TYPE = useFcm ? 1 : 0;
    }

    /**
     * Synchronized like getAlarmApi and getAlarmJsonApi, so the URL and CA flag are never read
     * half-reset. Emptying the URL forces the next API lookup to resolve the server again, and the
     * cached test API is dropped. Cookies, savedTime and the persisted login info are left as they
     * are.
     */
    public synchronized void clear() {
        currentConnectUrl = "";
        needCA = false;
        isLogin = false;
        RetrofitUtil.alarmTestApi = null;
    }

    /**
     * 登录告警服务器
     */
    public Observable<Integer> loginAlarm() {
        // Runs at call time, not at subscription, so checkLogin treats the session as invalid from
        // the moment a login is built.
        isLogin = false;

        // Without a user, the login and the comparison with the last account use the account id
        // "0".
        QvUser user = QvVariates.getUser();
        String accountId = user != null ? user.getId() : "0";

        LogUtil.i("alarm login account id: "+ accountId);

        // Read once when loginAlarm is called. The same client info is reused if the chain is
        // retried.
        QvCompatManager2.PushClientInfo tmpClientInfo = SDKVariates.getCompatManager2().getClientInfo(accountId);

        // A one-element array, because lambdas can only capture effectively final variables. It
        // records whether this login has already incremented startingLogin, so a retried pass does
        // not count it twice, and the single stopLoginAlarm call in onNext or onError keeps the
        // counter balanced.
        boolean[] logined = {false};
        // Nothing runs until the returned Observable is subscribed. The inner chain is subscribed
        // inside and forwards its single result or error to this outer emitter. A different
        // previous account is logged out first, and only then does the login request run.
        return Observable.create(emitter->{
            //注销上一个告警账号 当前账号与上一个告警账号不一致时
            logoutLastAccount(accountId)
                    .subscribeOn(Schedulers.io())
                    .flatMap(integer -> {
                        // Only the first pass through this step counts the login. A retry after
                        // checkAlarmLoginRetry passes here again but does not increment.
                        if(!logined[0]) {
                            startLoginAlarm();
                            logined[0] = true;
                        }

                        // Resolves the URL lazily. After a retry predicate has called clear() and
                        // re-searched the service, this picks up the new address.
                        return getAlarmApi();
                    })
                    .flatMap(info -> SDKVariates.getCompatManager().getClientInfo(info,SDKVariates.PUSH_TOKEN_TYPE,accountId))
                    .flatMap(info -> info.getAlarmApi().loginAlarm(AlarmRequestHelper.getLoginReq(info,tmpClientInfo)))
                    .flatMap(resp ->Observable.<Integer>create(emitter1 -> {
                        // A response without a header becomes error -1. The retry predicate then
                        // tries to parse the error message as an integer code.
                        if (resp.getHeader() == null) {
                            EmitterUtils.onError(emitter1, -1);
                            return;
                        }
                        if (resp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter1, resp.getHeader().getResult());
                            return;
                        }
                        // Server details are optional. When the content or its hs block is
                        // missing, login still succeeds without updating the alarm info.
                        if (resp.getContent() != null && resp.getContent().getHs() != null) {
                            AlarmLoginResp.Hs hs = resp.getContent().getHs();
                            SDKVariates.getCompatManager().setAlarmInfo(hs.getRecord(), hs.getServiceIp(), hs.getCustom(), hs.getType(), hs.getServicePort());
                        }
                        //save current alarm login account,region,ip
                        SpUtil.getInstance().setCurrentAlarmLoginInfo(currentConnectUrl, accountId, SDKVariates.ALARM_CLIENT_ID, QvLocationManager.getInstance().getCurrentRegionId(), needCA);
                        // Setting the flag and the timestamp together lets checkLogin skip logging
                        // in again until about maxAge - 10 seconds have passed.
                        isLogin = true;
                        savedTime = System.currentTimeMillis();//记录本次登录时间戳
                        emitter1.onNext(0);
                        emitter1.onComplete();
                    })).subscribeOn(Schedulers.io())
                    .retry(ALARM_RETRY_COUNT, checkAlarmLoginRetry())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // Because retries happen upstream, only the final outcome of the chain
                            // reaches this observer, so the counter drops exactly once per login.
                            stopLoginAlarm();
                            emitter.onNext(0);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The login error reaches the caller only after any retry has also
                            // failed.
                            stopLoginAlarm();
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });
    }

    /**
     * Acts only when a new, non-empty push token differs from the stored CID. With a logged-in
     * account it logs in to the alarm server again in the background and then registers the token.
     * Without one, it refreshes the token for account "0" only in no-login mode with V2 tokens,
     * when a client id exists and no no-login user name is stored.
     */
    public void initCid(String cid) {
        // An empty token, or the same token again, does nothing, so repeated calls with one token
        // cause no extra logins.
        if (!TextUtils.isEmpty(cid)&&!cid.equals(SDKVariates.CID)) {
            SDKVariates.CID = cid;
            if(!TextUtils.isEmpty(SDKVariates.ACCOUNT_ID)){
                // The login result is only logged; the caller receives nothing from this call.
                loginAlarm().subscribe(new QvSimpleObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        LogUtil.i("init alarm ret "+integer);
                    }
                });

                // With V2 tokens the helper refreshes the token for the account. Otherwise a
                // one-entry token list is sent through the open API.
                if(SDKConfig.SUPPORT_PUSH_TOKEN_V2){
                    QvPushHelper.refreshToken(SDKVariates.ACCOUNT_ID);
                }
                else {
                    //OPEN API 推送更新token
                    QvUser user = QvVariates.getUser();
                    if (user != null) {
                        List<ServerTypeToken> tokens = new ArrayList<>(1);
                        // Pairs the push platform chosen from PUSH_TOKEN_TYPE with the new CID.
                        tokens.add(new ServerTypeToken(SDKConst.getPushPlatform(SDKVariates.PUSH_TOKEN_TYPE), SDKVariates.CID));
                        // Appending "" turns APP_ID into the string the request expects.
                        PushRegisterTokenReq registerTokenReq = new PushRegisterTokenReq(SDKVariates.APP_ID+"", SDKVariates.ALARM_CLIENT_ID, tokens);
                        LogUtil.i("registerTokenReq to string:", registerTokenReq.toString());
                        QvOpenApiTdkSDK.INSTANCE.pushToken(registerTokenReq, result -> LogUtil.i("push server onLogin pushToken result:", result + ""));
                    }
                }
            }
            else if(SDKConfig.SUPPORT_PUSH_TOKEN_V2 && SDKConfig.isNoLoginMode()
                    && !TextUtils.isEmpty(SDKVariates.ALARM_CLIENT_ID)
                    && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())){
                // Marks that this refresh is a no-login token push before it runs.
                LogUtil.i("no login mode push token");
                SDKVariates.isNoLoginModeAndNoUserNamePushToken = true;
                QvPushHelper.refreshToken("0");
            }
        }
    }



    /**
     * Stores the listener, replacing any listener set earlier.
     */
    public void addUserLoginSimpleLoadListener(SimpleLoadListener loadListener) {
        this.userLoginSimpleLoadListener = loadListener;
    }



    /**
     * ================告警相关接口====================
     */

    /**
     * 检查是否还在max-age限定时间内
     * @return true在限定时间内，不需要重新登录
     */
    private static boolean isInLimitedTime() {
        // Example: maxAge 3600 gives a threshold of 3590000 ms. An elapsed time of 3590001 ms
        // reports expiry and clears the alarm cookie, while 3589999 ms keeps the session. Expiry
        // clears the cookie as a side effect.
        long currentTime = System.currentTimeMillis();
        if(currentTime - savedTime > (maxAge-10)*1000L) {
            LogUtil.i("alarm time out: "+ (currentTime - savedTime) + " maxAge:"+maxAge);
            CookieHelper.getInstance().clearAlarmCookie();
            return false;
        }
        return true;
    }

    /**
     * Observable.just plus flatMap delays the decision until subscription. The login state is
     * therefore checked on every subscription, including the one a retry makes after its predicate
     * has reset isLogin. isInLimitedTime is only reached, and can only clear the cookie, when
     * isLogin is true.
     */
    private Observable<AlarmApi> checkLogin() {
        return Observable.just(0).subscribeOn(Schedulers.io()).flatMap(integer -> {
            if (isLogin && isInLimitedTime()) {
                return getAlarmApi();
            }
            // The login result value is discarded. The API is fetched only after login, so any URL
            // that login resolved is used.
            return loginAlarm().flatMap(integer1 -> getAlarmApi());
        });
    }

    /**
     * Same decision as checkLogin, but returns the JSON-body API used by sendJsonData and the V2
     * settings calls.
     */
    private Observable<AlarmJsonApi> checkLoginJson() {
        return Observable.just(0).subscribeOn(Schedulers.io()).flatMap(integer -> {
            if (isLogin && isInLimitedTime()) {
                return getAlarmJsonApi();
            }
            return loginAlarm().flatMap(integer1 -> getAlarmJsonApi());
        });
    }

    /**
     * The first call after clear() resolves the URL and CA flag from the location manager with
     * argument 1. The retry predicates and the logout lookup pass the same argument. Later calls
     * reuse the cached pair until clear() runs.
     */
    public synchronized Observable<AlarmApi> getAlarmApi() {
        if (TextUtils.isEmpty(currentConnectUrl)){
            currentConnectUrl = QvLocationManager.getInstance().getCurrentUrl(1);
            needCA = QvLocationManager.getInstance().getCurrentUrlNeedCA(1);
        }
        return RetrofitUtil.getAlarmApi(currentConnectUrl, needCA);
    }

    /**
     * Shares the URL and CA cache with getAlarmApi, so both API kinds talk to the same server.
     */
    public synchronized Observable<AlarmJsonApi> getAlarmJsonApi() {
        if (TextUtils.isEmpty(currentConnectUrl)){
            currentConnectUrl = QvLocationManager.getInstance().getCurrentUrl(1);
            needCA = QvLocationManager.getInstance().getCurrentUrlNeedCA(1);
        }
        return RetrofitUtil.getAlarmJsonApi(currentConnectUrl, needCA);
    }

    // 重新登录
    private Predicate<Throwable> checkAlarmLoginRetry() {
        // Used only by loginAlarm. TLS errors update the CA certificates and stop retrying. An
        // HTTP error supplies its status code, and any other error has its message parsed as an
        // integer. A parse failure leaves the code at 0. A code other than 404 resets all state,
        // re-searches the service and, for non-Qv logins, refreshes the third-party login before
        // waiting. A 404 only drops the cookie and the login flag. Either path retries only if its
        // sleep is not interrupted.
        return throwable -> {
            boolean retry = false;
            int errorCode = 0;
            try {
                // Returning false here ends retrying, so the caller gets the TLS error after the
                // certificates are updated.
                if (throwable instanceof SSLException) {
                    QvCACertificationUtil.INSTANCE.updateCACertification();
                    return false;
                } else if (throwable instanceof HttpException) {
                    HttpException e = (HttpException) throwable;
                    errorCode = e.response().code();
                } else {
                    // Example: a message of "1012" gives code 1012 and takes the non-404 branch. A
                    // message of "timeout" or null throws NumberFormatException, which is caught,
                    // leaves the code at 0, and also takes the non-404 branch.
                    errorCode = Integer.parseInt(throwable.getMessage());
                }
            } catch (Exception ignored) {
            }
            LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + errorCode);
            if (errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                isLogin = false;
                // clear() empties the URL, so the retried login resolves the server again after
                // researchCurrentService has run.
                clear();
                QvLocationManager.getInstance().researchCurrentService(1);
                // When the account is not a Qv login and a user exists, the third-party login is
                // checked again; its result is only logged. The 3-second sleep is added to the
                // 2-second pause below, so this path waits 5 s before the retry. An interrupted
                // sleep cancels the retry.
                if(!SpUtil.getInstance().isQvAccountLogin()){
                    QvUser qvUser = QvVariates.getUser();
                    if(qvUser!=null){
                        SDKVariates.getThirdPartyLogin().checkLogin(qvUser,u-> LogUtil.i("alarm relogin:" + u.getCode()));
                        try {
                            Thread.sleep(3000);
                        } catch (Exception ignored) {
                            return false;
                        }
                    }
                }
                // Thread.sleep blocks the thread evaluating the predicate, which is the io thread
                // the chain subscribes on. retry becomes true only after the full pause.
                try {
                    Thread.sleep(2000);
                    retry = true;
                } catch (Exception ignored) {
                }
            } else {
                // A 404 keeps the resolved server and CA flag. Only the cookie and the login flag
                // are dropped, so the retry logs in again at the same address.
                CookieHelper.getInstance().clearAlarmCookie();
                isLogin = false;
                try {
                    Thread.sleep(2000);
                    retry = true;
                } catch (Exception ignored) {

                }
            }

            return retry;
        };
    }

    //登出失败重试，如404
    private Predicate<Throwable> checkAlarmLogoutRetry() {
        // Used only by alarmServerLogout1. It classifies errors exactly like checkAlarmLoginRetry
        // and also refuses to retry after a TLS error. A code other than 404 clears the cookie,
        // runs clear() and re-searches the service, then waits 1 s. A 404 clears the cookie and
        // login flag, then waits 2 s. There is no third-party relogin on this path.
        return throwable -> {
            boolean retry = false;
            int errorCode = 0;
            try {
                if (throwable instanceof SSLException) {
                    QvCACertificationUtil.INSTANCE.updateCACertification();
                    return false;
                } else if (throwable instanceof HttpException) {
                    HttpException e = (HttpException) throwable;
                    errorCode = e.response().code();
                } else {
                    errorCode = Integer.parseInt(throwable.getMessage());
                }
            } catch (Exception ignored) {
            }
            LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + errorCode);
            if (errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                CookieHelper.getInstance().clearAlarmCookie();
                clear();
                QvLocationManager.getInstance().researchCurrentService(1);
                try {
                    Thread.sleep(1000);
                    retry = true;
                } catch (Exception ignored) {
                }
            } else {
                CookieHelper.getInstance().clearAlarmCookie();
                isLogin = false;
                try {
                    Thread.sleep(2000);
                    retry = true;
                } catch (Exception ignored) {

                }
            }
            return retry;
        };
    }

    /**
     * Used by most record and settings requests. It first refuses to retry while isLogoutAlarm is
     * true. Otherwise it follows the same branches and waits as checkAlarmLogoutRetry: 1 s with a
     * full reset for codes other than 404, and 2 s with only the cookie and flag cleared for 404.
     */
    private Predicate<Throwable> checkAlarmRetry() {
        return throwable -> {
            // isLogoutAlarm starts true, so these requests are not retried until it is set to
            // false.
            if (isLogoutAlarm) {
                LogUtil.i("checkAlarmRetry filter,is logout alarm");
                return false;
            }
            boolean retry = false;
            int errorCode = 0;
            try {
                if (throwable instanceof SSLException) {
                    QvCACertificationUtil.INSTANCE.updateCACertification();
                    return false;
                } else if (throwable instanceof HttpException) {
                    HttpException e = (HttpException) throwable;
                    errorCode = e.response().code();
                } else {
                    errorCode = Integer.parseInt(throwable.getMessage());
                }
            } catch (Exception ignored) {
            }
            LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + errorCode);
            if (errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                CookieHelper.getInstance().clearAlarmCookie();
                clear();
                QvLocationManager.getInstance().researchCurrentService(1);
                try {
                    Thread.sleep(1000);
                    retry = true;
                } catch (Exception ignored) {
                }
            } else {
                CookieHelper.getInstance().clearAlarmCookie();
                isLogin = false;
                try {
                    Thread.sleep(2000);
                    retry = true;
                } catch (Exception ignored) {

                }
            }
            return retry;
        };

    }

    /**
     * Shared pattern for the request methods below: checkLogin supplies a logged-in API, the
     * request is sent, a non-zero header result becomes an error carrying that code, and success
     * emits 0. The retry resubscribes the whole chain, including checkLogin, so a predicate that
     * cleared isLogin causes a fresh login before the second attempt.
     */
    public Observable<Integer> deleteAlarmList(List<String> idList) {
        return checkLogin().flatMap(apiService -> apiService.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(idList)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Deletes records selected by account, device channel, event type and time for a list of
     * warning ids. It uses the same login, result check and single retry as deleteAlarmList.
     */
    public Observable<Integer> delAlarmList(String accountId, String devIdChannel, String eventType, List<String> listWarnId, String time) {
        return checkLogin().flatMap(apiService -> apiService.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(accountId, devIdChannel, eventType, listWarnId, time)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * The same delete with a single warning id string, which is passed as it is to the matching
     * request-builder overload.
     */
    public Observable<Integer> delAlarmList(String accountId, String devIdChannel, String eventType, String listWarnId, String time) {
        return checkLogin().flatMap(apiService -> apiService.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(accountId, devIdChannel, eventType, listWarnId, time)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * delType is unboxed while the request is built inside flatMap. A null delType therefore
     * throws NullPointerException there and reaches the subscriber as an error, subject to
     * checkAlarmRetry.
     */
    public Observable<Integer> delAlarmList(String accountId, String devIdChannel, String eventType, Integer delType) {
        return checkLogin().flatMap(apiService -> apiService.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(accountId, devIdChannel, eventType, delType.intValue())))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sends a caller-built delete request through the same checked, retried path.
     */
    public Observable<Integer> delAlarmList(AlarmListDelReqContent req) {
        return checkLogin().flatMap(apiService -> apiService.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(req)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 获取告警信息，date 为空时不按日期过滤
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, String devId, String chNum,
                                                 String alarmType, String date, Integer eventMode) {
        // An empty or null date means no time range, and both bounds are passed as empty strings.
        // A date D becomes the range "D 00:00:00" to "D 23:59:59", covering that whole day.
        String startTime;
        String endTime;
        if (TextUtils.isEmpty(date)) {
            startTime = "";
            endTime = "";
        } else {
            startTime = date.concat(" 00:00:00");
            endTime = date.concat(" 23:59:59");
        }
        return queryAlarmInfo(accountId, currentPage, pageSize, devId, chNum, alarmType, startTime, endTime, eventMode);
    }

    /**
     * 获取告警信息
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, String devId, String chNum,
                                                 String alarmType, String startTime, String endTime, Integer eventMode) {
        // Wraps the single device and alarm type into one-element lists. A null devId or alarmType
        // gives a list holding null, not an empty list.
        List<String> devIds = new ArrayList<>(1);
        devIds.add(devId);

        List<String> alarmTypes = new ArrayList<>(1);
        alarmTypes.add(alarmType);
        return queryAlarmInfo(accountId, currentPage, pageSize, devIds, chNum, alarmTypes, startTime, endTime, eventMode, null);
    }

    /**
     * 获取告警信息
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, String devId,
                                                 String alarmType, String startTime, String endTime, Integer eventMode, String source) {
        // The source is wrapped the same way, so a null source becomes a one-element list
        // containing null.
        List<String> devIds = new ArrayList<>(1);
        devIds.add(devId);

        List<String> alarmTypes = new ArrayList<>(1);
        alarmTypes.add(alarmType);

        ArrayList<String> sourceList = new ArrayList<>(1);
        sourceList.add(source);
        return queryAlarmInfo(accountId, currentPage, pageSize, devIds, alarmTypes, startTime, endTime, eventMode, sourceList);
    }

    /**
     * 获取告警信息
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, List<String> devIdList,
                                                 List<String> alarmTypes, String startTime, String endTime, Integer eventMode,
                                                 List<String> sourceList) {
        // Passes a null channel number to the full list-based query.
        return queryAlarmInfo(accountId, currentPage, pageSize, devIdList, null, alarmTypes, startTime, endTime, eventMode, sourceList);
    }

    /**
     * Central query for this parameter set. Each server item is copied into a QvAlarmMsgItem, and
     * the paging and unread totals are copied onto the QvAlarmMsg. The record and alarm list in
     * the content are read without null checks.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, List<String> devIdList, String chNum,
                                                 List<String> alarmTypes, String startTime, String endTime, Integer eventMode,
                                                 List<String> sourceList) {
        return checkLogin().flatMap(apiService -> apiService.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(accountId, currentPage, pageSize, devIdList, chNum, alarmTypes, startTime, endTime, eventMode, sourceList)))
                .flatMap(resp -> Observable.<QvAlarmMsg>create(emitter -> {
                    // This response type exposes its header as getRespHeader.
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getRespHeader().getResult());
                        return;
                    }

                    QvAlarmMsg qvAlarmMsg = new QvAlarmMsg();
                    List<AlarmListQueryResp.AlarmItem> queryAlarmItems = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> list = new ArrayList<>();
                    for (AlarmListQueryResp.AlarmItem queryAlarmItem : queryAlarmItems) {
                        QvAlarmMsgItem qvAlarmMsgItem = new QvAlarmMsgItem();
                        qvAlarmMsgItem.setId(queryAlarmItem.getId());
                        qvAlarmMsgItem.setAlarmId(queryAlarmItem.getAlarmid());
                        String userHouseId = queryAlarmItem.getUserhouseid();
                        // When the item carries a user house id, the device id becomes devid + "￥"
                        // + house id. Example: devid "A1" and house id "H9" give "A1￥H9". An empty
                        // house id leaves "A1".
                        String deviceId = TextUtils.isEmpty(userHouseId)?queryAlarmItem.getDevid():(queryAlarmItem.getDevid() + "￥" + userHouseId);
                        qvAlarmMsgItem.setDevId(deviceId);
                        qvAlarmMsgItem.setChNum(queryAlarmItem.getChno());
                        qvAlarmMsgItem.setChName(queryAlarmItem.getChname());
                        qvAlarmMsgItem.setEvent(queryAlarmItem.getEvent());
                        qvAlarmMsgItem.setTime(queryAlarmItem.getTime());
                        qvAlarmMsgItem.setAlarmState(queryAlarmItem.getAlarmstate());
                        qvAlarmMsgItem.setAlarmInfo(queryAlarmItem.getAlarminfo());
                        qvAlarmMsgItem.setMsgState(queryAlarmItem.getMsgstate());
                        qvAlarmMsgItem.setMsgSaveType(queryAlarmItem.getMsgsavetype());
                        qvAlarmMsgItem.setDevtype(queryAlarmItem.getDevtype());
                        qvAlarmMsgItem.setPanelAnswered(queryAlarmItem.getPanelAnswered());

                        qvAlarmMsgItem.setSubCode(queryAlarmItem.getSubcode());
                        // Sensor fields are copied only when the item has a sensor block;
                        // otherwise they stay at their defaults.
                        if(queryAlarmItem.getSensor() != null) {
                            qvAlarmMsgItem.setSensorChannel(queryAlarmItem.getSensor().getChannel());
                            qvAlarmMsgItem.setSensorId(queryAlarmItem.getSensor().getId());
                            qvAlarmMsgItem.setSensorName(queryAlarmItem.getSensor().getName());
                        }

                        qvAlarmMsgItem.setSource(queryAlarmItem.getSource());
                        qvAlarmMsgItem.setSourceName(queryAlarmItem.getSourceName());
                        qvAlarmMsgItem.setResUrl(queryAlarmItem.getResUrl());
                        qvAlarmMsgItem.setSubResUrl(queryAlarmItem.getSubResUrl());
                        list.add(qvAlarmMsgItem);
                    }
                    // The page list is followed by the totals and filters that the server sends
                    // with the page.
                    qvAlarmMsg.setList(list);
                    qvAlarmMsg.setMaxId(resp.getContent().getMaxid());
                    qvAlarmMsg.setUnreadCnt(resp.getContent().getUnreadcnt());
                    qvAlarmMsg.setTotalCnt(resp.getContent().getTotoalcnt());
                    qvAlarmMsg.setUnreadmax(resp.getContent().getUnreadmax());
                    qvAlarmMsg.setFilterevent(resp.getContent().getFilterevent());
                    qvAlarmMsg.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmMsg);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Query built from a caller-supplied request. Unlike the other mappers, it also copies the
     * response sequence number. It keeps the raw device id without the house-id suffix and copies
     * answered as it is.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(AlarmListQueryReqContent req) {
        return checkLogin().flatMap(apiService -> apiService.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(req)))
                .flatMap(resp -> Observable.<QvAlarmMsg>create(emitter -> {
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getRespHeader().getResult());
                        return;
                    }

                    QvAlarmMsg qvAlarmMsg = new QvAlarmMsg();
                    qvAlarmMsg.seq = resp.getRespHeader().getSeq();
                    List<AlarmListQueryResp.AlarmItem> queryAlarmItems = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> list = new ArrayList<>();
                    for (AlarmListQueryResp.AlarmItem queryAlarmItem : queryAlarmItems) {
                        QvAlarmMsgItem qvAlarmMsgItem = new QvAlarmMsgItem();
                        qvAlarmMsgItem.setId(queryAlarmItem.getId());
                        qvAlarmMsgItem.setAlarmId(queryAlarmItem.getAlarmid());
                        qvAlarmMsgItem.setDevId(queryAlarmItem.getDevid());
                        qvAlarmMsgItem.setChNum(queryAlarmItem.getChno());
                        qvAlarmMsgItem.setChName(queryAlarmItem.getChname());
                        qvAlarmMsgItem.setEvent(queryAlarmItem.getEvent());
                        qvAlarmMsgItem.setTime(queryAlarmItem.getTime());
                        qvAlarmMsgItem.setAlarmState(queryAlarmItem.getAlarmstate());
                        qvAlarmMsgItem.setAlarmInfo(queryAlarmItem.getAlarminfo());
                        qvAlarmMsgItem.setMsgState(queryAlarmItem.getMsgstate());
                        qvAlarmMsgItem.setMsgSaveType(queryAlarmItem.getMsgsavetype());
                        qvAlarmMsgItem.setAnswered(queryAlarmItem.getAnswered());
                        qvAlarmMsgItem.setDevtype(queryAlarmItem.getDevtype());
                        qvAlarmMsgItem.setPanelAnswered(queryAlarmItem.getPanelAnswered());

                        qvAlarmMsgItem.setSubCode(queryAlarmItem.getSubcode());
                        if(queryAlarmItem.getSensor() != null) {
                            qvAlarmMsgItem.setSensorChannel(queryAlarmItem.getSensor().getChannel());
                            qvAlarmMsgItem.setSensorId(queryAlarmItem.getSensor().getId());
                            qvAlarmMsgItem.setSensorName(queryAlarmItem.getSensor().getName());
                        }

                        qvAlarmMsgItem.setSource(queryAlarmItem.getSource());
                        qvAlarmMsgItem.setSourceName(queryAlarmItem.getSourceName());
                        qvAlarmMsgItem.setResUrl(queryAlarmItem.getResUrl());
                        qvAlarmMsgItem.setSubResUrl(queryAlarmItem.getSubResUrl());
                        list.add(qvAlarmMsgItem);
                    }
                    qvAlarmMsg.setList(list);
                    qvAlarmMsg.setMaxId(resp.getContent().getMaxid());
                    qvAlarmMsg.setUnreadCnt(resp.getContent().getUnreadcnt());
                    qvAlarmMsg.setTotalCnt(resp.getContent().getTotoalcnt());
                    qvAlarmMsg.setUnreadmax(resp.getContent().getUnreadmax());
                    qvAlarmMsg.setFilterevent(resp.getContent().getFilterevent());
                    qvAlarmMsg.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmMsg);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 获取告警信息，date 为空时不按日期过滤
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, String devId, String userHouseId,
                                                 String chNum, String alarmType, String date) {
        // Same date-to-range rule as the other date variants, but with a user house id that
        // reaches the request builder.
        String startTime;
        String endTime;
        if (TextUtils.isEmpty(date)) {
            startTime = "";
            endTime = "";
        } else {
            startTime = date.concat(" 00:00:00");
            endTime = date.concat(" 23:59:59");
        }
        return queryAlarmInfo(accountId, currentPage, pageSize, devId, userHouseId, chNum, alarmType, startTime, endTime);
    }

    /**
     * 获取告警信息
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, String devId, String userHouseId,
                                                 String chNum, String alarmType, String startTime, String endTime) {
        // Wraps the single device and alarm type into one-element lists before calling the
        // list-based house-id query.
        List<String> devIds = new ArrayList<>(1);
        devIds.add(devId);

        List<String> alarmTypes = new ArrayList<>(1);
        alarmTypes.add(alarmType);
        return queryAlarmInfo(accountId, currentPage, pageSize, devIds, userHouseId, chNum, alarmTypes, startTime, endTime);
    }

    /**
     * 获取告警信息，date 为空时不按日期过滤
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, String devId, String userHouseId,
                                                 String chNum, List<String> alarmTypes, String date, Integer eventMode) {
        // Converts the date to a full-day range, or to empty bounds, and wraps only the device id;
        // the alarm types are already a list.
        String startTime;
        String endTime;
        if (TextUtils.isEmpty(date)) {
            startTime = "";
            endTime = "";
        } else {
            startTime = date.concat(" 00:00:00");
            endTime = date.concat(" 23:59:59");
        }
        List<String> devIds = new ArrayList<>(1);
        devIds.add(devId);
        return queryAlarmInfo(accountId, currentPage, pageSize, devIds, userHouseId, chNum, alarmTypes, startTime, endTime, eventMode);
    }

    /**
     * 获取告警信息
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, List<String> devIdList, List<String> alarmTypes,
                                                 String startTime, String endTime) {
        // Passes null for both the user house id and the channel number.
        return queryAlarmInfo(accountId, currentPage, pageSize, devIdList, null, null, alarmTypes, startTime, endTime);
    }

    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, List<String> devIdList,
                                                 String userHouseId, String chNum, List<String> alarmTypes, String startTime, String endTime) {
        // Passes a null event mode to the central house-id query.
        return queryAlarmInfo(accountId, currentPage, pageSize, devIdList, userHouseId, chNum, alarmTypes, startTime, endTime, null);
    }

    public Observable<QvAlarmMsg> queryAlarmInfo(String accountId, int currentPage, int pageSize, List<String> devIdList,
                                                 String userHouseId, String chNum, List<String> alarmTypes, String startTime, String endTime, Integer eventMode) {
        // This overload of the request builder takes eventMode before the time range. The mapping
        // below adds the house-id and entrance handling and a default for answered.
        return checkLogin().flatMap(apiService -> apiService.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(accountId, currentPage, pageSize, devIdList, userHouseId, chNum, alarmTypes, eventMode, startTime, endTime)))
                .flatMap(resp -> Observable.<QvAlarmMsg>create(emitter -> {
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getRespHeader().getResult());
                        return;
                    }

                    QvAlarmMsg qvAlarmMsg = new QvAlarmMsg();
                    List<AlarmListQueryResp.AlarmItem> queryAlarmItems = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> list = new ArrayList<>();
                    for (AlarmListQueryResp.AlarmItem queryAlarmItem : queryAlarmItems) {
                        QvAlarmMsgItem qvAlarmMsgItem = new QvAlarmMsgItem();
                        qvAlarmMsgItem.setId(queryAlarmItem.getId());
                        qvAlarmMsgItem.setAlarmId(queryAlarmItem.getAlarmid());
                        // With a house id, the item stores it, and the device id gets the "￥" +
                        // house id suffix. The entrance id gets the same suffix only when an
                        // entrance device id is present as well.
                        String devId = queryAlarmItem.getDevid();
                        String userHouseId2 = queryAlarmItem.getUserhouseid();
                        if (!TextUtils.isEmpty(userHouseId2)) {
                            qvAlarmMsgItem.setUserHouseId(userHouseId2);
                            devId = queryAlarmItem.getDevid() + "￥" + userHouseId2;
                            String entranceDeviceId = queryAlarmItem.getEntrancedeviceid();
                            if (!TextUtils.isEmpty(entranceDeviceId)) {
                                qvAlarmMsgItem.setEntranceId(entranceDeviceId + "￥" + userHouseId2);
                            }
                        }
                        // The entrance key name is copied whether or not a house id is present.
                        qvAlarmMsgItem.setEntranceKeyName(queryAlarmItem.getEntrancekeyname());
                        qvAlarmMsgItem.setDevId(devId);
                        qvAlarmMsgItem.setChNum(queryAlarmItem.getChno());
                        qvAlarmMsgItem.setChName(queryAlarmItem.getChname());
                        qvAlarmMsgItem.setEvent(queryAlarmItem.getEvent());
                        qvAlarmMsgItem.setTime(queryAlarmItem.getTime());
                        qvAlarmMsgItem.setAlarmState(queryAlarmItem.getAlarmstate());
                        qvAlarmMsgItem.setAlarmInfo(queryAlarmItem.getAlarminfo());
                        qvAlarmMsgItem.setMsgState(queryAlarmItem.getMsgstate());
                        qvAlarmMsgItem.setMsgSaveType(queryAlarmItem.getMsgsavetype());
                        // A missing answered value becomes 0 rather than null.
                        qvAlarmMsgItem.setAnswered(queryAlarmItem.getAnswered() != null ? queryAlarmItem.getAnswered() : 0);
                        qvAlarmMsgItem.setDevtype(queryAlarmItem.getDevtype());
                        qvAlarmMsgItem.setPanelAnswered(queryAlarmItem.getPanelAnswered());

                        qvAlarmMsgItem.setSubCode(queryAlarmItem.getSubcode());
                        if(queryAlarmItem.getSensor() != null) {
                            qvAlarmMsgItem.setSensorChannel(queryAlarmItem.getSensor().getChannel());
                            qvAlarmMsgItem.setSensorId(queryAlarmItem.getSensor().getId());
                            qvAlarmMsgItem.setSensorName(queryAlarmItem.getSensor().getName());
                        }

                        qvAlarmMsgItem.setSource(queryAlarmItem.getSource());
                        qvAlarmMsgItem.setSourceName(queryAlarmItem.getSourceName());
                        qvAlarmMsgItem.setResUrl(queryAlarmItem.getResUrl());
                        qvAlarmMsgItem.setSubResUrl(queryAlarmItem.getSubResUrl());
                        list.add(qvAlarmMsgItem);
                    }
                    qvAlarmMsg.setList(list);
                    qvAlarmMsg.setMaxId(resp.getContent().getMaxid());
                    qvAlarmMsg.setUnreadCnt(resp.getContent().getUnreadcnt());
                    qvAlarmMsg.setTotalCnt(resp.getContent().getTotoalcnt());
                    qvAlarmMsg.setUnreadmax(resp.getContent().getUnreadmax());
                    qvAlarmMsg.setFilterevent(resp.getContent().getFilterevent());
                    qvAlarmMsg.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmMsg);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 查询是否开启告警
     *
     * @param accountId
     * @return
     */
    @Deprecated
    public Observable<Integer> queryAlarmSettings(String accountId) {
        // Queries alarm type 0 without sid or reverse, then maps a positive detail to 1 and any
        // other value to 0. Example: a server that has push enabled but sends no detail yields
        // Long.MAX_VALUE and so 1.
        return queryAlarmDetailSettings(accountId,false,null, 0).map(qvAlarmStatus -> qvAlarmStatus.getDetail() > 0 ? 1:0);
    }

    /**
     * Queries alarm type 1 for the account, without a sid.
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String accountId, boolean reverse) {
        return queryAlarmDetailSettings(accountId,reverse,null, 1);
    }

    /**
     * The share-access variant of the query with a sid. It goes through
     * queryAlarmDetailSettingsShareAccess, which adds an extra argument of 3 to the request.
     */
    public Observable<QvAlarmStatus> queryAlarmSettingsShareAccess(String accountId, boolean reverse, Integer sId) {
        return queryAlarmDetailSettingsShareAccess(accountId,reverse,sId, 1);
    }


    /**
     * 查询子设备是否开启告警
     *
     * @param accountId
     * @return
     */
    public Observable<QvAlarmStatus> querySubDeviceAlarmSettings(String accountId, boolean reverse, Integer sId, String subDeviceId) {
        // Queries alarm type 1 for one sub-device.
        return  querySubDeviceAlarmDetailSettings(accountId, reverse, sId, 1, subDeviceId);
    }

    public Observable<QvAlarmStatus> querySubDeviceAlarmSettingsShareAccess(String accountId, boolean reverse, Integer sId, String subDeviceId) {
        // The sub-device query built with the extra share-access argument 3.
        return  querySubDeviceAlarmDetailSettingsShareAccess(accountId, reverse, sId, 1, subDeviceId);
    }

    /**
     * 查询是否开启告警
     *
     * @param accountId
     * @param sId
     * @return
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String accountId, boolean reverse, Integer sId) {
        // Queries alarm type 1 for the given sid.
        return queryAlarmDetailSettings(accountId,reverse,sId, 1);
    }

    /**
     * Turns the settings response into a QvAlarmStatus. reverse is sent as 1 or 0 and is also
     * stored in the status. The flag SDKConfig.SUPPORT_EXPAND_ALARM decides whether a detailPlus
     * string is included.
     */
    private Observable<QvAlarmStatus> queryAlarmDetailSettings(String accountId, boolean reverse, Integer sId, int alarmType) {
        return checkLogin().flatMap(apiService -> apiService.queryAlarmSettings(AlarmRequestHelper.getAlarmSettingsQueryReq(accountId, reverse ? 1 : 0, sId, alarmType)))
                .flatMap(resp -> Observable.<QvAlarmStatus>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    AlarmCommonHandleResp.Content content = resp.getContent();
                    QvAlarmStatus qvAlarmStatus;

                    // detailPlus comes from the server when present. Otherwise it is "ALL" when
                    // ifpush is non-zero and "NONE" when ifpush is 0.
                    if(SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = (content.getDetailplus() != null) ? content.getDetailplus() :
                                            ((content.getIfpush() != 0) ? "ALL":"NONE");

                        // A detail sent by the server is used as it is. Without one, ifpush
                        // non-zero gives Long.MAX_VALUE, which sets every bit except the sign, and
                        // ifpush 0 gives 0.
                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        // The enable flag stored in the status is simply whether ifpush is
                        // non-zero.
                        qvAlarmStatus = new QvAlarmStatus(detailPlus,detail,reverse,(content.getIfpush()!= 0));
                    }
                    else{
                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detail,reverse,(content.getIfpush()!=0));
                    }

                    // Logs the detail in binary, so individual bits can be read in the log.
                    LogUtil.i("detail: " + Long.toBinaryString(qvAlarmStatus.getDetail())+ " detailPlus:"+content.getDetailplus());
                    emitter.onNext(qvAlarmStatus);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Same mapping as queryAlarmDetailSettings. The only difference is the extra argument 3 passed
     * to the request builder.
     */
    private Observable<QvAlarmStatus> queryAlarmDetailSettingsShareAccess(String accountId, boolean reverse, Integer sId, int alarmType) {
        return checkLogin().flatMap(apiService -> apiService.queryAlarmSettings(AlarmRequestHelper.getAlarmSettingsQueryReq(accountId, reverse ? 1 : 0, sId, alarmType, 3)))
                .flatMap(resp -> Observable.<QvAlarmStatus>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    AlarmCommonHandleResp.Content content = resp.getContent();
                    QvAlarmStatus qvAlarmStatus;

                    if(SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = (content.getDetailplus() != null) ? content.getDetailplus() :
                                            ((content.getIfpush() != 0) ? "ALL":"NONE");

                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detailPlus,detail,reverse,(content.getIfpush()!= 0));
                    }
                    else{
                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detail,reverse,(content.getIfpush()!=0));
                    }

                    LogUtil.i("detail: " + Long.toBinaryString(qvAlarmStatus.getDetail())+ " detailPlus:"+content.getDetailplus());
                    emitter.onNext(qvAlarmStatus);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Same mapping, with the request built for one sub-device.
     */
    private Observable<QvAlarmStatus> querySubDeviceAlarmDetailSettings(String accountId, boolean reverse, Integer sId, int alarmType, String subDeviceId) {
        return checkLogin().flatMap(apiService -> apiService.queryAlarmSettings(AlarmRequestHelper.getSubDeviceAlarmSettingsQueryReq(accountId, reverse ? 1 : 0, sId, alarmType, subDeviceId)))
                .flatMap(resp -> Observable.<QvAlarmStatus>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    AlarmCommonHandleResp.Content content = resp.getContent();
                    QvAlarmStatus qvAlarmStatus;

                    if(SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = (content.getDetailplus() != null) ? content.getDetailplus() :
                                (content.getIfpush() != 0) ? "ALL" : "NONE";

                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detailPlus,detail,reverse,(content.getIfpush()!= 0));
                    }
                    else{
                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detail,reverse,(content.getIfpush()!=0));
                    }

                    LogUtil.i("detail: " + Long.toBinaryString(qvAlarmStatus.getDetail())+ " detailPlus:"+content.getDetailplus());
                    emitter.onNext(qvAlarmStatus);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sub-device query that passes the extra argument 3 and uses the same response mapping.
     */
    private Observable<QvAlarmStatus> querySubDeviceAlarmDetailSettingsShareAccess(String accountId, boolean reverse, Integer sId, int alarmType, String subDeviceId) {
        return checkLogin().flatMap(apiService -> apiService.queryAlarmSettings(AlarmRequestHelper.getSubDeviceAlarmSettingsQueryReq(accountId, reverse ? 1 : 0, sId, alarmType, subDeviceId, 3)))
                .flatMap(resp -> Observable.<QvAlarmStatus>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    AlarmCommonHandleResp.Content content = resp.getContent();
                    QvAlarmStatus qvAlarmStatus;

                    if(SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = (content.getDetailplus() != null) ? content.getDetailplus() :
                                (content.getIfpush() != 0) ? "ALL" : "NONE";

                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detailPlus,detail,reverse,(content.getIfpush()!= 0));
                    }
                    else{
                        long detail = 0x0;
                        if(content.getDetail() != null){
                            detail = content.getDetail();
                        }
                        else{
                            if(content.getIfpush() != 0){
                                detail = Long.MAX_VALUE;
                            }
                        }
                        qvAlarmStatus = new QvAlarmStatus(detail,reverse,(content.getIfpush()!=0));
                    }

                    LogUtil.i("detail: " + Long.toBinaryString(qvAlarmStatus.getDetail())+ " detailPlus:"+content.getDetailplus());
                    emitter.onNext(qvAlarmStatus);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 设置是否开启告警
     *
     * @param accountId
     * @param reverse   0/1
     * @return
     */
    @Deprecated
    public Observable<Integer> setAlarmPush(String accountId, int reverse) {
        // The reverse value is sent straight through as the enable flag, with ifShare 0 and no
        // sid, appAlarm or detail.
        return setAlarmPush(accountId,null,reverse, 0,null,null);
    }

    /**
     * 设置是否开启告警
     *
     * @param accountId
     * @param qvAlarmStatus   告警开关与详细配置
     * @return
     */
    public Observable<Integer> setAlarmPush(String accountId, QvAlarmStatus qvAlarmStatus) {
        // Converts the status booleans to 1 or 0 and sends the numeric detail. No sid or appAlarm
        // is sent.
        return setAlarmPush(accountId,null,(qvAlarmStatus.isEnable()?1:0),(qvAlarmStatus.getIfShare()?1:0),null,qvAlarmStatus.getDetail());
    }

    /**
     * 设置是否开启/推送告警
     *
     * @param accountId
     * @param sid
     * @param appAlarm
     * @return
     */
    public Observable<Integer> setAlarmPush(String accountId, Integer sid, Integer appAlarm, QvAlarmStatus qvAlarmStatus) {
        // Like the status overload, but also sends sid and appAlarm.
        return setAlarmPush(accountId,sid,(qvAlarmStatus.isEnable()?1:0),(qvAlarmStatus.getIfShare()?1:0),appAlarm,qvAlarmStatus.getDetail());
    }

    public Observable<Integer> setAlarmPushEx(String accountId, Integer sid, Integer appAlarm,
                                              QvAlarmStatus qvAlarmStatus) {
        // The Ex variants send the detailPlus string instead of the numeric detail.
        return setAlarmPushEx(accountId,sid,qvAlarmStatus.isEnable() ? 1 : 0,(qvAlarmStatus.getIfShare()?1:0),appAlarm,qvAlarmStatus.getDetailPlus());
    }


    /**
     * 设置子设备是否开启告警
     *
     * @param accountId
     * @param sid
     * @param appAlarm
     * @return
     */
    public Observable<Integer> setSubDeviceAlarmPush(String accountId, Integer sid, Integer appAlarm, String subDeviceId, QvAlarmStatus qvAlarmStatus) {
        // Sub-device form that sends the numeric detail.
        return setSubDeviceAlarmPush(accountId,sid,qvAlarmStatus.isEnable()?1:0,(qvAlarmStatus.getIfShare()?1:0),appAlarm,subDeviceId,qvAlarmStatus.getDetail());
    }

    public Observable<Integer> setSubDeviceAlarmPushEx(String accountId, Integer sid, Integer appAlarm,
                                                       String subDeviceId, QvAlarmStatus qvAlarmStatus) {
        // Sub-device form that sends detailPlus.
        return setSubDeviceAlarmPushEx(accountId,sid,qvAlarmStatus.isEnable() ? 1 : 0,(qvAlarmStatus.getIfShare()?1:0),appAlarm,subDeviceId,qvAlarmStatus.getDetailPlus());
    }

    /**
     * The public overloads pass the enable flag as 1 or 0 in the reverse parameter. A null detail
     * logs as an empty string and is passed on as null to the request builder.
     */
    private Observable<Integer> setAlarmPush(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, Long detail) {
        LogUtil.i("setAlarmPush: "+accountId+" "+reverse+" "+ifShare+" "+(detail!=null?detail:""));
        return checkLogin().flatMap(apiService -> apiService.setAlarmPush(AlarmRequestHelper.getAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, detail)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Same flow as setAlarmPush, but the request carries the detailPlus string.
     */
    private Observable<Integer> setAlarmPushEx(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, String detailPlus) {
        LogUtil.i("setAlarmPush: "+accountId+" "+reverse+" "+ifShare+" "+(detailPlus!=null?detailPlus:""));
        return checkLogin().flatMap(apiService -> apiService.setAlarmPush(AlarmRequestHelper.getAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, detailPlus)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Same flow, with the numeric detail and the sub-device id added to the request.
     */
    private Observable<Integer> setSubDeviceAlarmPush(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, String subDeviceId, Long detail) {
        LogUtil.i("setAlarmPush: "+accountId+" "+reverse+" "+ifShare+" "+(detail!=null?detail:""));
        return checkLogin().flatMap(apiService -> apiService.setAlarmPush(AlarmRequestHelper.getSubDeviceAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, detail, subDeviceId)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Same flow, with detailPlus and the sub-device id.
     */
    private Observable<Integer> setSubDeviceAlarmPushEx(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, String subDeviceId, String detailPlus) {
        LogUtil.i("setAlarmPush: "+accountId+" "+reverse+" "+ifShare+" "+(detailPlus!=null?detailPlus:""));
        return checkLogin().flatMap(apiService -> apiService.setAlarmPush(AlarmRequestHelper.getSubDeviceAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, detailPlus, subDeviceId)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 获取每天推送的时间
     *
     * @param
     * @return list.get(0) = 开始时间, list.get(1) = 结束时间
     */
    public Observable<List<String>> getAlarmPushTime() {
        // Allows the one automatic repeat on result 1012.
        return getAlarmPushTime(true);
    }

    /**
     * Returns the daily push window as [start, end]. This request has no retry predicate; errors
     * are logged and passed on.
     */
    public Observable<List<String>> getAlarmPushTime(boolean reset) {
        return checkLogin().flatMap(apiService -> apiService.getAlarmPushResState(AlarmRequestHelper.getSimpleReq("client-query-config")))
                .flatMap(resp -> {
                    // Result 1012 drops the login flag and repeats the query once with reset
                    // false, which makes checkLogin log in again. With reset false, a 1012 is
                    // reported as an error like any other non-zero result.
                    if(resp.getHeader().getResult() == 1012 && reset){
                        LogUtil.e("kiro=1183===触发重新请求，reset=false");
                        isLogin = false;
                        // The nested call passes reset as false, so at most one extra request is
                        // made.
                        return getAlarmPushTime(false);
                    }
                    if (resp.getHeader().getResult() != 0) {
                        // Any other non-zero result, or 1012 on the repeated call, becomes an
                        // error with that code.
                        return Observable.<List<String>>create(emitter -> EmitterUtils.onError(emitter, resp.getHeader().getResult()));
                    }
                    List<String> list = new ArrayList<>(2);
                    String start = resp.getContent().getPushTime().getStart();
                    String end = resp.getContent().getPushTime().getEnd();
                    // The full-day window "00:00:00"–"23:59:59" is returned unchanged. If either
                    // end differs, both times get a fixed date prefix, are parsed by
                    // getStringToUtcDate and re-formatted as HH:mm:ss by dateToStr. Only the time
                    // of day is kept. start and end are used without null checks.
                    if (!start.equals("00:00:00") || !end.equals("23:59:59")) {
                        start = "2000-11-11 " + resp.getContent().getPushTime().getStart();
                        end = "2000-11-11 " + resp.getContent().getPushTime().getEnd();
                        long startTime = QvDateUtil.getStringToUtcDate(start);
                        long endTime = QvDateUtil.getStringToUtcDate(end);
                        start = QvDateUtil.dateToStr(startTime, "HH:mm:ss");
                        end = QvDateUtil.dateToStr(endTime, "HH:mm:ss");
                    }
                    list.add(start);
                    list.add(end);
                    return Observable.just(list);
                })
                .onErrorResumeNext(throwable -> {
                    // Logs the failure and emits the same error, so the caller still sees it.
                    LogUtil.e("获取告警推送配置失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * Passes on the raw response without checking its result code, and never retries.
     */
    public Observable<AlarmPushResStateResp> getAlarmPushConfig() {
        return checkLogin().flatMap(apiService -> apiService.getAlarmPushResState(AlarmRequestHelper.getSimpleReq("client-query-config")))
                .flatMap(resp -> Observable.create(emitter -> {
                    emitter.onNext(resp);
                    emitter.onComplete();
                }));
    }

    /**
     * 获取告警推送状态
     */
    public Observable<QvAlarmPushStateInfo> getAlarmPushResState() {
        // Reads the same config request as getAlarmPushTime, but turns it into a push state, sound
        // and event setting. There is no retry.
        return checkLogin().flatMap(apiService -> apiService.getAlarmPushResState(AlarmRequestHelper.getSimpleReq("client-query-config")))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    //  服务器返回结果 ：1 - 允许推送
                    Boolean pushStateStatus = resp.getContent().getPushResStatus() != null && resp.getContent().getPushResStatus() == 1;
                    String sound = resp.getContent().getSound();
                    String eventPushPlus = resp.getContent().getEventPushPlus();
                    QvAlarmPushStateInfo stateStatus = new QvAlarmPushStateInfo(pushStateStatus, sound, eventPushPlus);
                    emitter.onNext(stateStatus);
                    emitter.onComplete();
                }));
    }

    /**
     * 设置每天推送的时间段
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return
     */
    public Observable<Integer> setAlarmPushTime(String start, String end) {
        // Sends a new daily push window. A non-zero result becomes an error, and there is no
        // retry.
        return checkLogin().flatMap(apiService -> apiService.setAlarmPushResState(AlarmRequestHelper.setPushTime(start, end)))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * Writes the push state, sound and event setting from QvAlarmPushStateInfo. There is no retry.
     */
    public Observable<Integer> setAlarmPushResState(QvAlarmPushStateInfo stateStatus) {
        return checkLogin().flatMap(apiService -> apiService.setAlarmPushResState(AlarmRequestHelper.setPushResState(stateStatus)))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * Sends a caller-built push configuration. A non-zero result becomes an error, and there is no
     * retry.
     */
    public Observable<Integer> setAlarmPushConfig(AlarmSetPushConfig config) {
        return checkLogin().flatMap(apiService -> apiService.setAlarmPushConfig(AlarmRequestHelper.setPushConfig(config)))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * 推送 Token 信息
     *
     * @return
     */
    public Observable<Integer> setUpdateToken(boolean useDevicePush) {
        // Registers the push token, with or without device push. There is no retry.
        return checkLogin().flatMap(apiService -> apiService.setUpdateToken(AlarmRequestHelper.setUpdateToken(useDevicePush)))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * Sets record states from a caller-built request and is retried through checkAlarmRetry.
     */
    public Observable<Integer> setAlarmRecordState(AlarmSetRecordStateReqContent req) {
        return checkLogin().flatMap(apiService -> apiService.setRecordState(AlarmRequestHelper.setRecordState(req)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 告警服务器登出
     */
    public Observable<Integer> alarmServerLogout() {
        // Waits for running logins, then logs out through the open API when cloud doorbell support
        // is on and through the direct alarm API otherwise. Everything runs on an io thread
        // because the wait blocks.
        return Observable.create(emitter -> {
                // 等待正在进行的登录结束，超时处理
                for(int time = 0; startingLogin.get() > 0; time++) {
                    if (time >= 30) {
                        LogUtil.i("wait starting login  timeout");
                        EmitterUtils.onError(emitter, 1019);
                        return;
                    }
                    // SystemClock.sleep does not throw when the thread is interrupted, so an
                    // interrupt does not cut the wait short.
                    SystemClock.sleep(1000);
                    LogUtil.i("wait starting login:" + (time + 1) + " current:" + startingLogin.get());
                }
                emitter.onNext(0);
                emitter.onComplete();
            }).flatMap(a -> {
                if (SDKConfig.SUPPORT_CLOUD_DOORBELL) {
                    return alarmServerLogoutByOpenApi();
                } else {
                    return alarmServerLogout1();
                }
            }).subscribeOn(Schedulers.io());
    }

    /**
     * 告警服务器登出
     */
    private Observable<Integer> alarmServerLogout1() {
        // Uses the account persisted at login, not the in-memory state. With no stored account it
        // emits 0 without any network call.
        String currentAccountId = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        if(TextUtils.isEmpty(currentAccountId)){
            //没有登录告警，直接返回
           return Observable.just(0).subscribeOn(Schedulers.io());
        }

        // A region of 0 or more decides both how the server is found and whether a failure is
        // recorded against it.
        int currentRegion = SpUtil.getInstance().getCurrentAlarmLoginRegion();
        LogUtil.i("start logout account: "+currentAccountId);

        return getLoginAccountUrl()
                .subscribeOn(Schedulers.io())
                .flatMap(info -> {
                    // The pair holds the address first and the CA flag second. A direct API is
                    // built for it, so logout reaches the server the account logged in to, not
                    // currentConnectUrl.
                    String address = info.getFirst();
                    boolean ifca = info.getSecond();//cert-flag
                    AlarmApi api = RetrofitUtil.getDirectAlarmApi(address,ifca);
                    if(api == null){
                        // This error message is not a number, so the logout retry predicate reads
                        // code 0 and takes its non-404 branch.
                        return Observable.error(new Throwable("alarm api is null!"));
                    }
                    else{
                        return api.alarmServerLogout(AlarmRequestHelper.alarmServerLogoutReq(SpUtil.getInstance().getCurrentAlarmLoginClient(),currentAccountId));
                    }})
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        // A non-zero result marks the cached service for that region as failed
                        // before the error is emitted.
                        if(currentRegion >= 0) {
                            QvLocationManager.getInstance().setCacheFail(currentRegion,1);
                        }
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    // Success clears the persisted login and the in-memory state, so a later
                    // logoutLastAccount finds no previous account.
                    SpUtil.getInstance().clearCurrentAlarmLoginInfo();
                    clear();
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmLogoutRetry());
    }

    /**
     * Logs out through the open API with the persisted account. An empty account is only logged,
     * and the call still runs. A non-zero callback code becomes an error, and there is no retry.
     */
    private Observable<Integer> alarmServerLogoutByOpenApi() {
        String currentAccountId = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        if(TextUtils.isEmpty(currentAccountId)){
            LogUtil.i("not have login alarm");
        }
        LogUtil.i("start logout account: "+currentAccountId + "  ;region:"+ SpUtil.getInstance().getCurrentAlarmLoginRegion());

        return Observable.create(emitter-> QvOpenApiTdkSDK.INSTANCE.logoutOpenApi(currentAccountId, errorCode -> {
            if (errorCode != 0) {
                EmitterUtils.onError(emitter, errorCode);
                return;
            }
            SpUtil.getInstance().clearCurrentAlarmLoginInfo();
            clear();
            emitter.onNext(0);
            emitter.onComplete();
        }));
    }

    /**
     * 获取登录告警服务器的server address，用于告警登出
     */
    private Observable<Pair<String,Boolean>> getLoginAccountUrl(){
        // Finds the server used at login. A stored region of 0 or more is looked up through the
        // location manager. Otherwise a non-empty stored address is used with its CA flag. If
        // neither exists, the result is an error.
        int region = SpUtil.getInstance().getCurrentAlarmLoginRegion();
        String address = SpUtil.getInstance().getCurrentAlarmLoginAddress();
        boolean ifca = SpUtil.getInstance().getCurrentAlarmAddressWithCA();
        if(region >= 0) {
            return QvLocationManager.getInstance().queryTargetServiceEx(region, 1);
        }
        else if(!TextUtils.isEmpty(address)){
            return Observable.just(new Pair<>(address,ifca));
        }
        else{
            return Observable.error(new Throwable("not find account alarm info!"));
        }
    }


    /**
     * Marks the given records as read, with the usual result check and single retry.
     */
    public Observable<Integer> updateAlarmListReaded(List<String> recordIds) {
        return checkLogin().flatMap(apiService -> apiService.updateReadedAlarmList(AlarmRequestHelper.getUpdateAlarmListReadedReq(recordIds)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 登出上一登陆账号
     */
    private Observable<Integer> logoutLastAccount(String currentAccountId) {
        //注销上一个告警账号 当前账号与上一个告警账号不一致时
        String lastAlarmLoginAccountId = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        // Nothing happens when no account is stored or the stored one matches the account now
        // logging in.
        if(TextUtils.isEmpty(lastAlarmLoginAccountId) || lastAlarmLoginAccountId.equals(currentAccountId)){
            return Observable.just(0);
        }

        //登出上一账号，无论成功与否都继续登录新账号
        return Observable.create(emitter -> alarmServerLogout()
            .subscribe(new QvSimpleObserver<Integer>(){
                @Override
                public void onNext(@NonNull Integer integer) {
                    emitter.onNext(0);
                    emitter.onComplete();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // After the base observer handles the error, the logout failure is turned into
                    // 0, so the new login goes ahead anyway.
                    super.onError(e);
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            })
        );
    }

    /**
     * Uses the JSON API and the public header field. A non-zero result becomes an error, and one
     * retry goes through checkAlarmRetry.
     */
    public Observable<Integer> setAlarmSettingsQueryV2(AlarmQueryDeviceContent content) {
        return checkLoginJson().flatMap(apiService -> apiService.setAlarmSettingsQueryV2(AlarmJsonRequestHelper.setAlarmSettingsQueryV2(content)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {

                    if (resp.header.getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.header.getResult());
                        return;
                    }

                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Emits the response content without checking the header result. In RxJava 2 a null content
     * passed to onNext becomes a NullPointerException error.
     */
    public Observable<AlarmQueryDeviceContent> getAlarmSettingsQueryV2(AlarmQueryDeviceContent content) {
        return checkLoginJson().flatMap(apiService -> apiService.getAlarmSettingsQueryV2(AlarmJsonRequestHelper.getAlarmSettingsQueryV2(content)))
                .flatMap(resp -> Observable.<AlarmQueryDeviceContent>create(emitter -> {

                    emitter.onNext(resp.content);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sets record states from a type, a list of records and an app id, with the usual result check
     * and retry.
     */
    public Observable<Integer> alarmSetRecordState(int type, List<AlarmSetRecordStateReqContent.Record> records, Integer appid) {
        return checkLogin().flatMap(apiService -> apiService.setRecordState(AlarmRequestHelper.setRecordState(type,records,appid)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * The same call without an app id.
     */
    public Observable<Integer> alarmSetRecordState(int type, List<AlarmSetRecordStateReqContent.Record> records) {
        return checkLogin().flatMap(apiService -> apiService.setRecordState(AlarmRequestHelper.setRecordState(type,records)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 设置设备告警开关状态
     */
    public Observable<Integer> setAlarmStatusResp(AlarmQueryDeviceContent content) {
        // Sends device alarm on/off states. A non-zero result becomes an error, and there is no
        // retry.
        return checkLogin().flatMap(apiService -> apiService.alarmDeviceOpenState(AlarmRequestHelper.setAlarmOpenStatus(content)))
                .flatMap(resp -> Observable.create(emitter -> {

                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }

                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * 查看设备开关列表
     */
    public Observable<QvAlarmQueryDeviceConfig> getAlarmQueryResp(AlarmQueryDeviceContent req) {
        // Starts with isRetry false, so one re-login on result 1012 is allowed.
        return getAlarmQueryResp(req,false);
    }
    /**
     * On result 1012 in the first attempt, it enables checkAlarmRetry elsewhere by setting
     * isLogoutAlarm to false. It then clears the server state and cookie, which forces checkLogin
     * to log in again, and forwards the result of one repeated query to this emitter. A second
     * 1012 is reported as an error.
     */
    public Observable<QvAlarmQueryDeviceConfig> getAlarmQueryResp(AlarmQueryDeviceContent req,boolean isRetry) {
        return checkLogin().flatMap(apiService -> apiService.alarmDeviceOpenState(AlarmRequestHelper.getQueryAlarmInfo(req)))
                .flatMap(resp -> Observable.create(emitter -> {

                    if (resp.getHeader().getResult() != 0) {
                        if(resp.getHeader().getResult() == 1012 && !isRetry){
                            isLogoutAlarm = false;
                            QvAlarmCore.getInstance().clear();
                            CookieHelper.getInstance().clearAlarmCookie();

                            getAlarmQueryResp(req,true).subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
                            return;
                        }
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    // The header result is 0 at this point and is stored with the device list.
                    List<DeviceAlarmQueryResp.AlarmDevice> devicesList = resp.getContent().getDevice();
                    emitter.onNext(new QvAlarmQueryDeviceConfig(resp.getHeader().getResult(),devicesList));
                    emitter.onComplete();
                }));
    }

    /**
     * 获取设备未读告警记录
     * @param max_idx
     * @param contain_sub
     */
    public Observable<QvAlarmMsg> getDeviceUnreadRecord(int max_idx, int contain_sub) {
        // Returns the devices that have unread alarms. Each item carries only the id, device id,
        // time, unread count and unread maximum, together with the overall max id and event mode.
        return checkLogin().flatMap(apiService -> apiService.getDeviceUnreadRecord(AlarmRequestHelper.getDeviceUnreadRecord(max_idx,contain_sub)))
                .flatMap(resp -> Observable.<QvAlarmMsg>create(emitter -> {
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getRespHeader().getResult());
                        return;
                    }

                    QvAlarmMsg qvAlarmMsg = new QvAlarmMsg();
                    List<AlarmDeviceListUnreadQueryResp.AlarmItem> queryAlarmItems = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> list = new ArrayList<>();
                    for (AlarmDeviceListUnreadQueryResp.AlarmItem queryAlarmItem : queryAlarmItems) {
                        QvAlarmMsgItem qvAlarmMsgItem = new QvAlarmMsgItem();
                        qvAlarmMsgItem.setId(queryAlarmItem.getId());
                        qvAlarmMsgItem.setDevId(queryAlarmItem.getDevid());
                        qvAlarmMsgItem.setTime(queryAlarmItem.getTime());
                        qvAlarmMsgItem.setUnreadcnt(queryAlarmItem.getUnreadcnt());
                        qvAlarmMsgItem.setUnreadMax(queryAlarmItem.getUnreadmax());
                        list.add(qvAlarmMsgItem);
                    }
                    qvAlarmMsg.setList(list);
                    qvAlarmMsg.setMaxId(resp.getContent().getMaxid());
                    qvAlarmMsg.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmMsg);
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }


    /**
     * Does not go through checkLogin. It reads currentConnectUrl as it stands at call time, and
     * clear() sets that to empty. Failures still go through checkAlarmRetry.
     */
    public Observable<Integer> alarmSendTestMessage(String appId,String accountId,int deviceId,int clientType) {
        return RetrofitUtil.getAlarmTestApi(currentConnectUrl).flatMap(apiService ->
                        apiService.sendTestMessage(AlarmRequestHelper.sendTestMessage(appId, accountId, deviceId, clientType)))
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();

                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 推送 app call 告警
     * PARAMS: app-call-alarm
     *
     * @param qvAppCallAlarmInfo
     * @return 告警记录 id
     */
    public Observable<String> pushAppCallAlarm(QvAppCallAlarmInfo qvAppCallAlarmInfo) {
        // Sends an app-call alarm through the typed sendJsonData and returns the record id from
        // the response content.
        return sendJsonData(new SendCallback<AlarmAppCallRespContent, String>() {
            @Override
            public ObservableSource<AlarmJsonBaseResp<AlarmAppCallRespContent>> onSend(AlarmJsonApi apiService) {
                return apiService.pushAppCallAlarm(AlarmJsonRequestHelper.sendAppCallAlarm(qvAppCallAlarmInfo));
            }

            @Override
            public String onRespond(AlarmAppCallRespContent content) {
                return content.getId();
            }

        });
    }

    public Observable<Integer> setAppCallAlarmRecordState(QvSetAppCallAlarmRecordStateInfo qvSetAppCallAlarmRecordStateInfo) {
        // A lambda can only match the SSendCallback overload, because SendCallback declares two
        // abstract methods. This call therefore emits the header result, which is 0 on success.
        return sendJsonData(apiService -> apiService.setAppCallAlarmRecordState(AlarmJsonRequestHelper.setAppCallAlarmRecordState(qvSetAppCallAlarmRecordStateInfo)));
    }

    /**
     * 获取告警配置，频次和静音时间段
     * PARAMS: client-query-config-v2
     *
     *
     * @return
     */
    public Observable<QvAlarmClientConfigV2Info> alarmQueryConfigV2() {
        // Reads the frequency and quiet-time configuration. When the server sends no weekly
        // schedule, one is built from the single push window.
        return sendJsonData(new SendCallback<AlarmClientConfigV2RespContent, QvAlarmClientConfigV2Info>() {
            @Override
            public ObservableSource<AlarmJsonBaseResp<AlarmClientConfigV2RespContent>> onSend(AlarmJsonApi apiService) {
                return apiService.getAlarmQueryConfigV2(AlarmJsonRequestHelper.getSimpleRequest("client-query-config-v2"));
            }

            @Override
            public QvAlarmClientConfigV2Info onRespond(AlarmClientConfigV2RespContent content) {
                QvAlarmClientConfigV2Info.PushTime pushTime = null;
                List<QvAlarmClientConfigV2Info.PushSchedule> pushScheduleList = null;
                // The single push window is optional and stays null when the server omits it.
                if (content.getPushTime() != null) {
                    pushTime = new QvAlarmClientConfigV2Info.PushTime(content.getPushTime().getStart(), content.getPushTime().getEnd());
                }

                // Each server day is converted by the Companion helpers. A time slot counts as
                // enabled only when its enabled value is exactly 1. Each day's time list is
                // iterated without a null check.
                if(content.getPushSchedule() != null) {
                    pushScheduleList = new ArrayList<>();

                    for(AlarmClientConfigV2RespContent.PushSchedule pushSchedule : content.getPushSchedule()) {
                        List<QvAlarmClientConfigV2Info.PushSchedule.Time> timeList = new ArrayList<>();
                        for(AlarmClientConfigV2RespContent.PushSchedule.Time time : pushSchedule.getTime()) {
                            timeList.add(new QvAlarmClientConfigV2Info.PushSchedule.Time(QvAlarmClientConfigV2Info.Companion.stringSection2Int(time.getSection()), time.getEnabled() != null && time.getEnabled() == 1, time.getStart(), time.getEnd()));
                        }

                        pushScheduleList.add(new QvAlarmClientConfigV2Info.PushSchedule(QvAlarmClientConfigV2Info.Companion.stringWeek2Int(pushSchedule.getWeek()), timeList));
                    }
                } else if(pushTime != null) {
                    // Builds 7 days of 6 sections each, sections 1 to 6, for 42 entries. Every
                    // entry has the same start and end, and only section 1 is enabled. With
                    // neither a schedule nor a window, the schedule stays null.
                    LogUtil.i("init pushScheduleList from pushTime");
                    //转换单个时间段到按周列表中
                    pushScheduleList = new ArrayList<>();

                    for(int week = 0; week < 7; week++) {
                        List<QvAlarmClientConfigV2Info.PushSchedule.Time> timeList = new ArrayList<>();

                        //只启用 section 1
                        for(int section = 1; section < 7; section++) {
                            timeList.add(new QvAlarmClientConfigV2Info.PushSchedule.Time(section, section == 1, pushTime.getStart(), pushTime.getEnd()));
                        }

                        pushScheduleList.add(new QvAlarmClientConfigV2Info.PushSchedule(week, timeList));
                    }
                }
                Integer pushResStatus = content.getPushResStatus();
                // A missing push status counts as enabled, unlike getAlarmPushResState, where a
                // missing status means disabled.
                return new QvAlarmClientConfigV2Info((pushResStatus == null || pushResStatus == 1),pushTime,content.getSound(),content.getEventPushPlus(),pushScheduleList);
            }
        });
    }

    /**
     * 设置告警配置，频次和静音时间段
     *
     * @param qvAlarmClientConfigV2Info
     * @return
     */
    public Observable<Integer> updateAlarmConfigV2(QvAlarmClientConfigV2Info qvAlarmClientConfigV2Info) {
        // Writes the V2 configuration and emits the header result, which is 0 on success.
        return sendJsonData(apiService -> apiService.setAlarmQueryConfigV2(AlarmJsonRequestHelper.setAppAlarmPushConfigV2(qvAlarmClientConfigV2Info)));
    }

    /**
     * 带重试的HTTP请求发送
     *
     * @param callback 设置请求与回应的处理
     * @param <T>      JSON结构体内容
     * @param <R>      回应处理结果
     * @return
     */
    private <T, R> Observable<R> sendJsonData(SendCallback<T, R> callback) {
        // Common path for JSON requests that return content. checkLoginJson supplies the API, the
        // callback builds the request, the header is checked, and onRespond converts the content
        // into the emitted value. One retry goes through checkAlarmRetry.
        return checkLoginJson()
                .flatMap(callback::onSend)
                .flatMap(resp -> Observable.<R>create(emitter -> {
                    // A missing header becomes error -1. Any non-zero result becomes an error
                    // carrying that code.
                    if (resp.header == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }

                    if (resp.header.getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.header.getResult());
                        return;
                    }
                    // Whatever onRespond returns is emitted, and the content may be null when it
                    // is passed to onRespond.
                    emitter.onNext(callback.onRespond(resp.content));
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * The typed request and response hooks for sendJsonData. Because there are two abstract
     * methods, callers must use an anonymous class, not a lambda.
     */
    private interface SendCallback<T, R> {
        ObservableSource<AlarmJsonBaseResp<T>> onSend(AlarmJsonApi apiService);

        R onRespond(T content);
    }

    /**
     * 带重试的HTTP请求发送
     *
     * @param callback 设置请求与回应的处理
     * @return
     */
    private  Observable<Integer> sendJsonData(SSendCallback callback) {
        // Same flow as the typed sendJsonData, for responses with no content to convert.
        return checkLoginJson()
                .flatMap(callback::onSend)
                .flatMap(resp -> Observable.<Integer>create(emitter -> {
                    if (resp.header == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }

                    if (resp.header.getResult() != 0) {
                        EmitterUtils.onError(emitter, resp.header.getResult());
                        return;
                    }
                    // Emits the header result, which can only be 0 here because non-zero results
                    // were already turned into errors.
                    emitter.onNext(resp.header.getResult());
                    emitter.onComplete();
                }))
                .retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Has a single abstract method, so a lambda can implement it. Requests written as lambdas
     * resolve to this overload.
     */
    private interface SSendCallback{

        ObservableSource<AlarmJsonCommonResp> onSend(AlarmJsonApi qvPlatformJsonApi);
    }

}
