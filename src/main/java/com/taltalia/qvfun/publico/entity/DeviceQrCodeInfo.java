package com.taltalia.qvfun.publico.entity;

/**
 * A device QR code of the space-separated kind: AP name, uid, auth code and model, plus the cloud
 * type worked out from the uid.
 */
public class DeviceQrCodeInfo {
    private String apName;
    private String uid;
    private String authCode;
    private String model;
    private int cloudType;

    public DeviceQrCodeInfo(String apName, String uid, String authCode, String model, int cloudType) {
        this.apName = apName;
        this.uid = uid;
        this.authCode = authCode;
        this.model = model;
        this.cloudType = cloudType;
    }

    public String getApName() {
        return apName;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getModel() {
        return model;
    }

    public int getCloudType() {
        return cloudType;
    }
}
