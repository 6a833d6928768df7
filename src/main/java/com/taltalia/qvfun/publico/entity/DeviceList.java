/*
 * Holds the app's in-memory set of devices and door licenses in static lists and keeps them in
 * step with server data, the database and SDK push callbacks. setDeviceList,
 * setDeviceListAndLicense and setLicenseList run the merge on an RxJava io thread and report back
 * on the main thread. The merge reuses existing local objects, persists them, then swaps the live
 * list contents. Devices are keyed by entrance device id when they are license devices and by cid
 * otherwise. The two receive* methods register SDK listeners that patch matched devices in place
 * and post EventBus events. deviceChangedListener hears about additions and removals.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.service.CompatLtService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.eventBus.MessageCloudDoorbellInfoChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.ktx.DeviceShadowHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so all callers share one registry. There is no locking beyond the
 * copy-on-write lists, and merges and SDK callbacks may touch the same objects from different
 * threads.
 */
public class DeviceList {
    /**
     * Copy-on-write, so each for-each loop in this class walks a snapshot and may remove from the
     * list during iteration without a ConcurrentModificationException. handleDeviceList replaces
     * the whole contents with clear followed by addAll.
     */
    public static List<Device> mList = new CopyOnWriteArrayList<>();

    public static List<Device> mWaitAcceptShareList = new ArrayList<>(); // 待接受设备分享列表

    /**
     * Maps each device key (entrance device id for license devices, cid otherwise) to its index in
     * mList. Only handleDeviceList rebuilds it, and it swaps in a new map rather than editing this
     * one. deviceAdd, deviceRemove and deleteLicense leave it unchanged.
     */
    private static Map<String, Integer> mListMap = new HashMap<>();

    public static List<License> mWaitAcceptLicenseShareList = new ArrayList<>(); // 待接受授权门牌号分享列表

    /**
     * Devices shared through a license that has not been accepted yet.
     * addSharedLicenseFromWaitAcceptList moves them into mList and removeLicenseFromWaitAcceptList
     * drops them.
     */
    public static List<Device> mWaitAcceptLicenseDeviceShareList = new ArrayList<>(); // 待接受门牌号分享门禁列表

    /**
     * Replaced wholesale by handleLicenseList and setLicenseList. It is appended to when a shared
     * license is accepted and trimmed by deleteLicense.
     */
    public static List<License> mLicenseList = new CopyOnWriteArrayList<>();// 授权码列表

    /**
     * Change callbacks for mList. Within this class only onAdd and onRemove are invoked; neither
     * carries the affected device, so a listener has to re-read mList.
     */
    public interface OnDeviceChangedListener {
        void onAdd();

        void onRemove();

        void onChanged();
    }

    /**
     * There is a single slot, so assigning a new listener replaces the old one. When it is null,
     * additions and removals happen silently.
     */
    public static OnDeviceChangedListener deviceChangedListener;

