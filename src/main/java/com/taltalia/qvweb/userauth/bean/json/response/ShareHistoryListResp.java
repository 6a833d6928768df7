/*
 * Gson-mapped reply whose content block holds a list of history Items, each with a numeric id, an
 * account, a type string and a time string, on top of the common UserAuthComResp fields. Nothing
 * is parsed or sorted here; entries keep the order of the JSON array.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

/**
 * Reply to get-history-list: accounts the user shared devices with before.
 */
public class ShareHistoryListResp extends UserAuthComResp {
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
         * No initial value, so a reply without list leaves it null.
         */
        @SerializedName("list")
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }

        public static class Item {
            @SerializedName("id")
            private int id;

            @SerializedName("account")
            private String account;

            /**
             * Type comes as free text; the class does not limit its values.
             */
            @SerializedName("type")
            private String type;

            /**
             * Time stays a string, so any ordering by date needs it parsed first.
             */
            @SerializedName("time")
            private String time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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
