/*
 * Runs one-shot Bluetooth LE operations against a device (bind, login, detail query, unlock) as
 * callback-style calls, each on its own QvBleConnectionHelper. Every operation turns a request
 * object into JSON with the shared Gson instance and wraps it in a BleRequest with a command
 * number. It sends that request from onFindCharacteristics and converts the BleResponse in
 * onResponse into a QvResult or a plain Int for the caller. Device result codes go through
 * errorCodeConvert, and the two listener base classes report a lost or failed connection as
 * -10055. The detail, unlock and token-aware flows answer a device result of 2 by logging in with
 * command 4, publishing the new token through onBluetoothDeviceTokenRefresh and resending the
 * original command.
 */
package com.taltalia.bluetooth.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.google.gson.Gson
import com.taltalia.bluetooth.helper.QvBleConnectionHelper
import com.taltalia.bluetooth.info.BleBindDeviceInfo
import com.taltalia.bluetooth.info.BleBindDeviceResInfo
import com.taltalia.bluetooth.info.BleCommonTokenInfo
import com.taltalia.bluetooth.info.BleDeviceDetailInfo
import com.taltalia.bluetooth.info.BleUnlockInfo
import com.taltalia.bluetooth.request.BleBaseTokenReq
import com.taltalia.bluetooth.request.BleBindDeviceReq
import com.taltalia.bluetooth.request.BleCommonTokenReq
import com.taltalia.bluetooth.request.BleLoginDeviceReq
import com.taltalia.bluetooth.request.BleRequest
import com.taltalia.bluetooth.request.BleUnlockReq
import com.taltalia.bluetooth.response.BleBindDeviceRes
import com.taltalia.bluetooth.response.BleDeviceDetailRes
import com.taltalia.bluetooth.response.BleLoginDeviceRes
import com.taltalia.bluetooth.response.BleResponse
import com.taltalia.oauth2.common.simpleResult2
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo

/**
 * SDK 蓝牙设备功能入口
 */
object QvBleManager {
    /**
     * Created on first use and shared by every operation, both for serializing requests and for
     * parsing the decrypted response payloads.
     */
    val gson by lazy { Gson() }
    /**
     * Lazy, so SDKVariates.applicationContext is read only the first time the adapter is accessed
     * and must already be set by then; the same adapter is reused afterwards.
     */
    val mBluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager =
            SDKVariates.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Base listener for operations that report a typed QvResult. It turns both disconnection and
     * connection failure into a result carrying only the code -10055. onFindCharacteristics and
     * onResponse do nothing here, so each operation overrides them with its own send and parse
     * steps.
     */
    open class BleConnectionListenerImp<T>(val callback: (result: QvResult<T>) -> Unit) :
        QvBleConnectionHelper.BleConnectionListener {
        /**
         * The same code is used for a dropped link and a failed connection, so the caller cannot
         * tell the two apart from the result.
         */
        override fun disConnection() {
            callback(QvResult(-10055))
        }

        override fun onConnectionFail() {
            callback(QvResult(-10055))
        }

        override fun onFindCharacteristics() {
        }

        override fun onResponse(qvResult: QvResult<BleResponse>) {
        }
    }

    /**
     * Same as BleConnectionListenerImp, but for operations whose caller only wants an Int status;
     * connection loss and failure both deliver -10055 directly.
     */
    open class BleConnectionListenerSimpleImp(val callback: (result: Int) -> Unit) :
        QvBleConnectionHelper.BleConnectionListener {
        override fun disConnection() {
            callback(-10055)
        }

        override fun onConnectionFail() {
            callback(-10055)
        }

        override fun onFindCharacteristics() {
        }

        override fun onResponse(qvResult: QvResult<BleResponse>) {
        }
    }

    /**
     * Called with the device mac and a freshly issued token whenever a token-retrying flow logs in
     * again. The default only logs the mac, so callers that want to keep the new token must
     * replace this lambda before starting such an operation.
     */
    var onBluetoothDeviceTokenRefresh: (mac: String, newToken: String) -> Unit = { mac, newToken ->
        LogUtil.i("no call back mac:$mac")
    }

