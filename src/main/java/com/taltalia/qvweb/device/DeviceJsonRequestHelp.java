/*
 * Builds the JSON request objects sent to a device, each pairing a credential header with a body
 * that holds a command string and, for most commands, a content bean filled from the caller's
 * entity objects. Headers come from initHeader, initHeaderAlarm or initJsonDeviceHeader, which
 * choose credentials from the device's connection mode, the global auth switch, device ability
 * flags and the stored passwords. Several builders return only content or only a body, which
 * initRequest or initRequestAlarm can then wrap with a header. The schedule-bearing builders turn
 * numeric weekday and section indexes into the day names and "timeN" labels the beans carry. No
 * static field is written, and every call allocates new objects from its arguments.
 */
package com.taltalia.qvweb.device;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvweb.device.bean.json.request.AddOrDeleteRoomRequest;
import com.taltalia.qvweb.device.bean.json.request.AddSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.CallElevatorRequest;
import com.taltalia.qvweb.device.bean.json.request.CreateFaceUploadInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateProxCardUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteUnlockQrCodesRequest;
import com.taltalia.qvweb.device.bean.json.request.DeviceLoginRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomLightNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifySmartSwitchNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyUnlockQrCodeNameRequest;
import com.taltalia.qvweb.device.bean.json.request.QvBaseJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvCommonJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvJsonDeviceHeader;
import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceAutoUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceInfraredLightRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDevicePIRConfigRequest;
import com.taltalia.qvweb.device.bean.json.request.SetLightStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetSmartRelayRequest;
import com.taltalia.qvweb.device.bean.json.request.SmartSwitchControlRequest;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockFaceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members: command strings and builders that read a QvDevice plus arguments and
 * return a newly built request, body or content object.
 */
public class DeviceJsonRequestHelp {
    /**
     * JSON media type with a UTF-8 charset, kept private to this class.
     */
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    /**
     * 获取设备类型
     */
    private static final String COMMAND_GET_HARDWARE = "getHWInfo";

    /**
     * 设置灯的状态
     */
    private static final String COMMAND_SET_LIGHT_STATUS = "set.light.mode";

    /**
     * 控制智能开关
     */
    private static final String COMMAND_SMART_SWITCH_CONTROL = "set.smartswitch.switch";

    /**
     * 设置外部设备控制模式
     */
    public static final String COMMAND_SWITCH_HOLD_OPEN = "set.hold.unlock";

    /**
     * 添加或删除房间
     */
    private static final String COMMAND_ADD_OR_DELETE_ROOM = "set.smartswitch.roommode";

    /**
     * 获取PIR配置信息
     */
    private static final String COMMAND_GET_PIR_CONFIG = "getPIRCfg";

    /**
     * 设置PIR配置信息
     */
    private static final String COMMAND_SET_PIR_CONFIG = "setPIRCfg";

    /**
     * 设置红外灯模式
     */
    private static final String COMMAND_SET_INFRARED_LIGHT_MODE = "setIRMode";

    /**
     * 添加智能开关并自动命名
     */
    private static final String COMMAND_ADD_SMART_SWITCH = "set.smartswitch.switchadd";

    /**
     * 获取已存在智能开关信息
     */
    private static final String COMMAND_GET_SMART_SWITCH_INFO = "get.smartswitch.info";

    /**
     * 获取灯的信息
     */
    private static final String COMMAND_GET_DEVICE_LIGHT_INFO = "get.light.info";

    /**
     * 获取红外灯模式
     */
    public static final String COMMAND_GET_DEVICE_NIGHT_VISION = "get.nightvision.config";

    /**
     * 修改智能开关名字
     */
    private static final String COMMAND_MODIFY_SMART_SWITCH_NAME = "set.smartswitch.rename";

    /**
     * 删除智能开关信息
     */
    private static final String COMMAND_DELETE_SMART_SWITCH = "set.smartswitch.switchdel";

    /**
     * 修改房间的名字
     */
    private static final String COMMAND_SET_DEVICE_ROOM_NAME = "set.light.roomname";

    /**
     * 修改灯的名字
     */
    private static final String COMMAND_SET_DEVICE_ROOM_LIGHT_NAME = "set.light.name";

    /**
     * 设置报警模式
     */
    private static final String COMMAND_SET_ALARM_STATUS = "set.alarm.mode";

    /**
     * 生成设备刷卡开锁
     */
    public static final String COMMAND_CREATE_PROX_CARD_UNLOCK = "set.prox.card";

    /**
     * 创建SIP参数
     */
    public static final String COMMAND_CREATE_SIP_PARAM = "set.sip.create";

    /**
     * 修改SIP参数
     */
    public static final String COMMAND_MODIFY_SIP_PARAM = "set.sip.modify";

    /**
     * 删除SIP参数
     */
    public static final String COMMAND_DELETE_SIP_PARAM = "set.sip.delete";

    /**
     * 获取SIP列表
     */
    public static final String COMMAND_GET_SIP_LIST = "get.sip.list";

    /**
     * 获取设备刷卡开锁
     */
    public static final String COMMAND_GET_PROX_CARD_UNLOCK = "get.prox.card";

    /**
     * 删除设备刷卡开锁
     */
    public static final String COMMAND_DELETE_PROX_CARD_UNLOCK = "delete.prox.card";

    /**
     * 设备登录
     */
    public final static String COMMAND_DEVICE_LOGIN = "g.account.login";

    /**
     * 注销设备累计登陆用户
     */
    public final static String COMMAND_DEVICE_LOGOUT = "g.account.logout";

    /**
     * 设置梯控信息
     */
    private final static String COMMAND_CALL_ELEVATOR = "set.elevator.summonl";

    /**
     * 生成设备临时开锁任务
     */
    public static final String COMMAND_CREATE_TEMP_PWD_UNLOCK = "set.temp.pwd";

    /**
     * 更新设备临时开锁任务
     */
    public static final String COMMAND_UPDATE_TEMP_PWD_UNLOCK = "update.temp.pwd";

    /**
     * 删除设备临时开锁任务
     */
    public static final String COMMAND_DELETE_TEMP_PWD_UNLOCK = "delete.temp.pwd";

    /**
     * 获取设备临时开锁任务
     */
    public static final String COMMAND_GET_TEMP_PWD_UNLOCK = "get.temp.pwd";

    /**
     * 获取设备锁配置信息
     */
    public static final String COMMAND_GET_LOCK_INFO = "get.lock.status";

    /**
     * 获取Dot1x加密
     */
    public static final String COMMAND_GET_NETWORK_DOT1X = "get.network.dot1x";

    /**
     * 设置Dot1x加密
     */
    public static final String COMMAND_SET_NETWORK_DOT1X = "set.network.dot1x";

    /**
     * 设置设备锁配置信息
     */
    public static final String COMMAND_SET_LOCK_INFO = "set.lock.status";

    /**
     * 修改设备二维码的名字
     */
    private static final String COMMAND_SET_UNLOCK_QR_CODE_NAME = "set.qrcode.name";

    /**
     * Private command that setUnlockQrCodeInfoRequest writes into the body when creating an unlock
     * QR code.
     */
    private static final String COMMAND_SET_UNLOCK_QR_CODE_INFO = "set.qrcode.create";

    /**
     * Public so other classes can pass it to getCommonRequest or initRequest to read QR code
     * information.
     */
    public static final String COMMAND_GET_UNLOCK_QR_CODE_INFO = "get.qrcode.info";

    /**
     * Private command that setDeleteUnlockQrCodesRequest writes into the body of a QR code
     * deletion request.
     */
    private static final String COMMAND_DELETE_UNLOCK_QR_CODES = "get.qrcode.delete";

    /**
     * Public read command for auto-unlock settings; it needs no content, so getCommonRequest can
     * carry it.
     */
    public static final String COMMAND_GET_AUTO_UNLOCK = "get.auto.unlock";

    /**
     * Public write command for auto-unlock settings; setDeviceAutoUnlockContent builds the
     * matching content without a header, so the caller wraps the two with initRequest or
     * initRequestAlarm.
     */
    public static final String COMMAND_SET_AUTO_UNLOCK = "set.auto.unlock";

    /**
     * The RFID commands that follow are plain public strings; getCommonRequest carries the reads
     * and initRequest carries writes that need content.
     */
    public static final String COMMAND_CREATE_RFID = "set.rfid.create";

    public static final String COMMAND_GET_CREATE_RFID_RESULT = "get.rfid.create";

    public static final String COMMAND_MODIFY_RFID_INFO = "set.rfid.update";

    public static final String COMMAND_GET_RFID_LIST = "get.rfid.info";

    public static final String COMMAND_DELETE_RFID_INFO = "set.rfid.delete";

    /**
     * Public command string for clearing voice messages, usable with getCommonRequest or
     * initRequest like the other public commands.
     */
    public static final String COMMAND_DELETE_VOICE_INFO = "set.voice.message.clear";

    /**
     * 获取所有定时广播设置
     */
    public static final String COMMAND_GET_SCHEDULEDBROADCAST_ALL = "get.scheduledbroadcast.all";

    /**
     * 获取定时广播设置
     */
    public static final String COMMAND_GET_SCHEDULEDBROADCAST_SINGLE = "get.scheduledbroadcast.single";

