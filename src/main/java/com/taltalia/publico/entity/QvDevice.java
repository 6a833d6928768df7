/*
 * Holds what the app knows about one networked device: login credentials and addresses, its cloud
 * type, share and schedule data from the server, door-lock settings, network settings and a
 * channel list. Most members are plain accessors, but several getters fill data in lazily. Model
 * and protocol type are looked up through QvDeviceHelper while still unknown, ability and
 * permission objects are built on first use from transparentBasedata and powers, and several
 * string getters replace null with an empty string and store it. updateDeviceInfo merges a server
 * dynamic-password reply into the record, and getNewInstance makes a copy with its own channel
 * list. For devices shared per sub-device, password lookup walks the attachment info and, for
 * multi-IOT devices, picks the sub-device whose weekday and time-period schedule covers the
 * current moment.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo.SubDevice;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Instances are mutable and have no locking. Several getters write fields (lazy lookups and
 * null-to-empty replacement), so even reads change state, and an instance shared between threads
 * needs outside coordination.
 */
public class QvDevice {

    /**
     * Values for shareState. The field starts at SHARE_STATE_UNKNOWN (-1) until a setter supplies
     * the server's state.
     */
    public static final int SHARE_STATE_UNKNOWN = -1;
    public static final int SHARE_STATE_WAIT_ACCEPT = 0;
    public static final int SHARE_STATE_ACCEPT = 1;
    public static final int SHARE_STATE_IGNORE = 2;

    /**
     * Values for deviceModel. DEVICE_MODEL_UNKNOWN (0) is the value that makes getDeviceModel ask
     * QvDeviceHelper to fill in model info.
     */
    public static final int DEVICE_MODEL_UNKNOWN = 0;
    public static final int DEVICE_MODEL_VDP = 1;//解码器
    public static final int DEVICE_MODEL_IOT = 2;//门铃
    public static final int DEVICE_MODEL_VSU = 3;//鱼眼
    public static final int DEVICE_MODEL_IPC = 4;//Ipc

    public static final int CGI_TYPE_UNKNOWN = 0;//未知
    public static final int CGI_TYPE_ENCRYPT_PWD = 1;//md5密码
    public static final int CGI_TYPE_CLEAR_PWD = 2;//明文密码

    public static final int CGI_SCHEME_HTTP = 0;//http
    public static final int CGI_SCHEME_HTTPS = 1;//https
    public static final int CGI_SCHEME_UNKNOWN = -1;//未知

    /**
     * Values for cloudType. getDeviceCloudTypeInfo and setDeviceCloudTypeInfo translate them to
     * and from a separate numbering of 1 to 4, and isQvDevice, isHsDevice, isLtDevice and the
     * share-access checks compare cloudType against these same numbers written as literals.
     */
    public static final int CLOUD_TYPE_UNKNOWN = 0;//默认类型 一般是p2p
    public static final int CLOUD_TYPE_QV = 1;//p2p
    public static final int CLOUD_TYPE_HS = 2;
    public static final int CLOUD_TYPE_LT = 3;//拉通
    public static final int CLOUD_TYPE_ID_ADD = 4;//分享码分享设备
    public static final int CLOUD_TYPE_IP_ADD = 5;//ip添加设备

    /**
     * Values for protocolType. PROTOCOL_TYPE_UNKNOWN (-1) is the value that makes getProtocolType
     * trigger a model lookup.
     */
    public static final int PROTOCOL_TYPE_UNKNOWN = -1; //协议_未知
    public static final int PROTOCOL_TYPE_1 = 0;        //协议类型_1
    public static final int PROTOCOL_TYPE_2 = 1;        //协议类型_2

    /**
     * 未知型号
     */
    public static final int DEVICE_CATEGORY_UNKNOWN = -1;
    /**
     * 立方体
     */
    public static final int DEVICE_CATEGORY_CUBE = 1;
    /**
     * 门铃
     */
    public static final int DEVICE_CATEGORY_INNER_DOOR_BELL = 2;
    /**
     * 枪机
     */
    public static final int DEVICE_CATEGORY_BULLET = 3;
    /**
     * 全景
     */
    public static final int DEVICE_CATEGORY_PANORAMIC = 4;
    /**
     * 鱼眼
     */
    public static final int DEVICE_CATEGORY_UVR = 5;
    /**
     * 双光筒机
     */
    public static final int DEVICE_CATEGORY_V_BULLET = 6;
    /**
     * 无线筒机
     */
    public static final int DEVICE_CATEGORY_TUBE = 7;
    /**
     * 半球
     */
    public static final int DEVICE_CATEGORY_HEMISPHERE = 8;
    /**
     * 海螺
     */
    public static final int DEVICE_CATEGORY_CONCH = 9;
    /**
     * 飞碟
     */
    public static final int DEVICE_CATEGORY_FLY_SAUCER = 10;
    /**
     * 网络录像机
     */
    public static final int DEVICE_CATEGORY_NVR = 11;
    /**
     * 智能面板
     */
    public static final int DEVICE_CATEGORY_BOX = 12;
    /**
     * 户外门铃
     */
    public static final int DEVICE_CATEGORY_OUT_DOOR_BELL = 13;
    /**
     * ipc 主动IOT
     */
    public static final int DEVICE_CATEGORY_IPC_M = 14;
    /**
     * iot m
     */
    public static final int DEVICE_CATEGORY_IOT_M = 15;
    /**
     * ips
     */
    public static final int DEVICE_CATEGORY_IPS = 16;
    /**
     * ipc f
     */
    public static final int DEVICE_CATEGORY_IPC_F = 17;
    /**
     * 防区
     */
    public static final int DEVICE_CATEGORY_ALARM_SYSTEM = 18;
    //空调网关
    public static final int DEVICE_CATEGORY_AC = 19;

    /**
     * Value 0 is distinct from DEVICE_CATEGORY_UNKNOWN (-1), so a device given this category does
     * not count as unknown.
     */
    public static final int DEVICE_CATEGORY_PT_SHAKING = 0;//摇头机
    //空调插座
    public static final int DEVICE_CATEGORY_ACT = 20;

    public static final int DEFAULT_MTU = 1200;


