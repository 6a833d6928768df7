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

/**
 * Callers find this service by this route path, so renaming it breaks every lookup that uses the
 * old string.
 */
@Route(path = "/deviceSetting/Function")
class DeviceSettingServiceImpl : DeviceSettingService {
    /**
     * Nothing needs setting up; every method works straight from its arguments.
     */
    override fun init(context: Context?) {

    }

    override fun startDeviceAddUnlockShortcutsActivity(activity: Context, intent: Intent) {
        // apply changes the caller's own Intent: extras stay, and any component the caller set is
        // replaced by this target.
        val intentBase = intent.apply {
            setClass(activity, DeviceAddUnlockShortcutsActivity::class.java)
        }
        // If a non-Activity Context is passed, Android requires the caller to have set
        // FLAG_ACTIVITY_NEW_TASK on the intent.
        activity.startActivity(intentBase)
    }

    override fun startDeviceConfigActivity(activity: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceConfigActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceDetailActivity(activity: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceDetailActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceRoomActivity(activity: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceRoomActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceThumbnailSettingActivity(activity: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceThumbnailSettingActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    /**
     * A fresh Intent is built, so nothing leaks in from the caller.
     */
    override fun startDeviceUnlockActivity(activity: Activity, intent: (Intent) -> Unit) {
        val intentBase = Intent().apply {
            // The lambda runs before setClass, so a component it sets is overwritten and only its
            // extras and flags survive.
            intent(this)
            setClass(activity, DeviceUnlockActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceUnlockQrCodeActivity(activity: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceUnlockQrCodeActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceUpgradeActivity(activity: Context, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceUpgradeActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    override fun startDeviceVerificationCodeModifyActivity(activity: Activity, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceVerificationCodeModifyActivity::class.java)
        }
        activity.startActivity(intentBase)
    }

    /**
     * Same target as the method above, but a result comes back to activity.
     */
    override fun startDeviceVerificationCodeModifyActivityForResult(activity: Activity, intent: Intent) {
        val intentBase = intent.apply {
            setClass(activity, DeviceVerificationCodeModifyActivity::class.java)
        }
        // The caller's onActivityResult must check request code 1 to pick out this result.
        activity.startActivityForResult(intentBase, 1)
    }
}