    /**
     * 添加定时广播
     */
    public static final String COMMAND_SET_SCHEDULEDBROADCAST_ADD = "set.scheduledbroadcast.add";
    /**
     * 修改定时广播
     */
    public static final String COMMAND_SET_SCHEDULEDBROADCAST_UPDATE = "set.scheduledbroadcast.update";
    /**
     * 删除定时广播
     */
    public static final String COMMAND_SET_SCHEDULEDBROADCAST_DELETE = "set.scheduledbroadcast.delete";

    /**
     * From here the public commands are plain strings for other classes; any of them can go
     * through getCommonRequest when no content is needed or initRequest when it is.
     */
    public static final String COMMAND_GET_HDR_CONFIG = "get.hdr.config";

    public static final String COMMAND_SET_HDR_CONFIG = "set.hdr.config";

    public static final String COMMAND_GET_ENHANCE_PTZ_RANGE = "get.enhance.ptz.range";

    public static final String COMMAND_SET_ENHANCE_PTZ_RANGE = "set.enhance.ptz.range";

    public static final String COMMAND_PTZ_RESET = "set.ptz.reset";

    public static final String COMMAND_GET_AIEVENT = "get.aievent";

    public static final String COMMAND_SET_AIEVENT = "set.aievent";

    public static final String COMMAND_GET_ALARM_CONFIG = "get.alarm.detailInfo";

    public static final String COMMAND_SET_ALARM_CONFIG = "set.alarm.detailInfo";

    /**
     * Differs from the set.alarm.detailInfo command above only by the "iDetailInfo" suffix; the
     * two strings are separate commands and must not be swapped.
     */
    public static final String COMMAND_SET_I_ALARM_CONFIG = "set.alarm.iDetailInfo";

    public static final String COMMAND_GET_I_ALARM_CONFIG = "get.alarm.iDetailInfo";

    public static final String COMMAND_GET_OBJECTDETECTION = "get.objectdetection";

    public static final String COMMAND_SET_OBJECTDETECTION = "set.objectdetection";

    public static final String COMMAND_SET_OBJECTDETECTION_COPY = "set.objectdetection.copy";

    /**
     * Public read command carried like the other getters, through getCommonRequest.
     */
    public static final String COMMAND_GET_RPC_COMMAND_LIST = "get.rrpc.commandlist";

    public static final String COMMAND_UPLOAD_RINGTONE_FILE = "set.custom.ring";

    public static final String COMMAND_GET_UPLOAD_RINGTONE_FILE = "get.custom.ring";

    public static final String COMMAND_MODIFY_UPLOAD_RINGTONE_FILE = "set.custom.ringset";

    public static final String COMMAND_DELETE_RINGTONE_FILE = "set.custom.ringdel";

    public static final String COMMAND_GET_BABY_SITTER_STATE = "get.babysitter";

    public static final String COMMAND_SET_BABY_SITTER_STATE = "set.babysitter";

    public static final String COMMAND_GET_VIDEOSURVEILLANCE = "get.videosurveillance";

    public static final String COMMAND_SET_VIDEOSURVEILLANCE = "set.videosurveillance";

    public static final String COMMAND_SET_VIDEOSURVEILLANCE_COPY = "set.videosurveillance.copy";

    public static final String COMMAND_GET_DTMF_INFO = "get.dtmf.info";

    public static final String COMMAND_SET_DTMF_INFO = "set.dtmf.info";

    /**
     * 获取自动广播开关状态
     */
    public static final String COMMAND_GET_VOICE_INFO = "get.voice.message";

    /**
     * 实现自动语音开关控制
     */
    public static final String COMMAND_SET_VOICE_INFO = "set.voice.message";

    /**
     * 修改通话提示音
     */
    public static final String COMMAND_SET_TIP_SOUND = "set.tip.sound";

    /**
     * 修改语音播放优先级
     */
    public static final String COMMAND_SET_BROADCAST_PRIORITY = "set.broadcast.priority";

    /**
     * 获取语音播放优先级
     */
    public static final String COMMAND_GET_BROADCAST_PRIORITY = "get.broadcast.priority";

    /**
     * 获取语音提示音
     */
    public static final String COMMAND_GET_TIP_SOUND = "get.tip.sound";

    /**
     * 修改广播自定义名字
     */
    public static final String COMMAND_MODIFY_VOICE_INFO_NAME = "set.voice.message.name";

    /**
     * 获取ONVIF密码
     */
    public static final String COMMAND_GET_ONVIF_PWD = "get.onvif.pwd";

    /**
     * 设置ONVIF密码
     */
    public static final String COMMAND_SET_ONVIF_PWD = "set.onvif.pwd";

    /**
     * 绑定通道设备
     */
    public static final String COMMAND_BIND_CHANNEL_DEVICE = "set.channel.device";

    /**
     * 获取继电器命名
     */
    public static final String COMMAND_GET_NAMEPLATE = "get.np.filter";

    /**
     * 设置继电器命名
     */
    public static final String COMMAND_SET_NAMEPLATE = "set.np.info";

    /**
     * 一键呼叫
     */
    public static final String COMMAND_SET_IOT_CALL_CONFIG = "set.call.state";

    /**
     * 获取智能灯
     */
    public static final String COMMAND_GET_SMART_LIGHT = "get.floodlight.switch";

    /**
     * 设置智能灯
     */
    public static final String COMMAND_SET_SMART_LIGHT = "set.floodlight.switch";

    /**
     * 获取warn声音
     */
    public static final String COMMAND_GET_VOLUME = "get.audio.outvolume";

    /**
     * 设置warn声音
     */
    public static final String COMMAND_SET_VOLUME = "set.audio.outvolume";

    /**
     * 关闭防区告警
     */
    public static final String COMMAND_CLOSE_DEFENSE_ZONE_ALARM_TRIGGERED = "close.zone.alarm.triggered";

    /**
     * 输出事件副本
     */
    public static final String COMMAND_SET_EVENT_COPY = "set.event.copyto";

    /**
     * 设置隐私密码
     */
    public static final String COMMAND_SET_PRIVATE_PASSWORD = "set.private.pwd";

    /**
     * 获取人脸信息
     */
    public static final String COMMAND_GET_FACE_INFO = "get.facepic.info";

    /**
     * 获取隐私密码
     */
    public static final String COMMAND_GET_PRIVATE_PASSWORD = "get.private.pwd";

    /**
     * 设置人脸信息
     */
    public static final String COMMAND_SET_FACE_INFO = "set.facepic.info";

    /**
     * 创建人脸信息
     */
    public static final String COMMAND_SET_FACE_SESSION = "set.facepic.create";

    /**
     * 删除人脸信息
     */
    public static final String COMMAND_DELETE_FACE_INFO = "get.facepic.delete";

    /**
     * 设置智能继电器
     */
    public static final String COMMAND_SET_SMART_RELAY = "set.smart.relay";

    /**
     * 设置铃声时长
     */
    public static final String COMMAND_SET_CALL_TIME = "set.call.time";

    /**
     * 获取铃声时长
     */
    public static final String COMMAND_GET_CALL_TIME = "get.call.time";

    /**
     * 设置假期模式
     */
    public static final String COMMAND_SET_DEVICE_WORKMODE = "set.device.workmode";

    /**
     * 获取假期模式
     */
    public static final String COMMAND_GET_DEVICE_WORKMODE = "get.device.workmode";

    /**
     * 获取防报警布防状态
     */
    public static final String COMMAND_GET_ALARM_DISARM = "g.alm.disarm";

    /**
     * 打开防报警布防状态
     */
    public static final String COMMAND_SET_ALARM_DISARM = "s.alm.disarm";

    /**
     * 获取防报警布防通道
     */
    public static final String COMMAND_GET_ALARM_DISARM_CHANNEL = "g.alm.disarm.number";


    /**
     * 上传语音文件
     */
    public static final String COMMAND_SET_AUDIO_SESSION = "set.audio.session";

    /**
     * 获取语音文件
     */
    public static final String COMMAND_GET_AUDIO_SESSION = "get.audio.session";

    /**
     * 单播下发设备地址
     */
    public static final String COMMAND_SET_NETWORK_MODE = "set.network.mode";

    /**
     * 设置设备mqtt连接配置
     */
    public static final String COMMAND_SET_NETWORK_MQTT = "s.network.mqtt";

    /**
     * 获取当前设备mqtt连接配置
     */
    public static final String COMMAND_GET_NETWORK_MQTT = "g.network.mqtt";

    /**
     * 获取当前设备sip连接配置
     */
    public static final String COMMAND_GET_NETWORK_SIP = "g.network.sip";

    /**
     * 设置设备sip连接配置
     */
    public static final String COMMAND_SET_NETWORK_SIP = "s.network.sip";

    /**
     * 设置IPC自定义命名功能
     */
    public static final String COMMAND_SET_SUB_DEVICE_NAME = "set.subdevice.name";

    /**
     * GET系统自动维护
     */
    public static final String COMMAND_GET_SYSTEM_AUTO_MAINTENANCE = "get.system.automaintenance";

    /**
     * SET系统自动维护
     */
    public static final String COMMAND_SET_SYSTEM_AUTO_MAINTENANCE = "set.system.automaintenance";

    /**
     * Public commands for third-party push settings and the reset code; like the others, they
     * carry no builder-specific content here.
     */
    public static final String COMMAND_SET_THIRD_PARTY_PUSH_SETTING = "set.thirdpartypush.info";

    public static final String COMMAND_QUERY_THIRD_PARTY_PUSH_SETTING = "get.thirdpartypush.info";

    public static final String COMMAND_GET_RESET_CODE = "get.reset.code";

