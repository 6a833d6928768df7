/*
 * Runs Bluetooth LE scans in repeated rounds and publishes the named devices it finds to
 * observers. initBlueTooth must run first, because it sets the adapter, the scanner and the scan
 * settings. startScanBle clears the list, resets the round budget and calls scanBle. scanBle
 * launches one job that starts the scan and another that ends the round after SCAN_TIME through
 * stopScanBleAndReScan. That method counts the round down and starts another delayed round until
 * the budget is used up. Results flow from mScanCallback into mBleDeviceList, and mScanning keeps
 * rounds from overlapping.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvfun.device_add.add.bluetooth.bean.BleDevice
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class DeviceAddSearchingBluetoothViewModel : BaseDeviceAddViewModel() {

    /**
     * Pair of a SCAN_STATE constant and the index of the changed entry in mBleDeviceList; the
     * index is 0 for failure and finish.
     */
    val notifyLiveData = MutableLiveData<Pair<Int, Int>>()


    private lateinit var mBluetoothAdapter: BluetoothAdapter

    lateinit var mBleScanner: BluetoothLeScanner

    /**
     * One entry per device address, in order of first sighting, so the posted indices stay valid
     * until startScanBle clears the list.
     */
    val mBleDeviceList = arrayListOf<BleDevice>()

    private var mScanning = false

    lateinit var mScanSettings: ScanSettings

    /**
     * Rounds left. Starting from 10, the tenth round's end brings it to 0 and posts
     * SCAN_STATE_FINISH, so there are 10 rounds in all.
     */
    private var maxScanCount = 10

    private lateinit var intervalJob: Job

    private lateinit var stopJob: Job


    companion object {
        const val SCAN_STATE_FAIL = -2
        const val SCAN_STATE_FINISH = -1
        const val SCAN_STATE_SCANNING = 0
        /**
         * Lengths of one scan round and of the pause before each later round, in milliseconds.
         */
        const val SCAN_TIME = 12000L
        const val SCAN_INTERVAL = 3000L
    }

    private fun initmScanSettings() {
        val settingBuilder = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)

        settingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        settingBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY)
        if (mBluetoothAdapter.isOffloadedScanBatchingSupported) {
            settingBuilder.setReportDelay(0)
        }
        mScanSettings = settingBuilder.build()
    }

    /**
     * The address is the key. Given 3 entries, a new address is appended and index 3 is posted; an
     * address matching entry 1 replaces that entry and posts index 1.
     */
    private fun refreshBleDeviceList(item: BleDevice) {
        if (item.device.address.isNullOrEmpty().not()){
            var index = -1
            for (i in mBleDeviceList.indices) {
                if (mBleDeviceList[i].device.address == item.device.address) {
                    index = i
                    break
                }
            }

            if (index < 0) {
                mBleDeviceList.add(item)
                notifyLiveData.value = Pair(SCAN_STATE_SCANNING, mBleDeviceList.size - 1)
            } else {
                mBleDeviceList[index] = item
                notifyLiveData.value = Pair(SCAN_STATE_SCANNING, index)
            }
        }
    }

    private fun scanBle(needDelay: Boolean = false) {
        LogUtil.i("start scan ble count:$maxScanCount")
        if (mBluetoothAdapter.isEnabled.not()) {
            LogUtil.i("mBluetoothAdapter.isEnabled is not enable")
            // mScanning stays false and no stop job is launched, so this failure ends the scan
            // cycle.
            notifyLiveData.postValue(Pair(SCAN_STATE_FAIL, 0))
            return
        }
        if (mScanning) {
            LogUtil.i("already scanning")
            return
        }
        // Set before launching, so a second call before the IO job runs returns early.
        mScanning = true
        intervalJob = viewModelScope.launch(Dispatchers.IO) {
            if (needDelay) delay(SCAN_INTERVAL)
            mBleScanner.startScan(null, mScanSettings, mScanCallback)
        }

        stopJob = viewModelScope.launch {
            // The start was delayed by SCAN_INTERVAL, so this adds it to keep a full scan: 3000 +
            // 12000 = 15000 ms after the call.
            delay(SCAN_TIME + if (needDelay) SCAN_INTERVAL else 0L)
            stopScanBleAndReScan()
        }
    }

    /**
     * Returns true when no scan was running, so stopScanBleAndReScan neither counts a round nor
     * restarts; otherwise it clears mScanning, stops the scanner on IO and returns false.
     */
    private fun stopScan(): Boolean {
        if (mScanning.not()) {
            return true
        }
        mScanning = false
        viewModelScope.launch(Dispatchers.IO) {
            LogUtil.i("stop scan start")
            mBleScanner.stopScan(mScanCallback)
            LogUtil.i("stop scan end")
        }
        return false
    }

    internal val mScanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Cancels the jobs and stops the scanner before the failure is reported, so no rescan
            // follows.
            stopScanBle()
            if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                LogUtil.e("扫描太频繁")
            }
            notifyLiveData.value = Pair(SCAN_STATE_FAIL, 0)
            LogUtil.i(" scan failed: $errorCode")
        }

        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.apply {
                val bleDevice = BleDevice(
                    this.device,
                    this.rssi,
                    this.scanRecord?.bytes,
                    this.isConnectable,
                    this.scanRecord
                )

                // Devices without a name never reach the list.
                if (TextUtils.isEmpty(bleDevice.device.name) == false) {
                    LogUtil.i("name:${bleDevice.device.name} address:${bleDevice.device.address}")
                    refreshBleDeviceList(bleDevice)
                }
            }
        }
    }


    internal fun stopScanBleAndReScan() {
        LogUtil.i("stopScanBleAndReScan mScanning:$mScanning maxCount:$maxScanCount")
        if (stopScan()) {
            return
        }
        maxScanCount--
        if (maxScanCount > 0) {
            scanBle(true)
        } else {
            notifyLiveData.value = Pair(SCAN_STATE_FINISH, 0)
        }
    }

    fun initBlueTooth(adapter: BluetoothAdapter, scanner: BluetoothLeScanner) {
        mBluetoothAdapter = adapter
        mBleScanner = scanner
        // The settings read mBluetoothAdapter, so they must be built after it is assigned.
        initmScanSettings()
    }

    fun startScanBle() {
        mBleDeviceList.clear()
        maxScanCount = 10
        scanBle()
    }

    fun stopScanBle() {
        LogUtil.i("stop scan ble  mScanning:$mScanning")
        // The jobs exist only once a scan has started (Bluetooth on).
        if (::stopJob.isInitialized) stopJob.cancel(CancellationException("stop scan ble"))
        if (::intervalJob.isInitialized) intervalJob.cancel(CancellationException("stop interval scan ble"))
        stopScan()
    }



}
