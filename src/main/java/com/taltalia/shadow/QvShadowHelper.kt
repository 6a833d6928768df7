/*
 * Keeps a client's device shadow subscriptions in step with its device list, login state and MQTT
 * connection. Subscribing goes through QvShadowHttpManager. When a request succeeds, the devices'
 * realCid values are recorded in one of two sets, and their current shadow is fetched over HTTP
 * and handed to onDeviceShadowSubscribe or onAlarmSystemDeviceShadowSubscribe. Live changes arrive
 * from QvMqttManager, whose handlers init wires to the public callback properties at the end of
 * the object. init must run first: it hooks login, logout, device-list and MQTT events, and an
 * MQTT connect replays the fetch for every recorded cid.
 */
package com.taltalia.shadow

import com.google.gson.Gson
import com.taltalia.openapi.QvUserHelper
import com.taltalia.publico.QvDeviceListHelper
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.QvPushServiceInterface
import com.taltalia.publico.common.SDKConfig
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvPushInfo
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.entity.QvSharePushInfo
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.entity.QvUser
import com.taltalia.qvweb.userauth.QvLocationManager
import com.taltalia.shadow.http.QvShadowHttpManager
import com.taltalia.shadow.http.entity.AlarmSystemShadowData
import com.taltalia.shadow.mqtt.QvMqttManager

object QvShadowHelper {

    /**
     * realCid of non-alarm devices whose subscribe request succeeded. It is used to skip repeat
     * subscriptions, to refetch after an MQTT connect and as the unsubscribe list. Being a set,
     * adding a cid twice keeps one entry.
     */
    private val subscribeSet by lazy { HashSet<String>() }

    /**
     * realCid of alarm system devices whose subscribe request succeeded. It is refetched and
     * unsubscribed alongside subscribeSet but never consulted when deciding whether to subscribe.
     */
    private val subscribeSetAlarmSystem by lazy { HashSet<String>() }

    /**
     * The result has two layers. A failed transport gives the listener the outer code, and a
     * transport success with an inner code other than 0 gives the inner code. Only inner code 0
     * yields a QvMqttDeviceShadowMessage built from the device_state fields, where any missing
     * level leaves that field null.
     */
    fun getDeviceShadowInfo(uid: String, loadListener: LoadListener<QvMqttDeviceShadowMessage>) {
        QvShadowHttpManager.getDeviceShadowInfo(uid) { result ->
            if (result.retSuccess()) {
                result.result.takeIf { it.code == 0 }?.let {
                    loadListener.onResult(QvResult(with(it) {
                        QvMqttDeviceShadowMessage(
                            data.thingId,
                            data?.fields?.device_state?.f1_state,
                            data?.fields?.device_state?.switch_state,
                            data?.fields?.device_state?.private_mode_state,
                            data?.fields?.device_state?.fisheye_chn_state,
                            data?.fields?.device_state?.disarm_mode,
                            data?.fields?.device_state?.lock_state,
                            data?.fields?.device_state?.alarm_zone_mode,
                            data?.fields?.device_state?.smart_relay)
                    }))
                } ?: loadListener.onResult(QvResult(result.result.code))
            } else {
                loadListener.onResult(QvResult(result.code))
            }
        }
    }

