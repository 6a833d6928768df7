/*
 * Exposes device-add screens to other modules through the exported DeviceAddService interface,
 * registered with ARouter so callers need no direct reference to the activity classes. Each start
 * method points the caller's intent at one concrete activity and launches it from the given
 * context.
 */
package com.taltalia.qvfun.device_add.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.DeviceAddService
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity
import com.taltalia.qvfun.device_add.add.view.DeviceInfoInputActivity
import com.taltalia.qvfun.device_add.add.view.ScannerActivity

/**
 * ARouter finds this implementation by this path, so any lookup of the service must use exactly
 * the same string.
 */
@Route(path = "/deviceAdd/Function")
class DeviceAddServiceImpl : DeviceAddService {

    override fun init(context: Context?) {
    }

    override fun startDeviceAddResetActivity(activity: Context, intent: Intent) {
        // setClass changes the caller's own Intent object, keeping its extras and flags but
        // replacing any earlier target component.
        intent.setClass(activity, DeviceAddResetActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startDeviceInfoInputActivity(activity: Context, intent: Intent) {
        intent.setClass(activity, DeviceInfoInputActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startScannerActivity(activity: Context, intent: Intent) {
        intent.setClass(activity, ScannerActivity::class.java)
        activity.startActivity(intent)
    }
}
