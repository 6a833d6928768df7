/*
 * Starts the platform SDKs for the app: it picks storage paths for the Android release, clears
 * cache folders, builds the service key and server address, then configures and starts the open
 * SDK. After the SDK starts, it begins login, reloads the device list and registers the status and
 * network listeners. Login results and network changes are published as EventBus messages, not
 * returned. The initState flag stops repeated init calls from redoing this work, and checkTime
 * carries the no-login retry count across callbacks.
 */
package com.taltalia.qvfun.publico.sdk;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.core.QvCore;
import com.taltalia.iotcontrol.QvIotControlManager;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.service.CompatLtService;
import com.taltalia.qvfun.core.export.service.PayService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.qvfun.publico.sdk.download.DownloadHttpClient;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.PushHelper;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvMediaStoreUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK管理类
 */
public class SdkManager {

    private static final String FILE_SEPARATOR = File.separator;

    /**
     * Set before any setup work runs, so isInitState reports true as soon as init has begun.
     */
    private boolean initState = false;
    /**
     * Counts failed no-login attempts. The shown code only increments it, and its value sets the
     * retry delay.
     */
    private int checkTime = 0;

    private SdkManager() {
    }

    /**
     * Retries no-login SDK initialization until it returns 0. Each failure waits min(++checkTime,
     * 15) and then calls this method again, so the first failure waits 1, the second 2, and from
     * the fifteenth failure on the wait stays at 15. The mode is checked again on each retry, so
     * leaving no-login mode ends the loop. Only success posts a login state.
     */
    private void checkNoLogin() {
        if (!AppVariates.isNoLoginMode()) {
            LogUtil.i(("not in no login mode"));
            return;
        }
        LogUtil.i("checkNoLogin " + checkTime);
        QvOpenSDK.getInstance().noLoginInit(ret -> {
            LogUtil.i("no login ret = " + ret);
            if (ret == 0) {
                sendLoginState(true);
                return;
            }
            RxJavaUtils.Wait(Math.min(++checkTime, 15), this::checkNoLogin);
        });
    }

    public static SdkManager getInstance() {
        return SdkManager.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final SdkManager instance = new SdkManager();
    }

