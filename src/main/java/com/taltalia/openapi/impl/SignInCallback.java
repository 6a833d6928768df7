/*
 * Completes the password sign-in that userLoginAws starts when no access token is stored. It reads
 * the Cognito attributes and id token, stores the id token as the manager's assToken and in the
 * refresh-token slot, then exchanges it through getQvToken for a service JWT. That JWT's qv-rgn
 * and exp claims set the region group before code 0 is reported with the user. Any failure reports
 * code -1 on the same result object userLoginAws created.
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
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built once per sign-in with the login context from userLoginAws; its fields are read both in
 * onResult and in the token-exchange lambda.
 */
class SignInCallback implements Callback<SignInResult> {
    final QvUser qvUser;
    final String account;
    /**
     * Shared with userLoginAws and filled here with code and user right before the listener is
     * called.
     */
    final QvResult result;
    final LoadListener loadListener;
    final QvAwsManager manager;

    SignInCallback(QvAwsManager manager, QvUser qvUser, String account, QvResult result, LoadListener loadListener) {
        this.manager = manager;
        this.qvUser = qvUser;
        this.account = account;
        this.result = result;
        this.loadListener = loadListener;
    }

    @Override
    public void onResult(SignInResult signInResult) {
        // 处理登录成功
        HashMap<String, String> returnedParameters = new HashMap<>();
        Map<String, String> parameters = null;
        try {
            // Synchronous attribute fetch; any failure is reported to the listener as a sign-in
            // error.
            parameters = AWSMobileClient.getInstance().getUserAttributes();
        } catch (Exception e) {
            onError(e);
            return;
        }
        // A null map is only logged; qvUid then stays the Cognito sub instead of custom:qvuid.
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
        try {
            // The id token goes into assToken and the refresh-token slot. If this fails, the
            // failure is reported to the listener and no exchange is sent.
            Tokens tokens = AWSMobileClient.getInstance().getTokens();
            token = tokens.getIdToken().getTokenString();
            manager.assToken = token;
            SpUtil.getInstance().setRefreshToken(token);
            LogUtil.e("AWS=====idToken====：" + !TextUtils.isEmpty(tokens.getIdToken().getTokenString()));
            LogUtil.e("AWS=====AccessToken====：" + !TextUtils.isEmpty(tokens.getAccessToken().getTokenString()));
            LogUtil.e("AWS=====RefreshToken====：" + !TextUtils.isEmpty(tokens.getRefreshToken().getTokenString()));
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
            return;
        }

        // With an empty id token, SESSION_ID keeps its earlier value, which getQvToken then sends.
        if (!TextUtils.isEmpty(token)) {
            SDKVariates.SESSION_ID = token;
        }

        // The sub goes to manager.userId for deleteAccount's path, while the user id prefers
        // custom:qvuid. When that attribute is absent, get returns null, ACCOUNT_ID is left
        // unchanged and the user's id becomes null.
        String qvUid = AWSMobileClient.getInstance().getUserSub();
        manager.userId = qvUid;

        if (parameters != null) {
            qvUid = parameters.get("custom:qvuid");
        }
        if (!TextUtils.isEmpty(qvUid)) {
            SDKVariates.ACCOUNT_ID = qvUid;
        }
        QvAuthManager.getInstance().setQvUser(qvUser);
        qvUser.setEmail(account);
        qvUser.setId(qvUid);
        QvVariates.updateUser(qvUser);
        // Cleared before the token exchange, so it is already false when loginAlarm runs on
        // success.
        QvAlarmCore.isLogoutAlarm = false;
        // ALARM_CLIENT_ID is passed as the session id; the exchange also sends SESSION_ID, set to
        // the id token above.
        QvAwsManager.getInstance().getQvToken(SDKVariates.ALARM_CLIENT_ID, tokenResult -> {

            // All four conditions must hold: a successful wrapper, a non-null body and data, and
            // the body's result equal to 0.
            if (tokenResult.retSuccess() && tokenResult.getResult() != null && tokenResult.getResult().getData() != null && tokenResult.getResult().getResult() == 0) {
                SDKVariates.SESSION_ID = tokenResult.getResult().getData().getToken();
                SpUtil.getInstance().setAccessToken(tokenResult.getResult().getData().getToken());
                // parseJWT throws unchecked exceptions on a malformed token; those are not caught
                // in this lambda.
                JSONObject jsonObject = manager.parseJWT(SDKVariates.SESSION_ID);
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
                // Expiry is only logged here; the login goes on.
                if (exp <= currentTimeInSeconds) {
                    LogUtil.e("====token过期===");
                }

                // The cleared flag plus the stored account and group match what userLoginAws sets
                // when it reuses a valid stored token.
                SpUtil.getInstance().setIsQvAccountLogin(false);

                QvAccountInfo qvAccountInfo = new QvAccountInfo();
                qvAccountInfo.setAccount(qvUser.getAccount());
                qvAccountInfo.setGroupId(userId);
                SpUtil.getInstance().setAccountInfo(qvAccountInfo);
                QvLocationManager.getInstance().switchToTargetGroup(userId);

                SDKVariates.thirdPartyAccountTag = "sys,vultech";

                manager.loginAlarm();

                qvUser.setToken(SDKVariates.SESSION_ID);
                result.setCode(0);
                result.setResult(qvUser);
                // The helper records the result before the caller's listener sees it.
                QvUserHelper.getInstance().setLoginRet(account, result);
                loadListener.onResult(result);
            } else {
                result.setCode(-1);
                result.setResult(qvUser);
                loadListener.onResult(result);
            }
        });


    }

    /**
     * Also called from onResult's catch blocks and from the exchange lambda when a claim is
     * missing.
     */
    @Override
    public void onError(Exception e) {
        // 处理登录错误
        LogUtil.e("登录失败"+ e.getMessage());
        result.setCode(-1);
        result.setResult(qvUser);
        loadListener.onResult(result);
    }
}
