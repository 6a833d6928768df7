/*
 * Holds one record search's conditions as mutable fields, set through the constructor and the
 * setters. newInstance gives a copy whose start and end times can be changed without touching this
 * object. The class is Serializable, but the alarm message is transient, so a serialized and
 * restored object comes back with alarmInfo null while subCode and the times survive. toString
 * prints each time through its parseXml form.
 */
package com.taltalia.qvplayer.publico.entity;

import com.taltalia.publico.entity.QvAlarmMsgItem;

import java.io.Serializable;

/**
 * Record search conditions: media type (1 video, 2 picture), record type mask, stream type,
 * channel and time range. The alarm message and sub-device code are carried along for the
 * callers that search by alarm or by sub device.
 */
public class QvSearchParam implements Serializable {
    private int mediaType;
    private int recordType;
    /**
     * streamType is public, so it can be changed directly as well as through setStreamType.
     */
    public int streamType;
    private int chNo;
    private QvDateTime startTime;
    private QvDateTime endTime;
    /**
     * transient: Java serialization leaves it out, so it is null after deserialization.
     */
    private transient QvAlarmMsgItem alarmInfo;
    private String subCode;

    /**
     * No checks are made: the values, including null times, are stored as given.
     */
    public QvSearchParam(int mediaType, int recordType, int streamType, int chNo, QvDateTime startTime, QvDateTime endTime) {
        this.mediaType = mediaType;
        this.recordType = recordType;
        this.streamType = streamType;
        this.chNo = chNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Copies every field; the times are copied too, so changes to the copy leave this one alone.
     */
    public QvSearchParam newInstance() {
        // Each time is copied only when present, so a null time stays null in the copy instead of
        // failing.
        QvSearchParam param = new QvSearchParam(mediaType, recordType, streamType, chNo,
                startTime != null ? startTime.newInstance() : null,
                endTime != null ? endTime.newInstance() : null);
        // The alarm message reference is shared, so both params point at the same QvAlarmMsgItem.
        // Changing that item shows in both.
        param.alarmInfo = alarmInfo;
        param.subCode = subCode;
        return param;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * recordType has no setter, so it keeps the constructor's value. newInstance carries it over
     * unchanged.
     */
    public int getRecordType() {
        return recordType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public QvDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public QvAlarmMsgItem getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(QvAlarmMsgItem alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    /**
     * subCode has no setter here, so within this class it is only ever set by newInstance copying
     * it from another param.
     */
    public String getSubCode() {
        return subCode;
    }

    @Override
    public String toString() {
        // A null time prints as null instead of calling parseXml on it.
        return "QvSearchParam{" +
                "mediaType=" + mediaType +
                ", recordType=" + recordType +
                ", streamType=" + streamType +
                ", chNo=" + chNo +
                ", startTime=" + (startTime != null ? startTime.parseXml() : null) +
                ", endTime=" + (endTime != null ? endTime.parseXml() : null) +
                ", subCode=" + subCode +
                '}';
    }
}
