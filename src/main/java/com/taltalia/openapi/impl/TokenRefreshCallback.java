/*
 * Takes over when userLoginAws finds the stored service JWT expired and asks the client for
 * current tokens. On tokens, it stores the id token as SESSION_ID, as assToken and in the
 * refresh-token slot, then exchanges it via getQvToken. It reads qv-rgn and qv-uid from the new
 * service JWT to restore the user, region group and flags before reporting. If the client cannot
 * supply tokens, onError falls back to a password sign-in whose SignInAfterRefreshCallback reads
 * this object's fields. Unlike the sign-in callbacks, the user id here comes from the qv-uid
 * claim, and exp is not read.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.SignOutOptions;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.services.cognitoidentityprovider.model.AuthFlowType;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built per login by userLoginAws; its fields are the context both branches and
 * SignInAfterRefreshCallback need.
 */
class TokenRefreshCallback implements Callback<Tokens> {
    final QvUser qvUser;
    final String account;
    final QvResult result;
    final LoadListener loadListener;
    final QvAwsManager manager;
    /**
     * Kept only for the password sign-in in onError.
     */
    final String password;

    TokenRefreshCallback(QvAwsManager manager, QvUser qvUser, String account, QvResult result, LoadListener loadListener, String password) {
        this.manager = manager;
        this.qvUser = qvUser;
        this.account = account;
        this.result = result;
        this.loadListener = loadListener;
        this.password = password;
    }

    @Override
    public void onResult(Tokens tokens) {
        LogUtil.i("aws====login==自动刷新=" + !TextUtils.isEmpty(tokens.getIdToken().getTokenString()));

        // The id token serves as SESSION_ID until the exchange below replaces it with the service
        // JWT.
        SDKVariates.SESSION_ID = tokens.getIdToken().getTokenString();
        manager.assToken = tokens.getIdToken().getTokenString();
        SpUtil.getInstance().setRefreshToken(manager.assToken);
        manager.userId = AWSMobileClient.getInstance().getUserSub();
        QvAuthManager.getInstance().setQvUser(qvUser);
        qvUser.setEmail(account);
        // Provisional: the user id is set to the current ACCOUNT_ID and replaced by qv-uid once
        // the exchange succeeds.
        qvUser.setId(SDKVariates.ACCOUNT_ID);
        QvVariates.updateUser(qvUser);
        QvAlarmCore.isLogoutAlarm = false;
        QvAwsManager.getInstance().getQvToken(SDKVariates.ALARM_CLIENT_ID, tokenResult -> {

            // Same four-part success test as the sign-in callbacks: a successful wrapper, a body,
            // data, and a body result of 0.
            if (tokenResult.retSuccess() && tokenResult.getResult() != null && tokenResult.getResult().getData() != null && tokenResult.getResult().getResult() == 0) {
                SDKVariates.SESSION_ID = tokenResult.getResult().getData().getToken();
                SpUtil.getInstance().setAccessToken(tokenResult.getResult().getData().getToken());
                // Stored as the new access token, so the next userLoginAws can reuse it until its
                // exp.
                JSONObject jsonObject = manager.parseJWT(SDKVariates.SESSION_ID);
                QvAuthManager.getInstance().isLogin = true;
                QvUserAuthCore.getInstance().islogined = true;

                // Despite its name, this holds the qv-rgn region group; a missing qv-rgn or qv-uid
                // reports -1 with the user attached, without the fallback sign-in.
                int userId = 0;
                try {
                    userId = jsonObject.getInt("qv-rgn");
                } catch (JSONException e) {
                    result.setCode(-1);
                    result.setResult(qvUser);
                    loadListener.onResult(result);
                    return;
                }

                String qvUserId = "";
                try {
                    qvUserId = jsonObject.getString("qv-uid");
                } catch (JSONException e) {
                    result.setCode(-1);
                    result.setResult(qvUser);
                    loadListener.onResult(result);
                    return;
                }

                // An empty qv-uid keeps the old ACCOUNT_ID, though the user's id becomes empty.
                if (!TextUtils.isEmpty(qvUserId)) {
                    SDKVariates.ACCOUNT_ID = qvUserId;
                }

                qvUser.setId(qvUserId);
                QvVariates.updateUser(qvUser);

                QvAuthManager.getInstance().isLogin = true;
                QvUserAuthCore.getInstance().islogined = true;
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
                QvUserHelper.getInstance().setLoginRet(account, result);
                loadListener.onResult(result);
            } else {
                // A failed exchange reports -1 without trying the password fallback, which only
                // onError starts.
                result.setCode(-1);
                result.setResult(qvUser);
                loadListener.onResult(result);
            }
        });


    }

    /**
     * Fallback: clear the stored tokens, sign out and sign in with the saved password. If the
     * sign-out with token invalidation fails, a local sign-out is done and the sign-in still runs.
     */
    @Override
    public void onError(Exception e) {
        // 处理错误
        LogUtil.i("aws====login==获取token失败==");
        SpUtil.getInstance().setRefreshToken("");
        SpUtil.getInstance().setAccessToken("");
        try {
            // Synchronous sign-out that invalidates tokens; either outcome leaves both login flags
            // false before the sign-in.
            AWSMobileClient.getInstance().signOut(SignOutOptions.builder()
                    .invalidateTokens(true)
                    .build());
            QvAuthManager.getInstance().isLogin = false;
            QvUserAuthCore.getInstance().islogined = false;
        } catch (Exception ex) {
            LogUtil.i("aws====login==signOut失败==" + ex.getMessage());
            AWSMobileClient.getInstance().signOut();
            QvAuthManager.getInstance().isLogin = false;
            QvUserAuthCore.getInstance().islogined = false;
        }
        // Reached in both outcomes; the caller's listener hears back only through
        // SignInAfterRefreshCallback.
        AWSMobileClient.getInstance().signIn(account, password, null,
                null, AuthFlowType.fromValue("USER_PASSWORD_AUTH"), new SignInAfterRefreshCallback(this));
    }
}
