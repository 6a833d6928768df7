/*
 * Holds one device's reachability for its uid: a status code plus LAN address, port and optional
 * extras. isLanOnline and isP2pOnline derive reachability from the code, isSupportTlsMedia from
 * the port, and showInfo logs the whole state. The uid is fixed at construction, while every other
 * field stays mutable and may be set in any order.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.utils.LogUtil;

/**
 * Online state of one device. status: 4 = P2P and LAN, 3 = P2P only, 2 = LAN with P2P state 0,
 * 0 = P2P state 0 only, 1 = LAN only, -1 = offline.
 */
public class QvDeviceOnlineStatus {
    private final String uid;
    private int status;
    private String localIp;
    private int localPort;
    /**
     * -1 means not set, and it stays -1 until setAdminPasswordSHA256 is called; directMode starts
     * the same way.
     */
    private int adminPasswordSHA256 = -1;
    private int directMode = -1;
    private String type;
    /**
     * Public as well as having a getter and setter, so it can be written directly; the default of
     * -1 makes isSupportTlsMedia return false.
     */
    public int tlsMediaPort = -1;

    public QvDeviceOnlineStatus(String uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public int getAdminPasswordSHA256() {
        return adminPasswordSHA256;
    }

    public void setAdminPasswordSHA256(int adminPasswordSHA256) {
        this.adminPasswordSHA256 = adminPasswordSHA256;
    }

    public int getDirectMode() {
        return directMode;
    }

    public void setDirectMode(int directMode) {
        this.directMode = directMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTlsMediaPort() {
        return tlsMediaPort;
    }

    public void setTlsMediaPort(int tlsMediaPort) {
        this.tlsMediaPort = tlsMediaPort;
    }

    /**
     * Status 4 counts as both LAN and P2P, so it returns true here and in isP2pOnline; status 0
     * and -1 return false in both.
     */
    public boolean isLanOnline() {
        return status == 1 || status == 2 || status == 4;
    }

    /**
     * Only 3 and 4 count here, so status 2 (P2P state 0) and status 0 return false.
     */
    public boolean isP2pOnline() {
        return status == 3 || status == 4;
    }

    /**
     * Zero and negative ports both count as no TLS, as in QvLanSearchInfo.supportTls.
     */
    public boolean isSupportTlsMedia() {
        return tlsMediaPort > 0;
    }

    public void showInfo() {
        // An unset localIp or type prints as "null", and unset ints print their defaults, for
        // example port 0 and dc -1.
        LogUtil.i("device status, uid: " + uid + " ,status: " + status + " ,ip: " + localIp + " ,port: " + localPort
                + " ,dc: " + directMode + " ,type: " + type + " ,tlsP: " + tlsMediaPort);
    }
}
