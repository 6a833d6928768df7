/*
 * Shows a screen where the user picks one of three open-confirmation modes for a device, with the
 * chosen row marked by a focused end icon. initView hides the main layout and all three rows, and
 * sends row clicks to the view model's setState. initData starts loading through getInfo.
 * startObserve listens to two streams: each state value reveals the layout and highlights the
 * matching row, and the supported list decides which rows are shown.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.open.confirmation

import android.os.Bundle
import android.view.View
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceOpenConfirmationBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceOpenConfirmationActivity :
    BaseDeviceVMActivity<ActivityDeviceOpenConfirmationBinding>() {
    /**
     * The same instance is returned from startObserve and getBaseViewModel and receives every
     * click, so all of them share one cached state.
     */
    private val viewModel by viewModel<DeviceOpenConfirmationViewModel>()
    override fun startObserve(): KtxBaseViewModel {
        viewModel.setRetLiveData.observe(this) {
            // The layout stays hidden from initView until the first state value arrives after
            // loading or a successful change.
            getBinding().llMain.visibility = View.VISIBLE
            when (it) {
                FUNCTION_STATE_TONE -> {
                    getBinding().ovTone.setEndIcon(R.drawable.device_select_focus)
                    getBinding().ovVoice.setEndIcon(R.drawable.device_select_normal)
                    getBinding().ovGateIsOpen.setEndIcon(R.drawable.device_select_normal)
                }

                FUNCTION_STATE_VOICE -> {
                    getBinding().ovTone.setEndIcon(R.drawable.device_select_normal)
                    getBinding().ovVoice.setEndIcon(R.drawable.device_select_focus)
                    getBinding().ovGateIsOpen.setEndIcon(R.drawable.device_select_normal)
                }

                FUNCTION_STATE_GATE_IS_OPEN -> {
                    getBinding().ovTone.setEndIcon(R.drawable.device_select_normal)
                    getBinding().ovVoice.setEndIcon(R.drawable.device_select_normal)
                    getBinding().ovGateIsOpen.setEndIcon(R.drawable.device_select_focus)
                }

                else -> {
                    // A state outside 1, 2 and 3 leaves every row unselected instead of keeping an
                    // old highlight.
                    getBinding().ovTone.setEndIcon(R.drawable.device_select_normal)
                    getBinding().ovVoice.setEndIcon(R.drawable.device_select_normal)
                    getBinding().ovGateIsOpen.setEndIcon(R.drawable.device_select_normal)
                }
            }
        }

        viewModel.isSupport().observe(this) {
            // Each row is shown only if its constant is in the list; for example, the fallback
            // list [1, 2] shows tone and voice and hides the gate row.
            getBinding().ovTone.setVisibility(if (it.contains(FUNCTION_STATE_TONE)) View.VISIBLE else View.GONE)
            getBinding().ovVoice.setVisibility(if (it.contains(FUNCTION_STATE_VOICE)) View.VISIBLE else View.GONE)
            getBinding().ovGateIsOpen.setVisibility(if (it.contains(FUNCTION_STATE_GATE_IS_OPEN)) View.VISIBLE else View.GONE)
        }

        return viewModel
    }

    override fun getViewBinding(): ActivityDeviceOpenConfirmationBinding {
        return ActivityDeviceOpenConfirmationBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        viewModel.getInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(com.taltalia.qvfun.core.R.string.key_open_confirmation_type))

        getBinding().llMain.visibility = View.GONE
        // Clicking the row that is already selected makes no request, because setState returns
        // early.
        getBinding().ovTone.setOnClickListener { viewModel.setState(FUNCTION_STATE_TONE) }
        getBinding().ovVoice.setOnClickListener { viewModel.setState(FUNCTION_STATE_VOICE) }
        getBinding().ovGateIsOpen.setOnClickListener { viewModel.setState(FUNCTION_STATE_GATE_IS_OPEN) }

        // Rows start hidden so that unsupported modes do not appear before the supported list
        // arrives.
        getBinding().ovTone.visibility = View.GONE
        getBinding().ovVoice.visibility = View.GONE
        getBinding().ovGateIsOpen.visibility = View.GONE
    }
}
