package com.taltalia.qvfun.core.export.service

import android.app.Application

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/gt/Function" route.
 */
interface GtService : IProvider {
    fun initGtPush(app: Application)
}
