/*
 * Loads the device's two DTMF values into two text fields and saves them back when the edit button
 * is pressed. The flow starts in initData, which asks the view model to load the values. The lock
 * LiveData observers then fill the fields. The button sends both values only when neither field is
 * empty. The screen closes after retLiveData reports true.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.dtmf

import android.os.Bundle
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceDtmfInfoBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.InputCheckHelper
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.taltalia.qvfun.core.R as CoreR

/**
 * description：DTMF界面 <br></br>
 */
class DeviceDTMFInfoActivity : BaseDeviceVMActivity<ActivityDeviceDtmfInfoBinding>() {

    private val viewModel: DeviceDTMFInfoViewModel by viewModel()

    override fun getViewBinding() = ActivityDeviceDtmfInfoBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(CoreR.string.key_dtmf_settings))

        InputCheckHelper.setEditTextDTMFInputFilter(binding.etLack1Content)
        InputCheckHelper.setEditTextDTMFInputFilter(binding.etLack2Content)

        // Both values are required. If either field is empty, nothing is sent and the input tip is
        // shown instead.
        binding.btEdit.setOnClickListener {
            if (binding.etLack1Content.text.toString().isNotEmpty() &&
                binding.etLack2Content.text.toString().isNotEmpty()
            ) {
                viewModel.setDTMFInfo(binding.etLack1Content.text.toString(), binding.etLack2Content.text.toString())
            } else {
                showMessage(R.string.key_sip_server_input_tip)
            }
        }
    }

    override fun initData() {
        viewModel.getDTMFInfo()
    }

    /**
     * The observers are attached inside apply, so the same view model is returned to the base
     * class after they are registered.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        lock1LiveData.observe(this@DeviceDTMFInfoActivity) {
            binding.etLack1Content.setText(it)
        }
        lock2LiveData.observe(this@DeviceDTMFInfoActivity) {
            binding.etLack2Content.setText(it)
        }
        retLiveData.observe(this@DeviceDTMFInfoActivity) {
            // Only a true value is acted on, showing success and finishing the screen. A failed
            // save never posts here, so the screen stays open for another try.
            if (it) {
                this@DeviceDTMFInfoActivity.showMessage(CoreR.string.key_ret_success)
                this@DeviceDTMFInfoActivity.finish()
            }
        }
    }
}
