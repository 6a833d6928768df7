/*
 * Gathers one device's reported settings and abilities into a single mutable bean: firmware and
 * upgrade state, network details, detection and alarm settings, storage card entries, time
 * settings, the video schedule and the attached sub-devices. Values go in through setters or, for
 * some fields, through public fields, and come out through getters. No method derives one value
 * from another. Fields declared Boolean stay null until set, while primitives start at false or 0,
 * so an unreported primitive looks the same as a real false or 0. Nested Info holds one storage
 * card entry, and Networkmode holds the supported and current network modes.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvNetworkConfigInfo;

import java.util.List;

public class QvDeviceAllInfo {

    /**
     * Only a getter is declared for this field, so getAttachmentInfo returns null until the value
     * is assigned by some means other than the accessors shown here.
     */
    private QvDeviceAttachmentInfo attachmentInfo;

    /**
     * Public and also written by setAudiocodec; direct assignment and the setter change the same
     * storage, so no code can rely on the setter being the only way in.
     */
    public String audiocodec;

    public String blemac;

    /**
     * Read through isCCTVOnline, but no setter is declared, so through the shown accessors it
     * stays false.
     */
    private boolean cCTVOnline;

    private CellularNetworkInfo cellularNetworkInfo;

    public String channelId;

    /**
     * The sensitivity and the cryingDetection flag below are separate values; turning the flag off
     * leaves the sensitivity as it was.
     */
    private int cryDetectionSensitivity;

    private boolean cryingDetection;

    private boolean currentNetworkWired;

    private String dataEncodeKey;

    private String devAbility;

    private boolean formatting;

    private String fps;

    private String fpsMode;

    /**
     * Kept as a String while totalSum is an int, so comparing free space with total space needs a
     * parse first, and parsing non-numeric text throws NumberFormatException.
     */
    public String freeSum;

    private boolean humanDetection;

    /**
     * Held apart from motionAlarmConfig; each setter replaces only its own reference. The object
     * is stored as passed, so later changes made through the caller's reference show here too.
     */
    private QvAlarmConfig humanDetectionAlarmConfig;

    private boolean humanTraceInfo;

    private int infraredLightMode;

    private boolean iotCallStatus;

    private String latestReleaseDate;

    private String latestVersion;

    private boolean ledStatus;

    private String mac;

    public String model;

    private QvAlarmConfig motionAlarmConfig;

    /**
     * This flag and moveDetection are two independent booleans. No code here keeps them equal, so
     * a writer that sets only one leaves the other unchanged.
     */
    private boolean motionDetectionEnabled;

    /**
     * The String range and the int sensitivity below are stored verbatim with no range check; a
     * sensitivity of -5 or 1000 is kept as given.
     */
    private String motionDetectionRange;

    private int motionDetectionSensitivity;

    private boolean moveDetection;

    private QvNetworkConfigInfo networkConfigInfo;

    public QvDeviceAllInfo.Networkmode networkmode;

    /**
     * This flag reads the opposite way to the support flags. As a Boolean it is null until set, so
     * if (info.getNotSupportVideoSwitch()) throws NullPointerException from unboxing when nothing
     * was reported.
     */
    public Boolean notSupportVideoSwitch;

    private String onvifpwd;

    private QvDeviceSummerTime qvDeviceSummerTime;

    public String releaseDate;

    /**
     * Primitive int, so 0 is both the default and a possible reported reading; nothing here marks
     * whether the value was ever set.
     */
    private int rssi;

    /**
     * Only setScreenFilpAngle is declared for the angle, while screenFilpState below has both a
     * getter and a setter.
     */
    private int screenFilpAngle;

    private int screenFilpState;

    private String securityBaseline;

    private String ssid;

    private String summerTime;

    /**
     * Held apart from the summerTime String and the qvDeviceSummerTime object; setting one of the
     * three leaves the other two untouched.
     */
    private Boolean summerTimeConfig;

    /**
     * The support flags mix Boolean and boolean. Boolean ones such as this have setters only and
     * stay null until set. Boolean primitives such as supportCallConfig have is-getters and
     * default to false.
     */
    private Boolean supportBabySitter;

    private boolean supportCallConfig;

    private Boolean supportEnhancePtzRange;

    private Boolean supportHdr;

    private Boolean supportHumanDetection;

    private Boolean supportIotCall;

    private boolean supportLockTime;

    private Boolean supportMotionDetection;

    private Boolean supportNeedAesPwd;

    private Boolean supportNightVision;

    private Boolean supportPettracking;

    private Boolean supportPrivacyMode;

    private Boolean supportSmdPeds;

    private Boolean supportSmdVehc;

    private boolean supportTFCardConfig;

    private boolean supportTimedAndAlarmRecording;

    private boolean supportVolumeConfig;

    /**
     * Holds the caller's list reference, not a copy; see getTfCardInfoList.
     */
    private List<QvDeviceAllInfo.Info> tfCardInfoList;

    private String timeZone;

    /**
     * Public int, also reachable through getTotalSum and setTotalSum; unlike freeSum it is
     * numeric.
     */
    public int totalSum;

    private String upgradeStatus;

    public String version;

    /**
     * The int videoProgram and the videoProgramInfos list are set separately, and nothing links
     * one to the other.
     */
    private int videoProgram;

    private List<QvDeviceVideoProgramInfo> videoProgramInfos;

    private int videoSwitchState;

    public QvDeviceAttachmentInfo getAttachmentInfo() {
        return attachmentInfo;
    }

    public void setAudiocodec(String audiocodec) {
        this.audiocodec = audiocodec;
    }

    public void setBlemac(String blemac) {
        this.blemac = blemac;
    }

    public boolean isCCTVOnline() {
        return cCTVOnline;
    }

    public void setCellularNetworkInfo(CellularNetworkInfo cellularNetworkInfo) {
        this.cellularNetworkInfo = cellularNetworkInfo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getCryDetectionSensitivity() {
        return cryDetectionSensitivity;
    }

    public void setCryDetectionSensitivity(int cryDetectionSensitivity) {
        this.cryDetectionSensitivity = cryDetectionSensitivity;
    }

    public boolean isCryingDetection() {
        return cryingDetection;
    }

    public void setCryingDetection(boolean cryingDetection) {
        this.cryingDetection = cryingDetection;
    }

    public boolean isCurrentNetworkWired() {
        return currentNetworkWired;
    }

    public void setCurrentNetworkWired(boolean currentNetworkWired) {
        this.currentNetworkWired = currentNetworkWired;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getDevAbility() {
        return devAbility;
    }

    public void setDevAbility(String devAbility) {
        this.devAbility = devAbility;
    }

    public boolean isFormatting() {
        return formatting;
    }

    public void setFormatting(boolean formatting) {
        this.formatting = formatting;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setFpsMode(String fpsMode) {
        this.fpsMode = fpsMode;
    }

    public void setFreeSum(String freeSum) {
        this.freeSum = freeSum;
    }

    public boolean isHumanDetection() {
        return humanDetection;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.humanDetection = humanDetection;
    }

    public QvAlarmConfig getHumanDetectionAlarmConfig() {
        return humanDetectionAlarmConfig;
    }

    public void setHumanDetectionAlarmConfig(QvAlarmConfig humanDetectionAlarmConfig) {
        this.humanDetectionAlarmConfig = humanDetectionAlarmConfig;
    }

    public boolean isHumanTraceInfo() {
        return humanTraceInfo;
    }

    public void setHumanTraceInfo(boolean humanTraceInfo) {
        this.humanTraceInfo = humanTraceInfo;
    }

    public int getInfraredLightMode() {
        return infraredLightMode;
    }

    public void setInfraredLightMode(int infraredLightMode) {
        this.infraredLightMode = infraredLightMode;
    }

    public void setIotCallStatus(boolean iotCallStatus) {
        this.iotCallStatus = iotCallStatus;
    }

    public String getLatestReleaseDate() {
        return latestReleaseDate;
    }

    public void setLatestReleaseDate(String latestReleaseDate) {
        this.latestReleaseDate = latestReleaseDate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(boolean ledStatus) {
        this.ledStatus = ledStatus;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public QvAlarmConfig getMotionAlarmConfig() {
        return motionAlarmConfig;
    }

    public void setMotionAlarmConfig(QvAlarmConfig motionAlarmConfig) {
        this.motionAlarmConfig = motionAlarmConfig;
    }

    public boolean isMotionDetectionEnabled() {
        return motionDetectionEnabled;
    }

    public void setMotionDetectionEnabled(boolean motionDetectionEnabled) {
        this.motionDetectionEnabled = motionDetectionEnabled;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public boolean isMoveDetection() {
        return moveDetection;
    }

    public void setMoveDetection(boolean moveDetection) {
        this.moveDetection = moveDetection;
    }

    public QvNetworkConfigInfo getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    public void setNetworkConfigInfo(QvNetworkConfigInfo networkConfigInfo) {
        this.networkConfigInfo = networkConfigInfo;
    }

    public void setNetworkmode(QvDeviceAllInfo.Networkmode networkmode) {
        this.networkmode = networkmode;
    }

    /**
     * Returns the wrapper itself, null included; unbox it only after a null check.
     */
    public Boolean getNotSupportVideoSwitch() {
        return notSupportVideoSwitch;
    }

    public void setNotSupportVideoSwitch(Boolean notSupportVideoSwitch) {
        this.notSupportVideoSwitch = notSupportVideoSwitch;
    }

    public void setOnvifpwd(String onvifpwd) {
        this.onvifpwd = onvifpwd;
    }

    public void setQvDeviceSummerTime(QvDeviceSummerTime qvDeviceSummerTime) {
        this.qvDeviceSummerTime = qvDeviceSummerTime;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScreenFilpAngle(int screenFilpAngle) {
        this.screenFilpAngle = screenFilpAngle;
    }

    public int getScreenFilpState() {
        return screenFilpState;
    }

    public void setScreenFilpState(int screenFilpState) {
        this.screenFilpState = screenFilpState;
    }

    public void setSecurityBaseline(String securityBaseline) {
        this.securityBaseline = securityBaseline;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSummerTime() {
        return summerTime;
    }

    public void setSummerTime(String summerTime) {
        this.summerTime = summerTime;
    }

    public void setSummerTimeConfig(Boolean summerTimeConfig) {
        this.summerTimeConfig = summerTimeConfig;
    }

    public void setSupportBabySitter(Boolean supportBabySitter) {
        this.supportBabySitter = supportBabySitter;
    }

    public boolean isSupportCallConfig() {
        return supportCallConfig;
    }

    public void setSupportCallConfig(boolean supportCallConfig) {
        this.supportCallConfig = supportCallConfig;
    }

    public void setSupportEnhancePtzRange(Boolean supportEnhancePtzRange) {
        this.supportEnhancePtzRange = supportEnhancePtzRange;
    }

    public void setSupportHdr(Boolean supportHdr) {
        this.supportHdr = supportHdr;
    }

    public void setSupportHumanDetection(Boolean supportHumanDetection) {
        this.supportHumanDetection = supportHumanDetection;
    }

    public void setSupportIotCall(Boolean supportIotCall) {
        this.supportIotCall = supportIotCall;
    }

    public boolean isSupportLockTime() {
        return supportLockTime;
    }

    public void setSupportLockTime(boolean supportLockTime) {
        this.supportLockTime = supportLockTime;
    }

    public void setSupportMotionDetection(Boolean supportMotionDetection) {
        this.supportMotionDetection = supportMotionDetection;
    }

    public void setSupportNeedAesPwd(Boolean supportNeedAesPwd) {
        this.supportNeedAesPwd = supportNeedAesPwd;
    }

    public void setSupportNightVision(Boolean supportNightVision) {
        this.supportNightVision = supportNightVision;
    }

    public void setSupportPettracking(Boolean supportPettracking) {
        this.supportPettracking = supportPettracking;
    }

    public void setSupportPrivacyMode(Boolean supportPrivacyMode) {
        this.supportPrivacyMode = supportPrivacyMode;
    }

    public void setSupportSmdPeds(Boolean supportSmdPeds) {
        this.supportSmdPeds = supportSmdPeds;
    }

    public void setSupportSmdVehc(Boolean supportSmdVehc) {
        this.supportSmdVehc = supportSmdVehc;
    }

    public boolean isSupportTFCardConfig() {
        return supportTFCardConfig;
    }

    public void setSupportTFCardConfig(boolean supportTFCardConfig) {
        this.supportTFCardConfig = supportTFCardConfig;
    }

    public boolean isSupportTimedAndAlarmRecording() {
        return supportTimedAndAlarmRecording;
    }

    public void setSupportTimedAndAlarmRecording(boolean supportTimedAndAlarmRecording) {
        this.supportTimedAndAlarmRecording = supportTimedAndAlarmRecording;
    }

    public boolean isSupportVolumeConfig() {
        return supportVolumeConfig;
    }

    public void setSupportVolumeConfig(boolean supportVolumeConfig) {
        this.supportVolumeConfig = supportVolumeConfig;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object. It returns null when no list was set.
     */
    public List<QvDeviceAllInfo.Info> getTfCardInfoList() {
        return tfCardInfoList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list are seen
     * here.
     */
    public void setTfCardInfoList(List<QvDeviceAllInfo.Info> tfCardInfoList) {
        this.tfCardInfoList = tfCardInfoList;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(String upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVideoProgram() {
        return videoProgram;
    }

    public void setVideoProgram(int videoProgram) {
        this.videoProgram = videoProgram;
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfos() {
        return videoProgramInfos;
    }

    public void setVideoProgramInfos(List<QvDeviceVideoProgramInfo> videoProgramInfos) {
        this.videoProgramInfos = videoProgramInfos;
    }

    public int getVideoSwitchState() {
        return videoSwitchState;
    }

    public void setVideoSwitchState(int videoSwitchState) {
        this.videoSwitchState = videoSwitchState;
    }

    /**
     * Describes one storage card entry that cannot change after construction. Every field is
     * private with a getter and no setter, so an updated card state needs a new Info.
     */
    public static class Info {

        private boolean exist;

        private int free;

        private int id;

        private int status;

        private int total;

        /**
         * Arguments come as exist, id, status, total, free, which is not the field order. Four of
         * them are ints, so swapping total and free still compiles and silently inverts the
         * numbers; Info(true, 1, 0, 32, 8) means total 32 and free 8.
         */
        public Info(boolean exist, int id, int status, int total, int free) {
            this.exist = exist;
            this.id = id;
            this.status = status;
            this.total = total;
            this.free = free;
        }

        public boolean isExist() {
            return exist;
        }

        public int getFree() {
            return free;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Holds network mode strings. Only the constructor writes the private fields, and no getter
     * reads them here.
     */
    public static class Networkmode {

        private String currentmode;

        /**
         * Public and not set by the constructor, so it is null unless assigned directly.
         */
        public String networkmode;

        private String supportmode;

        /**
         * Takes supportmode first and currentmode second; both are Strings, so swapping them
         * compiles unnoticed.
         */
        public Networkmode(String supportmode, String currentmode) {
            this.supportmode = supportmode;
            this.currentmode = currentmode;
        }
    }
}
