/*
 * Shows one seekbar row per call entry from the device's call-time info, and saves each level the
 * user picks. initData asks the view model for the info. The first value on callTimeLiveData
 * builds the adapter and list, and later values only redraw it. A touch in a row sends the entry
 * and level to setCallVolume and keeps that row's listener, which setRetLiveData then calls back
 * after the save succeeds.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.calltime

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceCallTimeBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceCallTimeActivity : BaseDeviceVMActivity<ActivityDeviceCallTimeBinding>() {

    private val viewModel: DeviceCallTimeViewModel by viewModel()

    // Seekbar listener from the last touch, notified once the new level is saved
    private var listener: MotionDetectionSensitivitySeekbar.Listener? = null
    private var mAdapter: DeviceCallTimeAdapter? = null

    override fun getViewBinding() = ActivityDeviceCallTimeBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        viewModel.getInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(com.taltalia.qvfun.core.R.string.key_call_time_setting))
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        callTimeLiveData.observe(this@DeviceCallTimeActivity) { info ->
            if (mAdapter ==null){
                mAdapter = DeviceCallTimeAdapter(info.call) { callInfo, level, listener ->
                    viewModel.setCallVolume(callInfo, level)
                    this@DeviceCallTimeActivity.listener = listener
                }
                binding.rvList.layoutManager = LinearLayoutManager(mContext)
                binding.rvList.adapter = mAdapter
            }else {
                mAdapter?.notifyDataSetChanged()
            }
        }
        setRetLiveData.observe(this@DeviceCallTimeActivity) {
            // This is null until a row is touched, so a result before any touch notifies nothing.
            // Only the listener from the latest touch is called.
            listener?.callback()
        }
    }
}
