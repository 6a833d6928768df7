/*
 * Drives the QR-scan step of adding a device: codes come from the camera preview run by the base
 * class or from a picked image, and both paths end in onDecode. onDecode hands the text to
 * DeviceHelper, and its callback either shows an error dialog, restarts the preview, passes share
 * info on, or opens the next add screen and finishes. addType is read from the intent in initView
 * and sets the title and which controls are visible. createIntent passes it on to every next
 * screen. isPausing is set and cleared in onPause and onResume so that an image decode that
 * finishes while paused is ignored.
 */
package com.taltalia.qvfun.device_add.add.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.export.RouterService
import com.taltalia.qvfun.core.export.service.CloudDoorbellService
import com.taltalia.qvfun.device_add.databinding.ActivityScannerBinding
import com.taltalia.qvfun.publico.activity.BaseScanQrActivity
import com.taltalia.qvfun.publico.base.SimpleIPresenter
import com.taltalia.qvfun.publico.common.AppConfig
import com.taltalia.qvfun.publico.entity.CloudDoorbellShareInfo
import com.taltalia.qvfun.publico.entity.DeviceShareInfo
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvfun.publico.sdk.DeviceShareManager
import com.taltalia.qvfun.publico.util.DeviceTypeUtil
import com.taltalia.qvfun.publico.util.QrCodeUtil
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil

