package com.taltalia.qvfun.core.export.service

import android.app.Application
import android.util.Pair

import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.publico.common.LoadListener

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/pay/Function" route.
 */
interface PayService : IProvider {
    fun initPay(app: Application)

    /**
     * The result holds the pay result and the pay type; null removes the callback.
     */
    fun setPayCallback(callback: LoadListener<Pair<String, String>>?)

    fun getPayResultUrl(payResult: String, payType: String, listener: LoadListener<String>)
}
