/*
 * Turns a device's attachment report into local sub-device objects and keeps derived views of
 * them. The constructor copies the profile counts and builds one list per kind: channels,
 * elevators, alarms, smart switches, locks and smart lights. It also indexes channels by id in
 * channelMap, then calls updateSumSubDevice, which rebuilds the flat lists and the three flags.
 * Channels can own locks and lights of their own, so code lookups, save and delete go through
 * allSubDeviceList to reach those as well. A caller that swaps a list through a setter has to call
 * updateSumSubDevice again, because the flat lists and flags are rebuilt only there.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import android.text.TextUtils;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeviceAttachmentInfo {
    /**
     * Channel id for setLockState meaning a lock attached directly to the device rather than to
     * one of its channels.
     */
    public static final int DEVICE_CHANNEL = -1;
    private String uid;
    /**
     * Filled only through setChannel. Replacing channelList with setChannelList leaves it
     * unchanged, and it takes no part in equals or hashCode.
     */
    private final Map<Integer, SubChannel> channelMap = new HashMap<>();
    private List<SubChannel> channelList;
    private List<SubElevator> elevatorList;
    private List<SubAlarm> alarmInfoList;
    private List<SubSmartSwitch> smartSwitchList;
    private List<SubLock> lockList;
    private List<SubSmartLight> smartLightList;
    private Profile profile;
    /**
     * Top-level sub-devices only, in the order channels, alarms, elevators, smart switches, smart
     * lights, locks.
     */
    private final List<SubDevice> subDeviceList = new ArrayList<>();
    /**
     * Same devices as subDeviceList plus each channel's own locks and lights, placed right after
     * their channel.
     */
    private final List<SubDevice> allSubDeviceList = new ArrayList<>();
    /**
     * Derived in updateSumSubDevice. haveChannel can also be forced through setHaveChannel until
     * the next rebuild.
     */
    private boolean haveChannel;
    private boolean onlyHaveTelephone;
    private boolean haveModifyDevice;

    /**
     * Type 0 gives the cctv icon for the CCTV, IPG and ICCTV channel subtypes and the camera icon
     * for any other subtype. Types 1 to 5 have one icon each, and any other type falls back to the
     * camera icon. The numbers line up with getDeviceType in SubChannel (0) and SubAlarm (3).
     */
    public static int GetTypeIcon(SubDevice subDevice) {
        int subType = subDevice.getSubType();
        switch (subDevice.getType()) {
            case 0:
                return (subType == SubChannel.TYPE_CCTV || subType == SubChannel.TYPE_IPG || subType == SubChannel.TYPE_ICCTV) ? R.drawable.shortcut_setting_cctv : R.drawable.shortcut_setting_cam;
            case 1:
                return R.drawable.shortcut_setting_lock;
            case 2:
                return R.drawable.shortcut_setting_elevator;
            case 3:
                return R.drawable.shortcut_setting_alarm;
            case 4:
                return R.drawable.shortcut_setting_switch;
            case 5:
                return R.drawable.shortcut_setting_light;

        }

        return R.drawable.shortcut_setting_cam;
    }

    public DeviceAttachmentInfo() {
    }

    public DeviceAttachmentInfo(QvDeviceAttachmentInfo objRecv) {
        this(objRecv, null);
    }

    public DeviceAttachmentInfo(QvDeviceAttachmentInfo objRecv, DeviceAttachmentInfo oldInfo) {
        uid = objRecv.getUid();
        // Sub-devices receive 0 when the report came from the service and 1 otherwise, passed on
        // as their isCloud argument.
        int basedata = objRecv.isFormService() ? 0 : 1;
        // Profile stays null when the report has none. The count getters then return their
        // defaults, and getSubChannelSupportStatus returns false.
        if (objRecv.getProfile() != null) {
            profile = new Profile(objRecv.getProfile().getTotalChannelNum(), objRecv.getProfile().getCamNum(),
                    objRecv.getProfile().getCctvNum(), objRecv.getProfile().getIpgNum(),
                    objRecv.getProfile().getManageNum(), objRecv.getProfile().getEpNum(),
                    objRecv.getProfile().getICctvNum(), objRecv.getProfile().getICamNum());
        }

        if (objRecv.getChannelList() != null) {
            channelList = new ArrayList<>(objRecv.getChannelList().size());
            for (QvDeviceAttachmentInfo.Channel value : objRecv.getChannelList()) {
                // Management channels are dropped entirely: they appear in no list, no map entry
                // and no flag.
                if (value.getSubType() == SubChannel.TYPE_MANAGE) {
                    LogUtil.d("filter manager: " + value.getCode());
                    continue;
                }
                SubChannel sub = null;
                // The previous info, when given, is searched by the incoming channel id so
                // SubChannel can carry over the lock states it already knew.
                if (oldInfo != null) {
                    sub = oldInfo.getChannel(value.getId());
                }
                SubChannel subChannel = new SubChannel(uid, basedata, value, sub);
                channelList.add(subChannel);
                // Keyed by the new channel's own id, the key that getChannel, isChannelEnable and
                // setLockState look up.
                setChannel(subChannel.getId(), subChannel);
            }
        }

        // Each list stays null when the report has no such list, while an empty report list gives
        // an empty list. updateSumSubDevice treats both as having no devices of that kind.
        if (objRecv.getElevatorList() != null) {
            elevatorList = new ArrayList<>(objRecv.getElevatorList().size());
            for (QvDeviceAttachmentInfo.Elevator value : objRecv.getElevatorList()) {
                elevatorList.add(new SubElevator(uid, basedata, value));
            }
        }

        if (objRecv.getAlarmInfoList() != null) {
            alarmInfoList = new ArrayList<>(objRecv.getAlarmInfoList().size());
            for (QvDeviceAttachmentInfo.AlarmInfo value : objRecv.getAlarmInfoList()) {
                alarmInfoList.add(new SubAlarm(uid, basedata, value));
            }
        }

        if (objRecv.getSmartSwitchList() != null) {
            smartSwitchList = new ArrayList<>(objRecv.getSmartSwitchList().size());
            for (QvDeviceAttachmentInfo.SmartSwitch value : objRecv.getSmartSwitchList()) {
                smartSwitchList.add(new SubSmartSwitch(uid, basedata, value));
            }
        }

        if (objRecv.getLockList() != null) {
            lockList = new ArrayList<>(objRecv.getLockList().size());
            for (QvDeviceAttachmentInfo.Lock value : objRecv.getLockList()) {
                lockList.add(new SubLock(uid, basedata, value));
            }
        }

        if (objRecv.getSmartLightList() != null) {
            smartLightList = new ArrayList<>(objRecv.getSmartLightList().size());
            for (QvDeviceAttachmentInfo.SmartLight value : objRecv.getSmartLightList()) {
                smartLightList.add(new SubSmartLight(uid, basedata, value));
            }
        }
        // Must run last so the flat lists and flags reflect the lists built above.
        updateSumSubDevice();
    }

    /**
     * Walks allSubDeviceList, so channel-owned locks and lights are deleted too.
     */
    public void delete() {
        for (SubDevice subDevice : getAllSubDeviceList()) {
            subDevice.delete();
        }
    }

    /**
     * Equality covers uid, profile and the six per-kind lists. channelMap, the flat lists and the
     * flags are left out, and hashCode hashes the same eight fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceAttachmentInfo)) return false;
        DeviceAttachmentInfo that = (DeviceAttachmentInfo) o;
        return Objects.equals(uid, that.uid) && Objects.equals(channelList, that.channelList) && Objects.equals(elevatorList, that.elevatorList) && Objects.equals(alarmInfoList, that.alarmInfoList) && Objects.equals(smartSwitchList, that.smartSwitchList) && Objects.equals(lockList, that.lockList) && Objects.equals(smartLightList, that.smartLightList) && Objects.equals(profile, that.profile);
    }

    public List<SubAlarm> getAlarmInfoList() {
        return alarmInfoList;
    }

    public List<SubDevice> getAllSubDeviceList() {
        return allSubDeviceList;
    }

    public SubChannel getChannel(int id) {
        return channelMap.get(id);
    }

    public List<SubChannel> getChannelList() {
        return channelList;
    }

    /**
     * Without a profile the device counts as one camera. The other per-type counts fall back to 0,
     * and getTotalChannelNum falls back to 1.
     */
    public int getDeviceCameraNum() {
        if (getProfile() == null) return 1;
        return getProfile().getCamNum();
    }

    public int getDeviceCctvNum() {
        if (getProfile() == null) return 0;
        return getProfile().getCctvNum();
    }

    public int getDeviceEpNum() {
        if (getProfile() == null) return 0;
        return getProfile().getEpNum();
    }

    public int getDeviceIpgNum() {
        if (getProfile() == null) return 0;
        return getProfile().getIpgNum();
    }

    public int getDeviceManageNum() {
        if (getProfile() == null) return 0;
        return getProfile().getManageNum();
    }

    public List<SubElevator> getElevatorList() {
        return elevatorList;
    }

    public List<SubLock> getLockList() {
        return lockList;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Counts visible devices in the top-level list only; locks and lights nested in channels are
     * not counted.
     */
    public int getShowSubDeviceCount() {
        int count = 0;
        for (SubDevice subDevice : getSubDeviceList()) {
            if (subDevice.isVisibility()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Filters differently from getShowSubDeviceCount: it ignores visibility and instead skips
     * devices whose code is "root" and devices with subtype 1. The two methods can therefore
     * report different sizes.
     */
    public List<SubDevice> getShowSubDeviceList() {
        List<SubDevice> showList = new ArrayList<>();
        for (SubDevice value : subDeviceList) {
            if ("root".equals(value.getCode())) continue;
            if (value.getSubType() == 1) continue;
            showList.add(value);
        }
        return showList;
    }

    public List<SubSmartLight> getSmartLightList() {
        return smartLightList;
    }

    public List<SubSmartSwitch> getSmartSwitchList() {
        return smartSwitchList;
    }

    /**
     * Returns true as soon as one ICAM or ICCTV channel reports support for the type through its
     * ability. Channels of other subtypes are not asked. The scan runs only when the profile
     * counts at least one ICCTV or ICAM channel. Example: iCctvNum 0 and iCamNum 0 return false
     * without looking at any channel.
     */
    public boolean getSubChannelSupportStatus(int type) {
        if (profile == null) {
            return false;
        }
        if (profile.getICctvNum() > 0 || profile.getICamNum() > 0) {
            for (SubChannel sub : channelList) {
                if (sub.getSubType() != SubChannel.TYPE_ICAM
                        && sub.getSubType() != SubChannel.TYPE_ICCTV) {
                    continue;
                }
                if (sub.getSubChannelAbility().getQvDeviceAbility().getSupportStatus(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches the flat list that includes channel-owned locks and lights and returns the first
     * device with that code. Returns null for a null or empty code, or when nothing matches.
     */
    public SubDevice getSubDevice(String shortcutCode) {
        if (TextUtils.isEmpty(shortcutCode)) {
            return null;
        }
        for (SubDevice subDevice : getAllSubDeviceList()) {
            if (shortcutCode.equals(subDevice.getCode())) {
                return subDevice;
            }
        }
        return null;
    }

    public int getSubDeviceCount() {
        return getSubDeviceList().size();
    }

    public List<SubDevice> getSubDeviceList() {
        return subDeviceList;
    }

    public int getTotalChannelNum() {
        if (getProfile() == null) return 1;
        return getProfile().getTotalChannelNum();
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, channelList, elevatorList, alarmInfoList, smartSwitchList, lockList, smartLightList, profile);
    }

    /**
     * Reads channelMap by id, so an unknown id or a filtered-out management channel reads as not
     * enabled.
     */
    public boolean isChannelEnable(int channelIndex) {
        SubDevice subDevice = getChannel(channelIndex);
        return subDevice != null && subDevice.isEnable();
    }

    public boolean isHaveChannel() {
        return haveChannel;
    }

    public boolean isHaveModifyDevice() {
        return haveModifyDevice;
    }

    public boolean isOnlyHaveTelephone() {
        return onlyHaveTelephone;
    }

    /**
     * Persists every device in allSubDeviceList, nested locks and lights included.
     */
    public void save() {
        for (SubDevice device : getAllSubDeviceList()) {
            device.save();
        }
    }

    /**
     * List setters only replace the reference. Call updateSumSubDevice afterwards so
     * subDeviceList, allSubDeviceList and the flags follow.
     */
    public void setAlarmInfoList(List<SubAlarm> alarmInfoList) {
        this.alarmInfoList = alarmInfoList;
    }

    /**
     * Adding or replacing a map entry does not add the channel to channelList.
     */
    public void setChannel(int id, SubChannel subChannel) {
        channelMap.put(id, subChannel);
    }

    public void setChannelList(List<SubChannel> channelList) {
        this.channelList = channelList;
    }

    public void setElevatorList(List<SubElevator> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public void setHaveChannel(boolean haveChannel) {
        this.haveChannel = haveChannel;
    }

    public void setLockList(List<SubLock> lockList) {
        this.lockList = lockList;
    }

    /**
     * With DEVICE_CHANNEL the lock is searched in the device's own lockList; any other value picks
     * that channel's sub-lock list. Only the first lock with a matching id is updated and saved.
     * An unknown channel, an empty or null list, or a missing id changes nothing. Example:
     * setLockState(2, 1, state) updates lock 1 of channel 2, not a device-level lock with id 1.
     */
    public void setLockState(int channelId, int id, int state) {
        if (channelId == DEVICE_CHANNEL) {
            List<SubLock> list = getLockList();
            if (list == null || list.isEmpty()) return;
            for (SubLock subDevice : list) {
                if (subDevice.getId() == id) {
                    subDevice.setLockState(state);
                    subDevice.save();
                    return;
                }
            }
        } else {
            SubChannel subChannel = getChannel(channelId);
            if (subChannel != null) {
                List<SubLock> list = subChannel.getSubLockList();
                if (list == null || list.isEmpty()) return;
                for (SubLock subDevice : list) {
                    if (subDevice.getId() == id) {
                        subDevice.setLockState(state);
                        subDevice.save();
                        return;
                    }
                }
            }
        }
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setSmartLightList(List<SubSmartLight> smartLightList) {
        this.smartLightList = smartLightList;
    }

    public void setSmartSwitchList(List<SubSmartSwitch> smartSwitchList) {
        this.smartSwitchList = smartSwitchList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Rebuilds both flat lists from scratch, then derives the flags from the top-level list only.
     */
    public void updateSumSubDevice() {
        subDeviceList.clear();
        allSubDeviceList.clear();
        if (channelList != null) {
            subDeviceList.addAll(channelList);
            for (SubChannel channel : channelList) {
                allSubDeviceList.add(channel);
                if (channel.getSubLockList() != null) {
                    allSubDeviceList.addAll(channel.getSubLockList());
                }
                if (channel.getSubSmartLightList() != null) {
                    allSubDeviceList.addAll(channel.getSubSmartLightList());
                }
            }
        }
        if (alarmInfoList != null) {
            subDeviceList.addAll(alarmInfoList);
            allSubDeviceList.addAll(alarmInfoList);
        }

        if (elevatorList != null) {
            subDeviceList.addAll(elevatorList);
            allSubDeviceList.addAll(elevatorList);
        }

        if (smartSwitchList != null) {
            subDeviceList.addAll(smartSwitchList);
            allSubDeviceList.addAll(smartSwitchList);
        }
        if (smartLightList != null) {
            subDeviceList.addAll(smartLightList);
            allSubDeviceList.addAll(smartLightList);
        }

        if (lockList != null) {
            subDeviceList.addAll(lockList);
            allSubDeviceList.addAll(lockList);
        }
        // Becomes true when any top-level device is not a root device.
        haveModifyDevice = false;
        // Tri-state tracker: it stays null until the first channel and becomes true if that
        // channel is a telephone. It turns false for good once any non-telephone channel appears.
        // Example: [TELEPHONE, CAM] goes null, true, false. With no channels it stays null, which
        // the final assignment turns into false.
        Boolean isOnlyHaveTelephone = null;
        haveChannel = false;
        for (SubDevice subDevice : subDeviceList) {
            // type 0: channel
            if (subDevice.getType() == SubDevice.TYPE_CHANNEL) {
                haveChannel = true;
                if (subDevice.getSubType() == SubChannel.TYPE_TELEPHONE) {
                    if (isOnlyHaveTelephone == null) isOnlyHaveTelephone = true;
                } else {
                    isOnlyHaveTelephone = false;
                }
            }
            if (!subDevice.isRootDevice()) {
                haveModifyDevice = true;
            }
        }

        onlyHaveTelephone = isOnlyHaveTelephone != null && isOnlyHaveTelephone;
    }

    /**
     * Holds the eight per-type channel counts copied from the report. equals and hashCode compare
     * all eight, so separate instances with equal counts compare equal.
     */
    public static class Profile {
        private int totalChannelNum;
        private int camNum;
        private int cctvNum;
        private int ipgNum;
        private int manageNum;
        private int epNum;
        private int iCctvNum;
        private int iCamNum;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Profile)) return false;
            Profile profile = (Profile) o;
            return getTotalChannelNum() == profile.getTotalChannelNum()
                    && getCamNum() == profile.getCamNum()
                    && getCctvNum() == profile.getCctvNum()
                    && getIpgNum() == profile.getIpgNum()
                    && getManageNum() == profile.getManageNum()
                    && getEpNum() == profile.getEpNum()
                    && getICamNum() == profile.getICamNum()
                    && getICctvNum() == profile.getICctvNum();
        }

        public Profile(int totalChannelNum, int camNum, int cctvNum, int ipgNum, int manageNum, int epNum, int iCctvNum, int iCamNum) {
            this.totalChannelNum = totalChannelNum;
            this.camNum = camNum;
            this.cctvNum = cctvNum;
            this.ipgNum = ipgNum;
            this.manageNum = manageNum;
            this.epNum = epNum;
            this.iCctvNum = iCctvNum;
            this.iCamNum = iCamNum;
        }

        public int getCamNum() {
            return camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public int getEpNum() {
            return epNum;
        }

        public int getICamNum() {
            return iCamNum;
        }

        public int getICctvNum() {
            return iCctvNum;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public int getManageNum() {
            return manageNum;
        }

        public int getTotalChannelNum() {
            return totalChannelNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getTotalChannelNum(), getCamNum(), getCctvNum(), getIpgNum(), getManageNum(), getEpNum(), getICamNum(), getICctvNum());
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public void setCctvNum(int cctvNum) {
            this.cctvNum = cctvNum;
        }

        public void setEpNum(int epNum) {
            this.epNum = epNum;
        }

        public void setICamNum(int iCamNum) {
            this.iCamNum = iCamNum;
        }

        public void setICctvNum(int iCctvNum) {
            this.iCctvNum = iCctvNum;
        }

        public void setIpgNum(int ipgNum) {
            this.ipgNum = ipgNum;
        }

        public void setManageNum(int manageNum) {
            this.manageNum = manageNum;
        }

        public void setTotalChannelNum(int totalChannelNum) {
            this.totalChannelNum = totalChannelNum;
        }
    }
}
