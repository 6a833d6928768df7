/*
 * Simple XML mapping of a content element with a friends block that names one device id and the
 * account ids to act on for it.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Content of cancel-device-share: the friends a device is no longer shared with.
 */
@Root(name = "content", strict = false)
public class FriendsCancelDeviceShareReqContent {
    @Element(name = "friends", required = false)
    private FriendsContent friends;

    public FriendsContent getFriends() {
        return friends;
    }

    public void setFriends(FriendsContent friends) {
        this.friends = friends;
    }

    @Root(name = "friends", strict = false)
    public static class FriendsContent {
        @Element(name = "device-id", required = false)
        private String deviceId;

        /**
         * Inline list, so each id is written as its own account-id element directly inside friends
         * with no wrapping element; a null list writes no account-id elements.
         */
        @ElementList(entry = "account-id", inline = true, required = false)
        private List<String> accountIdList;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public List<String> getAccountIdList() {
            return accountIdList;
        }

        public void setAccountIdList(List<String> accountIdList) {
            this.accountIdList = accountIdList;
        }
    }
}
