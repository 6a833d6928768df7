/*
 * Provisions a device's Wi-Fi over Bluetooth LE. It connects, picks a characteristic that can be
 * both read and written, reads the device's QR info from it, and writes the target network name
 * and password. It then follows the device onto the network by bind-state, online-status or LAN-IP
 * queries, chosen by addType. Progress goes to configStateLiveData as the companion's codes, and a
 * 150-second countdown fails the flow when it runs out. BLE callbacks, main-thread Rx observers
 * and the countdown coroutine all share isSetWifiSuccess, bindState and the query disposable, and
 * initData must run first because it assigns the lateinit helper and job.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltalia.common.base.retSuccess
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvDeviceBindInfo
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.bluetooth.helper.BleConnectionHelper
import com.taltalia.qvfun.device_add.add.bluetooth.helper.mGattServiceList
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvfun.publico.util.MyObserver
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvnet.device.QvOnlineDeviceHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceAddBluetoothSetWifiViewModel : BaseDeviceAddViewModel() {

    /**
     * Holds the bind/online and LAN-IP query subscriptions; clearing it cancels whichever query is
     * running, which is how queryDeviceStateSwitch(false) stops them.
     */
    private val compositeDisposableQueryState = CompositeDisposable()
    lateinit var bleConnectionHelper: BleConnectionHelper
    var characteristic: BluetoothGattCharacteristic? = null
    /**
     * First is a companion status code; second is the binding account for
     * CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND and null for every other status posted here.
     */
    val configStateLiveData: MutableLiveData<Pair<Int, String?>> = MutableLiveData()
    val countDownLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Posted true when the device was bound over P2P or LAN, and false when addType 2 finishes
     * right after the Wi-Fi write without binding.
     */
    val configNewDeviceLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read by disConnection so that the disconnect following a deliberate closeConnection is not
     * reported as a failure.
     */
    private var isSetWifiSuccess = false
    lateinit var countDownJob: Job
    /**
     * Last bind-state result, reset to null whenever queries restart; read by the countdown at its
     * 61-second mark and by isSupportWeakBind.
     */
    private var bindState: QvDeviceBindInfo? = null
    val deviceAddInfoLiveData = MutableLiveData<DeviceAddInfo>()
    val addCamToMonitorLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Each counter allows three extra attempts, so the QR read and the Wi-Fi write each run at
     * most four times before the flow fails.
     */
    var retryReadCount = 3
    var retrySetWifiCount = 3

    /**
     * The countdown starts before the connection attempt, so connecting and discovery count toward
     * the 150 seconds; the LAN search time set here matches that length and is reset to 0 on every
     * finishing path.
     */
    fun initData(mContext: Context) {
        configStateLiveData.value = Pair(CONFIG_STATUS_CONNECT_DEVICE, null)
        setTimeout(true)
        bleConnectionHelper = BleConnectionHelper(mContext, deviceAddInfo.bluetoothAddress)
        bleConnectionHelper.setBleConnectionListener(MyBleConnectionListener())
        bleConnectionHelper.connection()
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(150)
    }

    /**
     * Storing the characteristic immediately triggers the QR read; its result in onReadQrCode is
     * what leads to the Wi-Fi write.
     */
    fun initCharacteristic(characteristic: BluetoothGattCharacteristic) {
        this.characteristic = characteristic
        readQrCode()
    }

    /**
     * Registers deviceAddInfo through addQuery before writing; with no characteristic nothing is
     * written, and the write result arrives in onSetWifiResult.
     */
    fun setWifi() {
        DeviceHelper.getInstance().addQuery(deviceAddInfo)
        characteristic?.also {
            bleConnectionHelper.sendQvWifiBieData(
                it,
                deviceAddInfo.targetName,
                deviceAddInfo.targetPassword
            )
        }
    }

    fun readQrCode() {
        characteristic?.also { bleConnectionHelper.readQvDeviceQrInfo(it) }
    }

    @Suppress("DEPRECATION")
    private inner class MyBleConnectionListener:BleConnectionHelper.BleConnectionListener{

        /**
         * Success ends the BLE phase: addType 2 finishes here without binding, and other types
         * move on to network-side queries.
         */
        override fun onSetWifiResult(ret: Int) {
            if (retSuccess(ret)) {
                isSetWifiSuccess = true
                if(addType == 2){
                    queryDeviceStateSwitch(false)
                    QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
                    showMessage(R.string.key_ret_success)
                    configNewDeviceLiveData.postValue(false)
                    setTimeout(false)
                }else{
                    // addType 3 searches for the device's LAN IP; every other type waits for it to
                    // come online while the bind state is queried.
                    val status =
                        if (addType == 3) ACTM_STATUS_SEARCH_DEVICE else CONFIG_STATUS_WAIT_DEVICE_ONLINE
                    configStateLiveData.postValue(Pair(status, null))
                    if (addType == 3) queryDeviceLanIp() else queryDeviceStateSwitch(true)
                }
                LogUtil.i("set wifi complete close bluetooth connection")
                // The disconnect this causes reaches disConnection, which ignores it because
                // isSetWifiSuccess is already true.
                bleConnectionHelper.closeConnection()
            } else {
                if (retrySetWifiCount > 0) {
                    retrySetWifiCount--
                    setWifi()
                } else {
                    onConfigFailed()
                }
            }
        }

        /**
         * Scans mGattServiceList in order and takes the first characteristic whose property names
         * include READ and a write property; the labelled break leaves both loops at once.
         */
        override fun discoveredServices() {
            LogUtil.i("发现服务")
            // A repeated discovery returns here, so the QR read is not started a second time.
            if (characteristic != null) {
                LogUtil.i("already set characteristic")
                return
            }
            loop@ for (service in mGattServiceList) {
                service.characteristics?.also {
                    for (c in it) {
                        val uuid = c.uuid.toString()
                        val properties = getProperties(c.properties)
                        LogUtil.i(" uuid: $uuid  propertiesStr: $properties")
                        if (properties.contains("READ") && (properties.contains("WRITE") || properties.contains(
                                "WRITE NO RESPONSE"
                            ))
                        ) {
                            initCharacteristic(c)
                            break@loop
                        }
                    }
                }
            }
        }

        override fun characteristicChange(uuid: String) {
            LogUtil.i("characteristicChange $uuid")
        }

        override fun readCharacteristic(data: String) {
        }

        override fun writeCharacteristic(data: String) {
        }

        override fun readDescriptor(data: String) {
            LogUtil.i("readDescriptor $data")
        }

        override fun writeDescriptor(data: String) {
            LogUtil.i("writeDescriptor $data")
        }

        /**
         * A disconnect before the write succeeded, or before the device was found to already
         * exist, fails the configuration.
         */
        override fun disConnection() {
            LogUtil.i("断开连接")
            if (!isSetWifiSuccess) {
                configFailed()
            }
        }

        /**
         * On success, parses the QR text into a new DeviceAddInfo and copies the current config
         * info, Wi-Fi credentials and isConfigDevice into it before it replaces deviceAddInfo, so
         * later calls use the device's identity with the user's settings.
         */
        override fun onReadQrCode(data: QvResult<String>) {
            if (data.retSuccess()) {
                configStateLiveData.postValue(Pair(CONFIG_STATUS_SEND_DATA, null))
                val deviceQrCodeInfoV2 = DeviceHelper.getInstance().getDeviceQrCodeInfoV2(data.result)
                if (deviceQrCodeInfoV2 != null) {
                    deviceQrCodeInfoV2.deviceConfigInfo = deviceAddInfo.deviceConfigInfo
                    deviceQrCodeInfoV2.targetName = deviceAddInfo.targetName
                    deviceQrCodeInfoV2.targetPassword = deviceAddInfo.targetPassword
                    deviceQrCodeInfoV2.isConfigDevice = deviceAddInfo.isConfigDevice
                    deviceAddInfo = deviceQrCodeInfoV2
                    deviceAddInfoLiveData.postValue(deviceAddInfo)
                    // Outside addType 2 and 3, a uid already in DeviceList stops the flow with
                    // CONFIG_STATUS_DEVICE_EXIST and no Wi-Fi is written.
                    if (addType != 3 && addType != 2 && DeviceList.getDevice(
                            deviceAddInfo.uid
                        ) != null
                    ) {
                        configStateLiveData.postValue(Pair(CONFIG_STATUS_DEVICE_EXIST, null))
                        // Set so the disConnection callback that follows is not reported as a failure.
                        isSetWifiSuccess = true
                        bleConnectionHelper.closeConnection()
                        stopConfig()
                        return
                    }
                    setWifi()
                } else {
                    onConfigFailed()
                }
            } else {
                // A failed read retries until retryReadCount reaches 0, then closes the connection
                // and fails.
                if (retryReadCount > 0) {
                    retryReadCount--
                    readQrCode()
                } else {
                    onConfigFailed()
                }
            }
        }

        override fun onConnectionSuccess() {
            LogUtil.i("连接成功")
        }

        override fun onConnectionFail() {
            LogUtil.i("连接失败")
            configFailed()
        }

        /**
         * Closes the BLE link before posting failure; configFailed on its own leaves the link
         * open.
         */
        private fun onConfigFailed() {
            bleConnectionHelper.closeConnection()
            configFailed()
        }

        /**
         * Maps the eight GATT property bits to names joined by commas; for example, 10 (2 plus 8)
         * gives "READ,WRITE", and 0 gives an empty string.
         */
        private fun getProperties(properties: Int): String {
            val propertiesSb = StringBuffer()
            // 遍历所有属性
            for (i in 1..8) {
                when (i) {
                    1 -> {
                        if (properties and 1 != 0) {
                            propertiesSb.append("BROADCAST,")
                        }
                    }

                    2 -> {
                        if (properties and 2 != 0) {
                            propertiesSb.append("READ,")
                        }
                    }

                    3 -> {
                        if (properties and 4 != 0) {
                            propertiesSb.append("WRITE NO RESPONSE,")
                        }
                    }

                    4 -> {
                        if (properties and 8 != 0) {
                            propertiesSb.append("WRITE,")
                        }
                    }

                    5 -> {
                        if (properties and 16 != 0) {
                            propertiesSb.append("NOTIFY,")
                        }
                    }

                    6 -> {
                        if (properties and 32 != 0) {
                            propertiesSb.append("INDICATE,")
                        }
                    }

                    7 -> {
                        if (properties and 64 != 0) {
                            propertiesSb.append("SIGNED WRITE,")
                        }
                    }

                    8 -> {
                        if (properties and 128 != 0) {
                            propertiesSb.append("EXTENDED PROPS,")
                        }
                    }
                }
            }
            // Every name is appended with a trailing comma, so one character is cut unless nothing
            // matched.
            var propertiesStr = propertiesSb.toString()
            // 去掉最后一个逗号
            if (propertiesStr.isNotEmpty()) {
                propertiesStr = propertiesStr.substring(0, propertiesStr.length - 1)
            }
            return propertiesStr
        }
    }

    /**
     * Uses postValue, so it can be called from the countdown's Default dispatcher as well as from
     * callbacks.
     */
    internal fun configFailed() {
        stopConfig()
        configStateLiveData.postValue(Pair(CONFIG_STATUS_FAIL, null))
    }

    /**
     * Stops any previous bind handle, starts a P2P bind and suspends until its listener reports. A
     * result of 0 marks the device added; any other result is shown and fails the flow. Once the
     * scope is no longer active, the listener returns before touching any state.
     */
    private fun bindDevice() {
        LogUtil.i("bindDevice")
        qvObservable?.stop()
        qvObservable = QvObservable()
        viewModelScope.launch {
            val ret = suspendCoroutine { continuation ->
                DeviceAddHelper.getInstance().bindDeviceWithP2P(deviceAddInfo,qvObservable, object : SimpleLoadListener {
                    override fun onResult(ret: Int) {
                        if (!isActive) {
                            LogUtil.i("coroutine scope is not active")
                            return
                        }
                        setTimeout(false)
                        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
                        if (ret == 0) {
                            configNewDeviceLiveData.value = true
                        } else {
                            showResult(ret)
                            configFailed()
                        }
                        continuation.resume(ret)
                    }
                })
            }
        }
    }

    /**
     * Handle passed to bindDeviceWithP2P; stop() is called on it before each new bind and in
     * destroy.
     */
    internal var qvObservable: QvObservable? = null

    /**
     * Always cancels running queries and clears bindState, and starts new ones only when
     * queryOnline is true. Bind state is retried three times on error and mapped to 201 (weak bind
     * supported or limit not reached) or 200. It is merged with online status, so one observer
     * receives both codes, and an error from either stream fails the flow.
     */
    private fun queryDeviceStateSwitch(queryOnline: Boolean) {
        LogUtil.i("queryDeviceStateSwitch: $queryOnline")
        compositeDisposableQueryState.clear()
        bindState = null
        val queryBindState =
            DeviceHelper.getInstance().queryDeviceBindState(deviceAddInfo).retry(3).map {
                bindState = it
                LogUtil.i(
                    "state = SupportWeakBind: ${bindState?.supportWeakBind} " +
                            "is bind: ${bindState?.isUpperLimit} "
                )
                if (it.supportWeakBind == true || !it.isUpperLimit) 201 else 200
            }
        if (queryOnline) {
            Observable.merge(queryBindState, DeviceAddHelper.getInstance().queryDeviceOnlineStatus(deviceAddInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<Int>(compositeDisposableQueryState) {
                    override fun onNext(data: Int) {
                        super.onNext(data)
                        dealWithDeviceBindAndOnlineState(data)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        configFailed()
                    }
                })
        }
    }

    /**
     * Bind codes and online states share this path. With addType 3 any value leads to the LAN-IP
     * search, and with addType 2 any value finishes without binding.
     */
    private fun dealWithDeviceBindAndOnlineState(ret: Int) {
        LogUtil.i("dealWithDeviceBindAndOnlineState:$ret")
        if (addType == 3) {
            queryDeviceLanIp()
        } else if (addType == 2){
            queryDeviceStateSwitch(false)
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
            showMessage(R.string.key_ret_success)
            configNewDeviceLiveData.value = false
            setTimeout(false)
        } else {
            // 200: bind limit reached, 201: device can still be bound
            if (ret == 200) {
                LogUtil.i("device has been bound")
                stopConfig()
                configStateLiveData.value = Pair(CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND, bindState?.bindingAccount)
            } else if (ret == 201) {
                return
            } else {
                dealWithDeviceOnline(ret)
            }
        }
    }

    /**
     * Every state except 100 stops the queries first; 100 leaves them running. States 0 and
     * unrecognised values bind over P2P, while 1 binds over LAN and finishes at once.
     */
    private fun dealWithDeviceOnline(state: Int) {
        LogUtil.i("dealWithDeviceOnline: $state")
        if(state != 100) {
            queryDeviceStateSwitch(false)
        }
        when (state) {
            0 -> {
                configStateLiveData.value = Pair(CONFIG_STATUS_BIND_DEVICE, null)
                bindDevice()
            }
            1 -> {
                QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
                DeviceAddHelper.getInstance().bindDeviceWithLan(deviceAddInfo)
                configNewDeviceLiveData.value = true
                setTimeout(false)
            }
            100 -> { }
            else -> {
                configStateLiveData.value = Pair(CONFIG_STATUS_BIND_DEVICE, null)
                bindDevice()
            }
        }
    }

    /**
     * Cancels bind/online queries and then subscribes into the same disposable. Empty results are
     * ignored; the first non-empty IP clears the query, stops the countdown and is published.
     */
    private fun queryDeviceLanIp() {
        LogUtil.i("queryDeviceLanIp")
        queryDeviceStateSwitch(false)
        DeviceAddHelper.getInstance().queryDeviceLanIp(deviceAddInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<String>(compositeDisposableQueryState) {
                override fun onNext(data: String) {
                    super.onNext(data)
                    if (!TextUtils.isEmpty(data)) {
                        compositeDisposableQueryState.clear()
                        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
                        setTimeout(false)
                        addCamToMonitorLiveData.value = data
                    }
                }
            })
    }

    /**
     * With true, counts down from 150 on the Default dispatcher, posting the remaining seconds
     * once a second; with false, cancels the job, so initData must have run first.
     */
    internal fun setTimeout(startCountDown: Boolean) {
        if (startCountDown) {
            countDownJob = viewModelScope.launch(Dispatchers.Default) {
                var time = 150
                while (time > 0 && isActive) {
                    countDownLiveData.postValue(time)
                    LogUtil.i("countDown time:$time")
                    delay(1000)
                    time--
                    if (time == 61) {
                        if (DeviceAddHelper.getInstance().isAlwaysOnline) {
                            bindState?.also {
                                if (it.supportWeakBind == true || !it.isUpperLimit) {
                                    withContext(Dispatchers.Main) {
                                        dealWithDeviceBindAndOnlineState(0)
                                    }
                                }
                            }
                        }
                    }
                }
                // Only a countdown that ran out reports failure; a cancelled job does not.
                if (isActive) {
                    configFailed()
                }
            }
        } else {
            countDownJob.cancel()
        }
    }

    /**
     * Stops the countdown, queries and LAN search without posting any status; callers post their
     * own.
     */
    private fun stopConfig() {
        setTimeout(false)
        queryDeviceStateSwitch(false)
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
    }

    /**
     * False when no bind state was received or it does not report weak-bind support.
     */
    fun isSupportWeakBind(): Boolean = bindState?.supportWeakBind  == true

    /**
     * Releases the BLE helper, stops any pending bind handle, then stops the countdown and
     * queries.
     */
    fun destroy() {
        LogUtil.i("destroy")
        bleConnectionHelper.onDestroy()
        qvObservable?.stop()
        stopConfig()
    }

    /**
     * Codes posted as the first value of configStateLiveData; ACTM_STATUS_SEARCH_DEVICE is posted
     * only for addType 3.
     */
    companion object{
        /**
         * 配网失败
         */
        const val CONFIG_STATUS_FAIL = -1

        /**
         * 连接上设备
         */
        const val CONFIG_STATUS_CONNECT_DEVICE = 1

        /**
         * 写入数据
         */
        const val CONFIG_STATUS_SEND_DATA = 2

        /**
         * 等待设置在线
         */
        const val CONFIG_STATUS_WAIT_DEVICE_ONLINE = 3

        /**
         * 绑定设备
         */
        const val CONFIG_STATUS_BIND_DEVICE = 4

        /**
         * 设备已存在
         */
        const val CONFIG_STATUS_DEVICE_EXIST = 5

        /**
         * 设备已绑定
         */
        const val CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND = 6
        /**
         * 局域网搜索设备
         */
        const val ACTM_STATUS_SEARCH_DEVICE = 7

    }
}