    /**
     * Values for p2pScheme. The field itself starts at P2P_SCHEME_UNKNOWN (9), not at either of
     * these.
     */
    public static final int P2P_SCHEME_2X = 0;//normal p2p 设备
    public static final int P2P_SCHEME_3X = 1;//Tls p2p 设备

    /**
     * 未知协议
     */
    public static final int P2P_SCHEME_UNKNOWN = 9;

    /**
     * add device type
     */
    public static final int CLOUD_DEVICE_ACCEPT_ID_ADD = 4;//表示id分享状态的设备
    public static final int CLOUD_DEVICE_ACCEPT_IP_ADD = 8;//表示ip分享状态的设备
    public static final int CLOUD_DEVICE_ACCEPT_ALL = 15;

    /**
     * share mode
     */
    public static final String SHARE_MODE_WHOLE = "whole";
    public static final String SHARE_MODE_AREA = "area";
    public static final String SHARE_MODE_CHANNEL = "channel";
    public static final String SHARE_MODE_SUB_DEV = "subdev";
    /**
     * These defaults stay in place for any instance whose constructor does not overwrite them,
     * such as new QvDevice() or the entranceDeviceId and license constructors.
     */
    private String security = "username";
    private String username = "adminapp";
    private String password;
    /**
     * Loopback default until a constructor or setIp supplies an address. getUseIp falls back to
     * this value whenever local mode is off or no parsed IP is set.
     */
    private String ip = "127.0.0.1";
    private String ipAddUid;
    private int cgiPort = SDKConst.DEVICE_DEFAULT_CGI_PORT;
    private int port = SDKConst.DEVICE_DEFAULT_STEAM_PORT;
    /**
     * When true, getUseIp prefers parsedIp over ip, provided parsedIp is non-empty.
     */
    private boolean localMode = false;//局域网模式
    private String parsedIp;
    private boolean supportTls;
    public boolean needAudio;
    private int mTU;

    private String umid;
    private String devName;
    private String authCode;
    private String dataEncodeKey;
    private String pwdExpiredTime;
    private String type;
    private int state;
    /**
     * -1 means no value yet. updateDeviceInfo overwrites it only when the reply carries something
     * other than -1.
     */
    private int isDefaultOutAuthcode = -1;
    private String defaultOutAuthcode;
    private String transparentBasedata;
    /**
     * isShareDevice treats only values above 0 as shared, so both the default -1 and 0 read as an
     * owned device.
     */
    private int fromShare = -1;
    private String accountId;//user id
    private String qrcode;//qr code
    private String memoName;//nick name
    private String powers;//分享权限
    private String weekdays;
    private String periods;
    private int isRead = -1;//是否已读，0：未读，1：已读，-1：未知
    private int shareNum = -1;
    private int shareLimits = -1;
    private int motionDetectionSensitivity;
    private String motionDetectionRange;
    private String oemid;
    private String inviteCode;
    private String expireMinutes;
    private String model;
    private List<Channel> channelList;
    private int channelNum = -1;
    private int deviceModel = DEVICE_MODEL_UNKNOWN;//设备模型
    private int deviceCategory = DEVICE_CATEGORY_UNKNOWN;
    private int typeOfPwdEncrypted = CGI_TYPE_UNKNOWN;
    private int passwordSHA256 = 0;//密码SHA256加密标识 1=SHA256
    private int protocolType = PROTOCOL_TYPE_UNKNOWN;
    // 是否为直接局域网登录 ，例： ip搜索，log 搜索，手动输入，密码md5加密（8位）
    private boolean isLanConnect = false;
    private int shareState = SHARE_STATE_UNKNOWN;
    private int cloudType = CLOUD_TYPE_UNKNOWN;
    private boolean derectMode;
    private int cgiType = CGI_TYPE_UNKNOWN;
    private int cgiScheme = CGI_SCHEME_UNKNOWN;
    private int addType = -1;
    private boolean isUseOldApi = false;
    private int p2pScheme = P2P_SCHEME_UNKNOWN;
    private boolean showInHome = true;
    private int deviceStatus = 1;
    /**
     * Boxed so that null can mean the count was never set. Callers must check for null before
     * unboxing.
     */
    private Integer ipcVideoCount = null;
    private String shareMode;
    private String shareAccessPasswordCode;


    private String invitePage; //分享邀请页

    //门铃模块
    //有无门锁
    private Integer hasGuard;
    private String guardName;
    //锁在门里还是门外  0门内锁 1门外锁
    private Integer isGuard;
    //门锁是否支持远程控制
    private Integer userControlEnable;
    //门锁是否校验账号密码
    private Integer userUseEnable;
    //锁多次状态会锁定 表示可以尝试开锁的次数
    private Integer lockAfterTimes;
    //等待时间
    private Integer lockTime;
    //上次关门，锁在门里的时候判断是否关到底  0没关到底 1关到底
    private Integer floorEnable;

    private String ipAddress;


    /*****
     * 多网卡设置
     */
    //从机ip
    private String dualNetworkCardStr;

    private String dns;
    private String gateway;
    private String submask;
    private String domain;
    private String secondarydns;

    //用于保存设备能力集
    private QvDeviceAbility qvDeviceAbility;
    //用于保存设备权限信息
    private QvDevicePermission qvDevicePermission;
    // 用于保存设备的视频通道，展示在分享的设备权限列表中
    private QvDeviceAttachmentInfo qvDeviceAttachmentInfo;
    public boolean isIpDeviceSupportAuth;

    private boolean dhcp;
    private QvLicenseInfo belongToLicense;//分享码分享设备所属的分享码信息
    private String entranceDeviceId;//分享码分享设备所属主人的id
    private String entranceAbility;//分享码分享设备所属的主控设备的能力集合

    /**
     * All three checks must pass, evaluated left to right with short-circuiting. These are the
     * global IOT control switch, the device being online over P2P by umid, and ability index 86 in
     * the ability data. Because getQvDeviceAbility is called last, the ability object is only
     * created or resynced when the first two checks already hold.
     */
    public boolean isCanIotControl() {
        return SDKVariates.getIotControl().isEnable() &&
                QvOnlineDeviceHelper.getInstance().isP2pOnline(umid) &&
                getQvDeviceAbility().getSupportStatus(86);
    }

