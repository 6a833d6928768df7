package com.taltalia.openapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.ShareAccessDeviceInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK state shared by all calls: the logged-in user, the devices of the current list keyed by uid,
 * and per-device connection caches. The caches are also kept, AES-encoded, in SharedPreferences, so
 * a device can be reached before the list is loaded again.
 */
public class QvVariates {
    private static final String SP_NAME = "qv_sdk_variates";
    private static final String KEY_DEVICE_CACHE = "device_cache";
    private static final String KEY_SHARE_ACCESS_DEVICE_PREFIX = "share_access_device_";

    /**
     * Public so Kotlin code can read it as QvVariates.user; written only through updateUser and
     * cleanAll.
     */
    public static volatile QvUser user;

    /**
     * Insertion order is the order of the device list.
     */
    private static final Map<String, QvDevice> mDeviceMap = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, QvDeviceCache> mDeviceCacheMap = new ConcurrentHashMap<>();

    public static QvUser getUser() {
        return user;
    }

    public static void updateUser(QvUser qvUser) {
        user = qvUser;
    }

    public static Map<String, QvDevice> getmDeviceMap() {
        return mDeviceMap;
    }

    /**
     * Looks the device up in the current list only.
     */
    public static QvDevice getDirectDevice(String umid) {
        if (umid == null) {
            return null;
        }
        return mDeviceMap.get(umid);
    }

    /**
     * The listed device, or for a uid known only from the connection cache, a device built from
     * that cache. Null when neither has it.
     */
    public static QvDevice getDevice(String umid) {
        QvDevice device = getDirectDevice(umid);
        if (device != null) {
            return device;
        }
        QvDeviceCache cache = getDeviceCache(umid);
        if (cache == null) {
            return null;
        }
        device = new QvDevice();
        device.setUmid(cache.getUid());
        device.setPassword(cache.getPassword());
        device.setDataEncodeKey(cache.getDataEncodeKey());
        device.setPwdExpiredTime(cache.getPasswordExpired());
        device.setProtocolType(cache.getProtocolType());
        device.setTransparentBasedata(cache.getAbilityInfo());
        device.setAuthCode(cache.getAuthCode());
        device.setP2pScheme(cache.getP2pScheme());
        device.setMTU(cache.getMTU());
        device.setSupportTls(cache.isSupportTls());
        if (cache.getCloudType() != 0) {
            device.setCloudType(cache.getCloudType());
        }
        device.setShareAccess(cache.getShareAccess());
        return device;
    }

    /**
     * Code 0 with the device, or -10006 when the uid is unknown.
     */
    public static void getDevice(String umid, LoadListener<QvDevice> listener) {
        QvDevice device = getDevice(umid);
        if (device == null) {
            LogUtil.i("device not found: " + umid);
            listener.onResult(new QvResult<>(-10006));
        } else {
            listener.onResult(new QvResult<>(device));
        }
    }

    public static List<QvDevice> getDeviceList() {
        synchronized (mDeviceMap) {
            return new ArrayList<>(mDeviceMap.values());
        }
    }

    /**
     * Replaces the device list, and refreshes the connection cache of every device in it.
     */
    public static void setDeviceList(List<QvDevice> deviceList) {
        synchronized (mDeviceMap) {
            mDeviceMap.clear();
            if (deviceList != null) {
                for (QvDevice device : deviceList) {
                    mDeviceMap.put(device.getUmid(), device);
                }
            }
        }
        if (deviceList != null) {
            for (QvDevice device : deviceList) {
                putCache(device);
            }
            saveCache();
        }
    }

    public static void addDevice(QvDevice device) {
        if (device == null || device.getUmid() == null) {
            return;
        }
        mDeviceMap.put(device.getUmid(), device);
        putCache(device);
        saveCache();
    }

    public static void addDevice(List<QvDevice> deviceList) {
        if (deviceList == null) {
            return;
        }
        for (QvDevice device : deviceList) {
            if (device != null && device.getUmid() != null) {
                mDeviceMap.put(device.getUmid(), device);
                putCache(device);
            }
        }
        saveCache();
    }

    public static void deleteDevice(QvDevice device) {
        if (device == null || device.getUmid() == null) {
            return;
        }
        mDeviceMap.remove(device.getUmid());
        if (mDeviceCacheMap.remove(device.getUmid()) != null) {
            saveCache();
        }
    }

