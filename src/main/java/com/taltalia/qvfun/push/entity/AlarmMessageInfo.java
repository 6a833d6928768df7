/*
 * Holds one alarm or message record that arrived by push, so it can travel between Android
 * components as a Parcelable. An instance is filled in one of three ways: from a QvPushInfo plus
 * the channel it came on, through the setters, or from a Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel all walk the same twenty fields in the same order, so a field
 * that is added or moved must change all three together. The int constants name the values that
 * alarmEvent, pushMode and state can hold. A record may also carry a nested ShareMessage or
 * NotificationMessage.
 */
package com.taltalia.qvfun.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.publico.entity.QvPushInfo;

/**
 * A plain mutable carrier: nothing is validated, and each setter simply replaces its field.
 */
public class AlarmMessageInfo implements Parcelable {
    public static final String NAME = "alarm_message_info";

    /**
     * Event codes for alarmEvent. Codes 1 to 39 run in sequence, but the later ones are sparse (45
     * to 48, 51 to 53, 62, 63, 71) and are not declared in numeric order, so treat each as an
     * exact value rather than a range.
     */
    public static final int ALARM_TYPE_DEVICE_MALFUNCTION = 1;
    public static final int ALARM_TYPE_MOTION = 2;
    public static final int ALARM_TYPE_VIDEO_OCCLUSION = 3;
    public static final int ALARM_TYPE_VIDEO_LOSS = 4;
    public static final int ALARM_TYPE_PROBE = 5;
    public static final int ALARM_TYPE_HUMAN_BODY_INDUCTION = 6;
    public static final int ALARM_TYPE_DOOR_BELL = 7;
    public static final int ALARM_TYPE_DISK_ERROR = 8;
    public static final int ALARM_TYPE_DISK_FULL = 9;
    public static final int ALARM_TYPE_CROSS_LINE_DETECTION = 10;
    public static final int ALARM_TYPE_REGIONAL_INVASION = 11;
    public static final int ALARM_TYPE_REGIONAL_ENTRY = 12;
    public static final int ALARM_TYPE_REGIONAL_LEAVE = 13;
    public static final int ALARM_TYPE_ITEM_LEFT = 14;
    public static final int ALARM_TYPE_ITEM_PICKING = 15;
    public static final int ALARM_TYPE_DOOR_MAGNETIC = 16;
    public static final int ALARM_TYPE_INFRARED = 17;
    public static final int ALARM_TYPE_TAMPER = 18;
    public static final int ALARM_TYPE_CALL = 19;
    public static final int ALARM_TYPE_CALL_RECEIVED = 20;
    public static final int ALARM_TYPE_CRY_DETECTION = 21;
    public static final int ALARM_TYPE_MOBILE_TRACKING = 22;
    public static final int ALARM_TYPE_HUMANOID_DETECTION = 23;
    public static final int ALARM_TYPE_MOVE_QUICKLY = 24;
    public static final int ALARM_TYPE_FACE_DETECTION = 25;
    public static final int ALARM_TYPE_EXCURSE_DETECTION = 26;
    public static final int ALARM_TYPE_PARKING_DETECTION = 27;
    public static final int ALARM_TYPE_PEOPLE_GATHER = 28;
    public static final int ALARM_TYPE_VIRTUAL_FOCUS_DETECTION = 29;
    public static final int ALARM_TYPE_SCENE_CHANGE = 30;
    public static final int ALARM_TYPE_AUDIO_INPUT_IS_ABNORMAL = 31;
    public static final int ALARM_TYPE_SOUND_INTENSITY_RISES = 32;
    public static final int ALARM_TYPE_SOUND_INTENSITY_REDUCE = 33;
    public static final int ALARM_TYPE_GAS = 34;
    public static final int ALARM_TYPE_SMOKE = 35;
    public static final int ALARM_TYPE_WATER = 36;
    public static final int ALARM_TYPE_CUSTOM = 37;
    public static final int ALARM_TYPE_INDOOR_CALL = 38;
    public static final int ALARM_TYPE_INDOOR_CALL_RECEIVED = 39;
    public static final int ALARM_TYPE_CALL_FROM = 47;
    public static final int ALARM_TYPE_MANAGER_CALL = 45;
    public static final int ALARM_TYPE_MANAGER_CALL_RECEIVED = 46;

