package com.taltalia.qvweb.device.entity;

public class QvDeviceHardwareInfo {

    private String batQuality;

    private String chargeSource;

    private String chargeStatus;

    private String voltmeterTemp;

    public String getBatQuality() {
        return batQuality;
    }

    public void setBatQuality(String batQuality) {
        this.batQuality = batQuality;
    }

    public String getChargeSource() {
        return chargeSource;
    }

    public void setChargeSource(String chargeSource) {
        this.chargeSource = chargeSource;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getVoltmeterTemp() {
        return voltmeterTemp;
    }

    public void setVoltmeterTemp(String voltmeterTemp) {
        this.voltmeterTemp = voltmeterTemp;
    }
}
