/*
 * Holds one camera or doorbell record that is persisted through DBFlow's BaseModel. The record is
 * filled from a cloud QvDevice by the converting constructor, and parseQvDevice turns a subset of
 * it back into a QvDevice. Three long fields pack boolean flags at the bit positions named by the
 * private constants: devicePropertyStatus, deviceSwitchState and deviceConfigState, all read and
 * written through DataUtil.getLongState and DataUtil.setLongState. Channels, battery info,
 * ability, permission and alarm state are cached lazily on first use, and the reset methods drop a
 * cache so the next getter rebuilds it. The key is rebuilt by initKey from addType, cid or
 * entranceDeviceId, and userId; save and delete also reach the attached sub-records.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartLight;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.sdk.entity.LightPlanInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides save and delete so the attachment records, and on delete the channels and the battery
 * row, are handled together with the device row.
 */
public class Device extends BaseModel {
    /**
     * Add types are stored in addType, which is the first segment of key; isLocalMode tests for 3
     * and isLanAddType tests for 4.
     */
    public static final int DEVICE_ADD_TYPE_LOGIN = 0;
    public static final int DEVICE_ADD_TYPE_NO_LOGIN = 1;
    public static final int DEVICE_ADD_TYPE_LAN = 3;
    public static final int DEVICE_ADD_TYPE_LAN_ADD = 4;
    /**
     * The talk mode is not a field of its own; getTalkMode and setTalkMode map it onto switch bit
     * DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX.
     */
    public static final int MODE_TALK_PUSH = 0;
    public static final int MODE_TALK_FULL_DUPLEX = 1;
    public static final String PERMISSION_INIT = "init";
    public static final int PREVIEW_STRATEGY_DELAY_AUTO_SET = 5;
    /**
     * Camera channels are numbered from 1 and CCTV channels from 100, so the two ranges cannot
     * collide.
     */
    public static final int CHANNEL_ALL = 0;
    public static final int CHANNEL_CAMERA_1 = 1;
    public static final int CHANNEL_CAMERA_2 = 2;
    public static final int CHANNEL_CAMERA_3 = 3;
    public static final int CHANNEL_CAMERA_4 = 4;
    public static final int CHANNEL_CCTV_1 = 100;
    public static final int CHANNEL_CCTV_2 = 101;
    public static final int CHANNEL_CCTV_3 = 102;
    public static final int CHANNEL_CCTV_4 = 103;
    public static final int PREVIEW_STRATEGY_LIVE = 0;
    /** 设备为新版本设备 */
    public static final int DEVICE_MODEL_VDP = 1;
    /** 设备为门铃版本 */
    public static final int DEVICE_MODEL_IOT = 2;
    /** 设备为鱼眼版本 */
    public static final int DEVICE_MODEL_VSU = 3;
    /*sdk切流模式*/
    public static final int MODE_PREVIEW_HIGH = 0;
    public static final int MODE_PREVIEW_LOW = 1;
    public static final int MODE_PREVIEW_PICTURE = 2;
    /** Nvr未知变得云 */
    public static final int CLOUD_TYPE_UNKNOWN = 0;
    /**
     * isLtDevice compares cloudType with CLOUD_TYPE_LT only; every other value, including
     * CLOUD_TYPE_UNKNOWN, makes isQvDevice true.
     */
    public static final int CLOUD_TYPE_QV = 1;
    public static final int CLOUD_TYPE_HS = 2;
    public static final int CLOUD_TYPE_LT = 3;
    /** IPC/DVR */
    public static final int MODE_SCREEN_FULL = 0;
    /** NVR */
    public static final int MODE_SCREEN_RATION = 1;
    /**
     * f1State starts as null, which is distinct from all three of these values until setF1State
     * runs.
     */
    public static final int F1_STATE_DISABLE = 0;
    public static final int F1_STATE_OFF = 1;
    public static final int F1_STATE_ON = 2;
    /** 设备的激活状态:正常 */
    public static final int DEVICE_STATUS_NORMAL = 1;
    /** 设备的激活状态:未绑定 */
    public static final int DEVICE_STATUS_NO_DEVICE_BIND = 2;
    /** 设备的激活状态:未激活 */
    public static final int DEVICE_STATUS_INACTIVE = 3;
    /*=====================================设备本地属性=====================================*/
    private static final int PROPERTY_IS_FROM_SHARE = 0;
    /**
     * These are bit positions inside devicePropertyStatus, reached only through getProperty and
     * setProperty.
     */
    private static final int PROPERTY_IS_BIND_TO_SERVICE = 1;
    private static final int PROPERTY_IS_LAN_MODE = 2;
    private static final int PROPERTY_IS_LICENSE_SHORTCUT_VISIBILITY = 3;
    /*=====================================设备能力集配置属性=====================================*/
    /*sd卡*/
    public static final int CONFIG_ABILITY_SD_CARD = 21;
    /*录像时间*/
    public static final int CONFIG_ABILITY_RECORD_TIME = 27;
    /*呼叫*/
    public static final int CONFIG_ABILITY_CALL = 25;
    /*查询*/
    public static final int CONFIG_ABILITY_QUERY = 20;
    /*切流*/
    public static final int CONFIG_ABILITY_VIDEO_SWITCH = 22;
    /*翻转*/
    public static final int CONFIG_ABILITY_VIDEO_FLIP = 23;
    /*音量*/
    public static final int CONFIG_ABILITY_VOLUME = 24;
    /*锁定时间*/
    public static final int CONFIG_ABILITY_LOCK_TIME = 26;
    /*tf卡*/
    public static final int CONFIG_ABILITY_TF_CARD = 28;
    /*不支持切流*/
    public static final int CONFIG_ABILITY_NOT_SUPPORT_VIDEO_SWITCH = 29;
    /*==================================设备属性==================================*/
    /*移动侦测*/
    private static final int CONFIG_ENABLE_MOTION_DETECTION = 0;
    /*区域侦测*/
    private static final int CONFIG_ENABLE_MOVE_DETECTION = 1;
    /*是否支持切流*/
    private static final int CONFIG_ENABLE_VIDEO_SWITCH = 2;
    /*是否支持夏令时*/
    private static final int CONFIG_ENABLE_SUMMERTIME = 3;
    /*是否支持屏幕翻转*/
    private static final int CONFIG_ENABLE_SCREEN_FLIP = 4;
    /*是否支持哭声侦测*/
    private static final int CONFIG_ENABLE_CRY_DETECTION = 5;
    /*是否支持人体侦测*/
    private static final int CONFIG_ENABLE_HUMAN_DETECTION = 6;
    /*是否支持人体追踪*/
    private static final int CONFIG_ENABLE_HUMAN_TRACE = 7;
    /*是否支持LED灯*/
    private static final int CONFIG_ENABLE_LED_LIGHT = 8;
    /*是否支持对时*/
    private static final int CONFIG_ENABLE_NEED_TIME_SYNC = 9;
    /*本地是否录像*/
    private static final int CONFIG_ENABLE_LOCAL_STORAGE = 10;
    /*自动获取通道信息*/
    private static final int CONFIG_ENABLE_AUTO_GET_CHANNEL_INFO = 11;
    /*视频预览告警*/
    private static final int CONFIG_ENABLE_PREVIEW_ALARM = 31;
    /**
     * Bits 31 and 32 live in the same deviceConfigState long as bits 0 to 11, so a long is needed
     * rather than an int.
     */
    private static final int CONFIG_ENABLE_STATE_IS_CCTV_ONLINE = 32;
    /*================设备开关状态=====================*/
    private static final int DEVICE_SWITCH_STATE_DEVICE_SHOW_TYPE = 0;
    /**
     * These are bit positions inside deviceSwitchState, reached only through getSwitchState and
     * setSwitchState.
     */
    private static final int DEVICE_SWITCH_STATE_PLAYBACK_FILE_LIST_SHOW_TYPE = 1;
    /** 双向通话的语音模式 */
    private static final int DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX = 2;
    /** 无密码解锁 */
    private static final int DEVICE_SWITCH_STATE_NO_PASSWORD_UNLOCK = 30;
    /** 是否开启生物识别解锁 */
    private static final int DEVICE_SWITCH_STATE_BIOLOGICAL_UNLOCK = 31;
    /**
     * Composite identity rebuilt by initKey, for example addType 0, cid "ABC" and userId "u1" give
     * "0_ABC_u1".
     */
    private String key;
    private String deviceName;
    /**
     * Device id as it is stored; getRealCid passes it through SDKUtil.checkUidNeedSplit before
     * returning it.
     */
    private String cid;
    /**
     * For LT cloud devices the constructor fills this from QvDevice.getPassword instead of
     * getAuthCode.
     */
    private String authCode;
    private String unlockPassword;
    /**
     * Used by getDevicePermissionInfo only when the device is shared or licensed; it is empty by
     * default, not null.
     */
    private String permission = "";
    private String defaultOutAuthCode;
    /**
     * Raw ability data; together with cid it is the input to the cached DeviceAbility.
     */
    private String transparentBasedata;
    private int deviceModel;
    private int cloudType;
    /*报警信息*/
    private long alarmState;
    private String detailPlus;
    /**
     * Read and written both by get/setChannelsInfo and by get/setAttachmentShowInfo.
     */
    private String channelsInfo;
    /**
     * Nullable: null reads as every bit clear, and the first setSwitchState starts from 0L.
     */
    private Long deviceSwitchState;
    /**
     * Unlike the other two bit fields this one is a primitive, so getConfigState never has to
     * handle null.
     */
    private long deviceConfigState = 0L;
    /**
     * Nullable like deviceSwitchState; getProperty returns false for null and setProperty starts
     * from 0L.
     */
    private Long devicePropertyStatus;
    private String screenInfo;
    private String screenPlaybackInfo;
    private String accountId;
    private String memoName;
    private String weekdays;
    private String periods;
    /**
     * Default 0 equals DEVICE_ADD_TYPE_LOGIN, so a freshly built device gets keys beginning with
     * "0_".
     */
    private int addType = 0;
    private String userId;
    private String deviceType;
    private Integer deviceCategory;
    private String attachmentShowInfo;
    /**
     * Defaults to the loopback address until setIp is called.
     */
    private String ip = "127.0.0.1";
    private String type;
    private String url;
    private int mode;
    /**
     * Raw online status; setStatus also derives showStatus from it.
     */
    private QvDeviceOnlineStatus status;
    /**
     * Display status code; isP2pShowOnline treats 3 and 4 as online.
     */
    private int showStatus = 0;
    private String coverPic;
    private int cgiPort;
    private String mac;
    private String currentVersion;
    private String currentVersionReleaseTime;
    private String latestVersion;
    private String latestVersionReleaseTime;
    private int upgradeStatus;
    private int motionDetectionSensitivity;
    private String motionDetectionRange;
    private QvAlarmConfig motionAlarmConfig;
    private QvAlarmConfig humanDetectionAlarmConfig;
    private String sdCardState;
    private String timeZone = "";
    private int tfCardId;
    /**
     * Stays -1 until it is copied from a QvDevice or set; parseQvDevice passes it on unchanged.
     */
    private int isDefaultOutAuthCode = -1;
    private int isRead = -1;
    /**
     * Lazy cache built in getDeviceAbility; changing transparentBasedata or cid does not rebuild
     * it until resetAbilityInfo clears it.
     */
    private DeviceAbility deviceAbility;
    /**
     * Share counts and videoProgram use -1 as their initial value.
     */
    private int shareNum = -1;
    private int shareLimits = -1;
    private int videoProgram = -1;
    private List<QvDeviceVideoProgramInfo> videoProgramInfo;
    private List<QvDeviceAlarmProgramInfo> alarmProgramInfo;
    /**
     * Default fisheye rendering settings, kept until the setters change them.
     */
    private EapilSingleFishPlayerType fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private int fishFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
    /**
     * Local attachment record; deviceServiceAttachmentInfo holds the one received from the
     * service, and the getters choose between them.
     */
    private DeviceAttachmentInfo deviceAttachmentInfo;
    private DeviceAttachmentInfo deviceServiceAttachmentInfo;
    /**
     * Lazy cache from getDevicePermissionInfo; resetDevicePermissionInfo must be called after the
     * permission string or the share or license state changes.
     */
    private DevicePermissionInfo devicePermissionInfo;
    private int fps;
    /**
     * Null means not loaded yet; getChannelList fills it from the database or with one default
     * channel.
     */
    private List<Channel> channelList;
    private String lanModeId;
    /**
     * Lazy cache from getDeviceAlarmState, built from alarmState and detailPlus.
     */
    private DeviceAlarmState deviceAlarmState;
    private int crySensitivity;
    private QvNetworkConfigInfo networkConfigInfo;
    /**
     * -1 until known; isAcceptShare treats both -1 and 1 as accepted.
     */
    private int shareStatus = -1;
    private String ssid;
    private int rssi;
    /**
     * Lazy cache from getBatterInfo, keyed by cid in AppDatabase.
     */
    private DeviceBatterInfo batterInfo;
    private int infraredLightMode = -1;
    private LightPlanInfo lightPlanInfo;
    private QvDeviceSmartSwitchInfo smartSwitchInfo;
    /**
     * A non-empty value makes isLicenseDevice true, which changes the key, the permission source
     * and the attachment choice.
     */
    private String licenseId;
    /**
     * For licensed devices this id replaces cid inside key.
     */
    private String entranceDeviceId;
    /**
     * Only consulted for licensed devices; isDeviceStatusNormal returns true for all others.
     */
    private int deviceStatus = DEVICE_STATUS_NORMAL;
    private boolean currentNetworkWired;
    /**
     * Boxed so that null can mean that no F1 state has been received.
     */
    private Integer f1State = null;

