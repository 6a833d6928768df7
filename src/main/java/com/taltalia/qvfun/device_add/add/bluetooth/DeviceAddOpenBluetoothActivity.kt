/*
 * Asks the user to turn Bluetooth on before the device search starts. Tapping next fetches the
 * Bluetooth adapter. If the adapter is off, the system enable request is launched through a result
 * launcher. If the adapter is on, or the user accepts the request,
 * DeviceAddSearchingBluetoothActivity is opened with the extras copied by initIntent, and this
 * screen closes. A refused request is only logged, so the user stays here and can tap again. The
 * view model has no observers, and initData does nothing.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddVMActivity
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.device_add.databinding.DeviceAddActivityOpenBluetoothBinding
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddOpenBluetoothActivity : BaseDeviceAddVMActivity<DeviceAddActivityOpenBluetoothBinding>() {
    private lateinit var bluetoothManager: BluetoothManager

    private val viewModel: DeviceAddOpenBluetoothViewModel by viewModel()

    override fun getBaseViewModel(): BaseDeviceAddViewModel {
        return viewModel
    }

    override fun getViewBinding(): DeviceAddActivityOpenBluetoothBinding {
        return DeviceAddActivityOpenBluetoothBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_bluetooth))
        setRightBackBtn()
        // Registered in initView, during creation, since activity result launchers must be
        // registered before the activity is started.
        val bluetoothSwitchActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = Intent(this, DeviceAddSearchingBluetoothActivity::class.java)
                initIntent(intent)
                startActivity(intent)
                finish()
            } else {
                LogUtil.i("open bluetooth cancel")
            }
        }
        binding.btNext.setOnClickListener { checkBluetoothState(bluetoothSwitchActivity) }
    }

    private fun checkBluetoothState(bluetoothSwitchActivity: ActivityResultLauncher<Intent>) {
        // Looked up on the first tap and reused on later taps.
        if (!::bluetoothManager.isInitialized) {
            bluetoothManager = this.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        val adapter = bluetoothManager.adapter
        if (!adapter.isEnabled) {
            bluetoothSwitchActivity.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } else {
            val intent = Intent(this, DeviceAddSearchingBluetoothActivity::class.java)
            initIntent(intent)
            startActivity(intent)
            finish()
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel
    }

    override fun initData() {}
}
