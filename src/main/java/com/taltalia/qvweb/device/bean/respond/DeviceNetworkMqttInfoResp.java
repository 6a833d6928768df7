/*
 * Maps a reply in which network sits directly under envelope, with no body or error code, and mqtt
 * is read as raw text.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceNetworkMqttInfoResp {

    @Element(required = false)
    public DeviceNetworkMqttInfoResp.Network network;

    @Root(name = "network", strict = false)
    public static class Network {

        @Element(required = false)
        public String mqtt;
    }
}
