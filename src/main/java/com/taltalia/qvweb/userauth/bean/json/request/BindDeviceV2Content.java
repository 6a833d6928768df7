/*
 * Gson body whose keys are lower-case with no separators. No constructor is declared, so it is
 * filled through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Binds a device to the account; bindtype 1 binds with a reset code.
 */
public class BindDeviceV2Content {
    @SerializedName("duid")
    private String duid;

    @SerializedName("devicename")
    private String devicename;

    @SerializedName("authcode")
    private String authcode;

    @SerializedName("encway")
    private String encway;

    /**
     * Boxed Integer, so a null bindtype is left out of the JSON by Gson's default, while 1 asks
     * for a bind with the reset code.
     */
    @SerializedName("bindtype")
    private Integer bindtype;

    /**
     * Nothing here ties it to bindtype: it is written whenever it is non-null, whatever bindtype
     * holds.
     */
    @SerializedName("resetcode")
    private String resetcode;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getEncway() {
        return encway;
    }

    public void setEncway(String encway) {
        this.encway = encway;
    }

    public Integer getBindtype() {
        return bindtype;
    }

    public void setBindtype(Integer bindtype) {
        this.bindtype = bindtype;
    }

    public String getResetcode() {
        return resetcode;
    }

    public void setResetcode(String resetcode) {
        this.resetcode = resetcode;
    }
}
