/*
 * Keeps alarm switches in two forms: a long `detail` where bit (type - 1) stands for alarm type
 * `type`, and, when SDKConfig.SUPPORT_EXPAND_ALARM is on, a string `detailPlus` parsed into a
 * QvAlarmHashSet of type numbers, which can also hold types above 63. Constructors fill one or
 * both forms, deriving the string from the bits when no string is given. getStatus and setStatus
 * read and write the form the flag selects, and setStatus updates both forms in expanded mode.
 * ifShare, enable and record are plain flags that getNewInstance copies along.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.utils.DataUtils;

/**
 * Type numbers are not declared in order, so only their values matter; values 1 to 63 map to bit
 * (value - 1) of detail, while values 64 to 109 can only be held in detailPlus.
 */
public class QvAlarmStatus {
    //alarm-category type
    public static final int
            TYPE_VIDEO_LOSS = 4,
            TYPE_TAMPER = 18,
            TYPE_INFRARED = 17,
            TYPE_MOTION_DECTION = 2,
            TYPE_PROBE = 5,
            TYPE_DOOR_BELL = 7,
            TYPE_VIDEO_OCCLUSION = 3,
            TYPE_HUMAN_BODY_INDUCTION = 6,
            TYPE_CALL = 19,
            TYPE_CALL_ACCEPTED = 20,
            TYPE_STRANGER = 44,
            TYPE_MANAGER_CALL = 45,
            TYPE_MANAGER_CALL_RECEIVED = 46,
            TYPE_CALL_FROM = 47,
            TYPE_DEVICE_MALFUNCTION = 1,
            TYPE_DISK_FULL = 9,
            TYPE_DISK_ERROR = 8,
            TYPE_NO_HARD_DISK = 41,
            TYPE_RESET =53,
            //smart detect
            TYPE_REGIONAL_INVASION = 11,
            TYPE_REGIONAL_LEAVE = 13,
            TYPE_REGIONAL_ENTRY = 12,
            TYPE_ITEM_LEFT = 14,
            TYPE_ITEM_PICKING = 15,
            TYPE_DOOR_MAGNETIC = 16,
            TYPE_CRY_DETECTION = 21,
            TYPE_MOVE_QUICKLY = 24,
            TYPE_FACE_DETECTION = 25,
            TYPE_MOBILE_TRACKING = 22,
            TYPE_EXCURSE_DETECTION = 26,
            TYPE_HUMANOID_DETECTION = 23,
            TYPE_PARKING_DETECTION = 27,
            TYPE_PEOPLE_GATHER = 28,
            TYPE_VIRTUAL_FOCUS_DETECTION = 29,
            TYPE_SCENE_CHANGE = 30,
            TYPE_AUDIO_INPUT_IS_ABNORMAL = 31,
            TYPE_SOUND_INTENSITY_RISES = 32,
            TYPE_SOUND_INTENSITY_REDUCE = 33,
            TYPE_GAS = 34,
            TYPE_SMOKE = 35,
            TYPE_WATER = 36,
            TYPE_CUSTOM = 37,
            TYPE_INDOOR_UNIT_CALL = 38,
            TYPE_INDOOR_UNIT_ANSWERED = 39,
            TYPE_APP_CALL_OUT = 86,
            TYPE_APP_CALL_IN = 87,
            TYPE_APP_CALL_CANCEL = 88,
            TYPE_APP_CALL_ANSWERED = 89,
            TYPE_CROSS_LINE_DETECTION = 10,
            TYPE_CROSSLINE_HUMAN = 54,
            TYPE_CROSSLINE_VEHC = 55,
            TYPE_INVADE_HUMAN = 56,
            TYPE_INVADE_VEHC = 57,
            TYPE_AREAIN_HUMAN = 58,
            TYPE_AREAIN_VEHC = 59,
            TYPE_AREAOUT_HUMAN = 60,
            TYPE_AREAOUT_VEHC = 61,
            TYPE_UNLOCK_ALARM = 63,
            TYPE_UNLOCK_FAIL_ALARM = 71,
            TYPE_ALARM_IN = 40,
            TYPE_SOUND_MUTATION = 42,
            TYPE_FACE_COMPARE = 43,
            TYPE_BYCY_MOTION = 64,
            TYPE_BYCY_CROSSLINE = 65,
            TYPE_BYCY_AREAINTRUSION = 66,
            TYPE_BYCY_AREAIN = 67,
            TYPE_BYCY_AREAOUT = 68,
            TYPE_F1_ALARM = 62,
            TYPE_CROWD_COUNT_EX = 70,
            TYPE_LINE_CROSS_COUNT = 69,
            TYPE_DOOR_OPEN_TIMEOUT_ALARM = 83,
            TYPE_FIRE_ALARM = 82,
            TYPE_BLOCKLIST_ALARM = 84,
            TYPE_MAX_FAILED_ATTEMPT_ALARM = 85,
            TYPE_LICENSE_PLATE = 50,
            TYPE_SMD_VEHC = 52,
            TYPE_SMD_PEDS = 51,
            TYPE_CAR_SHAPE = 49,
            TYPE_LOW_POWER =48,
            TYPE_ALARM_LICENSE_PLATE_RECOGNITION = 90,
            TYPE_ALARM_LPR_BLOCKLIST_ALARM = 91,
            TYPE_ALARM_LPR_ALLOWLIST_ALARM = 92,
            TYPE_ALARM_LPR_SUCCESSFUL_RECOGNITION = 93,
            TYPE_ALARM_LPR_STRANGE_PLATE = 94,
            TYPE_ALARM_APPEAR_PERSON = 95, // 有人出现
            TYPE_ALARM_APPEAR_BICYCLE = 96, // 有非机动车出现
            TYPE_ALARM_APPEAR_CAR = 97, // 有机动车出现
            TYPE_ALARM_STAY_PERSON = 98, // 有人逗留
            TYPE_ALARM_STAY_BICYCLE = 99, // 有非机动车逗留
            TYPE_ALARM_STAY_CAR = 100, // 有机动车逗留
            TYPE_ALARM_ENTER_PERSON = 101, // 有人进入
            TYPE_ALARM_ENTER_BICYCLE = 102, // 有非机动车进入
            TYPE_ALARM_ENTER_CAR = 103, // 有机动车进入
            TYPE_ALARM_EXIT_PERSON = 104, // 有人离开
            TYPE_ALARM_EXIT_BICYCLE = 105, // 有非机动车离开
            TYPE_ALARM_EXIT_CAR = 106 , // 有机动车离开
            TYPE_ALARM_LOITERING_PERSON = 107, // 人员徘徊
            TYPE_ALARM_FALL_DOWN_PERSON = 108, // 人员摔倒
            TYPE_ALARM_FIGHT_PERSON = 109; // 打架