    public static final int ALARM_TYPE_LOW_POWER = 48;
    public static final int ALARM_TYPE_SMD_PEDS = 51;
    public static final int ALARM_TYPE_SMD_VEHC = 52;
    public static final int ALARM_TYPE_RESET = 53;

    public static final int ALARM_TYPE_F1=62;
    public static final int ALARM_TYPE_UNLOCK=63;
    public static final int ALARM_TYPE_UNLOCK_FAIL=71;//开锁失败

    /**
     * These codes sit in the 100000s, well away from the device event codes above: share is
     * 100002, notification is 100003 and call timeout is 100004.
     */
    public static final int ALARM_TYPE_NOTIFICATION = 100003;
    public static final int ALARM_TYPE_SHARE = 100002;
    public static final int ALARM_TYPE_CALL_TIMEOUT = 100004;

    /**
     * Values for pushMode, naming the channel the push came through; there is no constant for 2.
     */
    public static final int PUSH_MODE_GT = 0;
    public static final int PUSH_MODE_FCM = 1;
    public static final int PUSH_MODE_MQTT = 3;

    /**
     * A value for the state field, and the only state constant declared in this class.
     */
    public static final int ALARM_STATE_CALL_RECEIVED_HANG_UP = 2;

    private String alarmId;
    private String cid;
    private int channel;
    private String cameraName;
    private int notReadCount;
    private int alarmEvent;
    private String alarmTime;
    private int pushMode;
    /**
     * Stays null unless it is set through setShareMessage or read from a Parcel; the QvPushInfo
     * constructor fills neither this field, notificationMessage nor licenseName.
     */
    private ShareMessage shareMessage;
    private String source;
    private String sourceName;
    private String alarmInfo;
    private int state;
    private String recordResUrl;
    private String recordSubResUrl;
    private int cloudType;
    private NotificationMessage notificationMessage;
    private String sound;
    private String entranceKeyName;
    private String licenseName;

    /**
     * Leaves every String and nested object null and every int 0, for callers that then fill the
     * fields through setters.
     */
    public AlarmMessageInfo() {
    }

