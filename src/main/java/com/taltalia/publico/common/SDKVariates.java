/*
 * Keeps process-wide mutable SDK state in static fields: session and account strings, storage
 * paths, the application Context, keyed HTTP client maps, a checked device id list and a supported
 * language set. Pluggable collaborators use setter/getter pairs; the compat managers and IoT
 * control start with defaults, while the P2P, third-party login and cloud-doorbell fields start
 * null and their getters throw NullPointerException until set. The isCompat and
 * checkSupportCloudDoorbell checks read the fields directly and return false instead of throwing.
 */
package com.taltalia.publico.common;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvCloudDoorbellCompatManager;
import com.taltalia.compat.QvCompatDefaultManager;
import com.taltalia.compat.QvCompatDefaultManager2;
import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.iot.control.DefaultIotControl;
import com.taltalia.iot.control.IIotControl;
import com.taltalia.openapi.QvVariates;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.login.QvThirdLoginInterface;
import com.taltalia.qvweb.publico.intercept.DeviceAuthHeaderInterceptor;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;

public class SDKVariates {
    //sdk参数
    public static String NOTIFY_LANGUAGE; //当前app语言
    public static String CID; //分配的账号
    public static String OEM_ID;  //app id
    public static String APP_VERSION_NAME; //app版本名
    public static String UUID; //一个客户对应一个UUID，用作推送区分
    public static String ADDRESS; //服务器地址
    public static String ALARM_CLIENT_ID;
    public static int PORT; //服务器端口
    public static int APP_ID;
    public static int CLIENT_TYPE;
    public static int AUTH_VERSION_CODE; //客户端版本
    public static int PUSH_TOKEN_TYPE = 1;

    //cgi参数

    public static String SESSION_ID;
    public static String ACCOUNT_ID;

    //公用变量
    public static boolean isNoLoginModeAndNoUserNamePushToken = false; //标记是否要等待模式二 登出获取更新push-token;
    public static boolean STATE_AUDIO_NS = false;
    public static boolean STATE_AUDIO_AGC = false;
    public static boolean STATE_AUDIO_AECM = false;
    public static boolean hsP2pInitSuccess = false;
    public static boolean localMode = false;
    public static Boolean isFilterOemDevice;
    public static String thirdPartyAccountTag;

    //目录
    public static String ALBUM_PATH = "";  //相册位置
    public static String VIDEO_PATH = ""; //录像位置
    public static String THUMBNAIL_PATH = "";

    public static Context applicationContext;

    /**
     * Plain HashMaps shared through static fields; concurrent readers and writers need their own
     * synchronization.
     */
    public static HashMap<String, DeviceAuthHeaderInterceptor> authHeaderInterceptorMap = new HashMap<>();

    public static HashMap<String, OkHttpClient> deviceAuthOkHttpClient = new HashMap<>();

    /**
     * Starting with default implementations means these getters throw only after a setter has been
     * passed null.
     */
    private static QvCompatManager compatManager = new QvCompatDefaultManager();
    private static QvCompatManager2 compatManager2 = new QvCompatDefaultManager2();

    private static QvCloudDoorbellCompatManager qvCloudDoorbellCompatManager;
    /**
     * Package-private, unlike the other managers, so SDKConfig.isP2PV2 can test it for null
     * without calling getP2PManager.
     */
    static QvP2PManager p2PManager;

    private static QvThirdLoginInterface thirdPartyLogin;

    /**
     * Volatile covers only the reference swap in getCheckedDevUidList; the ArrayList itself is not
     * thread-safe.
     */
    private static volatile List<String> checkedDevUidList = new ArrayList<>();

    public static void clearCheckedDevUidList() {
        getCheckedDevUidList().clear();
    }

    public static void removeCheckedDevUid(String uid) {
        // Null or empty ids are ignored; List.remove(Object) drops only the first equal entry, so
        // a duplicated id leaves one copy behind.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        getCheckedDevUidList().remove(uid);
    }

    /**
     * 清除 checkedDevUidList 中的 IP 设备 id
     */
    public static void clearCheckedIpDevUidList() {
        // Survivors are collected into a separate list and swapped in afterwards, because removing
        // from an ArrayList inside a for-each over it throws ConcurrentModificationException.
        // Example: checked [A, B, C] where A is a local-mode device, B a non-local one and C
        // matches no device gives [B, C].
        List<String> keepList = new ArrayList<>();
        List<QvDevice> devices = QvVariates.getDeviceList();
        outer:
        for (String uid : getCheckedDevUidList()) {
            for (QvDevice device : devices) {
                // 本地模式（IP）设备的 id 不保留
                if (device.isLocalMode() && uid.equals(device.getUmid())) {
                    continue outer;
                }
            }
            keepList.add(uid);
        }
        checkedDevUidList.clear();
        checkedDevUidList.addAll(keepList);
    }

