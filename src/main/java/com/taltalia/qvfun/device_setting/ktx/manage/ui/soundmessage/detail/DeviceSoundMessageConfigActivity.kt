/*
 * Runs a screen for recording, playing back and saving a sound message, driven by a numeric status
 * from the view model: 0 ready, 1 recording, 2 recorded, 3 playing. For each status, showStatus
 * rewires the single function button and the circular progress view. Holding the button starts
 * recording, and releasing it or the progress view completing stops it; the view model then
 * decides whether the clip is long enough. Saving needs a non-empty trimmed name, and the
 * uploading and result states show a blocking dialog, then either close the screen or offer a
 * retry that runs save again.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.taltalia.common.base.logI
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSoundMessageConfigBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.InputCheckHelper
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSoundMessageConfigActivity : BaseDeviceVMActivity<ActivityDeviceSoundMessageConfigBinding>() {
    companion object {
        /**
         * RECORD_INTERVAL is ten times TX_MAX_TIME, so 15000. Playback in status 3 also passes
         * recordTime * 10, so recording and playback use the same ratio.
         */
        private const val TX_TIME_INTERVAL = 800L
        private const val TX_MAX_TIME = 1500 //最长时长
        private const val RECORD_INTERVAL = TX_MAX_TIME * 10L
    }

    private val viewModel by viewModel<DeviceSoundMessageConfigViewModel>()

    /**
     * Set from the progress view when recording stops, reset to 0 in status 0, and reused as both
     * the playback target and the playback duration base.
     */
    private var recordTime = 0

    /**
     * Kept so each new uploading or result emission can dismiss the previous dialog before
     * anything else is shown.
     */
    private var uploadingDialog: MyDialog2? = null

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding(): ActivityDeviceSoundMessageConfigBinding {
        return ActivityDeviceSoundMessageConfigBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_add_sound_message))
        binding.clBackground.setOnClickListener {
            hideSoftInput()
        }
        binding.btReset.setOnClickListener { viewModel.reset() }
        binding.btSave.setOnClickListener { save() }
        binding.cpvTime.setProgressListener { progress ->
            binding.tvTime.text = "${progress}s"
        }
        InputCheckHelper.setEditTextInputFilter(binding.etName, "[<>\n]", 19)
    }

    override fun initData() {
        viewModel.init()
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            statusState.observe(this@DeviceSoundMessageConfigActivity) { status ->
                showStatus(status)
            }
            uploadingState.observe(this@DeviceSoundMessageConfigActivity) { isUploading ->
                uploadingDialog?.dismiss()
                if(isUploading) {
                    uploadingDialog = MyDialog2(getMContext()).apply {
                        setMessage(R.string.key_upload)
                        setCancelable(false)
                    }.also {
                        it.show()
                    }
                }
            }
            uploadRetState.observe(this@DeviceSoundMessageConfigActivity) { isSuccess ->
                uploadingDialog?.dismiss()
                if(isSuccess) {
                    showMessage(R.string.key_save_success)
                    finish()
                } else {
                    // A new dialog is built for each failure. Retry closes it and calls save
                    // again, which re-checks the name before uploading.
                    val uploadFailedDialog = MyDialog2(getMContext()).apply {
                        setMessage(R.string.key_upload_failed)
                        setPositiveClickListener(R.string.key_retry) {
                            dismiss()
                            save()
                        }
                        setNegativeClickListener(R.string.key_cancel) { dismiss() }
                    }
                    uploadFailedDialog.show()
                }
            }
        }
    }

    /**录音开关*/
    private fun recordSwitch(isOn: Boolean) {
        if(isOn) viewModel.recordStart()
        else binding.cpvTime.apply {
            // The progress reached so far counts as the recording length. If recordStop accepts
            // it, max and progress are both pinned to it: stopping at 320 gives max 320, so
            // playback later spans exactly the recorded length. If recordStop rejects it,
            // recordTime still holds the rejected value.
            recordTime = progress
            logI("time: $recordTime", "RecordTime")
            if(viewModel.recordStop(recordTime)) {
                max = recordTime.toFloat()
                progress = recordTime
            } else {
                showMessage(R.string.key_record_too_short)
            }
        }
    }

    private fun save() {
        val name = binding.etName.text.toString().trim()
        // Trimming first makes a whitespace-only name count as empty.
        if(name.isEmpty()) {
            showMessage(R.string.key_input_empty)
            return
        }

        viewModel.save(name)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showStatus(status: Int) {
        logI("showStatus: $status")
        binding.apply {
            when(status) {
                // ready to record
                0 -> {
                    ivFunction.setImageResource(R.drawable.selector_sound_record)
                    //重置onClick
                    ivFunction.setOnClickListener(null)
                    ivFunction.setOnTouchListener { v, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                ivFunction.setImageResource(R.drawable.icon_sound_record_press)
                                recordSwitch(true)
                            }

                            // A cancelled gesture is treated as a release, so recording still
                            // stops if the parent takes over the touch.
                            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                                ivFunction.setImageResource(R.drawable.icon_sound_record_normal)
                                recordSwitch(false)
                            }
                        }
                        // Consuming every event is needed for ACTION_UP and ACTION_CANCEL to reach
                        // this listener after ACTION_DOWN.
                        true
                    }
                    tvHint.setText(R.string.key_add_sound_message_prompt)
                    btReset.visibility = View.INVISIBLE
                    btSave.visibility = View.INVISIBLE
                    recordTime = 0
                    clTime.visibility = View.GONE
                    // Stops the recording automatically when progress reaches max, which is
                    // TX_MAX_TIME while recording.
                    cpvTime.setCompleteListener {
                        recordSwitch(false)
                    }
                }
                // recording
                1 -> {
                    clTime.visibility = View.VISIBLE
                    // Max is reset because a previous accepted recording lowered it to that
                    // recording's length in recordSwitch.
                    cpvTime.max = TX_MAX_TIME.toFloat()
                    cpvTime.progress = 0
                    cpvTime.setProgress(TX_MAX_TIME, RECORD_INTERVAL)
                }
                // record complete
                2 -> {
                    ivFunction.setImageResource(R.drawable.selector_sound_play)
                    //重置onTouch
                    ivFunction.setOnTouchListener(null)
                    ivFunction.setOnClickListener {
                        viewModel.recordPlay()
                    }
                    tvHint.setText(R.string.key_record_complete)
                    btReset.visibility = View.VISIBLE
                    btSave.visibility = View.VISIBLE
                    cpvTime.setProgress(recordTime, TX_TIME_INTERVAL)
                    // Cleared so that reaching max during playback does not call
                    // recordSwitch(false) and stop the view model's recorder.
                    cpvTime.setCompleteListener(null)
                }
                // playing
                3 -> {
                    ivFunction.setImageResource(R.drawable.selector_sound_pause)
                    ivFunction.setOnTouchListener(null)
                    ivFunction.setOnClickListener {
                        viewModel.recordPause()
                    }
                    // Runs progress back to 0 over recordTime * 10. For recordTime 320 the second
                    // argument is 3200. The hint and buttons keep their status 2 state.
                    cpvTime.setProgress(0, recordTime * 10L)
                }
            }
        }
    }
}