    //unlock alarm state
    public static final int
            ALARM_TYPE_UNLOCK_ALARM_STATE_DEFAULT = 0,
            ALARM_TYPE_UNLOCK_ALARM_STATE_QRCODE = 1,
            ALARM_TYPE_UNLOCK_ALARM_STATE_PASSWORD = 2,
            ALARM_TYPE_UNLOCK_ALARM_STATE_INDOOR = 3,
            ALARM_TYPE_UNLOCK_ALARM_STATE_APP = 4,
            ALARM_TYPE_UNLOCK_ALARM_STATE_RF_CARD = 5,
            ALARM_TYPE_UNLOCK_ALARM_STATE_EXIT_BUTTON = 6,
            ALARM_TYPE_UNLOCK_ALARM_STATE_DTMF = 7,
            ALARM_TYPE_UNLOCK_ALARM_STATE_GOOGLE = 8,
            ALARM_TYPE_UNLOCK_ALARM_STATE_ALEXA = 9,
            ALARM_TYPE_UNLOCK_ALARM_STATE_FACE = 10,
            ALARM_TYPE_UNLOCK_ALARM_STATE_FINGERPRINT = 11,
            ALARM_TYPE_UNLOCK_ALARM_STATE_BLUETOOTH = 13,
            ALARM_TYPE_UNLOCK_ALARM_STATE_CAR_PLATE = 14;

    private boolean ifShare;
    private boolean enable;
    /**
     * Every constructor starts this at true; only setRecord changes it, and getNewInstance copies
     * it across explicitly.
     */
    private boolean record;
    /**
     * Bitmask of alarm types where type t uses bit t - 1, so only types 1 to 63 fit, in bits 0 to
     * 62.
     */
    private long detail;
    /**
     * Text form of the expanded set; stays DEFAULT_ALARM until a constructor or setter replaces
     * it.
     */
    private String detailPlus;
    /**
     * Parsed form of detailPlus, rebuilt whenever detailPlus is replaced; the no-argument
     * constructor never builds it, and the long-only constructors build it only when expansion is
     * on.
     */
    private QvAlarmHashSet detailPlusSet;

