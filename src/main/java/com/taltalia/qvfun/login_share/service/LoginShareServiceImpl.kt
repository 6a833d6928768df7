/*
 * Gives other modules the share screens through LoginShareService, found by its ARouter path. One
 * method builds a new Intent, lets the caller fill it, then points it at the friends-share screen
 * and starts it. The other only returns an explicit Intent for the share-config screen and leaves
 * when and how to start it to the caller.
 */
package com.taltalia.qvfun.login_share.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.LoginShareService
import com.taltalia.qvfun.login_share.view.DeviceShareConfigActivity
import com.taltalia.qvfun.login_share.view.FriendsDeviceShareActivity

@Route(path = "/loginShare/Function")
class LoginShareServiceImpl : LoginShareService {
    override fun init(context: Context?) {
    }

    override fun startFriendsDeviceShareActivity(activity: Activity, intent: (Intent) -> Unit) {
        val intentBase = Intent().apply {
            // The caller's lambda runs first, so setClass afterwards replaces any component it set
            // while its extras stay.
            intent(this)
            setClass(activity, FriendsDeviceShareActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun getDeviceShareConfigActivityIntent(activity: Activity): Intent {
        return Intent(activity, DeviceShareConfigActivity::class.java)
    }

}
