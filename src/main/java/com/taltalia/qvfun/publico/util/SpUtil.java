/*
 * Singleton preference store named "config" that holds app settings: account and login, server
 * address, push and notification options, sharing defaults, and entries per device and per Wi-Fi
 * SSID. Most members are get/set pairs on one key constant. Some getters supply their own default
 * or fall back to AppConfig instead. Five feature switches are packed as bits of one long.
 * Sensitive values go through encrypted setters, per-device keys are hashed, and SSID entries are
 * AES-encoded in both key and value.
 */
package com.taltalia.qvfun.publico.util;

import android.text.TextUtils;

import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvSpUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

public class SpUtil extends QvSpUtil {
    /**
     * One stored long holds all boolean switches, and the int constants below are bit indexes into
     * it. A new switch needs an unused index, because reusing an index would share state with an
     * existing switch.
     */
    private static final String APP_SWITCH_STATES_FLAG = "app_switch_states_flag";
    private static final int APP_SWITCH_PREVIEW_FRAME_LOG = 0;
    private static final int APP_SWITCH_PLAYBACK_FRAME_LOG = 1;
    private static final int APP_SWITCH_DOWNLOAD_FRAME_LOG = 2;
    private static final int APP_SWITCH_OPEN_PING_TEST = 3;
    private static final int APP_SWITCH_OPEN_DEVICE_SHADOW = 4;

    /**
     * These strings are the stored key names. Renaming one leaves existing data under the old
     * name, where it is no longer read.
     */
    private static final String ACCOUNT_ID = "ai";
    private static final String USERNAME = "username";
    private static final String APP_AUTH_MODE = "aam";
    private static final String APP_DEBUG_MODE = "adm";
    private static final String APP_IS_STARTED = "AIS";
    private static final String APP_IS_SAVE_PASSWORD = "aisp";
    private static final String APP_SERVICE_IP = "API";
    private static final String APP_SERVICE_PORT = "APP";
    private static final String APP_SERVICE_ID = "ASI";
    private static final String APP_PING_ADDRESS = "APaddress";
    private static final String MOBILE_NETWORK_TIP = "mobile_network_tip";
    private static final String APP_PUSH_MODE = "APM";
    private static final String APP_PUSH_NOT_DISTURB = "APND";
    private static final String APP_SWITCH_CHANNEL_MODE = "ascm";
    private static final String APP_IS_SCREEN_SIZE_WIDTH = "AISSW";
    private static final String APP_IS_SCREEN_SIZE_HIGH = "AISSH";
    private static final String APP_SHORTCUT_ID_INDEX = "ASI_index";
    private static final String APP_RINGTONE = "app_ringtone";
    private static final String APP_DB_VERSION = "app_database_version";
    private static final String APP_IOT_CONTROL_PROTOCOL = "AICP";
    private static final String APP_ACCEPT_POLICY = "AAP_2";
    private static final String APP_UPGRADE_VERSION_CODE = "app_upgrade_version_code";
    private static final String APP_UPDATE_VERSION = "app_update_version";
    private static final String VIBRATION = "vibration";
    private static final String NOTIFICATION_SOUND = "notificationSound";

    private static final String LOGIN_TYPE = "loginType";
    private static final String COUNTRY_CODE = "countryCode";

    /**
     * Prefix used before AES-encoding the SSID to form the key.
     */
    private static final String SSID_INFO = "si_";

    private static final String APP_DEVICE_CONFIG_VERSION = "adcv";
    private static final String APP_DEVICE_CONFIG_PICTURE_URL = "adcpu";

    private static final String CHECK_LOCKDISPLAY_PERMISSION = "AIF";
    private static final String LOCAL_AES_KEY = "LAK";
    private static final String LOCAL_AES_KEY_NEW = "LAKN";

    /**
     * Prefixes combined with a hash of the device id, so each device gets its own entry.
     */
    private static final String DEVICE_WEAK_BIND_STATUS = "DWBS_";
    private static final String DEVICE_WEAK_BIND_CODE = "DWBC_";

