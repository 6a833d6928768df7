package com.taltalia.qvweb.device.entity;

import java.util.HashMap;
import java.util.List;

public class QvDeviceAttachmentInfo {

    private List<QvDeviceAttachmentInfo.AlarmInfo> alarmInfoList;

    private List<QvDeviceAttachmentInfo.SubDevice> allSubDevice;

    private boolean arg0;

    private List<QvDeviceAttachmentInfo.Attachment> attachmentList;

    private boolean canQuery;

    private List<Channel> channelList;

    private List<QvDeviceAttachmentInfo.Elevator> elevatorList;

    private boolean formService;

    private int isShareAccess;

    private List<QvDeviceAttachmentInfo.Lock> lockList;

    private QvDeviceAttachmentInfo.Profile profile;

    private List<QvDeviceAttachmentInfo.SmartLight> smartLightList;

    private List<QvDeviceAttachmentInfo.SmartSwitch> smartSwitchList;

    public String snapshotEnable;

    private boolean supportSimultaneousPreview;

    private boolean switchDirect;

    private String uid;

    public QvDeviceAttachmentInfo(boolean arg0) {
        this.arg0 = arg0;
    }

    public QvDeviceAttachmentInfo() {
    }

    public List<QvDeviceAttachmentInfo.AlarmInfo> getAlarmInfoList() {
        return alarmInfoList;
    }

    public void setAlarmInfoList(List<QvDeviceAttachmentInfo.AlarmInfo> alarmInfoList) {
        this.alarmInfoList = alarmInfoList;
    }

    public List<QvDeviceAttachmentInfo.SubDevice> getAllSubDevice() {
        return allSubDevice;
    }

