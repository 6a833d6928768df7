package com.taltalia.qvlib.util;

import com.google.gson.Gson;

/**
 * One Gson for the app's JSON (toJson, fromJson).
 */
public class QvGsonUtil {

    private static final Gson GSON = new Gson();

    private QvGsonUtil() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