    /**
     * Write counterpart of the public night-vision read command declared earlier in the class.
     */
    public static final String COMMAND_SET_DEVICE_NIGHT_VISION = "set.nightvision.config";

    public static final String COMMAND_GET_DEVICE_ALARMOUT_PARAM = "g.device.almout.param";

    /**
     * 获取设备隐私模式
     */
    public static final String COMMAND_GET_DEVICE_PRIVACY_MODE = "get.device.privacymode";

    /**
     * 设置设备隐私模式
     */
    public static final String COMMAND_SET_DEVICE_PRIVACY_MODE = "set.device.privacymode";

    /**
     * 获取通道状态
     */
    public static final String COMMAND_GET_CHANNEL_STATE= "get.truen.channel";

    /**
     * NVR设置使用主双目状态
     */
    public static final String COMMAND_SET_SIP_PARAM_MASTER = "set.sip.usemaster";

    /**
     * NVRIPC是否启用SIP
     */
    public static final String COMMAND_SET_SIP_PARAM_ENABLE = "set.sip.use";

    /**
     * onvif添加设备
     */
    public static final String COMMAND_ADD_ONVIF_DEVICE = "add.onvif.device";

    /**
     * onvif删除设备
     */
    public static final String COMMAND_DELETE_ONVIF_DEVICE = "delete.onvif.device";

    /**
     * onvif更新设备
     */
    public static final String COMMAND_UPDATE_ONVIF_DEVICE = "update.onvif.device";

    /**
     * Read counterpart of the add, delete and update ONVIF device commands above.
     */
    public static final String COMMAND_GET_ONVIF_DEVICE = "get.onvif.device";

    public static final String COMMAND_SET_NEW_FPS = "set.fps.mode";

    public static final String COMMAND_GET_NEW_FPS = "get.fps.mode";

    /**
     * Fingerprint commands mirror the RFID group's create, result, list and delete set, as plain
     * strings for getCommonRequest or initRequest.
     */
    public static final String COMMAND_CREATE_FINGERPRINT = "set.fp.create";

    public static final String COMMAND_GET_CREATE_FINGER_PRINT_RESULT = "get.fp.create";

    public static final String COMMAND_GET_FINGER_PRINT_LIST = "get.fp.info";

    public static final String COMMAND_DELETE_FINGER_PRINT_INFO = "set.fp.delete";

    /**
     * Last public command string; like the others it is only a value for the generic builders.
     */
    public static final String COMMAND_SET_AUDIO_ENABLE_STATE = "set.audioenable.state";

    /**
     * 请求初始化Header
     */
    protected static QvJsonHeader initHeader(QvDevice device) {
        // Picks credentials in three branches: devices added by IP address, devices reached over
        // LAN or in local mode, and all others. Each branch either returns early with an
        // "httpauthen" header and empty credentials, or fills username and password. Example: a
        // device that is not IP-added, not LAN or local, not HS-flagged, with IS_OPEN_AUTH on and
        // ability 124 supported, returns early with empty credentials.
        QvJsonHeader header = new QvJsonHeader();
        // Starts from the device's own security value; only the auth branches overwrite it, so the
        // LAN and plain-credential paths send whatever getSecurity returns.
        header.setSecurity(device.getSecurity());
        // The password-encode flag is 1 on every path, including the early returns, because it is
        // set before any branch is taken.
        header.setPasswordencode(1);
        // IP-added devices are checked first, so a device that is both IP-added and LAN-connected
        // takes this branch and never reaches the fixed-username LAN branch.
        if (device.isIpAddDevice()) {
            // Auth mode needs the global IS_OPEN_AUTH switch and also either the device's
            // isIpDeviceSupportAuth field or a supported status for ability 124; with both met,
            // the header carries no real credentials.
            if (SDKConfig.IS_OPEN_AUTH &&
                (device.isIpDeviceSupportAuth || device.getQvDeviceAbility().getSupportStatus(124))) {
                header.setSecurity("httpauthen");
                header.setUsername("");
                header.setPassword("");
                // Returning here skips every username and password assignment below, leaving both
                // as empty strings in the header.
                return header;
            }

            // Without auth, IP-added devices send their stored username with the plain getPassword
            // value, not the config password used by the last branch.
            header.setUsername(device.getUsername());
            header.setPassword(device.getPassword());
        } else if (device.isLanConnect() || device.isLocalMode()) {
            // LAN and local-mode requests ignore the stored username and password: the username is
            // a fixed literal and the password is EncodeDevicePassword applied to the device's
            // auth code.
            header.setUsername("adminapp2");
            header.setPassword(QvEncrypt.EncodeDevicePassword(device.getAuthCode()));
        } else {
            // Remaining devices: with auth enabled, HS-flagged devices qualify for httpauthen
            // through either isIpDeviceSupportAuth or ability 124, while other devices qualify
            // only through ability 124.
            if (SDKConfig.IS_OPEN_AUTH) {
                if (device.isHsDevice()) {
                    if (device.isIpDeviceSupportAuth || device.getQvDeviceAbility().getSupportStatus(124)) {
                        header.setSecurity("httpauthen");
                        header.setUsername("");
                        header.setPassword("");
                        return header;
                    }
                } else {
                    if (device.getQvDeviceAbility().getSupportStatus(124)) {
                        header.setSecurity("httpauthen");
                        header.setUsername("");
                        header.setPassword("");
                        return header;
                    }
                }
            }

            // Fallback when auth is off or unsupported: the stored username paired with
            // getDeviceConfigPassword, a different source from the getPassword used for IP-added
            // devices.
            header.setUsername(device.getUsername());
            header.setPassword(device.getDeviceConfigPassword());
        }
        return header;
    }

    /**
     * 请求初始化Header
     */
    protected static QvJsonHeader initHeaderAlarm(QvDevice device) {
        // Follows initHeader's branch order and results except in the last branch, which has no
        // isHsDevice split. Example: an HS device with isIpDeviceSupportAuth true but ability 124
        // unsupported gets httpauthen from initHeader, yet a username and config password from
        // this method.
        QvJsonHeader header = new QvJsonHeader();
        header.setSecurity(device.getSecurity());
        header.setPasswordencode(1);
        // IP-added devices are handled exactly as in initHeader, including the early return with
        // empty credentials.
        if (device.isIpAddDevice()) {
            if (SDKConfig.IS_OPEN_AUTH &&
                (device.isIpDeviceSupportAuth || device.getQvDeviceAbility().getSupportStatus(124))) {
                header.setSecurity("httpauthen");
                header.setUsername("");
                header.setPassword("");
                return header;
            }

            header.setUsername(device.getUsername());
            header.setPassword(device.getPassword());
        } else if (device.isLanConnect() || device.isLocalMode()) {
            // Same fixed username and auth-code encoding as initHeader's LAN branch.
            header.setUsername("adminapp2");
            header.setPassword(QvEncrypt.EncodeDevicePassword(device.getAuthCode()));
        } else {
            if (SDKConfig.IS_OPEN_AUTH) {
                // Only ability 124 decides auth mode here; isIpDeviceSupportAuth is ignored for
                // devices that are neither IP-added nor LAN or local.
                if (device.getQvDeviceAbility().getSupportStatus(124)) {
                    header.setSecurity("httpauthen");
                    header.setUsername("");
                    header.setPassword("");
                    return header;
                }
            }

            // Falls back to the stored username and the device config password, as initHeader
            // does.
            header.setUsername(device.getUsername());
            header.setPassword(device.getDeviceConfigPassword());
        }
        return header;
    }

    /**
     * 获取公共命令
     */
    public static QvCommonJsonRequest getCommonRequest(QvDevice device, String command) {
        // The body carries only the command name, passed through the BodyBean constructor, so this
        // fits commands that need no content, such as the plain getters; the header comes from
        // initHeader.
        QvJsonHeader header = initHeader(device);
        QvCommonJsonRequest qvCommonJsonRequest = new QvCommonJsonRequest();
        qvCommonJsonRequest.setHeader(header);
        qvCommonJsonRequest.setBody(new QvCommonJsonRequest.BodyBean(command));
        return qvCommonJsonRequest;
    }

    /**
     * Alarm variant of getCommonRequest: the body is the same, but the header comes from
     * initHeaderAlarm, so the result differs only for devices where the two header rules disagree.
     */
    public static QvCommonJsonRequest getCommonRequestAlarm(QvDevice device, String command) {
        QvJsonHeader header = initHeaderAlarm(device);
        QvCommonJsonRequest qvCommonJsonRequest = new QvCommonJsonRequest();
        qvCommonJsonRequest.setHeader(header);
        qvCommonJsonRequest.setBody(new QvCommonJsonRequest.BodyBean(command));
        return qvCommonJsonRequest;
    }

