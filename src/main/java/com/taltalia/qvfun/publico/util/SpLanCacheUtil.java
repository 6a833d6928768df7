/*
 * Singleton preference store named "lan_cache" that keeps one status string for each user and
 * device pair. The key is "ai_" plus the SHA-256 of userName followed by deviceId, and the value
 * goes through the inherited encrypted setter and getter.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvSpUtil;

public class SpLanCacheUtil extends QvSpUtil {

    private static final String AUTH_INFO = "ai_";

    private SpLanCacheUtil() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final SpLanCacheUtil instance = new SpLanCacheUtil();
    }

    public static SpLanCacheUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "lan_cache";
    }

    public void setLanAuthInfo(String userName, String deviceId, String status) {
        setEncryptValue(AUTH_INFO + QvEncrypt.sha256(userName + deviceId), status);
    }

    public String getLanAuthInfo(String userName, String deviceId) {
        return getEncryptValue(AUTH_INFO + QvEncrypt.sha256(userName + deviceId));
    }
}
