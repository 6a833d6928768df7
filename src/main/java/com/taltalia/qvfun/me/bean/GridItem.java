package com.taltalia.qvfun.me.bean;

/**
 * One picture (type -111) or video (type -222) of the local album, with the device it came from
 * as read from its file name.
 */
public class GridItem {
    private String path;
    private String time;
    private int type;
    private String deviceUid;
    private int steam;
    private String deviceName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setSteam(int steam) {
        this.steam = steam;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Items with the same time share a section, and so one header, whose text is that time.
     */
    public int getSection() {
        return time == null ? 0 : time.hashCode();
    }
}
