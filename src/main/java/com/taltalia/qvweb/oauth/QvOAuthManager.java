/*
 * Hands out OAuth access tokens for the signed-in user, caching them per user through
 * QvOAuthSpUtil. startGetAccessToken picks one of three routes: a cached token that is still
 * valid, a refresh-token grant, or a password grant against the current type-4 service.
 * getNewTokenLocked lets concurrent callers share one request through a ReplaySubject guarded by
 * mRefreshing, and the retry and map steps in getAccessToken(userId, account, password) reset that
 * flag. init must run first, because it registers the login listener that fills user. Until that
 * listener has fired, getAccessToken() fails with -10016.
 */
package com.taltalia.qvweb.oauth;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.oauth.api.OAuthApi;
import com.taltalia.qvweb.oauth.bean.QvTokenTimeInfo;
import com.taltalia.qvweb.oauth.bean.response.GetTokenResp;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.HttpException;

public class QvOAuthManager {
    private OAuthApi oAuthApi;
    private final Gson gson = new Gson();
    private QvUser user;
    private String currentUrl;
    private boolean isInit;
    private static final String ORDER_REFRESH_TOKEN = "order_refresh_token";
    private static final String ORDER_GET_TOKEN = "order_get_token";
    /**
     * True while a token request is running; getNewTokenLocked sets it and the retry predicate or
     * the success map clears it.
     */
    private final AtomicBoolean mRefreshing = new AtomicBoolean(false);
    /**
     * Holds the most recent token request so that late callers receive its single result or error.
     */
    private ReplaySubject<String> mReplaySubject;
    private final Object getTokenLock = new Object();

    public Observable<String> getAccessToken() {
        // Without a logged-in user id no route can work, so the error carries -10016 as its
        // message.
        if (user == null || TextUtils.isEmpty(user.getId())) {
            LogUtil.e("user info is null");
            return Observable.error(new Throwable(String.valueOf(-10016)));
        }
        // For a non-Qv account the token is the SDK session id, which is only valid once the
        // third-party checkLogin succeeds.
        if (!SpUtil.getInstance().isQvAccountLogin()) {
            return Observable.create(emitter -> {
                SDKVariates.getThirdPartyLogin().checkLogin(user, result -> {
                    if (result.retSuccess()) {
                        emitter.onNext(SDKVariates.SESSION_ID);
                        emitter.onComplete();
                        return;
                    }
                    EmitterUtils.onError(emitter, -10016);
                });
            });
        }
        return getNewTokenLocked(user.getId(),user.getAccount(),user.getPwd());
    }

