/*
 * Opens the device-setting screens for other modules, which find this class through its ARouter
 * path and the DeviceSettingService interface instead of naming it. Most methods take an Intent
 * built by the caller, point it at one screen with setClass and start it from the given Context,
 * so the caller's extras and flags come along. The unlock entry instead creates a new Intent and
 * lets a callback fill it before the target is set. No state is kept, and init does nothing.
 */
package com.taltalia.qvfun.device_setting.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.DeviceSettingService
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceDetailActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceRoomActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceThumbnailSettingActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockQrCodeActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceUpgradeActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity

@Route(path = "/deviceSetting/Function")
class DeviceSettingServiceImpl : DeviceSettingService {
    override fun init(context: Context?) {

    }

    /**
     * apply returns the same Intent it was called on, so setClass changes the caller's own object,
     * which keeps pointing at this screen after the call.
     */
    override fun startDeviceAddUnlockShortcutsActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceAddUnlockShortcutsActivity::class.java)
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a Context that is not an
        // Activity, and no flag is added here, so a caller passing an application Context must set
        // it on the intent itself.
        context.startActivity(intentBase)
    }

    override fun startDeviceConfigActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceConfigActivity::class.java)
        }
        context.startActivity(intentBase)
    }

    override fun startDeviceDetailActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceDetailActivity::class.java)
        }
        context.startActivity(intentBase)
    }

    override fun startDeviceRoomActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceRoomActivity::class.java)
        }
        context.startActivity(intentBase)
    }

    override fun startDeviceThumbnailSettingActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceThumbnailSettingActivity::class.java)
        }
        context.startActivity(intentBase)
    }

    /**
     * The callback runs before setClass, so extras and flags it adds are kept, but any component
     * it sets is replaced by DeviceUnlockActivity.
     */
    override fun startDeviceUnlockActivity(activity: Activity, callback: (Intent) -> Unit) {
        val intentBase = Intent().apply {
            callback(this)
            setClass(activity, DeviceUnlockActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceUnlockQrCodeActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceUnlockQrCodeActivity::class.java)
        }
        context.startActivity(intentBase)
    }

    override fun startDeviceUpgradeActivity(context: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(context, DeviceUpgradeActivity::class.java)
        }
        context.startActivity(intentBase)
    }

    /**
     * This opens the same screen as the next method, but no result comes back to the caller.
     */
    override fun startDeviceVerificationCodeModifyActivity(activity: Activity, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceVerificationCodeModifyActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceVerificationCodeModifyActivityForResult(activity: Activity, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceVerificationCodeModifyActivity::class.java)
        }
        // The result comes back to the caller's onActivityResult with requestCode 1, which the
        // caller must match to recognise it.
        activity.startActivityForResult(intentBase, 1)
    }
}