    private static final String DEVICE_DEFAULT_SHARE_PERMISSION = "DDS_permission";
    private static final String DEVICE_DEFAULT_SHARE_WEEKDAYS = "DDS_weekdays";
    private static final String DEVICE_DEFAULT_SHARE_PERIODS = "DDS_periods";

    private static final String CHECK_OLD_APP_DATA = "check_old_app_data";

    private SpUtil() {
    }

    /**
     * Same holder idiom as SpLanCacheUtil: the instance is created lazily on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final SpUtil instance = new SpUtil();
    }

    public static SpUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "config";
    }

    public int getAppAuthMode() {
        // A configured mode other than -1 overrides the stored one
        int available = AppConfig.APP_AUTH_MODE_AVAILABLE;
        int result;
        if (available != -1) {
            result = available;
        } else {
            // Stored mode, which is 0 when never set.
            result = getSP().getInt(APP_AUTH_MODE, 0);
        }
        return result;
    }

    public void setAppAuthMode(int mode) {
        setIntValue(APP_AUTH_MODE, mode);
    }

    /**
     * Read from AppConfig.debug, not from the store, so this value has no setter.
     */
    public boolean isAppDebugMode() {
        return AppConfig.debug;
    }

    /**
     * Each switch getter and setter reads or writes one bit of the shared long. With no stored
     * flag the long is 0.
     */
    public boolean getAppSwitchPreviewFrameLog() {
        return getSwitchState(APP_SWITCH_PREVIEW_FRAME_LOG);
    }

    public void setAppSwitchPreviewFrameLog(boolean value) {
        setSwitchState(APP_SWITCH_PREVIEW_FRAME_LOG, value);
    }

    public boolean getAppSwitchPlaybackFrameLog() {
        return getSwitchState(APP_SWITCH_PLAYBACK_FRAME_LOG);
    }

    public void setAppSwitchPlaybackFrameLog(boolean value) {
        setSwitchState(APP_SWITCH_PLAYBACK_FRAME_LOG, value);
    }

    public boolean getAppSwitchDownloadFrameLog() {
        return getSwitchState(APP_SWITCH_DOWNLOAD_FRAME_LOG);
    }

    public void setAppSwitchDownloadFrameLog(boolean value) {
        setSwitchState(APP_SWITCH_DOWNLOAD_FRAME_LOG, value);
    }

    public boolean getIsOpenPingTest() {
        return getSwitchState(APP_SWITCH_OPEN_PING_TEST);
    }

    public void setIsOpenPingTest(boolean value) {
        setSwitchState(APP_SWITCH_OPEN_PING_TEST, value);
    }

    public boolean getIsOpenDeviceShadow() {
        return getSwitchState(APP_SWITCH_OPEN_DEVICE_SHADOW);
    }

    public void setIsOpenDeviceShadow(boolean value) {
        setSwitchState(APP_SWITCH_OPEN_DEVICE_SHADOW, value);
    }

    public boolean isAppIsStarted() {
        return getBooleanValue(APP_IS_STARTED);
    }

    public void setAppIsStarted(boolean value) {
        setBooleanValue(APP_IS_STARTED, value);
    }

    /**
     * Unlike the getBooleanValue-based getters, this one reads through getSP() with an explicit
     * default of true.
     */
    public boolean isAppIsSavePassword() {
        return getSP().getBoolean(APP_IS_SAVE_PASSWORD, true);
    }

    public void setAppIsSavePassword(boolean value) {
        setBooleanValue(APP_IS_SAVE_PASSWORD, value);
    }

    /**
     * Server IP and service id are kept through the encrypted setter and getter, while the port is
     * a plain int.
     */
    public String getAppServiceIp() {
        return getEncryptValue(APP_SERVICE_IP);
    }

    public void setAppServiceIp(String ip){
        setEncryptValue(APP_SERVICE_IP, ip);
    }

    public int getAppServicePort(){
        return getIntValue(APP_SERVICE_PORT);
    }

    public void setAppServicePort(int port){
        setIntValue(APP_SERVICE_PORT, port);
    }

