/*
 * Maps the get-device-share-config reply, in XML or JSON, to one content object holding a device
 * id and its default powers, weekdays and periods as raw strings. Content is optional and unknown
 * elements are ignored, so an error reply parses with content null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to get-device-share-config: the default rights and times a device is shared with.
 */
@Root(name = "envelope", strict = false)
public class FriendsGetDefaultSharePermissionAndTimeResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element; check it before reading the defaults.
     */
    @SerializedName("content")
    @Element(name = "content", required = false)
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    public void setContent(FriendsRespContent content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class FriendsRespContent {
        @SerializedName("device-id")
        @Element(name = "device-id", required = false)
        private String deviceId;

        /**
         * This and the two fields below keep the server's string form unchanged, matching the
         * powers, weekdays and periods fields of the share lists.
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

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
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
    }
}
