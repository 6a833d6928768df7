package com.taltalia.qvplayer.publico.entity;

import android.text.TextUtils;

/**
 * One service address answered by the P2P service query: its service type, region group, the
 * https address (or url and port), the URL version and the re-search bounds in ms.
 */
public class QvServerInfo {
    private int type;
    private int groupId;
    private int currentIpGroupId;
    private String httpsAddress;
    private String httpsUrl;
    private int httpsPort;
    private int urlVersion;
    private long reSearchMinTime;
    private long reSearchMaxTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getCurrentIpGroupId() {
        return currentIpGroupId;
    }

    public void setCurrentIpGroupId(int currentIpGroupId) {
        this.currentIpGroupId = currentIpGroupId;
    }

    public String getHttpsAddress() {
        return httpsAddress;
    }

    public void setHttpsAddress(String httpsAddress) {
        this.httpsAddress = httpsAddress;
    }

    public String getHttpsUrl() {
        return httpsUrl;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public int getUrlVersion() {
        return urlVersion;
    }

    public void setUrlVersion(int urlVersion) {
        this.urlVersion = urlVersion;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public void setReSearchMinTime(long reSearchMinTime) {
        this.reSearchMinTime = reSearchMinTime;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }

    public void setReSearchMaxTime(long reSearchMaxTime) {
        this.reSearchMaxTime = reSearchMaxTime;
    }

    /**
     * True when either the https address or the url is set.
     */
    public boolean haveAddress() {
        return !TextUtils.isEmpty(httpsAddress) || !TextUtils.isEmpty(httpsUrl);
    }
}
