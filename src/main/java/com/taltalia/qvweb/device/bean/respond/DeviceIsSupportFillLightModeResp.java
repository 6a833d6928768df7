package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceIsSupportFillLightModeResp {

    @Element(required = false)
    private String body;

    public String getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Root(name = "content", strict = false)
        public static class Content {

            @Root(name = "channel", strict = false)
            public static class Channel {
            }
        }
    }
}
