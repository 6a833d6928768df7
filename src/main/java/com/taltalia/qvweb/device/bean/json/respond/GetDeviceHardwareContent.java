/*
 * Four ints read through getters, batQuantity, chargeSource, chargeStatus and voltameterTemp; with
 * no setters, each stays 0 unless set by field access.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetDeviceHardwareContent {

    private int batQuantity;

    private int chargeSource;

    private int chargeStatus;

    private int voltameterTemp;

    public int getBatQuantity() {
        return batQuantity;
    }

    public int getChargeSource() {
        return chargeSource;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public int getVoltameterTemp() {
        return voltameterTemp;
    }
}