    /**
     * 分享记录信息
     **/
    private ModifyDevicePasswordCache modifyDevicePasswordCache;
    private ShareAccess shareAccess;
    private int isShareAccess;


    /*--------> ip添加设备用   <------*/
    // 用于记录当前的通道号，主要 ipc 添加的设备，有多个通道使用此次
    public int currentChannelNo = -1;
    // ip 添加的设备列表状态: 视频页面是显示： 添加设备对应的设备状态。 入侵页面：服务器对应的设备状态。
    public boolean isIpAddDeviceOnLineState;


    /**
     * Leaves every field at its initializer, so username is "adminapp", ip is loopback, and the
     * ports are the SDK defaults.
     */
    public QvDevice() {
    }

    /**
     * Used for a device reached through another device. Only entranceDeviceId is set; everything
     * else keeps its defaults.
     */
    public QvDevice(String entranceDeviceId) {
        this.entranceDeviceId = entranceDeviceId;
    }

    /**
     * Records the license info and entrance device id; all other fields keep their defaults.
     */
    public QvDevice(QvLicenseInfo belongToLicense, String entranceDeviceId) {
        this.belongToLicense = belongToLicense;
        this.entranceDeviceId = entranceDeviceId;
    }

    /**
     * Sets the CGI port only; the stream port keeps SDKConst.DEVICE_DEFAULT_STEAM_PORT.
     */
    public QvDevice(String username, String password, String ip, int cgiPort) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.cgiPort = cgiPort;
    }

    /**
     * Same as the four-argument form but also sets the stream port.
     */
    public QvDevice(String username, String password, String ip, int port, int cgiPort) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.port = port;
        this.cgiPort = cgiPort;
    }


    /**
     * Sets cloud type and CGI password type while ip and ports keep their defaults.
     */
    public QvDevice(int cloudType, String username, String password, int cgiType) {
        this.cloudType = cloudType;
        this.username = username;
        this.password = password;
        this.cgiType = cgiType;
    }

    /**
     * The final argument is stored as isSupportConfig, which is declared near the end of the
     * class. Fields not listed here keep their initializers.
     */
    public QvDevice(String username, String password, String ip, int cgiPort, String umid, String devName, String authCode, String dataEncodeKey,
                    String pwdExpiredTime, String isSupportConfig) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.cgiPort = cgiPort;
        this.umid = umid;
        this.devName = devName;
        this.authCode = authCode;
        this.dataEncodeKey = dataEncodeKey;
        this.pwdExpiredTime = pwdExpiredTime;
        this.isSupportConfig = isSupportConfig;
    }


    /**
     * Builds a new device through the public setters, so setModel and setType drop a value of
     * "UNDEF" and setPowers stores the powers string. Fields not passed here, for example
     * deviceCategory, protocolType, shareMode, qrcode, the door-lock values and the network
     * settings, keep their constructor defaults in the copy.
     */
    public QvDevice getNewInstance() {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setSecurity(security);
        qvDevice.setUsername(username);
        qvDevice.setPassword(password);
        qvDevice.setIp(ip);
        qvDevice.setCgiPort(cgiPort);
        qvDevice.setPort(port);
        qvDevice.setLocalMode(localMode);
        qvDevice.setUmid(umid);
        qvDevice.setDevName(devName);
        qvDevice.setAuthCode(authCode);
        qvDevice.setPwdExpiredTime(pwdExpiredTime);
        qvDevice.setDataEncodeKey(dataEncodeKey);
        qvDevice.setState(state);
        qvDevice.setIsDefaultOutAuthcode(isDefaultOutAuthcode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthcode);
        qvDevice.setTransparentBasedata(transparentBasedata);
        qvDevice.setFromShare(fromShare);
        qvDevice.setAccountId(accountId);
        qvDevice.setMemoName(memoName);
        qvDevice.setPowers(powers);
        qvDevice.setWeekdays(weekdays);
        qvDevice.setPeriods(periods);
        qvDevice.setIsRead(isRead);
        qvDevice.setShareNum(shareNum);
        qvDevice.setShareLimits(shareLimits);
        qvDevice.setMotionDetectionSensitivity(motionDetectionSensitivity);
        qvDevice.setMotionDetectionRange(motionDetectionRange);
        qvDevice.setOemid(oemid);
        qvDevice.setInviteCode(inviteCode);
        qvDevice.setExpireMinutes(expireMinutes);
        qvDevice.setModel(model);
        qvDevice.setType(type);
        qvDevice.setChannelNum(channelNum);
        qvDevice.setDeviceModel(deviceModel);
        qvDevice.setCloudType(cloudType);
        qvDevice.setCgiType(cgiType);
        // The ability and attachment info objects are handed over by reference, so the copy and
        // this device share them and a change through one is seen by the other.
        qvDevice.setQvDeviceAbility(qvDeviceAbility);
        qvDevice.setQvDeviceAttachmentInfo(qvDeviceAttachmentInfo);
        qvDevice.setP2pScheme(p2pScheme);
        qvDevice.setMTU(mTU);
        qvDevice.setSupportTls(supportTls);
        // Each channel is rebuilt with Channel.getNewInstance, so editing or clearing the copy's
        // channel list leaves this device's list untouched. A null list stays null in the copy.
        if (channelList != null) {
            List<Channel> copyChannelList = new ArrayList<>(channelList.size());
            for (Channel channel : channelList) {
                copyChannelList.add(channel.getNewInstance());
            }
            qvDevice.setChannelList(copyChannelList);
        }
        return qvDevice;
    }


    /**
     * Logs the text built by getDeviceInfo, where password, keys and auth codes appear only as
     * asterisks.
     */
    public void showDeviceInfo() {
        LogUtil.i("device info", getDeviceInfo().toString());
    }

    /**
     * One video channel: its number, display name and one of the CHANNEL_TYPE_* values.
     */
    public static class Channel {
        private String name;
        private int channel;
        private int channelType;//通道类型
        public static final int CHANNEL_TYPE_ANALOG = 1;
        public static final int CHANNEL_TYPE_DIGITAL = 2;
        public static final int CHANNEL_TYPE_NORMAL = 3;

        public static final int CHANNEL_TYPE_ZERO = 4;

        public Channel() {
        }

        /**
         * Defaults the type to CHANNEL_TYPE_NORMAL; use setChannelType for analog, digital or zero
         * channels.
         */
        public Channel(int channel, String name) {
            this.channel = channel;
            this.name = name;
            this.channelType = CHANNEL_TYPE_NORMAL;
        }


        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getName() {
            return name;
        }

        /**
         * The constructor sets the type to NORMAL, so the next line is what carries the real type
         * over to the copy.
         */
        public Channel getNewInstance() {
            Channel channelNew = new Channel(getChannel(), getName());
            channelNew.setChannelType(channelType);
            return channelNew;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

    }

    /**
     * Uses fromShare only. The default -1 and a value of 0 both mean the device is not shared.
     */
    public boolean isShareDevice() {
        return getFromShare() > 0;
    }


    /**
     * For a device shared per sub-device, the password comes from the attachment entry for the
     * given channel, and "" is returned when the attachment info or that channel is absent. Any
     * other device returns its own password, which getPassword turns from null into "".
     */
    public String getSubDevicePassword(int channel) {
        if (isSubShareDevice()) {
            if (getQvDeviceAttachmentInfo() == null) return "";
            if (getQvDeviceAttachmentInfo().getChannel(channel) == null) return "";
            return getQvDeviceAttachmentInfo().getChannel(channel).getPassword();
        } else {
            return getPassword();
        }
    }

    /**
     * Passing -1 sends getDeviceConfigPassword down the whole-device branch instead of the
     * per-channel one.
     */
    public String getDeviceConfigPassword() {
        return getDeviceConfigPassword(-1);
    }

    public String getDeviceConfigPassword(int channel) {
        // Any channel from 0 upward is resolved per channel by getSubDevicePassword, skipping the
        // selection logic below.
        if (channel >= 0) {
            return getSubDevicePassword(channel);
        }
        // Only devices shared in "subdev" mode choose among sub-devices; owned devices and other
        // share modes use the device password.
        if (isSubShareDevice()) {
            // Multi-IOT devices pick their sub-device by schedule, while other categories pick by
            // the "0" permission.
            if (isMultiIotForCategory()) {
                if (getQvDeviceAttachmentInfo() == null) {
                    LogUtil.e("QvDeviceAttachmentInfo is null");
                    return "";
                } else {
                    // The emptiness check matters because checkFirstChannel falls back to the
                    // first list element and would fail on an empty list.
                    if (getQvDeviceAttachmentInfo().getAllSubDevice().isEmpty()) return "";
                    // Picks the first sub-device whose weekday and period schedule covers the
                    // current time; if none matches, the first sub-device is used.
                    SubDevice subDevice = checkFirstChannel(getQvDeviceAttachmentInfo().getAllSubDevice());
                    LogUtil.i("not found channel that have permission");
                    return subDevice.getPassword();
                }
            } else {
                if (getQvDeviceAttachmentInfo() == null) {
                    LogUtil.e("QvDeviceAttachmentInfo is null");
                    return "";
                } else {
                    // Scans sub-devices in list order and returns the password of the first one
                    // holding permission "0".
                    List<SubDevice> subDeviceList = getQvDeviceAttachmentInfo().getAllSubDevice();
                    for (SubDevice subDevice : subDeviceList) {
                        if (subDevice.getQvDevicePermission().getPermission("0")) {
                            return subDevice.getPassword();
                        }
                    }
                    LogUtil.i("not found channel that have permission");
                    // With no permitted sub-device the first entry's password is used; an empty
                    // list gives "".
                    if (!subDeviceList.isEmpty()) {
                        return subDeviceList.get(0).getPassword();
                    } else {
                        return "";
                    }
                }
            }
        } else {
            return getPassword();
        }
    }

    /**
     * Returns null when no attachment info is stored; otherwise the lookup by channel number is
     * left to the attachment info.
     */
    public QvDeviceAttachmentInfo.SubDevice getSubDevice(String currenChannelNo) {
        return qvDeviceAttachmentInfo != null ? qvDeviceAttachmentInfo.getSubDevice(currenChannelNo) : null;
    }

    /**
     * Intersects the two id lists in place: retainAll mutates and returns the weekday list. For
     * example, [7] and [7] give [7], while [7] and [] give [].
     */
    private static List<Integer> checkChannelAndPeriods(List<Integer> channelDays, List<Integer> channelPeriods) {
        channelDays.retainAll(channelPeriods);
        return channelDays;
    }

    /**
     * Returns a list holding the sub-device id when today's weekday number appears in its
     * comma-separated weekdays string, and an empty list otherwise.
     */
    private static List<Integer> checkChannelWeek(SubDevice subDevice) {
        List<Integer> channelWeek = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 maps Sunday to "0"
        // and, for example, a Wednesday (4) to "3". The string is compared exactly, so weekdays
        // entries must not carry spaces.
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        String[] weeks = subDevice.getWeekdays().split(",");
        for (String week : weeks) {
            if (day.equals(week)) {
                channelWeek.add(subDevice.getId());
            }
        }
        return channelWeek;
    }


    /**
     * Returns a list holding the sub-device id when the current wall-clock time falls inside any
     * of its comma-separated "start-end" periods, and an empty list otherwise. The id is added at
     * most once.
     */
    private static List<Integer> checkChannelPeriods(SubDevice subDevice) {
        List<Integer> channel = new ArrayList<>();
        // Formats the current time as "HH:mm:ss" so it can be parsed back alongside the period
        // bounds in isEffectiveDate.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        String currentTime = df.format(new Date());
        String[] timeArray = subDevice.getPeriods().split(",");
        for (String timer : timeArray) {
            String[] timeStart = timer.split("-");
            // Entries without a "-" are ignored. With a value like
            // "08:00:00-18:00:00,20:00:00-22:00:00", each pair is checked in turn.
            if (timeStart.length > 1) {
                String start = timeStart[0];
                String end = timeStart[1];
                boolean isEnableTime = false;
                try {
                    isEnableTime = isEffectiveDate(currentTime, start, end);
                } catch (ParseException e) {
                    // A period bound that does not parse as HH:mm:ss is rethrown unchecked, so it
                    // aborts the whole selection in checkFirstChannel.
                    throw new RuntimeException(e);
                }
                // At 09:30:00 with the periods above, the first pair matches and the id is added.
                // The second pair cannot add it again because of the contains check.
                if (isEnableTime && !channel.contains(subDevice.getId())) {
                    channel.add(subDevice.getId());
                }
            }
        }
        return channel;
    }

    /**
     * For each sub-device in order, intersects the weekday match with the period match. The first
     * one whose id survives both is returned. Requires a non-empty list because the fallback reads
     * index 0.
     */
    public static SubDevice checkFirstChannel(List<SubDevice> channelList) {
        for (SubDevice subDevice : channelList) {
            List<Integer> channel = checkChannelWeek(subDevice);
            List<Integer> channelResult = checkChannelPeriods(subDevice);
            List<Integer> devices = checkChannelAndPeriods(channel, channelResult);

            for (Integer device : devices) {
                if (device == subDevice.getId()) {
                    return subDevice;
                }
            }

        }
        // No sub-device is active right now, so the first one is returned regardless of schedule.
        return channelList.get(0);
    }


    // 判断时间是否在时间段内
    public static boolean isEffectiveDate(String nowIme, String start, String end) throws ParseException {
        // All three strings are parsed with the same time-only pattern, so they become times on
        // the same base day and only the time of day is compared.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date now = df.parse(nowIme);
        Date beginTime = df.parse(start);
        Date endTime = df.parse(end);
        // Both bounds are inclusive: a time equal to the start or the end counts as inside.
        if (now.getTime() == beginTime.getTime() || now.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(now);
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(beginTime);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(endTime);
        // Strictly between the bounds. For example, "12:00:00" with "08:00:00" to "18:00:00" gives
        // true, while "19:00:00" gives false.
        return calendarNow.after(calendarStart) && calendarNow.before(calendarEnd);
    }

    /**
     * Empties the stored list in place; any other holder of the same list object sees it empty
     * too. A null list is left as null.
     */
    public void clearChannelList() {
        if (getChannelList() != null) {
            getChannelList().clear();
        }
    }


    public boolean isAlarmSystemDevice() {
        return getDeviceCategory() == DEVICE_CATEGORY_ALARM_SYSTEM;
    }

    /**
     * Only DEVICE_CATEGORY_IOT_M (15) counts; this selects the schedule-based branch in
     * getDeviceConfigPassword.
     */
    public boolean isMultiIotForCategory() {
        return getDeviceCategory() == DEVICE_CATEGORY_IOT_M;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAddType() {
        return addType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public QvLicenseInfo getBelongToLicense() {
        return belongToLicense;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public int getCgiScheme() {
        return cgiScheme;
    }

    public int getCgiType() {
        return cgiType;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getCloudType() {
        return cloudType;
    }

    /**
     * Replaces a null key with "" and stores it, so later reads of the field see "". getModel,
     * getParsedIp, getPassword, getPwdExpiredTime, getTransparentBasedata and getType follow the
     * same pattern.
     */
    public String getDataEncodeKey() {
        if (null == dataEncodeKey) {
            dataEncodeKey = "";
        }
        return dataEncodeKey;
    }

    public String getDefaultOutAuthcode() {
        return defaultOutAuthcode;
    }

    public String getDevName() {
        return devName;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    /**
     * Maps cloudType to the numbering used by setDeviceCloudTypeInfo: HS to 1 and LT to 2, each
     * only while the matching SDK compatibility flag is on, ID share to 3, and IP share to 4.
     * Everything else, including QV and unknown, maps to null. For example, an LT device with LT
     * compatibility off yields null, and passing that back through setDeviceCloudTypeInfo turns it
     * into cloudType 1.
     */
    public Integer getDeviceCloudTypeInfo() {
        switch (getCloudType()) {
            case CLOUD_TYPE_HS:
                if (SDKVariates.isCompatHsDevice()) {
                    return 1;
                } else {
                    return null;
                }
            case CLOUD_TYPE_LT:
                if (SDKVariates.isCompatLtDevice()) {
                    return 2;
                } else {
                    return null;
                }
            case CLOUD_TYPE_ID_ADD:
                return 3;
            case CLOUD_TYPE_IP_ADD:
                return 4;
            default:
                return null;
        }
    }

    /**
     * Builds one log line for the device. Extra sections depend on cloud type (keys for QV,
     * address and ports for HS) and on whether it is shared.
     */
    public StringBuilder getDeviceInfo() {
        StringBuilder info = new StringBuilder(100);
        info.append("uid: ").append(getUmid()).append(" ,").append("name: ").append(getDevName()).append(" ,");
        // The password, encode key and auth codes are never written out, only asterisks in their
        // place.
        info.append("username: ").append(getUsername()).append(" ,").append("pwd: ").append("******").append(" ,");
        info.append("model: ").append(getModel()).append(" ,").append("type: ").append(getType()).append(" ,");
        info.append("channel num: ").append(getChannelNum());
        // isQvDevice and isHsDevice compare the same cloudType, so at most one of these two
        // sections is appended.
        if (isQvDevice()) {
            info.append(" ,").append("encode key: ").append("******").append(" ,");
            info.append("auth code: ").append("******").append(" ,");
            info.append("default auth code: ").append("******");
        }
        if (isHsDevice()) {
            info.append(" ,").append("ip: ").append(getIp()).append(" ,");
            info.append("port: ").append(getPort()).append(" ,");
            info.append("cgi port: ").append(getCgiPort());
        }
        if (isShareDevice()) {
            info.append("share powers: ").append(getPowers());
            info.append("share weekdays: ").append(getWeekdays());
            info.append("share periods: ").append(getPeriods());
            info.append("share state: ").append(getShareState());
        }
        return info;
    }

    public int getDeviceModel() {
        // When the model is still DEVICE_MODEL_UNKNOWN, QvDeviceHelper is asked to fill in model
        // info for this device; whatever the field holds afterwards is returned. isIotDevice,
        // isVdpDevice and isVsuDevice read the field directly and never trigger this lookup.
        if (deviceModel == DEVICE_MODEL_UNKNOWN) QvDeviceHelper.getInstance().setDeviceModelInfo(this);
        return deviceModel;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public String getDns() {
        return dns;
    }

    public String getDomain() {
        return domain;
    }

    public String getDualNetworkCardStr() {
        return dualNetworkCardStr;
    }

    public String getEntranceAbility() {
        return entranceAbility;
    }

    public String getEntranceDeviceId() {
        return entranceDeviceId;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public int getFromShare() {
        return fromShare;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGuardName() {
        return guardName;
    }

    public Integer getHasGuard() {
        return hasGuard;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInvitePage() {
        return invitePage;
    }

    public String getIp() {
        return ip;
    }

    public String getIpAddUid() {
        return ipAddUid;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Integer getIpcVideoCount() {
        return ipcVideoCount;
    }

    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public Integer getIsGuard() {
        return isGuard;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsShareAccess() {
        return isShareAccess;
    }

    public String getIsSupportConfig() {
        return isSupportConfig;
    }

    public String getLicenseId() {
        // Returns the text after the first "￥" in umid, for example "123" for "ABC￥123", or null
        // when umid has no such mark. A null umid is not handled here.
        if ((umid.contains("￥"))) {
            return umid.substring(umid.indexOf("￥") + 1);
        }
        return null;
    }

    public Integer getLockAfterTimes() {
        return lockAfterTimes;
    }

    public Integer getLockTime() {
        return lockTime;
    }

    public int getMTU() {
        return mTU;
    }

    public String getMac() {
        return mac;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getModel() {
        if (null == model) {
            model = "";
        }
        return model;
    }

    public ModifyDevicePasswordCache getModifyDevicePasswordCache() {
        return modifyDevicePasswordCache;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public String getName() {
        return name;
    }

    public String getNetWorkHttpPort() {
        return netWorkHttpPort;
    }

    public String getNetWorkHttpsPort() {
        return netWorkHttpsPort;
    }

    public String getNetWorkRTSPPort() {
        return netWorkRTSPPort;
    }

    public String getOemid() {
        return oemid;
    }

    public int getP2pScheme() {
        return p2pScheme;
    }

    public String getParsedIp() {
        if (null == parsedIp) {
            parsedIp = "";
        }
        return parsedIp;
    }

    /**
     * Never returns null: a missing password becomes "" and is stored, so a later check of the
     * field for null will not see it as unset.
     */
    public String getPassword() {
        if (null == password) {
            password = "";
        }
        return password;
    }

    public int getPasswordSHA256() {
        return passwordSHA256;
    }

    public String getPeriods() {
        return periods;
    }

    public int getPort() {
        return port;
    }

    public String getPowers() {
        return powers;
    }

    public int getProtocolType() {
        // Like getDeviceModel, a still-unknown protocol type triggers the same helper call before
        // the field is returned.
        if (protocolType == PROTOCOL_TYPE_UNKNOWN) QvDeviceHelper.getInstance().setDeviceModelInfo(this);
        return protocolType;
    }

    public String getPwdExpiredTime() {
        if (null == pwdExpiredTime) {
            pwdExpiredTime = "";
        }
        return pwdExpiredTime;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Creates the ability object on first use from umid and the current ability data.
     */
    public QvDeviceAbility getQvDeviceAbility() {
        if (qvDeviceAbility == null) {
            qvDeviceAbility = new QvDeviceAbility(umid, transparentBasedata);
        }
        // Re-syncs the ability object whenever the stored ability data is non-empty and differs,
        // so updateDeviceInfo and setTransparentBasedata only need to change the string. Empty or
        // null data leaves the previous object's data in place.
        if (!TextUtils.isEmpty(transparentBasedata) && !transparentBasedata.equals(qvDeviceAbility.getData())) {
            qvDeviceAbility.setData(transparentBasedata);
        }
        return qvDeviceAbility;
    }

    public QvDeviceAttachmentInfo getQvDeviceAttachmentInfo() {
        return qvDeviceAttachmentInfo;
    }

    /**
     * Built once from powers on first use; afterwards setPowers keeps its data in step, while
     * direct field writes would not.
     */
    public QvDevicePermission getQvDevicePermission() {
        if (qvDevicePermission == null) {
            qvDevicePermission = new QvDevicePermission(powers);
        }
        return qvDevicePermission;
    }

    /**
     * The umid is passed through SDKUtil.checkUidNeedSplit and its result is returned as is.
     */
    public String getRealCid() {
        return SDKUtil.checkUidNeedSplit(umid);
    }

    public String getSecondarydns() {
        return secondarydns;
    }

    public String getSecurity() {
        return security;
    }

    /**
     * Requires both a shared device (fromShare > 0) and share mode "subdev"; this choice routes
     * password lookups to the attachment info.
     */
    public boolean isSubShareDevice() {
        return isShareDevice() && SHARE_MODE_SUB_DEV.equals(getShareMode());
    }

    public ShareAccess getShareAccess() {
        return shareAccess;
    }

    public String getShareAccessPasswordCode() {
        return shareAccessPasswordCode;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public String getShareMode() {
        return shareMode;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getShareState() {
        return shareState;
    }

    public int getState() {
        return state;
    }

    public String getSubmask() {
        return submask;
    }

    /**
     * Besides returning "", this stores "" in place of null. That changes isLtEncryptDevice, which
     * treats only a null field as having no ability data.
     */
    public String getTransparentBasedata() {
        if (null == transparentBasedata) {
            transparentBasedata = "";
        }
        return transparentBasedata;
    }

    public String getType() {
        if (null == type) {
            type = "";
        }
        return type;
    }

    public int getTypeOfPwdEncrypted() {
        return typeOfPwdEncrypted;
    }

    public String getUmid() {
        return umid;
    }

    public String getUseIp() {
        return (isLocalMode() && !TextUtils.isEmpty(getParsedIp())) ? getParsedIp() : getIp();
    }

    public Integer getUserControlEnable() {
        return userControlEnable;
    }

    public Integer getUserUseEnable() {
        return userUseEnable;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public boolean isDerectMode() {
        return derectMode;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    /**
     * Needs all three: model VSU, more than one channel, and one of the IPC categories. Calling
     * getDeviceModel here may trigger the helper lookup.
     */
    public boolean isFisheyeDevice() {
        return getDeviceModel() == DEVICE_MODEL_VSU && getChannelNum() > 1 && isIpcForCategory();
    }

    public Integer isFloorEnable() {
        return floorEnable;
    }

    /**
     * 2 is CLOUD_TYPE_HS; the other is*Device checks below use the same cloud type numbers as
     * literals.
     */
    public boolean isHsDevice() {
        return getCloudType() == 2;
    }

    /**
     * Reads the field directly, so a model that is still unknown gives false without the helper
     * lookup getDeviceModel would do.
     */
    public boolean isIotDevice() {
        return deviceModel == DEVICE_MODEL_IOT;
    }

    /**
     * Compares addType, not cloudType, against 5; the default addType of -1 gives false.
     */
    public boolean isIpAddDevice() {
        return getAddType() == CLOUD_TYPE_IP_ADD;
    }

    public boolean isIpcDevice() {
        // && binds tighter than ||, so this reads as (VSU with exactly one channel) or any IPC
        // category, whatever the model.
        return getDeviceModel() == DEVICE_MODEL_VSU && getChannelNum() == 1 || isIpcForCategory();
    }

    /**
     * True for categories 6, 7, 8, 9 and 10 only.
     */
    public boolean isIpcForCategory() {
        return getDeviceCategory() == DEVICE_CATEGORY_V_BULLET || getDeviceCategory() == DEVICE_CATEGORY_TUBE ||
                getDeviceCategory() == DEVICE_CATEGORY_HEMISPHERE || getDeviceCategory() == DEVICE_CATEGORY_CONCH ||
                getDeviceCategory() == DEVICE_CATEGORY_FLY_SAUCER;
    }

    public boolean isLanConnect() {
        return isLanConnect;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public boolean isLtDevice() {
        return getCloudType() == 3;
    }

    /**
     * Answers from ability index 69 when ability data is present. A null field means "encrypted",
     * logged as an error. An empty string counts as present and is looked up.
     */
    public boolean isLtEncryptDevice() {
        // 有获取到能力集 才正常对比， 没有则返回 默认加密
        boolean isEncryptDevice = true; // 默认加密

        // The field, not the getter, is checked, so a null field is not replaced with "" here.
        if (null != transparentBasedata) {
            isEncryptDevice = getQvDeviceAbility().getSupportStatus(69);
        } else {
            LogUtil.e("ability info is null!");
        }

        LogUtil.i("is encrypt: " + isEncryptDevice);

        return isEncryptDevice;
    }

    /**
     * 1 is CLOUD_TYPE_QV, which is also what setDeviceCloudTypeInfo stores for null or
     * unrecognized codes.
     */
    public boolean isQvDevice() {
        return getCloudType() == 1;
    }

    public boolean isShareAccessIdDevice() {
        return getCloudType() == 4;
    }

    public boolean isShareAccessIpDevice() {
        return getCloudType() == 5;
    }

    public boolean isShowInHome() {
        return showInHome;
    }

    public boolean isSupportTls() {
        return supportTls;
    }

    public boolean isUseOldApi() {
        return isUseOldApi;
    }

    public boolean isVdpDevice() {
        return deviceModel == DEVICE_MODEL_VDP;
    }

    public boolean isVsuDevice() {
        return deviceModel == DEVICE_MODEL_VSU;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBelongToLicense(QvLicenseInfo belongToLicense) {
        this.belongToLicense = belongToLicense;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public void setCgiScheme(int cgiScheme) {
        this.cgiScheme = cgiScheme;
    }

    public void setCgiType(int cgiType) {
        this.cgiType = cgiType;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setDefaultOutAuthcode(String defaultOutAuthcode) {
        this.defaultOutAuthcode = defaultOutAuthcode;
    }

    public void setDerectMode(boolean derectMode) {
        this.derectMode = derectMode;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    /**
     * Reverse of getDeviceCloudTypeInfo: 1 to HS (2), 2 to LT (3), 3 to ID share (4), 4 to IP
     * share (5), and null or any other code to QV (1). Unlike the getter it does not consult the
     * compatibility flags.
     */
    public void setDeviceCloudTypeInfo(Integer deviceCloudTypeInfo) {
        if (deviceCloudTypeInfo == null)
            setCloudType(1);
        else
            switch (deviceCloudTypeInfo) {
                case 1:
                    setCloudType(2);
                    break;
                case 2:
                    setCloudType(3);
                    break;
                case 3:
                    setCloudType(4);
                    break;
                case 4:
                    setCloudType(5);
                    break;
                default:
                    setCloudType(1);
            }
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDualNetworkCardStr(String dualNetworkCardStr) {
        this.dualNetworkCardStr = dualNetworkCardStr;
    }

    public void setEntranceAbility(String entranceAbility) {
        this.entranceAbility = entranceAbility;
    }

    public void setEntranceDeviceId(String entranceDeviceId) {
        this.entranceDeviceId = entranceDeviceId;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public void setFloorEnable(Integer floorEnable) {
        this.floorEnable = floorEnable;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public void setHasGuard(Integer hasGuard) {
        this.hasGuard = hasGuard;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInvitePage(String invitePage) {
        this.invitePage = invitePage;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpAddUid(String ipAddUid) {
        this.ipAddUid = ipAddUid;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpcVideoCount(Integer ipcVideoCount) {
        this.ipcVideoCount = ipcVideoCount;
    }

    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
    }

    public void setIsGuard(Integer isGuard) {
        this.isGuard = isGuard;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsShareAccess(int isShareAccess) {
        this.isShareAccess = isShareAccess;
    }

    public void setIsSupportConfig(String isSupportConfig) {
        this.isSupportConfig = isSupportConfig;
    }

    public void setLanConnect(boolean lanConnect) {
        isLanConnect = lanConnect;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public void setLockAfterTimes(Integer lockAfterTimes) {
        this.lockAfterTimes = lockAfterTimes;
    }

    public void setLockTime(Integer lockTime) {
        this.lockTime = lockTime;
    }

    public void setMTU(int MTU) {
        this.mTU = MTU;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setModel(String model) {
        // A value of "UNDEF" is dropped and the previous model kept; null is stored and later read
        // back as "".
        if ("UNDEF".equals(model)) return;
        this.model = model;
    }

    public void setModifyDevicePasswordCache(ModifyDevicePasswordCache modifyDevicePasswordCache) {
        this.modifyDevicePasswordCache = modifyDevicePasswordCache;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetWorkHttpPort(String netWorkHttpPort) {
        this.netWorkHttpPort = netWorkHttpPort;
    }

    public void setNetWorkHttpsPort(String netWorkHttpsPort) {
        this.netWorkHttpsPort = netWorkHttpsPort;
    }

    public void setNetWorkRTSPPort(String netWorkRTSPPort) {
        this.netWorkRTSPPort = netWorkRTSPPort;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public void setP2pScheme(int p2pScheme) {
        this.p2pScheme = p2pScheme;
    }

    public void setParsedIp(String parsedIp) {
        this.parsedIp = parsedIp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordSHA256(int passwordSHA256) {
        this.passwordSHA256 = passwordSHA256;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Also updates an already built permission object when the string changes; when none exists
     * yet, getQvDevicePermission will build it from this value.
     */
    public void setPowers(String powers) {
        this.powers = powers;
        if (qvDevicePermission != null && !Objects.equals(qvDevicePermission.getData(), powers)) {
            qvDevicePermission.setData(powers);
        }
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setPwdExpiredTime(String pwdExpiredTime) {
        this.pwdExpiredTime = pwdExpiredTime;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQvDeviceAbility(QvDeviceAbility qvDeviceAbility) {
        this.qvDeviceAbility = qvDeviceAbility;
    }

    public void setQvDeviceAttachmentInfo(QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {
        this.qvDeviceAttachmentInfo = qvDeviceAttachmentInfo;
    }

    public void setSecondarydns(String secondarydns) {
        this.secondarydns = secondarydns;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setShareAccess(ShareAccess shareAccess) {
        this.shareAccess = shareAccess;
    }

    public void setShareAccessPasswordCode(String shareAccessPasswordCode) {
        this.shareAccessPasswordCode = shareAccessPasswordCode;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public void setShowInHome(boolean showInHome) {
        this.showInHome = showInHome;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public void setSupportTls(boolean supportTls) {
        this.supportTls = supportTls;
    }

    /**
     * Only stores the string; getQvDeviceAbility pushes it into the ability object on its next
     * call.
     */
    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public void setType(String type) {
        // Same "UNDEF" rule as setModel: that value leaves the current type untouched.
        if ("UNDEF".equals(type)) return;
        this.type = type;
    }

    public void setTypeOfPwdEncrypted(int typeOfPwdEncrypted) {
        this.typeOfPwdEncrypted = typeOfPwdEncrypted;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public void setUseOldApi(boolean useOldApi) {
        isUseOldApi = useOldApi;
    }

    public void setUserControlEnable(Integer userControlEnable) {
        this.userControlEnable = userControlEnable;
    }

    public void setUserUseEnable(Integer userUseEnable) {
        this.userUseEnable = userUseEnable;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * Merges a dynamic-password reply into this device. Empty or missing values keep what is
     * stored. Strings checked only for null (default auth code, powers, weekdays, periods) can be
     * set to "" by the reply, while those checked with isEmpty cannot be cleared.
     */
    public void updateDeviceInfo(DevDynamicPwdResp.Content content) {
        if (!TextUtils.isEmpty(content.getDataEncodeKey())) {
            dataEncodeKey = content.getDataEncodeKey();
        }
        if (!TextUtils.isEmpty(content.getPwdExpired())) {
            pwdExpiredTime = content.getPwdExpired();
        }
        // An HS flag of 1 switches the device to CLOUD_TYPE_HS and hands the dynamic password to
        // the helper instead of storing it as the password.
        if (content.getIsHsDevice() != null && content.getIsHsDevice() == 1) {
            cloudType = 2;
            QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(this, content.getDynamicPwd());
        } else if (content.getIsHsDevice() != null && content.getIsHsDevice() == 5) {
            // Code 5 hands the dynamic password to the IP-add helper; cloudType is left unchanged
            // here.
            QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(this, content.getDynamicPwd());
        } else {
            // For any other flag, including a missing one, a non-empty dynamic password replaces
            // the stored password directly.
            if (!TextUtils.isEmpty(content.getDynamicPwd())) {
                password = content.getDynamicPwd();
            }
        }
        if (!TextUtils.isEmpty(content.getTransparentBasedata())) {
            transparentBasedata = content.getTransparentBasedata();
        }
        // -1 in the reply means no value, mirroring this field's own default.
        if (content.getIsDefaultOutAuthcode() != -1) {
            isDefaultOutAuthcode = content.getIsDefaultOutAuthcode();
        }
        // Null means absent, but an empty string is accepted and stored.
        if (content.getDefaultOutAuthCode() != null) {
            defaultOutAuthcode = content.getDefaultOutAuthCode();
        }
        if (!TextUtils.isEmpty(content.getAuthCode())) {
            authCode = content.getAuthCode();
        }
        // Assigned through setPowers, so an already built QvDevicePermission is kept in step.
        if (content.getPowers() != null) {
            setPowers(content.getPowers());
        }
        if (content.getWeekdays() != null) {
            weekdays = content.getWeekdays();
        }
        if (content.getPeriods() != null) {
            periods = content.getPeriods();
        }
        if (content.getChannelNum() != null) {
            channelNum = content.getChannelNum();
        }
    }


    /**
     * These fields are declared after the methods that use them, which Java allows. They keep
     * their defaults (0 or null) until set, and getNewInstance does not copy any of them.
     */
    private int httpPort;
    private int httpsPort;

    private String name;
    private String version;
    private String mac;//mac地址
    private String bluetoothMac;
    private String bluetoothName;

    //设备网络端口
    private String netWorkHttpPort;
    private String netWorkHttpsPort;
    private String netWorkRTSPPort;
    /**
     * Set by the ten-argument constructor or setIsSupportConfig and stored as given.
     */
    private String isSupportConfig;

}