    /**
     * Lazily recreates the list if the field was nulled, so callers get a non-null list.
     */
    public static List<String> getCheckedDevUidList() {
        if (checkedDevUidList == null) {
            checkedDevUidList = new ArrayList<>();
        }
        return checkedDevUidList;
    }

    /**
     * Stores the handler and its tag together; passing null makes getThirdPartyLogin throw
     * afterwards.
     */
    public static void setThirdPartyLogin(final QvThirdLoginInterface thirdLogin, final String tag) {
        thirdPartyLogin = thirdLogin;
        thirdPartyAccountTag = tag;
    }

    public static QvThirdLoginInterface getThirdPartyLogin() {
        if (thirdPartyLogin == null) {
            throw new NullPointerException("you need set a thirdPartyLogin");
        }
        return thirdPartyLogin;
    }

    public static void setCompatManager(final QvCompatManager compatManager) {
        SDKVariates.compatManager = compatManager;
    }

    public static QvCompatManager getCompatManager() {
        if (compatManager == null) {
            throw new NullPointerException("you need set a compat manager");
        }
        return compatManager;
    }

    public static void setCompatManager2(final QvCompatManager2 compatManager2) {
        SDKVariates.compatManager2 = compatManager2;
    }

    public static QvCompatManager2 getCompatManager2() {
        if (compatManager2 == null) {
            throw new NullPointerException("you need set a compat manager2");
        }
        return compatManager2;
    }

    public static void setP2PManager(final QvP2PManager p2PManager) {
        SDKVariates.p2PManager = p2PManager;
    }

    public static QvP2PManager getP2PManager() {
        if (p2PManager == null) {
            throw new NullPointerException("you need set a p2p manger");
        }
        return p2PManager;
    }

    /**
     * Unlike the managers above, setIotControl accepts null and getIotControl returns it without a
     * check.
     */
    private static IIotControl control = new DefaultIotControl();

    public static void setIotControl(final IIotControl control) {
        SDKVariates.control = control;
    }

    public static IIotControl getIotControl() {
        return control;
    }

    public static boolean isCompatHsDevice() {
        return compatManager != null && compatManager.isCompat();
    }

    public static boolean isCompatLtDevice() {
        return compatManager2 != null && compatManager2.isCompat();
    }

    public static boolean isCompatDevice() {
        return isCompatHsDevice() || isCompatLtDevice();
    }

    /**
     * 获取对应兼容的设备信息
     *
     * @return 按位记录当前需要兼容的设备信息，没有需要兼容的设备时返回 null
     */
    public static Integer getCompatDeviceInfo() {
        // Positions 0 and 1 take the hs and lt compat checks, and positions 2 and 3 are both set
        // only when SDKConfig.ADD_MULTIPLE_ACCOUNT is on; because the result is a boxed Integer
        // that can be null, callers must check before unboxing to int.
        int result = 0;
        // 是否支持 hs 的兼容设备
        result = DataUtil.setIntState(result, 0, isCompatHsDevice());

        // 是否支持 lt 的兼容设备
        result = DataUtil.setIntState(result, 1, isCompatLtDevice());

        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            result = DataUtil.setIntState(result, 2, true);

            result = DataUtil.setIntState(result, 3, true);
        }

        // 当前没有需要兼容的设备时，返回 null
        return result == 0 ? null : result;
    }
    public static String defaultLanguage = "en";
    private static final HashSet<String> supportLanguageSet = new HashSet<>();

    /**
     * Exact, case-sensitive match; before initSupportLanguages has stored anything the set is
     * empty and every language, including null, is unsupported.
     */
    public static boolean isSupportedLanguage(final String lang) {
        return supportLanguageSet.contains(lang);
    }

    public static void initSupportLanguages(final String languages) {
        // Null or empty input keeps the previous set; otherwise the set is replaced, not merged,
        // so a second call discards languages from the first.
        if (TextUtils.isEmpty(languages)) {
            return;
        }
        // Entries are not trimmed: "en, fr" stores "en" and " fr", so isSupportedLanguage("fr") is
        // false. String.split drops trailing empty entries, so "en,fr," stores just two.
        final String[] langs = languages.split(",");
        supportLanguageSet.clear();
        supportLanguageSet.addAll(Arrays.asList(langs));
    }

    public static void setQvCloudDoorbellCompatManager(QvCloudDoorbellCompatManager manager) {
        SDKVariates.qvCloudDoorbellCompatManager = manager;
    }
    public static QvCloudDoorbellCompatManager getQvCloudDoorbellCompatManager() {
        if (qvCloudDoorbellCompatManager == null) {
            throw new NullPointerException("you need set a QvCloudDoorbellCompatManager");
        }
        return qvCloudDoorbellCompatManager;
    }

    /**
     * Tests the field directly, so calling this first avoids the exception from
     * getQvCloudDoorbellCompatManager.
     */
    public static boolean checkSupportCloudDoorbell() {
        return qvCloudDoorbellCompatManager != null;
    }
}
