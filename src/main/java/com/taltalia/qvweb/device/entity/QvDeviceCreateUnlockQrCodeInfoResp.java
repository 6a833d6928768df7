package com.taltalia.qvweb.device.entity;

public class QvDeviceCreateUnlockQrCodeInfoResp {

    private String qrCodeInfo;

    private String url;

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
