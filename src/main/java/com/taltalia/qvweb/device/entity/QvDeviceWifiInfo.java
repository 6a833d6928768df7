/*
 * Describes one Wi-Fi network as seen by a device: its ssid, an id, the signal strength as rssi,
 * and whether it is encrypted.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceWifiInfo {

    private boolean encrypt;

    private String id;

    private int rssi;

    /**
     * Public, unlike the other fields, so it can be read or changed directly as well as through
     * its accessors.
     */
    public String ssid;

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
