/*
 * Runs an unlock from a launcher shortcut. The shortcut's JSON goes to checkUnlock. The activity
 * then ends on whichever comes first: a message, a result through showResult, or a cancelled
 * password dialog. When a password is needed, enterPwdLiveData delivers the uid, channel and
 * function, and these go back with the typed password to startUnlocking.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.content.Intent
import android.os.Bundle
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockBinding
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.widget.MyUnlockDialog
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opened from a launcher unlock shortcut (extra intent_unlock_shortcut_info, the shortcut's JSON):
 * unlocks at once, asks for the unlock password when the device wants one, shows the outcome and
 * closes.
 */
class DeviceUnlockActivity : BaseVMActivity<ActivityDeviceUnlockBinding>() {
    private val viewModel: DeviceUnlockViewModel by viewModel()

    override fun getViewBinding() = ActivityDeviceUnlockBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        unlock(intent)
    }

    /**
     * A shortcut launch that reaches the already running activity arrives here. setIntent keeps
     * getIntent in step, and the new shortcut is unlocked too.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        unlock(intent)
    }

    private fun unlock(intent: Intent) {
        val info = intent.getStringExtra("intent_unlock_shortcut_info")
        // Without the extra there is nothing to unlock, so the activity closes at once.
        if (info == null) {
            finish()
            return
        }
        viewModel.checkUnlock(info)
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        // Any message ends the flow: it is shown and the activity closes.
        messageLiveData.observe(this@DeviceUnlockActivity) {
            showMessage(it)
            finish()
        }
        // The emitted value is destructured into three parts, which are passed back unchanged with
        // the password.
        enterPwdLiveData.observe(this@DeviceUnlockActivity) { (uid, channel, function) ->
            val dialog = MyUnlockDialog(this@DeviceUnlockActivity)
            dialog.setOnUnlockListener { password ->
                dialog.dismiss()
                viewModel.startUnlocking(uid, channel, function, password)
            }
            // Cancelling the dialog closes the activity without unlocking.
            dialog.setOnCancelListener { finish() }
            dialog.show()
        }
    }

    /**
     * The base class shows the result first, and the activity then closes.
     */
    override fun showResult(result: Int) {
        super.showResult(result)
        finish()
    }
}