    /**
     * Subscribes alarm system devices and other shadow devices in two separate requests, and
     * returns at once when shadow support is off or the list is empty. Each set grows only in its
     * request's success callback, so a failure records nothing and fetches nothing.
     */
    fun subscribeDeviceShadow(qvDevice: List<QvDevice>){
        if(!SDKConfig.SUPPORT_DEVICE_SHADOW) return
        if(qvDevice.isEmpty()) return
        val list = mutableListOf<String>()
        val alarmList = mutableListOf<String>()
        // Alarm system devices are subscribed with an empty field list for each cid, whereas other
        // devices name SUBSCRIBE_FIELD_DEVICE_STATE.
        if (SDKConfig.SUPPORT_ALARM_SYSTEM){
            QvShadowHttpManager.subscribeDevicesShadow(qvDevice.filter { it.isAlarmSystemDevice }.map {
                // map is eager, so alarmList is filled before the request is issued and before its
                // callback reads it.
                alarmList.add(it.realCid)
                it.realCid to arrayListOf()
            }){ result ->
                if (result.retSuccess()) {
                    subscribeSetAlarmSystem.addAll(alarmList)
                    startGetAlarmSystemDeviceShadowInfo(alarmList)
                }
            }
        }

        // A device is skipped when its umid is null or empty, its ability lacks shadow support,
        // its cid is already in subscribeSet, or, with alarm support on, it is an alarm system
        // device. Example: a supporting device with a umid, not yet subscribed, is kept; the same
        // device once recorded is dropped.
        QvShadowHttpManager.subscribeDevicesShadow(qvDevice.filter {
            if (SDKConfig.SUPPORT_ALARM_SYSTEM) !(it.umid.isNullOrEmpty() || !it.qvDeviceAbility.isSupportDeviceShadow || subscribeSet.contains(it.realCid) || it.isAlarmSystemDevice)
            else !(it.umid.isNullOrEmpty() || !it.qvDeviceAbility.isSupportDeviceShadow || subscribeSet.contains(it.realCid))
        }.map {
            list.add(it.realCid)
            it.realCid to listOf(SUBSCRIBE_FIELD_DEVICE_STATE)
        }){ result ->
            if (result.retSuccess()) {
                subscribeSet.addAll(list)
                startGetDeviceShadowInfo(list)
            }
        }
    }

    /**
     * Alarm system variant: the shadow's fields object is passed on as a JSON string made by Gson,
     * paired with the uid asked for. Error codes follow the same two layers as the other overload.
     */
    fun getDeviceShadowInfo(uid: String, fieldNames: List<String>, loadListener: LoadListener<AlarmSystemShadowData>) {
        QvShadowHttpManager.getDeviceShadowInfo(uid,fieldNames) { result ->
            if (result.retSuccess()) {
                result.result.takeIf { it.code == 0 }?.let {
                    loadListener.onResult(QvResult(AlarmSystemShadowData(Gson().toJson(it.data.fields),uid)))
                }?: loadListener.onResult(QvResult(result.result.code))
            } else {
                loadListener.onResult(QvResult(result.code))
            }
        }
    }

    /**
     * Goes through the list version, so the same switches and filters apply.
     */
    fun subscribeDeviceShadow(qvDevice: QvDevice){
        subscribeDeviceShadow(listOf(qvDevice))
    }

    /**
     * Batch fetch for alarm system cids. On inner code 0 the returned entries are copied one by
     * one into a new ArrayList; otherwise the listener gets the inner or outer error code.
     */
    private fun getAlarmSystemDevicesShadowInfo(list: List<String>, listener: LoadListener<List<AlarmSystemShadowData>> ){
        QvShadowHttpManager.getAlarmSystemDevicesShadowInfo(list){ result ->
            if (result.retSuccess()) {
                result.result.takeIf { it.code == 0 }?.let {
                    listener.onResult(QvResult(arrayListOf<AlarmSystemShadowData>().apply {
                        it.data.map {
                            add(it)
                        }
                    }))
                }?: listener.onResult(QvResult(result.result.code))
            } else {
                listener.onResult(QvResult(result.code))
            }
        }
    }

    /**
     * Batch fetch for non-alarm cids, mapping each returned entry to a QvMqttDeviceShadowMessage
     * the same way as the single-device getDeviceShadowInfo.
     */
    private fun getDevicesShadowInfo(list: List<String>, listener: LoadListener<List<QvMqttDeviceShadowMessage>> ){
        QvShadowHttpManager.getDevicesShadowInfo(list){ result ->
            if (result.retSuccess()) {
                result.result.takeIf { it.code == 0 }?.let {
                    listener.onResult(QvResult(it.data.map {
                        QvMqttDeviceShadowMessage(
                            it.thingId,
                            it?.fields?.device_state?.f1_state,
                            it?.fields?.device_state?.switch_state,
                            it?.fields?.device_state?.private_mode_state,
                            it?.fields?.device_state?.fisheye_chn_state,
                            it.fields?.device_state?.disarm_mode,
                            it.fields?.device_state?.lock_state,
                            it.fields?.device_state?.alarm_zone_mode,
                            it.fields?.device_state?.smart_relay)
                    }))
                }?: listener.onResult(QvResult(result.result.code))
            } else {
                listener.onResult(QvResult(result.code))
            }
        }
    }

