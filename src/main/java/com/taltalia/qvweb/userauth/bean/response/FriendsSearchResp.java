/*
 * Carries the friend-search reply: the inherited header plus one content block describing the
 * matched account. Simple XML reads it from XML, and Gson from JSON, through the same field names.
 * The reply maps to a single content object, not a list, and content is null when the reply has
 * none.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to friend-search: the account found.
 */
@Root(name = "envelope", strict = false)
public class FriendsSearchResp extends UserAuthComResp {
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

        @SerializedName("nick")
        @Element(name = "nick", required = false)
        private String nick;

        /**
         * avatar is kept as the string sent and isn't fetched or checked here.
         */
        @SerializedName("avatar")
        @Element(name = "avatar", required = false)
        private String avatar;

        /**
         * Null when the account has no memo-name element or key.
         */
        @SerializedName("memo-name")
        @Element(name = "memo-name", required = false)
        private String memoName;

        /**
         * This is a primitive int, so a missing status element reads as 0, the same as a status of
         * zero.
         */
        @SerializedName("status")
        @Element(name = "status", required = false)
        private int status;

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

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMemoName() {
            return memoName;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
