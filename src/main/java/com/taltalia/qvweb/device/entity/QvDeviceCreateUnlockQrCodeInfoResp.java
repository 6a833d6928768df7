/*
 * Mutable pair of strings, qrCodeInfo and url, with a getter and setter for each and no checks or
 * conversion.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceCreateUnlockQrCodeInfoResp {

    private String qrCodeInfo;

    private String url;

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
