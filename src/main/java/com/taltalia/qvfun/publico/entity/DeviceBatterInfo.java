package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The last battery reading of a device, kept in `tb_device_batter` by uid. chargeStatus 1 means
 * charging; chargeSource 3 is the solar panel.
 */
public class DeviceBatterInfo extends BaseModel {
    /**
     * A power of this many percent or less is low; the battery icon shows its lowest level there.
     */
    private static final int LOW_POWER = 10;

    private Integer id;
    private String uid;
    /**
     * -1 until a reading is stored.
     */
    private int power = -1;
    private int chargeSource;
    private int chargeStatus;
    private double voltmeterTemp;

    /**
     * True once a reading is stored, i.e. the row has its key.
     */
    public boolean isAvailable() {
        return id != null && id > 0;
    }

    public boolean isLowPower() {
        return isAvailable() && power <= LOW_POWER;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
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