    /**
     * Called when MQTT connects, so state changes missed while disconnected are picked up by a
     * fresh HTTP fetch of each recorded cid.
     */
    internal fun reGetDeviceShadowInfo(){
        if(subscribeSet.isNotEmpty()){
            // toList takes a snapshot, so the request is not tied to later changes of the set.
            startGetDeviceShadowInfo(subscribeSet.toList())
        }
        if(subscribeSetAlarmSystem.isNotEmpty()){
            startGetAlarmSystemDeviceShadowInfo(subscribeSetAlarmSystem.toList())
        }
    }

    /**
     * Failures are dropped without notice, and a null callback also drops the result.
     */
    private fun startGetAlarmSystemDeviceShadowInfo(list: List<String>){
        getAlarmSystemDevicesShadowInfo(list){
            if(it.retSuccess()){
                onAlarmSystemDeviceShadowSubscribe?.invoke(it.result)
            }
        }
    }
    private fun startGetDeviceShadowInfo(list: List<String>){
        getDevicesShadowInfo(list){
            if(it.retSuccess()){
                onDeviceShadowSubscribe?.invoke(it.result)
            }
        }
    }

    /**
     * Field name requested for every non-alarm subscription.
     */
    const val SUBSCRIBE_FIELD_DEVICE_STATE = "Device_state"

    /**
     * The MQTT client is only created on login, and logout tears down subscriptions and MQTT
     * through stopDeviceShadow.
     */
    fun init (){
        LogUtil.i("init shadow")
        QvOAuthManager.getInstance().init()
        QvLocationManager.getInstance().addQueryServiceType(2, false)
        QvUserHelper.getInstance().addUserLoginInterface(object : QvUserHelper.QvUserLoginListener {
            override fun onLogout() {
                stopDeviceShadow()
            }

            override fun onLogin(user: QvUser) {
                QvMqttManager.initMqttClient()
                onMqttKeepAliveServiceStart?.invoke()
            }
        })
        // Each device-list result triggers a subscription pass; a failed result or a null list
        // does nothing.
        QvDeviceListHelper.getInstance().setShadowListener { result ->
            if(result.retSuccess() && result.result != null){
                if(SDKConfig.SUPPORT_ALL_DEVICE_SHADOW){
                    subscribeAllDeviceShadow(result.result.filter {
                        LogUtil.i("is share device:${it.isShareDevice}  shareState:${it.shareState}")
                        // Drops shared devices whose shareState is neither -1 nor 1; with alarm
                        // support on, shared alarm system devices are kept whatever their state.
                        // Example: a shared device with shareState 0 is dropped, one with
                        // shareState 1 is kept, and a device that is not shared is always kept.
                        if (SDKConfig.SUPPORT_ALARM_SYSTEM) !(it.isShareDevice && (it.shareState != -1 && it.shareState != 1) && !it.isAlarmSystemDevice)
                        else !(it.isShareDevice && (it.shareState != -1 && it.shareState != 1))
                    })
                }else{
                    subscribeDeviceShadow(result.result.filter {
                        LogUtil.i("is share device:${it.isShareDevice}  shareState:${it.shareState}")
                        if (SDKConfig.SUPPORT_ALARM_SYSTEM) !(it.isShareDevice && (it.shareState != -1 && it.shareState != 1) && !it.isAlarmSystemDevice)
                        else !(it.isShareDevice && (it.shareState != -1 && it.shareState != 1))
                    })
                }
                // Runs after either branch above. Because && binds tighter than ||, a device is
                // dropped when its umid is null or empty, or when the share test above drops it.
                // Non-alarm cids recorded by an earlier completed request are filtered out, but
                // the alarm system request has no such check.
                subscribeDeviceShadow(result.result.filter {
                    LogUtil.i("is share device:${it.isShareDevice}  shareState:${it.shareState}")
                    if (SDKConfig.SUPPORT_ALARM_SYSTEM) !(it.umid.isNullOrEmpty() || it.isShareDevice && (it.shareState != -1 && it.shareState != 1) && !it.isAlarmSystemDevice)
                    else !(it.umid.isNullOrEmpty() || it.isShareDevice && (it.shareState != -1 && it.shareState != 1))
                })
            }
        }
        // Each forwarder reads the public property when the event arrives, so callbacks set after
        // init still receive events.
        QvMqttManager.onDeviceShadowStateChange = {
            onDeviceShadowStateChange?.invoke(it)
        }
        QvMqttManager.onCloudDoorbellInfoChange = {
            onCloudDoorbellInfoChange?.invoke(it)
        }
        // Reload the shadow state of all subscribed devices once MQTT is connected
        QvMqttManager.onMqttConnectSuccessListener = {
            reGetDeviceShadowInfo()
        }
        QvMqttManager.onLicenseUnbind = {
            onLicenseUnbind?.invoke(it)
        }
        QvMqttManager.onCloudDoorbellEntranceDelete = { thingName, entranceId ->
            onCloudDoorbellEntranceDelete?.invoke(thingName,entranceId)
        }
        QvMqttManager.onAlarmSystemDeviceShadowStateChange = {
            LogUtil.i("onAlarmSystemDeviceShadowStateChange :$it")
            onAlarmSystemDeviceShadowChangeSubscribe?.invoke(it)
        }

        QvMqttManager.onAlarmSystemPGMListStatusChange = {
            LogUtil.i("onAlarmSystemDeviceShadowStateChange :$it")
            onAlarmSystemPGMListStatusChange?.invoke(it)
        }

        // Forwards both push kinds to whatever listener setOnPushNoticeReceived last stored; with
        // none stored, the message is dropped.
        QvMqttManager.onPushNoticeReceived = (object : QvPushServiceInterface{
            override fun onQvMessageReceived(info: QvPushInfo) {
                onPushNoticeReceived?.onQvMessageReceived(info)
            }

            override fun onQvShareMessageReceived(info: QvSharePushInfo) {
                onPushNoticeReceived?.onQvShareMessageReceived(info)
            }
        })
    }

