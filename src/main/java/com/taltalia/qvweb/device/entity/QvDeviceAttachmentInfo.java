/*
 * Holds the sub-devices under one device in separate typed lists. Each element is a SubDevice
 * subclass that reports a fixed kind code, and each Channel owns its own lock and light lists.
 * Locks are found through getChannel and then that channel's locks. getSubDevice scans the flat
 * list from getAllSubDevice and then each channel's children. sortList orders every list in place
 * by id, which can change which entry a first-match lookup returns when a code repeats within one
 * list. Every lookup and sort here treats a null list as empty.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.publico.entity.QvDevicePermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The sub-devices attached to one device: channels (with their locks and lights), and the
 * top-level locks, smart lights, smart switches, alarm hosts and elevators.
 */
public class QvDeviceAttachmentInfo {

    /**
     * True when the info was built from the account server's sub-device list, false when it was
     * read from the device itself.
     */
    private boolean formService;

    private String uid;

    private int isShareAccess;

    private boolean switchDirect;

    private boolean supportSimultaneousPreview;

    private String snapshotEnable;

    private Profile profile;

    private List<Channel> channelList;

    private List<Lock> lockList;

    private List<SmartLight> smartLightList;

    private List<SmartSwitch> smartSwitchList;

    private List<AlarmInfo> alarmInfoList;

    private List<Elevator> elevatorList;

    private List<Attachment> attachmentList;

    /**
     * Delegates with false, so a default-built instance reports isFormService false, as if it had
     * been read from the device.
     */
    public QvDeviceAttachmentInfo() {
        this(false);
    }

    /**
     * formService has no setter, so the source recorded here is fixed for the life of the object.
     */
    public QvDeviceAttachmentInfo(boolean formService) {
        this.formService = formService;
    }

