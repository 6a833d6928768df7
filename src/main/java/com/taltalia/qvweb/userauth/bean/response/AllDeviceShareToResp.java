/*
 * Maps the get-all-devices-share-to reply from either XML, through the Simple XML annotations, or
 * JSON, through the Gson annotations, which carry the same names. The content element holds a
 * wrapped list of devices, and each device holds a wrapped list of friends. Every element is
 * optional and strict=false makes unknown elements ignored, so a sparse reply still parses, and
 * absent parts are left null or zero. Common reply fields come from UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-all-devices-share-to: for each of the user's devices, the friends it is shared with.
 */
@Root(name = "envelope", strict = false)
public class AllDeviceShareToResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element, for example on an error reply, so callers check
     * it before reading devices.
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
         * Not inline: the device entries sit inside a <devices> wrapper element. There is no
         * initializer, so a missing wrapper leaves this null rather than empty.
         */
        @SerializedName("devices")
        @ElementList(name = "devices", entry = "device", required = false)
        private List<Device> devices;

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }

    /**
     * One device's share list; deviceId is the only way to match it with a device from other
     * replies.
     */
    @Root(name = "device", strict = false)
    public static class Device {
        @SerializedName("device-id")
        @Element(name = "device-id", required = false)
        private String deviceId;

        /**
         * Also wrapped, in <friends>, and null when absent, so a device shared with nobody may
         * yield null instead of an empty list.
         */
        @SerializedName("friends")
        @ElementList(name = "friends", entry = "friend", required = false)
        private List<Friend> friends;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public List<Friend> getFriends() {
            return friends;
        }

        public void setFriends(List<Friend> friends) {
            this.friends = friends;
        }
    }

    @Root(name = "friend", strict = false)
    public static class Friend {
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
         * Powers, weekdays and periods are kept as the raw strings the server sends; no parsing or
         * checking happens here.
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
         * A primitive int, so a missing share-state reads as 0 and cannot be told apart from an
         * explicit 0, unlike the boxed field in FriendsDeviceSharedListResp.
         */
        @SerializedName("share-state")
        @Element(name = "share-state", required = false)
        private int shareState;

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

        public int getShareState() {
            return shareState;
        }

        public void setShareState(int shareState) {
            this.shareState = shareState;
        }
    }
}
