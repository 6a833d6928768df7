/*
 * Declarations only, with no behaviour of their own. checkConnectAble answers through its
 * SimpleLoadListener instead of returning a value. getPreviewActivityIntent takes an Activity and
 * returns an Intent, while startPreviewActivity takes any Context together with an Intent.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvfun.publico.entity.Device

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/compatLt/Function" route.
 */
interface CompatLtService : IProvider {
    fun initDevice(device: Device)

    fun checkConnectAble(uid: String, password: String, listener: SimpleLoadListener)

    fun getPreviewActivityIntent(activity: Activity): Intent

    fun startPreviewActivity(activity: Context, intent: Intent)
}
