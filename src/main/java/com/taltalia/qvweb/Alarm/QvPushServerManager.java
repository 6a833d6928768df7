/*
 * Registers this client with the push server after login. init does its work only on the first
 * call: it initialises the OAuth layer and installs a login listener. On login, the listener sends
 * device and app details with pushInfo. It then registers the token, either with the legacy
 * pushToken call or, when SUPPORT_PUSH_TOKEN_V2 is set, through QvPushHelper.refreshToken. A null
 * user leads only to a refresh without a user id, and only under SUPPORT_PUSH_AWS_V2. Requests
 * read appVersionName and the SDKVariates fields when they are built.
 */
package com.taltalia.qvweb.Alarm;

import android.os.Build;
import android.text.TextUtils;

import com.taltalia.openapi.QvOpenApiTdkSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.publico.utils.QvTimeZone;
import com.taltalia.qvweb.Alarm.api.AlarmPushApi;
import com.taltalia.qvweb.Alarm.bean.request.AlarmPushRegisterReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushRegisterResp;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterInfoReq;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq;
import com.taltalia.qvweb.openapitdk.bean.request.ServerTypeToken;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class QvPushServerManager {

    private static class SingletonHolder {
        private static final QvPushServerManager instance = new QvPushServerManager();
    }

    private QvPushServerManager() {}

    public static QvPushServerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Set before any setup runs, so a second init call returns at once even if the first one threw
     * partway.
     */
    private boolean isInit = false;
    /**
     * Read when the login request is built, so it must be set before login to be included; until
     * then it is null.
     */
    private String appVersionName;
    private final List<String> tagList = new ArrayList<>();

    private void register(String userId) {
        LogUtil.i("push server register, user id: " + userId);
        // 9 = push service
        QvLocationManager.getInstance().getCurrentService(9)
                .flatMap(baseUrl -> {
                    AlarmPushRegisterReqContent content = new AlarmPushRegisterReqContent();
                    content.setAppid(String.valueOf(SDKVariates.APP_ID));
                    content.setClientId(SDKVariates.ALARM_CLIENT_ID);
                    content.setUserId(userId);
                    int pushMode = SDKVariates.PUSH_TOKEN_TYPE;
                    String serverPlatform = "fcm";
                    if (pushMode == 0) {
                        serverPlatform = "getui";
                    } else if (pushMode == 1) {
                        serverPlatform = "fcm";
                    } else if (pushMode == 3) {
                        serverPlatform = "mqtt";
                    }
                    content.setServerPlatform(serverPlatform);
                    content.setPlatformToken(SDKVariates.CID);
                    AlarmPushRegisterReqContent.TagBean tag = new AlarmPushRegisterReqContent.TagBean();
                    tag.setOemId(SDKVariates.OEM_ID);
                    tag.setRegion(String.valueOf(QvLocationManager.getInstance().getCurrentRegionId()));
                    tag.setClientType("phone");
                    tag.setSystemType("android");
                    tag.setSystemVersion(Build.VERSION.RELEASE);
                    tag.setAppVersion(appVersionName);
                    tag.setLanguage(QvLanguageUtil.initMsgNotifyLang());
                    tag.setClientCustomTags(tagList);
                    content.setTag(tag);
                    AlarmPushApi service = RetrofitUtil.getServiceJsonRetrofit(baseUrl).create(AlarmPushApi.class);
                    return service.register(content);
                }).subscribe(new QvSimpleObserver<AlarmPushRegisterResp>() {
                    @Override
                    public void onNext(@NonNull AlarmPushRegisterResp alarmPushRegisterResp) {
                        LogUtil.i("push server register ret: " + alarmPushRegisterResp.getCode());
                    }
                });
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Returns the live list, not a copy, so callers add custom tags by changing it directly.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        LogUtil.i("push server register init");

        // init http
        QvOAuthManager.getInstance().init();

        // init event
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {
                // The listener may be called with a null user, which is handled in the else
                // branch.
                if (user != null) {
                    try {
                        String appid = "" + SDKVariates.APP_ID;
                        // Describes the device and app to the server. The platform name is derived
                        // from the active token type through SDKConst.getPushPlatform.
                        PushRegisterInfoReq req = new PushRegisterInfoReq(SDKVariates.ALARM_CLIENT_ID, appid, SDKVariates.OEM_ID,
                                user.getId(), "android", Build.VERSION.RELEASE, SDKConfig.isPadMode ? "5" : "3",
                                getInstance().getAppVersionName(), "0", QvLanguageUtil.getAppCurrentLanguage(),
                                QvTimeZone.getCurrentTimeZone(), SDKConst.getPushPlatform(SDKVariates.PUSH_TOKEN_TYPE));
                        LogUtil.i("req to string:", req.toString());
                        // The result is only logged; token registration below goes ahead without
                        // waiting for it.
                        QvOpenApiTdkSDK.INSTANCE.pushInfo(req, i -> LogUtil.i("push server onLogin pushInfo result:", "" + i));
                        // The legacy path sends one platform/token pair even when CID is empty.
                        // The v2 path below checks CID first.
                        if (!SDKConfig.SUPPORT_PUSH_TOKEN_V2) {
                            List<ServerTypeToken> tokenList = new ArrayList<>(1);
                            ServerTypeToken typeToken = new ServerTypeToken(SDKConst.getPushPlatform(SDKVariates.PUSH_TOKEN_TYPE), SDKVariates.CID);
                            tokenList.add(typeToken);
                            PushRegisterTokenReq registerTokenReq = new PushRegisterTokenReq(appid, SDKVariates.ALARM_CLIENT_ID, tokenList);
                            LogUtil.i("registerTokenReq to string:", registerTokenReq.toString());
                            QvOpenApiTdkSDK.INSTANCE.pushToken(registerTokenReq, i -> LogUtil.i("push server onLogin pushToken result:", "" + i));
                        } else {
                            // refreshToken checks CID again; this check just skips the call and
                            // logs the reason.
                            if (TextUtils.isEmpty(SDKVariates.CID)) {
                                LogUtil.i("return because token is null");
                                return;
                            }
                            QvPushHelper.refreshToken(user.getId());
                        }
                    } catch (Exception e) {
                        // Exceptions are printed and swallowed, so onLogin never throws back into
                        // QvUserHelper.
                        e.printStackTrace();
                    }
                } else {
                    // With AWS v2 support, the token is re-registered with a null user id, which
                    // refreshToken puts into the request unchanged.
                    if (SDKConfig.SUPPORT_PUSH_AWS_V2) {
                        QvPushHelper.refreshToken(null);
                    }
                }
            }

            @Override
            public void onLogout() {

            }
        });
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