    /**
     * Leaves every field at its declared default; key stays null until a setter that calls initKey
     * runs.
     */
    public Device() {
    }

    /**
     * Copies the cloud record into this object; the order matters because later steps read fields
     * set by earlier ones.
     */
    public Device(QvDevice qvDevice) {
        this.cid = qvDevice.getUmid();
        this.deviceName = qvDevice.getDevName();
        // cloudType must be set before isLtDevice is called just below.
        this.cloudType = qvDevice.getCloudType();
        this.transparentBasedata = qvDevice.getTransparentBasedata();
        this.isDefaultOutAuthCode = qvDevice.getIsDefaultOutAuthcode();
        // LT devices take a fixed default code from the second entry of the AppConfig array and
        // use the password as their auth code.
        if (isLtDevice()) {
            defaultOutAuthCode = AppConfig.APP_COMPAT_LT_DEVICE_DEFAULT_PWD[1];
            authCode = qvDevice.getPassword();
        } else {
            defaultOutAuthCode = qvDevice.getDefaultOutAuthcode();
            authCode = qvDevice.getAuthCode();
        }
        permission = qvDevice.getPowers();
        weekdays = qvDevice.getWeekdays();
        periods = qvDevice.getPeriods();
        deviceModel = qvDevice.getDeviceModel();
        deviceType = qvDevice.getModel();
        deviceCategory = qvDevice.getDeviceCategory();
        accountId = qvDevice.getAccountId();
        memoName = qvDevice.getMemoName();
        shareStatus = qvDevice.getShareState();
        // licenseId and entranceDeviceId are filled only when the device belongs to a license, and
        // both must be set before initKey runs below.
        QvLicenseInfo licenseInfo = qvDevice.getBelongToLicense();
        if (licenseInfo != null) {
            licenseId = licenseInfo.getId();
            entranceDeviceId = qvDevice.getEntranceDeviceId();
        }
        // The stored flag is the inverse of isShowInHome, so true means the shortcut is hidden.
        setLicenseDeviceConfigStateNotVisible(!qvDevice.isShowInHome());
        deviceStatus = qvDevice.getDeviceStatus();
        // Only attachment info that came from the service is kept; getDeviceAbility here builds
        // and caches the ability from the cid and transparentBasedata assigned above.
        if (qvDevice.getQvDeviceAttachmentInfo() != null && qvDevice.getQvDeviceAttachmentInfo().isFormService()) {
            if (getDeviceAbility().isSupportHoldOpenUnlock()) {
                // For hold-open unlock devices the entry DeviceList already has for this cid, if
                // any, supplies its service attachment as the second constructor argument.
                Device device = DeviceList.getDevice(cid);
                if (device != null) {
                    setDeviceServiceAttachmentInfo(new DeviceAttachmentInfo(qvDevice.getQvDeviceAttachmentInfo(), device.getDeviceServiceAttachmentInfo()));
                } else {
                    setDeviceServiceAttachmentInfo(new DeviceAttachmentInfo(qvDevice.getQvDeviceAttachmentInfo()));
                }
            } else {
                setDeviceServiceAttachmentInfo(new DeviceAttachmentInfo(qvDevice.getQvDeviceAttachmentInfo()));
            }
        }
        // At this point userId is null and addType is 0, so the key is "0_" followed by the cid,
        // or by the entrance id for a licensed device.
        initKey();
        setProperty(PROPERTY_IS_FROM_SHARE, qvDevice.getFromShare() == 1);
        // A device counts as bound when it has a license or a non-empty password.
        setProperty(PROPERTY_IS_BIND_TO_SERVICE, licenseInfo != null || !TextUtils.isEmpty(qvDevice.getPassword()));
        // A model of 0 means the cloud sent none, so QvDeviceHelper fills it into qvDevice and the
        // value is read back from there.
        if (deviceModel == 0) {
            QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
            deviceModel = qvDevice.getDeviceModel();
        }
        // Without channels from the cloud, channelList stays null and getChannelList later loads
        // it from the database.
        if (qvDevice.getChannelList() != null) {
            channelList = new ArrayList<>();
            for (QvDevice.Channel qvChannel : qvDevice.getChannelList()) {
                Channel channel = new Channel();
                // Each channel points back to this device and carries its cid, and its add type
                // comes from AppVariates.getAuthMode rather than from addType.
                channel.setDevice(this);
                channel.setChannelNum(qvChannel.getChannel());
                channel.setName(qvChannel.getName());
                channel.setUid(cid);
                channel.setAddType(AppVariates.getAuthMode());
                channelList.add(channel);
            }
        }
        qvDevice.showDeviceInfo();
    }

