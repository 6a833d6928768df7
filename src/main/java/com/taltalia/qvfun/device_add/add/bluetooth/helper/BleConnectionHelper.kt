/*
 * Manages one BLE GATT link to the device at a given MAC address and runs two exchanges over a
 * single characteristic: requesting QR information, and sending encrypted Wi-Fi credentials.
 * System GATT callbacks are re-posted to a private worker thread, while connects, service
 * discovery, writes and reads are scheduled with delays on the main-thread handler. A caller sets
 * a listener, calls connection(), waits for discoveredServices(), then passes a characteristic to
 * readQvDeviceQrInfo or sendQvWifiBieData. Each successful write callback sends the next packet;
 * after the last packet a read fetches the reply, which is reassembled across reads and reported
 * to the listener. onDestroy stops the worker thread and releases the GATT handle.
 */
package com.taltalia.qvfun.device_add.add.bluetooth.helper

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device_add.add.bluetooth.bean.BlueSetWifiBean
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvplayer.jni.util.QvJniUntil

/**
 * 本类用于实现蓝牙连接核心方法，一个设备对应一个类
 */
@SuppressLint("MissingPermission")
class BleConnectionHelper(mContext: Context, val macAddress: String) {

    // 上下文
    var mContext: Context

    companion object {
        /**
         * Shared by every instance, these two values go to the native AES calls both when
         * encrypting the Wi-Fi payload and when decrypting the QR reply, so changing them affects
         * all helpers at once.
         */
        var aesKey2 = "AES_KEY_PLACEHOLDER"
        var directMode = true
    }

    /**连接状态*/
    var isConnected = false
    /**尝试重连接次数*/
    private var retryCount = 5

    private lateinit var mBluetoothManager: BluetoothManager
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mBluetoothDevice: BluetoothDevice
    private lateinit var mBluetoothGatt: BluetoothGatt
    private lateinit var mGattCallback: MyBluetoothGattCallback
    /**
     * Packet count read from byte 3 of the first reply packet; bleDataArr holds the raw packets of
     * the reply being reassembled.
     */
    private var bleDataCount = 0
    private var bleDataArr = arrayListOf<ByteArray>()
    private lateinit var bleGattCharacteristic: BluetoothGattCharacteristic
    /**
     * Packet lists built by BluetoothUtils.createBleData; the two index fields below point at the
     * next packet of each list to write.
     */
    private lateinit var needSendQvBleData: List<ByteArray>
    private lateinit var needSendReadQrInfoData: List<ByteArray>
    private var sendBleDataIndex = 0
    private var sendReadQrInfoIndex = 0
    /**
     * Chooses which of the two send sequences a write callback continues and which index a failed
     * write steps back.
     */
    private var isReadInfoMode = true
    private var mListener: BleConnectionListener? = null
    /**
     * mHandler runs on the "BleConnection" worker thread and handles GATT callbacks; mMainHandler
     * holds every delayed GATT operation, so onDestroy can cancel them all with one call.
     */
    private lateinit var mHandler: Handler
    private lateinit var mMainHandler: Handler

    init {
        // The application context is kept so this long-lived helper does not hold a shorter-lived
        // context such as an Activity.
        this.mContext = mContext.applicationContext
        // 初始化handlerThread
        val handlerThread = HandlerThread("BleConnection")
        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
        mMainHandler = Handler(this.mContext.mainLooper)
        // initBluetooth reads mContext, so it must run after the assignment above.
        initBluetooth()
    }

    /**
     * 初始化蓝牙
     */
    private fun initBluetooth() {
        mBluetoothManager = this.mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager.adapter
        mGattCallback = MyBluetoothGattCallback()
    }

    /**
     * 关闭连接
     */
    fun closeConnection() {
        LogUtil.i("关闭连接 isConnected:$isConnected")
        // 如果已经连接那么断开连接
        if (isConnected) {
            isConnected = false
            mBluetoothGatt.disconnect()
        }
        // close() runs even when not connected, so the handle is always released. It is skipped
        // when connection() never ran.
        if (::mBluetoothGatt.isInitialized) mBluetoothGatt.close()
    }

    /**
     * 开始连接方法
     */

