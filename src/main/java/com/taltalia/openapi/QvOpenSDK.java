/*
 * Acts as the SDK's single entry point. It is a lazily created singleton that collects
 * configuration through chained setters, checks that configuration in start(), and then brings up
 * the core, push, alarm and network-watch services. Most public methods run an account or device
 * check through checkUser or checkDevice from QvBaseSDK and then forward to mQvAPI for account and
 * device requests or to mQvAlarmAPI for alarm requests. Many of them wrap the caller's listener so
 * that, on success, they can update the shared state in QvVariates, SDKVariates and the
 * QvDeviceBean table. Device add, edit and delete branch on cloud type, local mode and no-login
 * mode, and in compat mode alarm results and deletes are split or merged with
 * SDKVariates.getCompatManager2(). start() reads the fields the setters fill and replaces mQvAPI,
 * so setters only take effect when called before it.
 */
package com.taltalia.openapi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.UserStateDetails;
import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.EapilSDKCallback;
import com.taltalia.cloud.doorbell.QvCloudDoorbellCompatManager;
import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.iot.control.IIotControl;
import com.taltalia.openapi.api.QvAlarmApiInterface;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvAlarmApi;
import com.taltalia.openapi.impl.QvApi;
import com.taltalia.openapi.impl.QvApi2;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.QvDeviceListHelper;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvUserToken;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvAudioDeviceManager;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.Alarm.QvPushHelper;
import com.taltalia.qvweb.Alarm.QvPushServerManager;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvAlarmClientConfigV2Info;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.device.entity.QvAppCallAlarmInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.device.entity.QvSetAppCallAlarmRecordStateInfo;
import com.taltalia.qvweb.login.QvThirdLoginInterface;
import com.taltalia.qvweb.login.QvThirdLoginSpUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.NetUtil;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvAppReportUstRecordManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAddAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceDelAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceUpdateAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.AccountTwoVerifyDataResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetDeviceAreaListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetTwoFactorAuthenticationCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.MultiAccessAccountResp;
import com.taltalia.qvweb.userauth.bean.json.response.OrganizationListResp;
import com.taltalia.qvweb.userauth.bean.json.response.ShareHistoryListResp;
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;
import com.taltalia.shadow.QvShadowHelper;
import com.taltalia.shadow.http.entity.AlarmSystemShadowData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Pair;

public class QvOpenSDK extends QvBaseSDK {

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, and
     * class initialization makes that creation happen once even when several threads race.
     */
    private static class SingletonHolder {
        private static final QvOpenSDK instance = new QvOpenSDK();
    }

    /**
     * Forwarded when QvCore reports that initialization is done. It is set through setInitListener
     * and cleared by sdkRelease.
     */
    private QvCore.InitListener initListener;

    /**
     * Receives every availability change seen by setNetworkWatch, after the SDK has done its own
     * port handling. It may stay null, in which case only the internal handling runs.
     */
    private NetUtil.CallBack networkCallback;
    /**
     * Kept here as well as on mQvAPI so that notifyDeviceInfoChange can report changes made
     * locally, such as IP or HS device edits that never reach the server.
     */
    private OnDeviceInfoChangeListener mDeviceInfoChangeListener;

    /**
     * Values for setPushMode and switchPushMode. They are stored unchanged in
     * SDKVariates.PUSH_TOKEN_TYPE, so any other integer is passed through as well.
     */
    public static final int PUSH_TYPE_GT = 0;
    public static final int PUSH_TYPE_FCM = 1;

    /**
     * Login type values passed to mQvAPI.userLogin. noLoginInit logs in with LOGIN_TYPE_QV.
     */
    public static final int LOGIN_TYPE_QV = 0;
    public static final int LOGIN_TYPE_THIRD = 1;

    /**
     * Server host set by setService. Outside local mode, start() refuses to run while it is empty.
     */
    private String serviceAddress;
    /**
     * -1 means "not set". start() rejects any negative port unless local mode is on, so 0 and
     * higher are accepted.
     */
    private int servicePort = -1;

    /**
     * Image, video and thumbnail paths from setFilePath. start() stops with only a log line if any
     * of the three is empty, and otherwise hands all three to QvCore.initParams.
     */
    private String addressImg;

    private String addressVideo;

    private String addressThumbnailDir;

    /**
     * Filled from the decoded key by setKey or directly by setAppCustomPrams. start() needs id1 to
     * be non-empty and id2 to be 0 or more, and passes both to QvCore.initParams. thirdCreateToken
     * sends id3 with each token request.
     */
    private String id1;
    private int id2 = -1;
    private String id3;
    private String id4;
    /**
     * Raw language list from the last setSupportLanguages call. start() only checks that it is
     * non-empty and throws if it is not.
     */
    private String supportLanguage;

    /**
     * Has three states. Null means no watcher is registered yet, TRUE means the last report was
     * "available", and FALSE means it was "lost". setNetworkWatch uses null to register only once
     * and FALSE to tell a recovery from a repeated "available" report.
     */
    private Boolean isNetworkWatch = null;

    /**
     * Chosen once when the singleton is built. start() replaces it with QvApi2 in non-local mode,
     * so listeners installed through the setOn...Listener methods before start() were given to the
     * instance chosen here.
     */
    private QvApiInterface mQvAPI = SDKConfig.AUTH_MANAGER_V2 ? QvApi2.getInstance() : QvApi.getInstance();
    /**
     * All alarm requests go through this instance for the whole lifetime. It is never reassigned.
     */
    private final QvAlarmApiInterface mQvAlarmAPI = QvAlarmApi.getInstance();

    private QvOpenSDK() {
    }

    /**
     * Returns the one shared instance. Every setting lives on it, so every caller sees the same
     * configuration and caches.
     */
    public static QvOpenSDK getInstance() {
        return SingletonHolder.instance;
    }

    private static String getSdCardPath() {
        boolean exist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return exist ? Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator : null;
    }

    /**
     * Starts the AWS mobile client with the given context. Success and failure are only written to
     * the log, so the caller gets no signal when initialization fails.
     */
    public static void initializeAWSMobileClient(Context context) {
        AWSMobileClient.getInstance().initialize(context,
                new com.amazonaws.mobile.client.Callback<UserStateDetails>() {
                    @Override
                    public void onResult(UserStateDetails details) {
                        LogUtil.e("\u521d\u59cb\u5316\u6210\u529f" + details.toString());
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtil.e("\u521d\u59cb\u5316\u5931\u8d25" + e.getMessage());
                    }
                });
    }

    /***
     * 设置图片、视频及缩略图存储地址
     * @param addressImg
     * @param addressVideo
     * @param addressThumbnailDir
     */
    public QvOpenSDK setFilePath(String addressImg, String addressVideo, String addressThumbnailDir) {
        // Only stores the three paths; nothing is checked or created on disk here. start() later
        // rejects the configuration if any of them is empty.
        this.addressImg = addressImg;
        this.addressVideo = addressVideo;
        this.addressThumbnailDir = addressThumbnailDir;
        return this;
    }

    /***
     * 设置服务地址
     * @param serviceAddress
     * @param servicePort
     */
    public QvOpenSDK setService(String serviceAddress, int servicePort) {
        // Stored for start(), which needs a non-empty address and a port of 0 or more unless local
        // mode is on. Nothing is validated at this point.
        this.serviceAddress = serviceAddress;
        this.servicePort = servicePort;
        return this;
    }

    /***
     * 设置多语言
     * @param supportLanguage: 支持的语言
     * @param defaultLanguage：默认的语言
     */
    public QvOpenSDK setSupportLanguages(String supportLanguage, String defaultLanguage) {
        // Both values are required. An empty one throws at once, so the error surfaces at
        // configuration time instead of in start().
        if (TextUtils.isEmpty(supportLanguage) || TextUtils.isEmpty(defaultLanguage)) {
            throw new IllegalStateException("not init support language," +
                    "please use QvOpenSDK#setSupportLanguages to initialize support languages");
        }
        LogUtil.i("support:" + supportLanguage + " ,default:" + defaultLanguage);
        this.supportLanguage = supportLanguage;
        // The default language is stored in SDKVariates before initSupportLanguages parses the
        // supported list.
        SDKVariates.defaultLanguage = defaultLanguage;
        SDKVariates.initSupportLanguages(supportLanguage);
        return this;
    }

    /***
     * 设置key
     * @param key
     */
    public QvOpenSDK setKey(String key) {
        // An empty key is ignored and id1, id2 and id3 keep their values. If nothing else filled
        // them, start() later fails with "key error".
        if (TextUtils.isEmpty(key)) return this;
        // The key is Base64 text whose UTF-8 decoded form holds '&'-separated fields. For a
        // decoded value "a&7&b" this yields id1 = "a", id2 = 7 and id3 = "b". Fields after the
        // third are ignored.
        String deKey = new String(Base64.decode(key), StandardCharsets.UTF_8);
        String[] strings = deKey.split("&");
        int len = strings.length;
        // Fewer than three fields throws IllegalArgumentException, and no field is changed in that
        // case.
        if (len >= 3) {
            id1 = strings[0];
            // If the second field is not an integer, the error is logged and the method returns.
            // By then id1 has already been replaced, while id2 and id3 keep their old values, so
            // with the initial id2 of -1 start() reports "key error".
            try {
                id2 = Integer.parseInt(strings[1]);
            } catch (Exception e) {
                LogUtil.e(e.toString());
                return this;
            }
            id3 = strings[2];
        } else throw new IllegalArgumentException();
        return this;
    }

    public QvOpenSDK setFishEyeKey(String key){
        return this;
    }

    public QvOpenSDK setCloudDoorbellCompatManager(QvCloudDoorbellCompatManager compatManager){
        // Besides storing the manager, asks QvLocationManager to also query service type 4.
        SDKVariates.setQvCloudDoorbellCompatManager(compatManager);
        QvLocationManager.getInstance().addQueryServiceType(4, true);
        return this;
    }

    /***
     * 设置GT推送或谷歌推送
     * 0:国内GT推送 1:国外谷歌推送
     * @param pushMode
     */
    public QvOpenSDK setPushMode(int pushMode) {
        // Only stores the mode for later use. switchPushMode is the call that changes the mode at
        // run time through QvPushHelper.
        SDKVariates.PUSH_TOKEN_TYPE = pushMode;
        return this;
    }

    public void switchPushMode(int pushMode) {
        QvPushHelper.PushModeSwitch(pushMode);
    }

    public QvOpenSDK setAuthVersionCode(int code){
        // Passes the code to QvCore unchanged.
        QvCore.getInstance().setAuthVersionCode(code);
        return this;
    }

    /***
     * 设置加密的key
     * @param aesKey
     */
    public QvOpenSDK setEncryptKey(byte[] aesKey) {
        // start() throws when EncryptUtil is not initialized and SDKConfig.AES_INIT_BY_SELF is
        // off, and its message points to this method.
        QvCore.getInstance().setAesKey(aesKey);
        return this;
    }

    public QvOpenSDK setIotControl(IIotControl iotControl){
        // A null control is ignored, so any control set earlier stays in place.
        if(iotControl != null) SDKVariates.setIotControl(iotControl);
        return this;
    }

    public QvOpenSDK setLocalMode(boolean localMode) {
        // Read by start(). In local mode the service address is not required, and start() returns
        // right after the QvCore setup.
        SDKVariates.localMode = localMode;
        return this;
    }

    /**
     * 设置是否是直连分享模式
     *
     * @param directShareDevice 是否是直连分享模式
     */
    public QvOpenSDK setLoginDirectShareMode(boolean directShareDevice) {
        // Written into the global SDKConfig, so it affects every later request, not only calls
        // made through this object.
        SDKConfig.DIRECT_SHARE_DEVICE = directShareDevice;
        return this;
    }

    public QvOpenSDK setP2PManager(QvP2PManager p2PManager) {
        // p2PManager must not be null: it is stored and then used at once to attach the connection
        // listener.
        SDKVariates.setP2PManager(p2PManager);
        // On each connection state change, NetworkPortUtil.resetPort reports whether the device's
        // port was reset. When it was and the state is not 1, QvDeviceHelper.onDevicePortReset is
        // posted to the main thread for that uid.
        p2PManager.setDeviceConnectListener((uid, state) -> {
            if(NetworkPortUtil.resetPort(uid, state) && state != 1){
                RxJavaUtils.RunOnMainThread(() -> QvDeviceHelper.getInstance().onDevicePortReset(uid));
            }
        });
        return this;
    }

    public QvOpenSDK setThirdLoginManager(QvThirdLoginInterface qvThirdLoginManager, String loginTag) {
        // Stores the third-party login handler and its tag in SDKVariates for later login calls.
        SDKVariates.setThirdPartyLogin(qvThirdLoginManager, loginTag);
        return this;
    }

    public QvOpenSDK setCompatManager(QvCompatManager compatManager) {
        // Null is ignored, so an earlier manager stays in place. start() calls initSDK on
        // whichever manager SDKVariates returns.
        if (compatManager != null) {
            SDKVariates.setCompatManager(compatManager);
        }
        return this;
    }

    public QvOpenSDK setCompatManager2(QvCompatManager2 compatManager2) {
        // Same rule as setCompatManager: null keeps the manager already held by SDKVariates.
        if(compatManager2 != null) SDKVariates.setCompatManager2(compatManager2);
        return this;
    }

    public QvOpenSDK setOnAccountDeletedListener(OnCheckAccountDeletedListener listener){
        // Installed on the current mQvAPI. start() may later replace that instance, as noted on
        // the field.
        mQvAPI.setCheckAccountDeletedListener(listener);
        return this;
    }

    public QvOpenSDK setOnLicenseUnbindListener(OnCloudDoorbellInfoChangeListener listener){
        mQvAPI.setOnLicenseUnbindListener(listener);
        return this;
    }

    public QvOpenSDK setOnDeviceInfoChangeListener(OnDeviceInfoChangeListener listener){
        // Stored locally for notifyDeviceInfoChange and also handed to mQvAPI for changes the API
        // detects.
        this.mDeviceInfoChangeListener = listener;
        mQvAPI.setDeviceInfoChangeListener(listener);
        return this;
    }

    public void setInitListener(QvCore.InitListener initListener) {
        // Read only when QvCore reports completion, so setting it at any time before that point
        // still delivers the callback.
        this.initListener = initListener;
    }

    public void setNetworkCallback(NetUtil.CallBack networkCallback) {
        // Takes effect on the next network change, because setNetworkWatch reads the field inside
        // its callback each time.
        this.networkCallback = networkCallback;
    }

    public void showSDKLog(boolean show) {
        // Turns SDK logging on or off through QvCore.
        QvCore.getInstance().setLogShown(show);
    }

