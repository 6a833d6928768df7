/*
 * Resolves the device and channel from intent extras, or takes the LAN device in local mode, and
 * hands them to the activity's BaseDeviceViewModel. It also wires an optional connection-failure
 * panel and retry button to that view model's load result. onPreStart records in init whether the
 * lookup succeeded, and onCreate reads that flag; while it is false, the app is restarted instead
 * of being set up. initIntent writes uid, channel and connect mode onto an outgoing intent under
 * the same keys onPreStart reads, so the next activity resolves the same device.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.Channel
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvfun.publico.util.SystemUtil

abstract class BaseDeviceVMActivity<T : ViewBinding> : BaseVMActivity<T>() {

    private var uid: String = ""
    private var channelNo: Int = 1
    private var connectMode: Int = 1
    private var init: Boolean = false

    abstract fun getBaseViewModel(): BaseDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (init) {
            // The right button is set only when the title bar has no image there yet.
            if (mTitleBar.rightImageButton.drawable == null)
                setRightBackBtn()
            initVM(getBaseViewModel())
        } else
            SystemUtil.restartApp(this)
    }

    private fun initVM(viewModel: BaseDeviceViewModel) {
        // These views are looked up by id and may be absent, so every use is null-safe and layouts
        // without the failure panel still work.
        val clConnectFail: ConstraintLayout? = binding.root.findViewById(R.id.cl_connect_fail)
        val btRetry: Button? = binding.root.findViewById(R.id.bt_retry)
        val tvConnectDeviceFail: TextView? = binding.root.findViewById(R.id.tv_connect_device_fail)
        btRetry?.setOnClickListener {
            viewModel.retry()
        }
        viewModel.loadSuccessState.observe(this) {
            clConnectFail?.isVisible = !it.retSuccess()
            // Code -1 shows the generic connect-failure text, and DeviceHelper's getSdkResult
            // turns any other code into text.
            tvConnectDeviceFail?.text =
                if (it == -1) getString(R.string.key_ret_connect_device_fail) else DeviceHelper.getInstance().getSdkResult(it)
        }
    }

    override fun onPreStart(): Boolean {
        init = true
        // A missing extra gives 0, which is not local mode, because only 1 selects the LAN device.
        connectMode = intent.getIntExtra("intent_device_connect_mode", 0)

        val device = if (isLocalMode) {
            channelNo = 1
            AppVariates.lanDevice?.also { uid = it.cid }
        } else {
            uid = intent.getStringExtra("intent_device_uid").orEmpty()
            channelNo = intent.getIntExtra("intent_device_channel_num", 1)
            "uid: $uid ,channel: $channelNo".logI()
            DeviceList.getDevice(uid)
        }

        if (device != null) {
            // For a multi-channel device, this takes the first channel whose number equals
            // channelNo, or null if none matches. A single-channel device uses onlyChannel.
            val channel: Channel? = if (device.isHaveMultiChannel)
                device.channelList.firstOrNull {
                    it.channelNum == channelNo
                } else
                device.onlyChannel

            if (channel != null) {
                "uid: $uid ,channel: $channelNo ,channel name: ${channel.name}".logI()
                getBaseViewModel().init(device, channel, connectMode)
            } else {
                "channel is null!".logI()
                init = false
            }
        } else {
            "device is null!".logI()
            init = false
        }
        return init
    }

    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        intent.putExtra("intent_device_uid", uid)
        intent.putExtra("intent_device_channel_num", channelNo)
        intent.putExtra("intent_device_connect_mode", connectMode)
    }

    protected open val isLocalMode: Boolean
        get() = connectMode == 1
}
