package com.taltalia.qvweb.device.entity;

public class QvDeviceHardwareInfo {

    private String batQuality;

    private int chargeSource;

    private int chargeStatus;

    private double voltmeterTemp;

    public String getBatQuality() {
        return batQuality;
    }

    public void setBatQuality(String batQuality) {
        this.batQuality = batQuality;
    }

    public int getChargeSource() {
        return chargeSource;
    }

    public void setChargeSource(int chargeSource) {
        this.chargeSource = chargeSource;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public double getVoltmeterTemp() {
        return voltmeterTemp;
    }

    public void setVoltmeterTemp(double voltmeterTemp) {
        this.voltmeterTemp = voltmeterTemp;
    }
}