    public Observable<String> getAccessToken(String userId, String account, String password) {
        // Each call gets its own retryCount. On the first failure, if a token was cached, the
        // cache is cleared and the chain runs once more, now taking the password route. A second
        // failure stops the chain. If nothing was cached, a 403 fails at once, and any other error
        // first triggers a new service search. Every path that ends the chain clears mRefreshing,
        // so later callers can start a new request.
        return startGetAccessToken(userId, account, password).subscribeOn(Schedulers.io()).retry(new Predicate<Throwable>() {
            int retryCount = 0;
            @Override
            public boolean test(Throwable throwable) {
                retryCount++;
                if (retryCount > 1) {
                    mRefreshing.set(false);
                    return false;
                }
                if (!TextUtils.isEmpty(QvOAuthSpUtil.getInstance().getAuthAccessToken(userId))) {
                    clearToken(userId);
                    LogUtil.i("clear cache, retry");
                    return true;
                }
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
                    mRefreshing.set(false);
                    return false;
                }
                QvLocationManager.getInstance().researchCurrentService(4);
                mRefreshing.set(false);
                return false;
            }
        }).map(accessToken -> {
            mRefreshing.set(false);
            return accessToken;
        });
    }

    private Observable<String> startGetAccessToken(String userId, String account, String password) {
        return QvLocationManager.getInstance().getCurrentService(4).flatMap(service -> Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // A changed service address drops the old Retrofit client so getApi builds a new one
            // against the new base URL.
            if (!Objects.equals(currentUrl, service)) {
                currentUrl = service;
                oAuthApi = null;
            }
            if (TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(account)) {
                EmitterUtils.onError(emitter, -10016);
                return;
            }
            String currentToken = QvOAuthSpUtil.getInstance().getAuthAccessToken(userId);
            if (!TextUtils.isEmpty(currentToken)) {
                long currentTime = System.currentTimeMillis();
                long tokenTimeout = getTimeout(currentToken);
                // A token is reused only with more than 5 minutes (300000 ms) left. Example: exp
                // 1000 s gives 1000000 ms, and at now 600000 the remaining 400000 ms is enough.
                if (tokenTimeout - currentTime > 5 * 60 * 1000) {
                    LogUtil.i("use cache token");
                    emitter.onNext(currentToken);
                    emitter.onComplete();
                    return;
                }
                // A refresh is tried only when the access token is near expiry but the refresh
                // token still has over 5 minutes left; a missing or unreadable refresh token gives
                // 0 and so leads to the password grant.
                if (getTimeout(QvOAuthSpUtil.getInstance().getAuthRefreshToken(userId)) - currentTime > 5 * 60 * 1000) {
                    emitter.onNext(ORDER_REFRESH_TOKEN);
                    emitter.onComplete();
                    return;
                }
            }
            emitter.onNext(ORDER_GET_TOKEN);
            emitter.onComplete();
        }).flatMap(order -> {
            switch (order) {
                case ORDER_REFRESH_TOKEN:
                    return refreshToken(QvOAuthSpUtil.getInstance().getAuthRefreshToken(userId)).map(dealWithTokenResp(userId, account, password));
                case ORDER_GET_TOKEN:
                    return getToken(account, password).map(dealWithTokenResp(userId, account, password));
                default:
                    return Observable.just(order);
            }
        }));
    }
    private Function<GetTokenResp, String> dealWithTokenResp(String userId, String account, String password) {
        // Stores both new tokens together with the credentials so the next call can use the cache,
        // and emits the access token; the timeout values are only logged.
        return resp -> {
            String newAccessToken = resp.getAccess_token();
            String newRefreshToken = resp.getRefresh_token();
            long currentTime = System.currentTimeMillis();
            long accessTimeout = getTimeout(newAccessToken);
            long refreshTimeout = getTimeout(newRefreshToken);
            LogUtil.i("current: " + currentTime + " ,access: " + accessTimeout + " ,time: " + (accessTimeout - currentTime) + " ,refresh: " + refreshTimeout + " ,time: " + (refreshTimeout - currentTime));
            QvOAuthSpUtil.getInstance().setAccountInfo(userId, account, password, newAccessToken, newRefreshToken);
            return newAccessToken;
        };
    }

    private long getTimeout(String token) {
        // Reads the token as dot-separated parts and decodes the second part as URL-safe Base64
        // JSON, then turns its exp from seconds into milliseconds. A null token, a missing part or
        // bad JSON gives 0, which the callers treat as expired.
        if (token == null) {
            return 0;
        }
        try {
            String[] array = token.split("\\.");
            String body = new String(Base64.decode(array[1], Base64.URL_SAFE));
            QvTokenTimeInfo timeInfo = gson.fromJson(body, QvTokenTimeInfo.class);
            return timeInfo.getExp() * 1000L;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return 0;
        }
    }

    private Observable<GetTokenResp> getToken(String account, String password) {
        Map<String, String> parm = new LinkedHashMap<>();
        parm.put("grant_type", "password");
        parm.put("client_id", SDKVariates.ALARM_CLIENT_ID);
        parm.put("client_type", String.valueOf(SDKVariates.CLIENT_TYPE));
        parm.put("oemid", SDKVariates.OEM_ID);
        parm.put("appid", String.valueOf(SDKVariates.APP_ID));
        parm.put("usr", account);
        parm.put("pwd", password);
        parm.put("region_id", String.valueOf(QvLocationManager.getInstance().getCurrentRegionId()));
        // client_flag is "2" in no-login mode and "1" otherwise.
        parm.put("client_flag", SDKConfig.isNoLoginMode() ? "2" : "1");
        return getApi().flatMap(api -> api.getToken(parm));
    }

    private Observable<GetTokenResp> refreshToken(String token) {
        Map<String, String> parm = new LinkedHashMap<>();
        parm.put("grant_type", "refresh_token");
        parm.put("refresh_token", token);
        return getApi().flatMap(api -> api.refreshToken(parm));
    }

    private Observable<OAuthApi> getApi() {
        // currentUrl is checked when the chain is built, so an empty address fails before any
        // subscription.
        if (TextUtils.isEmpty(currentUrl)) {
            return Observable.error(new Throwable(String.valueOf(-10016)));
        }
        return Observable.create((ObservableOnSubscribe<OAuthApi>) emitter -> {
            // The client is built lazily and reused until a service change clears it; a failed
            // build is reported as -1.
            if (oAuthApi == null) {
                try {
                    oAuthApi = RetrofitUtil.getServiceJsonRetrofit(currentUrl).create(OAuthApi.class);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
            if (oAuthApi != null) {
                emitter.onNext(oAuthApi);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, -1);
            }
        }).subscribeOn(Schedulers.io());
    }

    private QvOAuthManager() {
    }

    public static QvOAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvOAuthManager instance = new QvOAuthManager();
    }

    public void clearCurrentToken() {
        if (user == null) {
            return;
        }
        clearToken(user.getId());
    }

    /**
     * Stored tokens are always removed. In third-party mode the login is also checked again, and
     * that check's result is only logged.
     */
    public void clearToken(String userId) {
        LogUtil.i("clearToken: " + userId);
        QvOAuthSpUtil.getInstance().clearAccountInfo(userId);
        if (SpUtil.getInstance().isQvAccountLogin()) {
            return;
        }
        SDKVariates.getThirdPartyLogin().checkLogin(user, result -> LogUtil.i("clear token ,check login :" + result.getCode()));
    }

    public Observable<String> getNewTokenLocked(String userId, String account, String password) {
        // The lock makes the flag check, the subject swap and the return one step, so no caller
        // receives a subject that is about to be replaced. Only the first caller starts the
        // request, and callers arriving while it runs get the same subject. The subject replays
        // its single result or error to each of them.
        synchronized (getTokenLock) {
            if (mRefreshing.compareAndSet(false, true)) {
                LogUtil.i("get token");
                mReplaySubject = ReplaySubject.createWithSize(1);
                getAccessToken(userId, account, password).subscribe(mReplaySubject);
            } else {
                LogUtil.i("already get token wait");
            }
            return mReplaySubject;
        }
    }

    public void init() {
        // isInit makes repeated calls do nothing, so the listener and the service type are
        // registered once.
        if (isInit) {
            return;
        }
        isInit = true;
        QvLocationManager.getInstance().addQueryServiceType(4,true);
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {
                QvOAuthManager.this.user = user;
            }

            @Override
            public void onLogout() {
                unInit();
            }
        });
    }

    public void unInit() {
        // Only the user is cleared, and isInit stays set, so a later login reaches the listener
        // that is already registered.
        user = null;
        LogUtil.i("unInit");
    }
}