@Route(path = "/deviceAdd/ScannerActivity")
class ScannerActivity : BaseScanQrActivity<ActivityScannerBinding, SimpleIPresenter>() {
    /**
     * Flow type taken from the "intent_device_add_type" extra, defaulting to 0. Types 2 and 3 hide
     * the LAN entry and route decoded add info to DeviceAddResetActivity.
     */
    private var addType = 0
    /**
     * True between onPause and onResume; only scanResult's decode callback checks it.
     */
    private var isPausing = false
    override fun useEdgeToEdge() = false
    override fun createPresenter() = SimpleIPresenter
    override fun getViewBinding() = ActivityScannerBinding.inflate(layoutInflater)
    /**
     * Request code 2 is the only code onActivityResult acts on, so the two must stay the same.
     */
    private fun choosePhoto() {
        // 创建相册intent
        val intentToPickPic = Intent(Intent.ACTION_PICK, null)
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intentToPickPic, 2)
    }

    /**
     * Each screen opened from here gets the current addType under the same key initView reads, so
     * the flow type carries forward.
     */
    override fun createIntent(c: Class<*>): Intent {
        return super.createIntent(c).apply {
            putExtra("intent_device_add_type", addType)
        }
    }

    /**
     * A null uri returns before the loading indicator is shown. Otherwise decoding runs through
     * QrCodeUtil, and its callback passes success text to onDecode or shows the scan-fail message.
     */
    private fun scanResult(uri: Uri?) {
        if (uri == null) {
            return
        }
        showLoading()
        QrCodeUtil.scanLocalPicture(this, uri) { result ->
            if (isPausing) {
                return@scanLocalPicture
            }
            hideLoading()
            if (result.retSuccess()) {
                onDecode(result.result)
            } else {
                showMessage(R.string.key_scan_fail)
            }
        }
    }

    override val frameLayout get() = binding.flBackground

    override val targetView get() = binding.ivTarget

    override fun initView(savedInstanceState: Bundle?) {
        // On API 35 and above the system bar insets are applied as padding to the manual and LAN
        // buttons. Returning CONSUMED stops the insets from being passed on to child views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.tvManual.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
                )
                binding.tvLan.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
                )
                return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
            }
        }
        // Must be read before the title block below, whose when depends on it.
        addType = intent.getIntExtra("intent_device_add_type", 0)

        // setTitle
        binding.publicoTitlebar.publicoTitlebar.run {
            setBackgroundColor(resources.getColor(R.color.transparent))
            centerTextView.run {
                setTextColor(resources.getColor(R.color.white))
                setText(R.string.key_scan_qr_code)
            }
            leftImageButton.run {
                setImageResource(R.drawable.publico_selector_btn_white)
                setOnClickListener {
                    finish()
                }
            }
            // 根据不同的扫描类型增加对应的标题和隐藏部分控件
            when (addType) {
                // Type 0 uses the add-device title. Types 2 and 3 each set their own title and
                // also hide LAN search. Any other value, such as 1, keeps the scan title.
                0 -> centerTextView.setText(R.string.key_add_device)
                2 -> {
                    centerTextView.setText(R.string.key_me_wifi)
                    binding.tvLan.visibility = View.GONE
                }

                3 -> {
                    centerTextView.setText(R.string.key_device_config)
                    binding.tvLan.visibility = View.GONE
                }

                else -> centerTextView.setText(R.string.key_scan_qr_code)
            }
        }
        // The light is toggled first, so the icon redrawn from isLightShow() shows the new state.
        binding.ivLight.setOnClickListener {
            switchLightShow()
            showLightStatus()
        }

        binding.tvLan.setOnClickListener {
            RouterCenter.navigationActivity(this, "/commonActivity/DeviceSearchActivity")
        }

        // Registered during initView because result launchers must be registered before the
        // activity reaches STARTED. The picked uri goes through the same scanResult path as the
        // legacy picker.
        val launcher :ActivityResultLauncher<PickVisualMediaRequest> =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {uri ->
                if (uri != null) {
                    scanResult(uri)
                    LogUtil.d("PhotoPicker", "Selected URI: $uri")
                } else {
                    LogUtil.d("PhotoPicker", "No media selected")
                }
            }
        binding.ivPicture.setOnClickListener {
            launcher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
        // With exactly one supported type, e.g. a list of [T], type selection is skipped and T's
        // config info is sent straight to DeviceInfoInputActivity. With zero or several types, the
        // selection screen opens.
        binding.tvManual.setOnClickListener {
            val deviceTypeList = AppConfig.APP_DEVICE_CONFIG_SUPPORT
            if (deviceTypeList.size == 1) {
                startActivity(
                    createIntent(DeviceInfoInputActivity::class.java).apply {
                        val deviceConfigInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(deviceTypeList[0])
                        putExtra("device_config_info", deviceConfigInfo)
                    }
                )
            } else {
                startActivity(createIntent(DeviceAddTypeSelectActivity::class.java))
            }
        }
        // Refreshes the device config list; only the result code is logged, and scanning does not
        // wait for it.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo {
            LogUtil.i("update ret: ${it.code}")
        }
    }

    /**
     * Only request code 2 with non-null data is handled, so a cancelled pick that returns no data
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                2 -> scanResult(data.data)
            }
        }
    }

    /**
     * Empty text shows a toast and resumes the preview after 1000 ms instead of calling
     * DeviceHelper.
     */
    override fun onDecode(resultString: String) {
        LogUtil.i("onDecode: $resultString")
        if (TextUtils.isEmpty(resultString)) {
            QvToastUtil.showS(R.string.key_scan_fail)
            restartPreviewAfterDelay(1000)
            return
        }

        DeviceHelper.getInstance()
            .dealWithQrInfo(resultString, object : DeviceHelper.QrInfoCallBack {
                // When noResult is true, a blocking dialog waits for the user to confirm.
                // Otherwise scanning retries after 1 s.
                override fun noFind(noResult: Boolean) {
                    if (noResult) {
                        showNotDeviceDialog()
                    } else {
                        restartPreviewAfterDelay(1000)
                    }
                }

                // Share info goes to DeviceShareManager with this activity as context, then the
                // scanner closes.
                override fun findDeviceShareInfo(deviceShareInfo: DeviceShareInfo) {
                    DeviceShareManager.getInstance()
                        .dealWithDeviceShareInfo(this@ScannerActivity, deviceShareInfo)
                    finish()
                }

                override fun findDeviceAddInfo(deviceAddInfo: DeviceAddInfo) {
                    startTargetActivity(deviceAddInfo)
                }

                override fun findCloudDoorbellShareInfo(cloudDoorbellShareInfo: CloudDoorbellShareInfo) {
                    // The code from field c is sent as the invitation-code extra. This screen
                    // finishes only inside onCall, after the service has been handed the intent.
                    RouterService.mCloudDoorbell(object : RouterService.Callback<CloudDoorbellService> {
                        override fun onCall(t: CloudDoorbellService) {
                            t.startQueryLicenseInvitationActivity(this@ScannerActivity, Intent().apply {
                                putExtra(
                                    "intent_license_invitation_code",
                                    cloudDoorbellShareInfo.c
                                )
                            })
                            finish()
                        }

                    })
                }
            })
    }

    private fun showLightStatus() {
        binding.ivLight.setImageResource(
            if (isLightShow()) R.drawable.icon_light_open else R.drawable.icon_light_close
        )
    }

    /**
     * The dialog cannot be cancelled, so its confirm button is the only way out. It dismisses the
     * dialog and restarts the preview with no delay.
     */
    private fun showNotDeviceDialog() {
        MyDialog2(this).apply {
            setTitle(getString(R.string.key_add_device_qr_error))
            setMessage(getString(R.string.key_add_device_qr_error_prompt))
            setCancelable(false)
            setPositiveClickListener(getString(R.string.key_confirm)) {
                dismiss()
                restartPreviewAfterDelay(0)
            }
        }.show()
    }

    /**
     * Types 2 and 3 open the reset screen and all other types open status query. info is attached
     * as given, even when null, and the scanner then finishes.
     */
    protected fun startTargetActivity(info: DeviceAddInfo?) {
        val cls = if (addType == 2 || addType == 3) {
            DeviceAddResetActivity::class.java
        } else {
            DeviceAddStatusQueryActivity::class.java
        }
        startActivity(createIntent(cls).apply {
            putExtra("device_add_info", info)
        })
        finish()
    }

    /**
     * Sets the flag after super. The light icon is redrawn so it matches isLightShow() when the
     * screen is paused.
     */
    override fun onPause() {
        super.onPause()
        isPausing = true
        showLightStatus()
    }

    /**
     * Clears the pause flag so later decode results are handled again, and redraws the light icon
     * to the current state.
     */
    override fun onResume() {
        super.onResume()
        isPausing = false
        showLightStatus()
    }
}