    /**
     * Matches by cid only, using a linear scan. Entries with a null cid are skipped, and a device
     * whose own cid is null never matches, so the result for it is false.
     */
    public static boolean contains(Device device) {
        for (int i = 0; i < mList.size(); i++) {
            String cid = mList.get(i).getCid();
            if (cid == null) {
                continue;
            }
            if (cid.equals(device.getCid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The membership test is by cid, but List.remove matches through Device.equals. onRemove fires
     * once whenever the cid was found.
     */
    public static void deviceRemove(Device device) {
        if (contains(device)) {
            mList.remove(device);
            if (deviceChangedListener != null) {
                deviceChangedListener.onRemove();
            }
        }
    }

    /**
     * 包含设备
     */
    public static boolean contains(String cid) {
        // A null cid never matches, because listedCid.equals(null) is false, so the result is
        // false.
        for (int i = 0; i < mList.size(); i++) {
            String listedCid = mList.get(i).getCid();
            if (listedCid == null) {
                continue;
            }
            if (listedCid.equals(cid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除设备
     *
     * @param cid 设备CID。
     */
    public static void deviceRemove(String cid) {
        // Because contains just found the cid in mList, getDevice returns from its first loop and
        // never reaches the database fallback.
        if (contains(cid)) {
            Device deletedDevice = getDevice(cid);
            mList.remove(deletedDevice);
            if (deviceChangedListener != null) {
                deviceChangedListener.onRemove();
            }
        }
    }

    /**
     * Moves every waiting device of the license into mList and marks it with share status 1. The
     * explicit iterator is needed to remove from the plain ArrayList while looping. No listener is
     * notified and there is no duplicate check against mList.
     */
    private static void addSharedLicenseDevices(String licenseId) {
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }

        Iterator<Device> deviceIterator = mWaitAcceptLicenseDeviceShareList.iterator();
        while (deviceIterator.hasNext()) {
            Device licenseDevice = deviceIterator.next();
            if (licenseId.equals(licenseDevice.getLicenseId())) {
                licenseDevice.setShareStatus(1);
                deviceIterator.remove();
                mList.add(licenseDevice);
            }
        }
    }

    /**
     * Accepts the first waiting license with this id, gives it share status 2 and appends it to
     * mLicenseList. Its waiting devices are then moved into mList. The device move runs even when
     * no matching license was waiting.
     */
    public static void addSharedLicenseFromWaitAcceptList(String licenseId) {
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }

        Iterator<License> iterator = mWaitAcceptLicenseShareList.iterator();
        while (iterator.hasNext()) {
            License license = iterator.next();
            if (licenseId.equals(license.getId())) {
                iterator.remove();
                license.setShareStatus(2);
                mLicenseList.add(license);
                break;
            }
        }

        addSharedLicenseDevices(licenseId);
    }

    /**
     * Compares permission, periods and weekdays null-safely and overwrites each one that differs.
     * A permission change also resets the device's derived permission info. A permission change
     * away from the literal "init" value is applied but does not count toward the toast. For
     * example, old "init" to new "x" with periods and weekdays unchanged shows nothing. The toast
     * is posted to the main thread because callers such as handleDeviceList run on an io thread.
     */
    private static void checkShareDeviceInfoChange(Device device, String permission, String periods, String weekDays) {
        boolean change = false;
        if ((device.getPermission() == null && permission != null) || (device.getPermission() != null && !device.getPermission().equals(permission))) {
            if (!"init".equals(device.getPermission())) {
                change = true;
            }

            LogUtil.i("Device " + device.getCid() + " permission change, old: " + device.getPermission() + " ,new: " + permission);
            device.setPermission(permission);
            device.resetDevicePermissionInfo();
        }

        if ((device.getPeriods() == null && periods != null) || (device.getPeriods() != null && !device.getPeriods().equals(periods))) {
            change = true;
            LogUtil.i("Device " + device.getCid() + " periods change, old: " + device.getPeriods() + " ,new: " + periods);
            device.setPeriods(periods);
        }

        if ((device.getWeekdays() == null && weekDays != null) || (device.getWeekdays() != null && !device.getWeekdays().equals(weekDays))) {
            change = true;
            LogUtil.i("Device " + device.getCid() + " weekdays change, old: " + device.getWeekdays() + " ,new: " + weekDays);
            device.setWeekdays(weekDays);
        }

        if (change) {
            QvRxJavaUtils.CallInMainThread(() -> QvToastUtil.showS(R.string.key_device_info_change_hint));
        }
    }

    /**
     * 处理设备和可视门铃的设备在线状态更新
     *
     */
    public static Device dealWithDeviceAndCloudDoorbellDeviceOnlineStatus(String cid, QvDeviceOnlineStatus status) {
        // Sets the status on the device whose cid matches. It also sets it on every license device
        // whose real cid matches, since one doorbell can sit behind several entrance devices.
        if (cid == null || mList == null) {
            return null;
        }

        Device releaseDevice = getDevice(cid);
        if (releaseDevice != null) {
            releaseDevice.setStatus(status);
        }
        for (Device device : mList) {
            if (device.isLicenseDevice() && cid.equals(device.getRealCid())) {
                device.setStatus(status);
                if (releaseDevice == null) {
                    releaseDevice = device;
                }
            }
        }
        // 优先返回 cid 对应的设备，否则返回第一个匹配的门禁设备
        return releaseDevice;
    }

    /**
     * Removes the license from memory if it is there and always deletes it from the database.
     * Every device carrying this license id is then dropped from mList and deleted. onRemove fires
     * only if at least one device was found.
     */
    public static void deleteLicense(String licenseId) {
        License license = getLicense(licenseId);
        if (license != null) {
            DeviceList.mLicenseList.remove(license);
        }
        AppDatabase.licenseDelete(licenseId);

        // getLicenseDevices returns a fresh list, so removeAll on mList here does not disturb the
        // loop that follows.
        List<Device> licenseDevices = getLicenseDevices(licenseId);
        if (licenseDevices.size() > 0) {
            mList.removeAll(licenseDevices);
            for (Device device : licenseDevices) {
                device.delete();
            }
            if (deviceChangedListener != null) {
                deviceChangedListener.onRemove();
            }
        }
    }

    /**
     * 设备添加
     *
     * @param device 被添加的设备对象。
     */
    public static void deviceAdd(Device device) {
        // A device already present by cid is merged into the existing object with
        // isLocalVersionPrior false. The passed object is not stored and onAdd does not fire. A
        // device with a null cid is never found, so it is always appended.
        if (contains(device)) {
            updateDeviceInfo(device, false);
        } else {
            mList.add(device);
            if (deviceChangedListener != null) {
                deviceChangedListener.onAdd();
            }
        }
    }

    /**
     * Turns an entrance-only device into one bound to the given doorbell. Its cid becomes the
     * doorbell's umid and its model, category, codes and permissions are copied over.
     * resetAbilityInfo runs after the new basedata is set. The channel list is cleared. The device
     * is saved and its direct status is queried last, after updateDeviceModel has run without
     * saving.
     */
    private static void entranceBindDevice(QvDevice bindDevice, Device deviceEntrance) {
        deviceEntrance.setCid(bindDevice.getUmid());
        deviceEntrance.setDeviceStatus(bindDevice.getDeviceStatus());
        String deviceName = bindDevice.getDevName();
        if (deviceName != null && deviceName.length() > 0) {
            deviceEntrance.setDeviceName(deviceName);
        }
        deviceEntrance.setTransparentBasedata(bindDevice.getTransparentBasedata());
        deviceEntrance.resetAbilityInfo();

        deviceEntrance.setIsDefaultOutAuthCode(bindDevice.getIsDefaultOutAuthcode());
        deviceEntrance.setDefaultOutAuthCode(bindDevice.getDefaultOutAuthcode());
        deviceEntrance.setAuthCode(bindDevice.getAuthCode());
        deviceEntrance.setCloudType(bindDevice.getCloudType());
        checkShareDeviceInfoChange(deviceEntrance, bindDevice.getPowers(), bindDevice.getPeriods(), bindDevice.getWeekdays());
        deviceEntrance.setChannelList(null);
        deviceEntrance.setDeviceServiceAttachmentInfo(new DeviceAttachmentInfo(bindDevice.getQvDeviceAttachmentInfo()));
        deviceEntrance.setDeviceType(bindDevice.getModel());
        deviceEntrance.setDeviceModel(bindDevice.getDeviceModel());
        deviceEntrance.setDeviceCategory(bindDevice.getDeviceCategory());
        // When the stored model is 0, QvDeviceHelper fills the model on bindDevice itself and that
        // value is copied. updateDeviceModel below derives a model only when it is still 0 or
        // less.
        if (deviceEntrance.getDeviceModel() == 0) {
            QvDeviceHelper.getInstance().setDeviceModelInfo(bindDevice);
            deviceEntrance.setDeviceModel(bindDevice.getDeviceModel());
        }
        updateDeviceModel(deviceEntrance, false);
        deviceEntrance.save();
        DeviceHelper.getInstance().getDirectDeviceStatus(Collections.singletonList(deviceEntrance));
    }

    /**
     * Searches mList by cid first. In no-login mode it falls back to the database, and a hit is
     * pushed through deviceAdd, which appends it and fires onAdd. Later lookups then find it in
     * memory. A miss is logged as an error.
     */
    public static Device getDevice(String cid) {
        if (cid == null || mList == null) {
            return null;
        }
        for (Device device : mList) {
            if (cid.equals(device.getCid())) {
                // found target device
                return device;
            }
        }
        if (AppVariates.isNoLoginMode()) {
            Device device = AppDatabase.getDevice(cid);
            if (device != null) {
                LogUtil.i("find local device");
                DeviceList.deviceAdd(device);
                return device;
            }
        }
        LogUtil.e("not found target device:" + cid);

        return null;
    }

    /**
     * Matches only on entrance device id, with no database fallback. A null id returns null
     * without logging.
     */
    public static Device getDeviceByEntrance(String entranceDeviceId) {
        if (entranceDeviceId == null || mList == null) {
            return null;
        }
        for (Device device : mList) {
            if (entranceDeviceId.equals(device.getEntranceDeviceId())) {
                // found target device
                return device;
            }
        }

        LogUtil.e("not found target device: entranceId:" + entranceDeviceId);

        return null;
    }

    /**
     * Entrance id takes priority. Only a miss there falls back to the cid lookup, which may load
     * from the database in no-login mode.
     */
    public static Device getDeviceEntranceFirst(String entranceDeviceId, String cid) {
        Device device = getDeviceByEntrance(entranceDeviceId);
        if (device == null)
            device = DeviceList.getDevice(cid);
        return device;
    }

    /**
     * Matches on the real cid. The no-login fallback queries the database with the same string as
     * a cid.
     */
    public static Device getDeviceFromRealCid(String cid) {
        if (cid == null || mList == null) {
            return null;
        }

        for (Device device : mList) {
            if (cid.equals(device.getRealCid())) {
                // found target device
                return device;
            }
        }

        if (AppVariates.isNoLoginMode()) {
            Device device = AppDatabase.getDevice(cid);
            if (device != null) {
                LogUtil.i("find local device");
                DeviceList.deviceAdd(device);
                return device;
            }
        }

        LogUtil.e("not found target device:" + cid);

        return null;
    }

    public static Device getDeviceOrCloudDoorbell(String id) {
        if (id == null || mList == null) {
            return null;
        }
        // Ids containing "￥" are composite ids and are looked up as a cid; onEntranceDelete builds
        // entrance ids with the same separator. All other ids are treated as a doorbell's real
        // cid.
        if (id.contains("￥")) {
            return getDevice(id);
        } else {
            return getDeviceFromRealCid(id);
        }
    }

    /**
     * Returns the index recorded at the last handleDeviceList rebuild, or -1 when the key is
     * absent. For license devices the key is the entrance device id, not the cid.
     */
    public static int getDevicePosition(String cid) {
        int position = -1;
        Integer p = mListMap.get(cid);
        if (p != null) {
            position = p;
        }
        return position;
    }

    public static License getLicense(String licenseId) {
        // An empty or null id returns null without scanning.
        if (TextUtils.isEmpty(licenseId)) {
            return null;
        }

        for (License license : mLicenseList) {
            if (licenseId.equals(license.getId())) {
                return license;
            }
        }
        return null;
    }

    public static List<Device> getLicenseDevices(String licenseId) {
        // Never returns null. An empty id yields an empty list, and the result is a new list that
        // callers may change freely.
        List<Device> findLicenseDevices = new ArrayList<>();
        if (TextUtils.isEmpty(licenseId)) {
            return findLicenseDevices;
        }

        for (Device device : mList) {
            if (licenseId.equals(device.getLicenseId())) {
                findLicenseDevices.add(device);
            }
        }
        return findLicenseDevices;
    }

    public static String getLicenseName(String licenseId) {
        // Returns null both for an unknown license and for an empty id.
        if (TextUtils.isEmpty(licenseId)) {
            return null;
        }

        for (License license : mLicenseList) {
            if (licenseId.equals(license.getId())) {
                return license.getHouseName();
            }
        }
        return null;
    }

    /**
     * Collects the licenses that report having no entrance device, in mList order, as a new list.
     */
    public static List<License> getNoDeviceLicense() {
        List<License> noEntranceLicenseList = new ArrayList<>();
        for (License license : mLicenseList) {
            if (license.isNoEntranceLicense()) {
                noEntranceLicenseList.add(license);
            }
        }
        return noEntranceLicenseList;
    }

    /**
     * Handles a doorbell push for an entrance device in four cases. An empty umid means no
     * doorbell is bound: the entrance's doorbell data is cleared and it is posted as not bound. An
     * entrance with no cid yet gets the doorbell bound. A different cid means the doorbell was
     * replaced, so old data is reset before binding. Otherwise fields are patched in place. In
     * every bound case, "bound to server" means pwdExpiredTime is non-empty.
     */
    private static void handleCloudDoorbellDeviceInfoChange(QvDevice withUidDevice) {
        LogUtil.i("handleCloudDoorbellDeviceInfoChange:" + withUidDevice.getEntranceDeviceId() + "  uid:" + withUidDevice.getUmid());
        Device entranceDevice = DeviceList.getDeviceByEntrance(withUidDevice.getEntranceDeviceId());
        if (entranceDevice == null) {
            return;
        }
        if (TextUtils.isEmpty(withUidDevice.getUmid())) {
            checkShareDeviceInfoChange(entranceDevice, withUidDevice.getPowers(), withUidDevice.getPeriods(), withUidDevice.getWeekdays());
            entranceDevice.setDeviceStatus(withUidDevice.getDeviceStatus());
            if (!TextUtils.isEmpty(entranceDevice.getCid())) {
                LogUtil.i("device remove from entrance:" + entranceDevice.getCid());
                resetOnlyEntranceDeviceInfo(entranceDevice);
            }
            // Posted as false because no doorbell is attached; update() persists the reset fields.
            entranceDevice.setBingToSever(false);
            EventBus.getDefault().post(new MessageDeviceChangeEvent(withUidDevice.getEntranceDeviceId(), false, true));
            entranceDevice.update();
            return;
        }
        // Example: a push with pwdExpiredTime empty gives bingToServer false, and the event and
        // the flag both carry false.
        boolean bingToServer = !TextUtils.isEmpty(withUidDevice.getPwdExpiredTime());
        if (TextUtils.isEmpty(entranceDevice.getCid())) {
            entranceDevice.setBingToSever(bingToServer);
            // 门禁接口确定设备绑定了云门铃，处理更新
            entranceBindDevice(withUidDevice, entranceDevice);
            EventBus.getDefault().post(new MessageDeviceChangeEvent(withUidDevice.getEntranceDeviceId(), bingToServer, true));
            return;
        }

        if (!entranceDevice.getCid().equals(withUidDevice.getUmid())) {
            // 可视门铃被更换，重置设备部分信息
            resetOnlyEntranceDeviceInfo(entranceDevice);
            entranceDevice.setBingToSever(bingToServer);
            entranceBindDevice(withUidDevice, entranceDevice);
            EventBus.getDefault().post(new MessageDeviceChangeEvent(withUidDevice.getEntranceDeviceId(), bingToServer, true));
            return;
        }

        entranceDevice.setIsDefaultOutAuthCode(withUidDevice.getIsDefaultOutAuthcode());
        String newTbd = withUidDevice.getTransparentBasedata();
        if (newTbd != null && newTbd.length() > 0) {
            boolean oldSf = newTbd.equals(entranceDevice.getTransparentBasedata());
            entranceDevice.setTransparentBasedata(newTbd);
            if (oldSf) {
                entranceDevice.resetAbilityInfo();
            }
        }
        checkShareDeviceInfoChange(entranceDevice, withUidDevice.getPowers(), withUidDevice.getPeriods(), withUidDevice.getWeekdays());
        // The auth code is kept unless the push carries a non-empty one, so an empty push does not
        // erase a known code.
        if (!TextUtils.isEmpty(withUidDevice.getAuthCode())) {
            entranceDevice.setAuthCode(withUidDevice.getAuthCode());
        }
        entranceDevice.setDeviceStatus(withUidDevice.getDeviceStatus());
        entranceDevice.setBingToSever(bingToServer);
        entranceDevice.update();

        EventBus.getDefault().post(new MessageDeviceChangeEvent(withUidDevice.getEntranceDeviceId(), bingToServer, true));
    }

    /**
     * Merges a server device list into mList and then makes that list the new mList. Each incoming
     * device that matches a local one is merged into the local object, which then replaces it in
     * devices. Local devices the server omitted are kept or deleted. Everything except LAN-added
     * devices is saved and the position map is rebuilt. The method mutates the passed list, so it
     * must be modifiable.
     */
    private static void handleDeviceList(final List<Device> devices) {
        Set<String> deviceIdList = new HashSet<>();
        Device updateDevice = null;
        // deviceIdList collects the keys present on the server; the cleanup loop after this one
        // uses it to decide which local devices were removed.
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            boolean isEntranceDevice = device.isLicenseDevice();
            deviceIdList.add(isEntranceDevice ? device.getEntranceDeviceId() : device.getCid());
            boolean bUpdate = false;
            for (int j = 0; j < mList.size(); j++) {
                if (isEntranceDevice) {
                    updateDevice = mList.get(j);
                    // Only local license devices are candidates, matched by entrance device id.
                    // Their entrance id must be non-null here, since equals is called on it.
                    if (updateDevice.isLicenseDevice() && updateDevice.getEntranceDeviceId().equals(device.getEntranceDeviceId())) {
                        // An entrance-only entry has no doorbell. Leftover doorbell data is
                        // cleared only when the local copy still has a cid, then just the entrance
                        // fields are copied.
                        if (device.isOnlyEntrance()) {
                            if (!TextUtils.isEmpty(updateDevice.getCid())) {
                                resetOnlyEntranceDeviceInfo(updateDevice);
                            }
                            setLicenseEntranceInfo(updateDevice, device);
                        } else {
                            // 如果旧的门牌机对应门禁设备的cid和新拉取过来的设备cid不一致，重置旧门禁设备连接可视门铃的信息
                            if (!device.getCid().equals(updateDevice.getCid())) {
                                // Assumes an entry that is not entrance-only has a non-null cid,
                                // because equals is called on it.
                                resetOnlyEntranceDeviceInfo(updateDevice);
                            }
                            updateDevice(updateDevice, device, false);
                            updateDeviceModel(updateDevice, false);
                        }
                        bUpdate = true;
                    }
                } else if (device.getCid().equals(mList.get(j).getCid())) {
                    // Plain devices match on cid; the incoming device's cid must be non-null here.
                    updateDevice = mList.get(j);
                    updateDevice(updateDevice, device, false);
                    updateDeviceModel(updateDevice, false);
                    bUpdate = true;
                }
                if (bUpdate) {
                    // 替换新拉取的设备对象为本地数据库的
                    devices.set(i, updateDevice);
                    break;
                }
            }

            if (bUpdate) {
                continue;
            }

            // 本地列表中不存在的新设备
            if (!device.isOnlyEntrance()) {
                // Entrance-only devices carry no doorbell data to derive a model from, so model
                // setup is skipped for them.
                DeviceList.updateDeviceModel(device, false);
            }

            LogUtil.i("service device: " + device.getCid() + "  " + device.getEntranceDeviceId());
            device.setAddType(AppVariates.getAuthMode());// 用户AddType 从服务器拉取的数据，写到本地的入库
        }

        // setDeviceList returns early when given mList itself, so appending to devices here never
        // changes the snapshot being walked. Each local key the server did not send is handled by
        // add type. A LAN-added device is kept and rebound in the background. Every other device
        // is kept as unbound in no-login mode and deleted otherwise. Accepted shares additionally
        // have their shadow subscription dropped first.
        for (Device device : mList) {
            boolean bFound = deviceIdList.contains(device.isLicenseDevice() ? device.getEntranceDeviceId() : device.getCid());
            if (!bFound) {
                if (device.isLanAddType()) {
                    devices.add(device);
                    updateDeviceModel(device, true);
                    DeviceHelper.getInstance().bindDeviceBackground(device, 1);
                } else if (device.isAcceptShare()) {
                    // The shadow unsubscribe happens before the no-login check, so it applies even
                    // when the device is kept.
                    QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device.parseQvDevice());
                    if (AppVariates.isNoLoginMode()) {
                        LogUtil.i("device already unbind");
                        device.setBingToSever(false);
                        devices.add(device);
                        continue;
                    }
                    LogUtil.i("device delete: " + device.getCid() + "  " + device.getEntranceDeviceId());
                    device.delete();
                } else {
                    if (AppVariates.isNoLoginMode()) {
                        LogUtil.i("device already unbind");
                        device.setBingToSever(false);
                        devices.add(device);
                        continue;
                    }
                    LogUtil.i("device delete: " + device.getCid() + "  " + device.getEntranceDeviceId());
                    device.delete();
                }
            }
        }

        // LAN-added devices are skipped, so this loop never saves them. Every other device has its
        // channel list written alongside it when it has a cid.
        for (Device device : devices) {
            if (device.isLanAddType()) {
                continue;
            }
            device.save();
            if (!TextUtils.isEmpty(device.getCid()))
                AppDatabase.updateChannelListInfo(device.getCid(), device.getChannelList());
            // mListMap still holds the previous mapping at this point. showInfo therefore runs
            // only for devices with a cid whose key was not indexed before; on the first merge
            // that is every such device.
            if (!TextUtils.isEmpty(device.getCid()) && !mListMap.containsKey(device.isLicenseDevice() ? device.getEntranceDeviceId() : device.getCid())) {
                device.getDeviceAbility().showInfo();
            }
        }


        LogUtil.i("device count: " + devices.size());
        // These are two separate copy-on-write writes, so a reader running between them can
        // briefly see an empty list.
        mList.clear();
        mList.addAll(devices);

        // Indexes follow the final order of devices. If two entries share a key, the later index
        // wins.
        Map<String, Integer> newListMap = new HashMap<>();
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            newListMap.put(device.isLicenseDevice() ? device.getEntranceDeviceId() : device.getCid(), i);
        }
        mListMap = newListMap;
    }

    /**
     * Each existing license whose id appears in the new list has its fields merged and takes that
     * entry's slot, so existing references stay live. Existing licenses that are missing are
     * deleted from the database. Then every entry is saved and mLicenseList is replaced. Old
     * licenses with an empty id are skipped, so they are neither merged nor deleted from the
     * database.
     */
    private static void handleLicenseList(List<License> licenses) {
        License updateLicense;
        for (License oldLicense : mLicenseList) {
            // 删除的License不再列表上
            if (TextUtils.isEmpty(oldLicense.getId())) {
                LogUtil.e("old license id is empty");
                continue;
            }
            boolean bFound = false;
            for (int k = 0; k < licenses.size(); k++) {
                License newLicense = licenses.get(k);
                if (oldLicense.getId().equals(newLicense.getId())) {
                    updateLicense = oldLicense;
                    updateLicense(newLicense, updateLicense);
                    licenses.set(k, updateLicense);
                    bFound = true;
                    break;
                }
            }
            if (!bFound) {
                AppDatabase.licenseDelete(oldLicense.getId());
            }
        }

        for (int i = 0; i < licenses.size(); i++) {
            AppDatabase.licenseSave(licenses.get(i));
        }

        mLicenseList.clear();
        mLicenseList.addAll(licenses);
    }

    /**
     * 初始化对讲模式、开锁密码等默认配置
     */
    public static void initDeviceConfig(Device device) {
        // A non-null switch state counts as already configured, so the defaults are written only
        // once per device.
        if (device.getDeviceSwitchState() != null) {
            return;
        }

        // Example: a device whose ability reports two-way talk gets MODE_TALK_FULL_DUPLEX; any
        // other gets MODE_TALK_PUSH.
        int talkMode = device.getDeviceAbility().isSupportTwoWayTalk() ? Device.MODE_TALK_FULL_DUPLEX : Device.MODE_TALK_PUSH;
        LogUtil.i("确定设备默认对讲模式: " + (talkMode == Device.MODE_TALK_PUSH ? "单向" : "双向"));
        device.setTalkMode(talkMode);
        // Shared devices start with an empty unlock password, and owned ones start with the
        // default out auth code.
        device.setUnlockPassword(device.isShareDevice() ? "" : device.getDefaultOutAuthCode());
        device.setDeviceSwitchStateNoPasswordUnlock(true);
        device.update();
    }

    private static void initDeviceService(Device device, CompatLtService service) {
        service.initDevice(device);
    }

    /**
     * 接收可视门铃信息改变监听
     */
    public static void receiveCloudDoorbellInfochangeListener() {
        // Registers a single SDK listener for doorbell and license changes. Both callbacks ignore
        // empty ids.
        QvOpenSDK.getInstance().setOnLicenseUnbindListener(new QvOpenSDK.OnCloudDoorbellInfoChangeListener() {
            @Override
            public void onEntranceDelete(String bindUid, String deviceEntrance) {
                LogUtil.i("onEntranceDelete------------:" + bindUid + "  entrance:" + deviceEntrance);
                if (TextUtils.isEmpty(bindUid) || TextUtils.isEmpty(deviceEntrance)) {
                    return;
                }

                // Only the first device whose entrance id equals entrance plus "￥" plus uid is
                // removed. It is deleted from storage before it is taken out of mList.
                Device targetDevice = null;
                for (Device device : mList) {
                    String entranceId = deviceEntrance + "￥" + bindUid;
                    if (entranceId.equals(device.getEntranceDeviceId())) {
                        targetDevice = device;
                        break;
                    }
                }
                if (targetDevice != null) {
                    targetDevice.delete();
                    mList.remove(targetDevice);
                    if (deviceChangedListener != null) {
                        deviceChangedListener.onRemove();
                    }
                    EventBus.getDefault().post(new MessageCloudDoorbellInfoChangeEvent(bindUid, deviceEntrance, true));
                }
            }

            @Override
            public void onLicenseUnbind(String licenseId) {
                LogUtil.i("receiveLicenseUnbind------------:" + licenseId);

                if (TextUtils.isEmpty(licenseId)) {
                    return;
                }

                // Devices of an unbound license stay in the list, marked as not bound and
                // persisted. The event is posted even when no device carries the license.
                for (Device device : mList) {
                    if (licenseId.equals(device.getLicenseId())) {
                        device.setBingToSever(false);
                        device.update();
                    }
                }
                EventBus.getDefault().post(new MessageCloudDoorbellInfoChangeEvent(licenseId));
            }
        });
    }

    /**
     * 接收设备信息改变监听
     */
    public static void receiveDevPwd() {

        // Pushes that carry an entrance device id go to the doorbell handler. Others are matched
        // by umid through getDevice, which can load the device from the database in no-login mode,
        // and unknown devices are ignored. The permission check runs only for shared devices, and
        // the event is keyed by umid.
        QvOpenSDK.getInstance().setOnDeviceInfoChangeListener(withUidDevice -> {
            LogUtil.i("DevDynamicPwdGetCallBack1------------;" + withUidDevice.getUmid() + "  ," + withUidDevice.getEntranceDeviceId());

            if (!TextUtils.isEmpty(withUidDevice.getEntranceDeviceId())) {
                handleCloudDoorbellDeviceInfoChange(withUidDevice);
                return;
            }

            Device device = getDevice(withUidDevice.getUmid());
            if (device == null) {
                return;
            }
            boolean bingToServer = !TextUtils.isEmpty(withUidDevice.getPwdExpiredTime());
            device.setIsDefaultOutAuthCode(withUidDevice.getIsDefaultOutAuthcode());
            String newTbd = withUidDevice.getTransparentBasedata();
            if (newTbd != null && newTbd.length() > 0) {
                boolean oldSf = newTbd.equals(device.getTransparentBasedata());
                device.setTransparentBasedata(newTbd);
                if (oldSf) {
                    device.resetAbilityInfo();
                }
            }
            if (device.isShareDevice()) {
                checkShareDeviceInfoChange(device, withUidDevice.getPowers(), withUidDevice.getPeriods(), withUidDevice.getWeekdays());
            }
            if (!TextUtils.isEmpty(withUidDevice.getAuthCode())) {
                device.setAuthCode(withUidDevice.getAuthCode());
            }
            device.setBingToSever(bingToServer);
            device.update();

            EventBus.getDefault().post(new MessageDeviceChangeEvent(withUidDevice.getUmid(), bingToServer));
        });
    }

    /**
     * Removes every waiting device of the license; it does not touch mList.
     */
    private static void removeLicenseDeviceFromWaitAcceptList(String licenseId) {
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }

        Iterator<Device> iterator = mWaitAcceptLicenseDeviceShareList.iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            if (licenseId.equals(device.getLicenseId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops the first waiting license with this id, then all waiting devices of that license. Live
     * lists and the database are not touched.
     */
    public static void removeLicenseFromWaitAcceptList(String licenseId) {
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }

        Iterator<License> iterator = mWaitAcceptLicenseShareList.iterator();
        while (iterator.hasNext()) {
            License license = iterator.next();
            if (licenseId.equals(license.getId())) {
                iterator.remove();
                break;
            }
        }

        removeLicenseDeviceFromWaitAcceptList(licenseId);
    }

    /**
     * Strips everything a bound doorbell contributed and leaves the entrance identity fields such
     * as entrance id and license id in place. deleteCloudDoorbellDeviceInfo runs while the cid is
     * still set. Nothing is persisted here; callers call update or save afterwards.
     */
    private static void resetOnlyEntranceDeviceInfo(Device entranceDevice) {
        entranceDevice.deleteCloudDoorbellDeviceInfo();
        entranceDevice.setCid(null);
        entranceDevice.setTransparentBasedata(null);
        entranceDevice.resetAbilityInfo();
        entranceDevice.setIsDefaultOutAuthCode(-1);
        entranceDevice.setDefaultOutAuthCode(null);
        entranceDevice.setStatus(null);
        entranceDevice.setShowStatus(0);
        entranceDevice.setIp(null);
        entranceDevice.setAuthCode(null);
        entranceDevice.setUnlockPassword(null);
        entranceDevice.setChannelList(null);
        entranceDevice.setServiceAttachmentShowInfo(null);
        entranceDevice.setDeviceServiceAttachmentInfo(null);
        entranceDevice.setDeviceAttachmentInfo(null);
        entranceDevice.setAlarmState(0);
        entranceDevice.setDetailPlus(null);
        entranceDevice.setDeviceModel(0);
        entranceDevice.setDeviceType(null);
        entranceDevice.setDeviceCategory(null);

        entranceDevice.setMac(null);
        entranceDevice.setCurrentVersionReleaseTime(null);
        entranceDevice.setLatestVersionReleaseTime(null);
        entranceDevice.setLatestVersion(null);
        entranceDevice.setDeviceType(null);
        entranceDevice.setUpgradeStatus(0);
        entranceDevice.setSdCardState(null);
        entranceDevice.setDeviceConfigState(0);
    }

    public static void setDeviceList(List<Device> newDeviceList, final SimpleLoadListener listener) {
        // Passing mList itself means nothing needs merging. In that case the listener is called
        // synchronously, while the normal path calls it later on the main thread. The listener
        // must be non-null on both paths.
        if (newDeviceList == mList) {
            listener.onResult(0);
            return;
        }

        // The merge runs on an io thread and the callbacks run on the main thread. An exception
        // thrown inside create reaches onError, and the listener gets -1.
        Observable.create(emitter -> {
            handleDeviceList(newDeviceList);
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.printStackTrace(e);
                listener.onResult(-1);
            }

            @Override
            public void onNext(Object value) {
                // The shadow info check runs only after a successful merge, before reporting 0.
                DeviceShadowHelper.INSTANCE.checkUpdateDeviceShadowInfo();
                LogUtil.i("device update complete");
                listener.onResult(0);
            }
        });
    }

    public static void setDeviceListAndLicense(List<Device> newDeviceList, List<License> licenses, final SimpleLoadListener listener) {
        // The shortcut applies only when both arguments are the live lists. Otherwise licenses are
        // merged before devices, in one io task.
        if (newDeviceList == mList && licenses == mLicenseList) {
            listener.onResult(0);
            return;
        }
        Observable.create(emitter -> {
            handleLicenseList(licenses);
            handleDeviceList(newDeviceList);

            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.printStackTrace(e);
                listener.onResult(-1);
            }

            @Override
            public void onNext(Object value) {
                DeviceShadowHelper.INSTANCE.checkUpdateDeviceShadowInfo();
                LogUtil.i("device update complete");
                listener.onResult(0);
            }
        });
    }

    /**
     * Copies only the entrance-side fields: cid, license id, device status and config-state
     * visibility. updateDevice calls it first for every merge.
     */
    private static void setLicenseEntranceInfo(Device entranceDevice, Device withUidDevice) {
        entranceDevice.setCid(withUidDevice.getCid());
        entranceDevice.setLicenseId(withUidDevice.getLicenseId());
        entranceDevice.setDeviceStatus(withUidDevice.getDeviceStatus());
        entranceDevice.setLicenseDeviceConfigStateNotVisible(withUidDevice.getLicenseDeviceConfigStateNotVisible());
    }

    /**
     * Performs the same license merge as handleLicenseList, but without the empty-id skip. An old
     * license whose id is null makes getId().equals throw, which Observable.create routes to
     * onError, so the listener receives -1.
     */
    public static void setLicenseList(List<License> licenses, final SimpleLoadListener listener) {
        if (licenses == mLicenseList) {
            listener.onResult(0);
            return;
        }

        Observable.<Integer>create(emitter -> {
            for (License oldLicense : mLicenseList) {
                // 删除的License不再列表上
                boolean bFound = false;
                for (int k = 0; k < licenses.size(); k++) {
                    License newLicense = licenses.get(k);

                    if (oldLicense.getId().equals(newLicense.getId())) {
                        updateLicense(newLicense, oldLicense);
                        licenses.set(k, oldLicense);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    AppDatabase.licenseDelete(oldLicense.getId());
                }
            }

            for (int i = 0; i < licenses.size(); i++) {
                AppDatabase.licenseSave(licenses.get(i));
            }

            mLicenseList.clear();
            mLicenseList.addAll(licenses);

            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                LogUtil.i("license update complete");
                listener.onResult(0);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.printStackTrace(e);
                listener.onResult(-1);
            }
        });
    }

    /**
     * Merges source into device with per-field rules. Most values are copied only when present:
     * non-null, non-empty, not -1 or positive. fromShare, shareStatus, shareNum, shareLimits and
     * deviceModel are always copied. Version, mac and settings fields are copied only when
     * isLocalVersionPrior is true. Nothing is persisted here.
     */
    private static void updateDevice(Device device, Device source, boolean isLocalVersionPrior) {
        setLicenseEntranceInfo(device, source);
        String deviceName = source.getDeviceName();
        if (deviceName != null && deviceName.length() > 0) {
            device.setDeviceName(source.getDeviceName());
        }

        String newTbd = source.getTransparentBasedata();
        if (newTbd != null && newTbd.length() > 0) {
            boolean oldSf = newTbd.equals(device.getTransparentBasedata());
            device.setTransparentBasedata(newTbd);
            if (oldSf) {
                device.resetAbilityInfo();
            }
        }

        // A value of -1 in isDefaultOutAuthCode and isRead means unknown and leaves the local
        // value alone.
        int isDefaultPwd = source.getIsDefaultOutAuthCode();
        if (isDefaultPwd != -1) {
            device.setIsDefaultOutAuthCode(isDefaultPwd);
        }
        String defaultDevicePwd = source.getDefaultOutAuthCode();
        if (defaultDevicePwd != null) {
            device.setDefaultOutAuthCode(defaultDevicePwd);
        }
        QvDeviceOnlineStatus status = source.getStatus();
        if (status != null) {
            device.setStatus(status);
        }
        String ip = source.getIp();
        if (ip != null && ip.length() > 0) {
            device.setIp(ip);
        }
        String devicePwd = source.getAuthCode();
        if (devicePwd != null && devicePwd.length() > 0) {
            device.setAuthCode(devicePwd);
        }
        if (source.getDevicePropertyStatus() != null) {
            device.setDevicePropertyStatus(source.getDevicePropertyStatus());
        }
        device.setFromShare(source.isFromShare());
        device.setShareStatus(source.getShareStatus());
        // A cloud type of 0 or less is ignored.
        if (source.getCloudType() > 0) {
            device.setCloudType(source.getCloudType());
        }
        // Owned devices that are not license devices are pinned to the literal permission "9999";
        // their derived permission info is reset only when that value actually changes. Shared and
        // license devices go through the change check, which can show a toast.
        if (!device.isShareDevice() && !device.isLicenseDevice()) {
            if (!"9999".equals(device.getPermission())) {
                device.setPermission("9999");
                device.resetDevicePermissionInfo();
            }
        } else {
            checkShareDeviceInfoChange(device, source.getPermission(), source.getPeriods(), source.getWeekdays());
        }
        String accountId = source.getAccountId();
        if (!TextUtils.isEmpty(accountId)) {
            device.setAccountId(accountId);
        }
        String memoName = source.getMemoName();
        if (!TextUtils.isEmpty(memoName)) {
            device.setMemoName(memoName);
        }
        String periods = source.getPeriods();
        if (!TextUtils.isEmpty(periods)) {
            device.setPeriods(periods);
        }
        String weekdays = source.getWeekdays();
        if (!TextUtils.isEmpty(weekdays)) {
            device.setWeekdays(weekdays);
        }
        int isRead = source.getIsRead();
        if (isRead != -1) {
            device.setIsRead(isRead);
        }
        device.setShareNum(source.getShareNum());
        device.setShareLimits(source.getShareLimits());
        DeviceAttachmentInfo deviceAttachmentInfo = source.getDeviceServiceAttachmentInfo();
        // In no-login mode, each incoming sub-device takes the visibility stored locally for the
        // same code, so local visibility choices survive the merge. This edits the source's
        // attachment object, which may then be adopted below.
        if (deviceAttachmentInfo != null && AppVariates.isNoLoginMode()) {
            DeviceAttachmentInfo localDeviceAttachmentInfo = AppDatabase.getDeviceAttachmentInfo(source.getCid(), 0);
            if (localDeviceAttachmentInfo != null) {
                for (SubDevice subDevice : source.getDeviceServiceAttachmentInfo().getAllSubDeviceList()) {
                    SubDevice localSubDevice = localDeviceAttachmentInfo.getSubDevice(subDevice.getCode());
                    if (localSubDevice != null) {
                        subDevice.setVisibility(localSubDevice.isVisibility());
                    }
                }
            }
        }

        if (device.getAttachmentShowInfo() == null && source.getAttachmentShowInfo() != null) {
            device.setAttachmentShowInfo(source.getAttachmentShowInfo());
        }
        // When both sides carry show info, the source's copy replaces the local one unless
        // Device.equals reports the two devices as equal.
        if (device.getAttachmentShowInfo() != null && source.getAttachmentShowInfo() != null) {
            if (!source.equals(device)) {
                device.setAttachmentShowInfo(source.getAttachmentShowInfo());
            }
        }

        // Three cases apply. When only the source has attachment info, it is adopted. When both
        // have it, the old one is deleted from storage and replaced unless the devices compare
        // equal. When only the local device has it, the old one is deleted and the field becomes
        // null.
        if (device.getDeviceServiceAttachmentInfo() == null && source.getDeviceServiceAttachmentInfo() != null) {
            device.setDeviceServiceAttachmentInfo(source.getDeviceServiceAttachmentInfo());
        } else if (device.getDeviceServiceAttachmentInfo() != null && source.getDeviceServiceAttachmentInfo() != null) {
            if (!source.equals(device)) {
                device.getDeviceServiceAttachmentInfo().delete();
                device.setDeviceServiceAttachmentInfo(source.getDeviceServiceAttachmentInfo());
            }
        } else if (device.getDeviceServiceAttachmentInfo() != null && source.getDeviceServiceAttachmentInfo() == null) {
            device.getDeviceServiceAttachmentInfo().delete();
            device.setDeviceServiceAttachmentInfo(source.getDeviceServiceAttachmentInfo());
        }

        // Applies only to multi-channel sources, and assumes the local channel list is non-null.
        // Example: with 4 local and 8 incoming channels, the list is replaced and each channel is
        // pointed at this device. With 4 and 4, channels are patched by index, keeping uid and
        // name unless the new ones are empty.
        if (source.isHaveMultiChannel() && source.getChannelList() != null) {
            if (device.getChannelList().size() != source.getChannelList().size()) {
                device.setChannelList(source.getChannelList());
                for (Channel channel : device.getChannelList()) {
                    channel.setDevice(device);
                }
            } else {
                for (int i = 0; i < device.getChannelList().size(); i++) {
                    Channel newChannel = source.getChannelList().get(i);
                    Channel oldChannel = device.getChannelList().get(i);
                    if (!TextUtils.isEmpty(newChannel.getUid())) {
                        oldChannel.setUid(newChannel.getUid());
                    }
                    if (!TextUtils.isEmpty(newChannel.getName())) {
                        oldChannel.setName(newChannel.getName());
                    }
                    oldChannel.setChannelNum(newChannel.getChannelNum());
                    oldChannel.setAddType(newChannel.getAddType());
                }
            }
        }

        // deviceType here holds the switch state. Copying a non-null value also marks the device
        // as configured for initDeviceConfig.
        Long deviceType = source.getDeviceSwitchState();
        if (deviceType != null) {
            device.setDeviceSwitchState(deviceType);
        }

        Long devicePropertyStatus = source.getDevicePropertyStatus();
        if (devicePropertyStatus != null) {
            device.setDevicePropertyStatus(devicePropertyStatus);
        }

        // The model is copied even when it is 0. The callers in handleDeviceList then run
        // updateDeviceModel, which derives a model whenever it is 0 or less.
        device.setDeviceModel(source.getDeviceModel());
        if (!TextUtils.isEmpty(source.getDeviceType())) {
            device.setDeviceType(source.getDeviceType());
        }
        if (source.getDeviceCategory() != null) {
            device.setDeviceCategory(source.getDeviceCategory());
        }

        // Within this class every call passes false. The remaining copies run only when a caller
        // of updateDeviceInfo passes true.
        if (!isLocalVersionPrior) {
            return;
        }

        String mac = source.getMac();
        if (mac != null && mac.length() > 0) {
            device.setMac(mac);
        }
        String currentVersionReleaseTime = source.getCurrentVersionReleaseTime();
        if (currentVersionReleaseTime != null && currentVersionReleaseTime.length() > 0) {
            device.setCurrentVersionReleaseTime(currentVersionReleaseTime);
        }
        String latestVersionReleaseTime = source.getLatestVersionReleaseTime();
        if (latestVersionReleaseTime != null && latestVersionReleaseTime.length() > 0) {
            device.setLatestVersionReleaseTime(latestVersionReleaseTime);
        }
        String latestVersion = source.getLatestVersion();
        if (latestVersion != null && latestVersion.length() > 0) {
            device.setLatestVersion(latestVersion);
        }

        String value = source.getDeviceType();
        if (value != null && value.length() > 0) {
            device.setDeviceType(value);
        }
        int upgradeStatus = source.getUpgradeStatus();
        if (upgradeStatus > 0) {
            device.setUpgradeStatus(upgradeStatus);
        }

        // These three switches are copied unconditionally, so false in the source clears them
        // locally.
        device.setVideoSwitch(source.isVideoSwitch());
        device.setScreenFlip(source.isScreenFlip());
        device.setMotionDetection(source.isMotionDetection());

        value = source.getSdCardState();
        if (value != null && value.length() > 0) {
            device.setSdCardState(value);
        }
        value = source.getTimeZone();
        if (value != null && value.length() > 0) {
            device.setTimeZone(value);
        }
        // A TF card id of 0 or less is ignored.
        int id = source.getTfCardId();
        if (id > 0) {
            device.setTfCardId(id);
        }

        device.setMotionDetection(source.isMotionDetection());
    }

    /**
     * Merges into the first local device with the same cid. It does nothing when the incoming cid
     * is null or not found, and it neither persists nor notifies listeners.
     */
    public static void updateDeviceInfo(Device updateDevice, boolean isLocalVersionPrior) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                Device device = mList.get(i);
                if (device.getCid() == null || !device.getCid().equals(updateDevice.getCid()))
                    continue;
                updateDevice(device, updateDevice, isLocalVersionPrior);
                LogUtil.i("update device " + updateDevice.getDeviceName());
                break;
            }
        }
    }

    /**
     * Applies the one-time default config first. A model of 0 or less is then derived from type,
     * basedata, cloud type, channel count and device type. isSave picks save over update for
     * persisting that model.
     */
    public static void updateDeviceModel(Device device, boolean isSave) {
        initDeviceConfig(device);
        if (device.getDeviceModel() <= 0) {
            device.setDeviceModel(QvDeviceHelper.getInstance().getDeviceModel(device.getType(), device.getTransparentBasedata(), device.getCloudType(),
                    device.getChannelNum(), device.getDeviceType()).getModel());
            LogUtil.i("确定设备类型: " + device.getDeviceModel());
            if (isSave) {
                device.save();
            } else {
                device.update();
            }
        }

        // 电池设备尚无电量信息时查询电池信息
        if (device.isBatterDevice() && device.isOnline() && device.getBatterInfo().getPower() < 0) {
            LogUtil.i("init batter device info: " + device.getCid());
            DeviceHelper.getInstance().checkBatterInfo(device);
        }
    }

    /**
     * Sentinel rules: strings are copied when non-empty; house type, end time and share status
     * when positive; license status, shared, share limits and share count when zero or more.
     * Remaining days are always copied. Example: license status 0 is applied, but house type 0
     * keeps the old value.
     */
    private static void updateLicense(License newLicense, License updateLicense) {
        String value = newLicense.getCompanyRegion();
        if (!TextUtils.isEmpty(value)) {
            updateLicense.setCompanyRegion(value);
        }
        value = newLicense.getHouseName();
        if (!TextUtils.isEmpty(value)) {
            updateLicense.setHouseName(value);
        }
        value = newLicense.getHouseNo();
        if (!TextUtils.isEmpty(value)) {
            updateLicense.setHouseNo(value);
        }
        value = newLicense.getApartmentNo();
        if (!TextUtils.isEmpty(value)) {
            updateLicense.setApartmentNo(value);
        }
        int intValue = newLicense.getHouseType();
        if (intValue > 0) {
            updateLicense.setHouseType(intValue);
        }
        intValue = newLicense.getLicenseStatus();
        if (intValue >= 0) {
            updateLicense.setLicenseStatus(intValue);
        }
        long longValue = newLicense.getLicenseEndTime();
        if (longValue > 0) {
            updateLicense.setLicenseEndTime(longValue);
        }
        updateLicense.setLicenseRemainDays(newLicense.getLicenseRemainDays());
        intValue = newLicense.getShared();
        if (intValue >= 0) {
            updateLicense.setShared(intValue);
        }
        value = newLicense.getShareId();
        if (!TextUtils.isEmpty(value)) {
            updateLicense.setShareId(value);
        }
        intValue = newLicense.getShareStatus();
        if (intValue > 0) {
            updateLicense.setShareStatus(intValue);
        }
        value = newLicense.getShareFrom();
        if (!TextUtils.isEmpty(value)) {
            updateLicense.setShareFrom(value);
        }
        intValue = newLicense.getShareLimits();
        if (intValue >= 0) {
            updateLicense.setShareLimits(intValue);
        }
        intValue = newLicense.getShareCount();
        if (intValue >= 0) {
            updateLicense.setShareCount(intValue);
        }

        List<String> deviceUidList = newLicense.getDeviceUidList();
        // When the old list exists it is refilled in place, so anyone holding that list sees the
        // new ids; otherwise the new list reference is adopted. A null new list leaves the old one
        // untouched.
        if (deviceUidList != null) {
            List<String> oldDeviceUidList = updateLicense.getDeviceUidList();
            if (oldDeviceUidList != null) {
                oldDeviceUidList.clear();
                oldDeviceUidList.addAll(deviceUidList);
            } else {
                updateLicense.setDeviceUidList(deviceUidList);
            }
        }

        List<Pair<String, String>> entranceDeviceIdList = newLicense.getEntranceDeviceIdList();
        // Entrance id pairs follow the same rule: an existing list is refilled in place, a missing
        // one takes the new reference, and null leaves it alone.
        if (entranceDeviceIdList != null) {
            List<Pair<String, String>> oldList = updateLicense.getEntranceDeviceIdList();
            if (oldList != null) {
                oldList.clear();
                oldList.addAll(entranceDeviceIdList);
            } else {
                updateLicense.setEntranceDeviceIdList(entranceDeviceIdList);
            }
        }
    }
}
