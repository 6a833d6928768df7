/*
 * Shows a live device preview with an editable alarm-region grid on top, and lets the user restore
 * a default grid or save the edited one. The activity sends clicks and lifecycle events to
 * DeviceAlarmRegionViewModel and redraws itself from four LiveData streams. playState switches
 * between spinner, play button and editor. previewState sets the status text, regionState loads a
 * grid into rsvMain, and saveState closes the screen after a successful save. initData hands the
 * msvMain surface to the view model, which needs it before any playback call.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region

import android.os.Bundle
import android.view.View
import com.taltalia.common.base.logE
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmRegionBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmRegionActivity : BaseDeviceVMActivity<ActivityDeviceAlarmRegionBinding>() {
    private val viewModel by viewModel<DeviceAlarmRegionViewModel>()

    override fun getViewBinding(): ActivityDeviceAlarmRegionBinding {
        return ActivityDeviceAlarmRegionBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    /**
     * Requires DeviceManageVariates.alarmConfig to be set before launch. The view model then
     * builds its player on msvMain and posts the stored region grid.
     */
    override fun initData() {
        if (DeviceManageVariates.alarmConfig == null) {
            logE("alarm config info is null!")
            finish()
        }
        viewModel.initData(binding.msvMain)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(com.taltalia.qvfun.core.R.string.key_activity_zone))

        binding.btDefault.setOnClickListener {
            viewModel.default_()
        }
        binding.btSave.setOnClickListener {
            // The grid is read from the view when the button is clicked, so whatever the user has
            // edited is what gets saved. The default button only posts a new grid, which the
            // regionState observer pushes back into this view.
            val data = binding.rsvMain.data
            viewModel.save(data)
        }
        binding.ivPlay.setOnClickListener {
            viewModel.play(true)
        }
    }

    /**
     * Playback runs only while the screen is visible. play ignores a call that repeats the current
     * state, so this does not restart a stream the play button already started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.play(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.play(false)
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.playState.observe(this) {
            // Starts as VISIBLE and is hidden in LOADING and STOP. This means the region editor
            // and both buttons appear only while the state is PLAYING.
            var visibility = View.VISIBLE
            when (it) {
                DeviceAlarmRegionViewModel.PLAY_STATE_LOADING -> {
                    visibility = View.GONE
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.VISIBLE
                }

                DeviceAlarmRegionViewModel.PLAY_STATE_STOP -> {
                    visibility = View.GONE
                    binding.ivPlay.visibility = View.VISIBLE
                    binding.pbLoad.visibility = View.GONE
                }

                DeviceAlarmRegionViewModel.PLAY_STATE_PLAYING -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.GONE
                }
            }
            binding.rsvMain.visibility = visibility
            binding.btSave.visibility = visibility
            binding.btDefault.visibility = visibility
        }
        viewModel.previewState.observe(this) {
            val statusView = binding.tvStatus
            // The view is made visible before the switch. Only codes 4 and -100 hide it again, and
            // 5 and 6 keep the previous text on screen.
            statusView.visibility = View.VISIBLE
            when (it) {
                101 -> statusView.text = getString(
                    com.taltalia.qvfun.core.R.string.key_device_offline
                )

                102 -> statusView.text = getString(
                    com.taltalia.qvfun.core.R.string.key_channel_offline
                )

                103 -> statusView.text = getString(
                    com.taltalia.qvfun.core.R.string.key_device_busy
                )

                105 -> statusView.text = getString(
                    com.taltalia.qvfun.core.R.string.key_device_feature_not_support
                )

                106 -> statusView.text = getString(
                    com.taltalia.qvfun.core.R.string.key_ret_auth_unauthorized
                )

                -37 -> statusView.text = getString(com.taltalia.qvfun.core.R.string.key_preview_status_camera_close)

                19 -> statusView.text =
                    getString(com.taltalia.qvfun.core.R.string.key_preview_status_buffer)

                5, 6 -> {}
                2 -> statusView.text = getString(com.taltalia.qvfun.core.R.string.key_preview_status_connecting)
                104 -> {
                    statusView.text = getString(com.taltalia.qvfun.core.R.string.key_preview_timeout)
                }

                100 -> {
                    statusView.text = getString(com.taltalia.qvfun.core.R.string.key_device_interrupt)
                }

                // 4 is the code the view model treats as playing, so the status line goes away
                // once video is showing.
                4 -> statusView.visibility = View.GONE
                -101 -> statusView.text = ""
                -100 -> {
                    statusView.text = ""
                    statusView.visibility = View.GONE
                }

                // Code 3 and any code not listed share the connect-fail text, and unlisted codes
                // also get their number appended. For example, 7 shows the connect-fail text
                // followed by ": 7".
                3 -> statusView.text = getString(com.taltalia.qvfun.core.R.string.key_connect_fail)
                else -> statusView.text = getString(com.taltalia.qvfun.core.R.string.key_connect_fail) + ": " + it.toString()
            }
        }

        viewModel.regionState.observe(this) {
            binding.rsvMain.setData(it)
        }

        // Only true is ever posted. On it the screen shows the success message and then closes.
        viewModel.saveState.observe(this) {
            if (!it) return@observe
            showMessage(com.taltalia.qvfun.core.R.string.key_save_success)
            finish()
        }
        return viewModel
    }
}
