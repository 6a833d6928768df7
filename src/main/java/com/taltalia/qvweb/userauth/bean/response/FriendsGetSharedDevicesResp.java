/*
 * Maps the reply listing the devices a friend shares into an object tree that Simple XML and Gson
 * fill from the same annotations. The path runs from the envelope to content, then devices, then
 * one Item per device entry, and the inherited header carries the result. Every element is
 * optional, and strict=false lets unknown elements through, so any level from content down may
 * come back null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-friends-share-to: the devices a friend shares with the user.
 */
@Root(name = "envelope", strict = false)
public class FriendsGetSharedDevicesResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element or key, so check it before walking down to the
     * devices.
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
        @SerializedName("devices")
        @Element(name = "devices", required = false)
        private Devices devices;

        public Devices getDevices() {
            return devices;
        }

        public void setDevices(Devices devices) {
            this.devices = devices;
        }
    }

    @Root(name = "devices", strict = false)
    public static class Devices {
        /**
         * With inline=true, the XML puts each device element straight inside devices with no extra
         * wrapper, while in JSON the device key holds an array. When Gson finds no device key, the
         * initializer's empty list stays, so iterating it needs no null check in that case.
         */
        @SerializedName("device")
        @ElementList(entry = "device", inline = true, required = false)
        private List<Item> deviceList = new ArrayList<>();

        public List<Item> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<Item> deviceList) {
            this.deviceList = deviceList;
        }
    }

    @Root(name = "device", strict = false)
    public static class Item {
        @SerializedName("device-id")
        @Element(name = "device-id", required = false)
        private String deviceId;

        @SerializedName("device-name")
        @Element(name = "device-name", required = false)
        private String deviceName;

        /**
         * powers, weekdays and periods are kept as the raw strings the server sends, and nothing
         * here parses or checks them.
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
         * This is a boxed Integer, so an absent element stays null rather than 0, and unboxing it
         * without a null check throws.
         */
        @SerializedName("is-hs-device")
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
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

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }
    }
}