    /**
     * 创建请求头
     */
    protected static QvJsonDeviceHeader initJsonDeviceHeader(QvDevice device) {
        // Builds the header used by loginDevice and logoutDevice, with security fixed to
        // "usernametoken" and a per-call nonce in nc, instead of the plain username and password
        // header from initHeader.
        final QvJsonDeviceHeader header = new QvJsonDeviceHeader();
        // A 32-character string from getRandomString is made on each call; that same value is the
        // nonce passed to the JNI encryption and the value placed in nc.
        String nc = DataUtil.getRandomString(32);
        // LAN and local-mode devices use the fixed username and EncodeDevicePassword over
        // getPassword; this branch encodes the password, whereas initHeader's LAN branch encodes
        // the auth code, and the nonce plays no part in the password here.
        if (device.isLanConnect() || device.isLocalMode()) {
            header.setUsername("adminapp2");
            String encodePwd = QvEncrypt.EncodeDevicePassword(device.getPassword());
            header.setPassword(encodePwd);
        } else {
            header.setUsername(device.getUsername());
            // The empty default stays when the password is null or empty, because
            // TextUtils.isEmpty treats both the same; the username is still taken from the device.
            String encodePwd = "";
            if (!TextUtils.isEmpty(device.getPassword())) { // 密码不为空，才能调用jni库进行加密
                // The encrypted password is computed from username, password and this nc, so the
                // nc later stored in the header must be this exact string for the two to belong
                // together.
                encodePwd = QvJniFunc.getEncryptPassword(device.getUsername(), device.getPassword(), nc);
            }
            header.setPassword(encodePwd);
        }

        // Set after both credential branches so every header carries the nonce, though only the
        // non-LAN path feeds it into the encryption.
        header.setNc(nc);
        header.setSecurity("usernametoken");
        return header;
    }

    /**
     * 初始化请求
     */
    public static <T> QvBaseJsonRequest<T> initRequest(QvDevice device, String command, T content) {
        // Generic builder: any content object becomes the body content next to the command, with a
        // header from initHeader. The content-only builders later in this class can be wrapped
        // with this method.
        QvJsonHeader header = initHeader(device);
        QvBaseJsonRequest<T> qvBaseJsonRequest = new QvBaseJsonRequest<>();
        QvBaseJsonRequest.BodyBean<T> bean = new QvBaseJsonRequest.BodyBean<>();
        bean.setContent(content);
        bean.setCommand(command);
        qvBaseJsonRequest.setBody(bean);
        qvBaseJsonRequest.setHeader(header);
        return qvBaseJsonRequest;
    }

    /**
     * Same as initRequest except that the header comes from initHeaderAlarm.
     */
    public static <T> QvBaseJsonRequest<T> initRequestAlarm(QvDevice device, String command, T content) {
        QvJsonHeader header = initHeaderAlarm(device);
        QvBaseJsonRequest<T> qvBaseJsonRequest = new QvBaseJsonRequest<>();
        QvBaseJsonRequest.BodyBean<T> bean = new QvBaseJsonRequest.BodyBean<>();
        bean.setContent(content);
        bean.setCommand(command);
        qvBaseJsonRequest.setBody(bean);
        qvBaseJsonRequest.setHeader(header);
        return qvBaseJsonRequest;
    }

