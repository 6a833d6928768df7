/*
 * Maps the get-friend-apply-list reply, in XML or JSON, into three nested levels: content, then a
 * friends holder, then a list of application items. Each level is optional, so a caller must
 * null-check content and friends before reaching the list. Unknown elements are ignored via
 * strict=false.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-friend-apply-list: the pending friend applications.
 */
@Root(name = "envelope", strict = false)
public class FriendsApplyListResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element.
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
        /**
         * A separate wrapper object rather than a list, so a missing <friends> leaves this null
         * even though the list inside it defaults to empty.
         */
        @SerializedName("friends")
        @Element(name = "friends", required = false)
        private Friends friends;

        public Friends getFriends() {
            return friends;
        }

        public void setFriends(Friends friends) {
            this.friends = friends;
        }
    }

    @Root(name = "friends", strict = false)
    public static class Friends {
        /**
         * Inline <friend> entries directly inside <friends>; in JSON the key "friend" holds the
         * array. Starts empty when no entry arrives.
         */
        @SerializedName("friend")
        @ElementList(entry = "friend", inline = true, required = false)
        private List<Item> friendsList = new ArrayList<>();

        public List<Item> getFriendsList() {
            return friendsList;
        }

        public void setFriendsList(List<Item> friendsList) {
            this.friendsList = friendsList;
        }
    }

    @Root(name = "friend", strict = false)
    public static class Item {
        @SerializedName("account-id")
        @Element(name = "account-id", required = false)
        private String accountId;

        @SerializedName("account")
        @Element(name = "account", required = false)
        private String account;

        @SerializedName("nick")
        @Element(name = "nick", required = false)
        private String nick;

        @SerializedName("memo-name")
        @Element(name = "memo-name", required = false)
        private String memoName;

        /**
         * A primitive, so a missing status reads as 0; the numeric meanings are set by the server,
         * not here.
         */
        @SerializedName("status")
        @Element(name = "status", required = false)
        private int status;

        @SerializedName("apply-message")
        @Element(name = "apply-message", required = false)
        private String applyMessage;

        /**
         * Also primitive and 0 when absent, indistinguishable from an explicit 0.
         */
        @SerializedName("is-read")
        @Element(name = "is-read", required = false)
        private int isRead;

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

        public String getApplyMessage() {
            return applyMessage;
        }

        public void setApplyMessage(String applyMessage) {
            this.applyMessage = applyMessage;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
