package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceNetworkAccessControlInfoResp {

    @Element(required = false)
    private String body;

    public String getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
    }
}
