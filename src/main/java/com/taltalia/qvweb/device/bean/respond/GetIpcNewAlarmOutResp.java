package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetIpcNewAlarmOutResp {

    @Element(required = false)
    public String body;

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        public NESTED alarmout;

        @Element(required = false)
        public String id;

        @Element(required = false)
        public String index;

        @Element(required = false)
        public String port;

        @Root(name = "nESTED", strict = false)
        public static class NESTED {

            @Element(required = false)
            public String delay;

            @Element(required = false)
            public String delaySupport;

            @Element(required = false)
            public String name;

            @Element(required = false)
            public String status;
        }
    }
}