    /**
     * 绑定门磁设备
     *
     * @param mac 设备蓝牙搜索时广播的 mac
     * @param bindInfo 绑定信息
     * @param reconnect 是否要断开连接时尝试重连
     * @param aesKey2 用来加密蓝牙具体指令的第二步 aes 加密 key
     * @param callBack 返回绑定结果
     */
    fun bleBindDevice(
        mac: String,
        bindInfo: BleBindDeviceInfo,
        reconnect: Boolean,
        aesKey2: String,
        callBack: (result: QvResult<BleBindDeviceResInfo>) -> Unit
    ): QvBleConnectionHelper {
        // One helper per call: it carries the mac, the reconnect flag and aesKey2 for this single
        // exchange, and is released when the response arrives or when setup throws.
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        try {
            val req = BleBindDeviceReq(a = bindInfo.account)
            val json = gson.toJson(req)
            // Command 3 carries the bind request; the account is the only field taken from
            // bindInfo.
            val request = BleRequest(3, json = json)
            helper.bleConnectionListener = object : BleConnectionListenerImp<BleBindDeviceResInfo>(callBack) {

                // The request is sent only after the helper reports its characteristics, so
                // nothing is written before the link is usable.
                override fun onFindCharacteristics() {
                    helper.sendBleData(request)
                }

                override fun onResponse(qvResult: QvResult<BleResponse>) {
                    // Released before the result is built, so a parse exception below happens
                    // after the connection is already torn down.
                    helper.release()
                    // let here only scopes an expression block so its value can be assigned; the
                    // receiver is not used.
                    val result = let {
                        if (qvResult.retSuccess()) {
                            val bleRes = qvResult.result
                            // Only device result 1 counts as success and is parsed as
                            // BleBindDeviceRes; any other value goes through errorCodeConvert,
                            // e.g. 3 becomes -10054.
                            if (bleRes.result == 1) {
                                val res = gson.fromJson(bleRes.decryptData, BleBindDeviceRes::class.java)
                                val unlockInfo = BleBindDeviceResInfo(
                                    res.t,
                                    res.a,
                                    res.m,
                                    getAttachmentInfo(mac, res)
                                )
                                QvResult(unlockInfo)
                            } else {
                                QvResult<BleBindDeviceResInfo>(errorCodeConvert(bleRes.result))
                            }
                        } else {
                            // Transport-level failure: the helper's own error code is passed
                            // through unchanged.
                            QvResult<BleBindDeviceResInfo>(qvResult.code)
                        }
                    }
                    callBack(result)
                }

            }
            // start() runs only after the listener is assigned, because the send happens inside
            // the listener's onFindCharacteristics.
            helper.start()
        } catch (e: Exception) {
            helper.release()
            LogUtil.printStackTrace(e)
            // Any exception during request building, listener setup or start() releases the helper
            // and reports -1; the helper is still returned below.
            callBack(QvResult(-1))
        }
        return helper
    }

    /**
     * Builds attachment info from the device's sub-device list. Only entries whose type is "lock"
     * are kept, each with its id taken from the entry and with enable and visibility set to true.
     * Entries of any other type are ignored. For example, an at list with one "lock" entry and one
     * of another type yields a single lock. lockList stays null when no lock is present.
     */
    fun getAttachmentInfo(uid: String, bindInfo: BleBindDeviceRes): QvDeviceAttachmentInfo {
        val info = QvDeviceAttachmentInfo(false)
        info.uid = uid
        bindInfo.at?.forEach { subDev ->
            when (subDev.t) {
                "lock" -> {
                    val lock = QvDeviceAttachmentInfo.Lock()
                    lock.name = ""
                    lock.code = ""
                    lock.id = subDev.i
                    lock.enable = true
                    lock.visibility = true
                    // The list is created lazily on the first lock, so a device without locks
                    // keeps lockList null instead of an empty list.
                    if (info.lockList == null) {
                        info.lockList = arrayListOf()
                    }
                    info.lockList?.add(lock)
                }
            }
        }
        // Called whether or not any lock was added.
        info.sortList()
        return info
    }

