/*
 * Maps the join-register reply to the inherited header plus a content block with the new account's
 * id, its account name and a token. The same fields serve Simple XML and Gson. All of them are
 * optional, so each may be null, and content is null when the reply has none.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to join-register: the account made for the third-party user.
 */
@Root(name = "envelope", strict = false)
public class ThirdJoinRegisterResp extends UserAuthComResp {
    @SerializedName("content")
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @SerializedName("account-id")
        @Element(name = "account-id", required = false)
        private String accountId;

        @SerializedName("account")
        @Element(name = "account", required = false)
        private String account;

        /**
         * The token arrives as a plain string that this class neither stores elsewhere nor checks,
         * so whoever reads it decides where it goes.
         */
        @SerializedName("token")
        @Element(name = "token", required = false)
        private String token;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