    public String getPingAddress() {
        return getEncryptValue(APP_PING_ADDRESS);
    }

    public void setPingAddress(String address) {
        setEncryptValue(APP_PING_ADDRESS, address);
    }

    public boolean getMobileNetworkSwitchState() {
        return getBooleanValue(MOBILE_NETWORK_TIP, true);
    }

    public void setMobileNetworkSwitchState(boolean state) {
        setBooleanValue(MOBILE_NETWORK_TIP, state);
    }

    /**
     * A result of -1 from the store is replaced from AppConfig.PUSH_MODE: GT or ALL give GT, FCM
     * gives FCM, and MQTT gives MQTT. Any other configured value leaves -1. For example, with
     * nothing stored and PUSH_MODE_ALL configured, the result is PUSH_MODE_GT. The derived value
     * is not saved back.
     */
    public int getAppPushMode() {
        int mode = getIntValue(APP_PUSH_MODE);
        if (mode == -1) {
            if (AppConfig.PUSH_MODE == AppConst.PUSH_MODE_GT || AppConfig.PUSH_MODE == AppConst.PUSH_MODE_ALL) {
                mode = AppConst.PUSH_MODE_GT;
            } else if (AppConfig.PUSH_MODE == AppConst.PUSH_MODE_FCM) {
                mode = AppConst.PUSH_MODE_FCM;
            } else if (AppConfig.PUSH_MODE == AppConst.PUSH_MODE_MQTT) {
                mode = AppConst.PUSH_MODE_MQTT;
            }
        }
        return mode;
    }

    public void setAppPushMode(int mode) {
        setIntValue(APP_PUSH_MODE, mode);
    }

    public boolean getPushNotDisturbState() {
        return getBooleanValue(APP_PUSH_NOT_DISTURB);
    }

    public void setPushNotDisturb(boolean state) {
        setBooleanValue(APP_PUSH_NOT_DISTURB, state);
    }

    /**
     * Defaults to 1 when never set.
     */
    public int getAppSwitchChannelMode() {
        return getSP().getInt(APP_SWITCH_CHANNEL_MODE, 1);
    }

    public void setAppSwitchChannelMode(int mode) {
        setIntValue(APP_SWITCH_CHANNEL_MODE, mode);
    }

    public int getAppIsScreenSizeWidth() {
        return getIntValue(APP_IS_SCREEN_SIZE_WIDTH);
    }

    public void setAppIsScreenSizeWidth(int size) {
        setIntValue(APP_IS_SCREEN_SIZE_WIDTH, size);
    }

    public int getAppIsScreenSizeHigh() {
        return getIntValue(APP_IS_SCREEN_SIZE_HIGH);
    }

    public void setAppIsScreenSizeHigh(int size) {
        setIntValue(APP_IS_SCREEN_SIZE_HIGH, size);
    }

    public String getServiceId() {
        return getEncryptValue(APP_SERVICE_ID);
    }

    public void setServiceId(String Id) {
        setEncryptValue(APP_SERVICE_ID, Id);
    }

    /**
     * This is not a pure getter. It increments the stored counter, saves it, and then returns it.
     * For example, a stored 4 is written back as 5 and 5 is returned, so consecutive calls give
     * new values.
     */
    public int getAppShortcutIndex() {
        int index = getIntValue(APP_SHORTCUT_ID_INDEX);
        index = index + 1;
        setIntValue(APP_SHORTCUT_ID_INDEX, index);
        return index;
    }

    public String getAppRingtone() {
        return getValue(APP_RINGTONE);
    }

    public void setAppRingtone(String value) {
        setValue(APP_RINGTONE, value);
    }

    public boolean getVibration() {
        return getSP().getBoolean(VIBRATION, false);
    }

    public void setVibration(boolean vibration) {
        setBooleanValue(VIBRATION, vibration);
    }

    public boolean getNotificationSound() {
        return getSP().getBoolean(NOTIFICATION_SOUND, true);
    }

    public void setNotificationSound(boolean notificationSound) {
        setBooleanValue(NOTIFICATION_SOUND, notificationSound);
    }

