/*
 * Maps the account response that carries two-factor verification data onto Gson-bound objects. The
 * common response fields come from UserAuthComResp, and the payload sits under content. Hyphenated
 * JSON keys such as is-guest and two-factor-authentication are bound through @SerializedName. The
 * nested client and two-factor blocks become small classes with public fields.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.io.Serializable;

public class AccountTwoVerifyDataResp extends UserAuthComResp implements Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {

        /**
         * client : null
         * nick : unknown
         * uuid : 11
         */
        @SerializedName("client")
        private Client client;
        @SerializedName("email")
        private String email;
        /**
         * An int, so a missing is-guest key reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        @SerializedName("is-guest")
        private int isGuest;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("nick")
        private String nick;
        @SerializedName("two-factor-authentication")
        private TwoVerifyInfo twoVerifyInfo;
        @SerializedName("uuid")
        private String uuid;

        public Client getClient() {
            return client;
        }

        public String getEmail() {
            return email;
        }

        public int getIsGuest() {
            return isGuest;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick() {
            return nick;
        }

        public TwoVerifyInfo getTwoVerifyInfo() {
            return twoVerifyInfo;
        }

        public void setClient(Client client) {
            this.client = client;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsGuest(int isGuest) {
            this.isGuest = isGuest;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setTwoVerifyInfo(TwoVerifyInfo twoVerifyInfo) {
            this.twoVerifyInfo = twoVerifyInfo;
        }

        /**
         * Holds the two-factor-authentication block. verify-time is an Integer, so it stays null
         * when the server sends null, as in the sample above.
         */
        public static class TwoVerifyInfo implements Serializable {
            /**
             * verify-time : null
             * verify-way : 0
             */

            @SerializedName("verify-time")
            public Integer verifyTime;
            /**
             * Unlike verifyTime this is an int, so an absent verify-way reads as 0, the same as an
             * explicit 0.
             */
            @SerializedName("verify-way")
            public int verifyWay;
        }

        public static class Client implements Serializable {
            /**
             * An Integer, so a null or missing ttl stays null, and unboxing it to an int without a
             * check throws NullPointerException.
             */
            @SerializedName("ttl")
            public Integer ttl;
        }
    }
}
