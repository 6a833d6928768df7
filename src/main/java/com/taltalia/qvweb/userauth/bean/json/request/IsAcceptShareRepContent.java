/*
 * Gson body of a device id, one audit int and a list of ItemsBean entries. Each entry carries an
 * apply-id int and an account with its powers, weekdays and periods strings. The single audit
 * value sits at the top level beside the list, and no entry has an audit field of its own.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Accepts or refuses share applications.
 */
public class IsAcceptShareRepContent {
    @SerializedName("duid")
    private String duid;

    /**
     * Written as 0 when never set, because the field is primitive.
     */
    @SerializedName("audit")
    private int audit;

    @SerializedName("items")
    private List<ItemsBean> items;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * The hyphenated key apply-id needs this annotation; an unset applyId is sent as 0.
         */
        @SerializedName("apply-id")
        private int applyId;

        @SerializedName("account")
        private String account;

        /**
         * Passed on as raw strings; null ones are dropped from that entry's JSON object.
         */
        @SerializedName("powers")
        private String powers;

        @SerializedName("weekdays")
        private String weekdays;

        @SerializedName("periods")
        private String periods;

        public int getApplyId() {
            return applyId;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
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
    }
}
