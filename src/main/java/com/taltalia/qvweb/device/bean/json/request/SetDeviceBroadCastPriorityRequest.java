/*
 * Wraps a single SetDeviceBroadCastPriorityContent under the field broadcast_priority, which is
 * null until its setter is called.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetDeviceBroadCastPriorityRequest {

    private SetDeviceBroadCastPriorityContent broadcast_priority;

    public void setBroadcast_priority(SetDeviceBroadCastPriorityContent broadcast_priority) {
        this.broadcast_priority = broadcast_priority;
    }
}
