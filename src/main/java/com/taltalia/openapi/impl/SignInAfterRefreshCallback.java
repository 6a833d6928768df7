/*
 * Finishes a login after the token refresh in TokenRefreshCallback fails: that callback signs in
 * by password and passes itself here, and this class reads manager, qvUser, account, result and
 * loadListener through it. On sign-in it reads the Cognito attributes and id token, stores the id
 * token as assToken and in the refresh-token slot, and exchanges it through getQvToken for a
 * service JWT. From that JWT it restores the region group, flags and alarm login before reporting
 * code 0. Any failure along the way reports code -1 with the user attached, on the same result
 * object.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.Tokens;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries no state of its own; all reads and writes go through the refresh callback it was built
 * with.
 */
class SignInAfterRefreshCallback implements Callback<SignInResult> {
    final TokenRefreshCallback refreshCallback;
    SignInAfterRefreshCallback(TokenRefreshCallback callback) {
        refreshCallback = callback;
    }

    @Override
    public void onResult(SignInResult signInResult) {
        // 处理登录成功
        HashMap<String, String> returnedParameters = new HashMap<>();
        Map<String, String> parameters = null;
        // Synchronous attribute fetch; any failure is reported to the listener as a login error.
        try {
            parameters = AWSMobileClient.getInstance().getUserAttributes();
        } catch (Exception e) {
            onError(e);
            return;
        }
        // A null attribute map is only logged; the user id then stays the Cognito sub instead of
        // custom:qvuid.
        if (parameters != null) {
            // 打印所有额外的参数
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                LogUtil.e("Key: " + entry.getKey() + ", Value: " + entry.getValue());
            }
        } else {
            // 处理空参数的情况
            LogUtil.e("Parameters map is null.");
        }
        String token = "";
        // The id token goes into assToken and the refresh-token slot. If this fails, the failure
        // is reported to the listener and no exchange is sent.
        try {
            Tokens tokens = AWSMobileClient.getInstance().getTokens();
            token = tokens.getIdToken().getTokenString();
            refreshCallback.manager.assToken = token;
            SpUtil.getInstance().setRefreshToken(token);
            LogUtil.e("AWS=====idToken====：" + !TextUtils.isEmpty(tokens.getIdToken().getTokenString()));
            LogUtil.e("AWS=====AccessToken====：" + !TextUtils.isEmpty(tokens.getAccessToken().getTokenString()));
            LogUtil.e("AWS=====RefreshToken====：" + !TextUtils.isEmpty(tokens.getRefreshToken().getTokenString()));
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
            return;
        }

        // An empty id token leaves SESSION_ID as it was, and getQvToken below sends that older
        // value.
        if (!TextUtils.isEmpty(token)) {
            SDKVariates.SESSION_ID = token;
        }

         // manager.userId gets the sub, but the user id switches to custom:qvuid when attributes
         // were read. If that attribute is absent, get returns null, ACCOUNT_ID keeps its old
         // value and the user's id becomes null.
         String qvUid = AWSMobileClient.getInstance().getUserSub();
        refreshCallback.manager.userId = qvUid;

        if (parameters != null) {
            qvUid = parameters.get("custom:qvuid");
        }
        if (!TextUtils.isEmpty(qvUid)) {
            SDKVariates.ACCOUNT_ID = qvUid;
        }
        QvAuthManager.getInstance().setQvUser(refreshCallback.qvUser);
        refreshCallback.qvUser.setEmail(refreshCallback.account);
        refreshCallback.qvUser.setId(qvUid);
        QvVariates.updateUser(refreshCallback.qvUser);
        QvAlarmCore.isLogoutAlarm = false;
        // ALARM_CLIENT_ID goes out as the session id, alongside SESSION_ID, which now holds the id
        // token.
        QvAwsManager.getInstance().getQvToken(SDKVariates.ALARM_CLIENT_ID, result -> {

            // Success needs all four conditions: a successful wrapper, a body, its data, and the
            // body's own result equal to 0. Anything else reports -1.
            if (result.retSuccess() && result.getResult() != null && result.getResult().getData() != null && result.getResult().getResult() == 0) {
                SDKVariates.SESSION_ID = result.getResult().getData().getToken();
                // This service JWT in the access-token slot is what userLoginAws later checks for
                // expiry.
                SpUtil.getInstance().setAccessToken(result.getResult().getData().getToken());
                JSONObject jsonObject = refreshCallback.manager.parseJWT(SDKVariates.SESSION_ID);
                QvAuthManager.getInstance().isLogin = true;
                QvUserAuthCore.getInstance().islogined = true;

                // Despite its name, this holds the qv-rgn region group; a missing claim is reported
                // to the listener as a sign-in error.
                int userId = 0;
                try {
                    userId = jsonObject.getInt("qv-rgn");
                } catch (JSONException e) {
                    onError(e);
                    return;
                }

                long currentTimeInSeconds = System.currentTimeMillis() / 1000;
// 获取过期时间
                long exp = 0;
                try {
                    exp = jsonObject.getLong("exp");
                } catch (JSONException e) {
                    onError(e);
                    return;
                }
                // An already expired token is only logged; the login still completes.
                if (exp <= currentTimeInSeconds) {
                    LogUtil.e("====token过期===");
                }

                SpUtil.getInstance().setIsQvAccountLogin(false);

                QvAccountInfo qvAccountInfo = new QvAccountInfo();
                qvAccountInfo.setAccount(refreshCallback.qvUser.getAccount());
                qvAccountInfo.setGroupId(userId);
                SpUtil.getInstance().setAccountInfo(qvAccountInfo);
                QvLocationManager.getInstance().switchToTargetGroup(userId);

                SDKVariates.thirdPartyAccountTag = "sys,vultech";

                refreshCallback.manager.loginAlarm();

                refreshCallback.qvUser.setToken(SDKVariates.SESSION_ID);
                refreshCallback.result.setCode(0);
                refreshCallback.result.setResult(refreshCallback.qvUser);
                QvUserHelper.getInstance().setLoginRet(refreshCallback.account, refreshCallback.result);
                refreshCallback.loadListener.onResult(refreshCallback.result);
            } else {
                refreshCallback.result.setCode(-1);
                refreshCallback.result.setResult(refreshCallback.qvUser);
                refreshCallback.loadListener.onResult(refreshCallback.result);
            }
        });


    }

    @Override
    public void onError(Exception e) {
        // 处理登录错误
        LogUtil.e("登录失败"+ e.getMessage());
        // Also reached from inside onResult and its token-exchange callback, so the same shared
        // result is overwritten with -1 there.
        refreshCallback.result.setCode(-1);
        refreshCallback.result.setResult(refreshCallback.qvUser);
        refreshCallback.loadListener.onResult(refreshCallback.result);

    }
}
