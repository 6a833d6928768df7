/*
 * Maps one page of the get-device-list reply from XML or JSON, which use the same names, into a
 * content object with a page-sum count and a flat list of devices. Each device carries its
 * identity, credentials, share data and an optional channel list. Every element is optional and
 * strict=false skips unknown ones, so missing primitives read as 0, missing strings and objects
 * read as null, and the two lists start empty. Common reply fields come from UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-device-list: one page of the user's devices, own and shared.
 */
@Root(name = "envelope", strict = false)
public class DeviceListResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element, so callers check it before reading the page
     * count or devices.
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
         * Taken as sent and 0 when absent; nothing here compares it with the number of devices in
         * this page.
         */
        @SerializedName("page-sum")
        @Element(name = "page-sum", required = false)
        private int pageSum;

        /**
         * Inline, so <device> elements sit directly under <content> with no wrapper. In JSON the
         * singular key "device" holds the array. The initializer keeps the list empty, not null,
         * when no device arrives, but setDeviceList can still replace it with null.
         */
        @SerializedName("device")
        @ElementList(entry = "device", inline = true, required = false)
        private List<Device> deviceList = new ArrayList<>();

        public int getPageSum() {
            return pageSum;
        }

        public void setPageSum(int pageSum) {
            this.pageSum = pageSum;
        }

        public List<Device> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<Device> deviceList) {
            this.deviceList = deviceList;
        }
    }

    /**
     * Covers both the user's own devices and devices shared to them. Shared-only data such as
     * powers or the auth channel is simply absent, and so null or 0, on own devices.
     */
    @Root(name = "device", strict = false)
    public static class Device {
        /**
         * The Java field is id while the wire name is device-id; the same holds for name and
         * device-name, so search by wire name when matching payloads.
         */
        @SerializedName("device-id")
        @Element(name = "device-id", required = false)
        private String id;

        @SerializedName("device-name")
        @Element(name = "device-name", required = false)
        private String name;

        @SerializedName("auth-code")
        @Element(name = "auth-code", required = false)
        private String authCode;

        @SerializedName("dynamic-password")
        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;

        /**
         * Kept as the raw string received; no date parsing or expiry check happens in this class.
         */
        @SerializedName("password-expired")
        @Element(name = "password-expired", required = false)
        private String passwordExpired;

        @SerializedName("data-encode-key")
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;

        @SerializedName("transparent-basedata")
        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;

        /**
         * A primitive, so a missing value reads as 0; it travels alongside defaultOutAuthCode,
         * which stays null when absent.
         */
        @SerializedName("is-default-out-authcode")
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;

        @SerializedName("default-out-auth-code")
        @Element(name = "default-out-auth-code", required = false)
        private String defaultOutAuthCode;

        /**
         * A primitive int that reads 0 when the element is missing, so an absent flag looks the
         * same as an explicit 0.
         */
        @SerializedName("from-share")
        @Element(name = "from-share", required = false)
        private int fromShare;

        @SerializedName("share-mode")
        @Element(name = "share-mode", required = false)
        private String shareMode;

        @SerializedName("account-id")
        @Element(name = "account-id", required = false)
        private String accountId;

        @SerializedName("memo-name")
        @Element(name = "memo-name", required = false)
        private String memoName;

        /**
         * Powers, periods and weekdays are raw strings in the same form as the share replies;
         * nothing here splits or checks them.
         */
        @SerializedName("powers")
        @Element(name = "powers", required = false)
        private String powers;

        @SerializedName("periods")
        @Element(name = "periods", required = false)
        private String periods;

        @SerializedName("weekdays")
        @Element(name = "weekdays", required = false)
        private String weekdays;

        @SerializedName("is-read")
        @Element(name = "is-read", required = false)
        private int isRead;

        /**
         * Both counts are primitives read as sent and 0 when absent; nothing in this class checks
         * shareNum against shareLimits.
         */
        @SerializedName("share-num")
        @Element(name = "share-num", required = false)
        private int shareNum;

        @SerializedName("share-limits")
        @Element(name = "share-limits", required = false)
        private int shareLimits;

        /**
         * Boxed, unlike the ints around it, so a missing share-state stays null. Unboxing it into
         * an int without a null check throws NullPointerException.
         */
        @SerializedName("share-state")
        @Element(name = "share-state", required = false)
        private Integer shareState;

        @SerializedName("model")
        @Element(name = "model", required = false)
        private String model;

        @SerializedName("type")
        @Element(name = "type", required = false)
        private String type;

        @SerializedName("channel-num")
        @Element(name = "channel-num", required = false)
        private int channelNum;

        /**
         * Also boxed and null when absent; the same unboxing care applies.
         */
        @SerializedName("is-hs-device")
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;

        /**
         * Null when the device has no auth-channel element, so read it only after a null check.
         */
        @SerializedName("auth-channel")
        @Element(name = "auth-channel", required = false)
        private AuthChannel authChannel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getDynamicPassword() {
            return dynamicPassword;
        }

        public void setDynamicPassword(String dynamicPassword) {
            this.dynamicPassword = dynamicPassword;
        }

        public String getPasswordExpired() {
            return passwordExpired;
        }

        public void setPasswordExpired(String passwordExpired) {
            this.passwordExpired = passwordExpired;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public int getFromShare() {
            return fromShare;
        }

        public void setFromShare(int fromShare) {
            this.fromShare = fromShare;
        }

        public String getShareMode() {
            return shareMode;
        }

        public void setShareMode(String shareMode) {
            this.shareMode = shareMode;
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

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public int getShareLimits() {
            return shareLimits;
        }

        public void setShareLimits(int shareLimits) {
            this.shareLimits = shareLimits;
        }

        public Integer getShareState() {
            return shareState;
        }

        public void setShareState(Integer shareState) {
            this.shareState = shareState;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public AuthChannel getAuthChannel() {
            return authChannel;
        }

        public void setAuthChannel(AuthChannel authChannel) {
            this.authChannel = authChannel;
        }

        /**
         * The channels of a shared device the user may use.
         */
        @Root(name = "auth-channel", strict = false)
        public static class AuthChannel {
            /**
             * Taken from the count element as sent; nothing keeps it equal to itemList.size(), so
             * iterate the list rather than trusting count.
             */
            @SerializedName("count")
            @Element(name = "count", required = false)
            private int count;

            /**
             * Inline <item> entries directly under <auth-channel>; starts empty, so a channel
             * block with no items gives an empty list.
             */
            @SerializedName("item")
            @ElementList(entry = "item", inline = true, required = false)
            private List<Item> itemList = new ArrayList<>();

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<Item> getItemList() {
                return itemList;
            }

            public void setItemList(List<Item> itemList) {
                this.itemList = itemList;
            }
        }

        /**
         * One permitted channel: its number, 0 when missing, and its display name.
         */
        @Root(name = "item", strict = false)
        public static class Item {
            @SerializedName("channel")
            @Element(name = "channel", required = false)
            private int channel;

            @SerializedName("name")
            @Element(name = "name", required = false)
            private String name;

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
