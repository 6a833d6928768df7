/*
 * Gson body for sharing sub-devices: a device id, a memo, an int uuid and a list of Items entries,
 * each with a subcode, its submemo and the powers, weekdays and periods strings. Its layout
 * matches GenerateSubDevsShareInviteReqContent, plus the uuid and a submemo on each entry. All
 * fields are filled through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shares sub-devices of a device with an account.
 */
public class ShareSubDevicesReqContent {
    @SerializedName("duid")
    private String duid;

    @SerializedName("memo")
    private String memo;

    /**
     * A primitive int, so it is sent as 0 if the caller never sets it.
     */
    @SerializedName("uuid")
    private int uuid;

    /**
     * Written as a JSON array in list order; an empty list gives an empty array, and null drops
     * the key.
     */
    @SerializedName("items")
    private List<Items> items;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items {
        @SerializedName("subcode")
        private String subcode;

        /**
         * A null submemo is left out of that entry's object under Gson's default settings.
         */
        @SerializedName("submemo")
        private String submemo;

        @SerializedName("powers")
        private String powers;

        @SerializedName("weekdays")
        private String weekdays;

        @SerializedName("periods")
        private String periods;

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public String getSubmemo() {
            return submemo;
        }

        public void setSubmemo(String submemo) {
            this.submemo = submemo;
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
    }
}