    /**
     * 获取设备详情
     *
     * @param mac 设备蓝牙搜索时广播的 mac
     * @param requestInfo 请求信息
     * @param reconnect 是否要断开连接时尝试重连
     * @param aesKey2 用来加密蓝牙具体指令的第二步 aes 加密 key
     * @param callBack 返回设备详情
     */
    fun getDeviceDetail(
        mac: String,
        requestInfo: BleCommonTokenInfo,
        reconnect: Boolean,
        aesKey2: String,
        callBack: (result: QvResult<BleDeviceDetailInfo>) -> Unit
    ): QvBleConnectionHelper {
        // Allows one relogin per call: a second result of 2 after a relogin falls through to the
        // final branch and reaches the caller as errorCodeConvert(2) = -1.
        val reGetToken = 1
        var reGetTokenCount = reGetToken
        val account = requestInfo.account
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        // Command 6 sends only the stored token; unlike bleBindDevice, this request is built
        // outside the try, so a serialization exception here reaches the caller instead of the
        // callback.
        val req = BleCommonTokenReq(t = requestInfo.token)
        val json = gson.toJson(req)
        val request = BleRequest(6, json = json)
        try {
            helper.bleConnectionListener = object : BleConnectionListenerImp<BleDeviceDetailInfo>(callBack) {

                override fun onFindCharacteristics() {
                    helper.sendBleData(request)
                }

                override fun onResponse(qvResult: QvResult<BleResponse>) {
                    // Read before retSuccess() is checked, because the first two branches test it
                    // together with retSuccess().
                    val bleRes = qvResult.result
                    // the device asks for a new login: retry it a limited number of times
                    if (qvResult.retSuccess() && bleRes.result == 2 && reGetTokenCount > 0) {
                        // Trace with the count at 1: the device answers 2, the count drops to 0
                        // and login command 4 is sent with the account; the reply comes back with
                        // mainCmd 4 and is handled by the next branch.
                        reGetTokenCount--
                        val req = BleLoginDeviceReq(a = account)
                        val json = gson.toJson(req)
                        val request = BleRequest(4, json = json)
                        helper.sendBleData(request)
                    } else if (qvResult.retSuccess() && bleRes.result == 1 && bleRes.mainCmd == 4) {
                        // A successful login reply is recognized by mainCmd 4 rather than by the
                        // retry count, so it always triggers a resend of command 6.
                        val res = gson.fromJson(bleRes.decryptData, BleLoginDeviceRes::class.java)
                        val newToken = res.t
                        val req = BleCommonTokenReq(t = requestInfo.token)
                        // The rebuilt request keeps every field but swaps in the token returned by
                        // the login.
                        req.t = newToken
                        // Publishes the token before resending, so the caller can store it even if
                        // the resent request then fails.
                        onBluetoothDeviceTokenRefresh(mac, newToken)
                        val json = gson.toJson(req)
                        val request = BleRequest(6, json = json)
                        helper.sendBleData(request)
                    } else {
                        // Final branch: reached on transport failure, on any device result other
                        // than 1 or 2, or on 2 once the retry is used up.
                        helper.release()
                        val result = let {
                            if (qvResult.retSuccess()) {
                                if (bleRes.result == 1) {
                                    // A successful detail reply is parsed as BleDeviceDetailRes
                                    // and copied field by field into BleDeviceDetailInfo; a
                                    // missing ble or net block becomes null.
                                    val res = gson.fromJson(bleRes.decryptData, BleDeviceDetailRes::class.java)
                                    QvResult(
                                        BleDeviceDetailInfo(
                                            res.ble?.let { BleDeviceDetailInfo.Ble(it.m, it.v) },
                                            res.u,
                                            res.dv,
                                            res.tv,
                                            res.m,
                                            res.net?.let {
                                                // dp is turned into a Boolean by comparing its Int
                                                // value with 1, so 1 gives true, 0 or 2 give false,
                                                // and a null dp stays null.
                                                BleDeviceDetailInfo.Net(
                                                    it.i,
                                                    it.g,
                                                    it.k,
                                                    it.d,
                                                    it.dp?.let { dp -> dp.toInt() == 1 },
                                                    it.m
                                                )
                                            }
                                        )
                                    )
                                } else {
                                    QvResult<BleDeviceDetailInfo>(errorCodeConvert(bleRes.result))
                                }
                            } else {
                                QvResult<BleDeviceDetailInfo>(qvResult.code)
                            }
                        }
                        callBack(result)
                    }
                }

            }
            helper.start()
        } catch (e: Exception) {
            helper.release()
            LogUtil.printStackTrace(e)
            callBack(QvResult(-1))
        }
        // Returned even after a caught failure, so the caller always holds the helper that was
        // used.
        return helper
    }