    /**
     * Reads one bit of devicePropertyStatus; a null field yields false for every position.
     */
    private boolean getProperty(int bitPos) {
        if (devicePropertyStatus == null) {
            return false;
        }
        return DataUtil.getLongState(devicePropertyStatus, bitPos);
    }

    /**
     * Reads one bit of deviceSwitchState; a null field yields false for every position.
     */
    private boolean getSwitchState(int bitPos) {
        if (deviceSwitchState == null) {
            return false;
        }
        return DataUtil.getLongState(deviceSwitchState, bitPos);
    }

    /**
     * Only this method writes key apart from setKey, and it is called from the constructor and
     * from setAddType, setCid, setEntranceDeviceId and setUserId; an empty userId drops the last
     * segment, for example addType 4 and cid "X" give "4_X".
     */
    private void initKey() {
        if (!TextUtils.isEmpty(userId)) {
            key = addType + "_" + (isLicenseDevice() ? entranceDeviceId : cid) + "_" + userId;
        } else {
            key = addType + "_" + (isLicenseDevice() ? entranceDeviceId : cid);
        }
    }

    /**
     * Starts from 0L when the field is still null, so the first call leaves only the chosen bit
     * possibly set.
     */
    private void setProperty(int bitPos, boolean enable) {
        if (devicePropertyStatus == null) {
            this.devicePropertyStatus = 0L;
        }
        devicePropertyStatus = DataUtil.setLongState(devicePropertyStatus, bitPos, enable);
    }

    /**
     * Same null handling as setProperty, applied to deviceSwitchState.
     */
    private void setSwitchState(int bitPos, boolean enable) {
        if (deviceSwitchState == null) {
            this.deviceSwitchState = 0L;
        }
        deviceSwitchState = DataUtil.setLongState(deviceSwitchState, bitPos, enable);
    }

    /**
     * Unpacks channel, lock and state from the shadow message and passes them to the
     * three-argument overload.
     */
    public void setLockState(QvShadowLockState qvShadowLockState) {
        setLockState(qvShadowLockState.getChannel(), qvShadowLockState.getLock(), qvShadowLockState.getState());
    }

    /**
     * Writes the state into both attachment records when they exist, so the server-first and the
     * local views show the same lock state.
     */
    public void setLockState(int channel, int lock, int state) {
        LogUtil.i("set lock state: uid:" + cid + " channel:" + channel + " lock:" + lock + "  state:" + state);
        DeviceAttachmentInfo info = getDeviceServiceAttachmentInfo();
        if (info != null)
            info.setLockState(channel, lock, state);
        info = getDeviceAttachmentInfo();
        if (info != null)
            info.setLockState(channel, lock, state);
    }

    /**
     * Devices that are neither shared nor licensed are always allowed; others consult the
     * DevicePermissionInfo built from the permission string.
     */
    public boolean checkPermissionOfAllowAlarm() {
        if (isShareDevice() || isLicenseDevice())
            return getDevicePermissionInfo().allowAlarm();
        return true;
    }

    /**
     * Same rule as checkPermissionOfAllowAlarm, applied to preview.
     */
    public boolean checkPermissionOfAllowPreview() {
        if (isShareDevice() || isLicenseDevice())
            return getDevicePermissionInfo().allowPreview();
        return true;
    }

    /**
     * Same rule as checkPermissionOfAllowAlarm, applied to unlock.
     */
    public boolean checkPermissionOfAllowUnlock() {
        if (isShareDevice() || isLicenseDevice())
            return getDevicePermissionInfo().allowUnlock();
        return true;
    }

    /**
     * Removes the dependent records first and the device row last; getChannelList may load the
     * channels from the database at this point.
     */
    @Override
    public boolean delete() {
        for (Channel channel : getChannelList()) {
            channel.delete();
        }
        if (deviceAttachmentInfo != null)
            deviceAttachmentInfo.delete();
        if (deviceServiceAttachmentInfo != null)
            deviceServiceAttachmentInfo.delete();
        // The battery row is removed only when the ability reports battery support, which may
        // build the ability cache.
        if (isBatterDevice())
            AppDatabase.deleteBatterInfo(cid);
        return super.delete();
    }

