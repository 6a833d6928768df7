/*
 * Static helpers that read and write the app's local DBFlow tables with `SQLite` query builders.
 * Many reads and deletes filter on the global auth mode from `AppVariates`, so their results
 * depend on that mode at call time. `getDeviceAllInfoList` chains `getDeviceList`,
 * `getChannelList` and `getDeviceAttachmentInfo` to build device objects with their channels and
 * sub-devices attached. `getDeviceAttachmentInfo` reads sub-device rows in two passes: it indexes
 * channels by code first, then places locks, lights and other sub-devices under a channel or into
 * top-level lists. The delete helpers clear cached devices, channels, licenses, tasks, battery
 * rows and notices.
 */
package com.taltalia.qvfun.database;

import android.text.TextUtils;

import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo_Table;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.AppTask;
import com.taltalia.qvfun.publico.entity.AppTask_Table;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo_Table;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo_Table;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.License_Table;
import com.taltalia.qvfun.publico.entity.SiteNoticeRecord;
import com.taltalia.qvfun.publico.entity.SiteNoticeRecord_Table;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvfun.publico.entity.SubDeviceBean_Table;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubElevator;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartLight;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartSwitch;
import com.taltalia.qvlib.util.LogUtil;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this class as the DBFlow database named `NAME` at schema `VERSION`.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "QvFun";
    public static final int VERSION = 16;

    public static void deleteAllCacheDevice() {
        SQLite.delete(Device.class).execute();
    }

    public static void deleteAllCacheChannel() {
        SQLite.delete(Channel.class).execute();
    }

    /**
     * Removes every device, channel and license row regardless of add type, unlike
     * `deleteCacheData`, which limits devices and channels to the current auth mode.
     */
    public static void deleteAllCacheData() {
        deleteAllCacheDevice();
        deleteAllCacheChannel();
        SQLite.delete(License.class).execute();
    }

    private static List<License> getLicenseList() {
        return SQLite.select().from(License.class).queryList();
    }


    public static License getLicense(String id) {
        return SQLite.select().from(License.class).where(License_Table.id.is(id)).querySingle();
    }

    /**
     * Upserts by id. If a row exists, its stored key is copied onto the argument before `update`,
     * so any key the caller set is replaced. For a new row, the method saves it and re-reads it so
     * the argument carries the key the saved row holds.
     */
    public static void licenseSave(License license) {
        License record = SQLite.select().from(License.class).where(License_Table.id.is(license.getId())).querySingle();
        if (record != null) {
            license.setKey(record.getKey());
            license.update();
        } else {
            license.save();
            record = SQLite.select().from(License.class).where(License_Table.id.is(license.getId())).querySingle();
            if (record != null) {
                license.setKey(record.getKey());
            }
        }
    }

    /**
     * Does nothing when no row has this id. Otherwise it deletes the row and, if a profile key is
     * set, also removes the thumbnail file named by `getUserProfileName` from the thumbnail
     * directory.
     */
    public static void licenseDelete(String id) {
        License license = SQLite.select().from(License.class).where(License_Table.id.is(id)).querySingle();
        if (license != null) {
            license.delete();
            if (!TextUtils.isEmpty(license.getUserProfileKey())) {
                File file = new File(AppVariates.userProfileThumbnailDir, license.getUserProfileName());
                file.delete();
            }
        }
    }

    /**
     * Matches channels whose `uid` column equals the given device id and whose add type equals the
     * current auth mode; returns an empty list when none match.
     */
    public static List<Channel> getChannelList(String deviceInfoId) {
        return SQLite.select()
                .from(Channel.class)
                .where(Channel_Table.uid.is(deviceInfoId),
                        Channel_Table.addType.is(AppVariates.getAuthMode()))
                .queryList();
    }

    /**
     * Returns null when no device with this cid exists under the current auth mode.
     */
    public static Device getDevice(String cid) {
        return SQLite.select()
                .from(Device.class)
                .where(Device_Table.cid.is(cid),
                        Device_Table.addType.is(AppVariates.getAuthMode()))
                .querySingle();
    }

    /**
     * Starts with the devices of the current auth mode, then appends add-type-4 rows. In no-login
     * mode it adds those with no user id; when an account id is set, it adds those whose user id
     * equals it. Example: no-login mode and an empty account id add a row whose `userId` is "" but
     * skip one whose `userId` is "u1".
     */
    public static List<Device> getDeviceList() {
        List<Device> deviceList = getDeviceList(AppVariates.getAuthMode());
        String mainUID = AppInfo.getInstance().getAccountId();
        List<Device> lanDeviceList = SQLite.select().from(Device.class)
                .where(Device_Table.addType.is(4)//4:局域网添加
                ).queryList();
        boolean isNoLoginMode = AppVariates.isNoLoginMode();
        for (Device device : lanDeviceList) {
            // `continue` skips the account-id test for a device already added by the no-login
            // rule.
            if (isNoLoginMode && device.isLanAddType() && TextUtils.isEmpty(device.getUserId())) {
                deviceList.add(device);
                continue;
            }

            if (!TextUtils.isEmpty(mainUID) && device.isLanAddType() && mainUID.equals(device.getUserId())) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }

    public static List<Device> getAllDeviceList() {
        return SQLite.select()
                .from(Device.class)
                .queryList();
    }

    public static List<Device> getDeviceList(int addType) {
        return SQLite.select()
                .from(Device.class)
                .where(Device_Table.addType.is(addType))
                .queryList();
    }

    /**
     * Clears only the devices and channels of the current auth mode, but deletes all licenses.
     */
    public static void deleteCacheData() {
        LogUtil.i("deleteCacheData");
        SQLite.delete()
                .from(Device.class)
                .where(Device_Table.addType.is(AppVariates.getAuthMode()))
                .execute();
        SQLite.delete()
                .from(Channel.class)
                .where(Channel_Table.addType.is(AppVariates.getAuthMode()))
                .execute();
        SQLite.delete(License.class).execute();
    }

    public static void deleteAppTask(List<Integer> ids) {
        SQLite.delete()
                .from(AppTask.class)
                .where(AppTask_Table.id.in(ids))
                .execute();
    }

    /**
     * Entrance-only devices are skipped and receive no channels or attachment info. For every
     * other device the method runs a channel query plus two attachment queries: source 1 fills the
     * attachment info and source 0 fills the service attachment info.
     */
    public static List<Device> getDeviceAllInfoList() {
        List<Device> deviceList = getDeviceList();
        //设备列表
        for (Device device : deviceList) {
            if (device.isOnlyEntrance()) {
                continue;
            }
            List<Channel> channelList = AppDatabase.getChannelList(device.getCid());
            // With no stored channels, `setChannelList` is not called, so the device keeps
            // whatever list it already had. Each channel gets a back reference to its device.
            if (channelList.size() > 0) {
                for (Channel channel : channelList) {
                    channel.setDevice(device);
                }
                device.setChannelList(channelList);
            }
            device.setDeviceAttachmentInfo(AppDatabase.getDeviceAttachmentInfo(device.getCid(), 1));
            device.setDeviceServiceAttachmentInfo(AppDatabase.getDeviceAttachmentInfo(device.getCid(), 0));
        }
        return deviceList;
    }

    /**
     * If the stored and incoming counts differ, all stored channels are deleted and the incoming
     * ones saved. Otherwise the lists are paired by index and four fields are copied onto each
     * stored channel that differs, so the incoming list must follow the order `getChannelList`
     * returns.
     */
    public static void updateChannelListInfo(String uid, List<Channel> channelListInfo) {
        List<Channel> channelList = getChannelList(uid);
        if (channelList.size() != channelListInfo.size()) {
            LogUtil.i("reset channel data");
            for (Channel channel : channelList) {
                channel.delete();
            }
            for (Channel channel : channelListInfo) {
                channel.save();
            }
        } else {
            for (int i = 0; i < channelList.size(); i++) {
                // Pairs that compare equal are left untouched and cost no write.
                if (!channelList.get(i).equals(channelListInfo.get(i))) {
                    Channel channel = channelList.get(i);
                    Channel channelInfo = channelListInfo.get(i);
                    LogUtil.i("update channel " + channel.getChannelNum());
                    channel.setUid(channelInfo.getUid());
                    channel.setName(channelInfo.getName());
                    channel.setChannelNum(channelInfo.getChannelNum());
                    channel.setAddType(channelInfo.getAddType());
                    channel.update();
                }
            }
        }
    }

    /**
     * Returns null, not an empty object, when no sub-device rows match this uid, the current auth
     * mode and `source`. The first pass handles only type-0 rows (channels), counting them all in
     * `channelCount` and counting subtypes 0, 1, 2, 3, 4, 7 and 8. Example: channels with subtypes
     * 0, 0 and 5 give `channelCount` 3, `subType0Count` 2 and every other subtype count 0.
     */
    public static DeviceAttachmentInfo getDeviceAttachmentInfo(String uid, int source) {

        List<SubDeviceBean> subDeviceBeans = SQLite.select().from(SubDeviceBean.class)
                .where(SubDeviceBean_Table.uid.is(uid),
                        SubDeviceBean_Table.authMode.is(AppVariates.getAuthMode()),
                        SubDeviceBean_Table.source.is(source))
                .queryList();

        //如果为空则直接返回
        if (subDeviceBeans.size() == 0) return null;

        DeviceAttachmentInfo deviceAttachmentInfo = new DeviceAttachmentInfo();
        Map<String, SubChannel> subChannelMap = new HashMap<>();
        int channelCount = 0;
        int subType0Count = 0;
        int subType1Count = 0;
        int subType2Count = 0;
        int subType3Count = 0;
        int subType4Count = 0;
        int subType7Count = 0;
        int subType8Count = 0;

        for (SubDeviceBean subDeviceBean : subDeviceBeans) {
            if (subDeviceBean.getType() != 0) continue;
            if (deviceAttachmentInfo.getChannelList() == null) {
                deviceAttachmentInfo.setChannelList(new ArrayList<>());
            }
            SubChannel subChannel = new SubChannel(subDeviceBean);
            // The map is keyed by channel code. A duplicate code overwrites the entry, so later
            // children attach to the last channel with that code, while both channels stay in the
            // channel list.
            subChannelMap.put(subChannel.getCode(), subChannel);
            deviceAttachmentInfo.getChannelList().add(subChannel);
            deviceAttachmentInfo.setChannel(subChannel.getId(), subChannel);
            channelCount++;

            // 按子类型计数
            switch (subChannel.getSubType()) {
                case 0:
                    subType0Count++;
                    break;
                case 1:
                    subType1Count++;
                    break;
                case 2:
                    subType2Count++;
                    break;
                case 3:
                    subType3Count++;
                    break;
                case 4:
                    subType4Count++;
                    break;
                case 7:
                    subType7Count++;
                    break;
                case 8:
                    subType8Count++;
                    break;
            }
        }

        // The second pass runs only after every channel is in the map, so a child row is matched
        // to its parent channel whatever order the rows come back in.
        for (SubDeviceBean subDeviceBean : subDeviceBeans) {

            if (subDeviceBean.getType() == 0) continue;

            // Types 1 (locks) and 5 (smart lights) nest under the channel whose code equals
            // `parentCode`, or go into the top-level list when no such channel exists. Types 2, 3
            // and 4 always go top-level, and other types are ignored. Lists are created on first
            // use, so a category with no rows stays null.
            switch (subDeviceBean.getType()) {
                case 1:
                    SubChannel subChannel = subChannelMap.get(subDeviceBean.getParentCode());
                    if (subChannel != null) {
                        if (subChannel.getSubLockList() == null) {
                            // `1 << 1` and `1 << 0` are initial capacities 2 and 1; they size the
                            // list and do not limit it.
                            subChannel.setSubLockList(new ArrayList<>(1 << 1));
                        }
                        subChannel.getSubLockList().add(new SubLock(subDeviceBean));
                    } else {
                        if (deviceAttachmentInfo.getLockList() == null) {
                            deviceAttachmentInfo.setLockList(new ArrayList<>());
                        }
                        deviceAttachmentInfo.getLockList().add(new SubLock(subDeviceBean));
                    }
                    break;
                case 2:
                    if (deviceAttachmentInfo.getElevatorList() == null) {
                        deviceAttachmentInfo.setElevatorList(new ArrayList<>(1 << 1));
                    }
                    deviceAttachmentInfo.getElevatorList().add(new SubElevator(subDeviceBean));
                    break;
                case 3:
                    if (deviceAttachmentInfo.getAlarmInfoList() == null) {
                        deviceAttachmentInfo.setAlarmInfoList(new ArrayList<>(1 << 0));
                    }
                    deviceAttachmentInfo.getAlarmInfoList().add(new SubAlarm(subDeviceBean));
                    break;
                case 4:
                    if (deviceAttachmentInfo.getSmartSwitchList() == null) {
                        deviceAttachmentInfo.setSmartSwitchList(new ArrayList<>(1 << 0));
                    }
                    deviceAttachmentInfo.getSmartSwitchList().add(new SubSmartSwitch(subDeviceBean));
                    break;
                case 5:
                    SubChannel subChannel1 = subChannelMap.get(subDeviceBean.getParentCode());
                    if (subChannel1 != null) {
                        //组合到组合设备
                        if (subChannel1.getSubSmartLightList() == null) {
                            subChannel1.setSubSmartLightList(new ArrayList<>(1 << 1));
                        }
                        subChannel1.getSubSmartLightList().add(new SubSmartLight(subDeviceBean));
                    } else {
                        if (deviceAttachmentInfo.getSmartLightList() == null) {
                            deviceAttachmentInfo.setSmartLightList(new ArrayList<>());
                        }
                        deviceAttachmentInfo.getSmartLightList().add(new SubSmartLight(subDeviceBean));
                    }
                    break;
            }
        }

        deviceAttachmentInfo.setProfile(new DeviceAttachmentInfo.Profile(channelCount,
                subType0Count,
                subType1Count,
                subType2Count,
                subType3Count,
                subType4Count,
                subType7Count,
                subType8Count));
        // Called after the profile and every list are filled, so it sees the complete attachment
        // set.
        deviceAttachmentInfo.updateSumSubDevice();

        return deviceAttachmentInfo;
    }

    /**
     * Get-or-create keyed by the channel's uid and channel number. On the first call a default row
     * is saved, so later calls find it and the method never returns null.
     */
    public static FishEyeConfigInfo getFishEyeConfigInfo(Channel channel) {
        FishEyeConfigInfo fishEyeConfigInfo = SQLite.select()
                .from(FishEyeConfigInfo.class)
                .where(FishEyeConfigInfo_Table.uid.is(channel.getUid()),
                        FishEyeConfigInfo_Table.channelNum.is(channel.getChannelNum()))
                .querySingle();
        if (fishEyeConfigInfo == null) {
            fishEyeConfigInfo = new FishEyeConfigInfo();
            fishEyeConfigInfo.setUid(channel.getUid());
            fishEyeConfigInfo.setChannelNum(channel.getChannelNum());
            LogUtil.i("save fish eye config info");
            fishEyeConfigInfo.save();
        }
        return fishEyeConfigInfo;
    }

    /**
     * A null or empty id returns null without running a query.
     */
    public static UnlockShortcutInfo getAppUnlockShortcutInfoById(String id) {
        if (TextUtils.isEmpty(id)) return null;
        return SQLite.select()
                .from(UnlockShortcutInfo.class)
                .where(UnlockShortcutInfo_Table.id.is(id))
                .querySingle();
    }

    /**
     * A null or empty uid returns null rather than an empty list, so callers must check for null
     * as well as for an empty list.
     */
    public static List<UnlockShortcutInfo> getAppUnlockShortcutInfoByUid(String uid) {
        if (TextUtils.isEmpty(uid)) return null;
        return SQLite.select()
                .from(UnlockShortcutInfo.class)
                .where(UnlockShortcutInfo_Table.uid.is(uid))
                .queryList();
    }

    public static List<AppTask> getAppTask(int type) {
        return SQLite.select()
                .from(AppTask.class)
                .where(AppTask_Table.type.is(type))
                .queryList();
    }

    /**
     * Returns null when no battery row exists for this uid.
     */
    public static DeviceBatterInfo getBatterInfo(String uid) {
        return SQLite.select()
                .from(DeviceBatterInfo.class)
                .where(DeviceBatterInfo_Table.uid.is(uid))
                .querySingle();
    }

    public static void deleteBatterInfo(String uid) {
        SQLite.delete()
                .from(DeviceBatterInfo.class)
                .where(DeviceBatterInfo_Table.uid.is(uid))
                .execute();
    }

    /**
     * Without an account id this returns an empty list, not null, and runs no query; otherwise
     * only the current account's notices are returned.
     */
    public static List<SiteNoticeRecord> getSiteNoticeRecordList() {
        String accountId = AppInfo.getInstance().getAccountId();
        if (TextUtils.isEmpty(accountId)) return new ArrayList<>();
        return SQLite.select()
                .from(SiteNoticeRecord.class)
                .where(SiteNoticeRecord_Table.accountId.is(accountId))
                .queryList();
    }

    /**
     * Without an account id nothing is deleted; otherwise only rows of the current account are
     * removed.
     */
    public static void deleteSiteNoticeRecordList() {
        String accountId = AppInfo.getInstance().getAccountId();
        if (TextUtils.isEmpty(accountId)) return;
        SQLite.delete(SiteNoticeRecord.class)
                .where(SiteNoticeRecord_Table.accountId.is(accountId))
                .execute();
    }
}
