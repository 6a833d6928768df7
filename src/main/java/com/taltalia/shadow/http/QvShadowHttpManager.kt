/*
 * Reads device shadow state and manages shadow subscriptions over HTTP with RxJava. Each public
 * call first zips an access token with a server URL into a shadow API plus token, then flatMaps
 * that pair into one request, works on the io scheduler and hands the result to a LoadListener on
 * the main thread. Subscribing caches the pair in shadowApi, and unsubscribing reuses it once it
 * is set. Subscribe and unsubscribe calls add their subscriptions to the shared disposables, while
 * the read calls do not.
 */
package com.taltalia.shadow.http

import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.openapi.QvVariates
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SDKConfig
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager
import com.taltalia.shadow.http.entity.QvAlarmSystemDeviceShadowStatusResponse
import com.taltalia.shadow.http.entity.QvAlarmSystemDevicesShadowsStatusResponse
import com.taltalia.shadow.http.entity.QvDeviceFieldInfo
import com.taltalia.shadow.http.entity.QvDeviceShadowStatusResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeRequest
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowUnsubscribeRequest
import com.taltalia.shadow.http.entity.QvDeviceUnsubscribeFieldInfo
import com.taltalia.shadow.http.entity.QvDevicesShadowStatusResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

object QvShadowHttpManager {
    /**
     * Shared container for subscribe and unsubscribe subscriptions, created on first access.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Assigned only inside subscribeDevicesShadow's flatMap, so it is written on the io thread.
     * Reading it before that assignment throws, which is why unSubscribeDevicesShadow checks
     * isInitialized first.
     */
    lateinit var shadowApi: Pair<QvShadowApi, String>

    /**
     * Requests only "Device_state" for the device. When alarm-system support is on and the device
     * is an alarm-system device, the field list is sent empty instead.
     */
    fun getDeviceShadowInfo(uid: String, loadListener: LoadListener<QvDeviceShadowStatusResponse>) {
        getShadowApiAndToken().flatMap {
            // The device lookup runs inside flatMap, after the token and URL have both arrived.
            val device = QvVariates.getDevice(uid)
            var fields: List<String> = listOf("Device_state")
            // 支持报警系统时，报警系统设备不请求具体字段
            if (SDKConfig.SUPPORT_ALARM_SYSTEM && device.isAlarmSystemDevice) {
                fields = ArrayList()
            }
            it.first.getDeviceShadowInfo(it.second, QvDeviceFieldInfo(uid, fields))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(loadListener))
    }

    /**
     * 订阅单个设备影子
     */
    fun subscribeDeviceShadow(uid: String, fields: List<String>, loadListener: LoadListener<QvDeviceShadowSubscribeResponse>) {
        // Wraps the arguments as a one-element list, so ("a", ["x"]) becomes [("a", ["x"])].
        subscribeDevicesShadow(listOf(uid to fields), loadListener)
    }

    /**
     * 订阅影子，当shadows为空时不做任何处理
     */
    fun subscribeDevicesShadow(shadows: List<Pair<String, List<String>>>, loadListener: LoadListener<QvDeviceShadowSubscribeResponse>) {
        // An empty list returns before any request is made, so loadListener is never called.
        if (shadows.isEmpty()) return
        getShadowApiAndToken().flatMap {
            shadowApi = it
            val deviceFieldInfoList = shadows.map { pairInfo ->
                QvDeviceFieldInfo(pairInfo.first, pairInfo.second)
            }
            it.first.subscribeDeviceShadow(it.second, QvDeviceShadowSubscribeRequest(deviceFields = deviceFieldInfoList))
        }
            .subscribeOn(Schedulers.io())
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResultWithCompositeDisposable(disposables, loadListener))
    }

    /**
     * Each uid is sent with the same doType and an empty field list.
     */
    fun unSubscribeDevicesShadow(uids: List<String>, doType: Int, loadListener: LoadListener<QvDeviceShadowSubscribeResponse>) {
        // 已订阅过时复用缓存的接口和token
        val observable = if (::shadowApi.isInitialized) {
            // Emits the cached pair at once with no token fetch, so retry(1) also reuses that same
            // pair.
            Observable.just(shadowApi)
        } else {
            getShadowApiAndToken()
        }
        observable.flatMap {
            val deviceUnsubscribeFieldInfoList = uids.map { uid ->
                QvDeviceUnsubscribeFieldInfo(uid, doType, emptyList())
            }
            it.first.unSubscribeDeviceShadow(it.second, QvDeviceShadowUnsubscribeRequest(deviceFields = deviceUnsubscribeFieldInfoList))
        }
            .subscribeOn(Schedulers.io())
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResultWithCompositeDisposable(disposables, loadListener))
    }

    fun unSubscribeDevicesShadow(uid: String, doType: Int, loadListener: LoadListener<QvDeviceShadowSubscribeResponse>) {
        unSubscribeDevicesShadow(listOf(uid), doType, loadListener)
    }

    /**
     * Sends the caller's fieldNames unchanged to the alarm-system endpoint for one device.
     */
    fun getDeviceShadowInfo(uid: String, fieldNames: List<String>, loadListener: LoadListener<QvAlarmSystemDeviceShadowStatusResponse>) {
        getShadowApiAndToken().flatMap {
            it.first.getAlarmSystemDevicesShadowInfo(it.second, QvDeviceFieldInfo(uid, fieldNames))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(loadListener))
    }

    /**
     * Unlike the single-device read, the alarm check here does not depend on
     * SDKConfig.SUPPORT_ALARM_SYSTEM. For example, uids [a, b] with only a being an alarm-system
     * device yields [(a, []), (b, ["Device_state"])].
     */
    fun getAlarmSystemDevicesShadowInfo(uids: List<String>, loadListener: LoadListener<QvAlarmSystemDevicesShadowsStatusResponse>) {
        getShadowApiAndToken().flatMap {
            val shadowFields = uids.map { uid ->
                val device = QvVariates.getDevice(uid)
                var fields: List<String> = listOf("Device_state")
                // 报警系统设备不请求具体字段
                if (device.isAlarmSystemDevice) {
                    fields = ArrayList()
                }
                QvDeviceFieldInfo(uid, fields)
            }
            it.first.getAlarmSystemDevicesShadowsInfo(it.second, shadowFields)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(loadListener))
    }

    /**
     * Every uid asks for "Device_state", whatever its device type.
     */
    fun getDevicesShadowInfo(uids: List<String>, loadListener: LoadListener<QvDevicesShadowStatusResponse>) {
        getShadowApiAndToken().flatMap {
            val shadowFields = uids.map { uid ->
                QvDeviceFieldInfo(uid, listOf("Device_state"))
            }
            it.first.getDevicesShadowInfo(it.second, shadowFields)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(loadListener))
    }

    /**
     * Zip pairs the first token with the first URL, and an error from either source fails the
     * result. Nothing is cached here, so each call builds a new API for the current URL.
     */
    private fun getShadowApiAndToken(): Observable<Pair<QvShadowApi, String>> {
        val obToken: Observable<String> = QvOAuthManager.getInstance().accessToken
        val obServerUrl: Observable<String> = QvLocationManager.getInstance().getCurrentService(8)
        return Observable.zip(obToken, obServerUrl) { token, serverUrl -> RetrofitUtil.getShadowApi(serverUrl) to token }
    }
}
