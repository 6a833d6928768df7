/*
 * Receives pushes delivered through the FCM base service, wraps each kind in an AlarmMessageInfo
 * and hands it to PushHelper.HandlePush with this service as context. The data message,
 * notification and share message handlers each return early, building nothing, while
 * AppVariates.isPushNotDisturb() is true. Only data messages are also passed to the optional
 * AppVariates.onReceiveAlarmCallback, and only after HandlePush has run. A new token is first
 * handled by the base class, then the push switch state is rechecked.
 */
package com.taltalia.qvfun.push.fcm;

import android.net.Uri;

import com.taltalia.publico.common.Callback;
import com.taltalia.publico.entity.QvNotificationInfo;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSharePushInfo;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.push.PushHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.push.entity.NotificationMessage;
import com.taltalia.qvfun.push.entity.ShareMessage;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvpushf.service.QvFcmPushService;

public class FcmPushService extends QvFcmPushService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Runs after super, so the base class has already processed the new token when the switch
        // state is checked.
        PushHelper.checkPushSwitchState();
    }

    @Override
    public void onQvMessageReceived(QvPushInfo qvPushInfo) {
        LogUtil.i("onQvMessageReceived: " + qvPushInfo.toString());
        if(AppVariates.isPushNotDisturb()){
            LogUtil.i("not disturb");
            return;
        }
        AlarmMessageInfo info = new AlarmMessageInfo(qvPushInfo, 1);
        LogUtil.i( "onMessageReceive");
        PushHelper.HandlePush(info,this);
        // Copied to a local so the null check and the call use the same reference even if the
        // static field is reassigned in between.
        Callback<AlarmMessageInfo> alarmCallback = AppVariates.onReceiveAlarmCallback;
        if (alarmCallback != null){
            alarmCallback.onCallback(info);
        }
    }
    @Override
    protected void onQvNotificationReceived(QvNotificationInfo qvPushInfo) {
        LogUtil.i("onQvNotificationReceived: " + qvPushInfo.toString());
        if(AppVariates.isPushNotDisturb()){
            LogUtil.i("not disturb");
            return;
        }
        AlarmMessageInfo info = new AlarmMessageInfo();
        NotificationMessage message = new NotificationMessage(qvPushInfo.getTitle(), qvPushInfo.getBody(),
                qvPushInfo.getPictureUrl(), qvPushInfo.getData());
        info.setNotificationMessage(message);
        Uri picUri = message.getPictureUrl();
        // Without a picture the record sub-resource URL is left unset.
        if (picUri != null) {
            info.setRecordSubResUrl(picUri.toString());
        }
        // Notifications are tagged here with their event type and FCM mode, and unlike data
        // messages they are not passed to the app callback.
        info.setAlarmEvent(AlarmMessageInfo.ALARM_TYPE_NOTIFICATION);
        info.setPushMode(AlarmMessageInfo.PUSH_MODE_FCM);

        PushHelper.HandlePush(info,this);
    }

    @Override
    public void onQvShareMessageReceived(QvSharePushInfo shareInfo) {
        LogUtil.i("onQvShareMessageReceived: " + shareInfo.toString());
        if(AppVariates.isPushNotDisturb()){
            LogUtil.i("not disturb");
            return;
        }
        AlarmMessageInfo info = new AlarmMessageInfo();
        ShareMessage message = new ShareMessage(shareInfo.getDestName(), shareInfo.getSrcAccountId(), shareInfo.getSrcName(),
                shareInfo.getRequestType(),shareInfo.getDevInfo(), shareInfo.getNotReadCount(),shareInfo.getAdditionalInfo(),shareInfo.getRequestTime());
        info.setShareMessage(message);
        info.setAlarmEvent(AlarmMessageInfo.ALARM_TYPE_SHARE);
        info.setPushMode(AlarmMessageInfo.PUSH_MODE_FCM);

        PushHelper.HandlePush(info,this);
    }
}
