/*
 * Configures and runs the SDK as a single process-wide instance. The setters write into static
 * fields of SDKVariates, SDKConfig and the request helpers. initParams records the server address,
 * OEM, app id and media paths, and hands the CBBConfig.xml asset to the native layer. start then
 * runs location setup, P2P client creation, down-channel setup, cached-region switching and
 * online-device polling on a worker thread, so it reads the values initParams stored and must
 * follow it. clearInfo and release tear this state down again.
 */
package com.taltalia.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.video.VideoPlayer;
import com.taltalia.qvweb.Alarm.AlarmJsonRequestHelper;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QvCore {
    /**
     * Keystore file names kept as public, mutable statics; nothing in this class reads them.
     */
    public static String CLIENT_PRI_KEY = "client.bks"; //客户端私钥
    public static String TRUSTSTORE_PUB_KEY = "server.bks"; //服务器的公钥
    public static String TRUSTSTORE_PUB_DEVICE_KEY = "device.bks";

    /**
     * The first three names are handed to the P2P manager in createP2PClient as the server
     * certificate, key and certificate paths.
     */
    private static String PATH_CLIENT_PEM = "talkservcert.pem";
    private static String PATH_CLIENT_TXT = "talkservkey.pem";
    private static String PATH_SERVER_CER = "server.cer";
    private static String PATH_DEVICE_PEM = "device.pem";
    /**
     * Read only when createP2PClient builds the P2P manager during start, so it must be set before
     * start to take effect.
     */
    private int p2pTestTimeout = 1000;//设备远程连接探测超时时间,默认 1 秒

    /**
     * When true and no InitListener is set, down-channel completion triggers initComplete or
     * reLogin on its own.
     */
    private boolean isLocalMode = false;
    private boolean isLogShown = false;

    /**
     * Native logging is initialised once, when the holder class first creates the instance.
     */
    private QvCore() {
        QvJniApi.initLog();
    }

    /**
     * The JVM initialises this holder class only on the first getInstance call, which gives lazy
     * single creation without explicit locking.
     */
    private static class SingletonHolder {
        private static final QvCore instance = new QvCore();
    }

    public static QvCore getInstance() {
        return SingletonHolder.instance;
    }

    private InitListener initListener;

    public interface InitListener {
        void onComplete();
    }

    /**
     * Replaces any earlier listener. If the down channel has already finished initialising,
     * onComplete fires at once so a late registrant still hears it. Otherwise the callback
     * registered in initDownChannel calls it.
     */
    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
        if (initListener != null && DownChannelManager.getInstance().isInit()) {
            initListener.onComplete();
        }
    }

    public void setApplication(Application application) {
        SDKVariates.applicationContext = application;
    }

    //设置鉴权接口版本，只接受 0~4
    public void setAuthVersionCode(int authVersionCode){
        // The stored code picks one version string shared by all three request helpers. For
        // example, 3 sets "v1.20" on each and turns on the new add-device protocol. Code 0 falls
        // to default, which empties the versions and leaves NEW_ADD_DEVICE_PROTOCOL as it was.
        if (authVersionCode == 0
                || authVersionCode == 1
                || authVersionCode == 2
                || authVersionCode == 3
                || authVersionCode == 4) {
            SDKVariates.AUTH_VERSION_CODE = authVersionCode;
            switch (authVersionCode) {
                case 1://标准版v1.10
                    UserAuthRequestHelper.VERSION = "v1.10";
                    UserAuthJsonRequestHelper.VERSION = "v1.10";
                    AlarmJsonRequestHelper.VERSION = "v1.10";
                    SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                    break;
                case 2:
                    UserAuthRequestHelper.VERSION = "v1.13";
                    UserAuthJsonRequestHelper.VERSION = "v1.13";
                    AlarmJsonRequestHelper.VERSION = "v1.13";
                    SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                    break;
                case 3:
                    UserAuthRequestHelper.VERSION = "v1.20";
                    UserAuthJsonRequestHelper.VERSION = "v1.20";
                    AlarmJsonRequestHelper.VERSION = "v1.20";
                    SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                    break;
                case 4:
                    UserAuthRequestHelper.VERSION = "v1.21";
                    UserAuthJsonRequestHelper.VERSION = "v1.21";
                    AlarmJsonRequestHelper.VERSION = "v1.21";
                    SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                    break;

                default://无版本/兼容旧版本接口
                    UserAuthRequestHelper.VERSION = "";
                    UserAuthJsonRequestHelper.VERSION = "";
                    AlarmJsonRequestHelper.VERSION = "";
                    break;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 设置aes密钥
     */
    public void setAesKey(byte[] key) {
        // An empty key is silently ignored and the AES key is not initialised.
        if (key.length > 0) {
            EncryptUtil.initAesKey(key);
            LogUtil.i("init encrypt");
        }
    }

    public void setLocalMode(boolean localMode) {
        isLocalMode = localMode;
    }

    /**
     * 设置日志是否打印
     */
    public void setLogShown(boolean isShown) {
        this.isLogShown = isShown;
        // The flag is kept here and also pushed to both the native logger and the Java LogUtil, so
        // the two log outputs stay in step.
        QvJniApi.showLog(isShown);
        LogUtil.LogSwitch(isShown);
    }

    public boolean isLogShown() {
        return isLogShown;
    }

    /**
     * 设置p2pTestTimeout
     */
    public void setP2pTestTimeout(int timeout) {
        this.p2pTestTimeout = timeout;
    }

    /**
     * Only stores the echo-cancellation, noise-suppression and gain flags in static fields; other
     * code reads them from there.
     */
    public void setAudioParam(boolean AECM, boolean NS, boolean AGC) {
        SDKVariates.STATE_AUDIO_AECM = AECM;
        SDKVariates.STATE_AUDIO_NS = NS;
        SDKVariates.STATE_AUDIO_AGC = AGC;
    }

    /**
     * sdk 初始化
     */
    public void initParams(Context context, String address, int port, String oem, int appId,
                           String albumPath, String videoPath, String thumb_path) {
        // Any Context is stored as given, so callers are expected to pass the application context.
        SDKVariates.applicationContext = context;//sdk初始化需要 ApplicationContext
        String androidId = DataUtils.getUniqueId(context);
        SDKVariates.ADDRESS = address;
        SDKVariates.PORT = port;
        SDKVariates.OEM_ID = oem;
        SDKVariates.APP_ID = appId;
        // Built from a fixed prefix, the app id and the device's unique id; app id 7 with id "abc"
        // gives "003-7-abc". The same value is used for native init and as the P2P client id.
        SDKVariates.ALARM_CLIENT_ID = "003" + "-" + SDKVariates.APP_ID + "-" + androidId;
        String addressPort = address + ":" + port;
        // Writes to shared preferences only when the "address:port" pair differs from the stored
        // one.
        if (!SpUtil.getInstance().getLocalUrl().equals(addressPort)) {
            SpUtil.getInstance().setLocalUrl(addressPort);
        }
        VideoPlayer.setAlbumPath(albumPath);//图片存放地址
        VideoPlayer.setVideoPath(videoPath);//录像存放地址
        VideoPlayer.setThumbnailPath(thumb_path);//缩略图存放地址

        // If the asset cannot be read, the exception is logged and native init receives an empty
        // config string.
        String cbbConfig = "";
        try {
            InputStream input = context.getAssets().open("CBBConfig.xml");
            cbbConfig = DataUtils.getInputStream2String(input);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }

        // Commas are stripped only from the local copy passed to native init. SDKVariates.OEM_ID
        // keeps them, and createP2PClient later uses that value, so "ab,cd" becomes "abcd" for
        // native init but stays "ab,cd" for the P2P client.
        if (oem.contains(",")) {
            oem = oem.replaceAll(",", "");
        }

        QvJniApi.init(cbbConfig, oem, SDKVariates.ALARM_CLIENT_ID);
    }

    /**
     * 初始化并启动sdk
     */
    public void start() {
        LogUtil.i("start sdk start");
        // The second lambda does the startup work off the calling thread, and the first only logs
        // when it ends. isP2pInitFinish is set last, after online polling has started.
        RxJavaUtils.RunOnSubThread(result -> {
            LogUtil.i("start sdk end");
        }, () -> {
            LogUtil.i(QvOpenSDK.getInstance().getVersionInfo());
            checkSavedConnect(SDKVariates.applicationContext, SDKVariates.OEM_ID);
            QvOnlineDeviceHelper.getInstance().start();
            QvLocationManager.getInstance().isP2pInitFinish = true;
        });

        try {
            // Installs a global RxJava error handler so errors RxJava cannot deliver are logged
            // instead of rethrown. The try covers setErrorHandler throwing when the plugins have
            // been locked down.
            RxJavaPlugins.setErrorHandler(LogUtil::printStackTrace);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    public void addQuery(String umid, int cloudType) {
        QvOnlineDeviceHelper.getInstance().addQuery(umid, cloudType);
    }

    /**
     * Cloud type falls back to 1 when the umid is not a known direct device; removeQuery uses the
     * same default.
     */
    public void addQuery(String umid) {
        QvDevice device = QvVariates.getDirectDevice(umid);
        QvOnlineDeviceHelper.getInstance().addQuery(umid, device != null ? device.getCloudType() : 1);
    }

    public void addIpQueryList(List<String> ipList) {
        QvOnlineDeviceHelper.getInstance().addIpQueryList(ipList);
    }

    public void addQueryListEx(List<QvDevice> deviceList) {
        if (deviceList != null && !deviceList.isEmpty()) {
            QvOnlineDeviceHelper.getInstance().addQueryList(deviceList);
        }
    }

    /**
     * A null or empty list is ignored. An unknown umid is wrapped in a new QvDevice that has only
     * its umid set, so it is still queried.
     */
    public void addQueryList(List<String> umidList) {
        if (umidList != null && umidList.size() > 0) {
            List<QvDevice> deviceList = new ArrayList<>();
            for (String umid : umidList) {
                QvDevice device = QvVariates.getDirectDevice(umid);
                if (device == null) {
                    device = new QvDevice();
                    device.setUmid(umid);
                }
                deviceList.add(device);
            }
            QvOnlineDeviceHelper.getInstance().addQueryList(deviceList);
        }
    }

    /**
     * Passes the whole cached device list without the null or empty check the other overloads
     * apply.
     */
    public void addQueryList() {
        List<QvDevice> deviceList = QvVariates.getDeviceList();
        QvOnlineDeviceHelper.getInstance().addQueryList(deviceList);
    }

    public void removeQuery(String umid) {
        QvDevice device = QvVariates.getDirectDevice(umid);
        QvOnlineDeviceHelper.getInstance().removeQuery(umid, device != null ? device.getCloudType() : 1);
    }

    public void clearDevStateQuery() {
        QvOnlineDeviceHelper.getInstance().clearDevStateQuery();
    }

    public void addOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener l) {
        QvOnlineDeviceHelper.getInstance().addOnlineListener(l);
    }

    public void removeOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener l) {
        QvOnlineDeviceHelper.getInstance().removeOnlineListener(l);
    }

    /**
     * Order matters: the location manager is initialised before its type mask is read in
     * createP2PClient, and the client and down channel exist before any region switch. Switching
     * needs both a non-empty cached type-0 URL and a region id of at least 0.
     */
    private void checkSavedConnect(Context context, String oem) {
        LogUtil.i("qvCore start");
        QvLocationManager.getInstance().init();
        createP2PClient(context, oem);
        initDownChannel(SDKVariates.applicationContext);
        int regionId = QvLocationManager.getInstance().getLastRegionId();
        //本地有缓存的服务地址时直接切换到该区域
        String targetUrl = QvLocationManager.getInstance().getServiceUrl(0, regionId);
        if (!TextUtils.isEmpty(targetUrl) && regionId >= 0) {
            LogUtil.i("read cached url");
            QvLocationManager.getInstance().switchToTargetGroup(regionId);
        }
    }

    //创建p2pclient
    private void createP2PClient(Context context, String oem) {
        // Address and port come from initParams, and init receives the application context even if
        // a different context was passed in.
        SDKVariates.getP2PManager()
                .setServiceUrl(SDKVariates.ADDRESS)
                .setServicePort(SDKVariates.PORT)
                .setQueryServiceTypeMask(QvLocationManager.getInstance().getTypeMask(true))
                .setServerCerPath(PATH_SERVER_CER)
                .setKeyPath(PATH_CLIENT_TXT)
                .setCertPath(PATH_CLIENT_PEM)
                .setOem(oem)
                .setAppId(String.valueOf(SDKVariates.APP_ID))
                .setAppType(String.valueOf(SDKVariates.CLIENT_TYPE))
                .setClientId(SDKVariates.ALARM_CLIENT_ID)
                .setP2pTestTimeout(p2pTestTimeout)
                .init(context.getApplicationContext());

        //将证书路径传给sdk核心
        QvJniApi.certsSet(SDKVariates.getP2PManager().getDeviceCaPath(),
                SDKVariates.getP2PManager().getCertPath(),
                SDKVariates.getP2PManager().getKeyPath());
    }

    /**
     * Both the legacy and the V2 auth user are cleared, because initDownChannel uses only one of
     * them, chosen by SDKConfig.AUTH_MANAGER_V2. Online listeners are dropped along with the query
     * list.
     */
    public void clearInfo() {
        LogUtil.i("clear Info");
        QvUserAuthCore.getInstance().cleanQvUser();
        QvAuthManager.getInstance().cleanQvUser();
        QvAlarmCore.getInstance().clear();
        QvVariates.cleanAll();
        SDKVariates.clearCheckedDevUidList();
        QvCore.getInstance().clearDevStateQuery();//去除查询列表
        QvOnlineDeviceHelper.getInstance().clearOnlineListener();//去除所有监听
        QvDeviceSDK.getInstance().clean();
    }

    public void clearLocalServerAddress() {
        SpUtil.getInstance().clear();
    }

    /**
     * Copies an asset into the cache directory once. An existing file longer than 10 bytes counts
     * as already written and returns true without copying, while a shorter one is overwritten. It
     * returns false if the file cannot be created or any IOException occurs.
     */
    private static boolean copyAssetAndWrite(Context context, String fileName) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                if (outFile.length() > 10) {//表示已经写入一次
                    return true;
                }
            }
            InputStream is = context.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * Returns an empty string rather than a path when the cached file does not exist.
     */
    private String getCachePath(Context context, String fileName) {
        File file = new File(context.getCacheDir() + File.separator + fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /*重置网络端口服务*/
    public void resetConnect() {
        QvJniApi.ResetNetPortServer();
    }

    /**
     * Stops the down channel and resets region and stored address before destroying the native P2P
     * client, then clears user, alarm, device and query state.
     */
    public void release() {
        LogUtil.i("release sdk");
        DownChannelManager.getInstance().release();
        QvLocationManager.getInstance().resetCurrentConnectRegionId();
        clearLocalServerAddress();
        QvJniApi.destroyP2PClient();
        clearInfo();
    }

    public void initDownChannel(Context context) {
        // Returns early only when the down channel is both initialised and running; if either is
        // false, setup runs again and the completion listener is registered again.
        if (DownChannelManager.getInstance().isDownChannelInit() && DownChannelManager.getInstance().isRunning()) {
            LogUtil.i("auth serve already init ");
            return;
        }
        // A registered InitListener takes priority. Only when none is set does local mode trigger
        // initComplete for V2, or reLogin for the legacy path.
        if (SDKConfig.AUTH_MANAGER_V2) {
            QvAuthManager.getInstance().init();
            DownChannelManager.getInstance().setDownChannelInitListener(() -> {
                if (initListener != null) {
                    initListener.onComplete();
                } else if (isLocalMode) {
                    QvAuthManager.getInstance().initComplete();
                }
            });
        } else {
            QvUserAuthCore.getInstance().initParams(context);
            DownChannelManager.getInstance().setDownChannelInitListener(() -> {
                if (initListener != null) {
                    initListener.onComplete();
                } else if (isLocalMode) {
                    QvUserAuthCore.getInstance().reLogin();
                }
            });
        }
    }
}
