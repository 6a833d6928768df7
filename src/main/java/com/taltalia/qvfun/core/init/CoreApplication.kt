/*
 * Runs once at application start as a lifecycle callback found through the @AppLifecycle
 * annotation, and sets up the SDK and app services. onCreate sets global SDK switches and routes
 * SDK logging into the app logger. It then handles account deletion, settles the stored database
 * version and opens the encrypted DBFlow database. It also registers a shadow listener that writes
 * device state into the in-memory DeviceList, or parks messages for devices not yet loaded in
 * DeviceShadowHelper.deviceShadowInfoMap. A repeating ping test is started only when the saved
 * preference enables it.
 */
package com.taltalia.qvfun.core.init

import android.content.Context
import android.text.TextUtils

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.common.base.App
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.QvCore
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.common.SDKConfig
import com.taltalia.publico.common.SDKVariates
import com.taltalia.qvfun.database.AppDatabase
import com.taltalia.qvfun.database.DatabaseHelper
import com.taltalia.qvfun.database.SQLCipherHelperImpl
import com.taltalia.qvfun.publico.common.AppConfig
import com.taltalia.qvfun.publico.common.AppConst
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.common.AppVersionUpgradeDataHelper
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoChange
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoF1Change
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoLockStateChange
import com.taltalia.qvfun.publico.ktx.DeviceShadowHelper
import com.taltalia.qvfun.push.mqtt.MqttKeepAliveService
import com.taltalia.qvfun.publico.sdk.DeviceShareManager
import com.taltalia.qvfun.publico.sdk.UserHelper
import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvfun.publico.version.AppVersionManager
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTextUtil
import com.taltalia.qvweb.publico.utils.RxJavaUtils
import com.taltalia.qvweb.report.QvReportManager
import com.taltalia.shadow.QvMqttDeviceShadowMessage
import com.taltalia.shadow.QvShadowHelper
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

@AppLifecycle
class CoreApplication : IApplicationLifecycleCallbacks {

