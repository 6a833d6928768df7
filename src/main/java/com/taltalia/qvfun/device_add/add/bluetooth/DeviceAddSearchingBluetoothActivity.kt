/*
 * Lists nearby Bluetooth devices that the view model finds by scanning, and opens the Wi-Fi setup
 * screen when one is tapped. A scan starts each time the screen comes to the foreground and each
 * time the next button is pressed, and it stops when the screen is no longer visible. The view
 * model reports progress through notifyLiveData as a state paired with a number. The adapter reads
 * the view model's device list directly, so rows change on screen only when the adapter is
 * notified.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.taltalia.qvfun.device_add.add.bluetooth.adapter.DeviceAddSearchingBluetoothAdapter
import com.taltalia.qvfun.device_add.add.bluetooth.helper.BleConnectionHelper
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddVMActivity
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.device_add.databinding.DeviceAddActivitySearchingBluetoothBinding
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceAddSearchingBluetoothActivity : BaseDeviceAddVMActivity<DeviceAddActivitySearchingBluetoothBinding>() {

    private val viewModel: DeviceAddSearchingBluetoothViewModel by viewModel()

    private val adapter: DeviceAddSearchingBluetoothAdapter by lazy {
        // Each item is a name/address pair, and the click sets the static BleConnectionHelper
        // fields before the next screen is started.
        DeviceAddSearchingBluetoothAdapter(viewModel.mBleDeviceList) {
            val name = it.first
            val address = it.second

            // The comparison ignores case, so "php view" also matches.
            val isPhpDevice = name.equals("PHP View", true) || name.equals("PHP WL", true)
            // PHP devices derive the key from the address, others from the name without spaces
            BleConnectionHelper.aesKey2 = if (isPhpDevice) address.lowercase(Locale.ROOT).replace(":", "", true) else (name.replace(" ", "") + "HJKIUHB")
            // directMode is true for every name except the two PHP names.
            BleConnectionHelper.directMode = !isPhpDevice
            LogUtil.i("===${name}===${address}===${BleConnectionHelper.directMode}===")

            deviceAddInfo.bluetoothAddress = address
            val intent = Intent(this, DeviceAddBluetoothSetWifiActivity::class.java)
            initIntent(intent)
            startActivity(intent)
        }
    }

    override fun getViewBinding(): DeviceAddActivitySearchingBluetoothBinding {
        return DeviceAddActivitySearchingBluetoothBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceAddViewModel = viewModel

    override fun initData() {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
        // Hands the adapter and its LE scanner to the view model, which uses them for the scans
        // started later.
        viewModel.initBlueTooth(bluetoothAdapter, bluetoothAdapter.bluetoothLeScanner)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTransparentTitleBar(true)
        setRightBackBtn()
        binding.btNext.setOnClickListener { startScan() }
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvMain.apply {
            layoutManager = linearLayoutManager
            adapter = this@DeviceAddSearchingBluetoothActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onStart() {
        super.onStart()
        startScan()
    }

    override fun onStop() {
        super.onStop()
        binding.ivIcon.pauseAnimation()
        viewModel.stopScanBle()
    }

    /**
     * The button stays hidden while the scan runs and reappears only on a finish or fail state, so
     * the user cannot start a second scan from it until then.
     */
    private fun startScan() {
        viewModel.startScanBle()
        binding.btNext.visibility = View.GONE
        binding.ivIcon.playAnimation()
        adapter.notifyDataSetChanged()
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.notifyLiveData.observe(this) {
            when (it.first) {
                DeviceAddSearchingBluetoothViewModel.SCAN_STATE_FINISH -> {
                    binding.btNext.visibility = View.VISIBLE
                    binding.ivIcon.pauseAnimation()
                }
                DeviceAddSearchingBluetoothViewModel.SCAN_STATE_FAIL -> {
                    binding.ivIcon.pauseAnimation()
                    showResult(it.first)
                    binding.btNext.visibility = View.VISIBLE
                }
                // Here the second value is the index of the row to redraw.
                DeviceAddSearchingBluetoothViewModel.SCAN_STATE_SCANNING -> adapter.notifyItemChanged(it.second)
                else -> {}
            }
        }

        return viewModel
    }


}