    public int getDBVersion() {
        return getIntValue(APP_DB_VERSION);
    }

    public void setDBVersion(int value) {
        setIntValue(APP_DB_VERSION, value);
    }

    public int getIotControlProtocol() {
        return getIntValue(APP_IOT_CONTROL_PROTOCOL, 0);
    }

    public void setIotControlProtocol(int value) {
        setIntValue(APP_IOT_CONTROL_PROTOCOL, value);
    }

    /**
     * Defaults to an empty string when never set.
     */
    public String getLoginType() {
        return getSP().getString(LOGIN_TYPE, "");
    }

    public void setLoginType(String type) {
        setValue(LOGIN_TYPE, type);
    }

    public boolean isAppAcceptPolicy() {
        return getBooleanValue(APP_ACCEPT_POLICY);
    }

    public void setAppAcceptPolicy(boolean status) {
        setBooleanValue(APP_ACCEPT_POLICY, status);
    }

    public void setAppUpgradeVersionCode(int code) {
        setIntValue(APP_UPGRADE_VERSION_CODE, code);
    }

    public int getAppUpgradeVersionCode() {
        return getIntValue(APP_UPGRADE_VERSION_CODE);
    }

    public String getAppUpdateVersion() {
        return getValue(APP_UPDATE_VERSION);
    }

    public void setAppUpdateVersion(String code) {
        setValue(APP_UPDATE_VERSION, code);
    }

    public void setAppDeviceConfigVersion(int version) {
        setIntValue(APP_DEVICE_CONFIG_VERSION, version);
    }

    public int getAppDeviceConfigVersion() {
        return getIntValue(APP_DEVICE_CONFIG_VERSION);
    }

    public String getAppDeviceConfigPictureUrl() {
        return getValue(APP_DEVICE_CONFIG_PICTURE_URL);
    }

    public void setAppDeviceConfigPictureUrl(String url) {
        setValue(APP_DEVICE_CONFIG_PICTURE_URL, url);
    }

    public void setLockDisplayPermissionCheckState(boolean status) {
        setBooleanValue(CHECK_LOCKDISPLAY_PERMISSION, status);
    }

    public boolean getLockDisplayPermissionCheckState() {
        return getBooleanValue(CHECK_LOCKDISPLAY_PERMISSION);
    }

    public void setCountryCode(String code) {
        setValue(COUNTRY_CODE, code);
    }

    /**
     * Returns the literal "+86" when no code has been stored.
     */
    public String getCountryCode() {
        return getSP().getString(COUNTRY_CODE, "+86");
    }

    public String getUserName() {
        return getValue(USERNAME);
    }

    public void setUserName(String name) {
        setValue(USERNAME, name);
    }

    /**
     * The account id is written to the log on both read and write.
     */
    public String getAccountId() {
        String id = getValue(ACCOUNT_ID);
        LogUtil.i("getAccountId: " + id);
        return id;
    }

    public void setAccountId(String id) {
        LogUtil.i("setAccountId: " + id);
        setValue(ACCOUNT_ID, id);
    }

    /**
     * The key "password" is a literal here, not one of the constants above, and the value is
     * stored through the encrypted setter.
     */
    public String getPassword() {
        return getEncryptValue("password");
    }

    public void setPassword(String password) {
        setEncryptValue("password", password);
    }

    /**
     * Both the key and the value go through encodeWithAes. getSsidInfo and removeSsidInfo rebuild
     * the key the same way, so a lookup finds the entry only if encodeWithAes returns the same
     * output for the same input on each call.
     */
    public void setSsidInfo(String ssid, String password) {
        setValue(QvEncryptKeyStoreUtil.encodeWithAes(SSID_INFO + ssid), QvEncryptKeyStoreUtil.encodeWithAes(password));
    }

    /**
     * Reads the encoded value under the rebuilt key and returns it decoded.
     */
    public String getSsidInfo(String ssid) {
        String data = getValue(QvEncryptKeyStoreUtil.encodeWithAes(SSID_INFO + ssid));
        return QvEncryptKeyStoreUtil.decodeWithAes(data);
    }

