/*
 * Simple XML mapping of a content element with a devices block listing device ids only, with no
 * friend id or channel numbers.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Content of cancel-friend-share by device id list.
 */
@Root(name = "content", strict = false)
public class FriendsCancelSharedDevicesNewContent {
    @Element(name = "devices", required = false)
    private Devices devices;

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    @Root(name = "devices", strict = false)
    public static class Devices {
        /**
         * Inline, so each id becomes a device-id element directly under devices, in list order.
         */
        @ElementList(entry = "device-id", inline = true, required = false)
        private List<String> deviceIdList;

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public void setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
        }
    }
}
