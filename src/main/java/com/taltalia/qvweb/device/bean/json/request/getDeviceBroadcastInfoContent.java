/*
 * Selects a broadcast by an int channel and a nested scheduled_broadcast holding an int id; both
 * are set through setters only.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class getDeviceBroadcastInfoContent {

    private int channel;

    /**
     * The fully qualified name points at the nested class below, the same as the short name would.
     */
    private com.taltalia.qvweb.device.bean.json.request.getDeviceBroadcastInfoContent.ScheduledBroadcast scheduled_broadcast;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScheduled_broadcast(com.taltalia.qvweb.device.bean.json.request.getDeviceBroadcastInfoContent.ScheduledBroadcast scheduled_broadcast) {
        this.scheduled_broadcast = scheduled_broadcast;
    }

    public static class ScheduledBroadcast {

        private int id;

        public void setId(int id) {
            this.id = id;
        }
    }
}
