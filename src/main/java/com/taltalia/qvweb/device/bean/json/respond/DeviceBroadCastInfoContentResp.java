package com.taltalia.qvweb.device.bean.json.respond;

public class DeviceBroadCastInfoContentResp {

    public NESTED content;

    public static class NESTED {

        public DeviceBroadCastInfoContent scheduled_broadcast;
    }
}
