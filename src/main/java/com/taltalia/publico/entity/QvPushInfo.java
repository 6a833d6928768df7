/*
 * Carries one push or alarm notification record between Android components as a Parcelable, with
 * camera, event, timing, media and entrance-related fields. Four shorter constructors fill in
 * defaults and end in the 23-argument one, which assigns every field except devType and subCode.
 * Those two are reachable only through their setters or the parcel. Parceling is positional: the
 * Parcel constructor, readFromParcel and writeToParcel must keep the same 25 values in the same
 * order and type, and CREATOR hands unparceling to the Parcel constructor. getTitle and getBody
 * turn a null into an empty string and store it.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QvPushInfo implements Parcelable {
    /**
     * Public name constant; nothing in this class reads it.
     */
    public static final String NAME = "qv_push_info";
    private String alarmId;
    private String cid;
    private int channel;
    private String cameraName;
    private int notReadCount;
    private int alarmEvent;
    private String alarmTime;
    private String source;
    private String sourceName;
    private String alarmInfo;
    private int state;
    /**
     * Defaults to 0 from the no-argument constructor, but to 1 from the 11-argument one.
     */
    private int cloudType;
    private String title;
    private String body;
    private String RecordResUrl;
    private String RecordSubResUrl;
    /**
     * Set to 1 by the 16-argument constructor and to the caller's value by the 17-argument one;
     * the no-argument constructor leaves it at 0.
     */
    private int channelNo;
    private String sound;
    private String entranceKeyName;
    private String userHouseId;
    private String srcClientId;
    private String srcClientRgnId;
    private String entranceDeviceId;
    /**
     * No non-Parcel constructor sets this field, so it stays 0 (and subCode stays null) unless a
     * setter or the parcel supplies a value.
     */
    private int devType;
    private String subCode;

    /**
     * Named alarm codes; nothing in this class compares against them.
     */
    public static final int ALARM_TYPE_MOTION = 2;
    public static final int ALARM_TYPE_CALL = 19;
    public static final int ALARM_TYPE_CALL_RECEIVED = 20;

    public QvPushInfo() {
    }

    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName, String alarmInfo, int state) {
        // Delegates with cloudType 1. The 12-argument constructor then fills the remaining text
        // with empty strings and sets channelNo to 1.
        this(alarmId, cid, channel, cameraName, notReadCount, alarmEvent, alarmTime, source, sourceName, alarmInfo, state, 1);
    }

    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName, String alarmInfo, int state, int cloudType) {
        // Passes empty strings for title, body and both record URLs, then continues down the
        // 16-argument chain.
        this(alarmId,cid,channel,cameraName,notReadCount,alarmEvent,alarmTime,source,sourceName,alarmInfo,state,cloudType,"","","","");
    }

    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName, String alarmInfo, int state, int cloudType, String title, String body, String RecordResUrl, String RecordSubResUrl) {
        // Supplies channelNo 1 and empty strings for sound, entranceKeyName, userHouseId,
        // srcClientId, srcClientRgnId and entranceDeviceId. Example: new QvPushInfo(id, cid, 0,
        // name, 0, 2, time, src, srcName, info, 0) ends with cloudType 1, channelNo 1 and every
        // later string "".
        this(alarmId,cid,channel,cameraName,notReadCount,alarmEvent,alarmTime,source,sourceName,alarmInfo,state,cloudType,title,body,RecordResUrl,RecordSubResUrl,1,"","","","","","");
    }

    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName, String alarmInfo, int state, int cloudType, String title, String body, String RecordResUrl, String RecordSubResUrl, int channelNo) {
        // Same empty-string defaults as the 16-argument form, but keeps the caller's channelNo.
        this(alarmId,cid,channel,cameraName,notReadCount,alarmEvent,alarmTime,source,sourceName,alarmInfo,state,cloudType,title,body,RecordResUrl,RecordSubResUrl,channelNo,"","","","","","");
    }

    /**
     * Assigns arguments as given, nulls included; only getTitle and getBody later replace a null.
     */
    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent, String alarmTime, String source, String sourceName, String alarmInfo, int state, int cloudType, String title, String body, String RecordResUrl, String RecordSubResUrl, int channelNo, String sound, String entranceKeyName, String userHouseId, String srcClientId, String srcClientRgnId, String entranceDeviceId) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.source = source;
        this.sourceName = sourceName;
        this.alarmInfo = alarmInfo;
        this.state = state;
        this.cloudType = cloudType;
        this.title = title;
        this.body = body;
        this.RecordResUrl = RecordResUrl;
        this.RecordSubResUrl = RecordSubResUrl;
        this.channelNo = channelNo;
        this.sound = sound;
        this.entranceKeyName = entranceKeyName;
        this.userHouseId = userHouseId;
        this.srcClientId = srcClientId;
        this.srcClientRgnId = srcClientRgnId;
        this.entranceDeviceId = entranceDeviceId;
    }

    /**
     * Reads in the exact order writeToParcel writes, ending with devType and subCode. Adding or
     * moving a field needs the same change in writeToParcel and readFromParcel, or every later
     * value is read from the wrong slot.
     */
    protected QvPushInfo(Parcel in) {
        alarmId = in.readString();
        cid = in.readString();
        channel = in.readInt();
        cameraName = in.readString();
        notReadCount = in.readInt();
        alarmEvent = in.readInt();
        alarmTime = in.readString();
        source = in.readString();
        sourceName = in.readString();
        alarmInfo = in.readString();
        state = in.readInt();
        cloudType = in.readInt();
        title = in.readString();
        body = in.readString();
        RecordResUrl = in.readString();
        RecordSubResUrl = in.readString();
        channelNo = in.readInt();
        sound = in.readString();
        entranceKeyName = in.readString();
        userHouseId = in.readString();
        srcClientId = in.readString();
        srcClientRgnId = in.readString();
        entranceDeviceId = in.readString();
        devType = in.readInt();
        subCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getBody() {
        // Replaces null with "" in the field itself, so later reads, toString and writeToParcel
        // also see the empty string.
        if (body == null) {
            body = "";
        }
        return body;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getChannel() {
        return channel;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getCid() {
        return cid;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getDevType() {
        return devType;
    }

    public String getEntranceDeviceId() {
        return entranceDeviceId;
    }

    public String getEntranceKeyName() {
        return entranceKeyName;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public String getRecordResUrl() {
        return RecordResUrl;
    }

    public String getRecordSubResUrl() {
        return RecordSubResUrl;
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

    public String getSrcClientId() {
        return srcClientId;
    }

    public String getSrcClientRgnId() {
        return srcClientRgnId;
    }

    public int getState() {
        return state;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getTitle() {
        // Same null-to-empty replacement as getBody, kept in the field.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public String getUserHouseId() {
        return userHouseId;
    }

    /**
     * Overwrites every parceled field of this instance in the Parcel constructor's order, so it
     * only lines up with data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        alarmId = in.readString();
        cid = in.readString();
        channel = in.readInt();
        cameraName = in.readString();
        notReadCount = in.readInt();
        alarmEvent = in.readInt();
        alarmTime = in.readString();
        source = in.readString();
        sourceName = in.readString();
        alarmInfo = in.readString();
        state = in.readInt();
        cloudType = in.readInt();
        title = in.readString();
        body = in.readString();
        RecordResUrl = in.readString();
        RecordSubResUrl = in.readString();
        channelNo = in.readInt();
        sound = in.readString();
        entranceKeyName = in.readString();
        userHouseId = in.readString();
        srcClientId = in.readString();
        srcClientRgnId = in.readString();
        entranceDeviceId = in.readString();
        devType = in.readInt();
        subCode = in.readString();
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

    public void setBody(String body) {
        this.body = body;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setEntranceDeviceId(String entranceDeviceId) {
        this.entranceDeviceId = entranceDeviceId;
    }

    public void setEntranceKeyName(String entranceKeyName) {
        this.entranceKeyName = entranceKeyName;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    /**
     * Assigns the capitalized field directly; the parameter name differs from it only in case.
     */
    public void setRecordResUrl(String recordResUrl) {
        RecordResUrl = recordResUrl;
    }

    public void setRecordSubResUrl(String recordSubResUrl) {
        RecordSubResUrl = recordSubResUrl;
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

    public void setSrcClientId(String srcClientId) {
        this.srcClientId = srcClientId;
    }

    public void setSrcClientRgnId(String srcClientRgnId) {
        this.srcClientRgnId = srcClientRgnId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserHouseId(String userHouseId) {
        this.userHouseId = userHouseId;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null title or body not yet read through its getter shows as
        // null. devType is not included.
        return "QvPushInfo{" +
            "alarmId='" + alarmId + '\'' +
            ", cid='" + cid + '\'' +
            ", channel=" + channel +
            ", cameraName='" + cameraName + '\'' +
            ", notReadCount=" + notReadCount +
            ", alarmEvent=" + alarmEvent +
            ", alarmTime='" + alarmTime + '\'' +
            ", source='" + source + '\'' +
            ", sourceName='" + sourceName + '\'' +
            ", alarmInfo='" + alarmInfo + '\'' +
            ", state=" + state +
            ", cloudType=" + cloudType +
            ", title='" + title + '\'' +
            ", body='" + body + '\'' +
            ", RecordResUrl='" + RecordResUrl + '\'' +
            ", RecordSubResUrl='" + RecordSubResUrl + '\'' +
            ", channelNo=" + channelNo +
            ", sound='" + sound + '\'' +
            ", entranceKeyName='" + entranceKeyName + '\'' +
            ", userHouseId='" + userHouseId + '\'' +
            ", srcClientId='" + srcClientId + '\'' +
            ", srcClientRgnId='" + srcClientRgnId + '\'' +
            ", entranceDeviceId='" + entranceDeviceId + '\'' +
            ", subCode='" + subCode + '\'' +
            '}';
    }

    /**
     * Defines the 25-value layout that both readers follow; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmId);
        dest.writeString(cid);
        dest.writeInt(channel);
        dest.writeString(cameraName);
        dest.writeInt(notReadCount);
        dest.writeInt(alarmEvent);
        dest.writeString(alarmTime);
        dest.writeString(source);
        dest.writeString(sourceName);
        dest.writeString(alarmInfo);
        dest.writeInt(state);
        dest.writeInt(cloudType);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(RecordResUrl);
        dest.writeString(RecordSubResUrl);
        dest.writeInt(channelNo);
        dest.writeString(sound);
        dest.writeString(entranceKeyName);
        dest.writeString(userHouseId);
        dest.writeString(srcClientId);
        dest.writeString(srcClientRgnId);
        dest.writeString(entranceDeviceId);
        dest.writeInt(devType);
        dest.writeString(subCode);
    }


    /**
     * Parcelable entry point: createFromParcel builds through the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<QvPushInfo> CREATOR = new Creator<QvPushInfo>() {
        @Override
        public QvPushInfo createFromParcel(Parcel in) {
            return new QvPushInfo(in);
        }

        @Override
        public QvPushInfo[] newArray(int size) {
            return new QvPushInfo[size];
        }
    };
}