    /**
     * Checks the configuration, then starts the services in a fixed order. The service, path and
     * key checks only log and return, so the caller gets no callback and the SDK stays unstarted.
     * The language and encryption checks throw IllegalStateException instead. QvCore.initParams
     * always runs before QvCore.start, and the alarm core, device shadow, network watch, compat
     * manager init and initData only run in non-local mode.
     */
    public void start(Application applicationContext) {
        if (!SDKVariates.localMode && (TextUtils.isEmpty(serviceAddress) || servicePort < 0)) {
            LogUtil.e("service info error!");
            return;
        }

        if (TextUtils.isEmpty(addressImg)
                || TextUtils.isEmpty(addressVideo)
                || TextUtils.isEmpty(addressThumbnailDir)) {
            LogUtil.e("address is null!");
            return;
        }

        if (TextUtils.isEmpty(id1) || id2 < 0) {
            LogUtil.e("key error!");
            return;
        }

        if(TextUtils.isEmpty(supportLanguage)){
            throw new IllegalStateException("not init support language," +
                    "please use QvOpenSDK#setSupportLanguages to initialize support languages");
        }

        if(!EncryptUtil.isIsInit()) {
            if(!SDKConfig.AES_INIT_BY_SELF){
                throw new IllegalStateException("encrypt util is not initialized," +
                        " please use QvOpenSDK#setEncryptKey to initialize encrypt util");
            }else {
                // When the SDK initializes AES itself, a missing key is not an error. The
                // application context is stored in SDKVariates before EncryptUtil.initAes runs.
                SDKVariates.applicationContext = applicationContext;
                EncryptUtil.initAes();
            }
        }

        // The push server and usage-record managers are set up in both local and cloud mode,
        // before the mode split below.
        QvPushServerManager.getInstance().init();

        QvAppReportUstRecordManager.getInstance().init();

        // When SDKConfig.SSO_ENABLE is set, service type 10 is also added to the location queries.
        if(SDKConfig.SSO_ENABLE) QvLocationManager.getInstance().addQueryServiceType(10, true);

        QvCore.getInstance().initParams(applicationContext, serviceAddress, servicePort, id1, id2, addressImg, addressVideo, addressThumbnailDir);
        // Local mode ends here. QvCore is started only when P2P_LOCAL_MODE is off, and nothing
        // below runs, including initData. The init listener is therefore never hooked to QvCore in
        // this mode.
        if (SDKVariates.localMode) {
            if (!SDKConfig.P2P_LOCAL_MODE) {
                QvCore.getInstance().start();
            }
            return;
        }

        QvDevicePreConnectHelper.getInstance().init();

        // Cloud mode always switches to the V2 auth manager. This overrides both
        // SDKConfig.AUTH_MANAGER_V2 and the instance picked when the singleton was built.
        SDKConfig.AUTH_MANAGER_V2 = true;
        mQvAPI = QvApi2.getInstance();

        // The alarm core is configured with the CID from SDKVariates, the unique id from DataUtils
        // for this context and the notification language, all before QvCore.start.
        QvAlarmCore.getInstance().initParams(
                SDKVariates.CID,
                3,
                DataUtils.getUniqueId(applicationContext),
                QvLanguageUtil.initMsgNotifyLang()
        );
        if(SDKConfig.SUPPORT_DEVICE_SHADOW) QvShadowHelper.INSTANCE.init();

        QvCore.getInstance().start();

        // Registered after QvCore.start. setNetworkWatch returns at once on later calls, so
        // calling start() again does not add a second watcher.
        setNetworkWatch(applicationContext);

        if(SDKConfig.SUPPORT_AUTO_LAN_CONNECT){
            // Sets the LAN search time to 5 at startup. The network watcher raises it to 8 after a
            // reconnect.
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        }

        // Runs only when id4 is non-empty. Every callback method is empty, so events from the
        // render SDK are not acted on here.
        if (!TextUtils.isEmpty(id4)) {
            EapilRenderSDK.getInstace().initEapilRenderSDK(
                    applicationContext,
                    id4,
                    new EapilSDKCallback() {
                        @Override
                        public void onAppKeyExpired() {
                        }

                        @Override
                        public void onAuthFailed() {
                        }

                        @Override
                        public void onAuthSuccess() {
                        }

                        @Override
                        public void onAutoCalSuccess(String s) {
                        }

                        @Override
                        public void onAutoCallFailed() {

                        }

                        @Override
                        public void onLoadTemplateFailed() {
                        }

                        @Override
                        public void onLoadTemplateSuccess() {
                        }

                        @Override
                        public void onMarkerPicCallback(Bitmap bitmap) {
                        }

                        @Override
                        public void onRenderFirstFrameSuccess() {
                        }

                        @Override
                        public void onSaveFileSuccess() {
                        }

                        @Override
                        public void onSaveFileSuccessWithBitmap(Bitmap bitmap) {

                        }
                    });
        }
        // Initializes whichever compat manager SDKVariates returns, then starts the cache load and
        // hooks the init listener.
        SDKVariates.getCompatManager().initSDK();
        initData();

        // In no-login mode with push token V2 enabled, QvPushHelper.refreshToken("0") is called.
        // This happens only while no no-login account is stored, the CID is known and
        // isNoLoginModeAndNoUserNamePushToken is still false.
        if (SDKConfig.SUPPORT_PUSH_TOKEN_V2 && SDKConfig.isNoLoginMode()
                && !SDKVariates.isNoLoginModeAndNoUserNamePushToken
                && !TextUtils.isEmpty(SDKVariates.CID)
                && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            LogUtil.i("no login mode push token1");
            QvPushHelper.refreshToken("0");
        }
    }

