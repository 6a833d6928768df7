/*
 * Opens in-app web pages and syncs native frame logging with saved switches. Each show method
 * builds an Intent that carries a target URL and a title string resource id under AppConst keys,
 * then passes it through RouterService to the common activity service. setFrameLogState reads
 * three saved switches from SpUtil and hands them to QvJniFunc.openFrameLog.
 */
package com.taltalia.qvfun.publico.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;

public class AppHelper {
    public static void setFrameLogState() {
        SpUtil spUtil = SpUtil.getInstance();
        // The arguments are positional: preview, then playback, then download.
        QvJniFunc.openFrameLog(spUtil.getAppSwitchPreviewFrameLog(), spUtil.getAppSwitchPlaybackFrameLog(), spUtil.getAppSwitchDownloadFrameLog());
    }

    /**
     * 显示隐私权协议
     */
    public static void showPrivacyPolicy(Activity act) {
        Intent intent = new Intent();
        intent.putExtra(AppConst.INTENT_TARGET_URL, AppConfig.ST_PRIVACY_POLICY_URL);
        // The title goes in as an int resource id, not text, so the receiver must read it as an
        // int.
        intent.putExtra(AppConst.INTENT_TITLE, R.string.key_privacy_policy);
        RouterService.INSTANCE.mCommonActivity(service -> {
            service.startWebCommonActivity(act, intent);
        });
    }

    /**
     * 显示条款
     */
    public static void showTerms(Activity act) {
        Intent intent = new Intent();
        intent.putExtra(AppConst.INTENT_TARGET_URL, AppConfig.ST_TERMS_SERVICE_URL);
        intent.putExtra(AppConst.INTENT_TITLE, R.string.key_terms);
        RouterService.INSTANCE.mCommonActivity(service -> {
            service.startWebCommonActivity(act, intent);
        });
    }

    public static void showUserHelper(Context context) {
        Intent intent = new Intent();
        // The URL is chosen on each call from the stored auth mode: no-login mode (1) picks
        // ST_NO_LOGIN_HELP_URL, and any other mode picks ST_HELP_URL.
        String helpUrl = AppVariates.isNoLoginMode() ? AppConfig.ST_NO_LOGIN_HELP_URL : AppConfig.ST_HELP_URL;
        intent.putExtra(AppConst.INTENT_TARGET_URL, helpUrl);
        intent.putExtra(AppConst.INTENT_TITLE, R.string.key_help);
        RouterService.INSTANCE.mCommonActivity(service -> {
            service.startWebCommonActivity(context, intent);
        });
    }
}
