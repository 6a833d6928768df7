/*
 * Holds a device capability bitmap that arrives as a Base64 string and answers yes/no questions
 * about single features. setData, which the constructor also runs, decodes the string and keeps
 * its first two bytes as command and length. It then copies up to 21 further bytes into result,
 * and each TYPE_ constant is a bit position within that array. getSupportStatus and the is…
 * helpers read bits, while setSupportStatus changes them in memory only. updateData must run
 * afterwards to rebuild the Base64 text that getData returns, and getCloudStorageId reads two bits
 * of byte 6 as one combined code.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The TYPE_ constants are bit positions within result, not sequential codes: position p lives in
 * result[p / 8] at bit p % 8, so 23 maps to result[2], bit 7. The values have gaps and the later
 * ones are not declared in numeric order; the highest, 162, falls in result[20], the last byte of
 * the 21-byte array.
 */
public class QvDeviceAbility implements Serializable {
    public static final int TYPE_VIDEO_IN = 0; // 视频输入
    public static final int TYPE_AUDIO_OUT = 1; // 音频输出
    public static final int TYPE_AUDIO_IN = 2; // 音频输入
    public static final int TYPE_PTZ = 3; // 云台
    public static final int TYPE_CLOUD_STORGE = 4; // 云存储
    public static final int TYPE_TF_CARD = 5; // sd存储
    public static final int TYPE_WIFI = 6; // wifi配置
    public static final int TYPE_LAN = 7; // 有线配置
    public static final int TYPE_MOTION = 8; // 移动侦测
    public static final int TYPE_PICTURE = 9; // 图片设定
    public static final int TYPE_RECORD = 10; // 录像设定
    public static final int TYPE_AUTH_CODE_LENGTH = 11; // 授权码长度
    public static final int TYPE_SHARE_PERMISSION = 12; // 分享范围
    public static final int TYPE_RECORD_SCHEDULE = 13; // 录像计划
    public static final int TYPE_MOTION_SENSITIVITY = 14; // 移动侦测灵敏度
    public static final int TYPE_SUMMER_TIME = 15; // 是否支持夏令时
    public static final int TYPE_UNLOCK = 16; // 是否支持开门
    public static final int TYPE_FPS_MODIFY = 17; // 传输流支持修改帧率
    public static final int TYPE_HANG_UP = 18; // 是否支持抓拍挂断事件
    public static final int TYPE_MULTI_CHANNEL = 19; // 是否多通道
    public static final int TYPE_TWO_WAY_TALK = 20; // 双向语音对讲
    public static final int TYPE_CALL = 21; // 是否显示主动呼叫按钮
    public static final int TYPE_STATIC_IP_CONFIG = 22; // 静态ip配置
    public static final int TYPE_DIRECT_CONNECT = 23; // 是否单播
    public static final int TYPE_ENCRYPY_SHA256 = 24;             // SHA256加密登录
    public static final int TYPE_VIDEO_ROTATE = 25;             // 视频是否旋转
    public static final int TYPE_FISH_EYE = 26;                   // 是否支持鱼眼
    public static final int TYPE_NO_LOGIN_SHARE = 27;            // 是否支持免登录分享
    /**
     * A separate bit position from TYPE_MOTION (8), even though both carry the same label.
     */
    public static final int TYPE_MOVE_DETECTION = 28;            // 移动侦测
    public static final int TYPE_PRESET = 29;            // 预置点
    public static final int TYPE_CRY_DETECTION = 30;          // 哭声检测
    public static final int TYPE_HUMAN_DETECTION = 31;           // 人体侦测
    public static final int TYPE_FACE_COMPARE = 32;           // 人脸对比
    public static final int TYPE_SMART_LIGHT = 33;          // 智能照明
    public static final int TYPE_ZONE_ALARM = 34;          // 区域报警
    public static final int TYPE_HUMAN_TRACE = 35;          // 人体跟踪
    public static final int TYPE_LED_LIGHT = 36;          // 防误点灯
    public static final int TYPE_ZERO_CHANNEL = 37;          // 零通道
    public static final int TYPE_ALARM_IN = 38;          // 报警输入
    public static final int TYPE_ALARM_OUT = 39;          // 报警输出
    public static final int TYPE_SINGLE_STREAM_RECORD = 40;          // 设备端是否支持单码流录像
    public static final int TYPE_PLAYBACK_SPEED = 41;          // 回放速度
    public static final int TYPE_PLAYBACK_SKIP = 42;          // 回放跳转
    public static final int TYPE_PLAYBACKWARD = 43;          // 回放是否支持前后移
    public static final int TYPE_REQUEST_AGC = 44;          //是否支持自动增益
    public static final int TYPE_WIFI_INFO = 45; // 双币设备扫描子设备信息
    public static final int TYPE_INDOOR_TALK = 46; // 是否支持内对讲
    public static final int TYPE_ATTACHMENT = 47; // 是否支持子设备信息
    public static final int TYPE_TAMPER_ALARM = 48; // 防拆报警
    public static final int TYPE_CLOUD_STORAGE_EVENT = 51;   // 新云存储事件录像
    public static final int TYPE_CLOUD_STORAGE_CONTINUOUS_RECORDING = 52;   // 新云存储连续录像
    public static final int TYPE_ALEXA = 56;   // alexa
    public static final int TYPE_KVS_WEB_RTC = 57;   // kvswebrtc
    public static final int TYPE_QV_WEB_RTC = 58;   // qvwebrtc
    public static final int TYPE_GOOGLE_HOME = 60;   // google home
    public static final int TYPE_KVS_HLS = 61;   // KVS HLS
    public static final int TYPE_QV_HLS = 62;   // QV HLS
    public static final int TYPE_LOCAL_SDK = 63;   // 使用通道透传进行对讲
    public static final int TYPE_SUPPORT_BATTERY = 64;   // 是否支持电池状态
    public static final int TYPE_SUPPORT_PIR = 65;   // 是否支持pir设置
    public static final int TYPE_SUPPORT_QR_CODE_UNLOCK = 66;   // 是否支持二维码开门
    public static final int TYPE_INFRARED_LIGHT = 67;   // 是否支持开启红外灯
    public static final int TYPE_CGI_ENCRYPT_AES = 69;    // CGI AES加密
    public static final int TYPE_ALEXA_SUB_STREAM = 70;    // ALEXA是否支持子码流
    public static final int TYPE_ONLY_ALARM_RECORD = 71;   // NVR设备是否只有报警录像
    public static final int TYPE_HTTP_ENABLE = 72;   // 是否使能http协议
    public static final int TYPE_COORDINATE = 73;   // 是否支持坐标设置
    public static final int TYPE_GUARD = 74;   // 是否需要SDK上报防护状态
    public static final int TYPE_HORIZONTAL_PTZ = 75;   // 是否支持水平全方位
    public static final int TYPE_SUPPORT_CALL_HOLD = 76;   // 是否支持通话暂停
    public static final int TYPE_SUPPORT_MODIFY_ATTACHMENT_NAME = 77;   //是否支持修改子设备名称
    public static final int TYPE_NOT_SUPPORT_SYNC_TIME = 78;    // 是否同步时区
    public static final int TYPE_SUPPORT_ALERT_MODE = 79;    // 是否显示音、灯、并且激活警报需要的配置
    public static final int TYPE_NOT_SUPPORT_AF = 80;    // 是否支持隐藏AF按钮
    public static final int TYPE_SUPPORT_NEW_ALARM_SETTING = 81;    // 门铃是否支持新版警报开关
    public static final int TYPE_SOUND_MESSAGE = 82; //是否支持调用停车场rtsp音频
    public static final int TYPE_RECORD_DOWNLOAD = 83;  //进回放是否需要单次点击下载并且展示视频进度
    public static final int TYPE_PREVIEW_NEW_SHAKE = 84;    // 预览取消P帧
    public static final int TYPE_MQTT_ALARM_REPORT = 85;    // 是否Mqtt上报警报事件
    public static final int TYPE_MQTT_CONTROL = 86;    // 是否Mqtt控制设备
    public static final int TYPE_ALEXA_THIRD_STREAM = 87;  // ALEXA是否支持第三路子码流
    public static final int TYPE_SUB_DEVICE_SHARE = 88;   // 是否支持多路子设备分享
    public static final int TYPE_PLAY_BACK_RATE_SWITCH = 89;  // 是否支持双速率开关
    public static final int TYPE_LOW_POWER = 90;  // 是否支持低功耗
    public static final int TYPE_RECORD_MEANWHILE_SEARCH = 91;  // 报警录像是否支持同时查询
    public static final int TYPE_ALEXA_STREAM_TYPE_CONTROL = 92;   // 是否支持控制预览流
    public static final int TYPE_NO_SUPPORT_CHANNEL_TALK = 93;   // 是否不支持通道对讲
    public static final int TYPE_SUPPORT_DEVICE_RESET_ALARM = 94;   // 设备是否支持复位
    public static final int TYPE_SUPPORT_RH_WEBRTC_MULTIPLE_CHANNEL = 95; // RH WEBRTC是否支持多通道
    public static final int TYPE_SMD_CAR_ALARM = 96;   // 是否支持SMD人形和车形警报
    public static final int TYPE_SMD_HUMANOID_ALARM = 97;   // 是否支持SMD人形警报
    public static final int TYPE_ONLY_SUPPORT_QR_CODE_UNLOCK = 98;   // 是否只支持二维码开锁
    public static final int TYPE_SUPPORT_DEVICE_SHADOW_REPORT = 99;   // 获取设备影子属性
    public static final int TYPE_UNLOCK_ALARM = 100;   //Imuch设备的unlocksetting符合IOT设置
    public static final int TYPE_F1_ALARM = 101;   //F1系列设置界面走IOT通道
    public static final int TYPE_TOKEN_UNLOCK = 102;    // 是否支持单次开锁
    public static final int TYPE_THIRD_PARTY_PUSH = 103;    // 是否支持厂商推送Jpush或QvuiiPush
    public static final int TYPE_SUPPORT_FACE_DETECTION_ALARM = 104;    // 是否支持人脸微光报警
    public static final int TYPE_SUPPORT_SOUNDANDLIGHT_CONTROL = 105;    // 是否支持灯声报警
    public static final int TYPE_SUPPORT_ALARM_VOICE_UPDATE_CONTROL = 106;    // 是否支持警报音频地址升级
    public static final int TYPE_SUPPORT_LIGHT_SETTING = 107;    // 是否支持灯光设置
    public static final int TYPE_SUPPORT_ADD_CHANNEL = 108;    // 是否支持设备端添加通道
    public static final int TYPE_SUPPORT_APP_UNBING_ACCOUNT = 109;    // 是否支持接收app解绑回复
    public static final int TYPE_SUPPORT_APP_SHARE_ACCESS = 110;    // 是否支持接收app分享参数的接收
    public static final int TYPE_NOT_SUPPORT_VIDEO_FLIP = 111;    // 是否不支持默认镜像翻转
    public static final int TYPE_SUPPORT_ENTRANCE_SERVER = 112;    // 是否支持区域服务器
    public static final int TYPE_SUPPORT_PRIVATE_PWD_UNLOCK_SET = 113;    // 是否支持私密模式下的密码设置界面
    public static final int TYPE_SUPPORT_FACE_UNLOCK_SET = 114;    // 是否支持私人机型的人脸设置
    public static final int TYPE_SUPPORT_TEMP_UNLOCK_PWD_SET = 115;    // 是否支持临时密码设置（管理员权限）
    public static final int TYPE_SUPPORT_RFID_MANAGE = 116;    // 是否支持RFID管理
    public static final int TYPE_SUPPORT_QR_CODE_UNLOCK_TIME_SETTING = 117;    // 是否支持二维码开门时间
    public static final int TYPE_SUPPORT_UPLOAD_CUSTOM_RINGTONE = 118;    // 是否支持上传自定义铃声
    public static final int TYPE_SUPPORT_CALL_TIME_SETTING = 119;    // 是否支持呼叫方式以及时间设置
    public static final int TYPE_SUPPORT_AUTO_UNLOCK = 120;    // 是否支持自动开锁
    public static final int TYPE_SUPPORT_SIP_PARAM_SETTING = 121;    // 是否支持SIP参数设置
    public static final int TYPE_SUPPORT_TAMP_ENABLE_SETTING = 122;    // 是否支持防拆使能设置
    public static final int TYPE_SUPPORT_HOLD_OPEN_UNLOCK = 123;    //是否支持静音开锁
    public static final int TYPE_SUPPORT_HTTP_AUTHEN = 124;    // 是否支持HTTP认证
    public static final int TYPE_SUPPORT_SESSION_ID = 125;   // 是否支持会话ID
    public static final int TYPE_SUPPORT_ALARM_IMAGE_BASE64 = 126;   // 是否支持Base64图片
    public static final int TYPE_SUPPORT_TIP_MESSAGE_SETTING = 127;   // 是否支持设置图片警告语
    public static final int TYPE_SUPPORT_SET_MANUAL_ALARM_AUDIO = 128;   // 是否支持手动触发警报
    public static final int TYPE_SUPPORT_SET_ONVIF_PWD = 129; // 是否支持修改Onvif密码
    public static final int TYPE_SUPPORT_TELEGRAM_ALARM_SETTING = 130; // 是否支持Telegram告警信息
    public static final int TYPE_SUPPORT_NEW_ALARM_OUT = 131; // 是否支持新告警输出
    public static final int TYPE_SUPPORT_DATA_RATE = 68;  // 是否支持直播流修改码率
    public static final int TYPE_SUPPORT_CLOUD_DOORBELL_ELEVATOR = 154; // 是否支持V7 clouldoor2 设备端
    public static final int TYPE_SUPPORT_FINGER_PRINT_MANAGE = 142; // 是否支持指纹管理
    public static final int TYPE_SUPPORT_NAMEPLATE_MANAGE = 143; // 是否支持铭牌管理
    public static final int TYPE_SUPPORT_PROX_CARD = 144; // 是否支持Prox Card类型读卡器
    public static final int TYPE_SUPPORT_IOT_PtzReSet = 145;  // 是否支持IOTPtz轴承重置
    public static final int TYPE_SUPPORT_DTMF = 146;  // 是否支持DTMF方式开锁
    public static final int TYPE_HIGH_CHANNEL_DEVICE = 147; // 是否支持需要响应高码率流的设备
    public static final int TYPE_SUPPORT_IOT_CALL = 139; // 是否是IOT对接公有云对讲方式
    public static final int TYPE_NOT_SUPPORT_PLAYBACK_SEEK = 148;  // 回放是否不支持进度跳转
    public static final int TYPE_SUPPORT_PRIVACY_MODE = 138; // IOT是否支持隐私模式
    /**
     * Bit 137, distinct from TYPE_SUPPORT_NEW_ALARM_SETTING (81), even though both carry the same
     * label.
     */
    public static final int TYPE_SUPPORT_I_ALARM_SETTING = 137; // 门铃是否支持新版警报开关
    public static final int TYPE_SUPPORT_UNLOCK_FAIL_ALARM = 135; // 是否支持开锁失败警报事件
    public static final int TYPE_SUPPORT_TEMP_PWD_UNLOCK_TIME_SETTING = 136; // 是否支持临时密码设置开锁时间
    public static final int TYPE_IS_TUREN_DEVICE = 161; // 是否是turen设备进行了app层面的适配
    public static final int TYPE_SUPPORT_BLUETOOTH_UNLOCK = 159; // 是否支持蓝牙连接开锁
    public static final int TYPE_NOT_SUPPORT_PREVIEW = 160; // 是否不支持预览操作
    public static final int TYPE_SUPPORT_ADD_ONVIF_DEVICE = 162; // 是否支持添加onvif设备
    public static final int TYPE_SUPPORT_RECORD_NO_AUDIO = 156; // 录像是否需要关闭音频
    public static final int TYPE_SUPPORT_RESET_UNLOCK_PASSWORD = 158; // 是否支持重置开门密码
    /**
     * Used only in the log line of showInfo; stays null when the constructor receives empty data,
     * because it returns before assigning it.
     */
    private String uid;
    /**
     * The Base64 text last passed to setData or produced by updateData; bit changes made through
     * setSupportStatus do not show up here until updateData runs.
     */
    private String data;
    /**
     * First decoded byte; not interpreted here, but written back unchanged by updateData.
     */
    private byte command;
    /**
     * Second decoded byte, copied back verbatim by updateData rather than recomputed from result,
     * so it stays whatever the decoded payload held.
     */
    public byte length;
    // 数据 3 - 23
    public byte[] result = new byte[21];

