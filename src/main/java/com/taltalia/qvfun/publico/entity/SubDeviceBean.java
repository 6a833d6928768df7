/*
 * Holds one sub-device's attributes as a DBFlow BaseModel and keeps a composite key built from
 * four of them. Setting authMode, source, uid or code rebuilds the key as
 * "authMode_source_uid_code"; the other setters leave it unchanged, and setKey overwrites it
 * directly until one of those four setters runs again. equals and hashCode use the same set of
 * fields, which covers every field except name and source.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

public class SubDeviceBean extends BaseModel {
    /**
     * Values for the source field; because source is part of the key, the same uid and code
     * reported from both sources give two different keys.
     */
    public static final int SOURCE_SERVICE = 0;
    public static final int SOURCE_DEVICE = 1;

    /**
     * Derived by initKey from authMode, source, uid and code, unless replaced through setKey.
     */
    private String key;
    private String uid;
    private int authMode;
    private int source;
    private boolean visibility;
    private int id;
    private int type;
    private int subType;
    private boolean enable;
    /**
     * Stored as a long, unlike the int arguments below, and compared with == in equals.
     */
    private long deviceSwitchState;
    private int intArg1;
    private int intArg2;
    private int intArg3;
    private int intArg4;
    private int intArg5;
    private String stringArg1;
    private String stringArg2;
    private String stringArg3;
    private double doubleArg1;
    private double doubleArg2;
    private double doubleArg3;
    private String code;
    private String name;
    private String parentCode;

    /**
     * Example: authMode 2, source SOURCE_DEVICE, uid "u1", code "c9" gives "2_1_u1_c9". String
     * concatenation turns a null uid or code into the text "null", so after only setUid("u1") on a
     * fresh object the key is "0_0_u1_null"; the key is final only once all four fields are set.
     */
    private void initKey() {
        key = authMode + "_" + source + "_" + uid + "_" + code;
    }

    public int getAuthMode() {
        return authMode;
    }

    public String getCode() {
        return code;
    }

    public long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public double getDoubleArg1() {
        return doubleArg1;
    }

    public double getDoubleArg2() {
        return doubleArg2;
    }

    public double getDoubleArg3() {
        return doubleArg3;
    }

    public int getId() {
        return id;
    }

    public int getIntArg1() {
        return intArg1;
    }

    public int getIntArg2() {
        return intArg2;
    }

    public int getIntArg3() {
        return intArg3;
    }

    public int getIntArg4() {
        return intArg4;
    }

    public int getIntArg5() {
        return intArg5;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public int getSource() {
        return source;
    }

    public String getStringArg1() {
        return stringArg1;
    }

    public String getStringArg2() {
        return stringArg2;
    }

    public String getStringArg3() {
        return stringArg3;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
        initKey();
    }

    public void setCode(String code) {
        this.code = code;
        initKey();
    }

    public void setDeviceSwitchState(long deviceSwitchState) {
        this.deviceSwitchState = deviceSwitchState;
    }

    public void setDoubleArg1(double doubleArg1) {
        this.doubleArg1 = doubleArg1;
    }

    public void setDoubleArg2(double doubleArg2) {
        this.doubleArg2 = doubleArg2;
    }

    public void setDoubleArg3(double doubleArg3) {
        this.doubleArg3 = doubleArg3;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntArg1(int intArg1) {
        this.intArg1 = intArg1;
    }

    public void setIntArg2(int intArg2) {
        this.intArg2 = intArg2;
    }

    public void setIntArg3(int intArg3) {
        this.intArg3 = intArg3;
    }

    public void setIntArg4(int intArg4) {
        this.intArg4 = intArg4;
    }

    public void setIntArg5(int intArg5) {
        this.intArg5 = intArg5;
    }

    /**
     * A key set here stays only until the next call to setAuthMode, setSource, setUid or setCode,
     * each of which rebuilds it through initKey.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSource(int source) {
        this.source = source;
        initKey();
    }

    public void setStringArg1(String stringArg1) {
        this.stringArg1 = stringArg1;
    }

    public void setStringArg2(String stringArg2) {
        this.stringArg2 = stringArg2;
    }

    public void setStringArg3(String stringArg3) {
        this.stringArg3 = stringArg3;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
        initKey();
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * name and source are not compared directly; source still takes part through key whenever the
     * key was derived by initKey. Doubles go through Double.compare, so two NaN values count as
     * equal while 0.0 and -0.0 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubDeviceBean)) return false;
        SubDeviceBean deviceBean = (SubDeviceBean) o;
        return getAuthMode() == deviceBean.getAuthMode() &&
                isVisibility() == deviceBean.isVisibility() &&
                getId() == deviceBean.getId() &&
                getType() == deviceBean.getType() &&
                getSubType() == deviceBean.getSubType() &&
                isEnable() == deviceBean.isEnable() &&
                getDeviceSwitchState() == deviceBean.getDeviceSwitchState() &&
                getIntArg1() == deviceBean.getIntArg1() &&
                getIntArg2() == deviceBean.getIntArg2() &&
                getIntArg3() == deviceBean.getIntArg3() &&
                getIntArg4() == deviceBean.getIntArg4() &&
                getIntArg5() == deviceBean.getIntArg5() &&
                Double.compare(deviceBean.getDoubleArg1(), getDoubleArg1()) == 0 &&
                Double.compare(deviceBean.getDoubleArg2(), getDoubleArg2()) == 0 &&
                Double.compare(deviceBean.getDoubleArg3(), getDoubleArg3()) == 0 &&
                Objects.equals(getKey(), deviceBean.getKey()) &&
                Objects.equals(getUid(), deviceBean.getUid()) &&
                Objects.equals(getCode(), deviceBean.getCode()) &&
                Objects.equals(getParentCode(), deviceBean.getParentCode()) &&
                Objects.equals(getStringArg1(), deviceBean.getStringArg1()) &&
                Objects.equals(getStringArg2(), deviceBean.getStringArg2()) &&
                Objects.equals(getStringArg3(), deviceBean.getStringArg3());
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects give equal hashes; leaving
     * name or source out of one method but not the other would break that. Each primitive is boxed
     * by Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getKey(), getUid(), getCode(), getParentCode(),
                getAuthMode(), isVisibility(), getId(), getType(), getSubType(),
                isEnable(), getDeviceSwitchState(), getIntArg1(), getIntArg2(),
                getIntArg3(), getIntArg4(), getIntArg5(), getStringArg1(),
                getStringArg2(), getStringArg3(), getDoubleArg1(),
                getDoubleArg2(), getDoubleArg3()
        );
    }
}
