/*
 * Pairs a channel number with one scheduled broadcast entry; both are only written through
 * setters, and channel stays 0 if never set.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class AddDeviceBroadcastInfoContent {

    private int channel;

    private DeviceBroadCastInfoContentRequest scheduled_broadcast;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScheduled_broadcast(DeviceBroadCastInfoContentRequest scheduled_broadcast) {
        this.scheduled_broadcast = scheduled_broadcast;
    }
}
