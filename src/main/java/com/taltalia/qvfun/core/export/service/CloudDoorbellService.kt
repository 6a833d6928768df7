/*
 * Declares what a provider behind "/cloudDoorbell/Function" must implement;
 * RouterService.mCloudDoorbell hands it to a callback, and extending IProvider lets ARouter create
 * it. Results come back as a direct Boolean, through LoadListener or SimpleLoadListener callbacks,
 * or through a lambda that receives an Intent.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener

interface CloudDoorbellService : IProvider {
    fun initSiteNoticeRecordData()

    fun checkHaveNewSiteNotice(): Boolean

    fun checkNewSiteNotice(listener: LoadListener<Boolean>)

    /**
     * Unlike the other start methods, this one takes no Intent and instead hands one to the
     * callback.
     */
    fun startSiteNoticeDetailActivity(activity: Activity, callback: (Intent) -> Unit)

    fun startLicenseShareActivity(context: Context, intent: Intent)

    fun startQueryLicenseInvitationActivity(context: Context, intent: Intent)

    fun startLicenseConfigActivity(context: Context, intent: Intent)

    fun startLicenseDeviceConfigActivity(context: Context, intent: Intent)

    fun updateSiteNoticeReleaseTime(siteId: String, timestamp: Long)

    fun handleLicenseShare(isAgree: Boolean, id: String, businessId: String, listener: SimpleLoadListener)

    fun cloudDoorbellUnlock(qrCodeData: String, deviceSN: String, channel: Int, listener: SimpleLoadListener)
}
