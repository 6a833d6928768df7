/*
 * Manages one Bluetooth LE GATT connection to the device at macAddress: it connects, asks for a
 * 517-byte MTU, discovers services and adopts the first characteristic that can be both read and
 * written. A request is encrypted, split into packets and written one packet per write callback.
 * Once every packet is sent, the characteristic is read again and again until all response
 * fragments arrive; these are joined, decrypted and passed to the listener. Every GATT callback is
 * posted to a private background HandlerThread, while GATT operations and retries are posted with
 * delays to the main looper. The listener must be set before start, and onFindCharacteristics must
 * have fired before sendBleData is called.
 */
package com.taltalia.bluetooth.helper

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.taltalia.bluetooth.api.QvBleManager
import com.taltalia.bluetooth.request.BleRequest
import com.taltalia.bluetooth.response.BleResponse
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvplayer.jni.util.QvJniUntil
import java.util.Arrays

/**
 * Holds the state of one request/response exchange at a time, so a new sendBleData overwrites the
 * packets, index and expected command of any exchange still running.
 */
@SuppressLint("MissingPermission")
class QvBleConnectionHelper(
    val macAddress: String,
    var directMode: Boolean,
    var aesKey2: String,
) {
    /**
     * Set to true on STATE_CONNECTED and cleared by closeConnection, disConnection and any
     * disconnect or failure callback.
     */
    var isConnected = false
    private val mContext: Context by lazy { SDKVariates.applicationContext }
    /**
     * Assigned only in servicesDiscovered; any read or write before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bleGattCharacteristic: BluetoothGattCharacteristic

    /**
     * Runs on the "BleConnection" thread; every callback from MyBluetoothGattCallback is handled
     * here in arrival order.
     */
    private val mHandler: Handler
    /**
     * Delayed GATT reads, writes, discovery and reconnects are posted here; release clears its
     * pending posts.
     */
    private val mMainHandler: Handler

    private lateinit var mBluetoothGatt: BluetoothGatt
    private lateinit var mBluetoothDevice: BluetoothDevice
    private val mGattCallback = MyBluetoothGattCallback()

    private var isDiscoveryService = false
    /**
     * Taken from byte 3 of the first response packet; the total packet count read is this value
     * plus one.
     */
    private var bleDataCount = 0
    private lateinit var needSendQvBleData: List<ByteArray>
    private var currentMainCmd = 0
    /**
     * Index of the next packet to write; writeData increments it after taking a packet, and a
     * failed write decrements it so the same packet is sent again.
     */
    private var sendBleDataIndex = 0
    /**
     * Reset to 0 after each successful write, so the limit of five retries applies to each packet.
     */
    private var retryWriteCount = 0
    /**
     * Allows a single re-read after an empty read; reset as soon as a non-empty packet arrives.
     */
    private var reReadCount = 0
    /**
     * Reset to RETRY_COUNT by connection() and decremented by tryReConnection, so with a value of
     * 1 a failed connect gets exactly one more attempt.
     */
    private var retryCount = RETRY_COUNT //连接重试次数
    private var bleDataArr = ArrayList<ByteArray>()
    /**
     * Maximum payload per packet: the default 23-byte ATT MTU minus 3 header bytes. It becomes mtu
     * - 3 after a successful MTU change (517 gives 514) and returns to 20 on disconnect.
     */
    private var packetSize = 20
    /**
     * Must be set through bleConnectionListener before start, because every callback path calls
     * it.
     */
    private lateinit var mListener: BleConnectionListener

    companion object {
        const val RETRY_COUNT = 1
    }

    /**
     * onResponse receives both parsed responses and a QvResult(-1) on any request failure.
     * disConnection is for a link that drops after connecting; onConnectionFail is for a failed
     * connect or failed service discovery.
     */
    interface BleConnectionListener {

        fun disConnection()

        fun onConnectionFail()

        fun onResponse(resp: QvResult<BleResponse>)

        fun onFindCharacteristics()
    }

    /**
     * The HandlerThread is stopped only by release.
     */
    init {
        val handlerThread = HandlerThread("BleConnection")
        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
        mMainHandler = Handler(mContext.mainLooper)
    }

    /**
     * Any status other than success closes the connection and reports failure through onResponse.
     */
    private fun characteristicRead(status: Int, data: ByteArray) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS ->
                parseOnceBleData(data)

            BluetoothGatt.GATT_READ_NOT_PERMITTED -> {
                LogUtil.i("no read permission")
                setFail()
            }

            else -> {
                LogUtil.i("characteristic read fail status:$status")
                setFail()
            }
        }
    }

    /**
     * Writes are chained: each success callback triggers the next packet through sendQvBleData, so
     * only one write is ever outstanding.
     */
    private fun characteristicWrite(
        status: Int,
        characteristic: BluetoothGattCharacteristic?
    ) {
        LogUtil.i("on characteristicWrite ,next index:$sendBleDataIndex")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            retryWriteCount = 0
            characteristic?.let { sendQvBleData() }
        } else {
            // Counts 0 through 4 each lead to a resend of the same packet, so a packet gets six
            // attempts in all before setFail.
            if (retryWriteCount < 5) {
                retryWriteCount++
                sendBleDataIndex--
                LogUtil.i(
                    "写入失败了 从新写一次 ,index:" + sendBleDataIndex +
                            ", status:" + status
                )
                sendQvBleData()
            } else {
                setFail()
            }
        }
    }

    /**
     * Disconnect is sent only while connected, but close is always called when a GATT object
     * exists. After close, connection or tryReConnection must create a new one.
     */
    private fun closeConnection() {
        LogUtil.i("关闭连接 isConnected:$isConnected")
        if (isConnected) {
            isConnected = false
            if (this::mBluetoothGatt.isInitialized) {
                mBluetoothGatt.disconnect()
            }
        }
        if (this::mBluetoothGatt.isInitialized) {
            mBluetoothGatt.close()
        }
    }

    /**
     * Does nothing when already connected. autoConnect is false, so this is a direct LE connect
     * attempt.
     */
    private fun connection() {
        if (!isConnected) {
            mBluetoothDevice = QvBleManager.mBluetoothAdapter.getRemoteDevice(macAddress)
            LogUtil.i("macAddress:$macAddress  device:$mBluetoothDevice")
            retryCount = RETRY_COUNT
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
        }
    }

    /**
     * Runs on mHandler. A successful CONNECTED event starts MTU negotiation, and a successful
     * DISCONNECTED event notifies the listener and closes.
     */
    private fun connectionStateChange(status: Int, newState: Int) {
        LogUtil.i("Client  status = $status  newState = $newState")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            when (newState) {
                BluetoothGatt.STATE_CONNECTED -> {
                    isDiscoveryService = false
                    //设置MTU
                    val mtuSuc = mBluetoothGatt.requestMtu(517)
                    // If the MTU request is refused at once, onMtuChanged will not come, so
                    // discovery is started here instead.
                    if (!mtuSuc) {
                        LogUtil.i("517 mtu fail")
                        startDiscoverServices()
                    }
                    isConnected = true
                }

                BluetoothGatt.STATE_DISCONNECTED -> {
                    isConnected = false
                    packetSize = 20
                    LogUtil.i("on disconnected")
                    mListener.disConnection()
                    closeConnection()
                }
            }
        } else {
            // wasConnected is captured first because closeConnection clears isConnected. Trace
            // with RETRY_COUNT 1: the first failed connect sees retryCount 1 and reconnects,
            // leaving 0; a second failure calls onConnectionFail.
            LogUtil.i("retry count:$retryCount is connected:$isConnected")
            val wasConnected = isConnected
            closeConnection()
            if (retryCount > 0 && !wasConnected) {
                tryReConnection()
            } else {
                if (wasConnected) {
                    LogUtil.i("异常连接断开")
                    mListener.disConnection()
                } else {
                    LogUtil.i("连接失败")
                    mListener.onConnectionFail()
                }
            }
        }
    }

    /**
     * Builds the labels of the set property bits in a fixed order, joined by commas. For example,
     * READ and WRITE give "READ,WRITE", and no bits give "".
     */
    private fun getProperties(properties: Int): String {
        val result = StringBuffer()
        for (i in 1..8) {
            when (i) {
                1 -> if (properties and BluetoothGattCharacteristic.PROPERTY_BROADCAST != 0) {
                    result.append("BROADCAST,")
                }
                2 -> if (properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) {
                    result.append("READ,")
                }
                3 -> if (properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
                    result.append("WRITE NO RESPONSE,")
                }
                4 -> if (properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0) {
                    result.append("WRITE,")
                }
                5 -> if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                    result.append("NOTIFY,")
                }
                6 -> if (properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0) {
                    result.append("INDICATE,")
                }
                7 -> if (properties and BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE != 0) {
                    result.append("SIGNED WRITE,")
                }
                8 -> if (properties and BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS != 0) {
                    result.append("EXTENDED PROPS,")
                }
            }
        }

        // Drops the trailing comma left by the last appended label.
        val temp = result.toString()
        return if (temp.isNotEmpty()) {
            temp.substring(0, temp.length - 1)
        } else {
            ""
        }
    }

    /**
     * Byte 0 equal to zero marks the first packet of a response, which carries the main command in
     * byte 1 and the fragment count in byte 3; any other value marks a continuation fragment.
     */
    private fun parseOnceBleData(data: ByteArray) {
        // An empty read is retried once after 500 ms; a second empty read in a row fails the
        // request.
        if (data.isEmpty()) {
            LogUtil.i("parseOnceBleData is empty: $reReadCount")
            if (reReadCount < 1) {
                reReadCount += 1
                mMainHandler.postDelayed({
                    LogUtil.i("re readCharacteristic: $reReadCount")
                    mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
                }, 500)
                return
            } else {
                setFail()
                return
            }
        } else {
            reReadCount = 0
        }
        val subData = data[0]
        LogUtil.i("data:${Arrays.toString(data)}")
        val isFragment = subData.toInt() != 0
        //将数据写入读取的缓存中 如果是分包,要重复读取
        if (!isFragment) {
            //第一包
            bleDataCount = data[3].toInt()
            // Starting a fresh buffer on each first packet discards fragments left over from an
            // earlier response.
            bleDataArr = ArrayList()
            //判断 主 命令 是否和发送的相同
            val cmd = data[1]
            // A response whose main command differs from the last request's fails the whole
            // exchange.
            if (currentMainCmd != cmd.toInt()) {
                LogUtil.i("command error. current:$currentMainCmd  ,receive cmd ${cmd.toInt()}")
                setFail()
                return
            }
        }

        bleDataArr.add(data)

        // Trace with a count of 2: after packet one, 2 >= 1 so read again; after packet two, 2 >=
        // 2 so read again; after packet three, 2 >= 3 is false and the three packets are parsed.
        if (bleDataCount >= bleDataArr.size) {  //如果是分包
            mMainHandler.postDelayed({
                //重复请求
                mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
            }, 100)
        } else {
            //返回结果回调
            val response = BleHelper.parseBleData(bleDataArr)
            val cmd = response.mainCmd
            val result = response.result
            // Only when result equals 1 and data is present is the payload decrypted, using the
            // same key and mode as encryption; the response is delivered whatever the result.
            if (result == 1) {
                val bleData = response.bleData
                if (bleData.isNotEmpty()) {
                    val decryptData = QvJniUntil.sslAes256Decrypt(bleData, response.dataLength, aesKey2, directMode)
                    response.decryptData = decryptData
                    LogUtil.i("cmd=$cmd, data=$decryptData")
                }
            }
            LogUtil.i("cmd=$cmd  result:$result")
            mListener.onResponse(QvResult(response))
        }
    }

    /**
     * With three packets, the index goes 0, 1, 2 across successive callbacks. When it reaches 3,
     * the first response read is issued after 500 ms instead of another write.
     */
    private fun sendQvBleData() {
        LogUtil.i("send data: size:" + needSendQvBleData.size + ", index:" + sendBleDataIndex)
        val hasMoreSendData = needSendQvBleData.size > sendBleDataIndex
        if (hasMoreSendData) {
            mMainHandler.postDelayed({ writeData() }, 100)
        } else { //所有消息已经发送完毕  等待返回OnRead
            mMainHandler.postDelayed({
                val ret: Boolean = mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
                LogUtil.i("read response ret:$ret")
            }, 500)
        }
    }

    /**
     * Characteristics are checked service by service in discovery order, and the first readable
     * and writable one wins. If none matches, no listener method is called.
     */
    private fun servicesDiscovered(status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.i("发现服务")
            for (gattService in mBluetoothGatt.services) {
                val gattCharacteristics = gattService.characteristics
                    ?: continue
                for (i in gattCharacteristics.indices) {
                    val characteristic = gattCharacteristics[i]
                    val uuid = characteristic.uuid.toString()
                    val propertiesStr = getProperties(characteristic.properties)
                    LogUtil.i(" uuid: $uuid  propertiesStr: $propertiesStr")
                    if (propertiesStr.contains("READ") && (propertiesStr.contains("WRITE") || propertiesStr.contains("WRITE NO RESPONSE"))) {
                        bleGattCharacteristic = characteristic
                        mListener.onFindCharacteristics()
                        return
                    }
                }
            }
        } else {
            // A failed discovery is reported as a connection failure, not through onResponse.
            LogUtil.e("发现服务失败")
            closeConnection()
            mListener.onConnectionFail()
        }
    }

    /**
     * Request failures reach the caller through the same onResponse path as replies, with result
     * -1.
     */
    private fun setFail() {
        closeConnection()
        mListener.onResponse(QvResult(-1))
    }

    /**
     * Both the refused-MTU path and onMtuChanged call this, and the flag keeps discovery to one
     * run per connection until the next STATE_CONNECTED resets it.
     */
    private fun startDiscoverServices() {
        if (isDiscoveryService) {
            return
        }
        isDiscoveryService = true
        mMainHandler.postDelayed({
            mBluetoothGatt.discoverServices()
        }, 500)
    }

    /**
     * The caller has already closed the old GATT, so a new device handle and GATT object are
     * created after 500 ms. retryCount is not reset here.
     */
    private fun tryReConnection() {
        LogUtil.i("try re connection")
        retryCount--
        mMainHandler.postDelayed({
            mBluetoothDevice = QvBleManager.mBluetoothAdapter.getRemoteDevice(macAddress)
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
        }, 500)
    }

    /**
     * From API 33, the status-returning overload is used, with write-without-response when the
     * characteristic supports it. Older versions set the value on the characteristic and use the
     * Boolean overload. True means the stack accepted the write.
     */
    private fun writeCharacteristicCompat(data: ByteArray): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isOk: Int = mBluetoothGatt.writeCharacteristic(
                bleGattCharacteristic, data,
                if (bleGattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                } else {
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                }
            )
            isOk == BluetoothGatt.GATT_SUCCESS
        } else {
            bleGattCharacteristic.value = data
            mBluetoothGatt.writeCharacteristic(bleGattCharacteristic)
        }
    }

    private fun writeData() {
        if (needSendQvBleData.size > sendBleDataIndex) {
            val ret = writeCharacteristicCompat(needSendQvBleData[sendBleDataIndex++])
            LogUtil.i("ret:$ret, sendBleData next Index= $sendBleDataIndex")
            // A write the stack refuses at once produces no callback, so a failure callback is
            // posted to run the same retry logic.
            if (!ret) {
                mHandler.post { characteristicWrite(BluetoothGatt.GATT_FAILURE, bleGattCharacteristic) }
            }
        } else {
            LogUtil.i("send data OutOfIndex: size:" + needSendQvBleData.size + ", index:" + sendBleDataIndex)
        }
    }

    /**
     * Every override only posts to mHandler, so state is changed on that thread and never on the
     * binder thread the stack calls back on.
     */
    private inner class MyBluetoothGattCallback : BluetoothGattCallback() {
        /**
         * This legacy overload reads the value from the characteristic and treats null as empty
         * data, which takes the re-read path.
         */
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            LogUtil.i("onCharacteristicRead Deprecated")
            mHandler.post { characteristicRead(status, characteristic?.value ?: byteArrayOf()) }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            LogUtil.i("onCharacteristicRead 2")
            mHandler.post { characteristicRead(status, value) }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            mHandler.post { characteristicWrite(status, characteristic) }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            mHandler.post { connectionStateChange(status, newState) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            LogUtil.i("onMtuChanged: mtu=$mtu,status=$status")
            mHandler.post {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // On failure the previous packetSize is kept.
                    packetSize = mtu - 3
                }
                startDiscoverServices() //onMtuChanged之后或者错误都会触发
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            mHandler.post { servicesDiscovered(status) }
        }
    }

    /**
     * Only starts the disconnect. Closing and the listener's disConnection happen when the
     * DISCONNECTED state callback arrives.
     */
    fun disConnection() {
        LogUtil.i("断开连接 isConnected:$isConnected")
        if (isConnected) {
            isConnected = false
            mBluetoothGatt.disconnect()
        }
    }

    /**
     * After the looper quits, later GATT callbacks cannot be handled, so the instance is unusable
     * after release.
     */
    fun release() {
        mHandler.looper.quit()
        mMainHandler.removeCallbacksAndMessages(null)
        closeConnection()
    }

    /**
     * The expected command and write index are reset here. Packets are sized from packetSize at
     * call time, so calling after MTU negotiation gives larger packets.
     */
    fun sendBleData(sendData: BleRequest) {
        LogUtil.i("send data:$sendData")
        // An empty json is sent as an empty payload without encryption.
        val data = if (sendData.json.isEmpty()) "" else QvJniUntil.sslAes256Encrypt(sendData.json, aesKey2, directMode)
        needSendQvBleData = BluetoothUtils.createBleData(sendData.mainCmd, sendData.subCmd, data, packetSize)
        currentMainCmd = sendData.mainCmd
        sendBleDataIndex = 0
        sendQvBleData()
    }

    var bleConnectionListener: BleConnectionListener
        get() = mListener
        set(listener) {
            mListener = listener
        }

    /**
     * Has no effect while already connected.
     */
    fun start() {
        connection()
    }
}
