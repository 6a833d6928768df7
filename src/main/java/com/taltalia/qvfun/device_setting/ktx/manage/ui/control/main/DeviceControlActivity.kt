/*
 * Runs the device control screen: taps on each row go to a Koin-injected view model or open
 * another screen, and the view model's LiveData states are drawn back onto those rows. initData
 * calls query once, and onResume calls showInfo each time the screen comes back. startObserve
 * subscribes to each state: a null state hides its row, and a non-null one shows the row and sets
 * its switch, label, icon or clickability. The infrared row opens a chooser for a result, and the
 * chosen index comes back through onActivityResult to setInfraredLightMode.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceControlBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list.DeviceSoundMessageListActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceRoomActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceTfCardConfigActivity
import com.taltalia.qvfun.device_setting.manage.view.PublicChooseActivity
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvfun.publico.widget.item.MyOptionView
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceControlActivity : BaseDeviceVMActivity<ActivityDeviceControlBinding>() {
    /**
     * Last mode index reported by infraredLightState, sent to the chooser as the preselected item;
     * 0 maps to night, 1 to daylight, 2 to automatic.
     */
    private var currentInfraredLightMode = 0
    private val viewModel: DeviceControlViewModel by viewModel()

    companion object {
        // Request code that onActivityResult matches to know the result came from the infrared
        // mode chooser.
        private const val FUNCTION_CHOOSE_INFRARED_LIGHT_MODE = 0
    }

    override fun getViewBinding(): ActivityDeviceControlBinding {
        return ActivityDeviceControlBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        viewModel.query()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_control))
        //视频开关
        binding.ovVideo.singleClick { viewModel.videoSwitch() }
        //翻转开关
        binding.ovVideoFlip.singleClick { viewModel.flipSwitch() }
        //指示灯控制
        binding.ovLedControl.singleClick { viewModel.ledSwitch() }
        //tf卡
        binding.ovSdCard.singleClick {
            // Each navigation row builds its Intent, passes it through initIntent from the base
            // class, and catches launch failures so they are logged and shown as a toast rather
            // than closing the screen.
            val intent = Intent(this, DeviceTfCardConfigActivity::class.java)
            initIntent(intent)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                QvToastUtil.showS(e.toString())
            }
        }
        //重启
        binding.btReboot.singleClick {
            // Reboot is sent only after the user confirms the dialog.
            MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_restart) {
                viewModel.reboot()
            }
        }
        //红外灯
        binding.ovInfraredLight.singleClick {
            val i = Intent(this, PublicChooseActivity::class.java)
            initIntent(i)
            i.putExtra("intent_title", getString(R.string.key_infrared_light))
            // Item order must match the indices used in the when block of the infraredLightState
            // observer, because the chooser returns a position: choosing the second item gives 1,
            // which is daylight.
            i.putExtra(
                "intent_items", arrayOf(
                    String.format(
                        getString(R.string.key_mode),
                        getString(R.string.key_night)
                    ),
                    String.format(
                        getString(R.string.key_mode),
                        getString(R.string.key_daylight)
                    ),
                    String.format(
                        getString(R.string.key_mode),
                        getString(R.string.key_automatic)
                    )
                )
            )
            i.putExtra("intent_current_choose", currentInfraredLightMode)
            try {
                startActivityForResult(i, FUNCTION_CHOOSE_INFRARED_LIGHT_MODE)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                QvToastUtil.showS(e.toString())
            }
        }
        //智能开关
        binding.ovSmartSwitch.singleClick {
            val intent = Intent(this, DeviceRoomActivity::class.java)
            initIntent(intent)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                QvToastUtil.showS(e.toString())
            }
        }
        //提示音
        binding.ovSoundMessage.singleClick {
            val intent = Intent(this, DeviceSoundMessageListActivity::class.java)
            initIntent(intent)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                QvToastUtil.showS(e.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser or a null Intent leaves the mode unchanged; if the extra is missing,
        // 0 (night) is sent.
        if (requestCode == FUNCTION_CHOOSE_INFRARED_LIGHT_MODE && resultCode == RESULT_OK && data != null) {
            viewModel.setInfraredLightMode(
                data.getIntExtra(
                    "intent_ret_choose",
                    0
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so states changed on a screen opened from here show once the
        // user returns.
        viewModel.showInfo()
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.apply {
            // Observers use this activity as lifecycle owner, so updates arrive only while it is
            // started and stop when it is destroyed.
            videoSwitchState.observe(this@DeviceControlActivity) {
                binding.ovVideo.setSwitchStatus(it)
            }

            flipSwitchState.observe(this@DeviceControlActivity) {
                binding.ovVideoFlip.setSwitchStatus(it)
            }

            ledSwitchState.observe(this@DeviceControlActivity) {
                binding.ovLedControl.setSwitchStatus(it)
            }

            infraredLightState.observe(this@DeviceControlActivity) {
                // Visibility is set before the null check so that a null state still hides the row
                // before the early return.
                binding.ovInfraredLight.setViewStatus(it)
                val state = it ?: return@observe
                val mode = state.first
                val isClickable = state.second
                currentInfraredLightMode = mode
                // A mode outside 0..2 is still stored and preselected in the chooser, but the row
                // label keeps its previous text.
                when (currentInfraredLightMode) {
                    0 -> binding.ovInfraredLight.setNameEnd(R.string.key_night)
                    1 -> binding.ovInfraredLight.setNameEnd(R.string.key_daylight)
                    2 -> binding.ovInfraredLight.setNameEnd(R.string.key_automatic)
                }
                // When isClickable is false, the arrow is hidden and taps are disabled, so the
                // chooser cannot be opened.
                binding.ovInfraredLight.setShowArrow(isClickable)
                binding.ovInfraredLight.setClickable(isClickable)
            }

            sdCardState.observe(this@DeviceControlActivity){
                binding.ovSdCard.setViewStatus(it)
                val sdCard = it ?: return@observe
                val isEnable = sdCard.first
                val isError = sdCard.second
                val nameEnd = sdCard.third
                // The Triple is read as (clickable, error, label); for example (true, false,
                // label) gives a tappable row with no icon and that label, while an error state
                // shows the SD error icon and 0 clears it.
                binding.ovSdCard.setIcon(if(isError) R.drawable.preview_btn_sderror else 0)
                binding.ovSdCard.setClickable(isEnable)
                binding.ovSdCard.setNameEnd(nameEnd)
            }

            rebootState.observe(this@DeviceControlActivity){
                binding.btReboot.setViewStatus(it)
            }

            smartSwitchState.observe(this@DeviceControlActivity){
                binding.ovSmartSwitch.setViewStatus(it)
            }

            soundMessageState.observe(this@DeviceControlActivity){
                binding.ovSoundMessage.setViewStatus(it)
            }

        }
        return viewModel
    }

    /**
     * Null hides the row and leaves the switch as it was; a non-null value shows the row and then
     * sets the switch to that value.
     */
    private fun MyOptionView.setSwitchStatus(state: Boolean?) {
        this.setViewStatus(state)
        state?.let { this.setSwitchStatus(it) }
    }

    /**
     * Any non-null value, including false or a Pair, makes the view visible; only null gives GONE.
     */
    private fun View.setViewStatus(state: Any?) {
        if(state == null){
            this.visibility = View.GONE
        }else{
            this.visibility = View.VISIBLE
        }
    }
}
