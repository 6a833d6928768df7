/*
 * Converts device and sub-device data returned by the device service into the SDK's QvDevice and
 * QvDeviceAttachmentInfo objects, and works out each device's model, protocol type and category
 * from its type string, cloud type, ability data or name. Three lookup tables built in the private
 * constructor drive both getDeviceModel and getDeviceCategory. The instance is reached only
 * through getInstance, so every caller shares those tables, the default model, protocol and
 * category, and the set of registered players. getDeviceList builds each QvDevice, decodes its
 * stored credentials and classifies it through setDeviceModelInfo, then drops shared copies of
 * devices the account also owns. correctDeviceParam re-queries the channel count and pushes any
 * change back through QvOpenSDK, while onDevicePortReset and updateDeviceInfo pass events to the
 * registered QvPlayerCore instances whose cid matches a uid.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.response.GetDeviceAreaListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetLinkDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设备工具类
 * 1.获取设备具体型号
 * 2.获取设备分类
 * 3.获取对应协议
 * 4.获取设备详细信息
 * 5.生成设备对象(对应手动添加方式)
 */
@SuppressWarnings("unused")
public class QvDeviceHelper {
    /**
     * Maps a device type string to a category number for devices classed as model 2. The type
     * branch of getDeviceModel and getDeviceCategory look keys up exactly, while the name branch
     * of getDeviceModel tests whether the upper-cased name contains a key.
     */
    private Map<String, Integer> listIOT = new HashMap<>();
    /**
     * Type-to-category table for model 1, checked after listVSU and before listIOT in every
     * lookup.
     */
    private Map<String, Integer> listVDP = new HashMap<>();
    /**
     * Type-to-category table for model 3, checked first by every lookup; a hit here also sets
     * protocol type 1 in getDeviceModel.
     */
    private Map<String, Integer> listVSU = new HashMap<>();

    // model:1:idd, 2:iot, 3:vsu
    private int defaultModel = 2;
    /**
     * Seed values for every DeviceInfo that getDeviceModel creates. Any field a branch does not
     * overwrite keeps the value set here or through setDefaultModel, setDefaultProtocol or
     * setDefaultCategory.
     */
    private int defaultProtocol = 0;
    private int defaultCategory = 0;
    /**
     * Players to notify by uid in onDevicePortReset and updateDeviceInfo. Despite the name it is a
     * HashSet, so a player registered twice is held once and a single
     * removeDeviceInfoChangeListener call drops it.
     */
    private Set<QvPlayerCore> deviceInfoChangeListenerMap = new HashSet<>();
    /**
     * One Gson instance, reused to encode and decode the JSON carried in the dynamic password
     * field.
     */
    private Gson gson = new Gson();

    /**
     * Private so that SingletonHolder holds the only instance. Several keys share a value (PT and
     * IOT give 0, UVR and XVR give 5, V-BULLET and IPC give 6), so a category number alone cannot
     * tell which key produced it.
     */
    private QvDeviceHelper() {
        listIOT.put("PT", 0);
        listIOT.put("CARD", 1);
        listIOT.put("BULLET", 3);
        listIOT.put("VR", 4);
        listIOT.put("IOT", 0);
        listIOT.put("IOT-M", 15);

        listVDP.put("IDS", 2);
        listVDP.put("ODS", 13);
        listVDP.put("BOX", 12);
        listVDP.put("ACT", 20);
        listVDP.put("AC", 19);

        listVSU.put("V-BULLET", 6);
        listVSU.put("TUBE", 7);
        listVSU.put("HEMISPHERE", 8);
        listVSU.put("CONCH", 9);
        listVSU.put("FLYSAUCER", 10);
        listVSU.put("UVR", 5);
        listVSU.put("NVR", 11);
        listVSU.put("XVR", 5);
        listVSU.put("IPC", 6);
        listVSU.put("IPC-M", 14);
        listVSU.put("IPS", 16);
        listVSU.put("IPC-F", 17);
        listVSU.put("ALARM", 18);
    }

    /**
     * Passes the uid straight to QvDeviceSDK, which reports the channel count through the
     * listener.
     */
    public void getChannelNum(String umid, LoadListener<Integer> loadListener) {
        QvDeviceSDK.getInstance().getChannelNum(umid, loadListener);
    }

    /**
     * Devices flagged as share-access IP devices are queried through the NoCheckPort variant, and
     * all others through getChannelNumNew. correctDeviceParam relies on this overload.
     */
    public void getChannelNum(QvDevice device, LoadListener<Integer> loadListener) {
        if (device.isShareAccessIpDevice()) {
            QvDeviceSDK.getInstance().getChannelNumNewNoCheckPort(device, loadListener);
        } else {
            QvDeviceSDK.getInstance().getChannelNumNew(device, loadListener);
        }
    }

    /**
     * Oldest overload. It forwards with isHs false and one channel, which ends in cloud type 1 and
     * an empty name, so only the type and the ability data decide the result.
     */
    @Deprecated
    public DeviceInfo getDeviceModel(String type, String data) {
        return getDeviceModel(type, data, false, 1);
    }

    /**
     * Returns null when the response or its header is missing, or when the header result is
     * non-zero. Otherwise each content entry is converted in order with canQuery true, giving one
     * result per device in the response.
     */
    public List<QvDeviceAttachmentInfo> getAttachmentInfo(GetSubDeviceListResp resp) {
        if (resp == null || resp.getHeader() == null || resp.getHeader().getResult() != 0) {
            return null;
        }
        List<QvDeviceAttachmentInfo> result = new ArrayList<>();
        for (GetSubDeviceListResp.ContentBean contentBean : resp.getContent()) {
            QvDeviceAttachmentInfo info = getAttachmentInfo(contentBean, true);
            result.add(info);
        }
        return result;
    }

