/*
 * Keeps, per user id, an account, a password and the two OAuth tokens in one preferences store,
 * reached through a single lazily built instance. Each key is a fixed prefix followed by the user
 * id, so entries of different users sit side by side. setAccountInfo writes and clearAccountInfo
 * removes the four keys as one set, and the token getters each read one key through the inherited
 * getEncryptValue.
 */
package com.taltalia.qvweb.oauth;

import android.content.SharedPreferences;

import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.QvSpUtil;

/**
 * Per-user store of the OAuth tokens and the credentials they were fetched with, in the "oauth"
 * preferences file, every value AES-encoded.
 */
public class QvOAuthSpUtil extends QvSpUtil {
    /**
     * Prefixes joined with the user id: for user "u7" the access token is stored under "aat_u7".
     */
    private static final String KEY_ACCOUNT = "acc_";
    private static final String KEY_PASSWORD = "pwd_";
    private static final String KEY_AUTH_ACCESS_TOKEN = "aat_";
    private static final String KEY_AUTH_REFRESH_TOKEN = "art_";

    private QvOAuthSpUtil() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created then, and only
     * once.
     */
    public static QvOAuthSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "oauth";
    }

    private static class SingletonHolder {
        private static final QvOAuthSpUtil instance = new QvOAuthSpUtil();
    }

    public String getAuthAccessToken(String userId) {
        return getEncryptValue(KEY_AUTH_ACCESS_TOKEN + userId);
    }

    public String getAuthRefreshToken(String userId) {
        return getEncryptValue(KEY_AUTH_REFRESH_TOKEN + userId);
    }

    public void setAccountInfo(String userId, String account, String password, String accessToken, String refreshToken) {
        SharedPreferences.Editor editor = getEditor();
        // One commit writes all four values together.
        editor.putString(KEY_ACCOUNT + userId, EncryptUtil.encodeWithAes(account));
        editor.putString(KEY_PASSWORD + userId, EncryptUtil.encodeWithAes(password));
        editor.putString(KEY_AUTH_ACCESS_TOKEN + userId, EncryptUtil.encodeWithAes(accessToken));
        editor.putString(KEY_AUTH_REFRESH_TOKEN + userId, EncryptUtil.encodeWithAes(refreshToken));
        // commit writes the file before returning, so the calling thread waits for the disk.
        editor.commit();
    }

    /**
     * Takes out the same four keys setAccountInfo writes; other users' keys stay.
     */
    public void clearAccountInfo(String userId) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(KEY_ACCOUNT + userId);
        editor.remove(KEY_PASSWORD + userId);
        editor.remove(KEY_AUTH_ACCESS_TOKEN + userId);
        editor.remove(KEY_AUTH_REFRESH_TOKEN + userId);
        editor.commit();
    }
}
