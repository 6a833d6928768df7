/*
 * Models one alarm event setting as a numeric type code paired with an on/off flag, and gathers
 * the known type codes as int constants. Callers build an instance from one of these codes, read
 * or change the flag, and may reassign the code later; toString prints both fields for logging.
 */
package com.taltalia.qvnet.device.entity;

/**
 * equals and hashCode are not overridden, so two instances with the same type and flag are
 * distinct under equals and as keys in hash-based collections.
 */
public class QvAlarmEvent {
    /**
     * The codes run without gaps from 0x0 to 0x2f. After that the assigned values jump to
     * 0x32–0x33, 0x52–0x55 and 0x5A–0x6D, so a range check cannot assume every value in between is
     * a known type.
     */
    public static final int TYPE_MOTION_DETECTION = 0x0;
    public static final int TYPE_VIDEO_LOST = 0x1;
    public static final int TYPE_VIDEO_SHELTER = 0x2;
    public static final int TYPE_LINE_CROSSING = 0x3;
    public static final int TYPE_AREA_INTRUSION = 0x4;
    public static final int TYPE_REGION_ENTRANCE =  0x5;
    public static final int TYPE_REGION_EXITING = 0x6;
    public static final int TYPE_FAST_MOVING = 0x7;
    public static final int TYPE_UNATTENDED_OBJECT = 0x8;
    public static final int TYPE_OBJECT_MISSING = 0x9;
    public static final int TYPE_FACE_DETECTION = 0xa;
    public static final int TYPE_PEOPLE_GATHERING_DETECTION = 0xb;
    public static final int TYPE_PARKING_DETECTION = 0xc;
    public static final int TYPE_LOITERING_DETECTION = 0xd;
    public static final int TYPE_BLURRED_DETECTION = 0xe;
    public static final int TYPE_SCENE_CHANGE_DETECTION = 0xf;
    public static final int TYPE_AUDIO_EXCEPTION_DETECTION = 0x10;
    public static final int TYPE_AUDIO_UP = 0x11;
    public static final int TYPE_AUDIO_DOWN = 0x12;
    public static final int TYPE_PEDS_DETECTION = 0x13;
    public static final int TYPE_VEHC_DETECTION = 0x14;
    public static final int TYPE_LPR_DETECTION = 0x15;
    public static final int TYPE_SMD_PEDS = 0x16;
    public static final int TYPE_SMD_VEHC = 0x17;
    public static final int TYPE_PPCROSSLINE_PEDS = 0x18; // 行人越界事件
    public static final int TYPE_PPCROSSLINE_VEHC = 0x19; // 车辆越界事件
    public static final int TYPE_PPAREAINTRUSION_PEDS = 0x1a; // 行人区域入侵事件
    public static final int TYPE_PPAREAINTRUSION_VEHC = 0x1b; // 车辆区域入侵事件
    public static final int TYPE_PPAREAIN_PEDS = 0x1c; // 行人进入区域事件
    public static final int TYPE_PPAREAIN_VEHC = 0x1d; // 车辆进入区域事件
    public static final int TYPE_PPAREAOUT_PEDS = 0x1e; // 行人离开区域事件
    public static final int TYPE_PPAREAOUT_VEHC = 0x1f; // 车辆离开区域事件
    public static final int TYPE_ALARM_NO_SPACE =  0x20; // 无空间
    public static final int TYPE_ALARM_NO_RECORDABLE =  0x21; // 无录像
    public static final int TYPE_ALARM_HARD_DISK_ERROR =  0x22; // 硬盘错误
    public static final int TYPE_ALARM_NET_ABORT =  0x23; // 断网
    public static final int TYPE_ALARM_IP_CONFLICT =  0x24; // IP 冲突
    public static final int TYPE_ALARM_SMART =  0x25; // 智能分析
    public static final int TYPE_ALARM_BYCY_MOTION =  0x26; // 混合检测中的运动检测
    public static final int TYPE_ALARM_BYCY_CROSSLINE =  0x27; // 混合检测中的周界事件-绊线
    public static final int TYPE_ALARM_BYCY_AREAINTRUSION =  0x28; // 混合检测中的周界事件-区域入侵
    public static final int TYPE_ALARM_BYCY_AREAIN =  0x29; // 混合检测中的周界事件-区域进入
    public static final int TYPE_ALARM_BYCY_AREAOUT =  0x2A; // 混合检测中的周界事件-区域离开
    public static final int TYPE_ALARM_PEOPLECOUNTING =  0x2b; // 客流量
    public static final int TYPE_LINE_CROSS_COUNT = 0x2c; // 越界计数事件
    public static final int TYPE_CROWD_COUNT_EX = 0x2d; // 人流密度事件（拥挤度检查）
    public static final int TYPE_AUDIO_INPUT_IS_ABNORMAL = 0x2e;// 音频输入异常
    public static final int TYPE_SOUND_MUTATION = 0x2f;// 声音突变
    /**
     * 0x30 and 0x31 have no constant, so the input alarms start at 0x32 rather than directly after
     * 0x2f.
     */
    public static final int TYPE_ALARM_INPUT = 0x32; // 报警输入
    public static final int TYPE_ALARM_INPUT_SENSOR = 0x33; // 报警输入：感应门磁
    /**
     * No constant covers 0x34 through 0x51; numbering resumes here at 0x52 and this group ends at
     * 0x55.
     */
    public static final int TYPE_FIRE_ALARM = 0x52;// 火警报警
    public static final int TYPE_DOOR_OPEN_TIMEOUT_ALARM = 0x53;// 开门超时报警
    public static final int TYPE_BLOCKLIST_ALARM = 0x54;// 黑名单人员非法告警
    public static final int TYPE_MAX_FAILED_ATTEMPT_ALARM = 0x55;// 输错密码超过次数告警


