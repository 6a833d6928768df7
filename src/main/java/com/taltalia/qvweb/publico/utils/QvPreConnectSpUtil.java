/*
 * Stores the ids of recently connected devices as one JSON list under a single key in the
 * "qvpreconnect" preferences file. saveData replaces the whole list each time, and getData reads
 * it back. getData returns an empty, modifiable list whenever the stored text is missing,
 * unreadable or null.
 */
package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the devices connected most recently, kept so they can be connected early on the next
 * start.
 */
public class QvPreConnectSpUtil extends QvSpUtil {
    private static final String PRE_CONNECT_RECORD = "pcr";

    private final Gson gson = new Gson();

    private QvPreConnectSpUtil() {
    }

    private static class SingletonHolder {
        private static final QvPreConnectSpUtil instance = new QvPreConnectSpUtil();
    }

    public static QvPreConnectSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "qvpreconnect";
    }

    /**
     * An empty list when nothing is stored.
     */
    public List<String> getData() {
        String json = getValue(PRE_CONNECT_RECORD);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // Gson returns null for the JSON text "null", which is what saveData(null) writes.
            // That case also becomes an empty list.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    public void saveData(List<String> record) {
        // The whole record is rewritten, in list order, so callers pass the complete list and not
        // just a new id.
        setValue(PRE_CONNECT_RECORD, gson.toJson(record));
    }
}