    /**
     * The steps run in order on the calling thread, apart from the delayed ping test and the ping
     * work itself.
     */
    override fun onCreate(context: Context) {
        SDKConfig.AUTH_MANAGER_V2 = true
        // Turns on core and SDK log output; initSDKLog below then decides where the SDK's log
        // lines go.
        LogShown()
        SDKConfig.SUPPORT_AUTO_LAN_CONNECT = true //用于设备连接时是否自动连接到设备内网
        SDKConfig.DEV_MODE = true //是否开启测试服务器
        SDKConfig.SUPPORT_DEVICE_SHADOW = true // 设备影子开关
        // Account-login mode is simply the inverse of the app's no-login mode.
        SDKConfig.isAccountLogin = !AppVariates.isNoLoginMode()
        SDKConfig.SUPPORT_EXPAND_ALARM = false
        SDKConfig.isNotifyEnable = true
        SDKConfig.SUPPORT_CLOUD_DOORBELL = false //关闭门铃功能
        SDKConfig.SUPPORT_PUSH_TOKEN_V2 = true
        // These hooks let the shadow helper start and stop the MQTT keep-alive service, using the
        // context captured here.
        QvShadowHelper.apply {
            onMqttKeepAliveServiceStart = { MqttKeepAliveService.start(context) }
            onMqttKeepAliveServiceStop = { MqttKeepAliveService.stop(context) }
        }

        initSDKLog()
        // The SDK gets its encryption key before the device-password and doorbell listeners below
        // are registered.
        QvOpenSDK.getInstance().setEncryptKey(QvEncryptKeyStoreUtil.get())
        DeviceList.receiveDevPwd() //接收设备密码消息
        DeviceList.receiveCloudDoorbellInfochangeListener() //接收云门铃信息变更消息
        // When the account is deleted, login state, the cached user and local data are cleared
        // before the login screen is opened, so that screen starts logged out.
        QvOpenSDK.getInstance().setOnAccountDeletedListener {
            AppVariates.isLoginSuccess = false
            AppVariates.setUser(null)
            UserHelper.getInstance().clearLocalData()
            RouterCenter.navigationActivity(context, "/account/LoginActivity")
        }

        // Settles the database version for a fresh install. If the stored version is not 1 and no
        // QvFun.db file exists, the version is set to 1. For example, stored 0 with no file
        // becomes 1, while stored 0 with the file present stays 0.
        val flag = SpUtil.getInstance().dbVersion != 1
        if (flag) {
            val file = File(context.dataDir.absolutePath + File.separator + "databases" + File.separator + "QvFun.db")
            val dbIsExists = file.exists()
            LogUtil.i("file exists:$dbIsExists")
            if (!dbIsExists) {
                SpUtil.getInstance().setDBVersion(1)
            }
        }
        // Runs after the version check, so the version is settled before the database is opened.
        initDBflow(context)

        QvReportManager.getInstance().init()

        val appInfo = App.getInstance().appInfo
        //启动App版本更新服务
        AppVersionManager.getInstance().setDebugMode(true)
        // The version service is keyed by the app ID, with the installed versionCode passed as a
        // string.
        AppVersionManager.getInstance().init(App.getInstance(), AppConfig.APP_ID, appInfo.versionCode.toString())
        DeviceShareManager.getInstance().init(App.getContext())
        QvOpenSDK.getInstance().setOnDeviceStatusChangeByShadow(object : QvOpenSDK.OnDeviceStatusChangeByShadowListener {
            // Handles a batch of shadow messages. Each message updates a loaded device, or is
            // stored by uid when the device is missing, and a later message for the same uid
            // replaces the earlier one. One MessageShadowInfoChange event carrying the whole batch
            // is posted afterwards, including messages for missing devices.
            override fun onSubscribe(messages: MutableList<QvMqttDeviceShadowMessage>) {
                messages.forEach {
                    val device = DeviceList.getDevice(it.uid)
                    if (device != null) {
                        it.f1State?.let { state ->
                            device.f1State = state.toInt()
                        }
                        // Lock states are applied one by one in list order.
                        it.lockState?.let { list ->
                            list.forEach { state -> device.setLockState(state) }
                        }
                    } else {
                        LogUtil.i("device is null,save message :${it.uid} ,Thread:${Thread.currentThread().name}")
                        DeviceShadowHelper.deviceShadowInfoMap.put(it.uid, it)
                    }
                }
                EventBus.getDefault().post(MessageShadowInfoChange(true, messages))
            }

            // Handles a single shadow message. Unlike onSubscribe, it posts an event for each
            // field only when the device exists and that field is non-null. A message for an
            // unknown device is stored with no event.
            override fun onChange(message: QvMqttDeviceShadowMessage) {
                val device = DeviceList.getDevice(message.uid)
                if (device != null) {
                    message.f1State?.let {
                        device.f1State = it.toInt()
                        EventBus.getDefault().post(
                            MessageShadowInfoF1Change(
                                uid = message.uid,
                                f1State = message.f1State
                            )
                        )
                    }
                    message.lockState?.let { list ->
                        list.forEach {
                            device.setLockState(it)
                        }
                        // The event gets its own mutable copy of the lock-state list.
                        EventBus.getDefault().post(
                            MessageShadowInfoLockStateChange(
                                uid = message.uid,
                                lockState = list.toMutableList()
                            )
                        )
                    }
                } else {
                    LogUtil.i("device is null,save message :${message.uid} ,Thread:${Thread.currentThread().name}")
                    DeviceShadowHelper.deviceShadowInfoMap.put(message.uid, message)
                }
            }
        })
        // The ping test is opt-in through a saved flag and starts after a delay of 3 in whatever
        // unit RxJavaUtils.Wait uses.
        if (SpUtil.getInstance().isOpenPingTest) {
            RxJavaUtils.Wait(3) { pingTest() }
        }

        AppVersionUpgradeDataHelper.checkUpgradeData()
    }

    override fun onTerminate() {}
    override fun onLowMemory() {}
    override fun onTrimMemory(level: Int) {}

    private fun LogShown() {
        QvCore.getInstance().isLogShown = true
        QvOpenSDK.getInstance().showSDKLog(true)
    }

