/*
 * Maps the visitor-account reply from XML or JSON, which use the same element and key names, into
 * a content object holding the new account's credentials. Content is optional and strict=false
 * ignores unknown elements, so an error reply parses with content left null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a visitor account application: the account made for the visitor.
 */
@Root(name = "envelope", strict = false)
public class ApplyVisitorAccountResp extends UserAuthComResp {
    /**
     * Null when the reply carries no content element; check it before reading the account.
     */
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
        @SerializedName("account")
        @Element(name = "account", required = false)
        private String account;

        /**
         * Held as plain text exactly as received; nothing here masks or clears it.
         */
        @SerializedName("password")
        @Element(name = "password", required = false)
        private String password;

        @SerializedName("account-id")
        @Element(name = "account-id", required = false)
        private String accountId;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}