    /**
     * Order matters: unsubscribe with the HTTP manager while the sets still hold the cids, then
     * shut down MQTT, then notify onMqttKeepAliveServiceStop.
     */
    fun stopDeviceShadow(){
        LogUtil.i("stopDeviceShadow")
        unSubscribeAllDeviceShadow()
        QvMqttManager.unInitMqtt()
        onMqttKeepAliveServiceStop?.invoke()
    }

    /**
     * Broader than subscribeDeviceShadow: umid is not checked, and a device passes the ability
     * test if it supports shadows, is a fisheye device or supports the new alarm out. IP-added
     * devices and already recorded cids are skipped, and alarm system devices go in their own
     * request as before.
     */
    fun subscribeAllDeviceShadow(qvDevice: List<QvDevice>){
        if(!SDKConfig.SUPPORT_DEVICE_SHADOW) return
        if(qvDevice.isEmpty()) return
        val list = mutableListOf<String>()
        val alarmList = mutableListOf<String>()
        if (SDKConfig.SUPPORT_ALARM_SYSTEM){
            QvShadowHttpManager.subscribeDevicesShadow(qvDevice.filter { it.isAlarmSystemDevice }.map {
                alarmList.add(it.realCid)
                it.realCid to arrayListOf()
            }){ result ->
                if (result.retSuccess()) {
                    subscribeSetAlarmSystem.addAll(alarmList)
                    startGetAlarmSystemDeviceShadowInfo(alarmList)
                }
            }
        }
        QvShadowHttpManager.subscribeDevicesShadow(qvDevice.filter {
            // Example: a fisheye device without shadow ability, not IP-added and not yet recorded,
            // is kept, because only the lack of all three abilities drops it.
            if (SDKConfig.SUPPORT_ALARM_SYSTEM) !(it.isIpAddDevice || subscribeSet.contains(it.realCid) || (!it.qvDeviceAbility.isSupportDeviceShadow && !it.isFisheyeDevice && !it.qvDeviceAbility.isSupportNewAlarmOut) || it.isAlarmSystemDevice)
            else !(it.isIpAddDevice || subscribeSet.contains(it.realCid) || (!it.qvDeviceAbility.isSupportDeviceShadow && !it.isFisheyeDevice && !it.qvDeviceAbility.isSupportNewAlarmOut))
        }.map {
            list.add(it.realCid)
            it.realCid to listOf(SUBSCRIBE_FIELD_DEVICE_STATE)
        }){ result ->
            if (result.retSuccess()) {
                subscribeSet.addAll(list)
                startGetDeviceShadowInfo(list)
            }
        }
    }

