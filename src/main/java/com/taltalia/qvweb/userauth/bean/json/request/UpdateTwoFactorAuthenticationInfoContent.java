/*
 * Gson body of an int enable, a way string and a password string, taken by the constructor in that
 * order.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Turns two-factor authentication on or off.
 */
public class UpdateTwoFactorAuthenticationInfoContent {
    /**
     * A primitive, so the empty constructor leaves it 0 and it is written even if never set; way
     * and password are dropped while null.
     */
    @SerializedName("enable")
    private int enable;

    /**
     * Not checked against any fixed set of values in this class.
     */
    @SerializedName("way")
    private String way;

    @SerializedName("password")
    private String password;

    public UpdateTwoFactorAuthenticationInfoContent() {
    }

    public UpdateTwoFactorAuthenticationInfoContent(int enable, String way, String password) {
        this.enable = enable;
        this.way = way;
        this.password = password;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
