/*
 * Simple XML mapping of a content element that holds a flat sequence of item elements, each
 * pairing an account with one device id, channel number and the powers, weekdays and periods
 * strings. Unlike the friends-based contents, every entry names its own account, so one request
 * can cover several accounts and devices at once.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Content of add-device-share: the friends a device is shared with.
 */
@Root(name = "content", strict = false)
public class FriendsDeviceAddShareReqContent {
    /**
     * Inline list, so item elements sit directly under content with no wrapper, one per list entry
     * in list order; a null list writes none.
     */
    @ElementList(entry = "item", inline = true, required = false)
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Root(name = "item", strict = false)
    public static class Item {
        /**
         * All fields are optional strings and are left out of the XML when null, so an item can
         * omit, for example, the periods element.
         */
        @Element(name = "account", required = false)
        private String account;

        @Element(name = "device-id", required = false)
        private String deviceId;

        @Element(name = "channel-no", required = false)
        private String channelNo;

        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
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
