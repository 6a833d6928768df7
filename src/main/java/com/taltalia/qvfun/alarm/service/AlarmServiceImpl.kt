/*
 * Gives other modules a way to open the push-call screen through the AlarmService interface, found
 * by ARouter under the alarm service path. Callers can fill a fresh intent through a lambda, pass
 * in their own intent, or just get an intent aimed at PushCallActivity.
 */
package com.taltalia.qvfun.alarm.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.alarm.view.PushCallActivity
import com.taltalia.qvfun.core.RouterPath
import com.taltalia.qvfun.core.export.service.AlarmService

@Route(path = RouterPath.Alarm.S_ALARM)
class AlarmServiceImpl : AlarmService {

    override fun init(context: Context?) {

    }

    override fun startPushCallActivity(activity: Activity, intent: (intent: Intent) -> Unit) {
        val callIntent = Intent()
        // The lambda runs before setClass, so any component it sets is replaced and the target is
        // always PushCallActivity.
        intent(callIntent)
        callIntent.setClass(activity, PushCallActivity::class.java)
        activity.startActivity(callIntent)
    }

    override fun startPushCallActivity(activity: Context, intent: Intent) {
        // This changes the caller's intent in place. When the context is not an Activity, Android
        // expects FLAG_ACTIVITY_NEW_TASK on the intent.
        intent.setClass(activity, PushCallActivity::class.java)
        activity.startActivity(intent)
    }

    override fun getPushCallActivityIntent(activity: Activity): Intent {
        return Intent(activity, PushCallActivity::class.java)
    }
}
