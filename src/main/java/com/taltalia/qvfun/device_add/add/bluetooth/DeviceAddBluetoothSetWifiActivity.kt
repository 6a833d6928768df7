/*
 * Shows the progress of a Bluetooth-driven Wi-Fi setup and reacts to each outcome the view model
 * publishes. startObserve wires LiveData observers, and initData then starts the view model, but
 * only when a Bluetooth address is present. Status codes rebuild the text in sbConfigInfo and
 * switch the screen between the config animation, the query animation and the failure hint panel.
 * A success opens DeviceAddConfigActivity. The device-exists and bound-by-others outcomes show a
 * "can't add" panel whose confirm button returns to main. Back and the title-bar button both open
 * the cancel dialog.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddVMActivity
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity
import com.taltalia.qvfun.device_add.databinding.DeviceAddActivityBluetoothSetWifiBinding
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddBluetoothSetWifiActivity : BaseDeviceAddVMActivity<DeviceAddActivityBluetoothSetWifiBinding>() {
    /**
     * True after setConfigIcon loads and starts the config animation, false after setQueryIcon;
     * combined with isAnimating, it keeps either method from restarting an animation already in
     * its mode.
     */
    private var isConfig = false
    /**
     * Status text buffer: cleared for every status except CONFIG_STATUS_FAIL, which appends its
     * label after the text already there.
     */
    private val sbConfigInfo = StringBuilder()

    private val viewModel: DeviceAddBluetoothSetWifiViewModel by viewModel()

    override fun getViewBinding(): DeviceAddActivityBluetoothSetWifiBinding {
        return DeviceAddActivityBluetoothSetWifiBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceAddViewModel {
        return viewModel
    }

    override fun startObserve(): KtxBaseViewModel {
        with(viewModel) {
            // true means carry on in DeviceAddConfigActivity and close this screen; false returns
            // to main instead.
            configNewDeviceLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) {
                if (it) {
                    val intent = Intent(this@DeviceAddBluetoothSetWifiActivity, DeviceAddConfigActivity::class.java)
                    initIntent(intent)
                    startActivity(intent)
                    finish()
                    // Without this return, backToMain would also run after the new activity was
                    // started.
                    return@observe
                }
                backToMain()
            }
            // The emitted value is passed on as the LAN IP extra, together with the uid held in
            // AppVariates.deviceConfigUid.
            addCamToMonitorLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) {
                val intent = Intent(this@DeviceAddBluetoothSetWifiActivity, DeviceAddConfigActivity::class.java)
                initIntent(intent)
                intent.putExtra("intent_device_uid", AppVariates.deviceConfigUid)
                intent.putExtra("intent_add_cam_to_monitor_lan_ip", it)
                startActivity(intent)
                finish()
            }
            // The countdown number replaces the btNext label; the button stays unclickable until
            // resetNext runs after a failure.
            countDownLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) {
                showCountdownInfo(it)
            }
            // first is the status code; second is only read in the bound case, as the name of the
            // user who holds the device.
            configStateLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) {
                when (it.first) {
                    DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_DEVICE_EXIST -> {
                        val hint = getString(R.string.key_device_exist)
                        showDeviceAddedFail(hint)
                    }
                    DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND -> {
                        // An empty name gives the generic "bound by others" text; otherwise the
                        // name is formatted into the per-user text. isSupportWeakBind picks the
                        // alternate variant of either string.
                        val hint = if (TextUtils.isEmpty(it.second)) //设备已被他人绑定
                            getString(if (isSupportWeakBind()) R.string.key_sdk_device_bind_by_others2 else R.string.key_sdk_device_bind_by_others)
                        else {
                            String.format(
                                    getString(if (isSupportWeakBind()) R.string.key_sdk_device_bind_by_user2 else R.string.key_sdk_device_bind_by_user),
                                    it.second)
                        }
                        showDeviceAddedFail(hint)
                    }
                    else -> showConfigStatus(it.first)
                }
            }
            // Keeps the activity's copy current, because setConfigIcon reads its category and
            // showDeviceAddedFail reads its config info for the icon.
            deviceAddInfoLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) {
                this@DeviceAddBluetoothSetWifiActivity.deviceAddInfo = it
            }
        }
        return viewModel
    }

    override fun initData() {
        // With no address the screen closes at once and the view model is never started.
        if (TextUtils.isEmpty(deviceAddInfo.bluetoothAddress)) {
            showMessage("bluetooth address is null")
            finish()
            return
        }
        viewModel.initData(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTransparentTitleBar(false)
        setRightBackBtn()
        mTitleBar.rightImageButton.setOnClickListener { showCancelAddDialog() }
        binding.btNext.setOnClickListener { reconfigure() }
        // Taps are ignored during configuration; resetNext makes the button clickable again and
        // relabels it for reconfigure.
        binding.btNext.isClickable = false
        binding.btConfirm.setOnClickListener { backToMain() }
    }

    /**
     * Returning true reports back as handled, so the page does not close without the cancel
     * dialog.
     */
    override fun myOnHandleOnBackPressed(): Boolean {
        showCancelAddDialog()
        return true
    }

    override fun useMyOnHandleOnBackPressed(): Boolean {
        return true
    }

    override fun onBackPressed() {
        showCancelAddDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }

    /**
     * For example, SEND_DATA leaves "\n" plus the send-data text, and a following FAIL turns that
     * into the same text plus two spaces and the fail label. A status code not listed here only
     * clears the text.
     */
    fun showConfigStatus(status: Int) {
        // 失败时保留已有进度文字，在其后追加失败提示
        if (status != DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_FAIL) sbConfigInfo.delete(0, sbConfigInfo.length)
        when (status) {
            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_FAIL -> {
                sbConfigInfo.append("  " + getString(R.string.key_fail))
                resetNext()
                setFailIcon()
            }
            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_CONNECT_DEVICE -> {
                sbConfigInfo.append(getString(R.string.key_device_config_status_connect))
                setConfigIcon()
            }
            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_SEND_DATA -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_status_send_data))
                setConfigIcon()
            }
            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_WAIT_DEVICE_ONLINE -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online))
                setQueryIcon()
            }
            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_BIND_DEVICE -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_add_binding_device))
                setQueryIcon()
            }
            DeviceAddBluetoothSetWifiViewModel.ACTM_STATUS_SEARCH_DEVICE -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_four_text))
                setQueryIcon()
            }
        }
        binding.tvStatus.text = sbConfigInfo.toString()
    }

    /**
     * 设置配网图标为配网状态图
     */
    private fun setConfigIcon() {
        // Already showing the config animation and playing, so reloading it would restart it from
        // the start.
        if (isConfig && binding.ivIcon.isAnimating) return
        isConfig = true
        // The category picks the Lottie file: 13 and 12 have their own files, -100 and 2 share
        // one, and 0, 1 and any other value fall back to the IoT animation.
        when (deviceAddInfo.deviceConfigInfo.category) {
            0, 1 -> binding.ivIcon.setAnimation(R.raw.lottie_iot_bluetooth_config)
            13 -> binding.ivIcon.setAnimation(R.raw.lottie_ods_bluetooth_config)
            12 -> binding.ivIcon.setAnimation(R.raw.lottie_box_bluetooth_config)
            -100, 2 -> binding.ivIcon.setAnimation(R.raw.lottie_ids_bluetooth_config)
            else -> binding.ivIcon.setAnimation(R.raw.lottie_iot_bluetooth_config)
        }
        binding.llAddFailHint.root.visibility = View.GONE
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.playAnimation()
    }

    /**
     * 设置配网图标为提示图标
     */
    private fun setFailIcon() {
        // For addType 3 the failure panel shows a different title and hints, and the third hint is
        // hidden.
        if (addType == 3) {
            binding.llAddFailHint.tvTitle.setText(R.string.key_device_config_five_text1)
            binding.llAddFailHint.tvHint1.setText(R.string.key_device_config_five_text2_1)
            binding.llAddFailHint.tvHint2.setText(R.string.key_device_config_five_text2_2)
            binding.llAddFailHint.tvHint3.visibility = View.GONE
        }
        binding.llAddFailHint.root.visibility = View.VISIBLE
        binding.ivIcon.pauseAnimation()
        binding.ivIcon.visibility = View.GONE
        binding.tvStatus.visibility = View.GONE
    }

    /**
     * 设置配网图标为动画图标
     */
    private fun setQueryIcon() {
        // Unlike setConfigIcon, this sets no new animation; it replays whichever Lottie file is
        // already loaded and skips if that is already playing in query mode.
        if (!isConfig && binding.ivIcon.isAnimating) return
        isConfig = false
        binding.llAddFailHint.root.visibility = View.GONE
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.playAnimation()
    }

    private fun resetNext() {
        binding.btNext.isClickable = true
        binding.btNext.setText(R.string.key_reconfigure)
    }

    fun showCountdownInfo(countDown: Int) {
        binding.btNext.text = countDown.toString()
    }

    /**
     * Used only for the device-exists and bound outcomes. It swaps the animation and progress text
     * for a static device-type icon loaded by Glide, hides the next button, and leaves only
     * confirm as a way out.
     */
    private fun showDeviceAddedFail(hint: String) {
        binding.tvHint.text = hint
        binding.ivIcon.pauseAnimation()
        Glide.with(this).load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.deviceConfigInfo)) // 加载设备添加类型图标
            .into(binding.ivStatus)
        binding.ivIcon.visibility = View.GONE
        binding.btNext.visibility = View.GONE
        binding.tvStatus.visibility = View.GONE
        showCantAddHint()
    }

    private fun showCantAddHint() {
        binding.btConfirm.visibility = View.VISIBLE
        binding.tvHint.visibility = View.VISIBLE
        binding.ivStatus.visibility = View.VISIBLE
    }
}
