/*
 * Keeps the device's push token state in step with the alarm service. PushModeInit saves each new
 * token for its provider, but passes it to QvAlarmCore only when its type matches
 * SDKVariates.PUSH_TOKEN_TYPE. PushModeSwitch changes the active type and re-initialises with the
 * token saved for that type. refreshToken registers the current SDKVariates.CID with the push
 * server through a signed v2 request.
 */
package com.taltalia.qvweb.Alarm;

import android.app.Application;
import android.text.TextUtils;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenApiTdkSDK;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenV2Req;
import com.taltalia.qvweb.openapitdk.bean.request.ServerTypeToken;
import com.taltalia.qvweb.publico.utils.SpUtil;

import java.util.Collections;

public class QvPushHelper {

    // Push token types: 0 = GeTui, 1 = FCM, 3 = MQTT
    public static void PushModeInit(Application application, int pushType, String cid) {
        LogUtil.i("PushModeInit: " + pushType + " token: " + cid);
        // Empty tokens are rejected before anything is saved or compared.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        switch (pushType) {
            case 1:
                // Comparing before overwriting makes notifyPushTokenChange fire only when the FCM
                // token differs from the saved one.
                boolean same = cid.equals(SpUtil.getInstance().getAppFcmPushToken());
                SpUtil.getInstance().setAppFcmPushToken(cid);
                if (!same) {
                    SDKVariates.getCompatManager2().notifyPushTokenChange();
                }
                break;
            case 0:
                SpUtil.getInstance().setAppGTPushToken(cid);
                break;
            case 3:
                LogUtil.i("MQTT PUSH MODE INIT");
                break;
            default:
                break;
        }
        // Tokens for inactive types are still saved above, so a later PushModeSwitch to that type
        // can reuse them.
        if (pushType != SDKVariates.PUSH_TOKEN_TYPE) {
            LogUtil.i("push type not match");
            return;
        }
        QvAlarmCore.getInstance().initCid(cid);
    }

    public static void PushModeSwitch(int pushMode) {
        LogUtil.i("PushModeSwitch: " + pushMode);
        if (SDKVariates.PUSH_TOKEN_TYPE == pushMode) {
            LogUtil.i("current type equal new type");
            return;
        }
        // The type changes before the token lookup. Types other than 0 and 1, such as 3, have no
        // saved token here, so initCid receives an empty string.
        SDKVariates.PUSH_TOKEN_TYPE = pushMode;
        String oldToken = "";
        switch (pushMode) {
            case 0:
                oldToken = SpUtil.getInstance().getAppGTPushToken();
                break;
            case 1:
                oldToken = SpUtil.getInstance().getAppFcmPushToken();
                break;
            default:
                break;
        }
        QvAlarmCore.getInstance().initCid(oldToken);
    }

    public static void refreshToken(String userId) {
        // Both values are required: the CID is the registered token, and the client id is also the
        // HMAC key.
        if (TextUtils.isEmpty(SDKVariates.CID) || TextUtils.isEmpty(SDKVariates.ALARM_CLIENT_ID)) {
            LogUtil.i("refreshToken return because token is null");
            return;
        }
        try {
            long timestamp = System.currentTimeMillis();
            // HmacSHA1 over "clientId-timestamp" keyed by the client id; client c at time 1000
            // signs "c-1000". The same timestamp is sent in the request.
            String signature = QvEncrypt.HmacSHA1Encrypt(SDKVariates.ALARM_CLIENT_ID + "-" + timestamp, SDKVariates.ALARM_CLIENT_ID);
            ServerTypeToken serverTypeToken = new ServerTypeToken(SDKConst.getPushPlatform(SDKVariates.PUSH_TOKEN_TYPE), SDKVariates.CID);
            // userId may be null. The FCM project id is included only when SUPPORT_PUSH_AWS_V2 is
            // set, otherwise null.
            PushRegisterTokenV2Req registerTokenReq = new PushRegisterTokenV2Req(SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.APP_ID), SDKVariates.OEM_ID, userId,
                    "android", SDKConfig.isPadMode ? "5" : "3", QvLanguageUtil.getAppCurrentLanguage(), SDKConfig.isNotifyEnable ? 1 : 0,
                    Collections.singletonList(serverTypeToken), timestamp, signature, SDKConfig.SUPPORT_PUSH_AWS_V2 ? SpUtil.getInstance().getFcmProjectId() : null);
            LogUtil.i("registerTokenReq to string:" + registerTokenReq);
            QvOpenApiTdkSDK.INSTANCE.pushTokenV2(registerTokenReq, i -> LogUtil.i("push server pushToken result:" + i));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
