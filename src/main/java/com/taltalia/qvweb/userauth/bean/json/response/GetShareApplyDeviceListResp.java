/*
 * Gson-mapped reply whose content block carries a list of DataBean entries, each one share
 * application: its numeric id, the applying account and account id, a memo, the device duid and
 * name, and the application time as text. Content and DataBean nest two levels deep, so reading
 * one entry goes through getContent, then getData, then an index. Neither level has an initial
 * value, so either can be null when its key is missing.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

/**
 * Reply to get-share-apply-list: the share applications waiting for the user. An empty Content is also the content of the request.
 */
public class GetShareApplyDeviceListResp extends UserAuthComResp {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * No initial list, so a missing data key leaves null and callers must test it before
         * iterating.
         */
        @SerializedName("data")
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            @SerializedName("apply-id")
            private int applyId;

            @SerializedName("account")
            private String account;

            /**
             * Kept as a string alongside account; both stay null if the entry omits them.
             */
            @SerializedName("account-id")
            private String accountId;

            @SerializedName("memo")
            private String memo;

            @SerializedName("duid")
            private String duid;

            @SerializedName("device-name")
            private String deviceName;

            @SerializedName("apply-time")
            private String applyTime;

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

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getDuid() {
                return duid;
            }

            public void setDuid(String duid) {
                this.duid = duid;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }
        }
    }
}
