package com.taltalia.qvlib.helper;

import com.taltalia.qvlib.util.QvSpUtil;

/**
 * Settings of the library: the local AES key (stored RSA-encrypted by QvEncryptKeyStoreUtil) and
 * the key of the former key store entry that is still to be moved over. "0" means unset.
 */
public class QvSpHelper extends QvSpUtil {

    private static final String KEY_LOCAL_AES_KEY = "local_aes_key";
    private static final String KEY_OLD_LOCAL_AES_KEY = "old_local_aes_key";

    private QvSpHelper() {}

    public static QvSpHelper getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "qv_lib_sp";
    }

    public String getLocalAesKey() {
        return getValue(KEY_LOCAL_AES_KEY, "0");
    }

    public void setLocalAesKey(String key) {
        setValue(KEY_LOCAL_AES_KEY, key);
    }

    public String getOldLocalAesKey() {
        return getValue(KEY_OLD_LOCAL_AES_KEY, "0");
    }

    public void setOldLocalAesKey(String key) {
        setValue(KEY_OLD_LOCAL_AES_KEY, key);
    }

    private static class SingletonHolder {
        private static final QvSpHelper instance = new QvSpHelper();
    }
}