    /**
     * 登录门磁设备
     *
     * @param mac 设备蓝牙搜索时广播的 mac
     * @param bindInfo 登录信息
     * @param reconnect 是否要断开连接时尝试重连
     * @param aesKey2 用来加密蓝牙具体指令的第二步 aes 加密 key
     * @param callBack 返回登录结果
     */
    fun loginDevice(
        mac: String,
        bindInfo: BleBindDeviceInfo,
        reconnect: Boolean,
        aesKey2: String,
        callBack: (result: QvResult<BleBindDeviceResInfo>) -> Unit
    ): QvBleConnectionHelper {
        // Same flow as bleBindDevice except that command 4 carries a BleLoginDeviceReq; the reply
        // is still parsed as BleBindDeviceRes and converted with getAttachmentInfo.
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        try {
            val req = BleLoginDeviceReq(a = bindInfo.account)
            val json = gson.toJson(req)
            val request = BleRequest(4, json = json)
            helper.bleConnectionListener = object : BleConnectionListenerImp<BleBindDeviceResInfo>(callBack) {

                override fun onFindCharacteristics() {
                    helper.sendBleData(request)
                }

                override fun onResponse(qvResult: QvResult<BleResponse>) {
                    helper.release()
                    val result = let {
                        if (qvResult.retSuccess()) {
                            val bleRes = qvResult.result
                            if (bleRes.result == 1) {
                                // Only result 1 is parsed; other device codes are mapped through
                                // errorCodeConvert and transport errors keep the helper's code.
                                val res = gson.fromJson(bleRes.decryptData, BleBindDeviceRes::class.java)
                                val unlockInfo = BleBindDeviceResInfo(
                                    res.t,
                                    res.a,
                                    res.m,
                                    getAttachmentInfo(mac, res)
                                )
                                QvResult(unlockInfo)
                            } else {
                                QvResult<BleBindDeviceResInfo>(errorCodeConvert(bleRes.result))
                            }
                        } else {
                            QvResult<BleBindDeviceResInfo>(qvResult.code)
                        }
                    }
                    callBack(result)
                }

            }
            helper.start()
        } catch (e: Exception) {
            helper.release()
            LogUtil.printStackTrace(e)
            callBack(QvResult(-1))
        }
        return helper
    }

    /**
     * 门磁设备开锁
     *
     * @param mac 设备蓝牙搜索时广播的 mac
     * @param unlockInfo 开锁信息
     * @param reconnect 是否要断开连接时尝试重连
     * @param aesKey2 用来加密蓝牙具体指令的第二步 aes 加密 key
     * @param callBack 返回开锁结果
     */
    fun unlockDevice(
        mac: String,
        unlockInfo: BleUnlockInfo,
        reconnect: Boolean,
        aesKey2: String,
        callBack: (result: Int) -> Unit
    ): QvBleConnectionHelper {
        // Kept separately because the relogin request below needs only the account.
        val account = unlockInfo.account
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        try {
            // Command 5 carries the version, account, nick, number and current token taken from
            // unlockInfo.
            val req = BleUnlockReq(
                unlockInfo.v,
                unlockInfo.account,
                unlockInfo.nick,
                unlockInfo.num,
                unlockInfo.token
            )
            val json = gson.toJson(req)
            val request = BleRequest(5, json = json)
            // One relogin per unlock call; the counter is captured by the listener and decremented
            // only on a result of 2.
            val reGetToken = 1
            var reGetTokenCount = reGetToken
            helper.bleConnectionListener = object : BleConnectionListenerSimpleImp(callBack) {

                override fun onFindCharacteristics() {
                    helper.sendBleData(request)
                }

                override fun onResponse(qvResult: QvResult<BleResponse>) {
                    // A result of 2 with retries left triggers a relogin; a login reply with
                    // mainCmd 4 triggers a resend; anything else ends the call.
                    val bleRes = qvResult.result
                    // the device asks for a new login: retry it a limited number of times
                    if (qvResult.retSuccess() && bleRes.result == 2 && reGetTokenCount > 0) {
                        reGetTokenCount--
                        val req = BleLoginDeviceReq(a = account)
                        val json = gson.toJson(req)
                        val request = BleRequest(4, json = json)
                        helper.sendBleData(request)
                    } else if (qvResult.retSuccess() && bleRes.result == 1 && bleRes.mainCmd == 4) {
                        val res = gson.fromJson(bleRes.decryptData, BleLoginDeviceRes::class.java)
                        val newToken = res.t
                        // The unlock request is rebuilt from unlockInfo and its token is then
                        // replaced, so only the token differs from the first attempt.
                        val req = BleUnlockReq(
                            unlockInfo.v,
                            unlockInfo.account,
                            unlockInfo.nick,
                            unlockInfo.num,
                            unlockInfo.token
                        )
                        req.t = newToken
                        // The new token is published before the unlock is resent, so it reaches
                        // the caller even if the second unlock fails.
                        onBluetoothDeviceTokenRefresh(mac, newToken)
                        val json = gson.toJson(req)
                        val request = BleRequest(5, json = json)
                        helper.sendBleData(request)
                    } else {
                        // The connection is released only on the terminal path; the retry branches
                        // keep it open for the follow-up exchange.
                        helper.release()
                        // The lambda maps the device's result code through errorCodeConvert, so
                        // success 1 turns into 0 for the Int callback.
                        val result = qvResult.simpleResult2 { errorCodeConvert(it.result) }
                        callBack(result)
                    }
                }

            }
            helper.start()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            helper.release()
            // Setup failures deliver -1 through the same Int callback used for device results.
            callBack(-1)
        }
        return helper
    }