    /**
     * 将底层SDK的log映射到上层
     */
    private fun initSDKLog() {
        // Bridges the SDK logger to the app's LogUtil. A Throwable is appended to the message
        // through string concatenation, so only its toString appears, and every wtf call is logged
        // at warn level.
        com.taltalia.publico.utils.LogUtil.customLogger = object : com.taltalia.publico.utils.LogUtil.CustomLogger {
            override fun d(tag: String, msg: String) = com.taltalia.qvlib.util.LogUtil.d(tag, msg)
            override fun d(tag: String, msg: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.d(tag, msg + thr)
            override fun e(tag: String, msg: String) = com.taltalia.qvlib.util.LogUtil.e(tag, msg)
            override fun e(tag: String, msg: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.e(tag, msg + thr)
            override fun i(tag: String, msg: String) = com.taltalia.qvlib.util.LogUtil.i(tag, msg)
            override fun i(tag: String, msg: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.i(tag, msg + thr)
            override fun v(tag: String, msg: String) = com.taltalia.qvlib.util.LogUtil.v(tag, msg)
            override fun v(tag: String, msg: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.v(tag, msg + thr)
            override fun w(tag: String, msg: String) = com.taltalia.qvlib.util.LogUtil.w(tag, msg)
            override fun w(tag: String, msg: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.w(tag, msg + thr)
            override fun w(tag: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.w(tag, thr.toString())
            override fun wtf(tag: String, msg: String) = com.taltalia.qvlib.util.LogUtil.w(tag, msg)
            override fun wtf(tag: String, msg: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.w(tag, msg + thr)
            override fun wtf(tag: String, thr: Throwable) = com.taltalia.qvlib.util.LogUtil.w(tag, thr.toString())
        }
        // Sets length limits for text input: usernames are capped at 40, and the password bounds
        // come from AppConst.
        QvTextUtil.USERNAME_MAX_LENGTH = 40
        QvTextUtil.PASSWORD_MAX_LENGTH = AppConst.PASSWORD_MAX_LENGTH
        QvTextUtil.PASSWORD_MIN_LENGTH = AppConst.PASSWORD_MIN_LENGTH
    }

    /**
     * Picks a ping target and pings it every minute. A saved ping address wins. Otherwise the P2P
     * manager's address is split on "/" and the first non-empty segment that starts with a digit
     * is used, with any ":port" removed.
     */
    private fun pingTest() {
        var address = ""
        val sp = SpUtil.getInstance().pingAddress
        if (sp.isNotEmpty()) {
            address = SpUtil.getInstance().pingAddress
        } else {
            val p2pAddress = SDKVariates.getP2PManager().address
            if (TextUtils.isEmpty(p2pAddress)) {
                LogUtil.i("ping test p2p address is null")
                return
            }
            // 取第一个以数字开头的片段作为ping地址，去掉端口
            for (it in p2pAddress!!.split("/")) {
                if (it.isNotEmpty() && it[0] in '0'..'9') {
                    address = if (it.contains(":")) {
                        it.substring(0, it.indexOf(":"))
                    } else {
                        it
                    }
                    break
                }
            }
            LogUtil.i("p2p: $p2pAddress")
        }

        LogUtil.i("ping address: $address")
        // interval emits its first tick at once and then one tick per minute. observeOn moves each
        // tick to the io scheduler, where a new ping is subscribed with the argument 60.
        val interval = Observable.interval(0, 1, TimeUnit.MINUTES)
        interval.observeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(aLong: Long) {
                    QvNetUtil.PingService(address, 60).subscribe()
                }

                // Errors and completion are ignored.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Priority value handed to the lifecycle framework for this callback.
     */
    override fun getPriority() = 10

    /**
     * Registers AppDatabase with DBFlow through SQLCipherHelperImpl as its open helper, then
     * initializes FlowManager. It then checks the integrity of the database named "QvFun". If the
     * check fails, or the lookup or check throws, DatabaseHelper.clearDatabase is called with the
     * context.
     */
    fun initDBflow(context: Context) {
        val dbFlowBuilder = FlowConfig.builder(context)
        val config = DatabaseConfig.Builder(AppDatabase::class.java)
            .openHelper { databaseDefinition, helperListener ->
                SQLCipherHelperImpl(databaseDefinition, helperListener)
            }.build()
        dbFlowBuilder.addDatabaseConfig(config)
        FlowManager.init(dbFlowBuilder.build())
        try {
            if (!FlowManager.getDatabase("QvFun").isDatabaseIntegrityOk()) {
                LogUtil.e("db init fail! clear data")
                DatabaseHelper.clearDatabase(context)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            DatabaseHelper.clearDatabase(context)
        }

    }

}