    public void setAttachmentList(List<QvDeviceAttachmentInfo.Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public List<QvDeviceAttachmentInfo.Elevator> getElevatorList() {
        return elevatorList;
    }

    public void setElevatorList(List<QvDeviceAttachmentInfo.Elevator> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public boolean isFormService() {
        return formService;
    }

    public void setIsShareAccess(int isShareAccess) {
        this.isShareAccess = isShareAccess;
    }

    public List<QvDeviceAttachmentInfo.Lock> getLockList() {
        return lockList;
    }

    public void setLockList(List<QvDeviceAttachmentInfo.Lock> lockList) {
        this.lockList = lockList;
    }

    public QvDeviceAttachmentInfo.Profile getProfile() {
        return profile;
    }

    public void setProfile(QvDeviceAttachmentInfo.Profile profile) {
        this.profile = profile;
    }

    public List<QvDeviceAttachmentInfo.SmartLight> getSmartLightList() {
        return smartLightList;
    }

    public void setSmartLightList(List<QvDeviceAttachmentInfo.SmartLight> smartLightList) {
        this.smartLightList = smartLightList;
    }

    public List<QvDeviceAttachmentInfo.SmartSwitch> getSmartSwitchList() {
        return smartSwitchList;
    }

    public void setSmartSwitchList(List<QvDeviceAttachmentInfo.SmartSwitch> smartSwitchList) {
        this.smartSwitchList = smartSwitchList;
    }

    public void setSnapshotEnable(String snapshotEnable) {
        this.snapshotEnable = snapshotEnable;
    }

    public void setSupportSimultaneousPreview(boolean supportSimultaneousPreview) {
        this.supportSimultaneousPreview = supportSimultaneousPreview;
    }

    public void setSwitchDirect(boolean switchDirect) {
        this.switchDirect = switchDirect;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class AlarmInfo {

        private int armingType;

        private String code;

        private boolean enable;

        private int mode;

        private int numbers;

        public void setArmingType(int armingType) {
            this.armingType = armingType;
        }

        public int getArmingType() {
            return armingType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public int getNumbers() {
            return numbers;
        }
    }

    public static class Attachment {

        private String id;

        private String password;

        private String serverAddr;

        private String serverPort;

        private String type;

        private String username;

        public void setId(String id) {
            this.id = id;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
        }

        public void setServerPort(String serverPort) {
            this.serverPort = serverPort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class Channel {

        private int cctvType;

        private HashMap<Object,Object> childrenVisibilityMap;

        private String code;

        private boolean enable;

        private int id;

        private List<QvDeviceAttachmentInfo.SmartLight> lightList;

        private List<QvDeviceAttachmentInfo.Lock> lockList;

        private int manageType;

        private String name;

        private String subChannelTransparentBasedata;

        private int subType;

        private boolean talkEnable;

        private boolean video;

        public void setCctvType(int cctvType) {
            this.cctvType = cctvType;
        }

        public int getCctvType() {
            return cctvType;
        }

        public HashMap<Object,Object> getChildrenVisibilityMap() {
            return childrenVisibilityMap;
        }

        public void setChildrenVisibilityMap(HashMap<Object,Object> childrenVisibilityMap) {
            this.childrenVisibilityMap = childrenVisibilityMap;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public List<QvDeviceAttachmentInfo.SmartLight> getLightList() {
            return lightList;
        }

        public void setLightList(List<QvDeviceAttachmentInfo.SmartLight> lightList) {
            this.lightList = lightList;
        }

        public void setLockList(List<QvDeviceAttachmentInfo.Lock> lockList) {
            this.lockList = lockList;
        }

        public List<QvDeviceAttachmentInfo.Lock> getLockList() {
            return lockList;
        }

        public void setManageType(int manageType) {
            this.manageType = manageType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSubChannelTransparentBasedata(String subChannelTransparentBasedata) {
            this.subChannelTransparentBasedata = subChannelTransparentBasedata;
        }

        public String getSubChannelTransparentBasedata() {
            return subChannelTransparentBasedata;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public int getSubType() {
            return subType;
        }

        public void setTalkEnable(boolean talkEnable) {
            this.talkEnable = talkEnable;
        }

        public boolean isTalkEnable() {
            return talkEnable;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public boolean isVideo() {
            return video;
        }

        public static class ChildrenVisibilityMap {
        }

        public static class Light {
        }
    }

    public static class Elevator {

        private String code;

        private boolean enable;

        private String id;

        public void setCode(String code) {
            this.code = code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Lock {

        private String code;

        private boolean enable;

        private int id;

        private String name;

        private String parentCode;

        public void setCode(String code) {
            this.code = code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }
    }

    public static class Profile {

        private int arg0;

        private int arg1;

        private int arg2;

        private int arg3;

        private int arg4;

        private int arg5;

        private int camNum;

        private int camStartNumber;

        private int cctvNum;

        private int cctvStartNumber;

        private int epNum;

        private int iCamNum;

        private int iCctvNum;

        private int ipgNum;

        private int manageNum;

        private int sumNum;

        private int totalChannelNum;

        public Profile(int sumNum, int camStartNumber, int cctvStartNumber, int arg3, int arg4, int arg5) {
            this.sumNum = sumNum;
            this.camStartNumber = camStartNumber;
            this.cctvStartNumber = cctvStartNumber;
            this.arg3 = arg3;
            this.arg4 = arg4;
            this.arg5 = arg5;
        }

        public Profile() {
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public int getCamNum() {
            return camNum;
        }

        public void setCctvNum(int cctvNum) {
            this.cctvNum = cctvNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public void setEpNum(int epNum) {
            this.epNum = epNum;
        }

        public int getEpNum() {
            return epNum;
        }

        public void setICamNum(int iCamNum) {
            this.iCamNum = iCamNum;
        }

        public int getICamNum() {
            return iCamNum;
        }

        public void setICctvNum(int iCctvNum) {
            this.iCctvNum = iCctvNum;
        }

        public int getICctvNum() {
            return iCctvNum;
        }

        public void setIpgNum(int ipgNum) {
            this.ipgNum = ipgNum;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public void setManageNum(int manageNum) {
            this.manageNum = manageNum;
        }

        public int getManageNum() {
            return manageNum;
        }

        public void setTotalChannelNum(int totalChannelNum) {
            this.totalChannelNum = totalChannelNum;
        }

        public int getTotalChannelNum() {
            return totalChannelNum;
        }
    }

    public static class SmartLight {

        private String parentCode;

        private int subType;

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }
    }

    public static class SmartSwitch {

        private String code;

        private boolean enable;

        private int room;

        private int subType;

        private int total;

        public void setCode(String code) {
            this.code = code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class SubDevice {

        private int cctvType;

        private String childrenVisibilityMap;

        private String code;

        private boolean enable;

        private Integer id;

        private List<QvDeviceAttachmentInfo.SmartLight> lightList;

        private List<QvDeviceAttachmentInfo.Lock> lockList;

        private int manageType;

        private String name;

        private String parentCode;

        private String password;

        private String periods;

        private String powers;

        private QvDevicePermission qvDevicePermission;

        private String subChannelTransparentBasedata;

        private int subType;

        private boolean talkEnable;

        private int type;

        private boolean video;

        private Boolean visibility;

        private String weekdays;

        public void setCctvType(int cctvType) {
            this.cctvType = cctvType;
        }

        public int getCctvType() {
            return cctvType;
        }

        public String getChildrenVisibilityMap() {
            return childrenVisibilityMap;
        }

        public void setChildrenVisibilityMap(String childrenVisibilityMap) {
            this.childrenVisibilityMap = childrenVisibilityMap;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<QvDeviceAttachmentInfo.SmartLight> getLightList() {
            return lightList;
        }

        public void setLightList(List<QvDeviceAttachmentInfo.SmartLight> lightList) {
            this.lightList = lightList;
        }

        public void setLockList(List<QvDeviceAttachmentInfo.Lock> lockList) {
            this.lockList = lockList;
        }

        public List<QvDeviceAttachmentInfo.Lock> getLockList() {
            return lockList;
        }

        public void setManageType(int manageType) {
            this.manageType = manageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getPowers() {
            return powers;
        }

        public QvDevicePermission getQvDevicePermission() {
            return qvDevicePermission;
        }

        public void setSubChannelTransparentBasedata(String subChannelTransparentBasedata) {
            this.subChannelTransparentBasedata = subChannelTransparentBasedata;
        }

        public String getSubChannelTransparentBasedata() {
            return subChannelTransparentBasedata;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setTalkEnable(boolean talkEnable) {
            this.talkEnable = talkEnable;
        }

        public boolean isTalkEnable() {
            return talkEnable;
        }

        public int getType() {
            return type;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public boolean isVideo() {
            return video;
        }

        public Boolean getVisibility() {
            return visibility;
        }

        public void setVisibility(Boolean visibility) {
            this.visibility = visibility;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public static class ChildrenVisibilityMap {
        }

        public static class Light {
        }

        public static class QvDevicePermission {
        }
    }
}