    /**
     * Removes the entry only when the decoded value is non-empty; otherwise it does nothing.
     */
    public void removeSsidInfo(String ssid) {
        if (!TextUtils.isEmpty(getSsidInfo(ssid))) {
            remove(QvEncryptKeyStoreUtil.encodeWithAes(SSID_INFO + ssid));
        }
    }

    /**
     * Missing flag reads as 0.
     */
    private boolean getSwitchState(int index) {
        long states = getLongValue(APP_SWITCH_STATES_FLAG, 0);
        return DataUtil.getLongState(states, index);
    }

    /**
     * Read-modify-write: reads the current long, changes one bit and writes the whole long back,
     * so the other switches keep their values.
     */
    private void setSwitchState(int index, boolean value) {
        long states = getLongValue(APP_SWITCH_STATES_FLAG, 0);
        setLongValue(APP_SWITCH_STATES_FLAG, DataUtil.setLongState(states, index, value));
    }

    /**
     * Package-private, so only classes in this package use these. The old and new values live
     * under separate keys, LAK and LAKN.
     */
    void setOldLocalAesKey(String value) {
        setValue(LOCAL_AES_KEY, value);
    }

    String getOldLocalAesKey() {
        return getValue(LOCAL_AES_KEY);
    }

    void setLocalAesKey(String value) {
        setValue(LOCAL_AES_KEY_NEW, value);
    }

    String getLocalAesKey() {
        return getValue(LOCAL_AES_KEY_NEW);
    }

    /**
     * The key is the prefix plus the SHA-256 of deviceId. An unknown device reads as 0.
     */
    public void setWeakBindSupport(String deviceId, int support) {
        setIntValue(DEVICE_WEAK_BIND_STATUS + QvEncrypt.sha256(deviceId), support);
    }

    public int getWeakBindSupport(String deviceId) {
        return getIntValue(DEVICE_WEAK_BIND_STATUS + QvEncrypt.sha256(deviceId), 0);
    }

    /**
     * The key uses getCompressMD5 of deviceId instead of sha256, and the code is stored through
     * the encrypted setter.
     */
    public void setResetCode(String deviceId, String code) {
        setEncryptValue(DEVICE_WEAK_BIND_CODE + QvEncrypt.getCompressMD5(deviceId), code);
    }

    public String getResetCode(String deviceId) {
        return getEncryptValue(DEVICE_WEAK_BIND_CODE + QvEncrypt.getCompressMD5(deviceId));
    }

    public void setDeviceDefaultSharePermission(String permission) {
        setValue(DEVICE_DEFAULT_SHARE_PERMISSION, permission);
    }

    /**
     * When nothing is stored, this and the next two getters return the comma-separated literal
     * default shown. The periods default covers the whole day.
     */
    public String getDeviceDefaultSharePermission() {
        return getValue(DEVICE_DEFAULT_SHARE_PERMISSION, "0,1,2,3,4,5,9999");
    }

    public void setDeviceDefaultShareWeekdays(String weekdays) {
        setValue(DEVICE_DEFAULT_SHARE_WEEKDAYS, weekdays);
    }

    public String getDeviceDefaultShareWeekdays() {
        return getValue(DEVICE_DEFAULT_SHARE_WEEKDAYS, "0,1,2,3,4,5,6");
    }

    public void setDeviceDefaultSharePeriods(String periods) {
        setValue(DEVICE_DEFAULT_SHARE_PERIODS, periods);
    }

    public String getDeviceDefaultSharePeriods() {
        return getValue(DEVICE_DEFAULT_SHARE_PERIODS, "00:00:00-23:59:59");
    }

    /**
     * Plain boolean flag stored under check_old_app_data.
     */
    public void setIsCheckOldAppData(boolean isCheck) {
        setBooleanValue(CHECK_OLD_APP_DATA, isCheck);
    }

    public boolean getIsCheckOldAppData() {
        return getBooleanValue(CHECK_OLD_APP_DATA);
    }
}
