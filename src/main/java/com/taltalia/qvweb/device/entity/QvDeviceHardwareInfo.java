/*
 * Mutable bean of four hardware readings, three ints and one double, each with a getter and setter
 * and no range checks.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceHardwareInfo {

    private int batQuality;

    private int chargeSource;

    private int chargeStatus;

    /**
     * The only double field; the others are ints and default to 0 when unset.
     */
    private double voltmeterTemp;

    public int getBatQuality() {
        return batQuality;
    }

    public void setBatQuality(int batQuality) {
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
