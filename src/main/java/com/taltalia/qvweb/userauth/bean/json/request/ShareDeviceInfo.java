/*
 * Flat Gson object of one device id, one account, the powers, weekdays and periods strings and an
 * int audit; MultiShareDeviceInfoContent sends a list of these. Only the setters fill it, since
 * there is no argument constructor.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * A device and the rights it is shared with.
 */
public class ShareDeviceInfo {
    @SerializedName("duid")
    private String duid;

    @SerializedName("account")
    private String account;

    /**
     * Held as plain strings; no format is enforced in this class.
     */
    @SerializedName("powers")
    private String powers;

    @SerializedName("weekdays")
    private String weekdays;

    @SerializedName("periods")
    private String periods;

    /**
     * A primitive, so an entry whose audit was never set goes out as 0, while null string fields
     * are dropped.
     */
    @SerializedName("audit")
    private int audit;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }
}
