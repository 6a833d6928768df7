/*
 * Simple XML mapping of a content element with a friends block that holds a friend id and a
 * device-list array of devices entries, each naming only a device id and a channel number. It
 * keeps the nesting of the add-share content but drops the powers, weekdays and periods elements.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * Content of cancel-friend-share: the devices no longer shared with a friend.
 */
@Root(name = "content", strict = false)
public class FriendsCancelSharedDevicesContent {
    @Element(name = "friends", required = false)
    private Friends friends;

    public Friends getFriends() {
        return friends;
    }

    public void setFriends(Friends friends) {
        this.friends = friends;
    }

    @Root(name = "friends", strict = false)
    public static class Friends {
        /**
         * Primitive int, so it is always written and defaults to 0 when never set.
         */
        @Element(name = "friend-id", required = false)
        private int friendId;

        /**
         * Wrapped in a device-list element with one devices child per entry; a null array is left
         * out because the element is optional.
         */
        @ElementArray(name = "device-list", entry = "devices", required = false)
        private Devices[] devices;

        public int getFriendId() {
            return friendId;
        }

        public void setFriendId(int friendId) {
            this.friendId = friendId;
        }

        public Devices[] getDevices() {
            return devices;
        }

        public void setDevices(Devices[] devices) {
            this.devices = devices;
        }
    }

    @Root(name = "devices", strict = false)
    public static class Devices {
        @Element(name = "device-id", required = false)
        private String deviceId;

        @Element(name = "channel-no", required = false)
        private String channelNo;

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
    }
}