    /**
     * In no-login mode an empty User is installed and isLoginSuccess is set to true at once,
     * before the SDK reports completion. The init listener then chooses the login path: no-login
     * mode runs checkNoLogin; otherwise the stored credentials are used. A missing username or
     * password reports failure without calling userLogin.
     */
    private void initLogin() {
        if (AppVariates.isNoLoginMode()) {
            AppVariates.setUser(new User());
            AppVariates.isLoginSuccess = true;
        }

        QvOpenSDK.getInstance().setInitListener(() -> {
            LogUtil.i("onComplete");
            if (AppVariates.isNoLoginMode()) {
                checkNoLogin();
                return;
            }

            String username = AppInfo.getInstance().getUsername();
            String pwd = AppInfo.getInstance().getPassword();
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
                sendLoginState(false);
            } else {
                UserHelper.getInstance().userLogin(username, pwd, ret -> {
                    // Any nonzero code from userLogin is reported as a failed login.
                    sendLoginState(ret == 0);
                });
            }
        });
    }

    private static void initPay(Application app, PayService service) {
        service.initPay(app);
    }

    private static void initCompatLt(Application app, CompatLtService service) {
        service.init(app);
    }

    /**
     * Reloads the device list from the database on an IO thread; the observer only logs, on the
     * main thread. The contents of DeviceList.mList are cleared and refilled in place; no new list
     * is assigned.
     */
    private void preConnect() {
        LogUtil.i("preConnect");
        //更新APP缓存中的数据
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            List<Device> deviceList = AppDatabase.getDeviceAllInfoList();
            DeviceList.mList.clear();
            DeviceList.mList.addAll(deviceList);
            emitter.onNext(0);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("preConnect success");
                    }
                });
    }

    /**
     * The post goes through QvRxJavaUtils.Wait with 2, so subscribers receive MessageLoginState
     * after that delay, not during this call.
     */
    private void sendLoginState(boolean isSuccess) {
        LogUtil.i("sendLoginState : " + isSuccess);
        QvRxJavaUtils.Wait(2, () -> EventBus.getDefault().post(new MessageLoginState(isSuccess)));
    }

    /**
     * For each online-status change, DeviceList updates the matching device, and a null return
     * means there is nothing to act on. A P2P pre-connection is opened only for bound, P2P-online
     * devices that are neither battery nor low-power devices and not of the LT cloud type. A
     * LAN-added device that is online on the LAN gets its LAN connection set from the status.
     */
    private void setDeviceOnlineStatusListener() {
        QvCore.getInstance().addOnlineListener(status -> {
            String sn = status.getUid();
            Device device = DeviceList.dealWithDeviceAndCloudDoorbellDeviceOnlineStatus(sn, status);
            if (device != null) {
                if (device.isP2pOnline() && device.isBindDevice()
                        && !device.isBatterDevice()
                        && !device.getDeviceAbility().isLowPowerDevice()
                        && device.getCloudType() != Device.CLOUD_TYPE_LT) {
                    QvDeviceSDK.getInstance().preConnect(sn);
                }
                if (device.isLanAddType() && device.isLanOnline()) {
                    DeviceHelper.getInstance().setLanConnectDevice(device, status);
                }
            }
        });
    }

    /**
     * Each network callback result is relayed unchanged as a MessageNetworkChange event.
     */
    private void setNetChangeListener() {
        QvOpenSDK.getInstance().setNetworkCallback(isSuccess -> {
            EventBus.getDefault().post(new MessageNetworkChange(isSuccess));
        });
    }

    /**
     * Only the first call does any work; later calls return at once because initState is already
     * true.
     */
    public void init() {
        if (initState) return;
        initState = true;
        LogUtil.i("init sdk. app:S28852");

        QvBaseApp app = QvBaseApp.getInstance();
        //初始化推送
        PushHelper.InitPush(app);
        //初始化音频参数
        QvCore.getInstance().setAudioParam(true, true, true);
        //初始化日志参数
        AppHelper.setFrameLogState();
        //设备在线状态通知
        this.setDeviceOnlineStatusListener();

        QvMediaStoreUtil.setPath(app.getString(R.string.app_name));
        String zoneRootPath = app.getFilesDir() + FILE_SEPARATOR + "thumbnail" + FILE_SEPARATOR;
        String imagePath, videoPath;
        // Below Q (API 29), media folders sit under the SD card path in a folder named after the
        // app. On Q itself they use the app's external Pictures and Movies folders. From R (API
        // 30) on they are in the app's internal files directory under img and mov. On every
        // branch, the two thumbnail folders are nested inside the chosen image folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imagePath = QvSystemUtil.getSdCardPath() + app.getString(R.string.app_name) + FILE_SEPARATOR + "image" + FILE_SEPARATOR;
            videoPath = QvSystemUtil.getSdCardPath() + app.getString(R.string.app_name) + FILE_SEPARATOR + "video" + FILE_SEPARATOR;
            AppVariates.deviceThumbnailDir = QvSystemUtil.getSdCardPath() + app.getString(R.string.app_name) + FILE_SEPARATOR + "image" + FILE_SEPARATOR + "device_thumbnail" + FILE_SEPARATOR;
            AppVariates.userProfileThumbnailDir = QvSystemUtil.getSdCardPath() + app.getString(R.string.app_name) + FILE_SEPARATOR + "image" + FILE_SEPARATOR + "user_profile_thumbnail" + FILE_SEPARATOR;
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            imagePath = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + FILE_SEPARATOR;
            videoPath = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + FILE_SEPARATOR;
            AppVariates.deviceThumbnailDir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + FILE_SEPARATOR + "device_thumbnail" + FILE_SEPARATOR;
            AppVariates.userProfileThumbnailDir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + FILE_SEPARATOR + "user_profile_thumbnail" + FILE_SEPARATOR;
        } else {
            imagePath = app.getFilesDir() + FILE_SEPARATOR + "img" + FILE_SEPARATOR;
            videoPath = app.getFilesDir() + FILE_SEPARATOR + "mov" + FILE_SEPARATOR;
            AppVariates.deviceThumbnailDir = app.getFilesDir() + FILE_SEPARATOR + "img" + FILE_SEPARATOR + "device_thumbnail" + FILE_SEPARATOR;
            AppVariates.userProfileThumbnailDir = app.getFilesDir() + FILE_SEPARATOR + "img" + FILE_SEPARATOR + "user_profile_thumbnail" + FILE_SEPARATOR;
        }

        // These paths do not depend on the Android release.
        AppVariates.presetPath = app.getFilesDir() + FILE_SEPARATOR + "presetSnapShot" + FILE_SEPARATOR;
        AppVariates.recordCachePath = app.getFilesDir().getAbsolutePath() + File.separatorChar + "record" + FILE_SEPARATOR;
        AppVariates.channelThumbnailDir = app.getFilesDir().getAbsolutePath() + FILE_SEPARATOR + "channel_thumbnail" + FILE_SEPARATOR;
        AppVariates.qrCodeCachePath = app.getCacheDir() + FILE_SEPARATOR + "qrcode" + FILE_SEPARATOR;
        AppVariates.remoteVideoDownloadCachePath = QvSystemUtil.getInternalCachePath(app) + "download" + FILE_SEPARATOR + "video" + FILE_SEPARATOR;
        AppVariates.faceCachePath = app.getCacheDir() + FILE_SEPARATOR + "face" + FILE_SEPARATOR;

        QvFileUtils.mkdir(AppVariates.qrCodeCachePath);
        QvFileUtils.mkdir(AppVariates.deviceThumbnailDir);
        QvFileUtils.mkdir(AppVariates.remoteVideoDownloadCachePath);
        QvFileUtils.mkdir(AppVariates.faceCachePath);
        QvFileUtils.mkdir(AppVariates.userProfileThumbnailDir);

        //删除缓存文件目录
        QvFileUtils.delAllFile(AppVariates.recordCachePath);
        // Together with the record cache cleared just above, these folders are emptied on every
        // init, so cached recordings, QR codes, downloaded remote videos and face images from an
        // earlier run are removed.
        QvFileUtils.delAllFile(AppVariates.qrCodeCachePath);
        QvFileUtils.delAllFile(AppVariates.remoteVideoDownloadCachePath);
        QvFileUtils.delAllFile(AppVariates.faceCachePath);

        //构造鉴权key
        String serviceId = SpUtil.getInstance().getServiceId();
        // A stored service id takes priority; AppConfig.OEM_ID is used only when none is stored.
        if (TextUtils.isEmpty(serviceId)) serviceId = AppConfig.OEM_ID;
        // For example, service id "abc" with app id "xyz" gives the raw key "abc&xyz&0", which is
        // then Base64-encoded.
        String rawKey = serviceId + "&" + AppConfig.APP_ID + "&0";
        String encodeKey = QvBase64.encode(rawKey.getBytes());

        String appSeverIp = SpUtil.getInstance().getAppServiceIp();
        // The stored port is overwritten with 443 on every init, and the same port is passed to
        // setService below.
        SpUtil.getInstance().setAppServicePort(443);
        if (TextUtils.isEmpty(appSeverIp)) appSeverIp = AppConfig.SERVER_ADDRESS;

        if (AppVariates.isEnableCloudStorage()) {
            QvCloudStorageSDK.getInstance().init();
        }
        //初始化设备SDK并传递给CoreSDK
        QvIotControlManager.getInstance().init();
        QvOpenSDK.getInstance().setIotControl(QvIotControlManager.getInstance());

        // All settings are chained onto the open SDK and start(app) comes last, so paths, server,
        // key, auth settings and the P2P client are set before it starts.
        QvOpenSDK.getInstance()
                .setSupportLanguages("en", "en")
                .setFilePath(imagePath, videoPath, zoneRootPath)
                .setService(appSeverIp, 443)
                .setKey(encodeKey)
                .setAuthMode(AppVariates.getAuthMode())
                .setAuthVersionCode(AppConfig.AUTH_VERSION_CODE)
                .setP2PManager(QvP2PClientV2.getInstance())
                .setLoginDirectShareMode(true)
                .start(app);

        LogUtil.i("start");
        // Login, device-list loading and the network listener are set up only after start(app) has
        // been called.
        this.initLogin();
        this.preConnect();
        this.setNetChangeListener();

        QvDeviceOsdInfo.supportFixSize = true;

        // PRDownloader uses the app's DownloadHttpClient, and enabling its database lets the
        // library keep download state so that downloads can resume.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setHttpClient(new DownloadHttpClient())
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(app.getApplicationContext(), config);
    }

    /**
     * Logs the flag on every call; it returns true once init has begun.
     */
    public boolean isInitState() {
        LogUtil.i("is init : " + initState);
        return initState;
    }

    public void reconnectP2p(){QvOpenSDK.getInstance().reconnect();}
}