    /**
     * Generic one-shot exchange: buildReq supplies the request, command selects the BleRequest
     * type and responseConvert maps the parsed K into the caller's J. K is reified so Gson can
     * parse into K::class.java. buildReq and responseConvert are crossinline because they run
     * inside the anonymous listener, and callBack is noinline because it is handed to the listener
     * constructor as a value.
     */
    private inline fun <T, reified K : Any, J> bleHandle(
        mac: String,
        reconnect: Boolean,
        aesKey2: String,
        command: Int,
        noinline callBack: (result: QvResult<J>) -> Unit,
        crossinline buildReq: () -> T,
        crossinline responseConvert: (response: K) -> J
    ): QvBleConnectionHelper {
        // Same lifecycle as the public operations: one helper, released on response or on failure,
        // and always returned.
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        try {
            val req = buildReq()
            val json = gson.toJson(req)
            val request = BleRequest(command, json = json)
            helper.bleConnectionListener =
                object : BleConnectionListenerImp<J>(callBack) {
                    override fun onFindCharacteristics() {
                        helper.sendBleData(request)
                    }

                    override fun onResponse(qvResult: QvResult<BleResponse>) {
                        // No token retry here: the first response always ends the exchange.
                        helper.release()
                        val result = if (qvResult.retSuccess()) {
                            val bleRes = qvResult.result
                            if (bleRes.result == 1) {
                                // Device result 1 is parsed into K and converted; other device
                                // codes go through errorCodeConvert, while transport errors keep
                                // the helper's code.
                                QvResult(responseConvert(gson.fromJson(bleRes.decryptData, K::class.java)))
                            } else {
                                QvResult<J>(errorCodeConvert(bleRes.result))
                            }
                        } else {
                            QvResult<J>(qvResult.code)
                        }
                        callBack(result)
                    }
                }
            helper.start()
        } catch (e: Exception) {
            helper.release()
            LogUtil.printStackTrace(e)
            callBack(QvResult(-1))
        }
        return helper
    }

    /**
     * Int-result variant with token retry. T must extend BleBaseTokenReq so that t can be
     * overwritten after a relogin. tokenRetryCount limits how many times a result of 2 starts a
     * new login, one by default.
     */
    private fun <T : BleBaseTokenReq> simpleBleHandleWithToken(
        account: String,
        mac: String,
        reconnect: Boolean,
        aesKey2: String,
        command: Int,
        tokenRetryCount: Int = 1,
        callBack: (result: Int) -> Unit,
        buildReq: () -> T
    ): QvBleConnectionHelper {
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        try {
            val req = buildReq()
            val json = gson.toJson(req)
            val request = BleRequest(command, json = json)
            // Captured and mutated by the listener, so the limit applies across every response of
            // this single call.
            var reGetTokenCount = tokenRetryCount
            helper.bleConnectionListener = object : BleConnectionListenerSimpleImp(callBack) {
                override fun onFindCharacteristics() {
                    helper.sendBleData(request)
                }

                override fun onResponse(qvResult: QvResult<BleResponse>) {
                    val bleRes = qvResult.result
                    // the device asks for a new login: retry it a limited number of times
                    if (qvResult.retSuccess() && bleRes.result == 2 && reGetTokenCount > 0) {
                        reGetTokenCount--
                        val req = BleLoginDeviceReq(a = account)
                        val json = gson.toJson(req)
                        val request = BleRequest(4, json = json)
                        helper.sendBleData(request)
                    } else if (qvResult.retSuccess() && bleRes.result == 1 && bleRes.mainCmd == 4) {
                        val res = gson.fromJson(bleRes.decryptData, BleLoginDeviceRes::class.java)
                        val newToken = res.t
                        // buildReq runs a second time to get a fresh request, and only its token
                        // is replaced, leaving the first request untouched.
                        val req = buildReq()
                        req.t = newToken
                        onBluetoothDeviceTokenRefresh(mac, newToken)
                        val json = gson.toJson(req)
                        val request = BleRequest(command, json = json)
                        helper.sendBleData(request)
                    } else {
                        helper.release()
                        // Terminal path: the device result is mapped through errorCodeConvert
                        // before it reaches the Int callback.
                        val result = qvResult.simpleResult2 { errorCodeConvert(it.result) }
                        callBack(result)
                    }
                }
            }
            helper.start()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            helper.release()
            callBack(-1)
        }
        return helper
    }

