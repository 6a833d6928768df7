/*
 * Stand-in for QvP2PV2ServiceInfo of the P2P v2 library (not available here): one service
 * address as the library reports it. type is the service bit that was queried (0 account,
 * 5, 8 UST, 9 test UST, 11, 13, ...), group the region it belongs to and currentGroup the region
 * of this machine's IP.
 */
package com.taltalia.p2pv2;

public class QvP2PV2ServiceInfo {
    public int type;
    public int group;
    public int currentGroup;
    public String address;
    public String param;
    public int caType;
    public long reSearchMinTime;
    public long reSearchMaxTime;

    public QvP2PV2ServiceInfo(int type, int group, int currentGroup, String address, String param) {
        this.type = type;
        this.group = group;
        this.currentGroup = currentGroup;
        this.address = address;
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public int getGroup() {
        return group;
    }

    public int getCurrentGroup() {
        return currentGroup;
    }

    public String getAddress() {
        return address;
    }

    public String getParam() {
        return param;
    }

    public int getCaType() {
        return caType;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }
}
