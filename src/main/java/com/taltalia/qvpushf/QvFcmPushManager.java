/*
 * Starts FCM delivery for the app. initPush stores the Application in the core and turns on
 * Firebase Messaging auto-init if it is off. It then asks for the current token without blocking,
 * and once a non-empty token arrives it hands it to QvPushHelper.PushModeInit as type 1.
 * Exceptions thrown while setting this up are logged, not passed to the caller.
 */
package com.taltalia.qvpushf;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.taltalia.core.QvCore;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.QvPushHelper;

public class QvFcmPushManager {

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialisation
     * creates the single instance lazily and only once.
     */
    private static class SingletonHolder {
        private static final QvFcmPushManager instance = new QvFcmPushManager();
    }

    private QvFcmPushManager() {}

    public static QvFcmPushManager getInstance() {
        return QvFcmPushManager.SingletonHolder.instance;
    }

    public void initPush(Application application) {
        QvCore.getInstance().setApplication(application);
        try {
            if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
                FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            }
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // A failed fetch is only logged and not retried here; the service's
                        // onNewToken is the other path that hands a token to PushModeInit.
                        if (!task.isSuccessful()) {
                            LogUtil.i("FcmPushService", "onComplete task.getException() = " + task.getException());
                            return;
                        }
                        String token = task.getResult();
                        if (!TextUtils.isEmpty(token)) {
                            // 1 = FCM push token type
                            QvPushHelper.PushModeInit(application, 1, token);
                        }
                    });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