    public boolean isFormService() {
        return formService;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsShareAccess(int isShareAccess) {
        this.isShareAccess = isShareAccess;
    }

    public void setSwitchDirect(boolean switchDirect) {
        this.switchDirect = switchDirect;
    }

    public void setSupportSimultaneousPreview(boolean supportSimultaneousPreview) {
        this.supportSimultaneousPreview = supportSimultaneousPreview;
    }

    public void setSnapshotEnable(String snapshotEnable) {
        this.snapshotEnable = snapshotEnable;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public List<Lock> getLockList() {
        return lockList;
    }

    public void setLockList(List<Lock> lockList) {
        this.lockList = lockList;
    }

    public List<SmartLight> getSmartLightList() {
        return smartLightList;
    }

    public void setSmartLightList(List<SmartLight> smartLightList) {
        this.smartLightList = smartLightList;
    }

    public List<SmartSwitch> getSmartSwitchList() {
        return smartSwitchList;
    }

    public void setSmartSwitchList(List<SmartSwitch> smartSwitchList) {
        this.smartSwitchList = smartSwitchList;
    }

    public List<AlarmInfo> getAlarmInfoList() {
        return alarmInfoList;
    }

    public void setAlarmInfoList(List<AlarmInfo> alarmInfoList) {
        this.alarmInfoList = alarmInfoList;
    }

    public List<Elevator> getElevatorList() {
        return elevatorList;
    }

    public void setElevatorList(List<Elevator> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * The channel with the given id, or null.
     */
    public Channel getChannel(int id) {
        // A null channelList gives the same null as no match; when ids repeat, the first one in
        // list order wins.
        if (channelList != null) {
            for (Channel channel : channelList) {
                if (channel.getId() == id) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * The lock with the given id inside the given channel, or null when either is missing.
     */
    public Lock getLock(int channelId, int lockId) {
        Channel channel = getChannel(channelId);
        // A missing channel and a channel with no lock list both give null instead of throwing.
        if (channel == null || channel.getLockList() == null) {
            return null;
        }
        // Searches only the channel's own locks. Entries in the top-level lockList are never found
        // here, even when their ids match.
        for (Lock lock : channel.getLockList()) {
            if (lock.getId() == lockId) {
                return lock;
            }
        }
        return null;
    }

    /**
     * Returns false both when the lock is disabled and when it does not exist. For example,
     * isLockEnable(3, 1) with no channel 3 is false, so callers cannot tell the two cases apart.
     */
    public boolean isLockEnable(int channelId, int lockId) {
        Lock lock = getLock(channelId, lockId);
        return lock != null && lock.isEnable();
    }

    /**
     * Every top-level sub-device: channels first, then locks, smart lights, smart switches, alarm
     * hosts and elevators. Locks and lights held by a channel are not repeated.
     */
    public List<SubDevice> getAllSubDevice() {
        // Builds a fresh list on each call, so adding or removing entries does not touch the
        // stored lists. The elements are the same objects, so changing one through this list
        // changes it here too.
        List<SubDevice> list = new ArrayList<>();
        addAll(list, channelList);
        addAll(list, lockList);
        addAll(list, smartLightList);
        addAll(list, smartSwitchList);
        addAll(list, alarmInfoList);
        addAll(list, elevatorList);
        return list;
    }

    /**
     * The sub-device with the given code, also looking at the locks and lights of each channel;
     * null when none matches.
     */
    public SubDevice getSubDevice(String code) {
        // Needed because the matches below call code.equals; without this check a null code would
        // throw NullPointerException.
        if (code == null) {
            return null;
        }
        for (SubDevice subDevice : getAllSubDevice()) {
            // Calling equals on the argument means entries whose code is null fail to match
            // instead of throwing.
            if (code.equals(subDevice.getCode())) {
                return subDevice;
            }
        }
        if (channelList != null) {
            for (Channel channel : channelList) {
                // Built anew for each channel with locks ahead of lights, so a code shared by a
                // lock and a light in one channel resolves to the lock. Channels are tried in list
                // order.
                List<SubDevice> children = new ArrayList<>();
                addAll(children, channel.getLockList());
                addAll(children, channel.getLightList());
                for (SubDevice child : children) {
                    if (code.equals(child.getCode())) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sorts every list, and the locks and lights of each channel, by id.
     */
    public void sortList() {
        // Sorts in place on the held lists, so any caller holding the same list reference sees the
        // new order.
        sortById(channelList);
        sortById(lockList);
        sortById(smartLightList);
        sortById(smartSwitchList);
        sortById(alarmInfoList);
        sortById(elevatorList);
        if (channelList != null) {
            for (Channel channel : channelList) {
                sortById(channel.getLockList());
                sortById(channel.getLightList());
            }
        }
    }

    /**
     * Skips null sources, which is how getAllSubDevice and getSubDevice treat a missing list as
     * empty.
     */
    private static void addAll(List<SubDevice> target, List<? extends SubDevice> source) {
        if (source != null) {
            target.addAll(source);
        }
    }

    private static void sortById(List<? extends SubDevice> list) {
        if (list != null) {
            // Collections.sort is stable, so entries with equal ids keep their relative order. One
            // Comparator over SubDevice fits every subclass list because sort accepts a comparator
            // of a supertype.
            Collections.sort(list, new Comparator<SubDevice>() {
                @Override
                public int compare(SubDevice o1, SubDevice o2) {
                    // Uses Integer.compare rather than subtraction. With ids Integer.MIN_VALUE and
                    // 1, o1 minus o2 overflows to a positive number and would sort the pair
                    // backwards.
                    return Integer.compare(o1.getId(), o2.getId());
                }
            });
        }
    }

    /**
     * Common part of every attached sub-device. getType tells the kind: 0 channel, 1 lock,
     * 2 elevator, 3 alarm host, 4 smart switch, 5 smart light.
     */
    public abstract static class SubDevice {

        private int id;

        private String code;

        private String parentCode;

        private String name;

        private int subType;

        /**
         * Public and also behind isEnable and setEnable, so both paths write the same value that
         * isLockEnable reads.
         */
        public boolean enable;

        /**
         * Boolean, so it is null until set, which is distinct from an explicit false.
         */
        private Boolean visibility;

        private String password;

        private String powers;

        private String periods;

        private String weekdays;

        /**
         * Cache for getQvDevicePermission; once it exists, setPowers keeps it in step with powers.
         */
        private QvDevicePermission qvDevicePermission;

        /**
         * Each subclass returns a fixed code and getType only forwards it, so changing a
         * subclass's return value changes every caller's view of its kind.
         */
        protected abstract int getSubDeviceType();

        public int getType() {
            return getSubDeviceType();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public Boolean getVisibility() {
            return visibility;
        }

        public void setVisibility(Boolean visibility) {
            this.visibility = visibility;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPowers() {
            return powers;
        }

        /**
         * Also updates the permission already built from the previous powers.
         */
        public void setPowers(String powers) {
            this.powers = powers;
            // Before the first getQvDevicePermission call nothing has been built, so the new
            // powers are only stored and are used when the permission is first built. For example,
            // setPowers(a), then setPowers(b), then get builds from b.
            if (qvDevicePermission != null) {
                qvDevicePermission.setData(powers);
            }
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        /**
         * Built from powers on first use.
         */
        public QvDevicePermission getQvDevicePermission() {
            if (qvDevicePermission == null) {
                // Uses powers as they are at this moment, which is still null if setPowers was
                // never called. Later changes reach the cached object only through setPowers.
                qvDevicePermission = new QvDevicePermission(powers);
            }
            return qvDevicePermission;
        }
    }

    public static class Channel extends SubDevice {

        private int cctvType;

        /**
         * Only a setter is declared for manageType.
         */
        private int manageType;

        private boolean talkEnable;

        private boolean video;

        private String subChannelTransparentBasedata;

        /**
         * Visibility of each child sub-device, keyed by the child's code.
         */
        private HashMap<String, Integer> childrenVisibilityMap;

        /**
         * These lock and light lists are separate from the outer object's top-level lists.
         * getAllSubDevice leaves them out, while getLock, getSubDevice and sortList reach into
         * them.
         */
        private List<Lock> lockList;

        private List<SmartLight> lightList;

        @Override
        protected int getSubDeviceType() {
            // The kind codes are spread across the subclasses. If two subclasses returned the same
            // code, getType could no longer tell them apart.
            return 0;
        }

        public int getCctvType() {
            return cctvType;
        }

        public void setCctvType(int cctvType) {
            this.cctvType = cctvType;
        }

        public void setManageType(int manageType) {
            this.manageType = manageType;
        }

        public boolean isTalkEnable() {
            return talkEnable;
        }

        public void setTalkEnable(boolean talkEnable) {
            this.talkEnable = talkEnable;
        }

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public String getSubChannelTransparentBasedata() {
            return subChannelTransparentBasedata;
        }

        public void setSubChannelTransparentBasedata(String subChannelTransparentBasedata) {
            this.subChannelTransparentBasedata = subChannelTransparentBasedata;
        }

        public HashMap<String, Integer> getChildrenVisibilityMap() {
            return childrenVisibilityMap;
        }

        public void setChildrenVisibilityMap(HashMap<String, Integer> childrenVisibilityMap) {
            this.childrenVisibilityMap = childrenVisibilityMap;
        }

        public List<Lock> getLockList() {
            return lockList;
        }

        public void setLockList(List<Lock> lockList) {
            this.lockList = lockList;
        }

        public List<SmartLight> getLightList() {
            return lightList;
        }

        public void setLightList(List<SmartLight> lightList) {
            this.lightList = lightList;
        }
    }

    public static class Lock extends SubDevice {

        /**
         * Adds no fields to SubDevice; only its type code sets it apart from Elevator and
         * SmartLight.
         */
        @Override
        protected int getSubDeviceType() {
            return 1;
        }
    }

    public static class Elevator extends SubDevice {

        @Override
        protected int getSubDeviceType() {
            return 2;
        }
    }

    public static class AlarmInfo extends SubDevice {

        /**
         * mode, numbers and armingType are plain ints with no range check, and they default to 0
         * when unset.
         */
        private int mode;

        private int numbers;

        private int armingType;

        @Override
        protected int getSubDeviceType() {
            return 3;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public int getArmingType() {
            return armingType;
        }

        public void setArmingType(int armingType) {
            this.armingType = armingType;
        }
    }

    public static class SmartSwitch extends SubDevice {

        /**
         * room and total are plain ints, 0 until set; nothing checks one against the other.
         */
        private int room;

        private int total;

        @Override
        protected int getSubDeviceType() {
            return 4;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class SmartLight extends SubDevice {

        @Override
        protected int getSubDeviceType() {
            return 5;
        }
    }

    /**
     * Counts of the channel kinds.
     */
    public static class Profile {

        private int totalChannelNum;

        private int camNum;

        private int cctvNum;

        private int ipgNum;

        private int manageNum;

        private int epNum;

        private int iCamNum;

        private int iCctvNum;

        /**
         * Leaves every count at 0.
         */
        public Profile() {
        }

        /**
         * Sets six counts only; iCamNum and iCctvNum stay 0 unless their setters run.
         * totalChannelNum is taken as given rather than summed from the others, so Profile(5, 2,
         * 2, 0, 0, 0) keeps 5 even though the parts add to 4.
         */
        public Profile(int totalChannelNum, int camNum, int cctvNum, int ipgNum, int manageNum, int epNum) {
            this.totalChannelNum = totalChannelNum;
            this.camNum = camNum;
            this.cctvNum = cctvNum;
            this.ipgNum = ipgNum;
            this.manageNum = manageNum;
            this.epNum = epNum;
        }

        public int getTotalChannelNum() {
            return totalChannelNum;
        }

        public void setTotalChannelNum(int totalChannelNum) {
            this.totalChannelNum = totalChannelNum;
        }

        public int getCamNum() {
            return camNum;
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public void setCctvNum(int cctvNum) {
            this.cctvNum = cctvNum;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public void setIpgNum(int ipgNum) {
            this.ipgNum = ipgNum;
        }

        public int getManageNum() {
            return manageNum;
        }

        public void setManageNum(int manageNum) {
            this.manageNum = manageNum;
        }

        public int getEpNum() {
            return epNum;
        }

        public void setEpNum(int epNum) {
            this.epNum = epNum;
        }

        public int getICamNum() {
            return iCamNum;
        }

        public void setICamNum(int iCamNum) {
            this.iCamNum = iCamNum;
        }

        public int getICctvNum() {
            return iCctvNum;
        }

        public void setICctvNum(int iCctvNum) {
            this.iCctvNum = iCctvNum;
        }
    }

    /**
     * One attachment server entry (snapshot upload target) reported by the device.
     */
    public static class Attachment {

        /**
         * Not a SubDevice, so attachmentList is left out of getAllSubDevice, getSubDevice and
         * sortList. Its fields, the port included, are Strings with setters only.
         */
        private String id;

        private String type;

        private String serverAddr;

        private String serverPort;

        private String username;

        private String password;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
        }

        public void setServerPort(String serverPort) {
            this.serverPort = serverPort;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