    fun connection() {
        if (!isConnected) {
            // Only acts when not connected. autoConnect false makes a direct connect attempt,
            // TRANSPORT_LE forces the LE transport, and resetting retryCount gives each
            // caller-started connect a fresh set of 5 retries.
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macAddress)
            LogUtil.i("macAddress:$macAddress  device:$mBluetoothDevice")
            retryCount = 5
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
        }
    }

    /**
     * 断开连接
     */
    fun disConnection() {
        // Unlike closeConnection, this keeps the GATT handle open; the STATE_DISCONNECTED callback
        // that follows tells the listener and then closes it.
        LogUtil.i("断开连接 isConnected:$isConnected")
        if (isConnected) {
            isConnected = false
            mBluetoothGatt.disconnect()
        }
    }

    /**
     * 销毁回调
     */
    fun onDestroy() {
        //清除全部的子线程
        mHandler.looper.quit()
        // 清空全部的延时
        mMainHandler.removeCallbacksAndMessages(null)
        // The worker looper has already quit, so GATT callbacks posted after this point are no
        // longer handled.
        closeConnection()
        mGattServiceList.clear()
    }

    /**
     * 定义蓝牙连接的回调方法
     */
    private inner class MyBluetoothGattCallback : BluetoothGattCallback() {
        /**
         * 通知远程设备当前服务或者特征的值发生改变
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            // Each callback only posts to the worker thread, so the binder thread returns at once
            // and the handling below runs in order on one thread.
            mHandler.post { characteristicChanged(characteristic) }
        }

        /**
         * 特征读数据返回值
         */
        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            mHandler.post { characteristicRead(status, characteristic) }
        }

        /**
         * 特征写数据返回值
         */
        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            mHandler.post { characteristicWrite(status, characteristic) }
        }

        /**
         * 远程设备连接或断开时回调
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            mHandler.post { connectionStateChange(status, newState) }
        }

        /**
         * 远程设备的服务被发现
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            mHandler.post { servicesDiscovered(status) }
        }
    }

    /**
     * 连接状态改变
     */
    private fun connectionStateChange(status: Int, newState: Int) {
        LogUtil.i("Client " + " status = " + status + " " + " newState = " + newState)
        // status is checked before newState. For example, with retryCount 5 and a link that never
        // came up, each error status closes the handle and retries after 500 ms, counting down;
        // once it reaches 0 the next error reports onConnectionFail.
        when (status) {
            BluetoothGatt.GATT_SUCCESS ->    //连接是否设置成功
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        isConnected = true
                        // The listener hears of the connection first; service discovery follows
                        // 500 ms later on the main handler and is reported through
                        // discoveredServices().
                        mListener?.onConnectionSuccess()
                        // 延时发现服务
                        mMainHandler.postDelayed({ mBluetoothGatt.discoverServices() }, 500)
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        //退出连接
                        isConnected = false
                        mListener?.disConnection()
                        // isConnected is already false here, so closeConnection only closes the
                        // GATT handle.
                        closeConnection()
                    }
                    else -> {
                    }
                }
            else -> {
                //连接失败重试500ms
                LogUtil.i("retry count:${retryCount} is connected:$isConnected")
                // Captured before closeConnection clears isConnected, so the loss of a live link
                // is reported as disConnection and never retried, while a failure to connect is
                // retried.
                val wasConnected = isConnected
                closeConnection()
                if (retryCount > 0 && !wasConnected) {
                    tryReConnection()
                } else {
                    if (wasConnected) {
                        LogUtil.i("异常连接断开")
                        mListener?.disConnection()
                    } else {
                        //通知连接失败
                        mListener?.onConnectionFail()
                    }
                }
            }
        }
    }

    /**
     * 尝试连接一次
     */
    private fun tryReConnection() {
        LogUtil.i("try re connection")
        retryCount--
        mMainHandler.postDelayed({
            //连接设备
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macAddress)
            // A new GATT object replaces the one closed in connectionStateChange, with the same
            // callback instance.
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
        }, 500)
    }

    /**
     * 发现新的服务
     */
    private fun servicesDiscovered(status: Int) {
        //发现服务
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //获取远程蓝牙的服务
            mGattServiceList.clear()
            // The list is cleared first so a repeated discovery replaces entries instead of adding
            // duplicates.
            mGattServiceList.addAll(mBluetoothGatt.services)
            //通知监听
            mListener?.discoveredServices()
        } else {
            QvToastUtil.showS("发现服务失败")
        }
    }

    /**
     * 特征值读取
     */
    private fun characteristicRead(status: Int, characteristic: BluetoothGattCharacteristic?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS ->//读取数据成功通知
                if (characteristic != null) {
                    //读取特征值
                    val builder = StringBuilder()
                    // The hex text goes to the listener for display; the raw bytes are then parsed
                    // as one reply packet.
                    val chartValue = BluetoothUtils.bytesToHexString(characteristic.value)
                    builder.append("特征读取 CharacteristicUUID = " + characteristic.uuid).append(" ,特征值 = $chartValue")
                    val charstring = builder.toString()
                    mListener?.readCharacteristic(charstring)
                    parseOnceBleData(characteristic)
                }
            BluetoothGatt.GATT_READ_NOT_PERMITTED ->//没有读的权限
                mListener?.readCharacteristic("无读取权限")
            else -> //特征读取失败
                mListener?.readCharacteristic("特征读取失败 status = $status")
        }
    }

    /**
     * 特征值改变
     */
    private fun characteristicChanged(characteristic: BluetoothGattCharacteristic?) {
        if (characteristic != null) {
            val builder = StringBuilder()
            builder.append("特征改变 CharacteristicUUID = " + characteristic.uuid).append(" ,改变值 = " + BluetoothUtils.bytesToHexString(characteristic.value))
            val _changedRes = builder.toString()
            mListener?.characteristicChange(_changedRes)
        }
    }

    /**
     * 特征值写入
     */
    private fun characteristicWrite(status: Int, characteristic: BluetoothGattCharacteristic?) {
        // Success continues the active sequence. Failure steps its index back by one so the same
        // packet is written again: after packet 0 is written the index is 1, a failed callback
        // makes it 0, and packet 0 is resent.
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                //写入数据成功通知
                if (characteristic != null) {
                    val builder = StringBuilder()
                    builder.append("特征写入 CharacteristicUUID = " + characteristic.uuid)
                    builder.append(" ,写入值 = " + BluetoothUtils.bytesToHexString(characteristic.value))
                    // 发送下一个数据到device
                    if (isReadInfoMode) {
                        sendReadQrInfoBleData()
                    } else {
                        sendQvBleData()
                    }
                    val writeRes = builder.toString()
                    mListener?.writeCharacteristic(writeRes)
                }
            }
            else -> {
                LogUtil.i("写入失败了 从新写一次")
                // 重新发送当前数据到device
                if (isReadInfoMode) {
                    sendReadQrInfoIndex--
                    sendReadQrInfoBleData()
                } else {
                    sendBleDataIndex--
                    sendQvBleData()
                }
                mListener?.writeCharacteristic("特征写入失败 status = $status")
            }
        }
    }

    /**
     * 解析一段数据
     */
    private fun parseOnceBleData(characteristic: BluetoothGattCharacteristic) {
        val characteristicValue = characteristic.value
        if (characteristicValue.isEmpty()) {
            LogUtil.i("parseOnceBleData is empty")
            return
        }
        // A first byte of 0 marks the start of a reply: byte 3 gives the count and the buffer
        // restarts; any other packet is appended to the reply in progress.
        if (characteristicValue[0].toInt() == 0) {
            if (characteristicValue.size < 4) {
                LogUtil.i("parseOnceBleData header too short: ${characteristicValue.size}")
                return
            }
            bleDataCount = characteristicValue[3].toInt()
            bleDataArr = arrayListOf()
        }
        bleDataArr.add(characteristicValue)

        // The reply is complete once the buffer holds more packets than the count: with byte 3
        // equal to 2, parsing happens after the third packet. Until then another read of the same
        // characteristic is scheduled after 100 ms and comes back here through characteristicRead.
        if (bleDataCount < bleDataArr.size) {
            //数据包读取完了
            val valueMap = BluetoothUtils.parseBleData(bleDataArr)
            val mainCmd = valueMap["mainCmd"]
            val result = valueMap["result"]
            // mainCmd 1 is the Wi-Fi reply, where result 1 becomes status 0 and anything else -1;
            // every other command is handled as a QR information reply.
            if (mainCmd == 1) {
                LogUtil.i("发送配网信息ret：" + if (result == 1) "发送成功" else "发送失败")
                mListener?.onSetWifiResult(if (result == 1) 0 else -1)
            } else {
                var resultStr = "读取二维码信息失败"
                var resultBean = QvResult<String>(-1)
                // Without aesBleData the listener receives the result built with -1; with it, the
                // decrypted text is wrapped as the result, using the length, key and mode shown.
                val aesBleData = valueMap["aesBleData"]
                if (aesBleData != null) {
                    val dataLength = valueMap["dataLength"] as Short
                    val encryptKey = aesKey2
                    resultStr = QvJniUntil.sslAes256Decrypt(aesBleData as String, dataLength.toInt(), encryptKey, directMode)
                    resultBean = QvResult(resultStr)
                }
                mListener?.onReadQrCode(resultBean)
                LogUtil.i("二维码信息：$resultStr")
            }
        } else {
            //数据包还没读取完
            mMainHandler.postDelayed({ mBluetoothGatt.readCharacteristic(bleGattCharacteristic) }, 100) //再发一次 读取指令
        }
    }

    /**
     * 发送数据
     */
    private fun sendQvBleData() {
        // While packets remain, the next one is written after 100 ms. With three packets, writes
        // of indexes 0, 1 and 2 are each started by the previous write's success, and the fourth
        // call reads the device's reply after 500 ms.
        if (needSendQvBleData.size > sendBleDataIndex) {
            mMainHandler.postDelayed({
                bleGattCharacteristic.value = needSendQvBleData[sendBleDataIndex]
                // The index advances before the write is issued, as its callback (on mHandler's
                // thread) may come at once: it sends the next packet, or steps back on failure.
                sendBleDataIndex++
                //写入当前数据包
                mBluetoothGatt.writeCharacteristic(bleGattCharacteristic)
                LogUtil.i("sendBleDataIndex= $sendBleDataIndex ")
            }, 100)
        } else {
            mMainHandler.postDelayed({
                LogUtil.i("read send wifi info result")
                //读取发送结果
                mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
            }, 500)
        }
    }

    /**
     * 读取二维码等信息数据
     */
    private fun sendReadQrInfoBleData() {
        // Same pattern as sendQvBleData, stepping through the QR request packets with its own
        // index.
        if (needSendReadQrInfoData.size > sendReadQrInfoIndex) {
            mMainHandler.postDelayed({
                bleGattCharacteristic.value = needSendReadQrInfoData[sendReadQrInfoIndex]
                sendReadQrInfoIndex++
                //写入当前数据包
                mBluetoothGatt.writeCharacteristic(bleGattCharacteristic)
                LogUtil.i("sendReadQrInfoBleDataIndex= $sendReadQrInfoIndex")
            }, 100)
        } else {
            mMainHandler.postDelayed({
                LogUtil.i("read send ReadQrInfo result")
                //读取发送结果
                mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
            }, 500)
        }
    }

    /**
     * 设备读取二维码等信息
     * @param characteristic 要写数据的特征
     */
    fun readQvDeviceQrInfo(characteristic: BluetoothGattCharacteristic) {
        isReadInfoMode = true
        bleGattCharacteristic = characteristic
        // Command 2 with an empty payload forms the QR request. The characteristic is stored
        // before sending because the later reads in parseOnceBleData also use it.
        needSendReadQrInfoData = BluetoothUtils.createBleData(2, 0, "")
        sendReadQrInfoIndex = 0
        // Only packet 0 is sent from here; each later packet is sent from characteristicWrite.
        sendReadQrInfoBleData()
    }

    /**
     * 发送配网的wifi数据到设备
     * @param characteristic 要写数据的特征
     * @param wifiName wifi帐号
     * @param wifiPwd wifi密码
     */
    fun sendQvWifiBieData(characteristic: BluetoothGattCharacteristic, wifiName: String, wifiPwd: String) {
        isReadInfoMode = false
        bleGattCharacteristic = characteristic
        //创建蓝牙数据models
        val blueSetWifiBean = BlueSetWifiBean(v = 1, s = wifiName, p = wifiPwd)
        val json = QvGsonUtil.getInstance().toJson(blueSetWifiBean)
        val encryptKey = aesKey2
        // The JSON of version, name and password is encrypted natively with the shared key and
        // mode, then split into packets under command 1.
        val wifiData = QvJniUntil.sslAes256Encrypt(json, encryptKey, directMode)
        //添加待发送的数据
        needSendQvBleData = BluetoothUtils.createBleData(1, 0, wifiData)
        sendBleDataIndex = 0
        sendQvBleData()
    }

    /**
     * Every listener method is called from the worker thread, never from the main thread.
     */
    interface BleConnectionListener {

        fun onConnectionSuccess()

        fun onConnectionFail()

        fun disConnection()

        fun discoveredServices()

        fun readCharacteristic(message: String)

        fun characteristicChange(message: String)

        fun writeCharacteristic(message: String)

        fun writeDescriptor(message: String)

        fun readDescriptor(message: String)

        fun onSetWifiResult(status: Int)

        fun onReadQrCode(result: QvResult<String>)
    }

    /**
     * Only one listener is kept and a new one replaces the old; until one is set, events are
     * dropped because every call uses a null-safe call.
     */
    fun setBleConnectionListener(listener: BleConnectionListener) {
        mListener = listener
    }
}
