/*
 * An abstract base class that stores typed values in one SharedPreferences file, whose name a
 * subclass supplies. The preferences and a single editor are both opened lazily on first use and
 * then cached. When no context has been set, the application instance from QvBaseApp is used to
 * open them. Getters fall back to false, -1 or an empty string, and every setter commits
 * synchronously through the shared editor. Encrypted values pass through QvEncryptKeyStoreUtil
 * before being stored as plain strings, and serialize/deSerialize turn objects into Base64 text so
 * they can be stored as strings as well.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class QvSpUtil {

    /**
     * Created once and reused by every write. Each write commits immediately, so changes reach
     * disk before the call returns, and the boolean result of commit is ignored.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private Context context;

    protected boolean getBooleanValue(String key) {
        return this.getBooleanValue(key, false);
    }

    protected int getIntValue(String key) {
        return getIntValue(key, -1);
    }

    /**
     * The -1 default is widened to long, and the result is boxed into a Long.
     */
    protected Long getLongValue(String key) {
        return getLongValue(key, -1);
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String getValue(String key) {
        return getSP().getString(key, "");
    }

    protected boolean getBooleanValue(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    protected int getIntValue(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    protected Long getLongValue(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    /**
     * Removes every key in this preferences file, including keys written by other code that uses
     * the same file name.
     */
    public void clear() {
        this.getEditor().clear();
        this.getEditor().commit();
    }

    /**
     * Reverses serialize by decoding the Base64 text and reading one Java object from the bytes.
     * Any failure, such as bad Base64, bytes that are not an object stream, or an unknown class,
     * is caught and logged, and the method returns null. Callers must therefore null-check the
     * result before casting it.
     */
    public Object deSerialize(String encoded) {
        Object object = null;
        ByteArrayInputStream byteInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            byteInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteInputStream);
            object = objectInputStream.readObject();
            objectInputStream.close();
            byteInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    protected SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getSP().edit();
        }
        return editor;
    }

    /**
     * The stored text, or an empty string when the key is absent, is passed to decodeWithAes as it
     * is.
     */
    protected String getEncryptValue(String key) {
        return QvEncryptKeyStoreUtil.decodeWithAes(getValue(key));
    }

    /**
     * The file name is read only on the first call, so the subclass must return a stable name.
     * Once sp is cached, later calls never touch the context again.
     */
    protected SharedPreferences getSP() {
        if (sp == null) {
            if (context == null) {
                context = QvBaseApp.getInstance();
            }
            sp = context.getSharedPreferences(getSharePreferencesName(), Context.MODE_PRIVATE);
        }
        return sp;
    }

    protected abstract String getSharePreferencesName();

    public void remove(String key) {
        this.getEditor().remove(key);
        this.getEditor().commit();
    }

    /**
     * Writes obj with Java serialization and returns the bytes as Base64, using DEFAULT flags,
     * which insert line breaks. If obj is not Serializable, the resulting IOException is caught
     * and an empty string is returned.
     */
    public String serialize(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String encoded = "";
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            encoded = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    protected void setBooleanValue(String key, boolean value) {
        this.getEditor().putBoolean(key, value);
        this.getEditor().commit();
    }

    /**
     * The ciphertext is stored as an ordinary string entry, so it can only be read back correctly
     * through getEncryptValue.
     */
    protected void setEncryptValue(String key, String value) {
        this.setValue(key, QvEncryptKeyStoreUtil.encodeWithAes(value));
    }

    protected void setIntValue(String key, int value) {
        this.getEditor().putInt(key, value);
        this.getEditor().commit();
    }

    /**
     * value must be non-null, because putLong takes a primitive long.
     */
    protected void setLongValue(String key, Long value) {
        this.getEditor().putLong(key, value);
        this.getEditor().commit();
    }

    public void setValue(String key, String value) {
        this.getEditor().putString(key, value);
        this.getEditor().commit();
    }
}
