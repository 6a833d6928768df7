/*
 * Lets other modules open the common screens (device search, loading, web page, share, share
 * accept) through the CommonActivityService interface, which ARouter finds under the common
 * activity path. Two launch styles recur. One sets the target on a caller-supplied intent in
 * place, keeping its extras and flags. The other builds a fresh intent, lets a lambda fill it, and
 * sets the target class last, so the lambda cannot change where it goes. Two getters return
 * activity classes instead of launching them.
 */
package com.taltalia.qvfun.common.activity.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.common.activity.ui.view.CacheActivity
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity
import com.taltalia.qvfun.common.activity.ui.view.ShareAcceptActivity
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity
import com.taltalia.qvfun.common.activity.ui.view.WebCommonActivity
import com.taltalia.qvfun.core.RouterPath
import com.taltalia.qvfun.core.export.service.CommonActivityService

@Route(path = RouterPath.CommonActivity.S_COMMON_ACTIVITY)
class CommonActivityServiceImpl : CommonActivityService {

    override fun init(context: Context?) {

    }

    override fun startDeviceSearchActivity(activity: Context, intent: Intent) {
        // Any component already on the intent is overwritten; extras and flags are kept.
        intent.setClass(activity, DeviceSearchActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startLoadingActivity(activity: Context, intent: Intent) {
        intent.setClass(activity, LoadingActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startWebCommonActivity(activity: Context, intent: Intent) {
        intent.setClass(activity, WebCommonActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startShareMoreActivity(activity: Activity, intent: (intent: Intent) -> Unit) {
        val i = Intent()
        intent(i)
        // setClass comes after the lambda, so a component set inside the lambda is discarded.
        i.setClass(activity, ShareMoreActivity::class.java)
        activity.startActivity(i)
    }

    /**
     * This overload is chosen when the second argument is a function rather than an Intent.
     */
    override fun startWebCommonActivity(activity: Context, intent: (intent: Intent) -> Unit) {
        val i = Intent()
        intent(i)
        i.setClass(activity, WebCommonActivity::class.java)
        activity.startActivity(i)
    }

    /**
     * Takes an Activity, so the new activity joins the caller's task without a NEW_TASK flag.
     */
    override fun startShareMoreActivity(activity: Activity, intent: Intent) {
        intent.setClass(activity, ShareMoreActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Returns the class instead of an intent, so the caller decides how to build and launch it.
     */
    override fun getCacheActivity(): Class<CacheActivity> {
        return CacheActivity::class.java
    }

    override fun getLoadingActivity(): Class<LoadingActivity> {
        return LoadingActivity::class.java
    }

    /**
     * Takes a plain Context. If it is not an Activity, the lambda must add FLAG_ACTIVITY_NEW_TASK
     * for startActivity to succeed.
     */
    override fun startShareAcceptActivity(activity: Context, intent: (intent: Intent) -> Unit) {
        val i = Intent()
        intent(i)
        i.setClass(activity, ShareAcceptActivity::class.java)
        activity.startActivity(i)
    }
}
