package com.taltalia.cloud.storage.bean.respson;

/**
 * One recorded segment in cloud storage: its resource id, record type and time span (milliseconds).
 */
public class QvCLineInfo {
    private String resId;
    private int recordType;
    private long startTime;
    private long endTime;

    public String getResId() {
        return resId;
    }

    public int getRecordType() {
        return recordType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