    /**
     * Copies sixteen fields one to one from info, whose getters are called directly, so info must
     * not be null. pushMode comes from the argument rather than from info.
     */
    public AlarmMessageInfo(QvPushInfo info, int pushMode) {
        this.alarmId = info.getAlarmId();
        this.cid = info.getCid();
        this.channel = info.getChannel();
        this.cameraName = info.getCameraName();
        this.notReadCount = info.getNotReadCount();
        this.alarmEvent = info.getAlarmEvent();
        this.alarmTime = info.getAlarmTime();
        this.pushMode = pushMode;
        this.source = info.getSource();
        this.sourceName = info.getSourceName();
        this.alarmInfo = info.getAlarmInfo();
        this.state = info.getState();
        this.recordResUrl = info.getRecordResUrl();
        this.recordSubResUrl = info.getRecordSubResUrl();
        this.cloudType = info.getCloudType();
        this.sound = info.getSound();
        this.entranceKeyName = info.getEntranceKeyName();
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
     * The Parcel carries no field names, so a change in order or type makes every later value be
     * misread.
     */
    protected AlarmMessageInfo(Parcel in) {
        alarmId = in.readString();
        cid = in.readString();
        channel = in.readInt();
        cameraName = in.readString();
        notReadCount = in.readInt();
        alarmEvent = in.readInt();
        alarmTime = in.readString();
        pushMode = in.readInt();
        // readParcelable needs a class loader that can see ShareMessage; if a null shareMessage
        // was written, it returns null.
        shareMessage = in.readParcelable(ShareMessage.class.getClassLoader());
        source = in.readString();
        sourceName = in.readString();
        alarmInfo = in.readString();
        state = in.readInt();
        recordResUrl = in.readString();
        recordSubResUrl = in.readString();
        cloudType = in.readInt();
        notificationMessage = in.readParcelable(NotificationMessage.class.getClassLoader());
        sound = in.readString();
        entranceKeyName = in.readString();
        licenseName = in.readString();
    }

    /**
     * Lets the Android framework recreate instances from a Parcel; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<AlarmMessageInfo> CREATOR = new Creator<AlarmMessageInfo>() {
        @Override
        public AlarmMessageInfo createFromParcel(Parcel in) {
            return new AlarmMessageInfo(in);
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public String getAlarmId() {
        return alarmId;
    }

    /**
     * Turns a null alarmInfo into the empty string so callers need no null check. Every other
     * getter returns its field as stored, null included.
     */
    public String getAlarmInfo() {
        return alarmInfo != null ? alarmInfo : "";
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getChannel() {
        return channel;
    }

    public String getCid() {
        return cid;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getEntranceKeyName() {
        return entranceKeyName;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public NotificationMessage getNotificationMessage() {
        return notificationMessage;
    }

    public int getPushMode() {
        return pushMode;
    }

    public String getRecordResUrl() {
        return recordResUrl;
    }

    public String getRecordSubResUrl() {
        return recordSubResUrl;
    }

    public ShareMessage getShareMessage() {
        return shareMessage;
    }

    public String getSound() {
        return sound;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getState() {
        return state;
    }

    /**
     * Overwrites every field of an existing instance, in the same order as the Parcel constructor;
     * both must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        alarmId = in.readString();
        cid = in.readString();
        channel = in.readInt();
        cameraName = in.readString();
        notReadCount = in.readInt();
        alarmEvent = in.readInt();
        alarmTime = in.readString();
        pushMode = in.readInt();
        shareMessage = in.readParcelable(ShareMessage.class.getClassLoader());
        source = in.readString();
        sourceName = in.readString();
        alarmInfo = in.readString();
        state = in.readInt();
        recordResUrl = in.readString();
        recordSubResUrl = in.readString();
        cloudType = in.readInt();
        notificationMessage = in.readParcelable(NotificationMessage.class.getClassLoader());
        sound = in.readString();
        entranceKeyName = in.readString();
        licenseName = in.readString();
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setEntranceKeyName(String entranceKeyName) {
        this.entranceKeyName = entranceKeyName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public void setNotificationMessage(NotificationMessage notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setRecordResUrl(String recordResUrl) {
        this.recordResUrl = recordResUrl;
    }

    public void setRecordSubResUrl(String recordSubResUrl) {
        this.recordSubResUrl = recordSubResUrl;
    }

    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Lists all twenty fields, printing the text null for missing values. Neither nested class
        // overrides toString, so shareMessage and notificationMessage appear as the class name
        // followed by a hash.
        return "AlarmMessageInfo{" +
                "alarmId='" + alarmId + '\'' +
                ", cid='" + cid + '\'' +
                ", channel=" + channel +
                ", cameraName='" + cameraName + '\'' +
                ", notReadCount=" + notReadCount +
                ", alarmEvent=" + alarmEvent +
                ", alarmTime='" + alarmTime + '\'' +
                ", pushMode=" + pushMode +
                ", shareMessage=" + shareMessage +
                ", source='" + source + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", alarmInfo='" + alarmInfo + '\'' +
                ", state=" + state +
                ", recordResUrl='" + recordResUrl + '\'' +
                ", recordSubResUrl='" + recordSubResUrl + '\'' +
                ", cloudType=" + cloudType +
                ", notificationMessage=" + notificationMessage +
                ", sound='" + sound + '\'' +
                ", entranceKeyName='" + entranceKeyName + '\'' +
                ", licenseName='" + licenseName + '\'' +
                '}';
    }

    /**
     * Writes the fields in the fixed order that both readers expect; flags is passed on to the
     * nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(alarmId);
        parcel.writeString(cid);
        parcel.writeInt(channel);
        parcel.writeString(cameraName);
        parcel.writeInt(notReadCount);
        parcel.writeInt(alarmEvent);
        parcel.writeString(alarmTime);
        parcel.writeInt(pushMode);
        // writeParcelable records the object's class name before its own data, or a null marker,
        // so readParcelable can rebuild it or return null.
        parcel.writeParcelable(shareMessage, flags);
        parcel.writeString(source);
        parcel.writeString(sourceName);
        parcel.writeString(alarmInfo);
        parcel.writeInt(state);
        parcel.writeString(recordResUrl);
        parcel.writeString(recordSubResUrl);
        parcel.writeInt(cloudType);
        parcel.writeParcelable(notificationMessage, flags);
        parcel.writeString(sound);
        parcel.writeString(entranceKeyName);
        parcel.writeString(licenseName);
    }
}
