/*
 * Gson-mapped reply for device transfers: content carries a total count and a list of Items. Each
 * Item describes one transfer by its code, the sending and target users as an int id plus account
 * text, the duids it moves, a numeric state and a time string. The total is read straight from the
 * JSON and nothing here ties it to the size of list.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

/**
 * Reply to get-transference-list: device transfers sent or received.
 */
public class TransferenceListBeanResp extends UserAuthComResp {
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
         * A missing total reads as 0 even when list has entries.
         */
        @SerializedName("total")
        private int total;

        @SerializedName("list")
        private List<Item> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }

        public static class Item {
            @SerializedName("transference-code")
            private String transferenceCode;

            /**
             * Read as a JSON number into an int: a non-integer value or one outside the int range
             * makes Gson fail the whole parse rather than this field alone.
             */
            @SerializedName("from-uuid")
            private int fromUuid;

            @SerializedName("from-account")
            private String fromAccount;

            /**
             * Same int mapping as fromUuid, paired with targetAccount for the receiving side.
             */
            @SerializedName("target-uuid")
            private int targetUuid;

            @SerializedName("target-account")
            private String targetAccount;

            /**
             * Null when absent; one transfer can list several duids.
             */
            @SerializedName("duids")
            private List<String> duids;

            /**
             * Stays a raw int; the class gives its values no meaning, and a missing key reads as
             * 0.
             */
            @SerializedName("state")
            private int state;

            @SerializedName("time")
            private String time;

            public String getTransferenceCode() {
                return transferenceCode;
            }

            public void setTransferenceCode(String transferenceCode) {
                this.transferenceCode = transferenceCode;
            }

            public int getFromUuid() {
                return fromUuid;
            }

            public void setFromUuid(int fromUuid) {
                this.fromUuid = fromUuid;
            }

            public String getFromAccount() {
                return fromAccount;
            }

            public void setFromAccount(String fromAccount) {
                this.fromAccount = fromAccount;
            }

            public int getTargetUuid() {
                return targetUuid;
            }

            public void setTargetUuid(int targetUuid) {
                this.targetUuid = targetUuid;
            }

            public String getTargetAccount() {
                return targetAccount;
            }

            public void setTargetAccount(String targetAccount) {
                this.targetAccount = targetAccount;
            }

            public List<String> getDuids() {
                return duids;
            }

            public void setDuids(List<String> duids) {
                this.duids = duids;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
