/*
 * Declares the device settings screens that a provider behind "/deviceSetting/Function" must open,
 * reached through RouterService.mDeviceSetting. Most methods take a Context and the caller's
 * Intent.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

interface DeviceSettingService : IProvider {
    fun startDeviceUnlockActivity(activity: Activity, callback: (Intent) -> Unit)

    /**
     * It takes an Activity rather than a Context because an Android result can only be delivered
     * to an Activity. The method below has the same name without ForResult.
     */
    fun startDeviceVerificationCodeModifyActivityForResult(activity: Activity, intent: Intent)

    fun startDeviceVerificationCodeModifyActivity(activity: Activity, intent: Intent)

    fun startDeviceDetailActivity(context: Context, intent: Intent)

    fun startDeviceConfigActivity(context: Context, intent: Intent)

    fun startDeviceThumbnailSettingActivity(context: Context, intent: Intent)

    fun startDeviceUpgradeActivity(context: Context, intent: Intent)

    fun startDeviceAddUnlockShortcutsActivity(context: Context, intent: Intent)

    fun startDeviceRoomActivity(context: Context, intent: Intent)

    fun startDeviceUnlockQrCodeActivity(context: Context, intent: Intent)
}
