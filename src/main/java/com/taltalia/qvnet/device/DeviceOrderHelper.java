/*
 * Builds and parses the byte payloads for per-channel device orders, whose order codes are the
 * VIDEO_CHANNEL_ORDER_* constants. Send* methods pack their arguments into small fixed or
 * length-dependent arrays. Receive* methods check the reply's length, status byte and sometimes
 * its channel, then map the result to an int, boolean, Pair or QvResult. Replies share
 * conventions: a short reply or one for another channel gives -1, the smart light parsers return
 * -2 for null, and a status of 1 becomes -10. "High" variants carry the channel as two bytes
 * through DataUtil instead of one byte. The class holds no state, and every method is static and
 * independent of the others.
 */
package com.taltalia.qvnet.device;

import android.util.Pair;

import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeviceOrderHelper {
    /**
     * 切换码流失败码, 通道不存在
     */
    public static final int DEVICE_CHANNEL_SWITCH_FAIL_NOT_EXIST = 0;
    /**
     * 切换码流失败码, 忙(即已经切换为超清)
     */
    public static final int DEVICE_CHANNEL_SWITCH_FAIL_BUSY      = 1;
    /**
     * 切换码流失败码, 不在线
     */
    public static final int DEVICE_CHANNEL_SWITCH_FAIL_OFFLINE   = 2;

    /**
     * Equals the status byte value 1 that the smart light reply parsers turn into -10.
     */
    public static final int RET_CMD_NO_SUPPORT = 1;

    /**
     * Reason codes to compare with the value ReceiveHangUpData returns, which is the reply's first
     * byte unchanged.
     */
    public static final int DEVICE_HANG_UP_DISCONNECT                     = 0;
    public static final int DEVICE_HANG_UP_BUSY                           = 1;
    public static final int DEVICE_HANG_UP_OFFLINE                        = 2;
    public static final int DEVICE_HANG_UP_CONNECT_NUM_LIMIT              = 3;
    public static final int DEVICE_HANG_UP_STREAM                         = 4;
    public static final int DEVICE_HANG_UP_VIDEO_ENCODE                   = 5;
    public static final int DEVICE_HANG_UP_TIMEOUT                        = 6;
    public static final int DEVICE_HANG_UP_SHARE_PERMISSION               = 7;
    public static final int DEVICE_HANG_UP_SHARE_PERIOD                   = 8;
    public static final int DEVICE_HANG_UP_ZERO_CHANNEL                   = 9;
    public static final int DEVICE_HANG_UP_DEVICE_LOCK                    = 10;
    public static final int DEVICE_HANG_UP_VIDEO_OFF                      = 11;
    public static final int DEVICE_HANG_UP_IP_DEVICE_MORE_PREVIEW         = 12;
    public static final int DEVICE_HANG_UP_IP_DEVICE_PASSWORD_MODIFY      = 13;// 设备密码修改
    public static final int DEVICE_HANG_UP_IP_DEVICE_CHANNEL_PASSWORD_MODIFY = 14;
    public static final int DEVICE_HANG_UP_IP_DEVICE_PRIVACY_MODE         = 15;// 隐私模式

    public static final int VIDEO_CHANNEL_NO_OSD = 0x11;//无OSD

    private static final int TDK_UMSP_CHANNEL_TYPE_DIGITAL = 0;
    private static final int TDK_UMSP_CHANNEL_TYPE_ANALOG = 1;

    /**
     * 通道挂起
     */
    public static final int VIDEO_CHANNEL_ORDER_HANG_UP                    = 1;
    /**
     * 帧数获取
     */
    public static final int VIDEO_CHANNEL_ORDER_FPS_GET                    = 2;
    /**
     * 帧数设置
     */
    public static final int VIDEO_CHANNEL_ORDER_FPS_SET                    = 3;
    /**
     * 解锁
     */
    public static final int VIDEO_CHANNEL_ORDER_UNLOCK                     = 4;
    /**
     * 版本获取
     */
    public static final int VIDEO_CHANNEL_ORDER_VERSION_GET                = 5;
    /**
     * 通道号获取
     */
    public static final int VIDEO_CHANNEL_ORDER_CHANNELS_GET               = 6;
    /**
     * osd信息
     */
    public static final int VIDEO_CHANNEL_OSD_INFO                         = 7;
    /**
     * OSD时间戳
     */
    public static final int VIDEO_CHANNEL_OSD_TIMESTAMP                    = 8;
    /**
     * 通道切换码流:主码流/子码流
     */
    public static final int VIDEO_CHANNEL_SWITCH_CHANNEL                   = 9;
    /**
     * 录像状态获取
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_RECORD_STATE           = 10;
    /**
     * 通道类型获取
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_CHANNEL_TYPE           = 11;
    /**
     * 智能灯状态获取
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_SMART_LIGHT            = 12;
    /**
     * 智能灯模式设置
     */
    public static final int VIDEO_CHANNEL_ORDER_SET_SMART_LIGHT            = 13;
    /**
     * 通道能力获取
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_CHANNEL_ABILITY        = 14;
    /**
     * 室内双向对讲,应答
     */
    public static final int VIDEO_CHANNEL_ORDER_INDOOR_ANSWER              = 15;
    /**
     * 获取通道附件信息
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_ATTACHMENT_INFO        = 16;
    /**
     * 获取通道附件信息之Json格式
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_ATTACHMENT_INFO_JSON   = 18;
    /**
     * 获取通道告警灯状态
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_ALARM_LIGHT_STATE      = 20;
    /**
     * 设置通道告警灯状态
     */
    public static final int VIDEO_CHANNEL_ORDER_SET_ALARM_LIGHT_STATE      = 21;
    /**
     * 设置门铃子设备名称
     */
    public static final int VIDEO_CHANNEL_ORDER_SET_INDOOR_CALL_NAME       = 22;
    /**
     * 门铃子设备被动业务
     */
    public static final int VIDEO_CHANNEL_ORDER_ON_OTHER_DOORBELL_CALL     = 23;
    /**
     * 门铃判断子设备 ptz 是否可用
     */
    public static final int VIDEO_CHANNEL_ORDER_GET_DEVICE_PTZ_ENABLE_STATE= 24;

    /**
     * 透传键盘按键
     */
    public static final int VIDEO_CHANNEL_ORDER_TRANSPARENT_KEYBOARD_VALUES= 25;

    /**
     * 同步时间指令
     */
    public static final int VIDEO_CHANNEL_ORDER_SYNCHRONIZATION_TIME= 26;

    /**
     * 保持开启指令
     */
    public static final int VIDEO_CHANNEL_ORDER_HOLD_OPEN= 27;

    /**
     * 保持开启锁状态
     */
    public static final int VIDEO_CHANNEL_ORDER_HOLD_OPEN_LOCK_STATE= 28;

    /**
     * Packs the four arguments into a 4-byte payload in argument order, each cast to its low 8
     * bits; for example, a brightness of 300 becomes byte 44.
     */
    public static byte[] sendSetAlarmLightState(int brightness, int mode, int light_condition, int
            lampday_closetime){
        byte on_off = (byte) brightness;
        byte mode_state = (byte) mode;
        byte light = (byte) light_condition;
        byte day = (byte) lampday_closetime;

        return new byte[]{on_off,mode_state,light,day};
    }

    /**
     * 高级版设置门灯状态
     */
    public static byte[] sendSetAlarmLightStateHighDevice(int brightness, int mode, int light_condition, int
            lampday_closetime){
        byte on_off = (byte) brightness;
        byte mode_state = (byte) mode;
        byte light = (byte) light_condition;
        byte day = (byte) lampday_closetime;

        // Bytes 4 and 5 carry brightness again, cast to short and split into two bytes by
        // DataUtil, next to the truncated copy in byte 0.
        byte[] channel = DataUtil.short2bytesSmartLight((short) brightness);

        return new byte[]{on_off,mode_state,light,day,channel[0],channel[1]};
    }

    //----------------------------------智能开关start--------------------------------------
    /**
     * 智能门灯获取
     */
    public static byte[] SendSmartLightGetData(int indoor_id){
        // 20-byte request, zero-filled by Java; only byte 5 is set, to the low 8 bits of
        // indoor_id.
        byte[] data = new byte[20];
        data[5] = (byte) indoor_id;
        return data;
    }

    /**
     * 推箱智能门灯设置
     */
    public static byte[] SendSmartLightSetData(byte[] up_data, int indoor_id, int state){
        // Copies up_data bytes 2 to 5 into positions 1 to 4, so up_data must hold at least 6 bytes
        // or an ArrayIndexOutOfBoundsException is thrown; state goes in byte 0 and indoor_id in
        // byte 5.
        byte[] data = new byte[20];
        data[0] = (byte)state;
        data[1] = up_data[2];
        data[2] = up_data[3];
        data[3] = up_data[4];
        data[4] = up_data[5];
        data[5] = (byte) indoor_id;
        return data;
    }

    /**
     * 三灯智能门灯设置
     */
    public static byte[] SendSmartLightSetData(byte[] up_data, int indoor_id, int state, byte[] type){
        // Same layout as the three-argument overload, plus type[0] and type[1] at bytes 6 and 7,
        // so type needs at least two bytes.
        byte[] data = new byte[20];
        data[0] = (byte)state;
        data[1] = up_data[2];
        data[2] = up_data[3];
        data[3] = up_data[4];
        data[4] = up_data[5];
        data[5] = (byte) indoor_id;
        data[6] = type[0];
        data[7] = type[1];
        return data;
    }

    /**
     * 高级版智能门灯获取
     */
    public static byte[] SendSmartLightGetData(byte[] indoor_id){
        // Puts a two-byte id at bytes 6 and 7 instead of a single byte at 5, leaving bytes 0 to 5
        // zero.
        byte[] data = new byte[20];
        data[6] = indoor_id[0];
        data[7] = indoor_id[1];
        return data;
    }



    /**
     * 智能门灯获取回复
     */
    public static Pair<Integer, boolean[]> ReceiveSmartLightGetData(int channel, byte[] data){
        // Returns -2 for null data; -1 for a reply shorter than 21 bytes or whose byte 6 names
        // another channel; -10 when status byte 0 is 1; the raw status for any other non-zero
        // status; and byte 1 on success. The three flags stay false except on success.
        byte result = 0;
        boolean[] smartLightState = new boolean[3];
        if (data == null) {
            return new Pair<>(-2, smartLightState);
        }
        if (data.length >= 21) {
            byte channelData = data[6];
            // Byte 6 is read signed, so it can only equal channels in -128..127; for example, byte
            // 0x85 compares as -123.
            if (channel == channelData) {
                switch (data[0]) {
                    case 0:
                        result = data[1];
                        byte state = data[2];
                        // Each of the first three entries DataUtil extracts from the state byte
                        // sets its flag when it is greater than zero.
                        byte[] states = DataUtil.getBooleanArray(state);
                        smartLightState[0] = states[0] > 0;
                        smartLightState[1] = states[1] > 0;
                        smartLightState[2] = states[2] > 0;
                        break;

                    case 1:
                        result = -10;
                        break;

                    default:
                        result = data[0];
                        break;
                }

            } else {
                result = -1;
            }

        } else {
            result = -1;
        }
        // result is a byte, so the widening cast keeps its sign; a status byte of 0xFF reaches the
        // caller as -1.
        return new Pair<>((int) result, smartLightState);

    }

    /**
     * 高级版智能门灯获取回复
     */
    public static Pair<Integer, boolean[]> ReceiveSmartLightGetDataHighDevice(int channel, byte[] data){
        // Follows the same result rules as ReceiveSmartLightGetData, except that the channel is
        // bytes 7 and 8 combined by DataUtil.bytes2short instead of the single byte 6.
        byte result = 0;
        boolean[] smartLightState = new boolean[3];
        if (data == null) {
            return new Pair<>(-2, smartLightState);
        }
        if (data.length >= 21) {
            short channelData = DataUtil.bytes2short(new byte[]{data[7], data[8]});
            if (channel == channelData) {
                switch (data[0]) {
                    case 0:
                        result = data[1];
                        byte state = data[2];
                        byte[] states = DataUtil.getBooleanArray(state);
                        smartLightState[0] = states[0] > 0;
                        smartLightState[1] = states[1] > 0;
                        smartLightState[2] = states[2] > 0;
                        break;

                    case 1:
                        result = -10;
                        break;

                    default:
                        result = data[0];
                        break;
                }

            } else {
                result = -1;
            }

        } else {
            result = -1;
        }
        return new Pair<>((int) result, smartLightState);

    }

    /**
     * 智能门灯设置回复
     */
    public static int ReceiveSmartLightSetData(int channel, byte[] data){
        // Returns -2 for null; -1 when the reply is shorter than 21 bytes or byte 6 names another
        // channel; -10 when status byte 0 is 1; otherwise the status itself, so 0 means success.
        if (data == null) {

            return -2;

        }

        if (data.length >= 21) {

            byte channelData = data[6];

            if (channel != channelData) {

                return -1;

            } else {

                byte result = data[0];
                switch (result) {
                    case 1:

                        return -10;

                    default:

                        return result;

                }

            }

        } else {

            return -1;

        }

    }


    /**
     * 高级版智能门灯设置回复
     */
    public static int ReceiveSmartLightSetDataHighDevice(int channel, byte[] data){
        // Status 1 is turned into -10 before the channel check, so such a reply gives -10 even for
        // another channel; otherwise bytes 7 and 8 must equal channel.
        if (data == null) {

            return -2;

        }

        if (data.length >= 21) {
            if (data[0] == 1) {
                return -10;
            } else {
                short channelData = DataUtil.bytes2short(new byte[]{data[7], data[8]});

                if (channel != channelData) {

                    return -1;

                }
                return data[0];
            }
        } else {

            return -1;

        }

    }

    /**
     * 发送获取通道对应的通道号
     *
     * @param channelNo 前端的通道号
     */
    public static byte[] SendChannelTypeData(int channelNo) {
        // Two-byte request: the low 8 bits of channelNo first, then a zero byte.
        byte[] data = new byte[2];
        data[0] = (byte) channelNo;
        return data;
    }

    /**
     * 高级版发送获取通道对应的通道号
     *
     * @param channelNo 前端的通道号
     */
    public static byte[] SendChannelTypeDataHigh(int channelNo) {
        // Byte 0 keeps the low 8 bits of channelNo, bytes 2 and 3 hold it as a short split by
        // DataUtil, and byte 1 stays zero.
        byte[] data = new byte[4];
        byte[] channel = DataUtil.short2bytes((short) channelNo);
        data[0] = (byte) channelNo;
        data[2] = channel[0];
        data[3] = channel[1];
        return data;
    }

    /**
     * 接收获取通道对应的通道号
     *
     * @return 通道类型
     */
    public static int ReceiveChannelTypeData(byte[] dataType) {
        // Needs at least 3 bytes and status byte 0 equal to 0, then reads the type from byte 2
        // without checking which channel the reply belongs to. Returns 2 for digital, 1 for
        // analog, and 3 for anything else, including null or failed replies.
        if (dataType != null && dataType.length >= 3) {
            if (dataType[0] == 0) {
                switch (dataType[2]) {
                    case TDK_UMSP_CHANNEL_TYPE_DIGITAL:
                        return 2;

                    case TDK_UMSP_CHANNEL_TYPE_ANALOG:
                        return 1;

                    default:
                        // 未定义通道类型
                        return 3;
                }
            }
        }
        return 3;
    }

    /**
     * 接收获取通道对应的通道号
     *
     * @param channelNo 通道号
     */
    public static int ReceiveChannelTypeData(int channelNo, byte[] dataType) {
        // Accepts two reply shapes: a 2-byte [channel, type] reply, or a reply of 3 or more bytes
        // shaped [status 0, channel, type]. For example, {3, 1} with channelNo 3 gives 1 (analog),
        // and {0, 3, 0} gives 2 (digital); any mismatch gives 3.
        if (dataType != null) {
            if (dataType.length == 2 && dataType[0] == channelNo) {
                return parseChannelType(dataType[1]);
            } else if (dataType.length >= 3 && dataType[0] == 0 && dataType[1] == channelNo) {
                return parseChannelType(dataType[2]);
            }
        }
        return 3;
    }

    /**
     * 高级版接收获取通道对应的通道号
     *
     * @param channelNo 通道号
     */
    public static int ReceiveChannelTypeDataHighDevice(int channelNo, byte[] dataType) {
        // A 4-byte reply is first read as a type at byte 1 with a two-byte channel at bytes 2 and
        // 3, then as [status 0, channel, type]. Replies of 3 or of 5 or more bytes use only the
        // second shape, and 2-byte replies give 3 here.
        if (dataType != null) {
            if (dataType.length == 4) {
                short deviceChannel = DataUtil.bytes2short(new byte[]{dataType[2], dataType[3]});
                if (deviceChannel == channelNo) {
                    return parseChannelType(dataType[1]);
                } else if (dataType[0] == 0 && dataType[1] == channelNo) {
                    return parseChannelType(dataType[2]);
                }
            } else if (dataType.length >= 3 && dataType[0] == 0 && dataType[1] == channelNo) {
                return parseChannelType(dataType[2]);
            }
        }
        return 3;
    }

    /**
     * Shared by the channel-type parsers: 0 (digital) maps to 2, 1 (analog) maps to 1, and any
     * other value maps to 3.
     */
    private static int parseChannelType(int dataType) {
        switch (dataType) {
            case TDK_UMSP_CHANNEL_TYPE_DIGITAL:
                return 2;
            case TDK_UMSP_CHANNEL_TYPE_ANALOG:
                return 1;
            default: break;
        }
        // 未定义通道类型
        return 3;
    }

    /**
     * 发送获取通道号
     */
    public static byte[] SendChannelsGetData() {
        // A single zero byte; this request carries no arguments, and the same holds for
        // SendFpsGetData and SendVersionGetData.
        byte[] data = new byte[1];
        return data;
    }

    /**
     * 发送获取通道能力
     */
    public static byte[] SendChannelAbilityGetData(int index) {
        byte[] data = new byte[1];
        // Only the low 8 bits of index are sent.
        data[0] = (byte) index;
        return data;
    }

    /**
     * 发送获取帧率
     */
    public static byte[] SendFpsGetData() {
        byte[] data = new byte[1];
        return data;
    }

    /**
     * 获取帧数回复
     */
    public static int ReceiveFpsGetData(byte[] data) {
        // Success needs at least 2 bytes and status 0; byte 1 values 0, 1 and 2 pass through
        // unchanged, while any other value and any failure give -1.
        if (checkInput(data, 2)) {
            if (data[0] == 0) {
                switch (data[1]) {
                    case 1:
                        // 超清
                        return 1;

                    case 2:
                        // 流畅
                        return 2;

                    case 0:
                        // 高清
                        return 0;

                    default:
                        return -1;
                }
            }
        }

        return -1;
    }

    /**
     * 发送设置帧率
     */
    public static byte[] SendFpsSetData(int index) {
        byte[] data = new byte[1];
        // Unknown indexes fall through to the same byte as index 0, so index 5 sends 0.
        switch (index) {
            case 1:
                // 超清
                data[0] = 1;
                break;

            case 2:
                // 流畅
                data[0] = 2;
                break;

            case 0:
            default:
                // 高清
                data[0] = 0;
                break;
        }

        return data;
    }

    /**
     * 设置帧数回复
     */
    public static boolean ReceiveFpsSetData(byte[] data) {
        // True only for a non-empty reply whose first byte is 0.
        if (checkInput(data, 1)) {
            if (data[0] == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 发送获取版本
     */
    public static byte[] SendVersionGetData() {
        byte[] data = new byte[1];
        return data;
    }

    /**
     * 版本获取回复
     */
    public static int ReceiveVersionGetData(byte[] datas) {
        if (checkInput(datas, 2)) {
            if (datas[0] == 0) {
                // Byte 1 is returned signed, so a version byte of 0x80 or above comes back
                // negative.
                return datas[1];
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 发送远程解锁
     *
     * @param be_operated        被操作对向，0：访客
     * @param interphone_index   扬声器声道  用户选择
     * @param name               用户名
     */
    public static byte[] SendUnlockData(int be_operated, int interphone_index, boolean interphone_running, String name) {
        // name is encoded with the platform default charset by getBytes, and a null name throws a
        // NullPointerException.
        byte[] data = name.getBytes();
        byte[] bu = new byte[12];
        Arrays.fill(bu, (byte) 0x00);

        // Layout: be_operated, a zero byte, interphone_index, the running flag, 12 zero bytes,
        // then the name bytes; a 5-byte name gives 16 + 5 = 21 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + 16);
        byteBuffer.put((byte) be_operated)
                .put((byte) 0)
                .put((byte) interphone_index)
                .put((byte) (interphone_running ? 1 : 0))
                .put(bu)
                .put(data);

        // The buffer was allocated at exactly the written size, so array() returns the full
        // payload with no unused tail.
        return byteBuffer.array();
    }

    /**
     * 发送远程保持开启
     *
     * @param be_operated        同上
     * @param interphone_index   同上
     * @param hold_open          是否保持开启，true：是
     * @param name               同上
     * @param interphone_running 同上
     */
    public static byte[] SendHoldOpenUnlockData(int be_operated, int interphone_index, boolean hold_open, String name, int interphone_running) {
        byte[] data = name.getBytes();
        byte[] bu = new byte[12];
        Arrays.fill(bu, (byte) 0x00);

        // One byte longer than SendUnlockData: hold_open takes the flag slot and
        // interphone_running follows as its own byte, before the same 12 zero bytes and the name.
        // A 5-byte name gives 22 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + 17);
        byteBuffer.put((byte) be_operated)
                .put((byte) 0)
                .put((byte) interphone_index)
                .put((byte) (hold_open ? 1 : 0))
                .put((byte) interphone_running)
                .put(bu)
                .put(data);
        return byteBuffer.array();
    }

    /**
     * 解锁回复
     */
    public static int ReceiveUnlockData(byte[] datas) {
        // Returns 0 when byte 0 is 0, -10029 for a failure whose byte 1 is 2, and -1 for a short
        // reply or any other failure.
        if (!checkInput(datas, 2)) {
            return -1;
        }
        if (datas[0] == 0) {
            return 0;
        }
        if (datas[1] == 2) {
            return -10029;
        }
        return -1;
    }

    /**
     * 保持开启回复
     */
    public static QvResult<Integer> ReceiveHoldOpenUnlockData(byte[] datas) {
        // Needs 3 bytes even for failures. On success the result carries 0 plus byte 2 as its
        // value; on failure it carries -10029 when byte 1 is 2, or byte 1 itself otherwise.
        if (!checkInput(datas, 3)) {
            return new QvResult<>(-1);
        }

        if (datas[0] == 0) {
            return new QvResult<>(0, (int) datas[2]);
        } else {
            if (datas[1] == 2) {
                return new QvResult<>(-10029);
            } else {
                return new QvResult<>(datas[1]);
            }
        }
    }

    /**
     * Returns 0 only when a reply of at least 3 bytes has both byte 0 and byte 2 equal to 0; every
     * other case, including null, returns 1.
     */
    public static int ReceivePTZEnableTypeData(byte[] data) {
        if (data != null && data.length >= 3) {
            if (data[0] == 0 && data[2] == 0) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * 挂断回复
     */
    public static int ReceiveHangUpData(byte[] datas) {
        // Returns -1 for null or empty input, otherwise the first byte unchanged as the hang-up
        // reason.
        if (!checkInput(datas, 1)) {
            return -1;
        }
        LogUtil.i("ReceiveHangUpData type = " + datas[0]);
        return datas[0];
    }

    /**
     * 通道切换码流
     */
    public static byte[] SendChannelsSwitchChannel(int channelNo, boolean high) {
        // Two bytes: the low 8 bits of channelNo, then 1 when high is true and 0 otherwise.
        return new byte[]{(byte) channelNo,
                (byte) (high ? 1 : 0),
        };
    }

    /**
     *  回复
     */
    public static boolean ReceiveChannelSwitchData(byte[] datas) {
        // Only the length is checked, so any reply of 2 or more bytes counts as success whatever
        // it contains.
        return checkInput(datas, 2);
    }

    /**
     * Shared guard: false for null input or input shorter than minLen.
     */
    private static boolean checkInput(byte []datas, int minLen) {
        return datas != null && datas.length >= minLen;
    }

    /**
     * 透传键盘按键
     */
    public static byte[] SendTransparentKeyboardValuesData(int data, char keyChar) {
        byte[] datas = new byte[2];
        datas[0] = (byte) data;
        // The cast keeps only the low 8 bits of keyChar, so characters above U+00FF lose their
        // high bits.
        datas[1] = (byte) keyChar;
        return datas;
    }
}
