/*
 * Nests the fieldless info type two levels down: content, then scheduled_broadcast.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class DeviceBroadCastInfoContentResp {

    public Content content;

    public static class Content {

        public DeviceBroadCastInfoContent scheduled_broadcast;
    }
}
