/*
 * Holds a channel number and a name, both strings; the no-argument constructor leaves both null.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class BindChannelDeviceContent {

    private String channelNumber;

    private String name;

    public BindChannelDeviceContent() {
    }

    public BindChannelDeviceContent(String channelNumber, String name) {
        this.channelNumber = channelNumber;
        this.name = name;
    }
}