    /**
     * 监听网络状态，网络恢复时重置端口服务，断开时清理端口
     */
    private void setNetworkWatch(Context context) {
        // Registers with NetUtil at most once per process. The field is non-null from here on and
        // is never reset to null.
        if (isNetworkWatch != null) {
            return;
        }
        // Starting at TRUE means the first "available" report is not treated as a recovery, so the
        // port server is not reset at startup.
        isNetworkWatch = Boolean.TRUE;
        LogUtil.i("setNetworkWatch");
        NetUtil.bindNetState(context, available -> {
            LogUtil.i("network state: " + available);
            if (available) {
                // Only a change from lost to available resets the native port server, raises the
                // LAN search time to 8 and resets the device MTU values. Repeated "available"
                // reports do nothing extra. The work is handed to RxJavaUtils.Wait with a delay of
                // 0 instead of running inside the callback.
                if (!isNetworkWatch) {
                    RxJavaUtils.Wait(0, () -> {
                        LogUtil.i("ResetNetPortServer");
                        QvJniApi.ResetNetPortServer();
                        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
                            QvOnlineDeviceHelper.getInstance().setLanSearchTime(8);
                        }
                        QvVariates.resetDeviceMTU();
                    });
                }
                isNetworkWatch = Boolean.TRUE;
            } else {
                // On loss, P2P managers reporting version 1 also delete every port, and then all
                // ports are cleared for every version.
                isNetworkWatch = Boolean.FALSE;
                if (SDKVariates.getP2PManager().getVersion() == 1) {
                    NetworkPortUtil.deleteAllPort();
                }
                NetworkPortUtil.clearAllPort();
            }
            // The checked-IP-device list is cleared on every change in either direction, before
            // the app's own callback runs.
            SDKVariates.clearCheckedIpDevUidList();
            if (networkCallback != null) {
                networkCallback.isAvailable(available);
            }
        });
    }

    private void initData() {
        LogUtil.i("initData");
        // QvVariates.initCache runs on an IO thread, and completion or errors are only logged on
        // the main thread. Nothing waits for it, so start() returns before the cache is loaded.
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            QvVariates.initCache();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("data init complete");
                    }
                });

        // A one-shot hook: it removes itself from QvCore before forwarding, so a later completion
        // report from QvCore is not forwarded again. initListener is read at that moment, so a
        // later setInitListener or sdkRelease call is respected.
        QvCore.getInstance().setInitListener(() -> {
            QvCore.getInstance().setInitListener(null);
            if (initListener != null) {
                initListener.onComplete();
            }
        });
    }

    /**
     * 免登录模式初始化：本地没有免登录账号时只查询服务地址，否则使用本地保存的免登录账号登录
     */
    public void noLoginInit(SimpleLoadListener listener) {
        // With no stored no-login account, only the service address is queried and 0 is reported
        // at once. Otherwise the stored account and password log in, and the server's result code
        // is passed on.
        checkUser(listener, (qu) -> {
            String noLoginId = SpUtil.getInstance().getNoLoginUserName();
            String noLoginPwd = SpUtil.getInstance().getNoLoginPassword();
            if (TextUtils.isEmpty(noLoginId)) {
                SDKVariates.getCompatManager().queryAddress();
                listener.onResult(0);
            } else {
                mQvAPI.userLogin(noLoginId, noLoginPwd, LOGIN_TYPE_QV,
                        (result -> {
                            LogUtil.i("no login ret = " + result.getCode());
                            listener.onResult(result.getCode());
                        }));
            }
        }, false, 1);
    }

    /***
     * 根据手机注册账号
     * @param phoneNumber
     * @param password
     * @param verifyCode
     */
    public void accountRegisterByPhoneNum(String phoneNumber, String password, String verifyCode, SimpleLoadListener listener) {
        accountRegisterByPhoneNum(phoneNumber, password, verifyCode, null, listener);
    }

    /***
     * 根据手机注册账号
     * @param phoneNumber
     * @param password
     * @param verifyCode
     * @param appTemplateId 应用相关注册模版ID
     */
    public void accountRegisterByPhoneNum(String phoneNumber, String password, String verifyCode, Integer appTemplateId, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.accountRegisterByPhoneNum(phoneNumber, password, verifyCode, appTemplateId, listener), false, 0, 3);
    }

    /***
     * 根据邮箱注册账号
     * @param email
     * @param password
     */
    public void accountRegisterByEmail(String email, String password, SimpleLoadListener listener) {
        // Forwards with an empty nick, and the next overload also leaves the verify code empty.
        accountRegisterByEmail(email, password, "", listener);
    }

    /***
     * 根据邮箱注册账号
     * @param email
     * @param password
     * @param nick
     */
    public void accountRegisterByEmail(String email, String password, String nick, SimpleLoadListener listener) {
        // Keeps the nick and sends an empty verify code, which selects registration type 0 in the
        // final overload.
        accountRegisterByEmail(email, password, "", nick, null, listener);
    }

    /***
     * 根据邮箱注册账号
     * @param email
     * @param password
     * @param nick
     * @param appTemplateId 应用相关注册模版ID
     */
    public void accountRegisterByEmail(String email, String password, String nick, Integer appTemplateId,
                                       SimpleLoadListener listener) {
        accountRegisterByEmail(email, password, "", nick, appTemplateId, listener);
    }

    /***
     * 根据邮箱注册账号
     * @param email
     * @param password
     * @param verifyCode
     * @param nick
     */
    public void accountRegisterByEmail(String email, String password, String verifyCode, String nick, SimpleLoadListener listener) {
        accountRegisterByEmail(email, password, verifyCode, nick, null, listener);
    }

    /***
     * 根据邮箱注册账号
     * @param email
     * @param password
     * @param verifyCode
     * @param nick
     * @param appTemplateId 应用相关注册模版ID
     */
    public void accountRegisterByEmail(String email, String password, String verifyCode, String nick,
                                       Integer appTemplateId, SimpleLoadListener listener) {
        // An empty verify code sends type 0 and a non-empty one sends type 2. The same request
        // therefore covers registration with and without an email code.
        checkUser(listener, (qu) ->
                mQvAPI.accountRegisterByEmail(TextUtils.isEmpty(verifyCode) ? 0 : 2,
                        email, password, verifyCode, nick, appTemplateId, listener), false, 0, 3);
    }

    /**
     * 首次注册获取手机验证码
     */
    public void accountRegisterSendVerifyCode(String phoneNumber, SimpleLoadListener listener) {
        // The two send-code calls share one request and differ only in the channel tag:
        // "auth-mobile" here and "auth-email" for email.
        checkUser(listener, (qu) -> mQvAPI.accountRegisterSend(phoneNumber, "auth-mobile", listener), false, 0, 3);
    }

    /**
     * 首次注册获取邮箱验证码
     */
    public void accountRegisterSendEmailVerifyCode(String email, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.accountRegisterSend(email, "auth-email", listener), false, 0, 3);
    }

    /**
     * 注销账号
     */
    public void accountUnregister(String verifyCode, SimpleLoadListener listener) {
        // Device shadow updates stop only after a successful unregister. The result code reaches
        // the listener either way.
        checkUser(listener, (qu) -> mQvAPI.accountUnregister(verifyCode, code -> {
            if (code == 0) {
                QvShadowHelper.INSTANCE.stopDeviceShadow();
            }
            listener.onResult(code);
        }), false, 0, 3);
    }

    /**
     * 注销账号获取验证码
     *
     * @param byPhone true：手机验证码；false：邮箱验证码
     */
    public void accountUnregisterSendVerifyCode(boolean byPhone, SimpleLoadListener listener) {
        // byPhone picks one of the two channel tags also used by the registration send-code calls.
        checkUser(listener, (qu) -> mQvAPI.accountUnregisterSend(byPhone ? "auth-mobile" : "auth-email", listener),
                false, 0, 3);
    }

    /***
     * 绑定设备
     * @param devId
     * @param devName
     * @param password
     */
    public void bindDevice(String devId, String devName, String password, LoadListener<QvDevice> listener) {
        // Binds with an empty reset code.
        bindDevice(devId, devName, password, "", listener);
    }

    /***
     * 绑定设备
     * @param devId
     * @param devName
     * @param password
     * @param resetCode
     */
    public void bindDevice(String devId, String devName, String password, String resetCode, LoadListener<QvDevice> listener) {
        // On success the returned device is marked as cloud type 1 and not shared, added to the
        // in-memory list and subscribed for shadow updates before the listener runs, so getDevice
        // already finds it inside the callback. A failure is passed on unchanged.
        mQvAPI.bindDevice(devId, devName, password, resetCode, result -> {
            if (result.getCode() == 0) {
                QvDevice device = result.getResult();
                device.setCloudType(1);
                device.setFromShare(0);
                QvVariates.addDevice(device);
                QvShadowHelper.INSTANCE.subscribeDeviceShadow(device);
            }
            listener.onResult(result);
        });

    }

    /***
     * 获取设备自定义密码
     * @param devId
     */
    public void getDeviceDynamicPwd(String devId, SimpleLoadListener listener) {
        mQvAPI.getDeviceDynamicPwd(devId, listener);
    }

    public void getDeviceDynamicPwd(String devId, int channel, SimpleLoadListener listener) {
        mQvAPI.getDeviceDynamicPwd(devId, channel, listener);
    }

    /**
     * 查询告警列表
     * @param devId 设备ID
     * @param pageNumber 页码
     * @param pageOrderType 页大小
     * @param fromTime 开始时间
     * @param endTime 结束时间
     * @param listener
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String fromTime, String endTime, LoadListener<QvAlarmMsg> listener) {
        // Routes to the overload that takes devName and alarmType, passing null for both, so
        // compat merging applies.
        getAlarmList(tenantId, pageNumber, pageOrderType, devId, null, null, fromTime, endTime, listener);
    }

    /**
     * 查询告警列表
     * @param devId 设备ID
     * @param pageNumber 页码
     * @param pageOrderType 页大小
     * @param fromTime 开始时间
     * @param endTime 结束时间
     * @param currentRole 当前登录账号角色
     * @param listener
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String fromTime,
                             String endTime, Integer currentRole, LoadListener<QvAlarmMsg> listener) {
        // Routes to the currentRole overload with a null device name, so compat merging applies.
        getAlarmList(tenantId, pageNumber, pageOrderType, devId, null, fromTime, endTime, currentRole, listener);
    }

    /**
     * 查询告警列表，兼容模式下合并兼容设备的告警
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String devName,
                             String fromTime, String endTime, Integer currentRole, LoadListener<QvAlarmMsg> listener) {
        // The wrapper is given both to checkUser and to the alarm request, so whatever either
        // reports goes through this branch. In compat mode a success is merged with the compat
        // manager's alarms, and that manager answers the caller. Outside compat mode, or for codes
        // other than 0 and -10014, the result goes straight through.
        LoadListener<QvAlarmMsg> alarmListener = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result.retSuccess()) {
                    SDKVariates.getCompatManager2().handleAlarmList(tenantId, pageNumber, pageOrderType, devId,
                            fromTime, endTime, result.getResult(), listener);
                    return;
                }
                // 云端返回-10014时按空列表处理
                if (result.getCode() == -10014) {
                    QvAlarmMsg msg = new QvAlarmMsg();
                    msg.setList(new ArrayList<>());
                    msg.setMaxId("1");
                    SDKVariates.getCompatManager2().handleAlarmList(tenantId, pageNumber, pageOrderType, devId,
                            fromTime, endTime, msg, listener);
                    return;
                }
            }
            listener.onResult(result);
        };
        checkUser(alarmListener, (qu) -> mQvAlarmAPI.getAlarmList(tenantId, pageNumber, pageOrderType, devId, devName,
                fromTime, endTime, currentRole, alarmListener));
    }

    /**
     * 查询告警列表，兼容模式下合并兼容设备的告警
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String devName,
                             String alarmType, String fromTime, String endTime, LoadListener<QvAlarmMsg> listener) {
        // Same compat merging as the currentRole overload, but the request carries alarmType and
        // no role.
        LoadListener<QvAlarmMsg> alarmListener = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result.retSuccess()) {
                    SDKVariates.getCompatManager2().handleAlarmList(tenantId, pageNumber, pageOrderType, devId,
                            fromTime, endTime, result.getResult(), listener);
                    return;
                }
                // 云端返回-10014时按空列表处理
                if (result.getCode() == -10014) {
                    QvAlarmMsg msg = new QvAlarmMsg();
                    msg.setList(new ArrayList<>());
                    msg.setMaxId("1");
                    SDKVariates.getCompatManager2().handleAlarmList(tenantId, pageNumber, pageOrderType, devId,
                            fromTime, endTime, msg, listener);
                    return;
                }
            }
            listener.onResult(result);
        };
        checkUser(alarmListener, (qu) -> mQvAlarmAPI.getAlarmList(tenantId, pageNumber, pageOrderType, devId, devName,
                alarmType, fromTime, endTime, alarmListener));
    }

    /**
     * 查询告警列表
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String fromTime,
                             String endTime, List<String> filter, String devName, LoadListener<QvAlarmMsg> listener) {
        // Forwards with a null role. This overload family has no compat step, so alarms held by
        // the compat manager are not merged in.
        getAlarmList(tenantId, pageNumber, pageOrderType, devId, fromTime, endTime, filter, devName, null, listener);
    }

    /**
     * 查询告警列表
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String fromTime,
                             String endTime, List<String> filter, String devName, Integer currentRole,
                             LoadListener<QvAlarmMsg> listener) {
        // Results go straight to the caller. Unlike the devName overloads above, no compat merge
        // is applied.
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmList(tenantId, pageNumber, pageOrderType, devId, fromTime,
                endTime, filter, devName, currentRole, listener));
    }

    /**
     * 查询告警列表
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, List<String> devIdList,
                             List<String> filter, String fromTime, String endTime, Integer currentRole,
                             LoadListener<QvAlarmMsg> listener) {
        // Queries several devices at once, with no compat merge.
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmList(tenantId, pageNumber, pageOrderType, devIdList, filter,
                fromTime, endTime, currentRole, listener));
    }

    /**
     * 查询告警列表
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, List<String> devIdList,
                             List<String> filter, String fromTime, String endTime, LoadListener<QvAlarmMsg> listener) {
        // Same as the multi-device query but without a role.
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmList(tenantId, pageNumber, pageOrderType, devIdList, filter,
                fromTime, endTime, listener));
    }

    /**
     * 查询告警列表
     */
    public void getAlarmList(String tenantId, int pageNumber, int pageOrderType, List<String> devIdList,
                             List<String> filter, String fromTime, String endTime, Integer currentRole,
                             List<String> chList, LoadListener<QvAlarmMsg> listener) {
        // Adds a channel list to the multi-device query. There is still no compat merge.
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmList(tenantId, pageNumber, pageOrderType, devIdList, filter,
                fromTime, endTime, currentRole, chList, listener));
    }

    /**
     * 查询告警列表
     *
     * @param alarmListQueryReqContent 告警查询实体类
     * @param listener
     */
    public void getAlarmList(AlarmListQueryReqContent alarmListQueryReqContent, LoadListener<QvAlarmMsg> listener) {
        // Takes a prebuilt request object and applies no compat merge.
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmList(alarmListQueryReqContent, listener));
    }

    /***
     * 账号退出
     */
    public void loginOut(SimpleLoadListener listener) {
        // In no-login mode without a stored account, nothing is sent: local login data is cleared
        // and 0 is reported at once.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            clearLoginInfo();
            listener.onResult(0);
            return;
        }

        // Local state is cleared only when the server answers 0, so a failed logout keeps the
        // cached user and devices.
        checkUser(listener, (qu) -> mQvAPI.loginOUt(code -> {
            if (code == 0) {
                clearLoginInfo();
            }
            listener.onResult(code);
        }), false);
    }

    public void userLogout(SimpleLoadListener listener) {
        // Unlike loginOut, this never clears local login data, even when the server answers 0.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            listener.onResult(0);
            return;
        }
        checkUser(listener, (qu) -> mQvAPI.userLogout(listener), false);
    }


    /**
     * 清空所有登陆相关的信息
     */
    private void clearLoginInfo() {
        // Clears both user holders, then the caches, the checked device list, the user helper's
        // state, the queued device state queries and the device SDK data. Last, it clears the
        // third-party login record and marks the next login as a plain account login.
        QvUserAuthCore.getInstance().cleanQvUser();
        QvAuthManager.getInstance().cleanQvUser();
        QvVariates.cleanAll();
        SDKVariates.clearCheckedDevUidList();
        QvUserHelper.getInstance().setLogoutRet();
        QvCore.getInstance().clearDevStateQuery();
        QvDeviceSDK.getInstance().clean();
        clearThirdLoginInfo();
    }

    public void thirdSetToken(String thirdToken, String nick, String pwd, LoadListener<QvUser> listener) {
        // The third-party token's bytes in the platform default charset are Base64-encoded and
        // used as the account id with login type 0. An empty token, nick or password yields -10004
        // without a request.
        checkUser(listener, (qu) -> {
            if (!TextUtils.isEmpty(thirdToken) && !TextUtils.isEmpty(nick) && !TextUtils.isEmpty(pwd)) {
                mQvAPI.userLogin(
                        Base64.encode(thirdToken.getBytes()),
                        pwd,
                        0,
                        listener);
            } else {
                listener.onResult(new QvResult<>(-10004));
            }
        }, 2);
    }

    public void thirdCreateToken(String tokenPrefix, LoadListener<QvUserToken> listener) {
        checkUser(listener, (qu) -> {
            if (TextUtils.isEmpty(tokenPrefix)) {
                listener.onResult(new QvResult<>(-10004));
                return;
            }
            // A fresh UUID identifies this request. On success it is returned inside QvUserToken
            // together with the server token and the given prefix. A failure returns only the
            // code. id3 comes from setKey or setAppCustomPrams.
            String requestId = UUID.randomUUID().toString();
            mQvAPI.thirdCreateToken(id3, Base64.encode(tokenPrefix.getBytes()), requestId, ret -> {
                if (ret.getCode() == 0) {
                    QvResult<QvUserToken> result = new QvResult<>(ret.getCode());
                    result.setResult(new QvUserToken(ret.getResult(), requestId, tokenPrefix));
                    listener.onResult(result);
                } else {
                    listener.onResult(new QvResult<>(ret.getCode()));
                }
            });
        }, false, 2);
    }

    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content, LoadListener<GetTwoFactorAuthenticationCodeResp> listener) {
        // Direct pass-through with no user check. The other two-factor and MFA calls below do the
        // same, except upgradeGuestAccount and getTwoVerifyAccountData.
        mQvAPI.getTwoFactorAuthenticationCode(content, listener);
    }

    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content, SimpleLoadListener listener) {
        mQvAPI.setTwoFactorAuthenticationInfo(content, listener);
    }

    public void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener) {
        mQvAPI.setGoogleMfaInfo(content, listener);
    }

    public void googleMfaChangeState(int state, LoadListener<GoogleMfaChangeStateResp> listener) {
        mQvAPI.googleMfaChangeState(state, listener);
    }

    public void visitorRegisterAccount(String deviceId, LoadListener<ApplyVisitorAccountResp> listener) {
        mQvAPI.visitorRegisterAccount(deviceId, listener);
    }

    public void upgradeGuestAccount(UpgradeGuestAccountContent content, LoadListener<String> listener) {
        // Runs through checkUser first, unlike most of the neighbouring two-factor calls.
        checkUser(listener, (qu) -> mQvAPI.upgradeGuestAccount(content, listener), false, 1);
    }

    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content, LoadListener<GoogleMfaCodeResp> listener) {
        mQvAPI.updateTwoFactorAuthenticationInfo(content, listener);
    }

    public void getOrganizationList(LoadListener<OrganizationListResp> listener) {
        mQvAPI.getOrganizationList(listener);
    }

    public void getMultiAccessAccountList(int page, int sizeOfPage, LoadListener<MultiAccessAccountResp> listener) {
        mQvAPI.getMultiAccessAccountList(page, sizeOfPage, listener);
    }

    public void kickoutMultiAccessAccount(String accountId, List<Integer> channelNoList, int type, SimpleLoadListener listener) {
        mQvAPI.kickoutMultiAccessAccount(accountId, channelNoList, type, listener);
    }

    public void getResetGoogleMfaCode(String keyId, String keyPwd, SimpleLoadListener listener) {
        mQvAPI.getResetGoogleMfaCode(keyId, keyPwd, listener);
    }

    public void setResetGoogleMfaCode(String keyId, String verifyCode, LoadListener<GoogleMfaCodeResp> listener) {
        mQvAPI.setResetGoogleMfaCode(keyId, verifyCode, listener);
    }

    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener) {
        checkUser(listener, (qu) -> mQvAPI.getTwoVerifyAccountData(listener));
    }

    /***
     * 用户登录
     * @param accountId 帐号id
     * @param accountPwd 密码
     */
    public void userLogin(String accountId, String accountPwd, LoadListener<QvUser> listener) {
        // Uses login type 0 and a null third-party tag, which clears any tag stored by an earlier
        // login.
        userLogin(accountId, accountPwd, 0, null, listener);
    }

    public void userLogin(String accountId, String accountPwd, int loginType, String thirdPartyAcountTag, LoadListener<QvUser> listener) {
        // The tag is stored globally before the check runs, so it stays set even if the login then
        // fails.
        SDKVariates.thirdPartyAccountTag = thirdPartyAcountTag;
        checkUser(listener, (qu) -> mQvAPI.userLogin(accountId, accountPwd, loginType, listener),
                false, 0, 3);
    }

    /***
     * 用户MFA登录
     * @param accountId 帐号id
     * @param accountPwd 密码
     */
    public void userMfaLogin(String accountId, String accountPwd, int twoFaType, int mfaType, String thirdPartyAcountTag, LoadListener<QvUser> listener) {
        // As in userLogin, the tag is stored before the request and kept whatever the result.
        SDKVariates.thirdPartyAccountTag = thirdPartyAcountTag;
        checkUser(listener, (qu) -> mQvAPI.userMfaLogin(accountId, accountPwd, twoFaType, mfaType, listener),
                false, 0, 3);
    }

    /***
     * 根据网页登陆token登录请求
     * @param id    账号本身id
     * @param token 登陆token
     */
    public void authorizeTokenLogin(String id, String token, LoadListener<QvUser> listener) {
        checkUser(listener, (qu) -> mQvAPI.authorizeTokenLogin(id, token, listener), false, 0, 3);
    }

    /***
     * 查询设备在线状态
     * @param uId
     */
    public void getDeviceOnlineStatus(String uId, SimpleLoadListener listener) {
        mQvAPI.getDeviceOnlineStatus(uId, listener);
    }

    public int getDeviceOnlineStatusDirect(String uId) {
        // Synchronous variant that returns the state mQvAPI reports, with no callback.
        return mQvAPI.getDeviceOnlineStatusDirect(uId);
    }

    /***
     * 获取设备的绑定状态
     * @param uId
     */
    public void getDeviceBindStatus(String uId, LoadListener<Integer> listener) {
        // Same as passing needCheckShare = false.
        getDeviceBindStatus(uId, false, listener);
    }

    /***
     * 获取设备的绑定状态，达到绑定上限返回1，否则返回0
     * @param uId
     * @param needCheckShare
     */
    public void getDeviceBindStatus(String uId, boolean needCheckShare, LoadListener<Integer> listener) {
        // Reduces the bind info to one number: 1 when the device has reached its bind upper limit
        // and 0 otherwise. For example, info whose isUpperLimit() is true gives QvResult(1). A
        // failure keeps only its code.
        getDeviceBindStatusEx(uId, needCheckShare, result -> {
            if (result.retSuccess()) {
                listener.onResult(new QvResult<>(Integer.valueOf(result.getResult().isUpperLimit() ? 1 : 0)));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    /***
     * 获取设备的绑定状态
     * @param devId
     * @param needCheckShare
     */
    public void getDeviceBindStatusEx(String devId, boolean needCheckShare, LoadListener<QvDeviceBindInfo> listener) {
        // needCheckShare true sends 2 and false sends 1 to the integer overload.
        getDeviceBindStatusEx(devId, needCheckShare ? 2 : 1, listener);
    }

    /***
     * 获取设备的绑定状态，免登录模式下直接返回未绑定
     */
    public void getDeviceBindStatusEx(String devId, int extendsParam, LoadListener<QvDeviceBindInfo> listener) {
        // No-login mode answers locally with code 0 and a fixed QvDeviceBindInfo, so no request is
        // made.
        if (SDKConfig.isNoLoginMode()) {
            listener.onResult(new QvResult<>(0, new QvDeviceBindInfo(false, 0, 1, false)));
            return;
        }
        mQvAPI.getDeviceBindStatus(devId, extendsParam, listener);
    }

    public void getDeviceStatusByShadow(String keyId, LoadListener<QvMqttDeviceShadowMessage> listener) {
        QvShadowHelper.INSTANCE.getDeviceShadowInfo(keyId, listener);
    }

    public void getDeviceStatusByShadow(String keyId, List<String> channelNos, LoadListener<AlarmSystemShadowData> listener) {
        QvShadowHelper.INSTANCE.getDeviceShadowInfo(keyId, channelNos, listener);
    }

    public void setOnDeviceStatusChangeByShadow(@NonNull OnDeviceStatusChangeByShadowListener listener){
        // The shadow helper takes Kotlin-style functions, hence the explicit return null after
        // each call. setOnSupportAlarmSystemDeviceStatusChangeByShadow sets these same two hooks
        // as well.
        QvShadowHelper.INSTANCE.setOnDeviceShadowStateChange(v -> {
            listener.onChange(v);
            return null;
        });
        QvShadowHelper.INSTANCE.setOnDeviceShadowSubscribe(v -> {
            listener.onSubscribe(v);
            return null;
        });
    }

    public void setOnSupportAlarmSystemDeviceStatusChangeByShadow(@NonNull OnSupportAlarmSystemDeviceStatusChangeByShadowListener listener){
        QvShadowHelper.INSTANCE.setOnDeviceShadowStateChange(v -> {
            listener.onChange(v);
            return null;
        });
        QvShadowHelper.INSTANCE.setOnDeviceShadowSubscribe(v -> {
            listener.onSubscribe(v);
            return null;
        });
        // The three alarm-system hooks are set only by this variant. Its first two hooks are the
        // same ones the plain shadow listener uses.
        QvShadowHelper.INSTANCE.setOnAlarmSystemDeviceShadowSubscribe(v -> {
            listener.onSubscribeAlarmSystemDevice(v);
            return null;
        });
        QvShadowHelper.INSTANCE.setOnAlarmSystemDeviceShadowChangeSubscribe(v -> {
            listener.onSubscribeAlarmSystemDeviceChange(v);
            return null;
        });
        QvShadowHelper.INSTANCE.setOnAlarmSystemPGMListStatusChange(v -> {
            listener.onSubscribeAlarmSystemDeviceStatusChange(v);
            return null;
        });
    }

    /***
     * 重置密码，根据手机验证码
     * @param phoneNum
     * @param newPassword
     * @param verifyCode
     */
    public void resetPasswordByPhoneNumVerify(String phoneNum, String newPassword, String verifyCode, SimpleLoadListener listener) {
        // Type 0 marks phone verification. The email variant sends type 1 to the same request.
        checkUser(listener, (qu) -> mQvAPI.resetPasswordBySendCodeVerify(0, phoneNum, newPassword, verifyCode, listener),
                false, 0, 3);
    }

    /***
     * 重置密码，根据邮箱和邮箱验证码
     * @param email
     * @param newPassword
     * @param verifyCode
     */
    public void resetPasswordSendByEmailVerify(String email, String newPassword, String verifyCode, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.resetPasswordBySendCodeVerify(1, email, newPassword, verifyCode, listener),
                false, 0, 3);
    }

    /***
     * 根据手机号发送重置密码验证码
     * @param phoneNum
     */
    public void resetPasswordSendByPhoneNum(String phoneNum, SimpleLoadListener listener) {
        // Type 0 sends the code by phone. resetPasswordSendByEmailVerifyCode uses type 1, while
        // resetPasswordSendByEmail uses a separate email request.
        checkUser(listener, (qu) -> mQvAPI.resetPasswordBySendCode(0, phoneNum, listener),
                false, 0, 3);
    }

    /***
     * 根据邮箱发送重置密码
     * @param email
     */
    public void resetPasswordSendByEmail(String email, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.resetPasswordSendByEmail(email, listener),
                false, 0, 3);
    }

    /***
     * 根据邮箱发送重置密码的邮箱验证码
     * @param email
     */
    public void resetPasswordSendByEmailVerifyCode(String email, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.resetPasswordBySendCode(1, email, listener),
                false, 0, 3);
    }

    public void setUpdateToken(boolean isUpate, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setUpdateToken(isUpate, listener));
    }

    /***
     * 获取未读告警记录
     * @param type
     * @param currentRole
     */
    public void getDeviceUnreadRecord(int type, Integer currentRole, LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.getDeviceUnreadRecord(type, currentRole, listener));
    }

    /**
     * 删除全部告警信息
     */
    public void deleteAllAlarmRecord(SimpleLoadListener listener) {
        // Uses an empty tenant and an empty time range, and the next overload adds a null device
        // id and message id.
        deleteAllAlarmRecord("", "", "", listener);
    }

    /**
     * 删除全部告警信息
     *
     * @param tenandId
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public void deleteAllAlarmRecord(String tenandId, String beginTime, String endTime,
                                     SimpleLoadListener simpleLoadListener) {
        deleteAllAlarmRecord(tenandId, null, null, beginTime, endTime, simpleLoadListener);
    }

    /**
     * 删除全部告警信息，兼容模式下同时删除兼容设备的告警
     *
     * @param tenandId
     * @param deviceUuid
     * @param messageId
     * @param beginTime  开始时间
     * @param endTime    结束时间
     */
    public void deleteAllAlarmRecord(String tenandId, String deviceUuid, String messageId, String beginTime,
                                     String endTime, SimpleLoadListener simpleLoadListener) {
        // In compat mode, any code other than 0 or -10014 ends the call. Otherwise the compat
        // manager deletes its alarms and its result replaces the server's code for the caller.
        // Only tenant and time range reach the compat manager, not the device or message id.
        SimpleLoadListener deleteListener = code -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (code != 0 && code != -10014) {
                    simpleLoadListener.onResult(code);
                    return;
                }
                SDKVariates.getCompatManager2().deleteAllAlarmRecord(tenandId, beginTime, endTime, simpleLoadListener);
                return;
            }
            simpleLoadListener.onResult(code);
        };
        checkUser(deleteListener, (qu) -> mQvAlarmAPI.deleteAllAlarmRecord(tenandId, deviceUuid, messageId,
                beginTime, endTime, deleteListener));
    }

    /**
     * 删除全部告警信息，兼容模式下同时删除兼容设备的告警
     *
     * @param tenandId
     * @param beginTime   开始时间
     * @param endTime     结束时间
     * @param currentRole 当前登录账号角色
     */
    public void deleteAllAlarmRecord(String tenandId, String beginTime, String endTime, Integer currentRole,
                                     SimpleLoadListener listener) {
        // Same rule as the overload above, with currentRole also passed to the compat manager.
        SimpleLoadListener deleteListener = code -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (code != 0 && code != -10014) {
                    listener.onResult(code);
                    return;
                }
                SDKVariates.getCompatManager2().deleteAllAlarmRecord(tenandId, beginTime, endTime, currentRole, listener);
                return;
            }
            listener.onResult(code);
        };
        checkUser(deleteListener, (qu) -> mQvAlarmAPI.deleteAllAlarmRecord(tenandId, beginTime, endTime,
                currentRole, deleteListener));
    }

    /**
     * 根据条件删除全部告警信息
     *
     * @param content 删除content
     */
    public void deleteAllAlarmRecord(AlarmListDelReqContent content, SimpleLoadListener listener) {
        // Same compat rule, but the compat manager receives the whole request object.
        SimpleLoadListener deleteListener = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result != 0 && result != -10014) {
                    listener.onResult(result);
                    return;
                }
                SDKVariates.getCompatManager2().deleteAllAlarmRecord(content, listener);
                return;
            }
            listener.onResult(result);
        };
        checkUser(deleteListener, (qu) -> mQvAlarmAPI.deleteAllAlarmRecord(content, deleteListener));
    }

    /**
     * 删除全部告警信息
     *
     * @param tenandId
     * @param deviceUuid
     * @param messageId
     * @param categoryIds
     * @param appType
     * @param listener
     */
    public void deleteAllAlarmRecord(String tenandId, String deviceUuid, String messageId,
                                     List<String> categoryIds, String appType, SimpleLoadListener listener) {
        // Deletes by category and app type have no compat step; the server result goes straight to
        // the caller.
        checkUser(listener, (qu) -> mQvAlarmAPI.deleteAllAlarmRecord(tenandId, deviceUuid, messageId,
                categoryIds, appType, listener));
    }

    /**
     * 删除告警信息
     *
     * @param alarmId 告警ID列表
     */
    public void deleteAlarmRecord(List<String> alarmId, SimpleLoadListener listener) {
        // Deletes by id list without any compat handling. deleteAlarmRecordEx is the compat-aware
        // variant.
        checkUser(listener, (qu) -> mQvAlarmAPI.deleteAlarmRecord(alarmId, listener));
    }

    /**
     * 删除告警信息
     *
     * @param alarmMsgItems      删除的告警信息
     * @param simpleLoadListener
     */
    public void deleteAlarmRecordEx(List<QvAlarmMsgItem> alarmMsgItems, SimpleLoadListener simpleLoadListener) {
        // In compat mode the items are split by cloud type: type 3 items go to the compat manager
        // by alarm id, and all others to the server by id. For items A of type 1 and B of type 3,
        // A's id is deleted on the server first. B's alarm id is deleted through the compat
        // manager only if the server step returned 0.
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<String> idList = new ArrayList<>();
            List<String> ltList = new ArrayList<>();
            for (QvAlarmMsgItem alarmMsgItem : alarmMsgItems) {
                if (alarmMsgItem.getCloudType() == 3) {
                    ltList.add(alarmMsgItem.getAlarmId());
                } else {
                    idList.add(alarmMsgItem.getId());
                }
            }
            // With no server items the compat manager is called directly, even when both lists are
            // empty.
            if (!idList.isEmpty()) {
                deleteAlarmRecordFromService(idList, code -> {
                    if (code == 0 && !ltList.isEmpty()) {
                        SDKVariates.getCompatManager2().deleteAlarmRecord(ltList, simpleLoadListener);
                    } else {
                        simpleLoadListener.onResult(code);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().deleteAlarmRecord(ltList, simpleLoadListener);
            }
        } else {
            // Outside compat mode, every item is deleted on the server by its id.
            List<String> idList = new ArrayList<>(alarmMsgItems.size());
            for (QvAlarmMsgItem alarmMsgItem : alarmMsgItems) {
                idList.add(alarmMsgItem.getId());
            }
            deleteAlarmRecordFromService(idList, simpleLoadListener);
        }
    }

    public void setAlarmReadList(List<String> alarmIdList, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAlarmReadList(alarmIdList, listener));
    }

    public void getAlarmStatus(String deviceId, LoadListener<QvAlarmStatus> listener) {
        getAlarmStatus(deviceId, null, listener);
    }

    public void getAlarmStatus(String deviceId, Integer currentRole, LoadListener<QvAlarmStatus> listener) {
        // There are three routes. LT devices in no-login mode ask the compat manager.
        // Share-access-by-id devices with multiple accounts drop "_4" from the id, so "abc_4"
        // becomes "abc", and use the share-access request. All other devices ask the alarm API
        // with the full id. String.replace removes every "_4" in the id, not just a trailing one.
        checkDevice(deviceId, listener, (qdi, device, callback) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().getAlarmStatus(device, device.isShareDevice(), currentRole, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                String uid = deviceId.replace("_4", "");
                mQvAlarmAPI.getAlarmStatusShareAccess(uid, device.isShareDevice(), currentRole, listener);
            } else {
                mQvAlarmAPI.getAlarmStatus(deviceId, device.isShareDevice(), currentRole, listener);
            }
        });
    }

    public void setAlarmStatus(String deviceId, QvAlarmStatus status, SimpleLoadListener listener) {
        setAlarmStatus(deviceId, null, status, listener);
    }

    public void setAlarmStatus(String deviceId, Integer currentRole, QvAlarmStatus status, SimpleLoadListener listener) {
        // Same routing as getAlarmStatus. In the share-access branch the stripped id is written
        // into the device's umid, because this request takes the device rather than an id.
        checkDevice(deviceId, listener, (qdi, device, callback) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2()
                        .setAlarmStatus(device, device.isShareDevice(), currentRole, status, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                device.setUmid(deviceId.replace("_4", ""));
                mQvAlarmAPI.setAlarmStatus(device, device.isShareDevice(), currentRole, status, listener);
            } else {
                mQvAlarmAPI.setAlarmStatus(device, device.isShareDevice(), currentRole, status, listener);
            }
        });
    }

    public void getSubDeviceAlarmStatus(String deviceId, Integer currentRole, String subDeviceId,
                                        LoadListener<QvAlarmStatus> listener) {
        checkDevice(deviceId, listener, (qdi, device, callback) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().getAlarmStatus(device, device.isShareDevice(), currentRole, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                // Here the suffix comes from the device's cloud type, so a device of cloud type 4
                // drops "_4" as the sibling methods do.
                String uid = deviceId.replace("_" + device.getCloudType(), "");
                mQvAlarmAPI.getSubDeviceAlarmStatus(uid, device.isShareDevice(), currentRole, subDeviceId, listener);
            } else {
                mQvAlarmAPI.getSubDeviceAlarmStatus(deviceId, device.isShareDevice(), currentRole, subDeviceId, listener);
            }
        });
    }

    public void setSubDeviceAlarmStatus(String deviceId, Integer currentRole, String subDeviceId, QvAlarmStatus status,
                                        SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (qdi, device, callback) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2()
                        .setAlarmStatus(device, device.isShareDevice(), currentRole, status, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                // As in setAlarmStatus, the stripped id is written into the device before the
                // sub-device request.
                device.setUmid(deviceId.replace("_4", ""));
                mQvAlarmAPI.setSubDeviceAlarmStatus(device, device.isShareDevice(), currentRole, subDeviceId, status, listener);
            } else {
                mQvAlarmAPI.setSubDeviceAlarmStatus(device, device.isShareDevice(), currentRole, subDeviceId, status, listener);
            }
        });
    }

    public void setShareAccessDeviceSwitchInfo(String uid, int status, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.setShareAccessSwitchInfo(uid, status, listener));
    }

    public void getShareAccessDeviceSwitchInfo(String uid, LoadListener<ShareAccessSwitchContent> listener) {
        checkUser(listener, (qu) -> mQvAPI.getShareAccessSwitchInfo(uid, result -> dealWithCallback(listener, result)));
    }

    public void isApplyShare(IsAcceptShareRepContent isAcceptShareRep, List<IsAcceptShareRepContent.ItemsBean> items,
                             SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.isApplyShare(isAcceptShareRep, items, code -> listener.onResult(code)));
    }

    public void sendShareRequest(String message, String devId, int sendMode, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.sendShareRequest(message, devId, sendMode, listener));
    }

    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDeviceInfos, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.setMultiShareDeviceInfoContent(shareDeviceInfos, listener));
    }

    public void getHistoryList(String uid, LoadListener<ShareHistoryListResp> listener) {
        checkUser(listener, (qu) -> mQvAPI.getHistoryList(uid, listener));
    }

    public void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener) {
        checkUser(listener, (qu) -> mQvAPI.getShareApplyList(result -> dealWithCallback(listener, result)));
    }

    public void cancelFromShare(String deviceId, SimpleLoadListener listener) {
        // Looks in the cache first. A miss triggers a full device list reload, then one more
        // lookup. If the reload succeeds but the device is still unknown, it is unbound by id
        // alone through unbindDeviceNoCheck. A failed reload passes its code on.
        QvDevice device = QvVariates.getDirectDevice(deviceId);
        if (device == null) {
            getDeviceList(result -> {
                if (result.retSuccess()) {
                    QvDevice device1 = QvVariates.getDirectDevice(deviceId);
                    if (device1 == null) {
                        unbindDeviceNoCheck(deviceId, listener);
                    } else startDeleteDevice(device1, listener);
                } else {
                    listener.onResult(result.getCode());
                }
            });
        } else {
            startDeleteDevice(device, listener);
        }
    }

    public void cancelMultipleFromShare(List<QvDevice> devices, SimpleLoadListener listener) {
        // No existence check: the list goes straight to the batch unbind.
        unbindShareDeviceListNoCheck(devices, listener);
    }

    public void setAccountAlarmConfigV2(QvAlarmClientConfigV2Info alarmClientConfigV2Info,
                                        SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAppAlarmPushConfigV2(alarmClientConfigV2Info, listener));
    }

    public void getAccountAlarmConfigV2(LoadListener<QvAlarmClientConfigV2Info> listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.getAppAlarmPushConfigV2(listener));
    }


    /**
     * 设置应用呼叫告警记录状态
     *
     * @param info
     * @param listener
     */
    public void setAppCallAlarmRecordState(QvSetAppCallAlarmRecordStateInfo info, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAppCallAlarmRecordState(info, listener));
    }

    public void setBluetoothEnable(String devId, boolean enable) {
        // Ignored unless SDKConfig.SUPPORT_BLUETOOTH_TALK is set.
        if(SDKConfig.SUPPORT_BLUETOOTH_TALK) QvAudioDeviceManager.INSTANCE.setEnable(devId, enable);
    }


    public void pushAppCallAlarm(QvAppCallAlarmInfo info, LoadListener<String> listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.pushAppCallAlarm(info, listener));
    }

    public void queryAlarmDeviceOpenStatus(AlarmQueryDeviceContent alarmSettingsQuery,
                                           LoadListener<QvAlarmQueryDeviceConfig> listener) {
        // Goes straight to the alarm API without a user check, as settingAlarmDeviceOpenStatus
        // does.
        mQvAlarmAPI.queryAlarmDeviceStatus(alarmSettingsQuery, listener);
    }

    public void settingAlarmDeviceOpenStatus(AlarmQueryDeviceContent alarmSettingsQuery,
                                             LoadListener<Integer> listener) {
        mQvAlarmAPI.settingAlarmDeviceStatus(alarmSettingsQuery, listener);
    }

    /**
     * 查询客户端APP的推送设置
     *
     * @param queryContent
     * @param listener
     */
    public void getAlarmSettingsQueryV2(AlarmQueryDeviceContent queryContent,
                                        LoadListener<AlarmQueryDeviceContent> listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmSettingsQueryV2(queryContent, listener));
    }

    /**
     * 设置客户端APP的推送设置
     *
     * @param queryContent
     * @param listener
     */
    public void setAlarmSettingsV2(AlarmQueryDeviceContent queryContent,
                                   SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAlarmSettingsV2(queryContent, listener));
    }

    /**
     * 查询告警推送资源状态
     *
     * @param simpleLoadListener
     */
    public void getAlarmPushResState(LoadListener<QvAlarmPushStateInfo> simpleLoadListener) {
        checkUser(simpleLoadListener, (qu) -> mQvAlarmAPI.getAlarmPushResState(simpleLoadListener));
    }

    /**
     * 设置告警推送资源状态
     */
    public void setAlarmPushResState(QvAlarmPushStateInfo info, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAlarmPushResState(info, listener));
    }

    /**
     * 查询告警推送时间
     */
    public void getAlarmPushTime(LoadListener<List<String>> listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmPushTime(listener));
    }

    /**
     * 设置告警推送时间
     */
    public void setAlarmPushTime(String deviceId, String time, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAlarmPushTime(deviceId, time, listener));
    }

    /***
     * 设置设备告警上报开关
     * @param devId      设备序列号
     * @param enable
     */
    public void setReportAlarmSwitch(String devId, int enable, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAPI.setReportAlarmSwitch(devId, enable, listener));
    }

    /***
     * 修改昵称
     * @param newNick
     */
    public void accountModifyNickName(String newNick, SimpleLoadListener listener) {
        // After the server returns 0, the cached user's nick is updated so getUserInfo reflects it
        // without a reload. QvVariates.getUser must return a user at that point.
        checkUser(listener, (qu) ->
                mQvAPI.accountModifyNickName(newNick, code -> {
                    if (code == 0) {
                        QvUser qvUser = QvVariates.getUser();
                        qvUser.setNick(newNick);
                    }
                    listener.onResult(code);
                }), 0, 3);
    }

    public void accountModifyPassword(String oldPwd, String newPwd, SimpleLoadListener listener) {
        // Only after the server returns 0, the cached user stores the SHA-256 of the new password
        // as produced by QvEncrypt.sha256, not the plain text.
        checkUser(listener, (qu) ->
                mQvAPI.accountModifyPassword(oldPwd, newPwd, code -> {
                    if (code == 0) {
                        QvUser user = QvVariates.getUser();
                        user.setPwd(QvEncrypt.sha256(newPwd));
                    }
                    listener.onResult(code);
                }), 0, 3);
    }

    public void modifyCloudIdAddShareAccessDevice(String deviceId, String newDeviceName,
                                                  String devUserName, String devUserPwd,
                                                  SimpleLoadListener simpleLoadListener) {
        checkUser(simpleLoadListener, qu -> mQvAPI.modifyCloudIdAddShareAccessDevice(deviceId, newDeviceName, devUserName, devUserPwd,
                simpleLoadListener));
    }


    /**
     * 通过云序列号添加授权访问设备
     *
     * @param deviceId
     * @param deviceName
     * @param devUserName
     * @param devUserPwd
     * @param listener
     */
    public void cloudIdAddShareAccessDevice(String deviceId, String deviceName,
                                            String devUserName, String devUserPwd, LoadListener<ShareAccessCloudIdAddDeviceContent> listener) {
        checkUser(listener, qu -> mQvAPI.cloudIdAddShareAccessDevice(deviceId, deviceName, devUserName, devUserPwd,
                result -> dealWithCallback(listener, result)));
    }

    /***
     * 删除指定云序列号设备
     * @param devid
     */
    public void deleteCloudIdAddShareAccessDevice(String devid, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.deleteCloudIdAddShareAccessDevice(devid, listener));
    }

    /**
     * 通过IP添加授权访问设备
     *
     * @param deviceId
     * @param port
     * @param deviceName
     * @param devUserName
     * @param devUserPwd
     * @param listener
     */
    public void iPAddShareAccessDevice(String deviceId,int port, String deviceName,
                                       String devUserName, String devUserPwd, LoadListener<ShareAccessIpAddDeviceContent> listener) {
        checkUser(listener, qu -> mQvAPI.iPAddShareAccessDevice(deviceId, port, deviceName, devUserName, devUserPwd,
                result -> dealWithCallback(listener, result)));
    }

    /***
     * 删除指定IP设备
     * @param devid
     */
    public void deleteIpAddShareAccessDevice(String devid, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.deleteIpAddShareAccessDevice(devid, listener));
    }

    /***
     * 修改指定IP设备
     * @param devid    设备序列号
     * @param devName  设备名称
     * @param port     端口号
     * @param devUserName 设备用户名
     * @param devUserPwd  设备密码
     * @param action
     * @param simpleLoadListener
     */
    public void modifyIpAddShareAccessDevice(String devid, String devName, int port, String devUserName,
                                             String devUserPwd, String action, SimpleLoadListener simpleLoadListener) {
        checkUser(simpleLoadListener, qu -> mQvAPI.modifyIpAddShareAccessDevice(devid, devName, port,
                devUserName, devUserPwd, action, simpleLoadListener));
    }

    public void getIpsDeviceList(List<String> deviceList, LoadListener<List<QvIpsDeviceInfo>> listener) {
        checkUser(listener, qu -> mQvAPI.getIpsDeviceList(deviceList, listener));
    }


    public void linkIpsDevice(LinkDeviceReqContent linkDeviceReqContent, SimpleLoadListener simpleLoadListener) {
        checkUser(simpleLoadListener, qu -> mQvAPI.linkIpsDevice(linkDeviceReqContent,
                simpleLoadListener));
    }

    /**
     * 添加设备分区
     *
     * @param deviceAreaList 设备分区实体
     * @param listener       监听回调
     */
    public void addDeviceArea(DeviceAddAreaReqContent deviceAreaList, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.addDeviceArea(deviceAreaList, listener), 0);
    }

    /**
     * 更新分区
     *
     * @param areaInfoContent
     * @param listener
     */
    public void updateDeviceArea(DeviceUpdateAreaReqContent areaInfoContent, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.updateDeviceArea(areaInfoContent, listener), 0);
    }

    /**
     * 删除分区
     *
     * @param areaInfoContent
     * @param listener
     */
    public void delDeviceArea(DeviceDelAreaReqContent areaInfoContent, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.delDeviceArea(areaInfoContent, listener), 0);
    }

    /**
     * 获取设备分区列表
     *
     * @param people
     * @param listener
     */
    public void getDeviceAreaList(List<String> people,
                                  LoadListener<List<GetDeviceAreaListResp.Area>> listener) {
        checkUser(listener, qu -> mQvAPI.getDeviceAreaList(people, result -> dealWithCallback(listener, result)));
    }

    /**
     * 设置子设备可见性
     *
     * @param id
     * @param deviceDeviceList
     * @param listener
     */
    public void setSubDeviceVisibility(String id, List<QvDeviceAttachmentInfo.SubDevice> deviceDeviceList,
                                       SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.setSubDeviceVisibility(id, deviceDeviceList, listener));
    }

    public void getSubDeviceList(List<String> deviceIdList, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        getSubDeviceList(deviceIdList, null, listener);
    }

    public void getSubDeviceList(List<String> deviceIdList, List<Integer> typeList,
                                 LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        checkUser(listener, qu -> mQvAPI.getSubDeviceList(deviceIdList, typeList, result -> dealWithCallback(listener, result)));
    }

    /**
     * 删除申请审核记录
     *
     * @param ids
     * @param daoId
     * @param listener
     */
    public void setDeleteHistoryRecord(List<Integer> ids, String daoId, SimpleLoadListener listener) {
        checkUser(listener, qu -> mQvAPI.setDeleteHistoryRecord(ids, daoId, listener));
    }

    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> listener) {
        // The LAN search calls go to mQvAPI directly, with no user check.
        mQvAPI.getLanOnlineDeviceInfo(listener);
    }

    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener) {
        mQvAPI.getLanOnlineDevice(listener);
    }

    public void getItemLanOnlineDeviceInfo(int searchTime, Set<String> uidSet, LoadListener<List<QvLanSearchInfo>> listener) {
        mQvAPI.getItemLanOnlineDeviceInfo(searchTime, uidSet, listener);
    }

    /**
     * Returns a QvObservable the caller can stop. Search results arrive through callback, one
     * QvLanSearchInfo per call.
     */
    public QvObservable getLanOnlineDeviceInfo(int sec, Callback<QvLanSearchInfo> callback) {
        return mQvAPI.getLanOnlineDeviceInfo(sec, callback);
    }

    /**
     * 设置应用推送开关
     *
     * @param switchState 应用推送开关
     * @param listener
     */
    public void setAlarmPushConfig(AlarmSetPushConfig switchState, SimpleLoadListener listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.setAlarmPushConfig(switchState, listener));
    }

    /**
     * 获取应用推送开关状态
     *
     * @param listener
     */
    public void getAlarmPushConfig(LoadListener<AlarmPushResStateResp> listener) {
        checkUser(listener, (qu) -> mQvAlarmAPI.getAlarmPushConfig(listener));
    }

    public void reconnect() {
        // Deletes and then clears every port before QvCore resets its connections.
        LogUtil.e("reconnect");
        NetworkPortUtil.deleteAllPort();
        NetworkPortUtil.clearAllPort();
        QvCore.getInstance().resetConnect();
    }

    public void sdkRelease() {
        // Clears initListener first, so an init report that arrives after release is not
        // forwarded.
        LogUtil.i("sdk release");
        initListener = null;
        QvCore.getInstance().release();
    }

    /**
     * Dispatches on the concrete parameter type, and each branch builds or binds a device with its
     * own cloud type. Cloud and encrypted IP devices get 1, HS and unencrypted IP devices 2, LT
     * devices 3, and share-access devices 4 by id or 5 by IP. An unknown parameter type yields
     * -10004.
     */
    public void addDevice(QvDeviceAddParam createParam, LoadListener<QvDevice> listener) {
        if (createParam instanceof QvDeviceAddParam.Cloud) {
            QvDeviceAddParam.Cloud param = (QvDeviceAddParam.Cloud) createParam;
            // After a successful bind with auto-close push requested, a revert task of type 1 for
            // this uid is queued in QvTaskRevertManager before the caller is told.
            bindDevice(param.getUid(), param.getDeviceName(), param.getAuthCode(), param.getResetCode(), result -> {
                if (param.isAutoClosePush() && result.retSuccess()) {
                    QvTaskRevertManager.getInstance().addRevertTask(param.getUid(), 1);
                }
                listener.onResult(result);
            });
        } else if (createParam instanceof QvDeviceAddParam.CloudHs) {
            QvDeviceAddParam.CloudHs param = (QvDeviceAddParam.CloudHs) createParam;
            QvDevice device = new QvDevice();
            device.setUmid(param.getUid());
            device.setDevName(param.getDeviceName());
            device.setUsername(param.getUserName());
            device.setPassword(param.getPassword());
            device.setChannelNum(param.getChannelNum());
            device.setModel(param.getModel());

            device.setTransparentBasedata(param.getAbilityInfo());

            device.setCloudType(2);

            // The channel count is asked from the device. A failure keeps the count from the
            // parameter, and a count of 0 or less falls back to 1 before the device is added.
            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = "
                            + device.getCgiScheme()
                            + ", cgiType = "
                            + device.getCgiType()
                            + ", transparentData = "
                            + device.getTransparentBasedata()
                            + ", channelNum = "
                            + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }

                addHsDevice(device, listener);
            });
        } else if (createParam instanceof QvDeviceAddParam.Ip) {
            QvDeviceAddParam.Ip param = (QvDeviceAddParam.Ip) createParam;
            QvDevice device = new QvDevice();
            device.setDevName(param.getDeviceName());
            // With duplicate-IP support, the id gets a millisecond timestamp suffix such as
            // "host_<millis>", so the same address can be added more than once. The IP field
            // always keeps the plain address.
            if(SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP) device.setUmid(param.getUid() + "_" + System.currentTimeMillis());
            else device.setUmid(param.getUid());
            device.setIp(param.getUid());
            device.setUsername(param.getUserName());
            device.setPort(param.getStreamPort());
            device.setHttpPort(param.getHttpPort());
            device.setHttpsPort(param.getHttpsPort());
            device.setChannelNum(param.getChannelNum());
            device.setLocalMode(true);
            device.setDeviceModel(param.getDeviceModel());
            device.setDeviceCategory(param.getDeviceCategory());
            // Encrypted IP devices use cloud type 1. The raw password is kept as the auth code,
            // the user name is fixed to "adminapp2", and the password is encoded with
            // QvEncrypt.EncodeDevicePassword.
            if (param.isEncryptData()) {
                device.setCloudType(1);
                device.setAuthCode(param.getPassword());
                device.setUsername("adminapp2");
                device.setPassword(QvEncrypt.EncodeDevicePassword(param.getPassword()));
                QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                    if (ret.getCode() == 0) {
                        LogUtil.d("getChannelNum success cgiScheme = "
                                + device.getCgiScheme()
                                + ", cgiType = "
                                + device.getCgiType()
                                + ", transparentData = "
                                + device.getTransparentBasedata()
                                + ", channelNum = "
                                + ret.getResult());
                        device.getQvDeviceAbility().showInfo();
                        device.setChannelNum(ret.getResult());
                        // An IoT device with more than one channel is switched to category 15.
                        // When no usable count comes back, the device falls back to one channel
                        // and category 0.
                        if(ret.getResult() > 1 && (device.isIotDevice())){
                            device.setDeviceCategory(15);
                        }
                    } else {
                        LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                    }
                    if (device.getChannelNum() <= 0) {
                        device.setChannelNum(1);
                        device.setDeviceCategory(0);
                    }
                    // A background correction adds nothing. Only a changed channel count updates
                    // the stored device and notifies the info-change listener. Otherwise the
                    // device is added, and its full info is fetched before success is reported,
                    // whatever that fetch returns.
                    if(param.isBackgroundCorrectParam()){
                        if(device.getChannelNum() != param.getChannelNum()){
                            updateIpDeviceInfo(device, false, null);
                            QvOpenSDK.getInstance().notifyDeviceInfoChange(device);
                        }
                    }else {
                        addIpDevice(device, result -> {
                            if (result.retSuccess()) {
                                QvDeviceSDK.getInstance().getDeviceAllInfo(device.getUmid(), result2 -> {
                                    listener.onResult(result);
                                });
                            }else {
                                listener.onResult(result);
                            }
                        }, device.getDeviceCategory());
                    }

                });
                // Returns here so the unencrypted path below does not also run.
                return;
            }
            device.setCloudType(2);
            device.setPassword(param.getPassword());
            // For a background correction the device is added right away with at least one
            // channel. The lookup below then only updates it if the count differs from the
            // parameter.
            if(param.isBackgroundCorrectParam()){
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
                addIpDevice(device, listener);
            }
            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = "
                            + device.getCgiScheme()
                            + ", cgiType = "
                            + device.getCgiType()
                            + ", transparentData = "
                            + device.getTransparentBasedata()
                            + ", channelNum = "
                            + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                    // Unencrypted devices with more than one channel get category 5, and the
                    // fallback to one channel sets category 6. addIpDevice writes that category to
                    // the stored row as well.
                    if(ret.getResult() > 1){
                        device.setDeviceCategory(5);
                    }
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                    device.setDeviceCategory(6);
                }
                if(param.isBackgroundCorrectParam()){
                    if(device.getChannelNum() != param.getChannelNum()){
                        updateIpDeviceInfo(device, false, null);
                        QvOpenSDK.getInstance().notifyDeviceInfoChange(device);
                    }
                }else {
                    addIpDevice(device, listener, device.getDeviceCategory());
                }
            });
        } else if (createParam instanceof QvDeviceAddParam.CloudLt) {
            QvDeviceAddParam.CloudLt param = (QvDeviceAddParam.CloudLt) createParam;
            QvDevice device = new QvDevice();
            device.setUmid(param.getUid());
            device.setDevName(param.getDeviceName());
            device.setUsername(param.getUserName());
            device.setPassword(param.getPassword());
            device.setChannelNum(param.getChannelNum());
            device.setModel(param.getModel());

            device.setTransparentBasedata(param.getAbilityInfo());

            device.setCloudType(3);

            // LT devices without ability info first fetch it, together with the attachment info,
            // from the compat manager. A failed fetch reports its code and adds nothing.
            if(TextUtils.isEmpty(param.getAbilityInfo())){
                SDKVariates.getCompatManager2().getDeviceInfo(device, true, result -> {
                    if(result.retSuccess()){
                        device.setTransparentBasedata(result.getResult().getDevAbility());
                        device.setQvDeviceAttachmentInfo(result.getResult().getAttachmentInfo());
                        addLtDevice(device, listener);
                    }else {
                        listener.onResult(new QvResult<>(result.getCode()));
                    }
                });
            }else addLtDevice(device, listener);

        } else if (createParam instanceof QvDeviceAddParam.IdShareAccess) {
            QvDeviceAddParam.IdShareAccess param = (QvDeviceAddParam.IdShareAccess) createParam;
            QvDevice device = new QvDevice();
            device.setUmid(param.getUid());
            device.setDevName(param.getDeviceName());
            device.setUsername(param.getUserName());
            device.setPassword(param.getPassword());

            device.setCloudType(4);

            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = "
                            + device.getCgiScheme()
                            + ", cgiType = "
                            + device.getCgiType()
                            + ", transparentData = "
                            + device.getTransparentBasedata()
                            + ", channelNum = "
                            + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
            });
            addShareAccessIdDevice(device, listener);
        } else if(createParam instanceof QvDeviceAddParam.IpShareAccess){
            // Share-access-by-IP devices use the given address as id, IP and domain.
            // addShareAccessIpDevice stores them only after the server accepts them.
            QvDeviceAddParam.IpShareAccess param = (QvDeviceAddParam.IpShareAccess) createParam;
            QvDevice device = new QvDevice();
            device.setDevName(param.getDeviceName());
            device.setUmid(param.getUid());
            device.setIp(param.getUid());
            device.setDomain(param.getUid());
            device.setUsername(param.getUserName());
            device.setPort(param.getStreamPort());
            device.setHttpPort(param.getHttpPort());
            device.setHttpsPort(param.getHttpsPort());
            device.setChannelNum(param.getChannelNum());
            device.setDeviceModel(param.getDeviceModel());
            device.setDeviceCategory(param.getDeviceCategory());
            device.setCloudType(5);
            device.setPassword(param.getPassword());
            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = "
                            + device.getCgiScheme()
                            + ", cgiType = "
                            + device.getCgiType()
                            + ", transparentData = "
                            + device.getTransparentBasedata()
                            + ", channelNum = "
                            + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
                addShareAccessIpDevice(device, listener);
            });
        } else {
            // -10004 marks an unsupported parameter type.
            listener.onResult(new QvResult<>(-10004));
        }
    }

    public void deleteDevice(String deviceId, SimpleLoadListener listener) {
        // Uses the cached device when present. Otherwise it reloads the list, including cloud
        // doorbell data when that is supported, and looks once more. A device still missing after
        // a successful reload counts as already gone in no-login mode (0) and as -10004 otherwise.
        // A failed reload passes its code on.
        QvDevice device = QvVariates.getDirectDevice(deviceId);
        if (device == null) {
            if(SDKVariates.checkSupportCloudDoorbell()){
                getDeviceListWithCloudDoorbell(result -> {
                    if(result.retSuccess()){
                        QvDevice device1 = QvVariates.getDirectDevice(deviceId);
                        if(device1 == null){
                            listener.onResult(SDKConfig.isNoLoginMode()
                                    ? 0 : -10004);
                        }else startDeleteDevice(device1, listener);
                    }else {
                        listener.onResult(result.getCode());
                    }
                });
            }else {
                getDeviceList(result -> {
                    if(result.retSuccess()){
                        QvDevice device1 = QvVariates.getDirectDevice(deviceId);
                        if(device1 == null){
                            listener.onResult(SDKConfig.isNoLoginMode()
                                    ? 0 : -10004);
                        }else startDeleteDevice(device1, listener);
                    }else {
                        listener.onResult(result.getCode());
                    }
                });
            }
        } else {
            startDeleteDevice(device, listener);
        }
    }

    /**
     * 解绑设备并清理关联资源
     *
     * @param deviceId
     * @param listener
     */
    public void unbindDevice(String deviceId, SimpleLoadListener listener) {
        // On success the device's port, P2P link, fish-eye OSD cache, checked-uid entry, revert
        // task and shadow subscription are dropped. On failure nothing local changes.
        checkDevice(deviceId, listener, (qdi, device, callback) -> {
            mQvAPI.unbindDevice(device, device.isShareDevice(), code -> {
                if (code == 0) {
                    NetworkPortUtil.resetPort(deviceId);
                    SDKVariates.getP2PManager().delCurrentDevP2pLink(deviceId);
                    QvCacheSpUtil.getInstance().removeFishEyeOsd(deviceId);
                    SDKVariates.removeCheckedDevUid(deviceId);
                    QvTaskRevertManager.getInstance().cancel(deviceId);
                    QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device);
                }
                listener.onResult(code);
            });
        });
    }

    /**
     * 取消分享设备
     * 注意：使用此方法不判断设备是否存在
     *
     * @param deviceId
     * @param listener
     */
    public void unbindDeviceNoCheck(String deviceId, SimpleLoadListener listener) {
        // Only the id is known, so a bare device carrying just that id is built and unbound with
        // the shared flag set.
        QvDevice device = new QvDevice();
        device.setUmid(deviceId);

        mQvAPI.unbindDevice(device, true, code -> {
            if (code == 0) {
                NetworkPortUtil.resetPort(deviceId);
                QvCacheSpUtil.getInstance().removeFishEyeOsd(deviceId);
                SDKVariates.removeCheckedDevUid(deviceId);
                QvTaskRevertManager.getInstance().cancel(deviceId);
                QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device);
            }
            listener.onResult(code);
        });
    }

    /**
     * 批量取消分享设备
     * 注意：使用此方法不判断设备是否存在
     *
     * @param deviceList
     * @param listener
     */
    public void unbindShareDeviceListNoCheck(List<QvDevice> deviceList, SimpleLoadListener listener) {
        // Local cleanup runs for every listed device only when the batch call returns 0. A failed
        // batch leaves all of them untouched.
        mQvAPI.unbindShareDeviceList(deviceList, code -> {
            if (code == 0) {
                for (QvDevice entry : deviceList) {
                    String deviceId = entry.getUmid();
                    NetworkPortUtil.resetPort(deviceId);
                    QvCacheSpUtil.getInstance().removeFishEyeOsd(deviceId);
                    SDKVariates.removeCheckedDevUid(deviceId);
                    QvTaskRevertManager.getInstance().cancel(deviceId);
                    QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(entry);
                }
            }
            listener.onResult(code);
        });
    }

    /***
     * 返回用户的设备列表
     */
    @SuppressWarnings("unchecked")
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> listener) {
        // The returned handle lets the caller cancel. If it is stopped before the check passes, no
        // request is sent; once a request is running, stopping the handle stops that request.
        QvObservable observable = new QvObservable();
        // The double cast reinterprets the untyped result as a device-list result. Local devices
        // are merged in by QvDeviceListHelper, and the cache is replaced only on success, before
        // the caller is told.
        checkUser((LoadListener<Object>) result -> {
            QvResult<List<QvDevice>> deviceResult = (QvResult<List<QvDevice>>) (QvResult) result;
            QvDeviceListHelper.dealWithLocalDevice(deviceResult);
            if (deviceResult.retSuccess()) {
                QvVariates.setDeviceList(deviceResult.getResult());
            }
            listener.onResult(deviceResult);
        }, qu -> {
            if (observable.isStop()) return;
            observable.setStopListener(
                    mQvAPI.getDeviceList(result -> dealWithCallback(listener, result))::stop);
        });
        return observable;
    }

    @SuppressWarnings("unchecked")
    public QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener){
        QvObservable observable = new QvObservable();
        checkUser((LoadListener<Object>) result -> {
            QvResult<List<QvDevice>> deviceResult = (QvResult<List<QvDevice>>) (QvResult) result;
            QvDeviceListHelper.dealWithLocalDevice(deviceResult);
            if (deviceResult.retSuccess()) {
                QvVariates.setDeviceList(deviceResult.getResult());
            }
            // The caller gets a Pair whose license list is always null on this path, with the code
            // taken from the device result.
            listener.onResult(new QvResult<>(
                    deviceResult.getCode(),
                    new Pair<>(deviceResult.getResult(), null))
            );
        }, qu -> {
            if (observable.isStop()) return;
            observable.setStopListener(
                    mQvAPI.getDeviceListWithCloudDoorbell(result -> dealWithCallback(listener, result))::stop);
        });
        return observable;
    }

    public List<QvDevice> getIpAddDeviceList() {
        return getIpAddDeviceList(false);
    }

    /**
     * 获取IP添加的设备列表
     *
     * @param queryParsedIp 是否异步解析设备域名
     */
    public List<QvDevice> getIpAddDeviceList(boolean queryParsedIp) {
        List<QvDevice> ipAddDeviceList = QvVariates.getIpAddDeviceList();
        // When asked, each device's address is resolved in the background. The list is returned at
        // once, before any resolution finishes.
        if (queryParsedIp && ipAddDeviceList.size() > 0) {
            for (QvDevice device : ipAddDeviceList) {
                NetworkPortUtil.asyncQueryDomainParsedIp(device.getIp(), true, true, true);
            }
        }
        return ipAddDeviceList;
    }

    public QvDevice getDevice(String devId) {
        return QvVariates.getDirectDevice(devId);
    }

    /***
     * 创建指向设备指定通道的播放实例
     * @param devId
     * @param deviceChannel
     * @return QvPlayerCore  播放库实例
     */

    public QvPlayerCore createPlayCore(String devId, int deviceChannel) {
        // When the device is not in the list, a partial device is rebuilt from the credential
        // cache. Only the password, encode key, expiry, auth code and protocol type are filled in.
        QvDevice device = getDevice(devId);
        if (device == null) {
            LogUtil.i("try to use cache");
            QvDeviceCache deviceCache = QvVariates.getDeviceCache(devId);
            if (deviceCache != null) {
                device = new QvDevice();
                device.setPassword(deviceCache.getPassword());
                device.setDataEncodeKey(deviceCache.getDataEncodeKey());
                device.setPwdExpiredTime(deviceCache.getPasswordExpired());
                device.setAuthCode(deviceCache.getAuthCode());
                device.setProtocolType(deviceCache.getProtocolType());
            }
        }

        QvPlayerCore playerCore;
        // Picks the constructor. Share-access IP devices (cloud type 5 with multiple accounts) and
        // local HS devices connect by IP with the user name and channel password. Other local
        // devices connect by IP with the auth code, and everything else connects by device id.
        if (device != null && device.getCloudType() == 5
                && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            playerCore = new QvPlayerCore(device.getUmid(), device.getIp(), device.getUsername(),
                    device.getSubDevicePassword(deviceChannel),
                    device.getPort(), device.getCgiPort(), deviceChannel);
        } else if (device != null && device.isLocalMode()) {
            if (device.isHsDevice()) {
                playerCore = new QvPlayerCore(device.getUmid(), device.getIp(), device.getUsername(),
                        device.getSubDevicePassword(deviceChannel),
                        device.getPort(), device.getCgiPort(), deviceChannel);
            } else {
                playerCore = new QvPlayerCore(device.getUmid(), device.getIp(), device.getAuthCode(), device.getPort(),
                        device.getCgiPort(), deviceChannel);
            }
        } else playerCore = new QvPlayerCore(devId, deviceChannel);

        if (device != null) {
            int ptzProtocol;
            // HS devices turn off talk pre-connect and use PTZ protocol 3. Other devices use 2
            // when protocolType is 1 and 1 otherwise, so a non-HS device with protocolType 1 gets
            // PTZ 2.
            if (device.isHsDevice()) {
                playerCore.setPreConnectTalkConnect(false);
                ptzProtocol = 3;
            } else ptzProtocol = device.getProtocolType() == 1 ? 2 : 1;
            playerCore.setUserName(device.getUsername());
            playerCore.setPassword(device.getSubDevicePassword(deviceChannel));
            playerCore.setPtzProtocol(ptzProtocol);
            playerCore.setCloudType(device.getCloudType());
            // With multiple accounts enabled, only cloud types 5 and 2 play unencrypted. Without
            // it, HS devices are the unencrypted ones. A type-1 cloud device is encrypted in both
            // cases.
            if(SDKConfig.ADD_MULTIPLE_ACCOUNT){
                if (device.getCloudType() == 5) {
                    playerCore.setIsEncryptData(false);
                } else if (device.getCloudType() == 2) {
                    playerCore.setIsEncryptData(false);
                }else {
                    playerCore.setIsEncryptData(true);
                }
            }else {
                playerCore.setIsEncryptData(!device.isHsDevice());
            }
        }
        return playerCore;
    }

    /***
     * 创建指向设备通道1的播放实例
     * @param devId
     * @return QvPlayerCore  播放库实例
     */
    public QvPlayerCore createPlayCore(String devId) {
        // Channel 1 is the default.
        return createPlayCore(devId, 1);
    }

    /***
     * 添加HS设备，免登录模式下只保存到本地
     * @param device
     */
    private void addHsDevice(QvDevice device, LoadListener<QvDevice> listener) {
        // No-login mode only saves the HS device to the database and reports success. It is not
        // added to QvVariates here.
        if(SDKConfig.isNoLoginMode()){
            new QvDeviceBean(device).save();
            listener.onResult(new QvResult<>(device));
            return;
        }
        bindHsDevice(device, code -> {
            if (code == 0) {
                listener.onResult(new QvResult<>(device));
            } else {
                listener.onResult(new QvResult<>(code));
            }
        });
    }

    public void bindHsDevice(QvDevice device, SimpleLoadListener listener) {
        checkUser(listener, qu -> {
            // The channel count is forced to at least 1 before binding, which also changes the
            // caller's device object.
            if (device.getChannelNum() <= 0) {
                device.setChannelNum(1);
            }
            mQvAPI.bindHsDevice(device, listener);
        }, 0);
    }

    /***
     * 更新HS设备信息
     * @param device
     */
    public void updateHsDevice(QvDevice device, SimpleLoadListener callback) {
        // The count is normalized before either path, so 0 becomes 1 in both the stored row and
        // the cache.
        if(device.getChannelNum() <= 0){
            device.setChannelNum(1);
        }
        if(SDKConfig.isNoLoginMode()){
            // No-login mode edits only the local row queried with type 1, and a missing row
            // reports -1 with nothing changed. Otherwise the cached copy is updated and the
            // info-change listener is told before 0 is returned.
            QvDeviceBean bean = QvDeviceBean_Table.query(device.getUmid(), 1);
            if(bean == null){
                LogUtil.e("not found device: " + device.getUmid());
                callback.onResult(-1);
                return;
            }
            bean.setModel(device.getModel());
            bean.setAbilityInfo(device.getTransparentBasedata());
            bean.setUserName(device.getUsername());
            bean.setPassword(device.getPassword());
            bean.setChannelNum(device.getChannelNum());
            bean.update();

            updateLocalHsDevice(device);
            notifyDeviceInfoChange(device);
            callback.onResult(0);
            return;
        }
        // Online, the cached device is updated only after the server returns 0. The info-change
        // listener is not called on this path.
        checkUser(callback, qu -> mQvAPI.updateHsDevice(device, ret -> {
            if (ret == 0) updateLocalHsDevice(device);
            callback.onResult(ret);
        }), 0);
    }

    private void updateLocalHsDevice(QvDevice device){
        QvDevice sdkDeviceInfo = QvVariates.getDirectDevice(device.getUmid());
        if (sdkDeviceInfo != null) {
            LogUtil.d("update sdk device info: " + device.getUmid());
            sdkDeviceInfo.setModel(device.getModel());
            sdkDeviceInfo.setTransparentBasedata(device.getTransparentBasedata());
            sdkDeviceInfo.setUsername(device.getUsername());
            sdkDeviceInfo.setPassword(device.getPassword());
            // The channel list is rebuilt only when the count changes, so per-channel data
            // survives edits that keep the same count.
            if(sdkDeviceInfo.getChannelNum() != device.getChannelNum()){
                sdkDeviceInfo.setChannelNum(device.getChannelNum());
                sdkDeviceInfo.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(sdkDeviceInfo));
            }
        }
    }

    /***
     * 添加LT设备，免登录模式下只保存到本地
     * @param device
     */
    private void addLtDevice(QvDevice device, LoadListener<QvDevice> listener) {
        // No-login mode saves LT devices locally, adds them to the cache and sets up their push
        // through the compat manager. Otherwise they are bound like HS devices and cached only on
        // success.
        if(SDKConfig.isNoLoginMode()){
            new QvDeviceBean(device).save();
            QvVariates.addDevice(device);
            SDKVariates.getCompatManager2().initDevicePush(device);
            listener.onResult(new QvResult<>(device));
            return;
        }
        bindHsDevice(device, code -> {
            if (code == 0) {
                QvVariates.addDevice(device);
                listener.onResult(new QvResult<>(device));
            } else {
                listener.onResult(new QvResult<>(code));
            }
        });
    }

    /***
     * 添加IP设备并记录设备类别
     * @param device
     * @param deviceCategory
     */
    private void addIpDevice(QvDevice device, LoadListener<QvDevice> listener, int deviceCategory) {
        // Saves the row with add type 5 and the given category, then builds the channel list. With
        // SUB_DEVICE_ALL, the channel list is replaced by attachment info whenever that can be
        // generated. The result is always success.
        QvDeviceBean deviceBean = new QvDeviceBean(device);
        deviceBean.setAddType(5);
        deviceBean.setDeviceCategory(deviceCategory);
        deviceBean.save();
        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));
        if (SDKConfig.SUB_DEVICE_ALL) {
            device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
            if (device.getQvDeviceAttachmentInfo() != null) {
                device.setChannelList(null);
            }
        }
        device.setDeviceCategory(deviceCategory);
        QvVariates.addDevice(device);
        listener.onResult(new QvResult<>(device));
    }

    /**
     * 添加IP设备
     *
     * @param device
     * @param listener
     */
    private void addIpDevice(QvDevice device, LoadListener<QvDevice> listener) {
        // Same as the category overload, but keeps whatever category the device already has.
        QvDeviceBean deviceBean = new QvDeviceBean(device);
        deviceBean.setAddType(5);
        deviceBean.save();
        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));
        if (SDKConfig.SUB_DEVICE_ALL) {
            device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
            if (device.getQvDeviceAttachmentInfo() != null) {
                device.setChannelList(null);
            }
        }
        QvVariates.addDevice(device);
        listener.onResult(new QvResult<>(device));
    }

    public void updateIpDeviceInfo(QvDevice device, LoadListener<QvDevice> listener){
        updateIpDeviceInfo(device, true, listener);
    }

    /**
     * 更新IP设备参数
     *
     * @param ipInfo
     * @param needCorrect 参数变化时是否重新校正设备参数
     * @param callBack
     */
    public void updateIpDeviceInfo(QvDevice ipInfo, boolean needCorrect, LoadListener<QvDevice> callBack) {
        // A channel count of 0 or less becomes 1 before anything is stored.
        if(ipInfo.getChannelNum() <= 0){
            ipInfo.setChannelNum(1);
        }
        // Only IP-added rows (type 5) can be updated. -10006 is reported when the row or the
        // cached device is missing, and callBack may be null.
        QvDeviceBean deviceBean = QvDeviceBean_Table.query(ipInfo.getUmid(), 5);
        if (deviceBean == null) {
            LogUtil.e("not found local ip device: " + ipInfo.getUmid());
            if(callBack != null) callBack.onResult(new QvResult<>(-10006));
            return;
        }

        String deviceId = ipInfo.getUmid();
        // Computed before the row is overwritten, so the new values are compared with the stored
        // ones.
        boolean needCorrectParam = needCorrect && isNeedCorrectDeviceParam(deviceBean, ipInfo);

        int httpPort = ipInfo.getHttpPort();
        int httpsPort = ipInfo.getHttpsPort();
        ipInfo.setCgiType(-1);
        ipInfo.setUseOldApi(false);
        ipInfo.setCgiScheme(-1);
        ipInfo.setCgiPort(ipInfo.getCgiScheme() == 0 ? httpPort : httpsPort);

        deviceBean.setName(ipInfo.getDevName());
        deviceBean.setUserName(ipInfo.getUsername());
        deviceBean.setPassword(ipInfo.getPassword());
        deviceBean.setAuthCode(ipInfo.getAuthCode());
        deviceBean.setStreamPort(ipInfo.getPort());
        deviceBean.setCgiPort(ipInfo.getCgiPort());
        deviceBean.setIntValue1(httpPort);
        deviceBean.setIntValue2(httpsPort);
        deviceBean.setChannelNum(ipInfo.getChannelNum());
        deviceBean.setAbilityInfo(ipInfo.getTransparentBasedata());
        deviceBean.setStringValue1(ipInfo.getIsSupportConfig());
        deviceBean.setStringValue2(ipInfo.getIpAddUid());
        // The row is written before the cache lookup, so a missing cached device still leaves the
        // database updated.
        deviceBean.update();

        QvDevice sdkDeviceInfo = QvVariates.getDirectDevice(deviceId);
        if (sdkDeviceInfo == null) {
            if(callBack != null) callBack.onResult(new QvResult<>(-10006));
            return;
        }

        sdkDeviceInfo.setCgiType(-1);
        sdkDeviceInfo.setUseOldApi(false);
        sdkDeviceInfo.setCgiScheme(-1);
        sdkDeviceInfo.setDevName(ipInfo.getDevName());
        sdkDeviceInfo.setUsername(ipInfo.getUsername());
        sdkDeviceInfo.setPassword(ipInfo.getPassword());
        sdkDeviceInfo.setAuthCode(ipInfo.getAuthCode());
        sdkDeviceInfo.setPort(ipInfo.getPort());
        sdkDeviceInfo.setCgiPort(ipInfo.getCgiPort());
        sdkDeviceInfo.setHttpPort(ipInfo.getHttpPort());
        sdkDeviceInfo.setHttpsPort(ipInfo.getHttpsPort());
        sdkDeviceInfo.setChannelNum(ipInfo.getChannelNum());
        sdkDeviceInfo.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(sdkDeviceInfo));
        sdkDeviceInfo.setIsSupportConfig(ipInfo.getIsSupportConfig());
        sdkDeviceInfo.setIpAddUid(ipInfo.getIpAddUid());
        if (SDKConfig.SUB_DEVICE_ALL) {
            sdkDeviceInfo.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(sdkDeviceInfo));
            if (sdkDeviceInfo.getQvDeviceAttachmentInfo() != null) {
                sdkDeviceInfo.setChannelList(null);
            }
        }
        // When parameters changed, the device is probed again and the listener gets the cached
        // device whatever the probe returned. Otherwise the uid is only removed from the checked
        // list.
        if(needCorrectParam){
            QvDeviceHelper.getInstance().correctDeviceParam(sdkDeviceInfo, result -> {
                if(callBack != null) callBack.onResult(new QvResult<>(sdkDeviceInfo));
            });
        }else {
            SDKVariates.removeCheckedDevUid(ipInfo.getUmid());
            if(callBack != null) callBack.onResult(new QvResult<>(sdkDeviceInfo));
        }
    }

    private boolean isNeedCorrectDeviceParam(QvDeviceBean deviceBean, QvDevice ipInfo){
        // A correction is needed when ability data is missing, the scheme is -1, the CGI type is
        // 0, or the user name, password, stream, HTTP or HTTPS port differs from the stored row.
        // Changing only the HTTPS port from 443 to 8443, for example, returns true.
        return TextUtils.isEmpty(ipInfo.getTransparentBasedata())
                || ipInfo.getCgiScheme() == -1
                || ipInfo.getCgiType() == 0
                || !deviceBean.getUserName().equals(ipInfo.getUsername())
                || !deviceBean.getPassword().equals(ipInfo.getPassword())
                || deviceBean.getStreamPort() != ipInfo.getPort()
                || deviceBean.getIntValue1() != ipInfo.getHttpPort()
                || deviceBean.getIntValue2() != ipInfo.getHttpsPort();
    }

    private static void clearThirdLoginInfo(){
        // Also marks the next login as a plain account login.
        QvThirdLoginSpUtil.getInstance().clearAccountInfo();
        SpUtil.getInstance().setIsQvAccountLogin(true);
    }

    public void updateIpDeviceUid(String curDeviceUid, String newDeviceUid, LoadListener<QvDevice> listener){
        // Both the cached device and its IP row (type 5) must exist, or the listener gets -10006.
        QvDevice device = QvVariates.getDirectDevice(curDeviceUid);
        if(device == null){
            listener.onResult(new QvResult<>(-10006));
            return;
        }

        QvDeviceBean deviceBean = QvDeviceBean_Table.query(curDeviceUid, 5);
        if(deviceBean == null){
            listener.onResult(new QvResult<>(-10006));
            return;
        }

        String oldUid = deviceBean.getUid();
        String finalNewUid = newDeviceUid;
        // With duplicate-IP support the new id gets a timestamp suffix, while the IP field keeps
        // the plain new value.
        if(SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP) finalNewUid = newDeviceUid + "_" + System.currentTimeMillis();

        // The device is put into the device map under its new id before its umid changes.
        QvVariates.getmDeviceMap().put(finalNewUid, device);

        deviceBean.setUid(finalNewUid);
        deviceBean.update();

        device.setUmid(finalNewUid);
        device.setIp(newDeviceUid);
        device.setParsedIp("");
        // If the probe fails, the channel list is cleared, attachment info is regenerated and the
        // row is saved again. The listener gets the device either way.
        QvDeviceHelper.getInstance().correctDeviceParam(device, result -> {
            if(!result.retSuccess()){
                device.clearChannelList();
                device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
                deviceBean.update();
            }
            listener.onResult(new QvResult<>(device));
        });
        // The old id leaves the checked list as soon as the probe has started, without waiting for
        // it to end.
        SDKVariates.removeCheckedDevUid(oldUid);
    }

    /**
     * 更新IP设备地址及参数
     *
     * @param ipInfo       新的设备参数
     * @param curDeviceUid 当前设备ID
     * @param newDeviceIp  新的设备地址
     * @param listener
     */
    public void updateIpDeviceUid(QvDevice ipInfo, String curDeviceUid, String newDeviceIp, LoadListener<QvDevice> listener){
        QvDevice device = QvVariates.getDirectDevice(curDeviceUid);
        if(device == null){
            listener.onResult(new QvResult<>(-10006));
            return;
        }

        QvDeviceBean deviceBean = QvDeviceBean_Table.query(curDeviceUid, 5);
        if(deviceBean == null){
            listener.onResult(new QvResult<>(-10006));
            return;
        }

        String oldUid = deviceBean.getUid();
        // The id changes only when the address changes. Edits to ports or credentials keep the
        // same id and map key.
        if (!TextUtils.equals(newDeviceIp, device.getIp())) {
            String finalNewUid = newDeviceIp;
            if (SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP && !Objects.equals(newDeviceIp, device.getIp())) {
                finalNewUid = newDeviceIp + "_" + System.currentTimeMillis();
            }
            deviceBean.setUid(finalNewUid);
            device.setUmid(finalNewUid);
            QvVariates.getmDeviceMap().put(finalNewUid, device);
            SDKVariates.removeCheckedDevUid(oldUid);
        }
        device.setCgiType(-1);
        device.setUseOldApi(false);
        device.setCgiScheme(-1);
        deviceBean.setAuthCode(ipInfo.getAuthCode());
        device.setCgiPort(device.getCgiScheme() == 0 ? ipInfo.getHttpPort() : ipInfo.getHttpsPort());
        deviceBean.setStreamPort(ipInfo.getPort());
        deviceBean.setUserName(ipInfo.getUsername());
        deviceBean.setName(ipInfo.getDevName());
        deviceBean.setIntValue1(ipInfo.getHttpPort());
        deviceBean.setIntValue2(ipInfo.getHttpsPort());
        deviceBean.setCgiPort(device.getCgiPort());
        deviceBean.setPassword(ipInfo.getPassword());
        // The row is saved before the in-memory device gets the new address and credentials, and
        // the probe below then uses the updated device.
        deviceBean.update();
        device.setIp(newDeviceIp);
        device.setAuthCode(ipInfo.getAuthCode());
        device.setPort(ipInfo.getPort());
        device.setUsername(ipInfo.getUsername());
        device.setDevName(ipInfo.getDevName());
        device.setHttpPort(ipInfo.getHttpPort());
        device.setHttpsPort(ipInfo.getHttpsPort());
        device.setPassword(ipInfo.getPassword());
        device.setParsedIp("");
        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));
        QvDeviceHelper.getInstance().correctDeviceParam(device, result -> {
            if(!result.retSuccess()){
                device.clearChannelList();
                device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
                deviceBean.update();
            }
            listener.onResult(new QvResult<>(device));
        });
    }

    /***
     * 当设备参数变化后，会调用该方法更新Core
     * @param newPlayer
     * @param deviceId
     */
    @Deprecated
    public void updatePlayCore(QvPlayerCore newPlayer, String deviceId) {
        // Refreshes only the id, password and encode key. The newer overload also resets
        // connection mode, PTZ and encryption.
        QvDevice device = getDevice(deviceId);
        if (device == null) {
            LogUtil.e("device not exist");
            return;
        }

        newPlayer.setCid(deviceId);
        newPlayer.setPassword(device.getPassword());
        newPlayer.setDataEncodeKey(device.getDataEncodeKey());
    }

    /***
     * 当设备参数变化后，会调用该方法更新Core
     * @param newPlayer
     * @param deviceId
     * @param ch
     * @param streamType
     */
    public void updatePlayCore(QvPlayerCore newPlayer, String deviceId, int ch, int streamType) {
        // Id and channel are set before the lookup, so they change even when the device is unknown
        // and the method returns early.
        newPlayer.setCid(deviceId);
        newPlayer.setChannelNo(ch);
        QvDevice device = getDevice(deviceId);
        if (device == null) {
            LogUtil.e("device not exist");
            return;
        }
        if (device.isLocalMode()) {
            // Local HS devices use the user name and password form only when
            // QvDeviceBean_Table.getUid returns "false" for this id. Otherwise the auth-code form
            // is used.
            if (device.isHsDevice() && QvDeviceBean_Table.getUid(device.getUmid()) != null
                    && QvDeviceBean_Table.getUid(device.getUmid()).equals("false")) {
                newPlayer.initPlayParam(true, device.getUmid(), device.getIp(), device.getUsername(),
                        device.getPassword(),
                        device.getPort(), device.getCgiPort(), ch, streamType);
            } else {
                newPlayer.initPlayParam(true, device.getUmid(), device.getIp(), device.getAuthCode(),
                        device.getPort(),
                        device.getCgiPort(), ch, streamType);
            }
        }else if(device.isShareAccessIpDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT){
            // Share-access IP devices connect to their domain rather than their IP.
            newPlayer.initPlayParam(true, device.getUmid(), device.getDomain(), device.getUsername(), device.getPassword(),
                    device.getPort(), device.getCgiPort(), ch, streamType, false);
        } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            // Share-access-by-id devices play under the id with "_4" removed.
            newPlayer.setCid(deviceId.replace("_4", ""));
            newPlayer.setIsIpConnectMode(false);
            newPlayer.setUserName(device.getUsername());
        } else {
            newPlayer.setIsIpConnectMode(false);
        }
        int ptzProtocol;
        // Applies the same PTZ and encryption rules as createPlayCore. HS devices also get their
        // user name and password set again here.
        if (device.isHsDevice()) {
            newPlayer.setUserName(device.getUsername());
            newPlayer.setPassword(device.getPassword());
            newPlayer.setPreConnectTalkConnect(false);
            ptzProtocol = 3;
        } else
            ptzProtocol = device.getProtocolType() == 1 ? 2 : 1;
        newPlayer.setPtzProtocol(ptzProtocol);
        newPlayer.setCloudType(device.getCloudType());
        if(SDKConfig.ADD_MULTIPLE_ACCOUNT){
            if (device.getCloudType() == 5) {
                newPlayer.setIsEncryptData(false);
            } else if (device.getCloudType() == 2) {
                newPlayer.setIsEncryptData(false);
            }else {
                newPlayer.setIsEncryptData(true);
            }
        }else {
            newPlayer.setIsEncryptData(!device.isHsDevice());
        }

        newPlayer.setDataEncodeKey(device.getDataEncodeKey());
        newPlayer.setStream(streamType);
    }


    /***
     * 从服务端删除告警，兼容模式下-10014按成功处理
     */
    private void deleteAlarmRecordFromService(List<String> idList, SimpleLoadListener simpleLoadListener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            // In compat mode -10014 is reported as 0.
            SimpleLoadListener serviceListener = result -> {
                if (result == -10014 || result == 0) {
                    simpleLoadListener.onResult(0);
                } else {
                    simpleLoadListener.onResult(result);
                }
            };
            checkUser(serviceListener, (qu) -> mQvAlarmAPI.deleteAlarmRecord(idList,
                    serviceListener));
        } else {
            checkUser(simpleLoadListener, (qu) -> mQvAlarmAPI.deleteAlarmRecord(idList,
                    simpleLoadListener));
        }
    }

    /***
     * 设置告警记录状态
     * @param len
     */
    public void setAlarmRecordState(int len, List<AlarmSetRecordStateReqContent.Record> set,
                                    SimpleLoadListener listener) {
        setAlarmRecordState(len, set, null, listener);
    }

    /***
     * 设置告警记录状态，兼容模式下LT设备的记录交给兼容管理器处理
     * @param len
     */
    public void setAlarmRecordState(int len, List<AlarmSetRecordStateReqContent.Record> set,
                                    Integer currentRole, SimpleLoadListener simpleLoadListener) {
        // Records of cloud type 3 are removed in place from the caller's list, so after this call
        // set holds only the server records. The server part runs first, and the compat part runs
        // only if that returned 0.
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<AlarmSetRecordStateReqContent.Record> ltList = new ArrayList<>();
            ListIterator<AlarmSetRecordStateReqContent.Record> it = set.listIterator();
            while (it.hasNext()) {
                AlarmSetRecordStateReqContent.Record next = it.next();
                if (next.getCloudType() == 3) {
                    ltList.add(next);
                    it.remove();
                }
            }
            // An empty server part skips the request, and the LT records, possibly none, go
            // straight to the compat manager.
            if (!set.isEmpty()) {
                setServiceAlarmRecordState(len, set, currentRole, code -> {
                    if (code == 0 && !ltList.isEmpty()) {
                        SDKVariates.getCompatManager2().setAlarmRecordState(len, ltList, simpleLoadListener);
                    } else {
                        simpleLoadListener.onResult(code);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().setAlarmRecordState(len, ltList, simpleLoadListener);
            }
        } else {
            setServiceAlarmRecordState(len, set, currentRole, simpleLoadListener);
        }
    }

    private void setServiceAlarmRecordState(int len, List<AlarmSetRecordStateReqContent.Record> set,
                                            SimpleLoadListener listener) {
        setServiceAlarmRecordState(len, set, null, listener);
    }

    /**
     * 服务端设置告警状态，兼容模式下-10014按成功处理
     *
     * @param len               设置类型
     * @param set               设置详情列表
     * @param currentRole       当前登录账号角色
     * @param simpleLoadListener
     */
    private void setServiceAlarmRecordState(int len, List<AlarmSetRecordStateReqContent.Record> set,
                                            Integer currentRole, SimpleLoadListener simpleLoadListener) {
        // As in deleteAlarmRecordFromService, compat mode maps -10014 to 0 so the compat step can
        // follow.
        if (SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener serviceListener = result -> {
                if (result != 0 && result != -10014) {
                    simpleLoadListener.onResult(result);
                } else {
                    simpleLoadListener.onResult(0);
                }
            };
            checkUser(serviceListener, (qu) -> mQvAlarmAPI.setAlarmRecordState(len, set, currentRole, serviceListener));
        } else {
            checkUser(simpleLoadListener, (qu) -> mQvAlarmAPI.setAlarmRecordState(len, set, currentRole,
                    simpleLoadListener));
        }
    }

    /**
     * 根据传过来的告警记录进行告警设置
     *
     * @param recordSet 告警记录
     * @param listener
     */
    public void setAlarmRecordState(AlarmSetRecordStateReqContent recordSet,
                                    SimpleLoadListener listener) {
        // Also removes type 3 records in place from the request's own list before the server call.
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<AlarmSetRecordStateReqContent.Record> ltList = new ArrayList<>();
            List<AlarmSetRecordStateReqContent.Record> set = recordSet.getRecordList();
            ListIterator<AlarmSetRecordStateReqContent.Record> it = set.listIterator();
            while (it.hasNext()) {
                AlarmSetRecordStateReqContent.Record next = it.next();
                if (next.getCloudType() == 3) {
                    ltList.add(next);
                    it.remove();
                }
            }
            if (!set.isEmpty()) {
                setServiceAlarmRecordState(recordSet, code -> {
                    if (code == 0 && !ltList.isEmpty()) {
                        SDKVariates.getCompatManager2().setAlarmRecordState(recordSet, listener);
                    } else {
                        listener.onResult(code);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().setAlarmRecordState(recordSet, listener);
            }
        } else {
            setServiceAlarmRecordState(recordSet, listener);
        }
    }

    private void setServiceAlarmRecordState(AlarmSetRecordStateReqContent content,
                                            SimpleLoadListener simpleLoadListener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener serviceListener = result -> {
                if (result != 0 && result != -10014) {
                    simpleLoadListener.onResult(result);
                } else {
                    simpleLoadListener.onResult(0);
                }
            };
            checkUser(serviceListener, (qu) -> mQvAlarmAPI.setAlarmRecordState(content, serviceListener));
        } else {
            checkUser(simpleLoadListener, (qu) -> mQvAlarmAPI.setAlarmRecordState(content,
                    simpleLoadListener));
        }
    }

    /***
     * 返回当前登录账号信息
     * @return QvUser
     */
    public QvUser getUserInfo() {
        // Returns the cached user that login, logout and the modify calls keep up to date.
        return QvVariates.getUser();
    }

    /***
     * 获取sdk版本号
     * @return String
     */
    public String getVersionInfo() {
        // Builds one line from a fixed version tag, a fixed build time formatted as yyyy-MM-dd
        // HH:mm:ss in UTC with an English locale, and a fixed SDK version label.
        StringBuilder sb = new StringBuilder();
        sb.append("version: ");
        sb.append("S28805");
        sb.append(" ,build time(UTC): ");
        Date buildDate = new Date(1776309092470L);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        sb.append(df.format(buildDate));
        sb.append(" ,sdk version: ");
        sb.append("V1.0");
        return sb.toString();
    }

    /**
     * The server must accept the device first. Only then is it saved with add type 7, given
     * channels or attachment info, and cached. On failure the result still carries the device,
     * with the server's code.
     */
    private void addShareAccessIpDevice(QvDevice qvDevice, LoadListener<QvDevice> listener) {
        iPAddShareAccessDevice(qvDevice.getUmid(), qvDevice.getPort(), qvDevice.getDevName(), qvDevice.getUsername(),
                qvDevice.getPassword(), result -> {
                    if (result.retSuccess()) {
                        QvDeviceBean deviceBean = new QvDeviceBean(qvDevice);
                        deviceBean.setAddType(7);
                        deviceBean.save();
                        qvDevice.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(qvDevice));
                        if (SDKConfig.SUB_DEVICE_ALL) {
                            qvDevice.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(qvDevice));
                            if (qvDevice.getQvDeviceAttachmentInfo() != null) {
                                qvDevice.setChannelList(null);
                            }
                        }
                        QvVariates.addDevice(qvDevice);
                        listener.onResult(new QvResult<>(qvDevice));
                    } else {
                        QvResult<QvDevice> qvResult = new QvResult<>(qvDevice);
                        qvResult.setCode(result.getCode());
                        listener.onResult(qvResult);
                    }
                });
    }

    /**
     * Unlike the IP variant, nothing is saved or cached locally; success just returns the device.
     */
    private void addShareAccessIdDevice(QvDevice qvDevice, LoadListener<QvDevice> listener) {
        cloudIdAddShareAccessDevice(qvDevice.getUmid(), qvDevice.getDevName(), qvDevice.getUsername(),
                qvDevice.getPassword(), result -> {
                    if (result.retSuccess()) {
                        listener.onResult(new QvResult<>(qvDevice));
                    } else {
                        QvResult<QvDevice> qvResult = new QvResult<>(qvDevice);
                        qvResult.setCode(result.getCode());
                        listener.onResult(qvResult);
                    }
                });
    }

    /**
     * Local-mode devices are removed locally. In no-login mode, HS devices are removed locally and
     * LT devices locally after any push is turned off. Every other case unbinds on the server.
     */
    private void startDeleteDevice(QvDevice qvDevice, SimpleLoadListener listener) {
        if (qvDevice.isLocalMode()) {
            SDKVariates.removeCheckedDevUid(qvDevice.getUmid());
            deleteLocalDeviceInfo(qvDevice, listener);
            return;
        }
        if (SDKConfig.isNoLoginMode()) {
            if(qvDevice.isHsDevice()){
                SDKVariates.removeCheckedDevUid(qvDevice.getUmid());
                deleteLocalDeviceInfo(qvDevice, listener);
            }else if (qvDevice.isLtDevice()) {
                long alarmStatus = SDKVariates.getCompatManager2().getCacheAlarmStatus(qvDevice);
                // Checks bits 18 and 19 of the cached alarm status. When either is set, the alarm
                // status is first set to 0 through the compat manager, and the device is removed
                // locally only if that call returns 0.
                if (!(DataUtils.bitGet(alarmStatus, 18) || DataUtils.bitGet(alarmStatus, 19))) {
                    LogUtil.i("don't need close push");
                    deleteLocalDeviceInfo(qvDevice, listener);
                } else {
                    SDKVariates.getCompatManager2().setAlarmStatus(qvDevice, qvDevice.isShareDevice(), null,
                            new QvAlarmStatus(0L, qvDevice.isShareDevice(), true), ret -> {
                                if (ret == 0) {
                                    deleteLocalDeviceInfo(qvDevice, listener);
                                } else {
                                    listener.onResult(ret);
                                }
                            });
                }
            }else {
                unbindDevice(qvDevice.getUmid(), listener);
            }
        } else {
            unbindDevice(qvDevice.getUmid(), listener);
        }
    }

    /**
     * 重命名设备
     *
     * @param deviceId
     * @param deviceName
     * @param listener
     */
    public void deviceModifyName(String deviceId, String deviceName, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (qdi, device, callback) -> {
            // Local devices, and HS or LT devices in no-login mode, are renamed locally. LT
            // devices are renamed on the device first and locally only if that returns 0. All
            // others are renamed through mQvAPI with their share flag and cloud type info.
            if (device.isLocalMode() || (SDKConfig.isNoLoginMode()
                    && (device.isHsDevice() || device.isLtDevice()))) {
                if (device.isLtDevice()) {
                    SDKVariates.getCompatManager2().modifyDeviceName(device, deviceName, ret -> {
                        if (ret == 0) {
                            modifyLocalName(device, deviceName);
                        }
                        listener.onResult(ret);
                    });
                } else {
                    modifyLocalName(device, deviceName);
                    listener.onResult(0);
                }
            } else
                mQvAPI.deviceModifyName(deviceId, deviceName, device.isShareDevice(), device.getDeviceCloudTypeInfo(), listener);
        });
    }

    private void modifyLocalName(QvDevice qvDevice, String deviceName) {
        qvDevice.setDevName(deviceName);
        // The row is updated only if one exists. The in-memory name changes regardless.
        QvDeviceBean deviceBean = QvDeviceBean_Table.query(qvDevice);
        if (deviceBean != null) {
            deviceBean.setName(deviceName);
            deviceBean.update();
        }
    }

    public String getAddressVideo() {
        return addressVideo;
    }

    public String getAddressThumbnailDir() {
        return addressThumbnailDir;
    }

    public String getAddressImg() {
        return addressImg;
    }

    private void deleteLocalDeviceInfo(QvDevice qvDevice, SimpleLoadListener listener) {
        // Deletes the row and the cached entry and always reports 0.
        QvDeviceBean_Table.delete(qvDevice);
        QvVariates.deleteDevice(qvDevice);
        listener.onResult(0);
    }

    public boolean isLoginSuccess() {
        return mQvAPI.isLoginSuccess();
    }

    public void setLocalDevice(String uid, String ip, int port, String passwordMD5) {
        // Uses the default stream and CGI ports from SDKConst.
        setLocalDevice(uid, ip, port, passwordMD5, SDKConst.DEVICE_DEFAULT_STEAM_PORT, SDKConst.DEVICE_DEFAULT_CGI_PORT);
    }

    public void setLocalDevice(String uid, String ip, int port, String password, int streamPort,
                               int cgiPort) {
        // Defaults to an empty name, the user "adminapp2" and encrypted mode.
        setLocalDevice("", uid, ip, port, "adminapp2", true, password, streamPort, cgiPort);
    }

    public void setLocalDevice(String devName, String uid, String ip, int port, String user, boolean encrypt,
                               String password, int streamPort, int cgiPort) {
        // One channel and no ability data by default.
        setLocalDevice(devName, uid, ip, port, user, encrypt, password, streamPort, cgiPort, 1, "");
    }

    public void setLocalDevice(String devName, String uid, String ip, int port, String user, boolean encrypt,
                               String password, int streamPort, int cgiPort,
                               int channelNum, String ability) {
        QvDevice device = new QvDevice();
        device.setDevName(devName);
        device.setUmid(uid);
        // A positive port marks TLS support and is used as the device port. A port of 0 or less
        // falls back to streamPort.
        device.setSupportTls(port > 0);
        device.setIp(ip);
        device.setUsername(user);
        // In encrypted mode the raw password becomes the auth code and the stored password is its
        // SHA-256, with the SHA-256 flag set and cloud type 1. Otherwise the password is kept as
        // given, under cloud type 2.
        if (encrypt) {
            device.setAuthCode(password);
            password = QvEncrypt.sha256(password);
            device.setPasswordSHA256(1);
            device.setCloudType(1);
        } else {
            device.setCloudType(2);
        }
        device.setPassword(password);
        device.setPort(port > 0 ? port : streamPort);
        device.setCgiPort(cgiPort);
        device.setChannelNum(channelNum);
        // Devices with more than one channel get a channel list named "name:channel". For devName
        // "Cam" with 3 channels that gives "Cam:1", "Cam:2" and "Cam:3". A single channel leaves
        // the list unset.
        if (channelNum > 1) {
            List<QvDevice.Channel> list = new ArrayList<>(channelNum);
            for (int ch = 1; ch <= channelNum; ch++) {
                String name = devName + ":" + ch;
                list.add(new QvDevice.Channel(ch, name));
            }
            device.setChannelList(list);
        }
        device.setTransparentBasedata(ability);
        device.setLocalMode(true);
        // Only added to the in-memory list; nothing is saved to the database.
        QvVariates.addDevice(device);
    }

    public void setShareAccessIpDevice(String devName, String uid, String ip, String user,
                                       String password, int channelNum, String ability) {
        // Registers a share-access IP device of cloud type 5 in memory only, with default ports,
        // local mode on and the same channel naming as setLocalDevice.
        QvDevice device = new QvDevice();
        device.setDevName(devName);
        device.setUmid(uid);
        device.setIp(ip);
        device.setUsername(user);
        device.setCloudType(5);
        device.setPassword(password);
        device.setPort(SDKConst.DEVICE_DEFAULT_STEAM_PORT);
        device.setCgiPort(SDKConst.DEVICE_DEFAULT_CGI_PORT);
        device.setChannelNum(channelNum);

        if (channelNum > 1) {
            List<QvDevice.Channel> list = new ArrayList<>(channelNum);
            for (int ch = 1; ch <= channelNum; ch++) {
                String name = devName + ":" + ch;
                list.add(new QvDevice.Channel(ch, name));
            }
            device.setChannelList(list);
        }
        device.setTransparentBasedata(ability);
        device.setLocalMode(true);
        QvVariates.addDevice(device);
    }

    public QvDeviceAbility getDeviceAbility(QvDevice device) {
        return device.getQvDeviceAbility();
    }

    /**
     * 检查设备鉴权
     */
    @SuppressWarnings("unchecked")
    private void checkDevice(String deviceId, SimpleLoadListener listener, CheckCallBack callback) {
        // Adapts a SimpleLoadListener by forwarding only the result code.
        checkDevice(deviceId, (LoadListener<Object>) dr -> listener.onResult(dr.getCode()), callback);
    }

    private <T> void checkDevice(String devId, LoadListener<T> listener, CheckCallBack callback) {
        // Resolves the device through the base-class lookup. A non-zero code is passed on with no
        // result.
        checkDevice(devId, result -> {
            if (result.getCode() == 0) {
                QvDevice device = result.getResult();
                // Code 0 with a null device is reported as -10006. The callback gets a retry
                // policy with no retries, so any answer to listener comes from the callback itself.
                if(device == null) {
                    listener.onResult(new QvResult<>(-10006, null));
                    return;
                }
                callback.onCheck(QvDeviceSDK.getInstance().getDeviceApi(device), device, new NoRetryCallBack(this));
            } else {
                listener.onResult(new QvResult<>(result.getCode(), null));
            }
        });
    }

    /**
     * Receives license and entrance removal events through mQvAPI. It is installed with
     * setOnLicenseUnbindListener.
     */
    public interface OnCloudDoorbellInfoChangeListener {
        void onLicenseUnbind(String licenseId);

        void onEntranceDelete(String licenseId, String entranceId);
    }

    /**
     * Called through mQvAPI when the account is found deleted. It is installed with
     * setOnAccountDeletedListener.
     */
    public interface OnCheckAccountDeletedListener {
        void onDeleted();
    }

    public QvOpenSDK setAuthMode(int authMode){
        return setAuthMode(authMode, null);
    }

    public QvOpenSDK setAuthMode(int authMode, @Nullable SimpleLoadListener listener) {
        // The optional listener is handed to QvUserHelper together with the mode.
        QvUserHelper.getInstance().setAuthMode(authMode, listener);
        return this;
    }

    public void notifyDeviceInfoChange(QvDevice qvDevice){
        // With no listener set, the change is dropped without error.
        if(mDeviceInfoChangeListener != null){
            mDeviceInfoChangeListener.onChange(qvDevice);
        }
    }

    /**
     * Notified of device edits reported by mQvAPI and of local IP and HS edits.
     */
    public interface OnDeviceInfoChangeListener{
        void onChange(QvDevice device);
    }

    /**
     * Receives single shadow changes and the list delivered on subscription.
     */
    public interface OnDeviceStatusChangeByShadowListener{
        void onChange(QvMqttDeviceShadowMessage message);
        void onSubscribe(List<QvMqttDeviceShadowMessage> mqttDeviceShadowMessageList);
    }

    /**
     * Extends the shadow callbacks with alarm-system device data and a PGM status string.
     */
    public interface OnSupportAlarmSystemDeviceStatusChangeByShadowListener{
        void onChange(QvMqttDeviceShadowMessage message);
        void onSubscribe(List<QvMqttDeviceShadowMessage> mqttDeviceShadowMessageList);
        void onSubscribeAlarmSystemDevice(List<AlarmSystemShadowData> alarmSystemShadowDataList);
        void onSubscribeAlarmSystemDeviceChange(AlarmSystemShadowData alarmSystemShadowData);
        void onSubscribeAlarmSystemDeviceStatusChange(String status);
    }

    public QvOpenSDK setAppCustomPrams(String keyParam0, int typeParam1) {
        // Sets the key fields directly instead of through setKey, with id3 set to "0". An empty
        // key or a type of 0 or less is ignored without error.
        if (!TextUtils.isEmpty(keyParam0) && typeParam1 > 0) {
            id1 = keyParam0;
            id2 = typeParam1;
            id3 = "0";
        }
        return this;
    }
}