    /**
     * Runs the same cascade as delete but keeps the device row itself.
     */
    public void deleteCloudDoorbellDeviceInfo() {
        for (Channel channel : getChannelList()) {
            channel.delete();
        }
        if (deviceAttachmentInfo != null)
            deviceAttachmentInfo.delete();
        if (deviceServiceAttachmentInfo != null)
            deviceServiceAttachmentInfo.delete();
        if (isBatterDevice())
            AppDatabase.deleteBatterInfo(cid);
    }

    public void updateDeviceServiceAttachmentInfo() {
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAddType() {
        return addType;
    }

    public List<QvDeviceAlarmProgramInfo> getAlarmProgramInfo() {
        return alarmProgramInfo;
    }

    public long getAlarmState() {
        return alarmState;
    }

    /**
     * Builds at most two entries, one per light found on sub types 0 and 1, each keeping that
     * light's code but taking the given times and mode; with no lights the list is empty.
     */
    public List<QvSmartLightInfo> getAllSmartLightConfigInfo(Integer beginS, Integer endS, Integer mode) {
        List<QvSmartLightInfo> qvSmartLightInfoList = new ArrayList<>(2);
        QvSmartLightInfo led1 = getSmartLightInfo(0);
        QvSmartLightInfo led2 = getSmartLightInfo(1);
        if (led1 != null)
            qvSmartLightInfoList.add(new QvSmartLightInfo(led1.getCode(), beginS, endS, mode));
        if (led2 != null)
            qvSmartLightInfoList.add(new QvSmartLightInfo(led2.getCode(), beginS, endS, mode));
        return qvSmartLightInfoList;
    }

    /**
     * Returns channelsInfo; the attachmentShowInfo field is served by
     * getServiceAttachmentShowInfo.
     */
    public String getAttachmentShowInfo() {
        return channelsInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * Loads from the database by cid on first use; when no row exists, a new object holding only
     * the uid is created and cached, but it is not saved here.
     */
    public DeviceBatterInfo getBatterInfo() {
        if (batterInfo == null) {
            batterInfo = AppDatabase.getBatterInfo(cid);
            if (batterInfo == null) {
                batterInfo = new DeviceBatterInfo();
                batterInfo.setUid(cid);
            }
        }
        return batterInfo;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    /**
     * On first use loads channels by cid and links each one to this device; with no rows, a single
     * in-memory channel numbered 1 and named after the device is added, so the list is never empty
     * afterwards.
     */
    public List<Channel> getChannelList() {
        if (channelList == null) {
            List<Channel> channels = AppDatabase.getChannelList(cid);
            if (channels.size() > 0) {
                for (Channel channel : channels) {
                    channel.setDevice(this);
                }
            } else {
                Channel channel = new Channel();
                channel.setUid(getCid());
                channel.setName(deviceName);
                channel.setDevice(this);
                channel.setChannelNum(1);
                channel.setAddType(AppVariates.getAuthMode());
                channels.add(channel);
            }
            setChannelList(channels);
        }
        return channelList;
    }

    /**
     * Always at least 1, because getChannelList adds a default channel when none are stored.
     */
    public int getChannelNum() {
        return getChannelList().size();
    }

    public String getChannelsInfo() {
        return channelsInfo;
    }

    public String getCid() {
        return cid;
    }

    public int getCloudType() {
        return cloudType;
    }

    /**
     * Reads one bit of deviceConfigState through DataUtil.
     */
    public boolean getConfigState(int bitPos) {
        return DataUtil.getLongState(deviceConfigState, bitPos);
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getCrySensitivity() {
        return crySensitivity;
    }

    /**
     * The current channel is kept in the first list entry, which getChannelList guarantees to
     * exist.
     */
    public int getCurrentChannel() {
        return getChannelList().get(0).getChannelNum();
    }

    /**
     * Reads the show number of the first channel, the same entry that getCurrentChannel uses.
     */
    public int getCurrentShowChannel() {
        return getChannelList().get(0).getShowChannelNum();
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getCurrentVersionReleaseTime() {
        return currentVersionReleaseTime;
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    public String getDetailPlus() {
        return detailPlus;
    }

    /**
     * Built once from cid and transparentBasedata and reused until resetAbilityInfo sets it to
     * null.
     */
    public DeviceAbility getDeviceAbility() {
        if (deviceAbility == null) {
            deviceAbility = new DeviceAbility(new QvDeviceAbility(cid, transparentBasedata));
        }
        return deviceAbility;
    }

    /**
     * Built from alarmState and detailPlus on the first call only; setAlarmState and setDetailPlus
     * later do not touch the cached object, but setDeviceAlarmState does.
     */
    public DeviceAlarmState getDeviceAlarmState() {
        if (deviceAlarmState == null) {
            deviceAlarmState = new DeviceAlarmState(this, alarmState, detailPlus);
        }
        return deviceAlarmState;
    }

    public DeviceAttachmentInfo getDeviceAttachmentInfo() {
        return deviceAttachmentInfo;
    }

    /**
     * Prefers the service record and falls back to the local one; getUseDeviceAttachmentInfo uses
     * the opposite order.
     */
    public DeviceAttachmentInfo getDeviceAttachmentInfoServerFirst() {
        return deviceServiceAttachmentInfo != null ? deviceServiceAttachmentInfo : deviceAttachmentInfo;
    }

    /**
     * Looks only at the local attachment and reports one camera when there is none.
     */
    public int getDeviceCameraNum() {
        if (getDeviceAttachmentInfo() != null)
            return getDeviceAttachmentInfo().getDeviceCameraNum();
        else
            return 1;
    }

    public Integer getDeviceCategory() {
        return deviceCategory;
    }

    /**
     * Looks only at the local attachment and reports zero CCTV channels when there is none.
     */
    public int getDeviceCctvNum() {
        if (getDeviceAttachmentInfo() != null)
            return getDeviceAttachmentInfo().getDeviceCctvNum();
        else
            return 0;
    }

    public long getDeviceConfigState() {
        return deviceConfigState;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Shared or licensed devices get their rights from the permission string, and all others from
     * a fixed string; the result is cached.
     */
    public DevicePermissionInfo getDevicePermissionInfo() {
        if (devicePermissionInfo == null) {
            devicePermissionInfo = isShareDevice() || isLicenseDevice() ? new DevicePermissionInfo(permission) : new DevicePermissionInfo("9999");
        }
        return devicePermissionInfo;
    }

    public Long getDevicePropertyStatus() {
        return devicePropertyStatus;
    }

    public DeviceAttachmentInfo getDeviceServiceAttachmentInfo() {
        return deviceServiceAttachmentInfo;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public Long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEntranceDeviceId() {
        return entranceDeviceId;
    }

    public Integer getF1State() {
        return f1State;
    }

    public int getFishFixType() {
        return fishFixType;
    }

    public EapilSingleFishPlayerType getFishPlayerType() {
        return fishPlayerType;
    }

    public int getFps() {
        return fps;
    }

    /**
     * Creates a disabled default on first access, so callers never receive null.
     */
    public QvAlarmConfig getHumanDetectionAlarmConfig() {
        if (humanDetectionAlarmConfig == null)
            humanDetectionAlarmConfig = new QvAlarmConfig(false, null, null, null);
        return humanDetectionAlarmConfig;
    }

    public int getInfraredLightMode() {
        return infraredLightMode;
    }

    public String getIp() {
        return ip;
    }

    public int getIsDefaultOutAuthCode() {
        return isDefaultOutAuthCode;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getKey() {
        return key;
    }

    public String getLanModeId() {
        return lanModeId;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getLatestVersionReleaseTime() {
        return latestVersionReleaseTime;
    }

    /**
     * Returns true when the shortcut is hidden, matching the inverted value the constructor
     * stores.
     */
    public boolean getLicenseDeviceConfigStateNotVisible() {
        return getProperty(PROPERTY_IS_LICENSE_SHORTCUT_VISIBILITY);
    }

    public String getLicenseId() {
        return licenseId;
    }

    public LightPlanInfo getLightPlanInfo() {
        return lightPlanInfo;
    }

    public String getMac() {
        return mac;
    }

    public String getMemoName() {
        return memoName;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Creates a disabled default with a 0 second argument on first access, so callers never
     * receive null.
     */
    public QvAlarmConfig getMotionAlarmConfig() {
        if (motionAlarmConfig == null)
            motionAlarmConfig = new QvAlarmConfig(false, 0, null, null);
        return motionAlarmConfig;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public QvNetworkConfigInfo getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    /**
     * Returns the first channel, which always exists after getChannelList.
     */
    public Channel getOnlyChannel() {
        return getChannelList().get(0);
    }

    public String getPeriods() {
        return periods;
    }

    public String getPermission() {
        return permission;
    }

    public String getRealCid() {
        return SDKUtil.checkUidNeedSplit(cid);
    }

    public int getRssi() {
        return rssi;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public String getScreenPlaybackInfo() {
        return screenPlaybackInfo;
    }

    public String getSdCardState() {
        return sdCardState;
    }

    /**
     * Returns the attachmentShowInfo field; getAttachmentShowInfo returns channelsInfo instead.
     */
    public String getServiceAttachmentShowInfo() {
        return attachmentShowInfo;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    /**
     * Searches only the service attachment and returns the status of the first light whose sub
     * type equals the argument and whose status is not null; otherwise it returns null.
     */
    public QvSmartLightInfo getSmartLightInfo(int channel) {
        DeviceAttachmentInfo attachment = getDeviceServiceAttachmentInfo();
        if (attachment != null && attachment.getSmartLightList() != null) {
            for (SubSmartLight smartLight : attachment.getSmartLightList()) {
                QvSmartLightInfo smartLightInfo = smartLight.getStatus();
                if (smartLightInfo != null && smartLight.getSubType() == channel)
                    return smartLightInfo;
            }
        }
        return null;
    }

    public QvDeviceSmartSwitchInfo getSmartSwitchInfo() {
        return smartSwitchInfo;
    }

    public String getSsid() {
        return ssid;
    }

    public QvDeviceOnlineStatus getStatus() {
        return status;
    }

    /**
     * Any state other than the full-duplex bit being set reads as push-to-talk, including a null
     * switch field.
     */
    public int getTalkMode() {
        if (getSwitchState(DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX))
            return MODE_TALK_FULL_DUPLEX;
        else
            return MODE_TALK_PUSH;
    }

    public int getTfCardId() {
        return tfCardId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public String getType() {
        return type;
    }

    public String getUnlockPassword() {
        return unlockPassword;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Licensed devices use only the service record, even when it is null; other devices prefer the
     * local record and fall back to the service one.
     */
    public DeviceAttachmentInfo getUseDeviceAttachmentInfo() {
        if (isLicenseDevice()) {
            return deviceServiceAttachmentInfo;
        } else {
            return deviceAttachmentInfo != null ? deviceAttachmentInfo : deviceServiceAttachmentInfo;
        }
    }

    public String getUserId() {
        return userId;
    }

    public int getVideoProgram() {
        return videoProgram;
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfo() {
        return videoProgramInfo;
    }

    public String getWeekdays() {
        return weekdays;
    }

    /**
     * Accepts both -1 and 1, so a device whose share status was never set counts as accepted.
     */
    public boolean isAcceptShare() {
        if (getShareStatus() == -1 || getShareStatus() == 1)
            return true;
        else
            return false;
    }

    /**
     * Only LT devices depend on the stored bit; all others always set channel info automatically.
     */
    public boolean isAutoSetChannelInfo() {
        if (isLtDevice()) {
            return getConfigState(CONFIG_ENABLE_AUTO_GET_CHANNEL_INFO);
        } else
            return true;
    }

    /**
     * Reads through getDeviceAbility, so the first call builds the ability cache.
     */
    public boolean isBatterDevice() {
        return getDeviceAbility().isSupportBatter();
    }

    /**
     * A device counts as bound when it was added as type 3, flagged as bound to the service, or
     * added as type 4.
     */
    public boolean isBindDevice() {
        return isLocalMode() || isBingToSever() || isLanAddType();
    }

    public boolean isBingToSever() {
        return getProperty(PROPERTY_IS_BIND_TO_SERVICE);
    }

    public boolean isCCTVOnline() {
        return getConfigState(CONFIG_ENABLE_STATE_IS_CCTV_ONLINE);
    }

    public boolean isCryDetection() {
        return getConfigState(CONFIG_ENABLE_CRY_DETECTION);
    }

    public boolean isCurrentNetworkWired() {
        return currentNetworkWired;
    }

    /**
     * Licensed devices never report a default code, and an empty default or auth code also yields
     * false; otherwise both are encoded with QvEncrypt and the encoded default must end with the
     * encoded auth code.
     */
    public boolean isDefaultAuthCode() {
        if (isLicenseDevice()) {
            return false;
        }
        if (TextUtils.isEmpty(defaultOutAuthCode) || TextUtils.isEmpty(authCode))
            return false;
        else
            return QvEncrypt.EncodeDevicePassword(defaultOutAuthCode)
                    .endsWith(QvEncrypt.EncodeDevicePassword(authCode));
    }

    /**
     * Same comparison as isDefaultAuthCode, applied to the unlock password and without the license
     * check.
     */
    public boolean isDefaultUnlockPassword() {
        if (TextUtils.isEmpty(defaultOutAuthCode) || TextUtils.isEmpty(unlockPassword))
            return false;
        else
            return QvEncrypt.EncodeDevicePassword(defaultOutAuthCode).endsWith(QvEncrypt.EncodeDevicePassword(unlockPassword));
    }

    /**
     * Only licensed devices can be abnormal; their status must equal DEVICE_STATUS_NORMAL.
     */
    public boolean isDeviceStatusNormal() {
        if (isLicenseDevice()) {
            return deviceStatus == Device.DEVICE_STATUS_NORMAL;
        } else {
            return true;
        }
    }

    public boolean isDeviceSwitchStateBiologicalUnlock() {
        return getSwitchState(DEVICE_SWITCH_STATE_BIOLOGICAL_UNLOCK);
    }

    public boolean isDeviceSwitchStateNoPasswordUnlock() {
        return getSwitchState(DEVICE_SWITCH_STATE_NO_PASSWORD_UNLOCK);
    }

    public boolean isDirectMode() {
        return getProperty(PROPERTY_IS_LAN_MODE);
    }

    /**
     * True only when the chosen attachment has a smart switch sub-device of sub type 1 that is
     * also enabled; isSupportF1 ignores the enabled flag.
     */
    public boolean isF1Enable() {
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        if (info != null) {
            List<SubDevice> subDeviceList = info.getSubDeviceList();
            for (SubDevice subDevice : subDeviceList) {
                if (subDevice.getType() == SubDevice.TYPE_SMART_SWITCH
                        && subDevice.getSubType() == 1
                        && subDevice.isEnable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFileListShowType() {
        return getSwitchState(DEVICE_SWITCH_STATE_PLAYBACK_FILE_LIST_SHOW_TYPE);
    }

    /**
     * Requires all three conditions: model VSU, more than one channel and an IPC category.
     */
    public boolean isFishDevice() {
        return getDeviceModel() == Device.DEVICE_MODEL_VSU && getChannelNum() > 1 && isIpcForCategory();
    }

    public boolean isFromShare() {
        return getProperty(PROPERTY_IS_FROM_SHARE);
    }

    /**
     * Works on the list itself, so it can trigger the lazy channel load.
     */
    public boolean isHaveMultiChannel() {
        return getChannelList().size() > 1;
    }

    public boolean isHaveServiceDeviceAttachment() {
        return getDeviceServiceAttachmentInfo() != null;
    }

    /**
     * Looks only at the service attachment, for a light whose sub type is either the top or the
     * back light.
     */
    public boolean isHaveTopOrBackLight() {
        DeviceAttachmentInfo attachment = deviceServiceAttachmentInfo;
        if (attachment != null && attachment.getSmartLightList() != null) {
            for (SubSmartLight smartLight : deviceServiceAttachmentInfo.getSmartLightList()) {
                if (smartLight.getSubType() == SubSmartLight.SUB_TYPE_TOP_LIGHT || smartLight.getSubType() == SubSmartLight.SUB_TYPE_BACK_LIGHT) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isHumanDetection() {
        return getConfigState(CONFIG_ENABLE_HUMAN_DETECTION);
    }

    public boolean isHumanTrace() {
        return getConfigState(CONFIG_ENABLE_HUMAN_TRACE);
    }

    /**
     * Categories 6 to 10 count as IPC, so 8 gives true while 5 gives false; a null category gives
     * false.
     */
    public boolean isIpcForCategory() {
        return getDeviceCategory() != null && (getDeviceCategory() == 6 || getDeviceCategory() == 7
                || getDeviceCategory() == 8 || getDeviceCategory() == 9 || getDeviceCategory() == 10);
    }

    public boolean isLanAddType() {
        if (addType == DEVICE_ADD_TYPE_LAN_ADD) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to DeviceHelper with the raw status and the cloud type.
     */
    public boolean isLanOnline() {
        return DeviceHelper.getInstance().checkLanOnline(status,cloudType);
    }

    public boolean isLedLightEnable() {
        return getConfigState(CONFIG_ENABLE_LED_LIGHT);
    }

    /**
     * A null or empty licenseId both mean not licensed.
     */
    public boolean isLicenseDevice() {
        return !TextUtils.isEmpty(licenseId);
    }

    public boolean isLocalMode() {
        if (addType == DEVICE_ADD_TYPE_LAN) {
            return true;
        }
        return false;
    }

    public boolean isLocalStorageEnable() {
        return getConfigState(CONFIG_ENABLE_LOCAL_STORAGE);
    }

    public boolean isLtDevice() {
        return cloudType == CLOUD_TYPE_LT;
    }

    public boolean isMotionDetection() {
        return getConfigState(CONFIG_ENABLE_MOTION_DETECTION);
    }

    public boolean isMoveDetection() {
        return getConfigState(CONFIG_ENABLE_MOVE_DETECTION);
    }

    public boolean isNeedTimeSync() {
        return getConfigState(CONFIG_ENABLE_NEED_TIME_SYNC);
    }

    /**
     * The raw P2P status or the LAN check is enough; isShowOnline uses showStatus instead of the
     * raw status.
     */
    public boolean isOnline() {
        return isP2pOnline() || isLanOnline();
    }

    /**
     * True when only the entrance id is known and cid is empty or null.
     */
    public boolean isOnlyEntrance() {
        return !TextUtils.isEmpty(entranceDeviceId) && TextUtils.isEmpty(cid);
    }

    /**
     * Uses the raw status code and not showStatus; only codes 3 and 4 count, and a missing status
     * gives false.
     */
    public boolean isP2pOnline() {
        if (status == null)
            return false;
        return status.getStatus() == 3
                || status.getStatus() == 4;
    }

    /**
     * Uses the display code that setStatus derives, with the same two online values 3 and 4.
     */
    public boolean isP2pShowOnline() {
        return DataUtils.checkIntValue(showStatus, 3, 4);
    }

    public boolean isPreviewAlarm() {
        return getConfigState(CONFIG_ENABLE_PREVIEW_ALARM);
    }

    /**
     * Either the no-password switch bit or the biometric switch bit is enough.
     */
    public boolean isQuickUnlock() {
        return isDeviceSwitchStateNoPasswordUnlock() || isDeviceSwitchStateBiologicalUnlock();
    }

    public boolean isQvDevice() {
        return !isLtDevice();
    }

    public boolean isScreenFlip() {
        return getConfigState(CONFIG_ENABLE_SCREEN_FLIP);
    }

    /**
     * Reads the same bit as isFromShare, so the two methods always agree.
     */
    public boolean isShareDevice() {
        return getProperty(PROPERTY_IS_FROM_SHARE);
    }

    /**
     * Needs a bound device and a service attachment that reports a modifiable device.
     */
    public boolean isShowDeviceAttachmentAble() {
        return isBindDevice() && getDeviceServiceAttachmentInfo() != null && getDeviceServiceAttachmentInfo().isHaveModifyDevice();
    }

    public boolean isShowOnline() {
        return isP2pShowOnline() || isLanOnline();
    }

    public boolean isSummerTime() {
        return getConfigState(CONFIG_ENABLE_SUMMERTIME);
    }

    public boolean isSupportCCTV() {
        return getDeviceAbility().isSupportCCTV();
    }

    /**
     * Matches a smart switch sub-device of sub type 1 whether or not it is enabled, using the same
     * attachment choice as isF1Enable.
     */
    public boolean isSupportF1() {
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        if (info != null) {
            List<SubDevice> subDeviceList = info.getSubDeviceList();
            for (SubDevice subDevice : subDeviceList) {
                if (subDevice.getType() == SubDevice.TYPE_SMART_SWITCH
                        && subDevice.getSubType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as isSupportF1 but for sub type 0.
     */
    public boolean isSupportSmartSwitch() {
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        if (info != null) {
            List<SubDevice> subDeviceList = info.getSubDeviceList();
            for (SubDevice subDevice : subDeviceList) {
                if (subDevice.getType() == SubDevice.TYPE_SMART_SWITCH
                        && subDevice.getSubType() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isVerticalShowType() {
        return getSwitchState(DEVICE_SWITCH_STATE_DEVICE_SHOW_TYPE);
    }

    public boolean isVideoSwitch() {
        return getConfigState(CONFIG_ENABLE_VIDEO_SWITCH);
    }

    /**
     * Categories 5 and 11 count as XVR, and a null category gives false.
     */
    public boolean isXvrDevice() {
        return deviceCategory != null && (deviceCategory == 5 || deviceCategory == 11);
    }

    /**
     * Builds a fresh QvDevice holding only the id, codes, ability data, detection settings, cloud
     * type and share flag; name, channels and license data are not copied.
     */
    public QvDevice parseQvDevice() {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(cid);
        qvDevice.setAuthCode(authCode);
        qvDevice.setTransparentBasedata(transparentBasedata);
        qvDevice.setIsDefaultOutAuthcode(isDefaultOutAuthCode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthCode);
        qvDevice.setMotionDetectionSensitivity(motionDetectionSensitivity);
        qvDevice.setMotionDetectionRange(motionDetectionRange);
        qvDevice.setCloudType(cloudType);
        qvDevice.setFromShare(isFromShare() ? 1 : 0);
        // LT devices additionally get the fixed "admin" user name.
        if (isLtDevice()) {
            qvDevice.setUsername("admin");
        }
        return qvDevice;
    }

    /**
     * Drops the ability cache so the next getDeviceAbility rebuilds it from the current cid and
     * transparentBasedata.
     */
    public void resetAbilityInfo() {
        deviceAbility = null;
    }

    /**
     * Replaces the cache with the stored row, which may be null; getBatterInfo then loads again or
     * creates a new object.
     */
    public void resetBatterInfo() {
        batterInfo = AppDatabase.getBatterInfo(cid);
    }

    /**
     * Clears only the local record; the service record stays in place.
     */
    public void resetDeviceAttachmentInfo() {
        deviceAttachmentInfo = null;
    }

    /**
     * Drops the permission cache so the next access reads the current permission string and share
     * or license state.
     */
    public void resetDevicePermissionInfo() {
        devicePermissionInfo = null;
    }

    /**
     * Writes both attachment records before the device row; channels and battery info are not
     * saved here.
     */
    @Override
    public boolean save() {
        if (deviceAttachmentInfo != null) {
            deviceAttachmentInfo.save();
        }
        if (deviceServiceAttachmentInfo != null) {
            deviceServiceAttachmentInfo.save();
        }
        return super.save();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Rebuilds key because addType is its first segment.
     */
    public void setAddType(int addType) {
        this.addType = addType;
        initKey();
    }

    public void setAlarmProgramInfo(List<QvDeviceAlarmProgramInfo> alarmProgramInfo) {
        this.alarmProgramInfo = alarmProgramInfo;
    }

    public void setAlarmState(long alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * Writes channelsInfo, the same field as setChannelsInfo.
     */
    public void setAttachmentShowInfo(String attachmentShowInfo) {
        this.channelsInfo = attachmentShowInfo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAutoSetChannelInfo(boolean enable) {
        setConfigState(CONFIG_ENABLE_AUTO_GET_CHANNEL_INFO, enable);
    }

    public void setBingToSever(boolean property) {
        setProperty(PROPERTY_IS_BIND_TO_SERVICE, property);
    }

    public void setCCTVOnlineStatus(boolean state) {
        setConfigState(CONFIG_ENABLE_STATE_IS_CCTV_ONLINE, state);
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setChannelsInfo(String channelsInfo) {
        this.channelsInfo = channelsInfo;
    }

    /**
     * Rebuilds key; the cached channels, ability and battery info are left as they are.
     */
    public void setCid(String cid) {
        this.cid = cid;
        initKey();
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * Unlike the other two bit setters, no null check is needed because the field is a primitive.
     */
    public void setConfigState(int bitPos, boolean enable) {
        this.deviceConfigState = DataUtil.setLongState(deviceConfigState, bitPos, enable);
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCryDetection(boolean enable) {
        setConfigState(CONFIG_ENABLE_CRY_DETECTION, enable);
    }

    public void setCrySensitivity(int crySensitivity) {
        this.crySensitivity = crySensitivity;
    }

    /**
     * Values below 1 are clamped, so 0 or -2 stores 1 while 3 stores 3, in the first channel only.
     */
    public void setCurrentChannel(int channel) {
        getChannelList().get(0).setChannelNum(channel < 1 ? 1 : channel);
    }

    public void setCurrentNetworkWired(boolean currentNetworkWired) {
        this.currentNetworkWired = currentNetworkWired;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCurrentVersionReleaseTime(String currentVersionReleaseTime) {
        this.currentVersionReleaseTime = currentVersionReleaseTime;
    }

    public void setDefaultOutAuthCode(String defaultOutAuthCode) {
        this.defaultOutAuthCode = defaultOutAuthCode;
    }

    public void setDetailPlus(String detailPlus) {
        this.detailPlus = detailPlus;
    }

    /**
     * The argument's data is copied into the cached alarm state, created from the old values if
     * needed, and then mirrored into alarmState and detailPlus so they stay in step with the
     * cache.
     */
    public void setDeviceAlarmState(DeviceAlarmState deviceAlarmState) {
        getDeviceAlarmState().setData(deviceAlarmState.getData(), deviceAlarmState.getDetailPlus());
        alarmState = deviceAlarmState.getData();
        detailPlus = deviceAlarmState.getDetailPlus();
    }

    public void setDeviceAttachmentInfo(DeviceAttachmentInfo deviceAttachmentInfo) {
        this.deviceAttachmentInfo = deviceAttachmentInfo;
    }

    public void setDeviceCategory(Integer deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceConfigState(long deviceConfigState) {
        this.deviceConfigState = deviceConfigState;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePropertyStatus(Long devicePropertyStatus) {
        this.devicePropertyStatus = devicePropertyStatus;
    }

    public void setDeviceServiceAttachmentInfo(DeviceAttachmentInfo deviceServiceAttachmentInfo) {
        this.deviceServiceAttachmentInfo = deviceServiceAttachmentInfo;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceSwitchState(Long deviceSwitchState) {
        this.deviceSwitchState = deviceSwitchState;
    }

    public void setDeviceSwitchStateBiologicalUnlock(boolean enable) {
        setSwitchState(DEVICE_SWITCH_STATE_BIOLOGICAL_UNLOCK, enable);
    }

    public void setDeviceSwitchStateNoPasswordUnlock(boolean enable) {
        setSwitchState(DEVICE_SWITCH_STATE_NO_PASSWORD_UNLOCK, enable);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Writes the same bit that isDirectMode reads.
     */
    public void setDirectMode(boolean property) {
        setProperty(PROPERTY_IS_LAN_MODE, property);
    }

    /**
     * Rebuilds key, which uses this id instead of cid for licensed devices.
     */
    public void setEntranceDeviceId(String entranceDeviceId) {
        this.entranceDeviceId = entranceDeviceId;
        initKey();
    }

    public void setF1State(int f1State) {
        this.f1State = f1State;
    }

    public void setFileListShowType(boolean enable) {
        setSwitchState(DEVICE_SWITCH_STATE_PLAYBACK_FILE_LIST_SHOW_TYPE, enable);
    }

    public void setFishFixType(int fishFixType) {
        this.fishFixType = fishFixType;
    }

    public void setFishPlayerType(EapilSingleFishPlayerType fishPlayerType) {
        this.fishPlayerType = fishPlayerType;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setFromShare(boolean isFromShare) {
        setProperty(PROPERTY_IS_FROM_SHARE, isFromShare);
    }

    public void setHumanDetection(boolean enable) {
        setConfigState(CONFIG_ENABLE_HUMAN_DETECTION, enable);
    }

    public void setHumanDetectionAlarmConfig(QvAlarmConfig humanDetectionAlarmConfig) {
        this.humanDetectionAlarmConfig = humanDetectionAlarmConfig;
    }

    public void setHumanTrace(boolean enable) {
        setConfigState(CONFIG_ENABLE_HUMAN_TRACE, enable);
    }

    public void setInfraredLightMode(int infraredLightMode) {
        this.infraredLightMode = infraredLightMode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsDefaultOutAuthCode(int isDefaultOutAuthCode) {
        this.isDefaultOutAuthCode = isDefaultOutAuthCode;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanModeId(String lanModeId) {
        this.lanModeId = lanModeId;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLatestVersionReleaseTime(String latestVersionReleaseTime) {
        this.latestVersionReleaseTime = latestVersionReleaseTime;
    }

    public void setLedLightEnable(boolean enable) {
        setConfigState(CONFIG_ENABLE_LED_LIGHT, enable);
    }

    /**
     * true stores the hidden state, matching getLicenseDeviceConfigStateNotVisible.
     */
    public void setLicenseDeviceConfigStateNotVisible(boolean property) {
        setProperty(PROPERTY_IS_LICENSE_SHORTCUT_VISIBILITY, property);
    }

    /**
     * Decides isLicenseDevice, which in turn selects between cid and entranceDeviceId in initKey.
     */
    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setLightPlanInfo(LightPlanInfo lightPlanInfo) {
        this.lightPlanInfo = lightPlanInfo;
    }

    public void setLocalStorageEnable(boolean enable) {
        setConfigState(CONFIG_ENABLE_LOCAL_STORAGE, enable);
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMotionAlarmConfig(QvAlarmConfig motionAlarmConfig) {
        this.motionAlarmConfig = motionAlarmConfig;
    }

    public void setMotionDetection(boolean enable) {
        setConfigState(CONFIG_ENABLE_MOTION_DETECTION, enable);
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public void setMoveDetection(boolean enable) {
        setConfigState(CONFIG_ENABLE_MOVE_DETECTION, enable);
    }

    public void setNeedTimeSync(boolean enable) {
        setConfigState(CONFIG_ENABLE_NEED_TIME_SYNC, enable);
    }

    public void setNetworkConfigInfo(QvNetworkConfigInfo networkConfigInfo) {
        this.networkConfigInfo = networkConfigInfo;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPreviewAlarm(boolean enable) {
        setConfigState(CONFIG_ENABLE_PREVIEW_ALARM, enable);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScreenFlip(boolean enable) {
        setConfigState(CONFIG_ENABLE_SCREEN_FLIP, enable);
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setScreenPlaybackInfo(String screenPlaybackInfo) {
        this.screenPlaybackInfo = screenPlaybackInfo;
    }

    public void setSdCardState(String sdCardState) {
        this.sdCardState = sdCardState;
    }

    public void setServiceAttachmentShowInfo(String attachmentShowInfo) {
        this.attachmentShowInfo = attachmentShowInfo;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * Sets the display code directly, bypassing the derivation in setStatus.
     */
    public void setShowStatus(int p2pStatus) {
        this.showStatus = p2pStatus;
    }

    public void setSmartSwitchInfo(QvDeviceSmartSwitchInfo smartSwitchInfo) {
        this.smartSwitchInfo = smartSwitchInfo;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * A null status is ignored and the previous one is kept.
     */
    public void setStatus(QvDeviceOnlineStatus status) {
        if (status == null)
            return;
        this.status = status;
        int code = status.getStatus();
        // Negative codes store the raw status but leave showStatus untouched; for example a code
        // of 1 gives 4 after a previous 3 or 4 and gives 2 otherwise.
        if (code >= 0) {
            // a login state keeps an already established connection shown as 4, otherwise shows 2
            if (code == 1)
                showStatus = (showStatus == 4 || showStatus == 3)
                        ? 4 : 2;
            else
                showStatus = code;
            // Writes to the database only when this instance is the very object DeviceList holds
            // for the cid, so copies with the same cid do not overwrite the stored row.
            if (DeviceList.getDevice(cid) != null && DeviceList.getDevice(cid) == this)
                this.update();
        }
    }

    public void setSummerTime(boolean enable) {
        setConfigState(CONFIG_ENABLE_SUMMERTIME, enable);
    }

    /**
     * Any value other than MODE_TALK_FULL_DUPLEX clears the bit, so it reads back as push-to-talk.
     */
    public void setTalkMode(int talkMode) {
        setSwitchState(DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX, talkMode == MODE_TALK_FULL_DUPLEX);
    }

    public void setTfCardId(int tfCardId) {
        this.tfCardId = tfCardId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlockPassword(String unlockPassword) {
        this.unlockPassword = unlockPassword;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Rebuilds key; an empty userId leaves out the last segment.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        initKey();
    }

    public void setVerticalShowType(boolean enable) {
        setSwitchState(DEVICE_SWITCH_STATE_DEVICE_SHOW_TYPE, enable);
    }

    public void setVideoProgram(int videoProgram) {
        this.videoProgram = videoProgram;
    }

    public void setVideoProgramInfo(List<QvDeviceVideoProgramInfo> videoProgramInfo) {
        this.videoProgramInfo = videoProgramInfo;
    }

    public void setVideoSwitch(boolean enable) {
        setConfigState(CONFIG_ENABLE_VIDEO_SWITCH, enable);
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * True when the ability allows record download, or for any model other than VSU.
     */
    public boolean supportDownloadRemoteVideo() {
        return getDeviceAbility().isSupportRecordDownload() || getDeviceModel() != Device.DEVICE_MODEL_VSU;
    }

    /**
     * Reads the fields directly rather than through the getters, so caches that are not loaded yet
     * print as null and nothing gets loaded.
     */
    @Override
    public String toString() {
        return "Device{" +
                "key='" + key + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", cid='" + cid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", unlockPassword='" + unlockPassword + '\'' +
                ", permission='" + permission + '\'' +
                ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                ", transparentBasedata='" + transparentBasedata + '\'' +
                ", deviceModel=" + deviceModel +
                ", alarmState=" + alarmState +
                ", detailPlus=" + detailPlus +
                ", channelsInfo='" + channelsInfo + '\'' +
                ", deviceSwitchState=" + deviceSwitchState +
                ", deviceConfigState=" + deviceConfigState +
                ", devicePropertyStatus=" + devicePropertyStatus +
                ", screenInfo='" + screenInfo + '\'' +
                ", screenPlaybackInfo='" + screenPlaybackInfo + '\'' +
                ", accountId='" + accountId + '\'' +
                ", memoName='" + memoName + '\'' +
                ", weekdays='" + weekdays + '\'' +
                ", periods='" + periods + '\'' +
                ", addType=" + addType +
                ", userId='" + userId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceCategory=" + deviceCategory +
                ", attachmentShowInfo='" + attachmentShowInfo + '\'' +
                ", ip='" + ip + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", mode=" + mode +
                ", status=" + status +
                ", showStatus=" + showStatus +
                ", coverPic='" + coverPic + '\'' +
                ", cgiPort=" + cgiPort +
                ", mac='" + mac + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", currentVersionReleaseTime='" + currentVersionReleaseTime + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", latestVersionReleaseTime='" + latestVersionReleaseTime + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", motionDetectionSensitivity=" + motionDetectionSensitivity +
                ", motionDetectionRange='" + motionDetectionRange + '\'' +
                ", sdCardState='" + sdCardState + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", tfCardId=" + tfCardId +
                ", isDefaultOutAuthCode=" + isDefaultOutAuthCode +
                ", isRead=" + isRead +
                ", deviceAbility=" + deviceAbility +
                ", shareNum=" + shareNum +
                ", shareLimits=" + shareLimits +
                ", videoProgram=" + videoProgram +
                ", videoProgramInfo=" + videoProgramInfo +
                ", alarmProgramInfo=" + alarmProgramInfo +
                ", fishPlayerType=" + fishPlayerType +
                ", fishFixType=" + fishFixType +
                ", deviceAttachmentInfo=" + deviceAttachmentInfo +
                ", devicePermissionInfo=" + devicePermissionInfo +
                ", fps=" + fps +
                ", channelList=" + channelList +
                ", lanModeId='" + lanModeId + '\'' +
                ", deviceAlarmState=" + deviceAlarmState +
                ", crySensitivity=" + crySensitivity +
                ", networkConfigInfo=" + networkConfigInfo +
                ", shareStatus=" + shareStatus +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", batterInfo=" + batterInfo +
                ", infraredLightMode=" + infraredLightMode +
                ", smartSwitchInfo=" + smartSwitchInfo +
                ", licenseId=" + licenseId +
                ", deviceStatus=" + deviceStatus +
                '}';
    }

}
