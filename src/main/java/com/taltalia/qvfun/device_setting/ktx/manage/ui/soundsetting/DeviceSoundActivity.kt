/*
 * Screen for adjusting a device's call, ringtone and keypad volumes. initView hides the container
 * and all three cards, then wires each seek bar's touch callback to the matching view-model
 * setter. initData asks the view model to fetch the current info. startObserve shows the container
 * and a card only once that card's LiveData state emits, and fills the bar with that value. A
 * volume the view model never reports therefore stays hidden.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting

import android.os.Bundle
import android.view.View

import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSoundBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSoundActivity : BaseDeviceVMActivity<ActivityDeviceSoundBinding>() {
    private val viewModel: DeviceSoundViewModel by viewModel()

    override fun getViewBinding(): ActivityDeviceSoundBinding {
        return ActivityDeviceSoundBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        viewModel.getInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_sound_setting))
        binding.llBackground.visibility = View.GONE
        binding.cvCall.visibility = View.GONE
        binding.cvRingtone.visibility = View.GONE
        binding.cvKeypad.visibility = View.GONE
        binding.llBackground.visibility = View.GONE

        // Each touch passes the bar's current value straight to the view model; the callback's
        // second argument is ignored.
        binding.sbCall.setResponseOnTouch { curValue, _ ->
            viewModel.setCallVolume(curValue)
        }
        binding.sbRingtone.setResponseOnTouch { curValue, _ ->
            viewModel.setRingtoneVolume(curValue)
        }

        binding.sbKeypad.setResponseOnTouch { curValue, _ ->
            viewModel.setKeypadVolume(curValue)
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        // Every emission shows the views again and re-runs initData on the bar, so each later
        // update overwrites the bar's displayed value.
        viewModel.callState.observe(this) {
            binding.llBackground.visibility = View.VISIBLE
            binding.cvCall.visibility = View.VISIBLE
            binding.sbCall.initData(it)
        }
        viewModel.ringState.observe(this) {
            binding.llBackground.visibility = View.VISIBLE
            binding.cvRingtone.visibility = View.VISIBLE
            binding.sbRingtone.initData(it)
        }
        viewModel.keypadState.observe(this) {
            binding.llBackground.visibility = View.VISIBLE
            binding.cvKeypad.visibility = View.VISIBLE
            binding.sbKeypad.initData(it)
        }
        // Returns the same view model instance that getBaseViewModel hands out.
        return viewModel
    }
}
