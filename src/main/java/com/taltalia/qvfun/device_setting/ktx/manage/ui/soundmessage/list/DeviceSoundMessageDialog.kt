/*
 * Dialog that shows a voice file name over a Lottie animation and passes replay taps to Listener
 * without closing. Every dismissal, whether from the no button or otherwise, reports onCancel.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.CustomSoundMessageDialogBinding

class DeviceSoundMessageDialog(
    val mContext: Context,
    val name: String,
    val listener: Listener
) : Dialog(mContext, R.style.MyDialog) {

    interface Listener {
        fun onCancel()
        fun onReplay()
    }

    private lateinit var binding: CustomSoundMessageDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_sound_message_dialog)

        // The layout root is looked up by id and bound here, so setPlaying has an effect only
        // after onCreate has run.
        binding = CustomSoundMessageDialogBinding.bind(findViewById<View>(R.id.ll_background)!!)
        binding.run {
            no.setOnClickListener {
                dismiss()
            }
            yes.setOnClickListener {
                listener.onReplay()
            }
            title.text = name
            lavIcon.setAnimation(R.raw.lottie_voice)
            lavIcon.playAnimation()
        }
        setOnDismissListener {
            listener.onCancel()
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        // Calls before onCreate are ignored because the binding does not exist yet. Otherwise the
        // animation resumes or pauses where it is.
        if (::binding.isInitialized.not())
            return
        if (isPlaying)
            binding.lavIcon.resumeAnimation()
        else
            binding.lavIcon.pauseAnimation()
    }
}