    public static void updateDevice(QvDevice oldDevice, QvDevice newDevice) {
        updateDevice(oldDevice, newDevice, false);
    }

    /**
     * Copies the credentials and rights of newDevice onto the listed oldDevice, so holders of
     * oldDevice see them. With isDynamicPassword the share-access state is copied only when
     * newDevice carries one; otherwise name, model and attachment info are copied too.
     */
    public static void updateDevice(QvDevice oldDevice, QvDevice newDevice, boolean isDynamicPassword) {
        if (oldDevice == null || newDevice == null) {
            return;
        }
        oldDevice.setPassword(newDevice.getPassword());
        oldDevice.setUsername(newDevice.getUsername());
        oldDevice.setDataEncodeKey(newDevice.getDataEncodeKey());
        oldDevice.setPwdExpiredTime(newDevice.getPwdExpiredTime());
        oldDevice.setTransparentBasedata(newDevice.getTransparentBasedata());
        oldDevice.setIsDefaultOutAuthcode(newDevice.getIsDefaultOutAuthcode());
        oldDevice.setDefaultOutAuthcode(newDevice.getDefaultOutAuthcode());
        oldDevice.setPowers(newDevice.getPowers());
        oldDevice.setWeekdays(newDevice.getWeekdays());
        oldDevice.setPeriods(newDevice.getPeriods());
        oldDevice.setAuthCode(newDevice.getAuthCode());
        oldDevice.setCloudType(newDevice.getCloudType());
        if (SDKConfig.ACCEPT_SUB_SHARE) {
            oldDevice.setFromShare(newDevice.getFromShare());
            oldDevice.setShareMode(newDevice.getShareMode());
        }
        if (isDynamicPassword) {
            if (newDevice.getShareAccess() != null) {
                oldDevice.setShareAccess(newDevice.getShareAccess());
            }
        } else {
            if (!TextUtils.isEmpty(newDevice.getDevName())) {
                oldDevice.setDevName(newDevice.getDevName());
            }
            oldDevice.setModel(newDevice.getModel());
            oldDevice.setType(newDevice.getType());
            if (newDevice.getQvDeviceAttachmentInfo() != null) {
                oldDevice.setQvDeviceAttachmentInfo(newDevice.getQvDeviceAttachmentInfo());
            }
        }
        putCache(oldDevice);
        saveCache();
    }

    /**
     * IP-added devices stored on the phone. A device already in the list is returned as that
     * same object.
     */
    public static List<QvDevice> getIpAddDeviceList() {
        List<QvDevice> list = new ArrayList<>();
        for (QvDeviceBean bean : QvDeviceBean_Table.queryList(5)) {
            QvDevice device = getDirectDevice(bean.getUid());
            list.add(device != null ? device : bean.toQvDevice());
        }
        return list;
    }

    public static int getDeviceProtocol(String umid) {
        QvDevice device = getDirectDevice(umid);
        if (device != null) {
            return device.getProtocolType();
        }
        QvDeviceCache cache = getDeviceCache(umid);
        return cache != null ? cache.getProtocolType() : -1;
    }

    public static QvDeviceCache getDeviceCache(String umid) {
        if (umid == null) {
            return null;
        }
        return mDeviceCacheMap.get(umid);
    }

    public static void updateCacheDevice(QvDeviceCache cache) {
        if (cache == null || cache.getUid() == null) {
            return;
        }
        mDeviceCacheMap.put(cache.getUid(), cache);
        saveCache();
    }

