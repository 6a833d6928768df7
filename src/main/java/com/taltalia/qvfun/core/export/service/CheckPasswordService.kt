package com.taltalia.qvfun.core.export.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/checkPassword/Function" route.
 */
interface CheckPasswordService : IProvider {
    fun checkUnLockPassword(activity: Activity, unlockNum: Int)
}
