/*
 * Keeps the SDK's persistent settings as one singleton over QvSpUtil, with one short key per
 * value. Service addresses and account groups use prefixed keys built from their parameters.
 * Values that belong together, such as a service url with its version or the five alarm login
 * fields, are written or removed through one Editor and a single commit. Account, password and
 * token values go through the Encrypt getters and setters, and all other values use the plain
 * ones.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltalia.qvweb.publico.entity.QvAccountInfo;

/**
 * Singleton over the SDK's "qvsdk" preferences file: service addresses per region group and type,
 * the alarm login of the last session, push tokens, account groups and login tokens.
 */
public class SpUtil extends QvSpUtil {
    /**
     * Prefix for per-address keys: group 2, type 7 is stored as "su_2_7", and its version as
     * "suv_2_7". Changing any of these key strings leaves values that are already stored
     * unreadable.
     */
    private static final String SERVICE_URL = "su_";
    private static final String SERVICE_URL_VERSION = "suv_";
    private static final String ADDRESS_GROUP_ID = "agi";
    private static final String LAST_CONNECT_REGION_ID = "lcri";
    private static final String APP_FCM_PUSH_TOKEN = "afpt";
    private static final String APP_GT_PUSH_TOKEN = "agpt";
    private static final String FCM_PROJECT_ID = "fpi";
    private static final String P2P_MQTT_KEEP_ALIVE_SEC = "pmkas";
    private static final String IS_QV_ACCOUNT_LOGIN = "iqal";
    /**
     * Followed by the account name, so each account has its own group key, for example "ag_" plus
     * the account.
     */
    private static final String ACCOUNT_GROUP = "ag_";
    private static final String ALARM_LOGIN_ADDRESS = "ala";
    private static final String ALARM_LOGIN_ACCOUNT_ID = "alai";
    private static final String ALARM_LOGIN_CLIENT = "alc";
    private static final String ALARM_LOGIN_REGION = "alr";
    private static final String ALARM_LOGIN_WITH_CA = "alwc";
    private static final String NO_LOGIN_USER_NAME = "nlun";
    private static final String NO_LOGIN_PASSWORD = "nlp";
    private static final String ACCESS_TOKEN = "at";
    private static final String REFRESH_TOKEN = "rt";
    private static final String LOCAL_URL = "lu";
    private static final String RECORD_USE_EX = "rue";

    /**
     * Keep-alive used when none was stored.
     */
    private static final int DEFAULT_MQTT_KEEP_ALIVE_SEC = 60;

    /**
     * Private, so the holder's instance is the only one.
     */
    private SpUtil() {
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which creates the
     * instance lazily without locking.
     */
    private static class SingletonHolder {
        private static final SpUtil instance = new SpUtil();
    }

    public static SpUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        // Name of the preferences file behind every key here. Renaming it would start from an
        // empty file.
        return "qvsdk";
    }

    public String getServiceUrl(int groupId, int type) {
        return getValue(SERVICE_URL + groupId + "_" + type);
    }

    /**
     * A missing version reads as 0.
     */
    public int getServiceUrlVersion(int groupId, int type) {
        return getIntValue(SERVICE_URL_VERSION + groupId + "_" + type, 0);
    }

