/*
 * Gson body made of a device id, a memo and a list of Item entries, each naming one subcode with
 * its powers, weekdays and periods strings. With no argument constructor, the setters fill it
 * before serialization, and any field still null is left out of the JSON under Gson's default
 * settings.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Makes an invitation to sub-devices of a device with the given rights.
 */
public class GenerateSubDevsShareInviteReqContent {
    @SerializedName("duid")
    private String duid;

    @SerializedName("memo")
    private String memo;

    /**
     * Written as a JSON array in list order; an empty list gives an empty array, while null drops
     * the key.
     */
    @SerializedName("items")
    private List<Item> items;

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

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item {
        @SerializedName("subcode")
        private String subcode;

        /**
         * These rights fields pass through as plain strings, with no format check in this class.
         */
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
