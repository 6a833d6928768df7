/*
 * Maps the get-devices-shared reply from XML or JSON into content, then a friends holder, then a
 * list of friends with their rights and times. Each level is optional and unknown elements are
 * skipped, so callers null-check content and friends before reading the list, which itself
 * defaults to empty. Rights and times stay raw strings.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-devices-shared: the friends a device is shared with and their rights.
 */
@Root(name = "envelope", strict = false)
public class FriendsDeviceSharedListResp extends UserAuthComResp {
    /**
     * Null when the reply carries no content element.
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
         * Null when <friends> is missing, even though the list inside a created holder defaults to
         * empty.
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
         * Inline <friend> entries with no extra wrapper inside <friends>; JSON uses the key
         * "friend" for the array.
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
        @SerializedName("account")
        @Element(name = "account", required = false)
        private String account;

        @SerializedName("account-id")
        @Element(name = "account-id", required = false)
        private String accountId;

        @SerializedName("memo-name")
        @Element(name = "memo-name", required = false)
        private String memoName;

        /**
         * Powers, weekdays and periods are stored as the server's raw strings and are not parsed
         * or validated here.
         */
        @SerializedName("powers")
        @Element(name = "powers", required = false)
        private String powers;

        @SerializedName("weekdays")
        @Element(name = "weekdays", required = false)
        private String weekdays;

        @SerializedName("periods")
        @Element(name = "periods", required = false)
        private String periods;

        /**
         * Boxed, so a missing share-state stays null, unlike the int field of
         * AllDeviceShareToResp.Friend. Unboxing without a null check throws NullPointerException.
         */
        @SerializedName("share-state")
        @Element(name = "share-state", required = false)
        private Integer shareState;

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

        public String getMemoName() {
            return memoName;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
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

        public Integer getShareState() {
            return shareState;
        }

        public void setShareState(Integer shareState) {
            this.shareState = shareState;
        }
    }
}