    /**
     * Package-private request for the getHWInfo command with no content, using an initHeader
     * header.
     */
    static QvCommonJsonRequest getHardware(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_HARDWARE);
    }

    /**
     * 添加或删除房间
     */
    static AddOrDeleteRoomRequest addOrDeleteRoom(QvDevice device, boolean isAdd, String roomName, int roomNumber) {
        // Mode is 1 for add and 0 for delete, while the room name and number are copied as given,
        // so a delete still sends the name argument. Example: isAdd false with roomNumber 3 yields
        // mode 0 and number 3.
        QvJsonHeader header = initHeader(device);
        AddOrDeleteRoomRequest qvCommonJsonRequest = new AddOrDeleteRoomRequest();
        qvCommonJsonRequest.setHeader(header);
        AddOrDeleteRoomRequest.BodyBean bean = new AddOrDeleteRoomRequest.BodyBean();
        bean.setCommand(COMMAND_ADD_OR_DELETE_ROOM);
        AddOrDeleteRoomRequest.BodyBean.ContentBean contentBean = new AddOrDeleteRoomRequest.BodyBean.ContentBean();
        contentBean.setMode(isAdd ? 1 : 0);
        contentBean.setRoomname(roomName);
        contentBean.setNumber(roomNumber);
        bean.setContent(contentBean);
        qvCommonJsonRequest.setBody(bean);
        return qvCommonJsonRequest;
    }

    /**
     * 添加智能开关
     */
    static AddSmartSwitchRequest addSmartSwitch(QvDevice device, int roomNumber) {
        // The content carries only the room number; no switch name or number is sent with this
        // command.
        QvJsonHeader header = initHeader(device);
        AddSmartSwitchRequest qvCommonJsonRequest = new AddSmartSwitchRequest();
        qvCommonJsonRequest.setHeader(header);
        AddSmartSwitchRequest.BodyBean bean = new AddSmartSwitchRequest.BodyBean();
        bean.setCommand(COMMAND_ADD_SMART_SWITCH);
        AddSmartSwitchRequest.BodyBean.ContentBean contentBean = new AddSmartSwitchRequest.BodyBean.ContentBean();
        contentBean.setRoomnumber(roomNumber);
        bean.setContent(contentBean);
        qvCommonJsonRequest.setBody(bean);
        return qvCommonJsonRequest;
    }

    /**
     * 获取已创建设备的智能开关信息
     */
    static QvCommonJsonRequest getDeviceSmartSwitchInfo(QvDevice device) {
        // Read request with no content, built through getCommonRequest.
        return getCommonRequest(device, COMMAND_GET_SMART_SWITCH_INFO);
    }

    /**
     * 获取已创建设备的灯信息
     */
    static QvCommonJsonRequest getDeviceLightInfo(QvDevice device) {
        // Read request with no content, built through getCommonRequest.
        return getCommonRequest(device, COMMAND_GET_DEVICE_LIGHT_INFO);
    }

    /**
     * 修改智能开关的名字
     */
    static ModifySmartSwitchNameRequest modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName modifySmartSwitchName) {
        // Each Rename entry becomes one RenameBean in list order: getType maps to renameopt and
        // getSwitchChannelNumber to chnnumber. An empty rename list sends an empty array, and a
        // null list throws NullPointerException in the loop before any request is returned.
        QvJsonHeader header = initHeader(device);
        ModifySmartSwitchNameRequest qvCommonJsonRequest = new ModifySmartSwitchNameRequest();
        qvCommonJsonRequest.setHeader(header);
        ModifySmartSwitchNameRequest.BodyBean bean = new ModifySmartSwitchNameRequest.BodyBean();
        bean.setCommand(COMMAND_MODIFY_SMART_SWITCH_NAME);
        ModifySmartSwitchNameRequest.BodyBean.ContentBean contentBean = new ModifySmartSwitchNameRequest.BodyBean.ContentBean();
        List<ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean> renameBeans = new ArrayList<>();
        for (QvDeviceModifySmartSwitchName.Rename rename : modifySmartSwitchName.getRenameList()) {
            ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean renameBean = new ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean();
            renameBean.setRenameopt(rename.getType());
            renameBean.setRoomnumber(rename.getRoomNumber());
            renameBean.setSwitchnumber(rename.getSwitchNumber());
            renameBean.setChnnumber(rename.getSwitchChannelNumber());
            renameBean.setName(rename.getName());
            renameBeans.add(renameBean);
        }
        contentBean.setRename(renameBeans);
        bean.setContent(contentBean);
        qvCommonJsonRequest.setBody(bean);
        return qvCommonJsonRequest;
    }

    /**
     * 删除智能开关
     */
    static DeleteSmartSwitchRequest deleteSmartSwitch(QvDevice device, int roomNumber, int number) {
        // The switch is addressed by room number plus the number argument, both copied without
        // range checks.
        QvJsonHeader header = initHeader(device);
        DeleteSmartSwitchRequest qvCommonJsonRequest = new DeleteSmartSwitchRequest();
        qvCommonJsonRequest.setHeader(header);
        DeleteSmartSwitchRequest.BodyBean bean = new DeleteSmartSwitchRequest.BodyBean();
        bean.setCommand(COMMAND_DELETE_SMART_SWITCH);
        DeleteSmartSwitchRequest.BodyBean.ContentBean contentBean = new DeleteSmartSwitchRequest.BodyBean.ContentBean();
        contentBean.setRoomnumber(roomNumber);
        contentBean.setNumber(number);
        bean.setContent(contentBean);
        qvCommonJsonRequest.setBody(bean);
        return qvCommonJsonRequest;
    }

    /**
     * 设置灯的状态
     */
    static SetLightStatusRequest setSetLightStatusRequest(QvDevice device, int mode) {
        // The mode is passed through unchanged, with no range check in this builder.
        QvJsonHeader header = initHeader(device);
        SetLightStatusRequest setLightStatusRequest = new SetLightStatusRequest();
        setLightStatusRequest.setHeader(header);
        SetLightStatusRequest.BodyBean bean = new SetLightStatusRequest.BodyBean();
        bean.setCommand(COMMAND_SET_LIGHT_STATUS);
        SetLightStatusRequest.BodyBean.ContentBean contentBean = new SetLightStatusRequest.BodyBean.ContentBean();
        contentBean.setMode(mode);
        bean.setContent(contentBean);
        setLightStatusRequest.setBody(bean);
        return setLightStatusRequest;
    }

    /**
     * 设置智能开关
     */
    static SmartSwitchControlRequest smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl smartSwitchControl) {
        // Copies room, switch and channel numbers, the channel going into the number field, and
        // turns isOpen into switchX, 1 when open and 0 otherwise.
        QvJsonHeader header = initHeader(device);
        SmartSwitchControlRequest remote = new SmartSwitchControlRequest();
        remote.setHeader(header);
        SmartSwitchControlRequest.BodyBean bean = new SmartSwitchControlRequest.BodyBean();
        bean.setCommand(COMMAND_SMART_SWITCH_CONTROL);
        SmartSwitchControlRequest.BodyBean.ContentBean contentBean = new SmartSwitchControlRequest.BodyBean.ContentBean();
        contentBean.setRoomnumber(smartSwitchControl.getRoomNumber());
        contentBean.setSwitchnumber(smartSwitchControl.getSwitchNumber());
        contentBean.setNumber(smartSwitchControl.getSwitchChannelNumber());
        contentBean.setSwitchX(smartSwitchControl.isOpen() ? 1 : 0);
        bean.setContent(contentBean);
        remote.setBody(bean);
        return remote;
    }

    /**
     * 设置房间的名字
     */
    static ModifyDeviceRoomNameRequest setModifyDeviceRoomNameRequest(QvDevice device, List<QvDeviceModifyRoomName> modifyRoomNameList) {
        // One RoomsBean per input entry, in input order, so several rooms can be renamed in one
        // request; duplicate room numbers are copied as they come, with no merging, and a null
        // list throws in the loop.
        QvJsonHeader header = initHeader(device);
        ModifyDeviceRoomNameRequest setModifyDeviceRoomNameRequest = new ModifyDeviceRoomNameRequest();
        setModifyDeviceRoomNameRequest.setHeader(header);
        ModifyDeviceRoomNameRequest.BodyBean bean = new ModifyDeviceRoomNameRequest.BodyBean();
        bean.setCommand(COMMAND_SET_DEVICE_ROOM_NAME);
        ModifyDeviceRoomNameRequest.BodyBean.ContentBean contentBean = new ModifyDeviceRoomNameRequest.BodyBean.ContentBean();
        List<ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean> roomsBeanList = new ArrayList<>();
        for (QvDeviceModifyRoomName qvDeviceModifyRoomName : modifyRoomNameList) {
            ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean roomsBean = new ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean();
            roomsBean.setNumber(qvDeviceModifyRoomName.getRoomNum());
            roomsBean.setNewname(qvDeviceModifyRoomName.getNewName());
            roomsBeanList.add(roomsBean);
        }
        contentBean.setRooms(roomsBeanList);
        bean.setContent(contentBean);
        setModifyDeviceRoomNameRequest.setBody(bean);
        return setModifyDeviceRoomNameRequest;
    }

    /**
     * 设置灯的名字
     */
    static ModifyDeviceRoomLightNameRequest setModifyDeviceRoomLightNameRequest(QvDevice device, List<QvDeviceModifyRoomLightName> modifyRoomLightNameList) {
        // Each light entry carries its room number, light number and new name; entries are copied
        // in order with no merging of duplicates, and a null list throws in the loop.
        QvJsonHeader header = initHeader(device);
        ModifyDeviceRoomLightNameRequest setModifyDeviceRoomLightNameRequest = new ModifyDeviceRoomLightNameRequest();
        setModifyDeviceRoomLightNameRequest.setHeader(header);
        ModifyDeviceRoomLightNameRequest.BodyBean bean = new ModifyDeviceRoomLightNameRequest.BodyBean();
        bean.setCommand(COMMAND_SET_DEVICE_ROOM_LIGHT_NAME);
        ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean contentBean = new ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean();
        List<ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean> lightsBeanList = new ArrayList<>();
        for (QvDeviceModifyRoomLightName qvDeviceModifyRoomLightName : modifyRoomLightNameList) {
            ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean lightsBean = new ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean();
            lightsBean.setRoomnumber(qvDeviceModifyRoomLightName.getRoomNum());
            lightsBean.setNumber(qvDeviceModifyRoomLightName.getLightNum());
            lightsBean.setNewname(qvDeviceModifyRoomLightName.getNewName());
            lightsBeanList.add(lightsBean);
        }
        contentBean.setLights(lightsBeanList);
        bean.setContent(contentBean);
        setModifyDeviceRoomLightNameRequest.setBody(bean);
        return setModifyDeviceRoomLightNameRequest;
    }

    /**
     * 设备登录
     */
    static DeviceLoginRequest loginDevice(QvDevice device, String username, int loginType) {
        // Uses initJsonDeviceHeader rather than initHeader, so credentials take the nonce-based
        // usernametoken form.
        QvJsonDeviceHeader header = initJsonDeviceHeader(device);
        DeviceLoginRequest request = new DeviceLoginRequest();
        final DeviceLoginRequest.BodyBean bodyBean = new DeviceLoginRequest.BodyBean();
        final DeviceLoginRequest.BodyBean.ContentBean contentBean = new DeviceLoginRequest.BodyBean.ContentBean();
        // username must parse as a decimal int; otherwise Integer.parseInt throws
        // NumberFormatException and no request is built. Example: "1024" becomes uuid 1024, while
        // "" or "abc" throws.
        contentBean.uuid = Integer.parseInt(username);
        // loginType is stored unchanged in the content's alarm field.
        contentBean.alarm = loginType;
        bodyBean.setCommand(COMMAND_DEVICE_LOGIN);
        bodyBean.setContent(contentBean);
        request.setHeader(header);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * 设备登出
     */
    static DeviceLoginRequest logoutDevice(QvDevice device, String username, int loginType) {
        // Built the same way as loginDevice, including the numeric username rule and the alarm
        // field, and differs only in the logout command.
        QvJsonDeviceHeader header = initJsonDeviceHeader(device);
        DeviceLoginRequest request = new DeviceLoginRequest();
        final DeviceLoginRequest.BodyBean bodyBean = new DeviceLoginRequest.BodyBean();
        final DeviceLoginRequest.BodyBean.ContentBean contentBean = new DeviceLoginRequest.BodyBean.ContentBean();
        contentBean.uuid = Integer.parseInt(username);
        contentBean.alarm = loginType;
        bodyBean.setCommand(COMMAND_DEVICE_LOGOUT);
        bodyBean.setContent(contentBean);
        request.setHeader(header);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * 梯控开关控制
     */
    static CallElevatorRequest setCallElevatorRequest(QvDevice device, int sectionNumber) {
        // sectionNumber is sent unchanged in the number field, with no range check here.
        QvJsonHeader header = initHeader(device);
        CallElevatorRequest setCallElevatorRequest = new CallElevatorRequest();
        setCallElevatorRequest.setHeader(header);
        CallElevatorRequest.BodyBean bean = new CallElevatorRequest.BodyBean();
        bean.setCommand(COMMAND_CALL_ELEVATOR);
        CallElevatorRequest.BodyBean.ContentBean contentBean = new CallElevatorRequest.BodyBean.ContentBean();
        contentBean.setNumber(sectionNumber);
        bean.setContent(contentBean);
        setCallElevatorRequest.setBody(bean);
        return setCallElevatorRequest;
    }

    /**
     * 设置继电器状态操作
     */
    static SetSmartRelayRequest setSmartRelayRequest(QvDevice device, String relayId, int relayStatus) {
        // relayId goes into code and relayStatus into status, both unchanged.
        QvJsonHeader header = initHeader(device);
        SetSmartRelayRequest setSmartRelayRequest = new SetSmartRelayRequest();
        setSmartRelayRequest.setHeader(header);
        SetSmartRelayRequest.BodyBean bean = new SetSmartRelayRequest.BodyBean();
        bean.setCommand(COMMAND_SET_SMART_RELAY);
        SetSmartRelayRequest.BodyBean.ContentBean contentBean = new SetSmartRelayRequest.BodyBean.ContentBean();
        contentBean.setCode(relayId);
        contentBean.setStatus(relayStatus);
        bean.setContent(contentBean);
        setSmartRelayRequest.setBody(bean);
        return setSmartRelayRequest;
    }

    /**
     * 设置报警模式
     */
    static SetAlarmStatusRequest setSetAlarmStatusRequest(QvDevice device, int alarmOutStatus, String alarmOutIndex) {
        // alarmOutStatus fills mode, and the alarmOutIndex string fills the content's password
        // field.
        QvJsonHeader header = initHeader(device);
        SetAlarmStatusRequest setAlarmOutStatusRequest = new SetAlarmStatusRequest();
        setAlarmOutStatusRequest.setHeader(header);
        SetAlarmStatusRequest.BodyBean bean = new SetAlarmStatusRequest.BodyBean();
        bean.setCommand(COMMAND_SET_ALARM_STATUS);
        SetAlarmStatusRequest.BodyBean.ContentBean contentBean = new SetAlarmStatusRequest.BodyBean.ContentBean();
        contentBean.setMode(alarmOutStatus);
        contentBean.setPassword(alarmOutIndex);
        bean.setContent(contentBean);
        setAlarmOutStatusRequest.setBody(bean);
        return setAlarmOutStatusRequest;
    }

    /**
     * 设置红外灯
     */
    static SetDeviceInfraredLightRequest setInfraredLight(QvDevice device, int mode) {
        // Translates the numeric mode into the string value the content bean carries.
        QvJsonHeader header = initHeader(device);
        SetDeviceInfraredLightRequest remote = new SetDeviceInfraredLightRequest();
        remote.setHeader(header);
        SetDeviceInfraredLightRequest.BodyBean bean = new SetDeviceInfraredLightRequest.BodyBean();
        bean.setCommand(COMMAND_SET_INFRARED_LIGHT_MODE);
        SetDeviceInfraredLightRequest.BodyBean.ContentBean contentBean = new SetDeviceInfraredLightRequest.BodyBean.ContentBean();
        String modeStr;
        switch (mode) {
            // default shares the case 0 label, so 0 and any unknown value, such as 7 or -1, send
            // "on"; 1 sends "off" and 2 sends "auto".
            default:
            case 0:
                modeStr = "on";
                break;
            case 1:
                modeStr = "off";
                break;
            case 2:
                modeStr = "auto";
                break;
        }
        contentBean.setMode(modeStr);
        bean.setContent(contentBean);
        remote.setBody(bean);
        return remote;
    }

    /**
     * 获取设备PIR配置
     */
    static QvCommonJsonRequest getPIRConfig(QvDevice device) {
        // Read request with no content, built through getCommonRequest.
        return getCommonRequest(device, COMMAND_GET_PIR_CONFIG);
    }

    /**
     * 修改PIR配置
     */
    static SetDevicePIRConfigRequest setPIRConfigRequest(QvDevice device, QvDevicePIRConfigInfo qvPIRConfigInfo) {
        // Boolean settings become 1 or 0 flags, and sensitivity is copied without a range check.
        QvJsonHeader header = initHeader(device);
        SetDevicePIRConfigRequest setDevicePIRConfigRequest = new SetDevicePIRConfigRequest();
        setDevicePIRConfigRequest.setHeader(header);
        final SetDevicePIRConfigRequest.BodyBean bodyBean = new SetDevicePIRConfigRequest.BodyBean();
        final SetDevicePIRConfigRequest.BodyBean.ContentBean contentBean = new SetDevicePIRConfigRequest.BodyBean.ContentBean();
        contentBean.setEnabled(qvPIRConfigInfo.isEnable() ? 1 : 0);
        contentBean.setLinkRecord(qvPIRConfigInfo.isLinkRecord() ? 1 : 0);
        contentBean.setSensitivity(qvPIRConfigInfo.getSensitivity());
        // A null schedule list leaves the content's schedule unset instead of sending an empty
        // array; an empty list does send an empty array.
        if (qvPIRConfigInfo.getScheduleList() != null) {
            List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean> scheduleBeanList = new ArrayList<>();
            for (QvDevicePIRConfigInfo.Schedule schedule : qvPIRConfigInfo.getScheduleList()) {
                SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean scheduleBean = new SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean();
                // Weekday indexes run from 0 for Monday to 6 for Sunday.
                switch (schedule.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    // Any other index skips the entry through continue, so week 7 contributes
                    // nothing and the output can be shorter than the input.
                    default:
                        continue;
                }
                // Each day gets one time section, always labelled "time1", carrying the entry's
                // enabled flag, start and end.
                List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> timeBeanList = new ArrayList<>(1);
                SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean timeBean = new SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean();
                timeBean.setEnabled(schedule.isEnable() ? 1 : 0);
                timeBean.setSection("time1");
                timeBean.setStart(schedule.getStart());
                timeBean.setEnd(schedule.getEnd());
                timeBeanList.add(timeBean);
                scheduleBean.setTime(timeBeanList);
                scheduleBeanList.add(scheduleBean);
            }
            contentBean.setSchedule(scheduleBeanList);
        }

        bodyBean.setCommand(COMMAND_SET_PIR_CONFIG);
        bodyBean.setContent(contentBean);
        setDevicePIRConfigRequest.setBody(bodyBean);
        return setDevicePIRConfigRequest;
    }

    static CreateUnlockQrCodeInfoRequest setUnlockQrCodeInfoRequest(QvDevice device, String apartment, String house, QvDeviceCreateUnlockQrCodeInfo qvDeviceCreateUnlockQrCodeInfo) {
        // Assembles a QR-code unlock creation request: apartment and house, name, validity start
        // and end, an optional weekly schedule, the channel and lock tree, and the times and
        // use-count fields.
        QvJsonHeader header = initHeader(device);
        CreateUnlockQrCodeInfoRequest createUnlockQrCodeInfoRequest = new CreateUnlockQrCodeInfoRequest();
        createUnlockQrCodeInfoRequest.setHeader(header);
        CreateUnlockQrCodeInfoRequest.BodyBean bodyBean = new CreateUnlockQrCodeInfoRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_UNLOCK_QR_CODE_INFO);
        CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean contentBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean();
        contentBean.setApartment(apartment);
        contentBean.setHouse(house);
        contentBean.setName(qvDeviceCreateUnlockQrCodeInfo.getQrCodeName());
        contentBean.setStarttime(qvDeviceCreateUnlockQrCodeInfo.getStartTime());
        contentBean.setEndtime(qvDeviceCreateUnlockQrCodeInfo.getEndTime());

        // The schedule is optional; null leaves it unset, while an empty list sends an empty
        // array.
        if (qvDeviceCreateUnlockQrCodeInfo.getSchedule() != null) {
            List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean> scheduleBeanList = new ArrayList<>();
            for (QvDeviceQrCodeUnlockScheduleBean schedule : qvDeviceCreateUnlockQrCodeInfo.getSchedule()) {
                CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean scheduleBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean();
                // Same weekday mapping as setPIRConfigRequest: an out-of-range index drops the
                // whole day together with its time sections.
                switch (schedule.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    default:
                        continue;
                }
                // The initial capacity of 6 matches the six section labels but only sizes the
                // list; more than six time entries are still all added.
                List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> timeBeanList = new ArrayList<>(6);
                for (QvDeviceQrCodeUnlockScheduleBean.TimeBean qvDeviceUnlockTempPwdDeviceScheduleBean : schedule.getTime()) {
                    CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean.TimeBean timeBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean.TimeBean();
                    // Sections 1 to 6 become "time1" to "time6"; any other value leaves the
                    // section unset, yet the entry is still added with its enabled flag, start and
                    // end.
                    switch (qvDeviceUnlockTempPwdDeviceScheduleBean.getSection()) {
                        case 1:
                            timeBean.setSection("time1");
                            break;
                        case 2:
                            timeBean.setSection("time2");
                            break;
                        case 3:
                            timeBean.setSection("time3");
                            break;
                        case 4:
                            timeBean.setSection("time4");
                            break;
                        case 5:
                            timeBean.setSection("time5");
                            break;
                        case 6:
                            timeBean.setSection("time6");
                            break;
                        default:
                            break;
                    }
                    timeBean.setEnabled(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnabled() ? 1 : 0);
                    timeBean.setStart(qvDeviceUnlockTempPwdDeviceScheduleBean.getStart());
                    timeBean.setEnd(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnd());
                    timeBeanList.add(timeBean);
                }
                scheduleBean.setTime(timeBeanList);
                scheduleBeanList.add(scheduleBean);
            }
            contentBean.setSchedule(scheduleBeanList);
        }

        // Channels are iterated without a null check, so getChannelList and every channel's
        // getLockList must be non-null; empty lists yield empty arrays.
        List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean> channelsBeanList = new ArrayList<>();
        for (QvDeviceCreateUnlockQrCodeInfo.Channel channel : qvDeviceCreateUnlockQrCodeInfo.getChannelList()) {
            CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean channelsBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean();
            channelsBean.setNumber(channel.getChannelNum());
            channelsBean.setName(channel.getChannelName());
            List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean> locksBeanList = new ArrayList<>();
            for (QvDeviceCreateUnlockQrCodeInfo.Lock lock : channel.getLockList()) {
                CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean locksBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean();
                locksBean.setNumber(lock.getLockNum());
                locksBean.setName(lock.getName());
                locksBeanList.add(locksBean);
            }
            channelsBean.setLocks(locksBeanList);
            channelsBeanList.add(channelsBean);
        }
        contentBean.setChannels(channelsBeanList);
        // getTimes and getUseNum are copied into times and numbers as given.
        contentBean.setTimes(qvDeviceCreateUnlockQrCodeInfo.getTimes());
        contentBean.setNumbers(qvDeviceCreateUnlockQrCodeInfo.getUseNum());
        bodyBean.setContent(contentBean);
        createUnlockQrCodeInfoRequest.setBody(bodyBean);
        return createUnlockQrCodeInfoRequest;
    }

    static ModifyUnlockQrCodeNameRequest setModifyUnlockQrCodeNameRequest(QvDevice device, QvDeviceModifyUnlockQrCodeName modifyUnlockQrCodeName) {
        // The code is identified by the getQrCodeInfo string, sent as qrcode, alongside the new
        // name.
        QvJsonHeader header = initHeader(device);
        ModifyUnlockQrCodeNameRequest modifyUnlockQrCodeNameRequest = new ModifyUnlockQrCodeNameRequest();
        modifyUnlockQrCodeNameRequest.setHeader(header);
        ModifyUnlockQrCodeNameRequest.BodyBean bodyBean = new ModifyUnlockQrCodeNameRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_UNLOCK_QR_CODE_NAME);
        ModifyUnlockQrCodeNameRequest.BodyBean.ContentBean contentBean = new ModifyUnlockQrCodeNameRequest.BodyBean.ContentBean();
        contentBean.setQrcode(modifyUnlockQrCodeName.getQrCodeInfo());
        contentBean.setName(modifyUnlockQrCodeName.getName());
        bodyBean.setContent(contentBean);
        modifyUnlockQrCodeNameRequest.setBody(bodyBean);
        return modifyUnlockQrCodeNameRequest;
    }

    static DeleteUnlockQrCodesRequest setDeleteUnlockQrCodesRequest(QvDevice device, List<String> qrCodes) {
        // Every string becomes one entry in newqrcode, so several codes go in one request; an
        // empty list sends an empty array, and a null list throws in the loop.
        QvJsonHeader header = initHeader(device);
        DeleteUnlockQrCodesRequest deleteUnlockQrCodesRequest = new DeleteUnlockQrCodesRequest();
        deleteUnlockQrCodesRequest.setHeader(header);
        DeleteUnlockQrCodesRequest.BodyBean bodyBean = new DeleteUnlockQrCodesRequest.BodyBean();
        bodyBean.setCommand(COMMAND_DELETE_UNLOCK_QR_CODES);
        DeleteUnlockQrCodesRequest.BodyBean.ContentBean contentBean = new DeleteUnlockQrCodesRequest.BodyBean.ContentBean();
        List<DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean> qrcodesBeans = new ArrayList<>();
        for (String qrCode : qrCodes) {
            DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean qrcodesBean = new DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean();
            qrcodesBean.setNewqrcode(qrCode);
            qrcodesBeans.add(qrcodesBean);
        }
        contentBean.setQrcodes(qrcodesBeans);
        bodyBean.setContent(contentBean);
        deleteUnlockQrCodesRequest.setBody(bodyBean);
        return deleteUnlockQrCodesRequest;
    }

    /**
     * 生成人脸上传信息请求体
     */
    static QvBaseJsonRequest.BodyBean<CreateFaceUploadInfoContentReq> getCreateFaceUploadInfoContent(String command, String apartment, String house, QvDeviceCreateUnlockFaceInfo qvDeviceCreateUnlockFaceInfo) {
        // Returns only a body, with the command chosen by the caller, who adds the header. It has
        // no device parameter and encrypts nothing, unlike the prox-card and temp-password
        // builders.
        CreateFaceUploadInfoContentReq createFaceUploadInfoContent = new CreateFaceUploadInfoContentReq();
        createFaceUploadInfoContent.setApartment(apartment);
        createFaceUploadInfoContent.setHouse(house);
        // The face entry's name comes from its getQrCodeName value.
        createFaceUploadInfoContent.setName(qvDeviceCreateUnlockFaceInfo.getQrCodeName());
        createFaceUploadInfoContent.setStarttime(qvDeviceCreateUnlockFaceInfo.getStartTime());
        createFaceUploadInfoContent.setEndtime(qvDeviceCreateUnlockFaceInfo.getEndTime());
        List<CreateFaceUploadInfoContentReq.ChannelsBean> channelsBeanList = new ArrayList<>();
        // Channels here have no null or empty guard, so getChannelList and every getLockList must
        // be non-null; no schedule, times or use count are sent in this content.
        for (QvDeviceCreateUnlockFaceInfo.Channel channel : qvDeviceCreateUnlockFaceInfo.getChannelList()) {
            CreateFaceUploadInfoContentReq.ChannelsBean channelsBean = new CreateFaceUploadInfoContentReq.ChannelsBean();
            channelsBean.setNumber(channel.getChannelNum());
            channelsBean.setName(channel.getChannelName());
            List<CreateFaceUploadInfoContentReq.ChannelsBean.LocksBean> locksBeanList = new ArrayList<>();
            for (QvDeviceCreateUnlockFaceInfo.Lock lock : channel.getLockList()) {
                CreateFaceUploadInfoContentReq.ChannelsBean.LocksBean locksBean = new CreateFaceUploadInfoContentReq.ChannelsBean.LocksBean();
                locksBean.setNumber(lock.getLockNum());
                locksBean.setName(lock.getName());
                locksBeanList.add(locksBean);
            }
            channelsBean.setLocks(locksBeanList);
            channelsBeanList.add(channelsBean);
        }
        createFaceUploadInfoContent.setChannels(channelsBeanList);
        QvBaseJsonRequest.BodyBean<CreateFaceUploadInfoContentReq> bodyBean = new QvBaseJsonRequest.BodyBean<>();
        bodyBean.setContent(createFaceUploadInfoContent);
        bodyBean.setCommand(command);
        return bodyBean;
    }

    public static CreateProxCardUnlockContentReq createProxCardUnlockContent(QvDevice device, QvDeviceCreateProxCardUnlockInfo qvDeviceCreateProxCardUnlockInfo) {
        // Returns content only; a caller can wrap it with initRequest and a prox-card command to
        // get a full request.
        CreateProxCardUnlockContentReq createProxCardUnlockContent = new CreateProxCardUnlockContentReq();
        createProxCardUnlockContent.setName(qvDeviceCreateProxCardUnlockInfo.getName());
        createProxCardUnlockContent.setStarttime(qvDeviceCreateProxCardUnlockInfo.getStartTime());
        // The card number is the only field this method encrypts, through the manager's
        // jniAesEncrypt with this device; every other field is copied unchanged.
        createProxCardUnlockContent.setCardnum(HttpDeviceJsonManager.getInstance().jniAesEncrypt(device, qvDeviceCreateProxCardUnlockInfo.getCardNum()));
        createProxCardUnlockContent.setTimes(qvDeviceCreateProxCardUnlockInfo.getTimes());
        createProxCardUnlockContent.setNumbers(qvDeviceCreateProxCardUnlockInfo.getUseNum());
        createProxCardUnlockContent.setEndtime(qvDeviceCreateProxCardUnlockInfo.getEndTime());
        createProxCardUnlockContent.setType(qvDeviceCreateProxCardUnlockInfo.getType());
        // The schedule is optional: null leaves it unset, and an empty list sends an empty array.
        if (qvDeviceCreateProxCardUnlockInfo.getSchedule() != null) {
            List<CreateProxCardUnlockContentReq.ScheduleBean> scheduleBeanList = new ArrayList<>();
            for (QvDeviceQrCodeUnlockScheduleBean schedule : qvDeviceCreateProxCardUnlockInfo.getSchedule()) {
                CreateProxCardUnlockContentReq.ScheduleBean scheduleBean = new CreateProxCardUnlockContentReq.ScheduleBean();
                // Same weekday rule as the other builders: 0 is Monday through 6 for Sunday, and
                // any other value skips the day entirely.
                switch (schedule.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    default:
                        continue;
                }
                List<CreateProxCardUnlockContentReq.ScheduleBean.TimeBean> timeBeanList = new ArrayList<>(6);
                for (QvDeviceQrCodeUnlockScheduleBean.TimeBean qvDeviceUnlockTempPwdDeviceScheduleBean : schedule.getTime()) {
                    CreateProxCardUnlockContentReq.ScheduleBean.TimeBean timeBean = new CreateProxCardUnlockContentReq.ScheduleBean.TimeBean();
                    // Sections outside 1 to 6 get no label but still add their enabled flag and
                    // times.
                    switch (qvDeviceUnlockTempPwdDeviceScheduleBean.getSection()) {
                        case 1:
                            timeBean.setSection("time1");
                            break;
                        case 2:
                            timeBean.setSection("time2");
                            break;
                        case 3:
                            timeBean.setSection("time3");
                            break;
                        case 4:
                            timeBean.setSection("time4");
                            break;
                        case 5:
                            timeBean.setSection("time5");
                            break;
                        case 6:
                            timeBean.setSection("time6");
                            break;
                        default:
                            break;
                    }
                    timeBean.setEnabled(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnabled() ? 1 : 0);
                    timeBean.setStart(qvDeviceUnlockTempPwdDeviceScheduleBean.getStart());
                    timeBean.setEnd(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnd());
                    timeBeanList.add(timeBean);
                }
                scheduleBean.setTime(timeBeanList);
                scheduleBeanList.add(scheduleBean);
            }
            createProxCardUnlockContent.setSchedule(scheduleBeanList);
        }
        // Channels are set only when the list is non-null and non-empty; otherwise the channels
        // field is never assigned, which is not the same as sending an empty array.
        if (qvDeviceCreateProxCardUnlockInfo.getChannelList() != null && !qvDeviceCreateProxCardUnlockInfo.getChannelList().isEmpty()) {
            List<CreateProxCardUnlockContentReq.ChannelsBean> channelsBeanList = new ArrayList<>();
            for (QvDeviceCreateProxCardUnlockInfo.Channel channel : qvDeviceCreateProxCardUnlockInfo.getChannelList()) {
                CreateProxCardUnlockContentReq.ChannelsBean channelsBean = new CreateProxCardUnlockContentReq.ChannelsBean();
                channelsBean.setNumber(channel.getChannelNum());
                channelsBean.setName(channel.getChannelName());
                List<CreateProxCardUnlockContentReq.ChannelsBean.LocksBean> locksBeanList = new ArrayList<>();
                for (QvDeviceCreateProxCardUnlockInfo.Lock lock : channel.getLockList()) {
                    CreateProxCardUnlockContentReq.ChannelsBean.LocksBean locksBean = new CreateProxCardUnlockContentReq.ChannelsBean.LocksBean();
                    locksBean.setNumber(lock.getLockNum());
                    locksBean.setName(lock.getName());
                    locksBeanList.add(locksBean);
                }
                channelsBean.setLocks(locksBeanList);
                channelsBeanList.add(channelsBean);
            }
            createProxCardUnlockContent.setChannels(channelsBeanList);
        }
        return createProxCardUnlockContent;
    }

    public static CreateTempPwdUnlockContentReq createTempPwdUnlockContent(QvDevice device,QvDeviceCreateTempPwdUnlockInfo qvDeviceCreateTempPwdUnlockInfo) {
        // Follows createProxCardUnlockContent's layout, with a password in place of the card
        // number, a holdOpen value added and no type field.
        CreateTempPwdUnlockContentReq createTempPwdUnlockContent = new CreateTempPwdUnlockContentReq();
        createTempPwdUnlockContent.setName(qvDeviceCreateTempPwdUnlockInfo.getName());
        createTempPwdUnlockContent.setHoldOpen(qvDeviceCreateTempPwdUnlockInfo.getHoldOpen());
        createTempPwdUnlockContent.setStarttime(qvDeviceCreateTempPwdUnlockInfo.getStartTime());
        // The password passes through jniAesEncrypt with the device before it is stored; the other
        // fields are copied unchanged.
        createTempPwdUnlockContent.setPwd(HttpDeviceJsonManager.getInstance().jniAesEncrypt(device, qvDeviceCreateTempPwdUnlockInfo.getPwd()));
        createTempPwdUnlockContent.setTimes(qvDeviceCreateTempPwdUnlockInfo.getTimes());
        createTempPwdUnlockContent.setNumbers(qvDeviceCreateTempPwdUnlockInfo.getUseNum());
        createTempPwdUnlockContent.setEndtime(qvDeviceCreateTempPwdUnlockInfo.getEndTime());
        // The schedule is optional here too: null leaves it unset, and each day and section
        // follows the same index rules as the other unlock builders.
        if (qvDeviceCreateTempPwdUnlockInfo.getSchedule() != null) {
            List<CreateTempPwdUnlockContentReq.ScheduleBean> scheduleBeanList = new ArrayList<>();
            for (QvDeviceQrCodeUnlockScheduleBean schedule : qvDeviceCreateTempPwdUnlockInfo.getSchedule()) {
                CreateTempPwdUnlockContentReq.ScheduleBean scheduleBean = new CreateTempPwdUnlockContentReq.ScheduleBean();
                switch (schedule.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    default:
                        continue;
                }
                List<CreateTempPwdUnlockContentReq.ScheduleBean.TimeBean> timeBeanList = new ArrayList<>(6);
                for (QvDeviceQrCodeUnlockScheduleBean.TimeBean qvDeviceUnlockTempPwdDeviceScheduleBean : schedule.getTime()) {
                    CreateTempPwdUnlockContentReq.ScheduleBean.TimeBean timeBean = new CreateTempPwdUnlockContentReq.ScheduleBean.TimeBean();
                    switch (qvDeviceUnlockTempPwdDeviceScheduleBean.getSection()) {
                        case 1:
                            timeBean.setSection("time1");
                            break;
                        case 2:
                            timeBean.setSection("time2");
                            break;
                        case 3:
                            timeBean.setSection("time3");
                            break;
                        case 4:
                            timeBean.setSection("time4");
                            break;
                        case 5:
                            timeBean.setSection("time5");
                            break;
                        case 6:
                            timeBean.setSection("time6");
                            break;
                        default:
                            break;
                    }
                    timeBean.setEnabled(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnabled() ? 1 : 0);
                    timeBean.setStart(qvDeviceUnlockTempPwdDeviceScheduleBean.getStart());
                    timeBean.setEnd(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnd());
                    timeBeanList.add(timeBean);
                }
                scheduleBean.setTime(timeBeanList);
                scheduleBeanList.add(scheduleBean);
            }
            createTempPwdUnlockContent.setSchedule(scheduleBeanList);
        }
        // Same channel guard as the prox-card builder, written as size() != 0: null or empty
        // leaves channels unset.
        if (qvDeviceCreateTempPwdUnlockInfo.getChannelList() != null && qvDeviceCreateTempPwdUnlockInfo.getChannelList().size() != 0) {
            List<CreateTempPwdUnlockContentReq.ChannelsBean> channelsBeanList = new ArrayList<>();
            for (QvDeviceCreateTempPwdUnlockInfo.Channel channel : qvDeviceCreateTempPwdUnlockInfo.getChannelList()) {
                CreateTempPwdUnlockContentReq.ChannelsBean channelsBean = new CreateTempPwdUnlockContentReq.ChannelsBean();
                channelsBean.setNumber(channel.getChannelNum());
                channelsBean.setName(channel.getChannelName());
                List<CreateTempPwdUnlockContentReq.ChannelsBean.LocksBean> locksBeanList = new ArrayList<>();
                for (QvDeviceCreateTempPwdUnlockInfo.Lock lock : channel.getLockList()) {
                    CreateTempPwdUnlockContentReq.ChannelsBean.LocksBean locksBean = new CreateTempPwdUnlockContentReq.ChannelsBean.LocksBean();
                    locksBean.setNumber(lock.getLockNum());
                    locksBean.setName(lock.getName());
                    locksBeanList.add(locksBean);
                }
                channelsBean.setLocks(locksBeanList);
                channelsBeanList.add(channelsBean);
            }
            createTempPwdUnlockContent.setChannels(channelsBeanList);
        }
        return createTempPwdUnlockContent;
    }

    public static SetDeviceAutoUnlockContentReq setDeviceAutoUnlockContent(QvDeviceAutoUnlockSettingInfo autoUnlockSettingInfo) {
        // Builds auto-unlock content with no device or header; the caller wraps it for sending.
        SetDeviceAutoUnlockContentReq setDeviceAutoUnlockContentReq = new SetDeviceAutoUnlockContentReq();
        // The top-level channel and lock are always copied, while apply entries, each a channel
        // and lock pair, are added only when the apply list is non-null and non-empty.
        setDeviceAutoUnlockContentReq.setChannel(autoUnlockSettingInfo.getChannel());
        setDeviceAutoUnlockContentReq.setLock(autoUnlockSettingInfo.getLock());
        if (autoUnlockSettingInfo.getApply() != null && !autoUnlockSettingInfo.getApply().isEmpty()) {
            List<SetDeviceAutoUnlockContentReq.Apply> applyList = new ArrayList<>();
            for (QvDeviceAutoUnlockSettingInfo.Apply apply : autoUnlockSettingInfo.getApply()) {
                SetDeviceAutoUnlockContentReq.Apply applyEntity = new SetDeviceAutoUnlockContentReq.Apply();
                applyEntity.setChannel(apply.getChannel());
                applyEntity.setLock(apply.getLock());
                applyList.add(applyEntity);
            }
            setDeviceAutoUnlockContentReq.setApply(applyList);
        }

        // The schedule has no null guard, so getSchedule must be non-null; an empty list still
        // sends an empty schedule array.
        List<SetDeviceAutoUnlockContentReq.ScheduleBean> scheduleList = new ArrayList<>();
        for (QvDeviceAutoUnlockScheduleBean schedule : autoUnlockSettingInfo.getSchedule()) {
            SetDeviceAutoUnlockContentReq.ScheduleBean scheduleBean = new SetDeviceAutoUnlockContentReq.ScheduleBean();
            // Weekday 0 is Monday through 6 for Sunday, and any other value skips the whole day,
            // including its mode.
            switch (schedule.getWeek()) {
                case 0:
                    scheduleBean.setWeek("monday");
                    break;
                case 1:
                    scheduleBean.setWeek("tuesday");
                    break;
                case 2:
                    scheduleBean.setWeek("wednesday");
                    break;
                case 3:
                    scheduleBean.setWeek("thursday");
                    break;
                case 4:
                    scheduleBean.setWeek("friday");
                    break;
                case 5:
                    scheduleBean.setWeek("saturday");
                    break;
                case 6:
                    scheduleBean.setWeek("sunday");
                    break;
                default:
                    continue;
            }
            // Each accepted day carries its own mode from the source schedule, set only after the
            // weekday check passes.
            scheduleBean.setMode(schedule.getMode());
            List<SetDeviceAutoUnlockContentReq.ScheduleBean.TimeBean> timeBeanList = new ArrayList<>(6);
            for (QvDeviceAutoUnlockScheduleBean.TimeBean qvDeviceUnlockTempPwdDeviceScheduleBean : schedule.getTime()) {
                SetDeviceAutoUnlockContentReq.ScheduleBean.TimeBean timeBean = new SetDeviceAutoUnlockContentReq.ScheduleBean.TimeBean();
                // Sections 1 to 6 become "time1" to "time6", and other values leave the label
                // unset while still adding the entry.
                switch (qvDeviceUnlockTempPwdDeviceScheduleBean.getSection()) {
                    case 1:
                        timeBean.setSection("time1");
                        break;
                    case 2:
                        timeBean.setSection("time2");
                        break;
                    case 3:
                        timeBean.setSection("time3");
                        break;
                    case 4:
                        timeBean.setSection("time4");
                        break;
                    case 5:
                        timeBean.setSection("time5");
                        break;
                    case 6:
                        timeBean.setSection("time6");
                        break;
                    default:
                        break;
                }
                timeBean.setEnabled(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnabled() ? 1 : 0);
                timeBean.setStart(qvDeviceUnlockTempPwdDeviceScheduleBean.getStart());
                timeBean.setEnd(qvDeviceUnlockTempPwdDeviceScheduleBean.getEnd());
                timeBeanList.add(timeBean);
            }
            scheduleBean.setTime(timeBeanList);
            scheduleList.add(scheduleBean);
        }
        // The schedule field is always set here, even when empty, unlike the optional schedules in
        // the other unlock builders.
        setDeviceAutoUnlockContentReq.setSchedule(scheduleList);
        return setDeviceAutoUnlockContentReq;
    }
}