    /**
     * Url and version go into one Editor and one commit. Readers therefore see the new pair
     * together, and commit writes to disk before it returns.
     */
    public void setServiceUrl(int groupId, int type, String url, int version) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(SERVICE_URL + groupId + "_" + type, url);
        editor.putInt(SERVICE_URL_VERSION + groupId + "_" + type, version);
        editor.commit();
    }

    /**
     * Removes both keys, so afterwards the version reads as 0 again and the url reads as absent.
     */
    public void clearServiceUrl(int groupId, int type) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(SERVICE_URL + groupId + "_" + type);
        editor.remove(SERVICE_URL_VERSION + groupId + "_" + type);
        editor.commit();
    }

    /**
     * Reads 0 when no group was ever stored.
     */
    public int getAddressGroupId() {
        return getIntValue(ADDRESS_GROUP_ID, 0);
    }

    public void setAddressGroupId(int groupId) {
        setIntValue(ADDRESS_GROUP_ID, groupId);
    }

    public int getLastConnectRegionId() {
        return getIntValue(LAST_CONNECT_REGION_ID, 0);
    }

    public void setLastConnectRegionId(int regionId) {
        setIntValue(LAST_CONNECT_REGION_ID, regionId);
    }

    public String getAppFcmPushToken() {
        return getValue(APP_FCM_PUSH_TOKEN);
    }

    public void setAppFcmPushToken(String token) {
        setValue(APP_FCM_PUSH_TOKEN, token);
    }

    public String getAppGTPushToken() {
        return getValue(APP_GT_PUSH_TOKEN);
    }

    public void setAppGTPushToken(String token) {
        setValue(APP_GT_PUSH_TOKEN, token);
    }

    public String getFcmProjectId() {
        return getValue(FCM_PROJECT_ID);
    }

    /**
     * Reads 60 seconds through DEFAULT_MQTT_KEEP_ALIVE_SEC when nothing is stored.
     */
    public int getP2pMqttKeepAliveSec() {
        return getIntValue(P2P_MQTT_KEEP_ALIVE_SEC, DEFAULT_MQTT_KEEP_ALIVE_SEC);
    }

    /**
     * An account of this SDK's own server is the default; a third-party login sets false.
     */
    public boolean isQvAccountLogin() {
        return getBooleanValue(IS_QV_ACCOUNT_LOGIN, true);
    }

    public void setIsQvAccountLogin(boolean isQvAccountLogin) {
        setBooleanValue(IS_QV_ACCOUNT_LOGIN, isQvAccountLogin);
    }

    /**
     * The region group saved for an account, or null when none was saved.
     */
    public QvAccountInfo getAccountInfo(String account) {
        // The contains check is needed because getIntValue with default 0 cannot tell a missing
        // group from a stored group 0. An empty account also returns null.
        if (TextUtils.isEmpty(account) || !getSP().contains(ACCOUNT_GROUP + account)) {
            return null;
        }
        return new QvAccountInfo(account, getIntValue(ACCOUNT_GROUP + account, 0));
    }

    public void setAccountInfo(QvAccountInfo accountInfo) {
        // A null info or an empty account writes nothing, so the bare key "ag_" is never stored.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccount())) {
            return;
        }
        setIntValue(ACCOUNT_GROUP + accountInfo.getAccount(), accountInfo.getGroupId());
    }

    /**
     * All five alarm login fields are replaced in one commit, so an old address never pairs with a
     * new account id or region.
     */
    public void setCurrentAlarmLoginInfo(String address, String accountId, String clientId, int region, boolean withCA) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(ALARM_LOGIN_ADDRESS, address);
        editor.putString(ALARM_LOGIN_ACCOUNT_ID, accountId);
        editor.putString(ALARM_LOGIN_CLIENT, clientId);
        editor.putInt(ALARM_LOGIN_REGION, region);
        editor.putBoolean(ALARM_LOGIN_WITH_CA, withCA);
        editor.commit();
    }

    public String getCurrentAlarmLoginAddress() {
        return getValue(ALARM_LOGIN_ADDRESS);
    }

    public String getCurrentAlarmLoginAccountId() {
        return getValue(ALARM_LOGIN_ACCOUNT_ID);
    }

    public String getCurrentAlarmLoginClient() {
        return getValue(ALARM_LOGIN_CLIENT);
    }

    public int getCurrentAlarmLoginRegion() {
        // Reads 0 when no alarm login is stored, including after clearCurrentAlarmLoginInfo.
        return getIntValue(ALARM_LOGIN_REGION, 0);
    }

    public boolean getCurrentAlarmAddressWithCA() {
        return getBooleanValue(ALARM_LOGIN_WITH_CA);
    }

    /**
     * Removes the same five keys that setCurrentAlarmLoginInfo writes, in one commit.
     */
    public void clearCurrentAlarmLoginInfo() {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(ALARM_LOGIN_ADDRESS);
        editor.remove(ALARM_LOGIN_ACCOUNT_ID);
        editor.remove(ALARM_LOGIN_CLIENT);
        editor.remove(ALARM_LOGIN_REGION);
        editor.remove(ALARM_LOGIN_WITH_CA);
        editor.commit();
    }

    /**
     * The no-login credentials and both tokens use the Encrypt variants under their own keys. They
     * cannot be read with getValue.
     */
    public String getNoLoginUserName() {
        return getEncryptValue(NO_LOGIN_USER_NAME);
    }

    public void setNoLoginUserName(String userName) {
        setEncryptValue(NO_LOGIN_USER_NAME, userName);
    }

    public String getNoLoginPassword() {
        return getEncryptValue(NO_LOGIN_PASSWORD);
    }

    public void setNoLoginPassword(String password) {
        setEncryptValue(NO_LOGIN_PASSWORD, password);
    }

    public String getAccessToken() {
        return getEncryptValue(ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        setEncryptValue(ACCESS_TOKEN, accessToken);
    }

    public String getRefreshToken() {
        return getEncryptValue(REFRESH_TOKEN);
    }

    public void setRefreshToken(String refreshToken) {
        setEncryptValue(REFRESH_TOKEN, refreshToken);
    }

    public String getLocalUrl() {
        return getValue(LOCAL_URL);
    }

    public void setLocalUrl(String localUrl) {
        setValue(LOCAL_URL, localUrl);
    }

    public boolean isRecordUseEx() {
        return getBooleanValue(RECORD_USE_EX);
    }
}