    /**
     * 注意 token 需要在 onBluetoothDeviceTokenRefresh 中手动保存
     */
    private inline fun <T : BleBaseTokenReq, reified K : Any, J> bleHandleWithToken(
        account: String,
        mac: String,
        reconnect: Boolean,
        aesKey2: String,
        command: Int,
        tokenRetryCount: Int = 1,
        noinline callBack: (result: QvResult<J>) -> Unit,
        crossinline buildReq: () -> T,
        crossinline responseConvert: (response: K) -> J
    ): QvBleConnectionHelper {
        // Typed-result variant with token retry; the helper's lifetime matches the other
        // operations.
        val helper = QvBleConnectionHelper(mac, reconnect, aesKey2)
        var reGetTokenCount = tokenRetryCount
        // Built outside the try, so an exception from buildReq or Gson at this point propagates to
        // the caller instead of reaching callBack.
        val req = buildReq()
        val json = gson.toJson(req)
        val request = BleRequest(command, json = json)
        try {
            helper.bleConnectionListener = object : BleConnectionListenerImp<J>(callBack) {

                override fun onFindCharacteristics() {
                    helper.sendBleData(request)
                }

                override fun onResponse(qvResult: QvResult<BleResponse>) {
                    val bleRes = qvResult.result
                    // the device asks for a new login: retry it a limited number of times
                    if (qvResult.retSuccess() && bleRes.result == 2 && reGetTokenCount > 0) {
                        reGetTokenCount--
                        val req = BleLoginDeviceReq(a = account)
                        val json = gson.toJson(req)
                        val request = BleRequest(4, json = json)
                        helper.sendBleData(request)
                    } else if (qvResult.retSuccess() && bleRes.result == 1 && bleRes.mainCmd == 4) {
                        val res = gson.fromJson(bleRes.decryptData, BleLoginDeviceRes::class.java)
                        val newToken = res.t
                        // buildReq is called again for the resend, so it must be able to produce a
                        // request more than once.
                        val req = buildReq()
                        req.t = newToken
                        onBluetoothDeviceTokenRefresh(mac, newToken)
                        val json = gson.toJson(req)
                        val request = BleRequest(command, json = json)
                        helper.sendBleData(request)
                    } else {
                        helper.release()
                        // Terminal path after the retries: success 1 is parsed into K and
                        // converted, and other device codes go through errorCodeConvert.
                        val result = if (qvResult.retSuccess()) {
                            if (bleRes.result == 1) {
                                QvResult(responseConvert(gson.fromJson(bleRes.decryptData, K::class.java)))
                            } else {
                                QvResult<J>(errorCodeConvert(bleRes.result))
                            }
                        } else {
                            QvResult<J>(qvResult.code)
                        }
                        callBack(result)
                    }
                }

            }
            helper.start()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            helper.release()
            callBack(QvResult(-1))
        }
        return helper
    }

    /**
     * Maps a device result code to an SDK code: 1, the device's success, becomes 0. Both 0 and 2
     * become -1, and 3 becomes -10054. Any other value passes through unchanged, so 7 stays 7. The
     * retry flows treat 2 as a relogin request before it ever gets here, so 2 arrives only once
     * the retries are exhausted.
     */
    internal fun errorCodeConvert(resultCode: Int): Int {
        return when (resultCode) {
            0 -> -1
            1 -> 0
            2 -> -1
            3 -> -10054
            else -> resultCode
        }
    }

}
