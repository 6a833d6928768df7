package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;

import java.util.List;

/**
 * Cache of device data kept between runs: the data encode key of local devices (by ip and encoded
 * auth code) and the fisheye OSD titles (by device id).
 */
public class QvCacheSpUtil extends QvSpUtil {
    private static final String APP_DEVICE_IP_DATA_CACHE = "adidc_";
    private static final String FISH_EYE_OSD = "feo_";

    private final Gson gson = new Gson();

    private QvCacheSpUtil() {
    }

    private static class SingletonHolder {
        private static final QvCacheSpUtil instance = new QvCacheSpUtil();
    }

    public static QvCacheSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "qvcache";
    }

    public String getAppDeviceIpDataCache(String ip, String authCode) {
        return getEncryptValue(APP_DEVICE_IP_DATA_CACHE + ip + "_" + authCode);
    }

    public void setAppDeviceIpDataCache(String ip, String authCode, String dataEncodeKey) {
        setEncryptValue(APP_DEVICE_IP_DATA_CACHE + ip + "_" + authCode, dataEncodeKey);
    }

    public void removeAppDeviceIpDataCache(String ip, String authCode) {
        remove(APP_DEVICE_IP_DATA_CACHE + ip + "_" + authCode);
    }

    /**
     * Null when nothing is stored for the device or the stored text does not parse.
     */
    public List<QvDeviceTimeTitleInfo> getFishEyeOsd(String deviceId) {
        String json = getValue(FISH_EYE_OSD + deviceId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, new TypeToken<List<QvDeviceTimeTitleInfo>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    public void setFishEyeOsd(String deviceId, List<QvDeviceTimeTitleInfo> osdList) {
        setValue(FISH_EYE_OSD + deviceId, gson.toJson(osdList));
    }

    public void removeFishEyeOsd(String deviceId) {
        remove(FISH_EYE_OSD + deviceId);
    }
}