    /**
     * With null or empty data nothing is assigned, which leaves every capability bit false and
     * getData returning null.
     */
    public QvDeviceAbility(String uid, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        this.uid = uid;
        setData(data);
    }

    /**
     * Payloads of four bytes or fewer, or a null array from a failed decode, are rejected and
     * leave command, length and result untouched. Otherwise bytes 0 and 1 go to command and
     * length, and bytes from index 2 onward fill result up to its 21 slots, dropping any extra. A
     * shorter payload overwrites only the leading slots, so bytes from an earlier setData call
     * survive beyond it. Example: a 10-byte payload fills result[0..7] and leaves result[8..20] as
     * they were.
     */
    private void initData(String uid, byte[] values) {
        if (values == null || values.length <= 4) {
            LogUtil.e("format error");
            return;
        }
        try {
            command = values[0];
            length = values[1];
            for (int i = 0; i < (values.length - 2); i++) {
                // Stops after 21 copied bytes, so a payload longer than 23 bytes cannot run past
                // the end of result.
                if (i >= result.length) {
                    break;
                }
                result[i] = values[i + 2];
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Only the exact value 1 counts as set; any other element value, including other non-zero
     * ones, counts as disabled.
     */
    private boolean isEnable(byte data) {
        boolean enable = false;
        if (data == (byte) 0x01) {
            enable = true;
        }
        return enable;
    }

    /**
     * Combines elements 1 and 2 of the array DataUtil.getBooleanArray produces for result[6] into
     * a code from 0 to 3. Neither element gives 0, element 1 alone gives 1, element 2 alone gives
     * 2, and both give 3. The four branches cover every combination, so the initial 0 is only a
     * default.
     */
    public int getCloudStorageId() {
        int cloudStorageId = 0;
        // 第6字节是针对云存储相关的
        byte data6 = result[6];
        byte[] data6Array = DataUtil.getBooleanArray(data6);
        if (!isEnable(data6Array[1]) && !isEnable(data6Array[2])) {
            cloudStorageId = 0;
        } else if (isEnable(data6Array[1]) && !isEnable(data6Array[2])) {
            cloudStorageId = 1;
        } else if (!isEnable(data6Array[1]) && isEnable(data6Array[2])) {
            cloudStorageId = 2;
        } else if (isEnable(data6Array[1]) && isEnable(data6Array[2])) {
            // 都支持
            cloudStorageId = 3;
        }
        return cloudStorageId;
    }

    public String getData() {
        return data;
    }

    /**
     * Splits the bit position into a byte index and a bit offset, so 147 gives result[18], bit 3.
     * DataUtil.getByteState decides which physical bit that offset names. Positions of 168 and
     * above, or negative ones, index outside the 21-byte array and throw, since nothing here
     * catches the error.
     */
    public boolean getSupportStatus(int index) {
        int i = index / 8;
        int j = index % 8;
        return DataUtil.getByteState(result[i], j);
    }

    public boolean isHighChannelDevice() {
        return getSupportStatus(TYPE_HIGH_CHANNEL_DEVICE);
    }

    /**
     * True when bit 72 (result[9], bit 0) is clear; a set bit gives false.
     */
    public boolean isOpenHttpsEnable() {
        return !getSupportStatus(TYPE_HTTP_ENABLE);
    }

    public boolean isSupportAttachmentInfo() {
        return getSupportStatus(TYPE_ATTACHMENT);
    }

    /**
     * Any non-zero code from getCloudStorageId counts, so either of the two bits in result[6] is
     * enough.
     */
    public boolean isSupportCloudStorage() {
        return getCloudStorageId() != 0;
    }

    public boolean isSupportDataRate() {
        return getSupportStatus(TYPE_FPS_MODIFY) == getSupportStatus(TYPE_SUPPORT_DATA_RATE);
    }

    public boolean isSupportDeviceHttpAuth() {
        return getSupportStatus(TYPE_SUPPORT_HTTP_AUTHEN);
    }

    public boolean isSupportDeviceShadow() {
        return getSupportStatus(TYPE_SUPPORT_DEVICE_SHADOW_REPORT);
    }

    public boolean isSupportNewAlarmOut() {
        return getSupportStatus(TYPE_SUPPORT_NEW_ALARM_OUT);
    }

    /**
     * Null or empty input is ignored and keeps the previous data and bits. A string that fails to
     * decode is still stored in data, while initData receives null and leaves result unchanged, so
     * getData and the bits can then disagree.
     */
    public void setData(String data) {
        if (!TextUtils.isEmpty(data)) {
            this.data = data;
            byte[] datar = null;
            try {
                datar = Base64.decode(data);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            initData(uid, datar);
        }
    }

    /**
     * Changes only the in-memory bit; call updateData afterwards so that getData returns the new
     * state. Unlike getSupportStatus, an out-of-range position here is caught and logged instead
     * of thrown.
     */
    public void setSupportStatus(int index, boolean status) {
        int i = index / 8;
        int j = index % 8;
        try {
            result[i] = DataUtil.setByteState(result[i], j, status);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Logs each of the 21 result bytes as its bit array, labelled 1 to 21, so label n corresponds
     * to result[n - 1].
     */
    public void showInfo() {
        LogUtil.i("Ability: " + uid + " 1: " + Arrays.toString(DataUtil.getBooleanArray(result[0])) + " 2: " + Arrays.toString(DataUtil.getBooleanArray(result[1])) +
            " 3: " + Arrays.toString(DataUtil.getBooleanArray(result[2])) + " 4: " + Arrays.toString(DataUtil.getBooleanArray(result[3])) +
            " 5: " + Arrays.toString(DataUtil.getBooleanArray(result[4])) + " 6: " + Arrays.toString(DataUtil.getBooleanArray(result[5])) +
            " 7: " + Arrays.toString(DataUtil.getBooleanArray(result[6])) + " 8: " + Arrays.toString(DataUtil.getBooleanArray(result[7])) +
            " 9: " + Arrays.toString(DataUtil.getBooleanArray(result[8])) + " 10: " + Arrays.toString(DataUtil.getBooleanArray(result[9])) +
            " 11: " + Arrays.toString(DataUtil.getBooleanArray(result[10])) + " 12: " + Arrays.toString(DataUtil.getBooleanArray(result[11])) +
            " 13: " + Arrays.toString(DataUtil.getBooleanArray(result[12])) + " 14: " + Arrays.toString(DataUtil.getBooleanArray(result[13])) +
            " 15: " + Arrays.toString(DataUtil.getBooleanArray(result[14])) + " 16: " + Arrays.toString(DataUtil.getBooleanArray(result[15])) +
            " 17: " + Arrays.toString(DataUtil.getBooleanArray(result[16])) + " 18: " + Arrays.toString(DataUtil.getBooleanArray(result[17])) +
            " 19: " + Arrays.toString(DataUtil.getBooleanArray(result[18])) + " 20: " + Arrays.toString(DataUtil.getBooleanArray(result[19])) +
            " 21: " + Arrays.toString(DataUtil.getBooleanArray(result[20])));
    }

    /**
     * Always builds a 23-byte buffer of command, length and all 21 result bytes, even when the
     * decoded payload was shorter, and replaces data with its Base64 form. Example: a decoded
     * 10-byte payload comes back as 23 bytes, with result[8..20] as they stood in memory.
     */
    public void updateData() {
        byte[] dest = new byte[result.length + 2];
        dest[0] = command;
        dest[1] = length;
        System.arraycopy(result, 0, dest, 2, result.length);
        data = Base64.encode(dest);
    }
}
