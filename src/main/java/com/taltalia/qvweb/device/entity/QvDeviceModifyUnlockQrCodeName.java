/*
 * Pairs a new display name with the QR code info string it applies to, each with a getter and a
 * setter.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceModifyUnlockQrCodeName {

    private String name;

    private String qrCodeInfo;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }
}