    /**
     * Subscribes one device for the device_state field, checking only that its cid is not already
     * in subscribeSet. The shadow switch still applies, but the ability, umid and alarm system
     * checks do not, and the cid is recorded in subscribeSet.
     */
    fun subscribeSingleDeviceShadow(qvDevice: QvDevice){
        if(!SDKConfig.SUPPORT_DEVICE_SHADOW) return
        val list = mutableListOf<String>()
        QvShadowHttpManager.subscribeDevicesShadow(listOf(qvDevice).filter {
            !subscribeSet.contains(it.realCid)
        }.map {
            list.add(it.realCid)
            it.realCid to listOf(SUBSCRIBE_FIELD_DEVICE_STATE)
        }){ result ->
            if (result.retSuccess()) {
                subscribeSet.addAll(list)
                startGetDeviceShadowInfo(list)
            }
        }
    }

    /**
     * Sends both sets in one request, and does nothing when the switch is off or both sets are
     * empty.
     */
    fun unSubscribeAllDeviceShadow(){
        if(!SDKConfig.SUPPORT_DEVICE_SHADOW) return
        if(subscribeSet.isEmpty() && subscribeSetAlarmSystem.isEmpty()) return
        // Every cid is sent with isShare = 1. The sets are cleared in the callback whatever the
        // result.
        QvShadowHttpManager.unSubscribeDevicesShadow(subscribeSet.toList() + subscribeSetAlarmSystem.toList(),doType = 1){ result ->
            subscribeSet.clear()
            subscribeSetAlarmSystem.clear()
        }
    }

    /**
     * Does nothing unless the cid is in one of the sets. The second argument is 1 for a shared
     * device and 2 otherwise, and the cid leaves both sets whatever the result.
     */
    fun unSubscribeDeviceShadow(qvDevice: QvDevice){
        if(!SDKConfig.SUPPORT_DEVICE_SHADOW) return
        if(!subscribeSet.contains(qvDevice.realCid) && !subscribeSetAlarmSystem.contains(qvDevice.realCid)) return
        QvShadowHttpManager.unSubscribeDevicesShadow(qvDevice.realCid,if(qvDevice.isShareDevice)1 else 2){ result ->
            subscribeSet.remove(qvDevice.realCid)
            subscribeSetAlarmSystem.remove(qvDevice.realCid)
        }
    }

    /**
     * Public callbacks, all nullable; a null one simply skips its event. The subscribe callbacks
     * receive batch HTTP fetches, and the others receive MQTT events forwarded by init.
     */
    var onDeviceShadowStateChange: ((QvMqttDeviceShadowMessage) -> Unit)? = null
    var onDeviceShadowSubscribe: ((List<QvMqttDeviceShadowMessage>) -> Unit)? = null
    var onCloudDoorbellInfoChange: ((QvDevice) -> Unit)? = null
    var onMqttKeepAliveServiceStart: (()-> Unit)? = null
    var onMqttKeepAliveServiceStop: (()-> Unit)? = null
    var onLicenseUnbind: ((String) -> Unit)? = null
    var onCloudDoorbellEntranceDelete: ((String,String) -> Unit)? = null
    var onAlarmSystemDeviceShadowChangeSubscribe:((AlarmSystemShadowData) -> Unit)? = null
    var onAlarmSystemDeviceShadowSubscribe:((List<AlarmSystemShadowData>) -> Unit)? = null
    var onAlarmSystemPGMListStatusChange:((String) -> Unit)? = null
    /**
     * Only changed through setOnPushNoticeReceived; passing null stops the forwarding of push
     * messages.
     */
    var onPushNoticeReceived:QvPushServiceInterface? = null
        private set

    fun setOnPushNoticeReceived(listener: QvPushServiceInterface?) {
        onPushNoticeReceived = listener
    }

}