    /* 人体检测报警类型 */
    public static final int TYPE_ALARM_APPEAR_PERSON =  0x5F; // 出现人检测
    /**
     * These person, rider and vehicle detections occupy 0x5F through 0x6D, numerically above the
     * plate codes declared below, so declaration order does not follow numeric order.
     */
    public static final int TYPE_ALARM_APPEAR_BICYCLE =  0x60; // 出现骑行人员检测
    public static final int TYPE_ALARM_APPEAR_CAR =  0x61; // 出现车辆检测
    public static final int TYPE_ALARM_STAY_PERSON =  0x62; //  人员停留检测
    public static final int TYPE_ALARM_STAY_BICYCLE =  0x63; // 骑行人员停留检测
    public static final int TYPE_ALARM_STAY_CAR =  0x64; // 车辆停留检测
    public static final int TYPE_ALARM_ENTER_PERSON =  0x65; // 人员进入检测
    public static final int TYPE_ALARM_ENTER_BICYCLE =  0x66; // 骑行人员进入检测
    public static final int TYPE_ALARM_ENTER_CAR =  0x67; // 车辆进入检测
    public static final int TYPE_ALARM_EXIT_PERSON =  0x68; // 人员离开检测
    public static final int TYPE_ALARM_EXIT_BICYCLE =  0x69; // 骑行人员离开检测
    public static final int TYPE_ALARM_EXIT_CAR =  0x6A; // 车辆离开检测
    public static final int TYPE_ALARM_LOITERING_PERSON =  0x6B; // 人员徘徊检测
    public static final int TYPE_ALARM_FALL_DOWN_PERSON =  0x6C; // 人员摔倒检测
    public static final int TYPE_ALARM_FIGHT_PERSON =  0x6D; // 人员打架检测

    /* 车牌报警信息 */
    public static final int TYPE_ALARM_LICENSE_PLATE_RECOGNITION =  0x5A; // 车牌识别
    /**
     * The plate recognition block spans 0x5A through 0x5E, filling the gap just below 0x5F.
     */
    public static final int TYPE_ALARM_LPR_BLOCKLIST_ALARM =  0x5B; // 车牌识别黑名单报警
    public static final int TYPE_ALARM_LPR_ALLOWLIST_ALARM =  0x5C; // 车牌识别白名单报警
    public static final int TYPE_ALARM_LPR_SUCCESSFUL_RECOGNITION =  0x5D; // 车牌识别成功报警
    public static final int TYPE_ALARM_LPR_STRANGE_PLATE =  0x5E; // 车牌识别陌生车牌报警

    /**
     * Whether this event type is switched on; it is false when the one-argument constructor is
     * used.
     */
    private boolean isEnable;
    /**
     * Holds whatever int the constructor or setter received; nothing checks it against the
     * constants above.
     */
    private int eventType;

    /**
     * Delegates to the two-argument constructor with false, so an event created from just a type
     * starts disabled.
     */
    public QvAlarmEvent(int eventType) {
        this(eventType, false);
    }

    public QvAlarmEvent(int eventType, boolean isEnable) {
        this.eventType = eventType;
        this.isEnable = isEnable;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * Replaces the code in place with no validation, so an instance can be reused for another type
     * while keeping its current enabled flag.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        // Produces text such as QvAlarmEvent{eventType=90, isEnable=true}; the type prints in
        // decimal, so 0x5A appears as 90.
        return "QvAlarmEvent{" +
                "eventType=" + eventType +
                ", isEnable=" + isEnable +
                '}';
    }
}