    /**
     * Builds the attachment info for one device in two passes over its sub-device list. The first
     * pass collects only "chn" entries as channels; the second places alarms, elevators, locks,
     * lights and switch panels. Locks and lights look for their parent among the channels built in
     * the first pass, so the passes cannot be merged or swapped. Sub-device types other than these
     * are ignored.
     */
    public QvDeviceAttachmentInfo getAttachmentInfo(GetSubDeviceListResp.ContentBean bean, boolean canQuery) {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(canQuery);
        info.setUid(bean.getDuid());
        // The share-access flag is copied only when multiple accounts are enabled in SDKConfig;
        // otherwise the info keeps its own default.
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            info.setIsShareAccess(bean.getIsShareAccess());
        }
        if (bean.getProfile() != null) {
            if (bean.getProfile().getChns() != null) {
                GetSubDeviceListResp.ContentBean.ProfileBean.ChnsBean chns = bean.getProfile().getChns();
                if (chns.getAbility() != null) {
                    info.setSwitchDirect(chns.getAbility().getSwitchdirectly() > 0); // 为 01 时表示支持切换分组，其他时不支持
                }
                // Counts come from catalog entries keyed by type, and a catalog type not matched
                // below adds nothing. The total is read from chns, not summed from the catalogs.
                QvDeviceAttachmentInfo.Profile profile = new QvDeviceAttachmentInfo.Profile();
                profile.setTotalChannelNum(chns.getTotal()); // 总通道数
                for (GetSubDeviceListResp.ContentBean.ProfileBean.ChnsBean.CatalogsBean catalog : chns.getCatalogs()) {
                    switch (catalog.getType()) {
                        case "cam":
                            profile.setCamNum(catalog.getTotal());
                            break;
                        case "cctv":
                            profile.setCctvNum(catalog.getTotal());
                            break;
                        case "ipg":
                            profile.setIpgNum(catalog.getTotal());
                            break;
                        case "manage":
                            profile.setManageNum(catalog.getTotal());
                            break;
                        case "ep":
                            profile.setEpNum(catalog.getTotal());
                            break;
                        case "icam":
                            profile.setICamNum(catalog.getTotal());
                            break;
                        case "icctv":
                            profile.setICctvNum(catalog.getTotal());
                            break;
                    }
                }
                info.setProfile(profile);
            }
        }
        if (bean.getSubdevlist() != null) {
            List<QvDeviceAttachmentInfo.Channel> channels = new ArrayList<>();
            // 优先解析 chn
            for (GetSubDeviceListResp.ContentBean.SubdevlistBean subDev : bean.getSubdevlist()) {
                if (!"chn".equals(subDev.getType())) {
                    continue;
                }
                if (info.getChannelList() == null) {
                    info.setChannelList(new ArrayList<>());
                }
                QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                initSubDeviceData(channel, subDev);
                channel.setTalkEnable(subDev.getTalkenable() > 0);
                channel.setVideo(subDev.getMonenable() > 0); // 表示该通道是否是有效视频
                channel.setCctvType(subDev.getCctvsrc());
                channel.setEnable(subDev.getEnable() > 0); // 表示该通道是否可用
                // Subtype numbers are cam 0, cctv 1, ipg 2, manage 3, ep 4, iot 5, telephone 6,
                // icctv 7 and icam 8, and unknown strings fall back to 0 like cam. Only manage
                // copies the manage type. Only icctv and icam copy a non-empty ability string as
                // the channel's own transparent data.
                switch (subDev.getSubtype()) {
                    case "cam":
                        channel.setSubType(0);
                        break;
                    case "cctv":
                        channel.setSubType(1);
                        break;
                    case "ipg":
                        channel.setSubType(2);
                        break;
                    case "manage":
                        channel.setSubType(3);
                        channel.setManageType(subDev.getManagetype());
                        break;
                    case "ep":
                        channel.setSubType(4);
                        break;
                    case "iot":
                        channel.setSubType(5);
                        break;
                    case "telephone":
                        channel.setSubType(6);
                        break;
                    case "icctv":
                        channel.setSubType(7);
                        if (!TextUtils.isEmpty(subDev.getSubChannelAbility())) {
                            channel.setSubChannelTransparentBasedata(subDev.getSubChannelAbility());
                        }
                        break;
                    case "icam":
                        channel.setSubType(8);
                        if (!TextUtils.isEmpty(subDev.getSubChannelAbility())) {
                            channel.setSubChannelTransparentBasedata(subDev.getSubChannelAbility());
                        }
                        break;
                    default:
                        channel.setSubType(0);
                }
                // 添加关联子设备
                if (subDev.getChildren() != null) {
                    // The children map records which sub-device codes belong under this channel,
                    // with their visibility, and findParentChannel later uses its keys to attach
                    // locks and lights. For example, a channel listing child code "lock1" puts the
                    // lock whose code is "lock1" into that channel's lock list.
                    if (channel.getChildrenVisibilityMap() == null) {
                        channel.setChildrenVisibilityMap(new HashMap<>());
                    }
                    for (GetSubDeviceListResp.ContentBean.SubdevlistBean.ChildrenBean child : subDev.getChildren()) {
                        channel.getChildrenVisibilityMap().put(child.getCode(), child.getVisible());
                    }
                }
                channels.add(channel);
            }
            // Sets the collected channels as the list, so a device that has a sub-device list but
            // no "chn" entries ends up with an empty channel list rather than null.
            info.setChannelList(channels);
            // 解析其他设备类型
            for (GetSubDeviceListResp.ContentBean.SubdevlistBean subDev : bean.getSubdevlist()) {
                // chn 跳过
                if (subDev.getType().equals("chn")) {
                    continue;
                }
                switch (subDev.getType()) {
                    case "alarm":
                        if (info.getAlarmInfoList() == null) {
                            info.setAlarmInfoList(new ArrayList<>());
                        }
                        QvDeviceAttachmentInfo.AlarmInfo alarmInfo = new QvDeviceAttachmentInfo.AlarmInfo();
                        initSubDeviceData(alarmInfo, subDev);
                        // 如果未设置对应字段，则使用默认值
                        alarmInfo.setMode(subDev.getMode() != null ? subDev.getMode() : 0);
                        alarmInfo.setNumbers(subDev.getAreaNum() != null ? subDev.getAreaNum() : 0);
                        alarmInfo.setArmingType(subDev.getArmingType() != null ? subDev.getArmingType() : 3);
                        info.getAlarmInfoList().add(alarmInfo);
                        break;
                    case "elevator":
                        if (info.getElevatorList() == null) {
                            info.setElevatorList(new ArrayList<>());
                        }
                        QvDeviceAttachmentInfo.Elevator elevator = new QvDeviceAttachmentInfo.Elevator();
                        initSubDeviceData(elevator, subDev);
                        info.getElevatorList().add(elevator);
                        break;
                    case "lock":
                        // A lock whose code appears in some channel's children map is nested under
                        // the first such channel, with its parent code set to that channel's code.
                        // Otherwise it goes to the device-level lock list.
                        QvDeviceAttachmentInfo.Channel parentLockChannel = findParentChannel(channels, subDev.getCode());
                        QvDeviceAttachmentInfo.Lock subLock = new QvDeviceAttachmentInfo.Lock();
                        initSubDeviceData(subLock, subDev);
                        if (parentLockChannel != null) {
                            // 将子设备添加到对应父通道下
                            if (parentLockChannel.getLockList() == null) {
                                parentLockChannel.setLockList(new ArrayList<>(2));
                            }
                            subLock.setParentCode(parentLockChannel.getCode());
                            parentLockChannel.getLockList().add(subLock);
                        } else {
                            // 未被任何父设备引用，则直接添加到顶级子设备集合中
                            if (info.getLockList() == null) {
                                info.setLockList(new ArrayList<>());
                            }
                            info.getLockList().add(subLock);
                        }
                        break;
                    case "light":
                        QvDeviceAttachmentInfo.Channel parentLightChannel = findParentChannel(channels, subDev.getCode());
                        QvDeviceAttachmentInfo.SmartLight subLight = new QvDeviceAttachmentInfo.SmartLight();
                        initSubDeviceData(subLight, subDev);
                        // Mapped in two steps: toplight becomes 1, backlight 2, channellight 3,
                        // publiclight 4 and anything else -1, and the second switch turns these
                        // into subtypes 0 to 3. An unknown subtype and toplight therefore both end
                        // as subtype 0. Parent lookup then works as for locks.
                        int lightType;
                        switch (subDev.getSubtype()) {
                            case "toplight":
                                lightType = 1;
                                break;
                            case "backlight":
                                lightType = 2;
                                break;
                            case "channellight":
                                lightType = 3;
                                break;
                            case "publiclight":
                                lightType = 4;
                                break;
                            default:
                                lightType = -1;
                        }
                        switch (lightType) {
                            case 1:
                                subLight.setSubType(0);
                                break;
                            case 2:
                                subLight.setSubType(1);
                                break;
                            case 3:
                                subLight.setSubType(2);
                                break;
                            case 4:
                                subLight.setSubType(3);
                                break;
                            default:
                                subLight.setSubType(0);
                                break;
                        }
                        if (parentLightChannel != null) {
                            // 将子设备添加到对应父通道下
                            if (parentLightChannel.getLightList() == null) {
                                parentLightChannel.setLightList(new ArrayList<>());
                            }
                            subLight.setParentCode(parentLightChannel.getCode());
                            parentLightChannel.getLightList().add(subLight);
                        } else {
                            // 未被任何父设备引用，则直接添加到顶级子设备集合中
                            if (info.getSmartLightList() == null) {
                                info.setSmartLightList(new ArrayList<>());
                            }
                            info.getSmartLightList().add(subLight);
                        }
                        break;
                    case "switchpanel":
                        if (info.getSmartSwitchList() == null) {
                            info.setSmartSwitchList(new ArrayList<>());
                        }
                        QvDeviceAttachmentInfo.SmartSwitch subSwitch = new QvDeviceAttachmentInfo.SmartSwitch();
                        initSubDeviceData(subSwitch, subDev);
                        // F1 becomes subtype 1, smartrelay 2, and any other value 0. Switch panels
                        // always go to the device-level list and are never nested under a channel.
                        switch (subDev.getSubtype()) {
                            case "F1":
                                subSwitch.setSubType(1);
                                break;
                            case "smartrelay":
                                subSwitch.setSubType(2);
                                break;
                            default:
                                subSwitch.setSubType(0);
                        }
                        info.getSmartSwitchList().add(subSwitch);
                        break;
                }
            }
        }
        // Called only after every list has been filled, so whatever ordering it applies covers all
        // sub-devices added above.
        info.sortList();
        return info;
    }

    /**
     * Returns the first channel, in list order, whose children map holds the given code, or null
     * when no channel claims it. With channels A and B that both list lock1, lock1 goes to A.
     */
    private QvDeviceAttachmentInfo.Channel findParentChannel(List<QvDeviceAttachmentInfo.Channel> channels, String code) {
        for (QvDeviceAttachmentInfo.Channel channel : channels) {
            if (channel.getChildrenVisibilityMap() != null && channel.getChildrenVisibilityMap().containsKey(code)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Model that getDeviceModel starts from before any branch overrides it.
     */
    public int getDefaultModel() {
        return defaultModel;
    }

    public int getDefaultCategory() {
        return defaultCategory;
    }

    /**
     * Forwards with an empty name; a true isHs becomes cloud type 2 in the next overload.
     */
    @Deprecated
    public DeviceInfo getDeviceModel(String type, String data, boolean isHs, int channelNum) {
        return getDeviceModel(type, data, isHs, channelNum, "");
    }

    /**
     * Turns the boolean into cloud type 2 when true and 1 when false.
     */
    @Deprecated
    public DeviceInfo getDeviceModel(String type, String data, boolean isHs, int channelNum, String nickName) {
        return getDeviceModel(type, data, isHs ? 2 : 1, channelNum, nickName);
    }

    /**
     * Starts from the defaults and takes the first branch that applies. Cloud types 2, 3 and 5
     * have fixed mappings. Otherwise a missing or UNDEF type falls back to the name, and to the
     * ability data only when the name is empty. Any other type is looked up exactly in listVSU,
     * listVDP and listIOT, in that order. Example: type "NVR" with cloud type 1 hits listVSU and
     * gives model 3, protocol 1, category 11; type "FOO" matches no table and keeps all three
     * defaults.
     */
    public DeviceInfo getDeviceModel(String type, String data, int cloudType, int channelNum, String nickName) {
        QvDeviceAbility qvDeviceAbility = null;
        DeviceInfo deviceInfo = new DeviceInfo(defaultModel, defaultProtocol, defaultCategory);
        Integer category;
        // HS设备
        if (cloudType == 2) {
            deviceInfo.setModel(3); // 0_unkown 1_idd 2_iot 3_vsu
            deviceInfo.setProtocolType(1);
            // Example: cloud type 2 with 4 channels gives model 3, protocol 1, category 5, and
            // with 1 channel gives category 6. Cloud type 3 sets model 1 and category 2 but keeps
            // the default protocol.
            if (channelNum > 1) { // 当做NVR处理
                category = 5;
            } else {
                category = 6;
            }
            deviceInfo.setCategory(category);
        } else if (cloudType == 3) {
            deviceInfo.setModel(1); // 0_unkown 1_idd 2_iot 3_vsu
            category = 2;
            deviceInfo.setCategory(category);
        } else if (cloudType == 5) {
            // Cloud type 5 gets model 0 and category -1, values that no table entry produces.
            deviceInfo.setModel(0); // 0_unkown 1_idd 2_iot 3_vsu
            deviceInfo.setCategory(-1);
            deviceInfo.setProtocolType(1);
        } else if (TextUtils.isEmpty(type) || type.equals("UNDEF")) {
            // The name is upper-cased and tested for containing a key from listVSU, then listVDP,
            // then listIOT, returning at the first hit. Within one table, the key reached first in
            // HashMap iteration order wins, so a name such as "IPC-M CAM" may match either IPC or
            // IPC-M. When nothing matches, the defaults are returned and the ability data is never
            // read.
            if (!TextUtils.isEmpty(nickName)) {
                String temp = nickName.toUpperCase();
                for (String vsu : listVSU.keySet()) {
                    if (temp.contains(vsu)) {
                        Integer vsuType = listVSU.get(vsu);
                        if (vsuType != null) {
                            deviceInfo.setModel(3);
                            deviceInfo.setProtocolType(1);
                            deviceInfo.setCategory(vsuType);
                            return deviceInfo;
                        }
                    }
                }
                for (String idd : listVDP.keySet()) {
                    if (temp.contains(idd)) {
                        Integer iddType = listVDP.get(idd);
                        if (iddType != null) {
                            deviceInfo.setModel(1);
                            deviceInfo.setCategory(iddType);
                            return deviceInfo;
                        }
                    }
                }
                for (String iot : listIOT.keySet()) {
                    if (temp.contains(iot)) {
                        Integer iotType = listIOT.get(iot);
                        if (iotType != null) {
                            deviceInfo.setModel(2);
                            deviceInfo.setCategory(iotType);
                            return deviceInfo;
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(data)) {
                try {
                    // Ability data is parsed with an empty uid. A parse or lookup failure is
                    // caught below and logged, and the fields set so far are kept. Support status
                    // 21 selects model 1; otherwise the model is whatever was set before this
                    // point, normally the default.
                    qvDeviceAbility = new QvDeviceAbility("", data);
                    if (qvDeviceAbility.getSupportStatus(21)) {
                        deviceInfo.setModel(1);
                        category = null;
                    } else {
                        category = 11;
                        // 根据昵称区分nvr ipc uvr
                        if (!TextUtils.isEmpty(nickName)) {
                            nickName = nickName.toUpperCase();
                            if (nickName.contains("NVR")) {
                                deviceInfo.setModel(3);
                            } else if (nickName.contains("UVR")) {
                                deviceInfo.setModel(3);
                            } else if (nickName.contains("IPC")) {
                                deviceInfo.setModel(3);
                                category = 6;
                            } else {
                                deviceInfo.setModel(2);
                                category = null;
                            }
                        } else {
                            category = null;
                        }
                    }

                    // The final category depends on the model reached. Model 1 gives 2, or 12 when
                    // status 27 is supported. Model 2 gives 4 when status 26 is supported,
                    // otherwise 1 without status 3 and 0 with it. Model 3 sets protocol 1 and a
                    // category only if one was chosen. Any other model keeps the default category.
                    switch (deviceInfo.getModel()) {
                        case 1:
                            category = 2;
                            if (qvDeviceAbility.getSupportStatus(27)) {
                                category = 12;
                            }
                            deviceInfo.setCategory(category); // idd处理
                            break;
                        case 2:
                            if (qvDeviceAbility.getSupportStatus(26)) {
                                // VR
                                deviceInfo.setCategory(4);
                            } else {
                                if (!qvDeviceAbility.getSupportStatus(3)) {
                                    deviceInfo.setCategory(1);
                                } else {
                                    deviceInfo.setCategory(0);
                                }
                            }
                            break;
                        case 3:
                            deviceInfo.setProtocolType(1);
                            if (category != null) {
                                deviceInfo.setCategory(category);
                            }
                            break;
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        } else {
            // Exact lookups in the same order as getDeviceCategory. A hit in listVDP or listIOT
            // keeps the default protocol, while a hit in listVSU also sets protocol 1.
            category = listVSU.get(type);
            if (category == null) {
                category = listVDP.get(type);
                if (category == null) {
                    category = listIOT.get(type);
                    if (category != null) {
                        deviceInfo.setModel(2);
                        deviceInfo.setCategory(category);
                    }
                } else {
                    deviceInfo.setModel(1);
                    deviceInfo.setCategory(category);
                }
            } else {
                deviceInfo.setModel(3); // 0_unkown 1_idd 2_iot 3_vsu
                deviceInfo.setProtocolType(1);
                deviceInfo.setCategory(category);
            }
        }
        return deviceInfo;
    }

    /**
     * A null entry yields an info with no uid or link channels, rather than null.
     */
    public QvIpsDeviceInfo getLinkDeviceInfo(GetLinkDeviceListResp.LinkDeviceList list) {
        QvIpsDeviceInfo info = new QvIpsDeviceInfo();
        if (list != null) {
            info.setUid(list.getDuid());
            info.setLinkChannels(list.getLinkDeviceList());
        }
        return info;
    }

    /**
     * Same failure rule as the sub-device conversion: null for a missing or failed header,
     * otherwise one entry per link list, in response order.
     */
    public List<QvIpsDeviceInfo> getLinkDeviceInfo(GetLinkDeviceListResp resp) {
        if (resp == null || resp.getHeader() == null || resp.getHeader().getResult() != 0) {
            return null;
        }
        List<QvIpsDeviceInfo> result = new ArrayList<>();
        for (GetLinkDeviceListResp.LinkDeviceList linkDeviceList : resp.getContent().getLinkDeviceLists()) {
            QvIpsDeviceInfo info = getLinkDeviceInfo(linkDeviceList);
            result.add(info);
        }
        return result;
    }

    /**
     * Every caller, including the getInstance calls inside getDeviceList, works on this one
     * instance and its shared tables and listener set.
     */
    public static QvDeviceHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Copies the fields that every sub-device kind shares. Enable is true only for a positive
     * value. Visibility stays null when the service sent none, so callers can tell an absent value
     * from a hidden one.
     */
    private <T extends QvDeviceAttachmentInfo.SubDevice> void initSubDeviceData(T subDev, GetSubDeviceListResp.ContentBean.SubdevlistBean subDevData) {
        subDev.setName(subDevData.getName());
        subDev.setCode(subDevData.getCode());
        subDev.setId(subDevData.getId());
        subDev.setEnable(subDevData.getEnable() > 0); // 表示用户是否禁用该设备， 0=禁用。
        subDev.setVisibility(subDevData.getVisible() == null ? null : subDevData.getVisible() > 0);
        subDev.setPassword(subDevData.getDynamicPassword());
        subDev.setPowers(subDevData.getPowers());
        subDev.setPeriods(subDevData.getPeriods());
        subDev.setWeekdays(subDevData.getWeekdays());
    }

    /**
     * Registers a player for the uid-based notifications below. The set holds it until
     * removeDeviceInfoChangeListener is called with it.
     */
    public void addDeviceInfoChangeListener(QvPlayerCore player) {
        deviceInfoChangeListenerMap.add(player);
    }

    /**
     * Re-queries the channel count and, when the count or the transparent data changed, writes the
     * change back to the device store. The old values are captured before the query because the
     * new transparent data is read from the same QvDevice afterwards. A change made during the
     * query can therefore be detected only by comparing with this snapshot.
     */
    public void correctDeviceParam(QvDevice qvDevice, LoadListener<QvDevice> loadListener) {
        int oldChannelNum = qvDevice.getChannelNum();
        String oldTransparentData = qvDevice.getTransparentBasedata();
        getChannelNum(qvDevice, channelNumResult -> {
            int retCode = channelNumResult.getCode();
            if (retCode == 0) {
                int newChannelNum = channelNumResult.getResult();
                String newTransparentData = qvDevice.getTransparentBasedata();
                LogUtil.d("correctDeviceParam success  uid = " + qvDevice.getUmid() + ", cgiScheme = "
                        + qvDevice.getCgiScheme() + ", cgiType = " + qvDevice.getCgiType() +
                        ", oldChannelNum = " + oldChannelNum + ", newChannelNum = " + newChannelNum +
                        ", oldTransParentData = " + oldTransparentData + ", newTransparentData = " + newTransparentData);
                qvDevice.getQvDeviceAbility().showInfo();
                // 通道数或透传集有变化时，更新设备信息
                if (oldChannelNum != newChannelNum || !TextUtils.equals(oldTransparentData, newTransparentData)) {
                    // Example: a device stored with 1 channel that now reports 4 is updated and
                    // saved, even if its transparent data is unchanged.
                    qvDevice.setChannelNum(newChannelNum);
                    // 透传数据有返回时再设置到设备中
                    if (!TextUtils.isEmpty(newTransparentData)) {
                        qvDevice.setTransparentBasedata(newTransparentData);
                    }
                    // Local-mode devices are saved and announced at once. Other devices are saved
                    // through updateHsDevice and announced only when it returns 0; on failure
                    // their uid is removed from the checked list instead.
                    if (qvDevice.isLocalMode()) {
                        QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, false, null);
                        // 通知设备参数已更新，相关模块需要获取新的设备参数处理
                        QvOpenSDK.getInstance().notifyDeviceInfoChange(qvDevice);
                    } else {
                        QvOpenSDK.getInstance().updateHsDevice(qvDevice, updateResult -> {
                            if (updateResult == 0) {
                                QvOpenSDK.getInstance().notifyDeviceInfoChange(qvDevice);
                            } else {
                                SDKVariates.getCheckedDevUidList().remove(qvDevice.getUmid());
                            }
                        });
                    }
                }
                // The listener receives the device as soon as the update has started, without
                // waiting for the updateHsDevice callback.
                loadListener.onResult(new QvResult<>(qvDevice));
            } else {
                LogUtil.e("correctDeviceParam fail  uid = " + qvDevice.getUmid() + ", ret = " + retCode);
                // A failed query also removes the uid from the checked device list, and the error
                // code is passed on in the result.
                SDKVariates.getCheckedDevUidList().remove(qvDevice.getUmid());
                loadListener.onResult(new QvResult<>(retCode));
            }
        });
    }

    /**
     * Returns null for zero or one channel, so single-channel devices carry no channel list.
     * Channel numbers start at 1. Example: 3 channels on a device named Door gives the names
     * "Door:1" to "Door:3", or "1" to "3" when ACCEPT_SUB_SHARE is set.
     */
    public List<QvDevice.Channel> generateChannelInfo(QvDevice qvDevice) {
        List<QvDevice.Channel> channelList = null;
        int channelNum = qvDevice.getChannelNum();
        if (channelNum > 1) {
            channelList = new ArrayList<>(channelNum);
            for (int i = 1; i <= channelNum; i++) {
                if (SDKConfig.ACCEPT_SUB_SHARE) {
                    channelList.add(new QvDevice.Channel(i, String.valueOf(i)));
                } else {
                    channelList.add(new QvDevice.Channel(i, qvDevice.getDevName() + ":" + i));
                }
            }
        }
        return channelList;
    }

    /**
     * Builds attachment info locally. Every channel is a cctv channel (subtype 1), enabled, with
     * cctv type -1 and a code of "cctv_" plus its number. Without a channel list, a single channel
     * 1 named after the device is produced. Example: channels 1 and 3 give codes cctv_1 and
     * cctv_3.
     */
    public QvDeviceAttachmentInfo generateDeviceAttachmentInfo(QvDevice qvDevice) {
        QvDeviceAttachmentInfo qvDeviceAttachmentInfo = new QvDeviceAttachmentInfo(true);
        qvDeviceAttachmentInfo.setUid(qvDevice.getUmid());
        qvDeviceAttachmentInfo.setSupportSimultaneousPreview(true);
        List<QvDeviceAttachmentInfo.Channel> channels = new ArrayList<>();
        if (qvDevice.getChannelList() != null && qvDevice.getChannelList().size() > 0) {
            List<QvDevice.Channel> channelList = qvDevice.getChannelList();
            for (QvDevice.Channel channelItem : channelList) {
                QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                channel.setSubType(1);
                channel.setId(channelItem.getChannel());
                channel.setName(channelItem.getName());
                channel.setCode("cctv_" + channelItem.getChannel());
                channel.setEnable(true);
                channel.setCctvType(-1);
                channels.add(channel);
            }
        } else {
            QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
            channel.setSubType(1);
            channel.setId(1);
            channel.setName(qvDevice.getDevName());
            channel.setCode("cctv_" + 1);
            channel.setEnable(true);
            channel.setCctvType(-1);
            channels.add(channel);
        }
        qvDeviceAttachmentInfo.setChannelList(channels);
        // The profile gets the channel count in its first and third positions and zero in the
        // others.
        qvDeviceAttachmentInfo.setProfile(new QvDeviceAttachmentInfo.Profile(channels.size(),
                0, channels.size(), 0, 0, 0));
        return qvDeviceAttachmentInfo;
    }

    /**
     * {"pwd":"1234","user":"root"}
     */
    public String generateHsDeviceDynamicPassword(QvDevice device) {
        HsInfo hsInfo = new HsInfo(device.getUsername(), device.getPassword());
        return gson.toJson(hsInfo);
    }

    /**
     * Null marks a failed response. Missing content or an empty area list gives a new empty list,
     * while a non-empty list is returned as the response's own list object.
     */
    public List<GetDeviceAreaListResp.Area> getDeviceAreaListInfo(GetDeviceAreaListResp resp) {
        if (resp == null || resp.getHeader() == null || resp.getHeader().getResult() != 0) {
            return null;
        }
        ArrayList<GetDeviceAreaListResp.Area> result = new ArrayList<>();
        if (resp.getContent() != null && resp.getContent().getAreaList().size() > 0) {
            return resp.getContent().getAreaList();
        }
        return result;
    }

    /**
     * Nothing runs until subscription. A non-zero body error is passed to EmitterUtils as an
     * error; otherwise one converted item is emitted, followed by completion. Exceptions thrown
     * inside the create block reach subscribers through onError, as Observable.create delivers
     * them.
     */
    public Observable<QvDeviceAttachmentInfo> getDeviceAttachmentInfo(GetDeviceAttachmentResp resp) {
        return Observable.create(e -> {
            GetDeviceAttachmentResp.Body body = resp.getBody();
            int err = body.getError();
            if (err != 0) {
                EmitterUtils.onError(e, err);
            } else {
                e.onNext(getDeviceAttachmentInfoEx(body));
                e.onComplete();
            }
        });
    }

    /**
     * Builds attachment info, with canQuery false, from a response whose channels, alarm,
     * elevators and switch panel arrive as separate structured sections. Each section is added
     * only when present. Codes are built here rather than read from the response, so later code
     * can handle them like the codes from getAttachmentInfo.
     */
    public QvDeviceAttachmentInfo getDeviceAttachmentInfoEx(GetDeviceAttachmentResp.Body body) {
        GetDeviceAttachmentResp.Content content = body.getContent();
        QvDeviceAttachmentInfo qvDeviceAttachmentInfo = new QvDeviceAttachmentInfo(false);
        GetDeviceAttachmentResp.ChannelInfo hsChannelInfo = content.getChannelInfo();


        // ------------------------------  添加通道信息 ------------------------------
        if (hsChannelInfo != null) {
            if (hsChannelInfo.getAbility() != null) {
                qvDeviceAttachmentInfo.setSwitchDirect(hsChannelInfo.getAbility().getSwitchDirectly() > 0); // 为 01 时表示支持切换分组，其他时不支持
            }
            // ------------------------------  profile ------------------------------
            QvDeviceAttachmentInfo.Profile hsProfile = new QvDeviceAttachmentInfo.Profile();
            // Only the total, cam, cctv, ipg and manage counts are filled; the other counts keep
            // the Profile defaults.
            hsProfile.setTotalChannelNum(hsChannelInfo.getTotalNum());
            hsProfile.setCamNum(hsChannelInfo.getCamNum());
            hsProfile.setCctvNum(hsChannelInfo.getCctvNum());
            hsProfile.setIpgNum(hsChannelInfo.getIpgNum());
            hsProfile.setManageNum(hsChannelInfo.getManagenum());
            qvDeviceAttachmentInfo.setProfile(hsProfile);

            // ------------------------------  channelList ------------------------------
            List<QvDeviceAttachmentInfo.Channel> channels = new ArrayList<>();
            for (GetDeviceAttachmentResp.Channel channel : hsChannelInfo.getChannelList()) {
                QvDeviceAttachmentInfo.Channel ch = new QvDeviceAttachmentInfo.Channel();
                // Same subtype numbers as the sub-device path for cam through telephone. This path
                // has no icctv or icam case, so those types become 0.
                switch (channel.getType()) {
                    case "cam":
                        ch.setSubType(0);
                        break;
                    case "cctv":
                        ch.setSubType(1);
                        break;
                    case "ipg":
                        ch.setSubType(2);
                        break;
                    case "manage":
                        ch.setSubType(3);
                        ch.setManageType(channel.getManageType());
                        break;
                    case "ep":
                        ch.setSubType(4);
                        break;
                    case "iot":
                        ch.setSubType(5);
                        break;
                    case "telephone":
                        ch.setSubType(6);
                        break;
                    default:
                        ch.setSubType(0);
                }
                ch.setId(channel.getNum());
                ch.setName(channel.getName());
                // enable字段为空时视为可用
                ch.setEnable(channel.getEnable() == null || channel.getEnable() > 0);
                ch.setTalkEnable(channel.getTalkEnable() > 0); // 表示是否支持对讲, 0 - 不支持 1 - 支持
                ch.setCctvType(channel.getCctvType());
                // mon_enable字段为空时视为有效视频
                ch.setVideo(channel.getMonEnable() == null || channel.getMonEnable() > 0);
                // Example: type "cctv" with number 2 gives channel code "cctv2", and its lock
                // number 1 gets code "cctv2_lock_1" with parent code "cctv2".
                String channelCode = channel.getType() + channel.getNum();
                ch.setCode(channelCode); // 模拟code便于通用处理通道和锁code生成逻辑
                // ------------------------------  lockList ------------------------------
                List<QvDeviceAttachmentInfo.Lock> lockList = new ArrayList<>();
                // Locks on this path are always nested under their channel and never added to the
                // device-level lock list.
                for (GetDeviceAttachmentResp.Lock lock : channel.getLockList()) {
                    QvDeviceAttachmentInfo.Lock l = new QvDeviceAttachmentInfo.Lock();
                    l.setId(lock.getNum());
                    l.setName(lock.getName());
                    l.setEnable(lock.getEnable() != 0);
                    l.setCode(channelCode + "_lock_" + lock.getNum());
                    l.setParentCode(channelCode);
                    lockList.add(l);
                }
                ch.setLockList(lockList);
                channels.add(ch);
            }
            qvDeviceAttachmentInfo.setChannelList(channels);
        }

        // ------------------------------  添加报警信息 ------------------------------
        GetDeviceAttachmentResp.Alarm hsAlarm = content.getAlarm();
        if (hsAlarm != null) {
            // At most one alarm entry, with the fixed code "alarm". Mode and count are copied, and
            // arming type is set to 3.
            List<QvDeviceAttachmentInfo.AlarmInfo> alarmInfoList = new ArrayList<>(1);
            QvDeviceAttachmentInfo.AlarmInfo alarmInfo = new QvDeviceAttachmentInfo.AlarmInfo();
            alarmInfo.setEnable(hsAlarm.getEnable() != 0);
            alarmInfo.setMode(hsAlarm.getMode());
            alarmInfo.setNumbers(hsAlarm.getNumbers());
            alarmInfo.setArmingType(3); // 默认是全部布防
            alarmInfo.setCode("alarm");
            alarmInfoList.add(alarmInfo);
            qvDeviceAttachmentInfo.setAlarmInfoList(alarmInfoList);
        }

        // ------------------------------  添加电梯信息 ------------------------------
        GetDeviceAttachmentResp.ElevatorInfo hsElevatorInfo = content.getElevatorInfo();
        if (hsElevatorInfo != null) {
            List<QvDeviceAttachmentInfo.Elevator> elevatorList = new ArrayList<>();
            // Each elevator gets the code "elevator" plus its number, for example "elevator1";
            // names are not set on this path.
            for (GetDeviceAttachmentResp.Elevator elevator : hsElevatorInfo.getElevatorlist()) {
                QvDeviceAttachmentInfo.Elevator e = new QvDeviceAttachmentInfo.Elevator();
                e.setEnable(elevator.getEnable() != 0);
                e.setId(elevator.getNumber());
                e.setCode("elevator" + elevator.getNumber());
                elevatorList.add(e);
            }
            qvDeviceAttachmentInfo.setElevatorList(elevatorList);
        }

        // ------------------------------  添加Switch信息 ------------------------------
        GetDeviceAttachmentResp.SmartSwitch hsSmartSwitch = content.getSmartSwitch();
        if (hsSmartSwitch != null) {
            // At most one switch panel entry, coded "switchpanel", carrying its room and switch
            // count.
            List<QvDeviceAttachmentInfo.SmartSwitch> smartSwitchList = new ArrayList<>(1);
            QvDeviceAttachmentInfo.SmartSwitch e = new QvDeviceAttachmentInfo.SmartSwitch();
            e.setEnable(hsSmartSwitch.getEnable() != 0);
            e.setRoom(hsSmartSwitch.getRoom());
            e.setTotal(hsSmartSwitch.getSwitchNum());
            e.setCode("switchpanel");
            smartSwitchList.add(e);
            qvDeviceAttachmentInfo.setSmartSwitchList(smartSwitchList);
        }
        qvDeviceAttachmentInfo.sortList();
        return qvDeviceAttachmentInfo;
    }

    /**
     * Exact lookup in listVSU, then listVDP, then listIOT, returning -1 when no table has the key.
     * Example: "IPC" gives 6 and "IOT-M" gives 15, while "ipc" gives -1 because keys are matched
     * case-sensitively.
     */
    public int getDeviceCategory(String dev_type) {
        Integer value = listVSU.get(dev_type);
        if (value != null) {
            return value;
        }
        value = listVDP.get(dev_type);
        if (value != null) {
            return value;
        }
        value = listIOT.get(dev_type);
        if (value != null) {
            return value;
        }
        return -1;
    }

    /**
     * Converts the account's device list into QvDevice objects, decodes each device's stored
     * credentials and classifies it. The result is published to QvVariates even when the response
     * was empty. A device that also appears unshared keeps only its unshared copy.
     */
    public List<QvDevice> getDeviceList(DeviceListResp resp) {
        List<QvDevice> list = new ArrayList<>();
        Set<String> repeatedUids = new HashSet<>();
        if (resp != null && resp.getContent() != null && resp.getContent().getDeviceList() != null) {
            for (DeviceListResp.Device hsDevice : resp.getContent().getDeviceList()) {
                QvDevice qvDevice = new QvDevice();
                qvDevice.setUmid(hsDevice.getId());
                qvDevice.setDevName(hsDevice.getName());

                qvDevice.setAuthCode(hsDevice.getAuthCode());
                qvDevice.setPwdExpiredTime(hsDevice.getPasswordExpired());
                qvDevice.setDataEncodeKey(hsDevice.getDataEncodeKey());
                qvDevice.setTransparentBasedata(hsDevice.getTransparentBasedata());
                qvDevice.setIsDefaultOutAuthcode(hsDevice.getIsDefaultOutAuthcode());
                qvDevice.setDefaultOutAuthcode(hsDevice.getDefaultOutAuthCode());
                qvDevice.setFromShare(hsDevice.getFromShare());
                qvDevice.setAccountId(hsDevice.getAccountId());
                qvDevice.setMemoName(hsDevice.getMemoName());
                qvDevice.setPowers(hsDevice.getPowers());
                qvDevice.setPeriods(hsDevice.getPeriods());
                qvDevice.setWeekdays(hsDevice.getWeekdays());
                qvDevice.setIsRead(hsDevice.getIsRead());
                qvDevice.setShareNum(hsDevice.getShareNum());
                qvDevice.setShareLimits(hsDevice.getShareLimits());
                // A missing share state becomes -1.
                qvDevice.setShareState(hsDevice.getShareState() == null ? -1 : hsDevice.getShareState());

                qvDevice.setModel(hsDevice.getModel());
                qvDevice.setType(hsDevice.getType());
                qvDevice.setChannelNum(hsDevice.getChannelNum());
                if (hsDevice.getAuthChannel() != null) {
                    List<QvDevice.Channel> channels = new ArrayList<>(hsDevice.getAuthChannel().getCount());
                    for (DeviceListResp.Device.Item item : hsDevice.getAuthChannel().getItemList()) {
                        channels.add(new QvDevice.Channel(item.getChannel(), item.getName()));
                    }
                    qvDevice.setChannelList(channels);
                }
                // A missing cloud-type field means cloud type 1. Cloud type 1 uses the dynamic
                // password directly as the password. Cloud type 5 decodes user, password, domain
                // and port from it as JSON, and every other type decodes user and password.
                if (hsDevice.getIsHsDevice() != null) {
                    qvDevice.setDeviceCloudTypeInfo(hsDevice.getIsHsDevice());
                } else {
                    qvDevice.setCloudType(1);
                }
                if (qvDevice.getCloudType() == 1) {
                    qvDevice.setPassword(hsDevice.getDynamicPassword());
                } else if (qvDevice.getCloudType() == 5) {
                    getInstance().setIpAddDeviceInfoFromDynamicPassword(qvDevice, hsDevice.getDynamicPassword());
                } else {
                    getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, hsDevice.getDynamicPassword());
                }
                // The device's model string is passed as the name argument of getDeviceModel, so
                // it drives the name matching when the type is missing or UNDEF.
                getInstance().setDeviceModelInfo(qvDevice);
                if (!TextUtils.isEmpty(hsDevice.getShareMode())) {
                    qvDevice.setShareMode(hsDevice.getShareMode());
                }
                // Uids are collected during this whole pass so the later filter can compare each
                // shared entry against every owned one, wherever it sits in the list.
                if (!qvDevice.isShareDevice()) {
                    // 记录非shareDevice的uid，用于过滤同uid的shareDevice
                    repeatedUids.add(qvDevice.getUmid());
                }
                list.add(qvDevice);
            }
        } else {
            LogUtil.e("param is null");
        }
        // 如果列表中含有相同devid的QvDevice，需过滤处理使用非shareDevice类型的device
        for (Iterator<QvDevice> iterator = list.iterator(); iterator.hasNext(); ) {
            // Example: entries A (owned), B (shared) and A (shared) become A (owned) and B. Two
            // shared copies of one uid with no owned copy both stay.
            QvDevice qvDevice = iterator.next();
            if (qvDevice.isShareDevice() && repeatedUids.contains(qvDevice.getUmid())) {
                LogUtil.i("remove duplicate device: " + qvDevice.getUmid());
                iterator.remove();
            }
        }
        QvVariates.setDeviceList(list);
        return list;
    }

    /**
     * Returns the first comma-separated entry of SDKVariates.OEM_ID, or an empty string when that
     * is null. Example: "10000,2345" gives "10000". A value of "," splits into no entries, and the
     * resulting index failure is caught and also gives an empty string.
     */
    public String getFirstOemId() {
        String oemId = SDKVariates.OEM_ID;
        if (oemId == null) {
            return "";
        }
        String[] oemIdList = oemId.split(",");
        try {
            return oemIdList[0];
        } catch (Exception ex) {
            LogUtil.i(ex.toString());
            return "";
        }
    }

    /**
     * The getters return the live tables, so changes made through them alter every later lookup by
     * getDeviceModel and getDeviceCategory.
     */
    public Map<String, Integer> getListIOT() {

        return listIOT;
    }


    public Map<String, Integer> getListVDP() {
        return listVDP;
    }

    public Map<String, Integer> getListVSU() {
        return listVSU;
    }

    /**
     * Null for a failed response or missing data; otherwise a new list holding the same entries,
     * in order.
     */
    public List<GetShareApplyDeviceListResp.Content.DataBean> getShareApplyList(GetShareApplyDeviceListResp resp) {
        if (resp == null || resp.getHeader() == null || resp.getHeader().getResult() != 0) {
            return null;
        }
        if (resp.getContent().getData() == null)
            return null;

        List<GetShareApplyDeviceListResp.Content.DataBean> result = new ArrayList<>();
        for (GetShareApplyDeviceListResp.Content.DataBean item : resp.getContent().getData()) {
            result.add(item);
        }
        return result;
    }

    /**
     * The filter decision is computed once and cached in SDKVariates.isFilterOemDevice. It is
     * always true under the old add-device protocol; under the new protocol it is true only when
     * the configured OEM_ID is not a main id. The contains checks below are substring tests
     * against the whole configured string.
     */
    public boolean isFilterDevice(String oemId) {
        if (SDKVariates.isFilterOemDevice == null) {
            if (!SDKConfig.NEW_ADD_DEVICE_PROTOCOL) {
                SDKVariates.isFilterOemDevice = true;
            } else {
                SDKVariates.isFilterOemDevice = !isMainOem(SDKVariates.OEM_ID);
            }
            LogUtil.i("is filter device: " + SDKVariates.isFilterOemDevice);
        }
        // With filtering on, a main id is filtered only under the old protocol and only when
        // OEM_ID does not contain it; any other id is filtered whenever OEM_ID does not contain
        // it. Example under the old protocol with OEM_ID "10000,2345": "2345" passes, while "9999"
        // and "30000" are filtered.
        if (SDKVariates.isFilterOemDevice) {
            if (isMainOem(oemId)) {
                if (!SDKConfig.NEW_ADD_DEVICE_PROTOCOL) {
                    if (SDKVariates.OEM_ID == null || !SDKVariates.OEM_ID.contains(oemId)) {
                        return true;
                    }
                }
            } else {
                if (SDKVariates.OEM_ID == null || !SDKVariates.OEM_ID.contains(oemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first comma-separated entry is checked. Example: "120000,5" is a main id, "12345"
     * is not, and null or empty input is not.
     */
    public boolean isMainOem(String oemId) {
        if (TextUtils.isEmpty(oemId)) {
            return false;
        }
        String[] oemIdList = oemId.split(",");
        try {
            // 末四位是否都是0，是的话就是主oemid
            return oemIdList[0].endsWith("0000");
        } catch (Exception ex) {
            LogUtil.i(ex.toString());
            return false;
        }
    }

    /**
     * Calls onDevicePortReset on every registered player whose cid equals the uid, skipping null
     * entries; players for other devices are left alone.
     */
    public void onDevicePortReset(String uid) {
        LogUtil.i("onDevicePortReset: size = " + deviceInfoChangeListenerMap.size());
        for (QvPlayerCore player : deviceInfoChangeListenerMap) {
            if (player == null) {
                continue;
            }
            if (player.getCid().equals(uid)) {
                player.onDevicePortReset();
            }
        }
    }

    public void removeDeviceInfoChangeListener(QvPlayerCore player) {
        deviceInfoChangeListenerMap.remove(player);
    }

    /**
     * The default setters affect only DeviceInfo objects created by later getDeviceModel calls.
     */
    public void setDefaultCategory(int defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    public void setDefaultModel(int defaultModel) {
        this.defaultModel = defaultModel;
    }

    public void setDefaultProtocol(int defaultProtocol) {
        this.defaultProtocol = defaultProtocol;
    }

    /**
     * Null devices are ignored. getDeviceModel runs on the device's type, transparent data, cloud
     * type, channel count and model string, and the resulting model, protocol type and category
     * are copied back onto the device.
     */
    public void setDeviceModelInfo(QvDevice qvDevice) {
        if (qvDevice == null) {
            return;
        }
        DeviceInfo deviceInfo = getDeviceModel(qvDevice.getType(),
                qvDevice.getTransparentBasedata(),
                qvDevice.getCloudType(),
                qvDevice.getChannelNum(),
                qvDevice.getModel());
        qvDevice.setDeviceModel(deviceInfo.getModel());
        qvDevice.setProtocolType(deviceInfo.getProtocolType());
        qvDevice.setDeviceCategory(deviceInfo.getCategory());
    }

    /**
     * 从HS设备的dynamicpassword字段解析出设备的用户名和密码
     */
    public void setHsDeviceInfoFromDynamicPassword(QvDevice qvDevice, String dynamicPassword) {
        if (TextUtils.isEmpty(dynamicPassword)) {
            return;
        }
        try {
            HsInfo hsInfo = gson.fromJson(dynamicPassword, HsInfo.class);
            qvDevice.setUsername(hsInfo.getUser());
            qvDevice.setPassword(hsInfo.getPwd());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Same as the HS decoding but also reads domain and port from the JSON; getDeviceList uses it
     * for cloud type 5.
     */
    public void setIpAddDeviceInfoFromDynamicPassword(QvDevice qvDevice, String dynamicPassword) {
        if (TextUtils.isEmpty(dynamicPassword)) {
            return;
        }
        try {
            HsInfo hsInfo = gson.fromJson(dynamicPassword, HsInfo.class);
            qvDevice.setUsername(hsInfo.getUser());
            qvDevice.setPassword(hsInfo.getPwd());
            qvDevice.setDomain(hsInfo.getDomain());
            qvDevice.setPort(hsInfo.getPort());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Applies per-sub-device share data to a device already held in QvVariates. Nothing changes
     * unless the response succeeded, came from a share (fromShare 1) in "subdev" mode and listed
     * at least one shared sub-device, and the device and its attachment info are both known.
     */
    public void updateAttachmentInfo(DevDynamicPwdResp dynamicPasswordResp) {
        if (dynamicPasswordResp == null || dynamicPasswordResp.getHeader() == null || dynamicPasswordResp.getHeader().getResult() != 0) {
            return;
        }
        DevDynamicPwdResp.Content content = dynamicPasswordResp.getContent();
        if (content == null) {
            return;
        }
        if (content.getFromShare() == null || content.getFromShare() != 1) {
            return;
        }
        if (!"subdev".equals(content.getShareMode())) {
            return;
        }
        List<DevDynamicPwdResp.ShareSubDev> shareSubDevs = content.getShareSubDevs();
        if (shareSubDevs == null || shareSubDevs.size() <= 0) {
            return;
        }
        QvDevice targetDevice = QvVariates.getDirectDevice(content.getDeviceid());
        if (targetDevice == null) {
            return;
        }
        if (targetDevice.getQvDeviceAttachmentInfo() == null) {
            return;
        }
        // The channel list is rebuilt with only the channels whose code equals some subcode, each
        // updated with that entry's password, powers, weekdays and periods. Example: channels
        // cctv_1 and cctv_2 with one shared subcode cctv_2 leave a list holding only cctv_2. The
        // cast holds because every item comes from the channel list.
        if (targetDevice.getQvDeviceAttachmentInfo().getChannelList() != null) {
            List<QvDeviceAttachmentInfo.Channel> channelList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.SubDevice subDevice : targetDevice.getQvDeviceAttachmentInfo().getChannelList()) {
                for (DevDynamicPwdResp.ShareSubDev shareSubDev : shareSubDevs) {
                    if (shareSubDev.getSubcode() != null && shareSubDev.getSubcode().equals(subDevice.getCode())) {
                        subDevice.setPassword(shareSubDev.getDynamicPassword());
                        subDevice.setPowers(shareSubDev.getPowers());
                        subDevice.setWeekdays(shareSubDev.getWeekdays());
                        subDevice.setPeriods(shareSubDev.getPeriods());
                        channelList.add((QvDeviceAttachmentInfo.Channel) subDevice);
                        break;
                    }
                }
            }
            targetDevice.getQvDeviceAttachmentInfo().setChannelList(channelList);
        }
    }

    /**
     * Same matching rule as onDevicePortReset, but calls updateDeviceInfo on each matching player.
     */
    public void updateDeviceInfo(String uid) {
        LogUtil.i("updateDeviceInfo: size = " + deviceInfoChangeListenerMap.size());
        for (QvPlayerCore player : deviceInfoChangeListenerMap) {
            if (player == null) {
                continue;
            }
            if (player.getCid().equals(uid)) {
                player.updateDeviceInfo();
            }
        }
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance, with its filled tables, when
     * getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final QvDeviceHelper instance = new QvDeviceHelper();
    }

    /**
     * Result of getDeviceModel, holding model, protocol type and category as plain ints. The model
     * and protocol setters are package-private, so outside this package only the category can be
     * changed after creation.
     */
    public static class DeviceInfo {
        private int model;
        private int protocolType;
        private int category;

        public DeviceInfo(int model, int protocolType, int category) {
            this.model = model;
            this.protocolType = protocolType;
            this.category = category;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getModel() {
            return model;
        }

        void setModel(int model) {
            this.model = model;
        }

        public int getProtocolType() {
            return protocolType;
        }

        void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }
    }
}
