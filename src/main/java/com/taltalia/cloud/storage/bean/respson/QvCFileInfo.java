package com.taltalia.cloud.storage.bean.respson;

/**
 * One recorded file in cloud storage: its resource id, download address and path, time span
 * (milliseconds) and size.
 */
public class QvCFileInfo {
    private String resId;
    private String url;
    private String subPath;
    private long startTime;
    private long endTime;
    private long fileSize;

    public String getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public String getSubPath() {
        return subPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFileSize() {
        return fileSize;
    }
}