    /**
     * Loads the connection caches saved by an earlier run.
     */
    public static void initCache() {
        String value = getSp().getString(KEY_DEVICE_CACHE, null);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            String json = EncryptUtil.decodeWithAes(value);
            Map<String, QvDeviceCache> map = new Gson().fromJson(json, new TypeToken<Map<String, QvDeviceCache>>() {
            }.getType());
            if (map != null) {
                mDeviceCacheMap.putAll(map);
            }
            LogUtil.i("init device cache: " + mDeviceCacheMap.size());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Forgets the user, the devices and their caches; used on logout.
     */
    public static void cleanAll() {
        user = null;
        mDeviceMap.clear();
        mDeviceCacheMap.clear();
        getSp().edit().clear().apply();
    }

    /**
     * After a network change the path MTU is measured again, so every device goes back to the
     * default.
     */
    public static void resetDeviceMTU() {
        for (QvDevice device : getDeviceList()) {
            device.setMTU(QvDevice.DEFAULT_MTU);
        }
        for (QvDeviceCache cache : mDeviceCacheMap.values()) {
            cache.setMTU(QvDevice.DEFAULT_MTU);
        }
        saveCache();
    }

    /**
     * Records the P2P link type and TLS flag found for a cloud id, on the device with that uid
     * and on every cloud doorbell device of the same cloud id.
     */
    public static void setDeviceAndCloudDoorbellDeviceP2PType(String devId, int p2pScheme, boolean isTls) {
        for (QvDevice device : getDevicesOfCid(devId)) {
            device.setP2pScheme(p2pScheme);
            device.setSupportTls(isTls);
            putCache(device);
        }
        saveCache();
    }

    public static void setDeviceAndCloudDoorbellDeviceMTU(String devId, int mtu) {
        for (QvDevice device : getDevicesOfCid(devId)) {
            device.setMTU(mtu);
            putCache(device);
        }
        saveCache();
    }

    /**
     * The first cloud doorbell device ("cid￥houseId") of the cloud id.
     */
    public static QvDevice getDirectCloudDoorbellDevice(String devId) {
        if (devId == null) {
            return null;
        }
        String prefix = devId + SDKConst.CLOUD_DOORBELL_UID_SPLIT;
        for (QvDevice device : getDeviceList()) {
            if (device.getUmid() != null && device.getUmid().startsWith(prefix)) {
                return device;
            }
        }
        return null;
    }

    public static QvDevice getDeviceByEntranceId(String entranceId) {
        if (entranceId == null) {
            return null;
        }
        for (QvDevice device : getDeviceList()) {
            if (entranceId.equals(device.getEntranceDeviceId())) {
                return device;
            }
        }
        return null;
    }

    public static void addNewCloudDoorbellDevice(QvDevice device) {
        addDevice(device);
    }

    public static void removeOldCloudDoorbellDevice(QvDevice device) {
        deleteDevice(device);
    }

    /**
     * The licence is gone, so its devices leave the list.
     */
    public static void unbindCloudDoorbellDevice(String licenseId) {
        synchronized (mDeviceMap) {
            Iterator<QvDevice> iterator = mDeviceMap.values().iterator();
            while (iterator.hasNext()) {
                if (licenseId.equals(iterator.next().getLicenseId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes the entrance device of the house: its entrance id is entranceId + "￥" + houseId.
     */
    public static void deleteEntranceCloudDoorbellDevice(String houseId, String entranceId) {
        QvDevice device = getDeviceByEntranceId(entranceId + SDKConst.CLOUD_DOORBELL_UID_SPLIT + houseId);
        if (device != null) {
            deleteDevice(device);
        }
    }

    public static ShareAccessDeviceInfo getShareAccessDeviceInfo(String umid) {
        String json = getSp().getString(KEY_SHARE_ACCESS_DEVICE_PREFIX + umid, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ShareAccessDeviceInfo.class);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public static void saveShareAccessDeviceInfo(String umid, String json) {
        getSp().edit().putString(KEY_SHARE_ACCESS_DEVICE_PREFIX + umid, json).apply();
    }

    private static List<QvDevice> getDevicesOfCid(String devId) {
        List<QvDevice> list = new ArrayList<>();
        if (devId == null) {
            return list;
        }
        for (QvDevice device : getDeviceList()) {
            if (devId.equals(device.getUmid()) || devId.equals(SDKUtil.checkUidNeedSplit(device.getUmid()))) {
                list.add(device);
            }
        }
        return list;
    }

    private static void putCache(QvDevice device) {
        if (device.getUmid() == null) {
            return;
        }
        QvDeviceCache cache = new QvDeviceCache(device.getUmid(), device.getPassword(), device.getDataEncodeKey(),
                device.getPwdExpiredTime(), device.getProtocolType(), device.getTransparentBasedata(), device.getAuthCode(),
                device.getP2pScheme(), device.getMTU(), device.isSupportTls());
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            cache.setShareAccess(device.getShareAccess());
            cache.setCloudType(device.getCloudType());
        }
        mDeviceCacheMap.put(device.getUmid(), cache);
    }

    private static void saveCache() {
        if (SDKVariates.applicationContext == null) {
            return;
        }
        getSp().edit().putString(KEY_DEVICE_CACHE, EncryptUtil.encodeWithAes(new Gson().toJson(mDeviceCacheMap))).apply();
    }

    private static SharedPreferences getSp() {
        return SDKVariates.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
