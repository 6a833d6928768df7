/*
 * Holds a bound device's reply as ten final fields, set once by the constructor and only read
 * through getters, so an instance never changes after it is built. No value is checked or
 * converted here: strings, the password expiry among them, pass through as given and may be null.
 */
package com.taltalia.qvweb.publico.entity;

/**
 * What the server returns for a bound device, handed to the app.
 */
public class QvDevBindResp {
    private final String dynamicPassword;
    private final String passwordExpired;
    private final String dataEncodeKey;
    private final String transparentBasedata;
    private final int isDefaultOutAuthcode;
    private final String defaultOutAuthCode;
    private final String authCode;
    private final String model;
    private final String type;
    /**
     * No range check: zero or a negative channel count is stored as given.
     */
    private final int channelNum;

    /**
     * Arguments follow field order. With eight String parameters, swapping two of them, say
     * dataEncodeKey and transparentBasedata, still compiles and silently mixes the values.
     */
    public QvDevBindResp(String dynamicPassword, String passwordExpired, String dataEncodeKey, String transparentBasedata,
                         int isDefaultOutAuthcode, String defaultOutAuthCode, String authCode, String model, String type, int channelNum) {
        this.dynamicPassword = dynamicPassword;
        this.passwordExpired = passwordExpired;
        this.dataEncodeKey = dataEncodeKey;
        this.transparentBasedata = transparentBasedata;
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        this.defaultOutAuthCode = defaultOutAuthCode;
        this.authCode = authCode;
        this.model = model;
        this.type = type;
        this.channelNum = channelNum;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getModel() {
        return model;
    }

    public String getType() {
        return type;
    }

    public int getChannelNum() {
        return channelNum;
    }
}