    /**
     * With expansion on, the string and set are derived from the bits; with it off, only detail is
     * filled and detailPlus stays DEFAULT_ALARM.
     */
    public QvAlarmStatus(long detail, boolean ifShare, boolean enable) {
        this.detailPlus = DEFAULT_ALARM;
        this.record = true;
        this.detail = detail;
        this.ifShare = ifShare;
        this.enable = enable;

        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            this.detailPlus = detailToDetailPlus(detail);
            this.detailPlusSet = new QvAlarmHashSet(detailPlus);
        }
    }

    public QvAlarmStatus(String detailPlus, long detail, boolean ifShare, boolean enable) {
        this.detailPlus = DEFAULT_ALARM;
        this.record = true;
        this.detail = detail;
        this.ifShare = ifShare;
        this.enable = enable;
        // A null or empty string falls back to the form derived from detail, so this constructor
        // builds the set whatever the expansion flag says.
        if (TextUtils.isEmpty(detailPlus)) {
            detailPlus = detailToDetailPlus(detail);
        }
        this.detailPlus = detailPlus;
        this.detailPlusSet = new QvAlarmHashSet(detailPlus);
    }

    public QvAlarmStatus(String detailPlus, boolean enable) {
        // Long.MAX_VALUE sets bits 0 to 62 and clears the sign bit, so every type from 1 to 63
        // reads as set in bit mode.
        this.detail = Long.MAX_VALUE;
        this.record = true;
        this.ifShare = false;
        this.enable = enable;
        this.detailPlus = detailPlus;
        this.detailPlusSet = new QvAlarmHashSet(detailPlus);
    }

    /**
     * Leaves ifShare false and detailPlusSet null; the set is only created once setDetailPlus is
     * called.
     */
    public QvAlarmStatus() {
        this.detail = Long.MAX_VALUE;
        this.detailPlus = DEFAULT_ALARM;
        this.enable = true;
        this.record = true;
    }

    /**
     * Same as the three-argument long constructor with ifShare false and enable true.
     */
    public QvAlarmStatus(long detail) {
        this.detailPlus = DEFAULT_ALARM;
        this.record = true;
        this.detail = detail;
        this.ifShare = false;
        this.enable = true;

        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            this.detailPlus = detailToDetailPlus(detail);
            this.detailPlusSet = new QvAlarmHashSet(detailPlus);
        }
    }

    /**
     * Starts from a set parsed from DEFAULT_ALARM and adds the number i for each bit i - 1 that is
     * clear, then serialises the set. For example, detail = 5 (bits 0 and 2 set) adds type 2 and
     * types 4 to 63, but not 1 or 3. Bit 63 is never examined.
     */
    public String detailToDetailPlus(long detail) {
        QvAlarmHashSet detailPlusSet = new QvAlarmHashSet(DEFAULT_ALARM);
        for (int i = 1; i <= 63; i++) {
            if (DataUtils.bitGet(detail, i - 1) == false) {
                detailPlusSet.add(String.valueOf(i));
            }
        }
        return detailPlusSet.toString();
    }

    public long getDetail() {
        return detail;
    }

    public String getDetailPlus() {
        return detailPlus;
    }

    public boolean getIfShare() {
        return ifShare;
    }

    /**
     * Copies through a constructor so the copy parses its own new set from the string; record is
     * set afterwards because every constructor resets it to true.
     */
    public QvAlarmStatus getNewInstance() {
        QvAlarmStatus copy;
        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            copy = new QvAlarmStatus(this.detailPlus, this.detail, this.ifShare, this.enable);
        } else {
            copy = new QvAlarmStatus(this.detail, this.ifShare, this.enable);
        }
        copy.setRecord(this.record);
        return copy;
    }

    /**
     * index is a type number, not a bit position, so in bit mode type 2 reads bit 1. In expanded
     * mode the result is whether the set holds the type's decimal string.
     */
    public boolean getStatus(int index) {
        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            return detailPlusSet.contains(String.valueOf(index));
        } else {
            return DataUtils.bitGet(detail, index - 1);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isRecord() {
        return record;
    }

    /**
     * Changes only the bits; detailPlus and its set keep their old contents. Returns this so calls
     * can be chained.
     */
    public QvAlarmStatus setDetail(long detail) {
        this.detail = detail;
        return this;
    }

    /**
     * A null string becomes ENABLE_NONE_ALARM. detail is left unchanged, so the bits can differ
     * from the new set afterwards.
     */
    public void setDetailPlus(String detailPlus) {
        if (detailPlus == null) {
            detailPlus = ENABLE_NONE_ALARM;
        }
        this.detailPlus = detailPlus;
        this.detailPlusSet = new QvAlarmHashSet(detailPlus);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIfShare(boolean ifShare) {
        this.ifShare = ifShare;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public QvAlarmStatus setStatus(int type, boolean status) {
        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            // true removes the type and false adds it, matching detailToDetailPlus, which adds the
            // types whose bit is clear.
            if (status) {
                detailPlusSet.remove(String.valueOf(type));
            } else {
                detailPlusSet.add(String.valueOf(type));
            }
            // Re-serialise so detailPlus keeps matching the set after the change.
            this.detailPlus = detailPlusSet.toString();
            // Types above 63 have no bit (type 64 would need bit 63), so only the set records
            // them.
            if (type <= 63) {
                detail = DataUtils.bitSet(detail, type - 1, status);
            }
            return this;
        } else {
            // Without expansion there is no range check, and type is used directly as bit type -
            // 1.
            detail = DataUtils.bitSet(detail, type - 1, status);
            return this;
        }
    }

    /**
     * DEFAULT_ALARM and ENABLE_ALL_ALARM hold the same value, so a default instance's string
     * equals ENABLE_ALL_ALARM.
     */
    public static final String DEFAULT_ALARM = "ALL";
    public static final String ENABLE_ALL_ALARM = "ALL";
    public static final String ENABLE_NONE_ALARM = "NONE";
}
