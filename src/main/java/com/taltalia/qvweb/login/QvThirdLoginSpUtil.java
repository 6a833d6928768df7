/*
 * Keeps the third-party login access and refresh tokens in a SharedPreferences store named
 * "thirdlogin", as one shared instance created lazily through a holder class. Tokens are
 * AES-encoded before they are written and read back through the inherited getEncryptValue, so
 * setAccountInfo is the matching writer for both getters.
 */
package com.taltalia.qvweb.login;

import android.content.SharedPreferences;

import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.QvSpUtil;

public class QvThirdLoginSpUtil extends QvSpUtil {
    private QvThirdLoginSpUtil() {

    }

    public static QvThirdLoginSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "thirdlogin";
    }

    private static final String KEY_AUTH_ACCESS_TOKEN = "aat";
    private static final String KEY_AUTH_REFRESH_TOKEN = "art";

    private static class SingletonHolder {
        private static final QvThirdLoginSpUtil instance = new QvThirdLoginSpUtil();
    }

    public String getAuthAccessToken() {
        return getEncryptValue(KEY_AUTH_ACCESS_TOKEN);
    }

    public String getAuthRefreshToken() {
        return getEncryptValue(KEY_AUTH_REFRESH_TOKEN);
    }

    /**
     * Both tokens go into one editor and one commit, so a reader sees either both new values or
     * both old ones.
     */
    public void setAccountInfo(String accessToken, String refreshToken) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEY_AUTH_ACCESS_TOKEN, EncryptUtil.encodeWithAes(accessToken));
        editor.putString(KEY_AUTH_REFRESH_TOKEN, EncryptUtil.encodeWithAes(refreshToken));
        editor.commit();
    }

    /**
     * Removes both keys in one commit, after which the getters find nothing stored under these
     * keys.
     */
    public void clearAccountInfo() {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(KEY_AUTH_ACCESS_TOKEN);
        editor.remove(KEY_AUTH_REFRESH_TOKEN);
        editor.commit(); // 使用commit来立即将请求写入磁盘
    }
}
