/*
 * Shows a drop-down popup with play, edit and delete actions for one device voice file, and passes
 * each choice to a Listener. The init block inflates the layout and then adds three function
 * entries to its background container. Clicking an entry closes the popup first and then calls the
 * matching Listener method.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.util.AnimationUtil
import com.taltalia.qvfun.publico.widget.item.MyDeviceFunctionView
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo

import razerdp.basepopup.BasePopupWindow

class DeviceSoundMessagePopupWindow(
    private val context: Context,
    private val file: QvDeviceVoiceInfo.File,
    private val listener: Listener
) : BasePopupWindow(context) {

    /**
     * Resolved lazily on the first addView call, so the lookup happens only after init has set the
     * content view. It must not be read before setContentView runs.
     */
    private val background by lazy { findViewById<LinearLayout>(R.id.ll_background) }

    init {
        setContentView(onCreateContentView())
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundColor(getContext().resources.getColor(R.color.transparent))
        setShowAnimation(AnimationUtil.In.TranslateFromTop())
        setDismissAnimation(AnimationUtil.Out.TranslateFromTop())
        // Entries appear in the order they are added: play, edit, then delete.
        addView(R.string.key_play, R.drawable.selector_function_play_small) {
            listener.onPlay()
        }
        addView(R.string.key_edit, R.drawable.selector_function_edit) {
            listener.onEdit()
        }
        addView(R.string.key_delete, R.drawable.selector_function_delete) {
            listener.onDelete()
        }
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_windows_device_function)
    }

    // Adds a function entry; clicking it dismisses the popup before running the action
    private fun addView(nameRes: Int, iconRes: Int, onClick: () -> Unit) {
        val view = MyDeviceFunctionView(context)
        view.setIcon(iconRes)
        view.setName(nameRes)
        view.setOnClickListener {
            dismiss()
            onClick()
        }
        background.addView(view)
    }

    interface Listener {
        fun onPlay()
        fun onEdit()
        fun onDelete()
    }
}
