/*
 * Keeps one MQTT connection per signed-in account alive and turns its incoming messages into typed
 * callbacks for the rest of the SDK. initMqttClient resolves the broker URL from
 * QvLocationManager, configures the shared client, subscribes to the account and client topics and
 * calls connect. realConnect schedules each attempt on a timer; connection success starts a
 * 300-second heartbeat, while failures and losses loop back through capped back-off delays or a
 * fresh broker lookup. Every arriving message goes through handleMessage, which picks a parser by
 * the message's method field and invokes whichever listener is set. State lives in this singleton,
 * and unInitMqtt clears isRun so that pending reconnect callbacks stop rescheduling.
 */
package com.taltalia.shadow.mqtt

import android.text.TextUtils

import com.google.gson.Gson
import com.taltalia.cloud.doorbell.QvCloudDoorbellCompatManager
import com.taltalia.publico.common.JsonHelper
import com.taltalia.publico.common.QvPushServiceInterface
import com.taltalia.publico.common.SDKConfig
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.entity.QvDateUtil
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.entity.QvPushInfo
import com.taltalia.publico.entity.QvSharePushInfo
import com.taltalia.publico.utils.LogUtil
import com.taltalia.publico.utils.QvDeviceHelper
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RxJavaUtils
import com.taltalia.qvweb.userauth.QvLocationManager
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp
import com.taltalia.shadow.QvMqttDeviceShadowMessage
import com.taltalia.shadow.mqtt.QvMqttClient.ConnectStatusListener
import com.taltalia.shadow.mqtt.QvMqttClient.MessageListener
import com.taltalia.shadow.http.entity.AlarmSystemShadowData
import com.taltalia.shadow.mqtt.entity.QvAlarmSystemDeviceShadowInfo
import com.taltalia.shadow.mqtt.entity.QvMqttCommonMessage
import com.taltalia.shadow.mqtt.entity.QvShadowDeviceStateInfo
import com.taltalia.shadow.mqtt.entity.QvShadowInfo
import com.taltalia.shadow.mqtt.entity.cloud.doorbell.QvCloudDoorbellEntranceDeleteShadowInfo
import com.taltalia.shadow.mqtt.entity.cloud.doorbell.QvCloudDoorbellShadowInfo
import com.taltalia.shadow.mqtt.entity.cloud.doorbell.QvUserHouseUnbindingShadowInfo

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object QvMqttManager {

    /**
     * Gate for the reconnect helpers: connect sets it and unInitMqtt clears it, so fail or loss
     * callbacks after teardown schedule nothing.
     */
    var isRun = false

    /**
     * Millisecond threshold compared in realConnect's onError against the time since the previous
     * non-timeout error, to decide whether the loss back-off restarts from zero.
     */
    const val LAST_RESET_TIME: Long = 3001000

    /**
     * Receives parsed alarm and share notices from handleMessage; when null, those messages are
     * parsed and then dropped.
     */
    var onPushNoticeReceived: QvPushServiceInterface? = null

    /**
     * Cloud doorbell callbacks: device updates, household unbinding (userHouseId) and entrance
     * deletion (userHouseId, entranceDeviceId).
     */
    var onCloudDoorbellInfoChange: ((QvDevice) -> Unit)? = null
    var onLicenseUnbind: ((String) -> Unit)? = null
    var onCloudDoorbellEntranceDelete: ((String, String) -> Unit)? = null

    /**
     * Called from the client's connect-success callback, before the heartbeat logic in realConnect
     * runs.
     */
    var onMqttConnectSuccessListener: (() -> Unit)? = null

    var onDeviceShadowStateChange: ((QvMqttDeviceShadowMessage) -> Unit)? = null

    //警报主机状态变更
    var onAlarmSystemDeviceShadowStateChange: ((AlarmSystemShadowData) -> Unit)? = null

    //警报主机PGM列表状态变更
    var onAlarmSystemPGMListStatusChange: ((json: String) -> Unit)? = null

    //警報主機列表状态变更
    var onAlarmSystemPGMListChange: ((data: AlarmSystemShadowData) -> Unit)? = null

    /**
     * Single client instance reused across re-inits; unInitMqtt releases it and initMqtt
     * reconfigures the same object.
     */
    val mClient by lazy {
        QvMqttClient()
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * Counter behind requestId; the getter resets it after passing 65530, so once 65531 is
     * returned the next call yields 1.
     */
    private val currentRequestId = AtomicInteger(0)
    private val requestId: Int
        get() {
            val requestId = currentRequestId.incrementAndGet()
            if (requestId > (65535 - 5)) {
                currentRequestId.set(0)
            }
            return requestId
        }

    /**
     * Disposable holders for the pending connect attempt and the heartbeat, stopped before new
     * ones replace them.
     */
    private var observableConnect: QvObservable? = null
    private var observableMqttBeat: QvObservable? = null

    /**
     * Back-off delays in seconds for connect failures and connection losses, each capped at 10 and
     * reset to 0 after a successful connect.
     */
    private var currentWaitTime: Int = 0
    private var currentLostWaitTime: Int = 0
    /**
     * Wall-clock milliseconds of the last non-timeout connect error, used with LAST_RESET_TIME.
     */
    private var lastLostRestTime: Long = 0

    /**
     * Holds the delayed re-init from researchP2PLocal so that a new lookup or unInitMqtt cancels
     * one still waiting.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Used as both the MQTT client id and user name; for account A and client id B it yields
     * "C_A_B".
     */
    private fun getMqttClientId(): String = "C_" + SDKVariates.ACCOUNT_ID + "_" + SDKVariates.ALARM_CLIENT_ID

    /**
     * Parses the common envelope and dispatches on its method. Any exception not caught in a
     * branch is logged here, so a malformed message is dropped without affecting the connection.
     */
    private fun handleMessage(topic: String, content: String) {
        try {
            val message = gson.fromJson(content, QvMqttCommonMessage::class.java)
            when (message.method) {
                "alarm_notice_push" -> {
                    LogUtil.i("Alarm notice push received - Topic: $topic, Payload: $content")

                    // Payload fields arrive as a flat string map; SensorChNo falls back to -1 when
                    // it is missing, empty or not an integer.
                    val map = JsonHelper.parseAsStringMap(message.payload)
                    //没有设备主机，值为-1
                    val sensorChNoStr = map["SensorChNo"]
                    val sensorChNo = if (!sensorChNoStr.isNullOrEmpty()) {
                        try {
                            sensorChNoStr.toInt()
                        } catch (_: Exception) {
                            LogUtil.i("Integer.parseInt fail: $sensorChNoStr")
                            -1
                        }
                    } else -1

                    // Missing NotReadCount, AlarmEvent or AlarmState, or non-numeric values, throw
                    // here and are logged by this catch, so no notice is delivered.
                    try {
                        // The incoming channel number is shifted up by one, so "0" becomes 1; a
                        // missing value also gives 1.
                        val devChNo = if (map["DevChNo"] != null) {
                            map["DevChNo"]!!.toInt() + 1
                        } else 1

                        //多用户场景，用于区分不同业主下面相同deviceId的设备
                        var devUmid = map["DevUmid"]
                        val userHouseId = map["userHouseId"]
                        val entranceDeviceId = map["entranceDeviceId"]
                        // With a household id the device umid gets "￥" and that id appended, so
                        // the same device under different households stays distinct.
                        if (!TextUtils.isEmpty(userHouseId)) {
                            devUmid += "￥$userHouseId"
                            LogUtil.i("cloud doorbell:$devUmid")
                        }
                        // Both ids are needed to build a composite id: entranceDeviceId "E1" and
                        // userHouseId "H2" give "E1￥H2"; otherwise the bare entranceDeviceId,
                        // possibly null, is passed.
                        val doorbellDeviceId = if (TextUtils.isEmpty(userHouseId) || TextUtils.isEmpty(entranceDeviceId)) {
                            entranceDeviceId
                        } else {
                            "$entranceDeviceId￥$userHouseId"
                        }

                        val qvPushInfo = QvPushInfo(
                            map["AlarmId"],
                            devUmid,
                            sensorChNo,
                            map["CameraName"],
                            map["NotReadCount"]!!.toInt(),
                            map["AlarmEvent"]!!.toInt(),
                            map["AlarmTime"],
                            map["AlarmSource"],
                            map["AlarmSourceName"],
                            map["AlarmInfo"],
                            map["AlarmState"]!!.toInt(),
                            1,
                            "",
                            "",
                            map["RecordResUrl"],
                            map["RecordSubResUrl"],
                            devChNo,
                            map["sound"],
                            map["entranceKeyName"],
                            userHouseId,
                            map["srcClientId"],
                            map["srcClientRgnId"],
                            doorbellDeviceId
                        )

                        qvPushInfo.subCode = map["subcode"]
                        val devTypeStr = map["devType"]
                        // devType is optional and left at the QvPushInfo default when absent or
                        // empty.
                        if (!TextUtils.isEmpty(devTypeStr)) {
                            qvPushInfo.devType = devTypeStr!!.toInt()
                        }

                        onPushNoticeReceived?.onQvMessageReceived(qvPushInfo)

                    } catch (ex: Exception) {
                        LogUtil.printStackTrace(ex)
                    }

                }

                "app_notice_push" -> {
                    LogUtil.i("Alarm notice push received - Topic: $topic, Payload: $content")

                    // Unlike the alarm branch there is no inner catch, so a missing RequestType or
                    // NotReadCount is handled by the outer catch.
                    val map = JsonHelper.parseAsStringMap(message.payload)
                    val qvShareInfo = QvSharePushInfo(
                        map["DestName"],
                        map["SrcAccountId"],
                        map["SrcName"],
                        map["RequestType"]!!.toInt(),
                        map["DevInfo"],
                        map["NotReadCount"]!!.toInt(),
                        map["AdditionalInfo"],
                        map["RequestTime"]
                    )
                    // RequestTime is read as a UTC date string and rewritten through QvDateUtil's
                    // formatting before delivery.
                    qvShareInfo.RequestTime =
                        QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(qvShareInfo.RequestTime))

                    onPushNoticeReceived?.onQvShareMessageReceived(qvShareInfo)
                }

                "user_house_unbinding" -> {
                    val shadowInfo = gson.fromJson(message.payload, QvUserHouseUnbindingShadowInfo::class.java)
                    LogUtil.i("topic:$topic \n content:$message \n $shadowInfo")

                    onLicenseUnbind?.invoke(shadowInfo.userHouseId)
                }
                "entrance_device_info_delete" -> {
                    val shadowInfo = gson.fromJson(message.payload, QvCloudDoorbellEntranceDeleteShadowInfo::class.java)
                    LogUtil.i("topic:$topic \n content:$message \n $shadowInfo")

                    onCloudDoorbellEntranceDelete?.invoke(shadowInfo.userHouseId, shadowInfo.entranceDeviceId)
                }
                "device_info_update" -> {

                    // Builds a device record keyed "entranceDeviceId￥userHouseId" from the shadow
                    // payload, with permissions converted by the cloud doorbell manager.
                    val manager: QvCloudDoorbellCompatManager = SDKVariates.getQvCloudDoorbellCompatManager()
                    val shadowInfo = gson.fromJson(message.payload, QvCloudDoorbellShadowInfo::class.java)
                    LogUtil.i("topic:$topic \n content:$message \n $shadowInfo")

                    val deviceInfo = shadowInfo.deviceInfo
                    val deviceId = "${deviceInfo.entranceDeviceId}￥${shadowInfo.userHouseId}"

                    val shadowDbDevice = QvDevice(deviceId).apply {
                        cloudType = QvDevice.CLOUD_TYPE_QV

                        devName = deviceInfo.deviceName
                        val qvUserAccess = deviceInfo.userAccess

                        powers = manager.convertToQvDevicePower(qvUserAccess)

                        deviceInfo.deviceStatus?.let {
                            deviceStatus = it.toInt()
                        }
                        setFloorEnable(deviceInfo.floorEnable)
                        hasGuard = deviceInfo.hasGuard
                        isGuard = deviceInfo.isGuard
                        guardName = deviceInfo.guardName
                        entranceAbility = deviceInfo.entranceAbility
                        userUseEnable = deviceInfo.userUseEnable
                        userControlEnable = deviceInfo.userControlEnable

                        // Umid, Bluetooth, credential, attachment and model fields are filled only
                        // when the payload names an inner deviceId; the umid and attachment key
                        // then use that id joined to the household id with "￥".
                        if (null != deviceInfo.deviceId) {
                            val contentBean = GetSubDeviceListResp.ContentBean()
                            val c_deviceId = deviceInfo.deviceId + "￥" + shadowInfo.userHouseId
                            contentBean.subdevlist = deviceInfo.subDeviceList
                            contentBean.profile = deviceInfo.profile
                            contentBean.duid = c_deviceId
                            val attachmentInfo = QvDeviceHelper.getInstance().getAttachmentInfo(contentBean, true)
                            umid = c_deviceId
                            // The Bluetooth MAC is upper-cased with the default locale before
                            // storage.
                            bluetoothMac = deviceInfo.bluetoothMac?.uppercase(Locale.getDefault())
                            bluetoothName = deviceInfo.bluetoothName
                            transparentBasedata = deviceInfo.transparentBaseData
                            dataEncodeKey = deviceInfo.encodeKey
                            password = deviceInfo.dynamicPassword
                            defaultOutAuthcode = deviceInfo.outAuthCodeDefault
                            authCode = deviceInfo.outAuthCode
                            pwdExpiredTime = deviceInfo.passwordExpired
                            qvDeviceAttachmentInfo = attachmentInfo

                            model = deviceInfo.deviceModel
                            type = deviceInfo.deviceModelType
                        }
                    }

                    onCloudDoorbellInfoChange?.invoke(shadowDbDevice)
                }
                "device_status_update" -> {
                    // Payloads mentioning "Area" carry zone data and go to the PGM list listener
                    // as raw JSON; the early return leaves the whole handler.
                    if (message.payload.contains("Area")) {//防区数据
                        onAlarmSystemPGMListStatusChange?.invoke(message.payload)
                        return
                    }

                    // The device_state field is itself a JSON string, so it is parsed a second
                    // time into the state fields copied into the shadow message.
                    val qvShadowInfo = gson.fromJson(message.payload, QvShadowInfo::class.java)
                    val qvDeviceStateInfo =
                        gson.fromJson(qvShadowInfo.filed.device_state, QvShadowDeviceStateInfo::class.java)
                    LogUtil.i("topic:$topic \n content:$message \n $qvShadowInfo \n $qvDeviceStateInfo")

                    onDeviceShadowStateChange?.invoke(
                        QvMqttDeviceShadowMessage(
                            qvShadowInfo.thingId,
                            qvDeviceStateInfo.f1_state,
                            qvDeviceStateInfo.switch_state,
                            qvDeviceStateInfo.private_mode_state,
                            qvDeviceStateInfo.fisheye_chn_state,
                            qvDeviceStateInfo.disarm_mode,
                            qvDeviceStateInfo.lock_state,
                            qvDeviceStateInfo.alarm_zone_mode,
                            qvDeviceStateInfo.smart_relay
                        )
                    )
                }
                else -> if (SDKConfig.SUPPORT_ALARM_SYSTEM) {
                    // Only with alarm system support is any other method treated as an alarm
                    // system shadow; its filed section is re-serialized to JSON for the listener.
                    // Without that support such messages are ignored.
                    LogUtil.e("ssy====qvShadowInfo===$topic" + "qvShadowInfo===" + content)
                    val qvShadowInfo = gson.fromJson(message.payload, QvAlarmSystemDeviceShadowInfo::class.java)
                    LogUtil.e("ssy====onAlarmSystemDeviceShadowStateChange===" + qvShadowInfo.thingId)
                    onAlarmSystemDeviceShadowStateChange?.invoke(
                        AlarmSystemShadowData(
                            Gson().toJson(qvShadowInfo.filed),
                            qvShadowInfo.thingId
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            LogUtil.printStackTrace(ex)
        }
    }

    /**
     * Order matters: the client is configured and initialized before subscribing, and connect runs
     * last.
     */
    private fun initMqtt(url: String, needCA: Boolean) {
        with(mClient) {
            clientId = getMqttClientId()
            userName = clientId
            password = SDKVariates.getP2PManager().mqttPassword
            // A socket factory is set only for "ssl" URLs, with the CA variant when the location
            // service asks for it; "tcp" URLs get null.
            sslSocketFactory = if (url.startsWith("ssl"))
                if (needCA) OkHttpUtil.getSslSocketFactoryWithCA()
                else OkHttpUtil.getSslSocketFactory()
            else null
            serviceUrl = url
            connectStatusListener = object : ConnectStatusListener {
                override fun onConnectSuccess() {
                    onMqttConnectSuccessListener?.invoke()
                }

                // Failed connects and lost connections use separate back-off counters through
                // these two helpers.
                override fun onConnectFail() {
                    setFailReconnect()
                }

                override fun onConnectLost() {
                    setLostReconnect()
                }
            }
            messageListener = object : MessageListener {
                override fun onMessageArrived(topic: String, content: String) {
                    handleMessage(topic, content)
                }
            }
            init()
        }

        // All three subscriptions end in "/#", so every subtopic under the user, system and notice
        // paths reaches handleMessage.
        mClient.subscribe(
            "tdk/client_api/users/get/" + SDKVariates.ACCOUNT_ID +
                    "/" + SDKVariates.ALARM_CLIENT_ID + "/#", QvMqttClient.QOS_AT_LEAST_ONCE
        )
        mClient.subscribe(
            "tdk/client_api/sys/get/" + SDKVariates.ALARM_CLIENT_ID + "/#",
            QvMqttClient.QOS_AT_LEAST_ONCE
        )
        mClient.subscribe(
            "tdk/client_api/notice/get/" + SDKVariates.ALARM_CLIENT_ID + "/#",
            QvMqttClient.QOS_AT_LEAST_ONCE
        )

        connect()
    }

    /**
     * Sets isRun before the first attempt, which is scheduled with no delay.
     */
    fun connect() {
        isRun = true
        realConnect(0)
    }

    /**
     * Tears everything down first so a re-init never leaves an old timer, heartbeat or client
     * session running.
     */
    fun initMqttClient() {
        unInitMqtt()

        LogUtil.i("init Mqtt Client")

        // Service type 2 is the entry whose URL is resolved here and re-searched in
        // researchP2PLocal.
        val serviceType = 2

        val url = QvLocationManager.getInstance().getCurrentUrl(serviceType)
        val needCA = QvLocationManager.getInstance().getCurrentUrlNeedCA(serviceType)

        val host: String
        try {
            host = url!!.substring(url.indexOf("://") + 3, url.lastIndex)
            val serviceUrl = StringBuilder()
            if (url.startsWith("mqtts")) {
                serviceUrl.append("ssl://").append(host)
            } else {
                serviceUrl.append("tcp://").append(host)
            }
            initMqtt(serviceUrl.toString(), needCA)
        } catch (ex: Exception) {
            researchP2PLocal()
            LogUtil.printStackTrace(ex)
        }

    }

    /**
     * Also clears isRun, so reconnect callbacks that arrive afterwards do nothing.
     */
    fun unInitMqtt() {
        LogUtil.i("unInit mqtt")
        observableConnect?.stop()

        observableMqttBeat?.stop()

        compositeDisposable.clear()

        mClient.release()

        isRun = false
    }

    /**
     * Disconnects and cancels the previous attempt first, so only one timed attempt is pending.
     * After nextTime seconds it connects unless already connected and emits the outcome.
     */
    private fun realConnect(nextTime: Int) {
        LogUtil.i("realConnect: $nextTime")
        realDisconnect()
        val vObservableNext = QvObservable()
        Observable.timer(
            nextTime.toLong(), TimeUnit.SECONDS
        ).flatMap {
            Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
                if (!mClient.isConnected) {
                    var result = false
                    try {
                        result = mClient.connect()
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }

                    emitter.onNext(result)
                } else {
                    emitter.onNext(true)
                }
            })
        }.subscribe(object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
                vObservableNext.hold(d)
            }

            override fun onNext(aBoolean: Boolean) {
                // On success both back-offs reset, this attempt's subscription is released and the
                // heartbeat starts.
                if (aBoolean) {
                    currentWaitTime = 0
                    currentLostWaitTime = 0
                    vObservableNext.stop()
                    startMqttBeat()
                } else {
                    // With cloud doorbell support a false result ends here with no retry;
                    // otherwise the service is looked up again and initMqttClient reruns later.
                    if (SDKConfig.SUPPORT_CLOUD_DOORBELL) return
                    researchP2PLocal()
                }
            }

            override fun onError(throwable: Throwable) {
                if (SDKConfig.SUPPORT_CLOUD_DOORBELL) return
                LogUtil.printStackTrace(throwable)
                // Timeouts lead to a new service lookup; other errors retry on the same URL with
                // the loss back-off.
                if (throwable is MqttTimeoutException) {
                    researchP2PLocal()
                } else {
                    // reset the lost-connection back-off when the last loss is long enough ago
                    if (System.currentTimeMillis() - lastLostRestTime > LAST_RESET_TIME) {
                        currentLostWaitTime = 0
                    }
                    lastLostRestTime = System.currentTimeMillis()
                    setLostReconnect()
                }
            }

            override fun onComplete() {
            }
        })
        observableConnect = vObservableNext
    }

    /**
     * Stops the pending attempt before disconnecting, so its timer cannot fire a connect
     * afterwards.
     */
    private fun realDisconnect() {
        LogUtil.i("realDisconnect")
        observableConnect?.stop()
        mClient.disconnect()
    }

    /**
     * Clears any earlier pending retry, re-resolves service type 2, then reruns initMqttClient
     * from the WaitEx2(3000) callback.
     */
    private fun researchP2PLocal() {
        LogUtil.i("researchP2PLocal")
        compositeDisposable.clear()
        QvLocationManager.getInstance().researchCurrentService(2)
        RxJavaUtils.WaitEx2(3000) {
            LogUtil.i("researchP2PLocal, start")
            initMqttClient()
        }.attachCompositeDisposable(compositeDisposable)
    }

    /**
     * Uses the current delay, then raises it by one up to 10, so successive failures wait 0, 1, 2
     * … 10, 10 seconds.
     */
    private fun setFailReconnect() {
        if (!isRun) return
        realConnect(currentWaitTime) //需反复连接
        currentWaitTime = 10.coerceAtMost(currentWaitTime + 1)
    }

    /**
     * Same back-off pattern as setFailReconnect but with its own counter, which realConnect's
     * onError may reset to 0.
     */
    private fun setLostReconnect() {
        if (!isRun) return
        realConnect(currentLostWaitTime)
        currentLostWaitTime = 10.coerceAtMost(currentLostWaitTime + 1)
    }

    /**
     * Replaces any running heartbeat, so one interval is active per connection.
     */
    private fun startMqttBeat() {
        LogUtil.i("start mqtt beat")
        observableMqttBeat?.stop()
        val vObservable = QvObservable()
        // First tick 300 seconds after the connect, then every 300 seconds.
        Observable.interval(300, 300, TimeUnit.SECONDS)
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    vObservable.hold(d)
                }

                override fun onNext(aLong: Long) {
                    var reRedial = false
                    // Only with cloud doorbell support and at least one household does a tick
                    // publish a ping and skip the reconnect when complete is set; with no
                    // households nothing happens. Without that support every tick stops the
                    // heartbeat and reconnects after 30 seconds.
                    if (SDKConfig.SUPPORT_CLOUD_DOORBELL) {//云可视对讲, 当MQTT只有设备主题流，并且用户还有家庭，需要发送重拨
                        if (SDKVariates.getQvCloudDoorbellCompatManager().userHouseCount != 0) {
                            var complete = false
                            mClient.publish("tdk/client_api/sys/set/" + SDKVariates.ALARM_CLIENT_ID + "/ping",
                                QOSStr.AT_LEAST_ONCE,
                                System.currentTimeMillis().toString(),
                                object : MqttActionListener {
                                    override fun onComplete() {
                                        complete = true
                                    }

                                    override fun onFailure(exception: Throwable) {
                                        complete = false
                                    }

                                })
                            reRedial = !complete
                            if (!reRedial) currentLostWaitTime = 0
                        }
                    } else {
                        reRedial = true
                    }
                    if (reRedial) {
                        vObservable.stop()
                        realConnect(30)
                    }
                }

                // An error from the interval is treated as a lost connection.
                override fun onError(throwable: Throwable) {
                    LogUtil.printStackTrace(throwable)
                    setLostReconnect()
                }

                override fun onComplete() {
                }
            })

        observableMqttBeat = vObservable
    }
}
