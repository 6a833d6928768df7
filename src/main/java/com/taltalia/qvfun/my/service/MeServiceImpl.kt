/*
 * Registers under the ARouter path /me/Function as the Me module's MeService, and lets other
 * modules open DeviceLanConnectActivity without referring to this module directly.
 */
package com.taltalia.qvfun.my.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.MeService
import com.taltalia.qvfun.my.view.DeviceLanConnectActivity

@Route(path = "/me/Function")
class MeServiceImpl : MeService {

    override fun init(context: Context) {

    }

    override fun startDeviceLanConnectActivity(activity: Context, intent: Intent) {
        // Only the target component is replaced, so any extras the caller already put on the
        // intent reach the activity.
        intent.setClass(activity, DeviceLanConnectActivity::class.java)
        activity.startActivity(intent)
    }

}
