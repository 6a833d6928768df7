/*
 * Brings other modules back to the main tab screen through MainService, found by its ARouter path.
 * Both backMain overloads start an Intent aimed at MainTabActivity from the given activity. One
 * builds a new Intent that a callback fills, and the other points the caller's own Intent at the
 * main screen.
 */
package com.taltalia.qvfun.main.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.MainService
import com.taltalia.qvfun.main.view.MainTabActivity

@Route(path = "/main/Function")
class MainServiceImpl : MainService {

    override fun init(context: Context?) {
    }

    override fun backMain(activity: Activity, intent: (Intent) -> Unit) {
        val intentBase = Intent().apply {
            intent(this)
            setClass(activity, MainTabActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    /**
     * No flags are added here, so whether an existing main screen is reused depends on flags the
     * caller puts on the intent.
     */
    override fun backMain(activity: Activity, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, MainTabActivity::class.java)
        }
        activity.startActivity(intentBase)
    }
}
