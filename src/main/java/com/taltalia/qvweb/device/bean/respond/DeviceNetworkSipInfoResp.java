/*
 * Maps a reply with network directly under envelope; Network has no fields, so only its presence
 * is recorded.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceNetworkSipInfoResp {

    @Element(required = false)
    public DeviceNetworkSipInfoResp.Network network;

    @Root(name = "network", strict = false)
    public static class Network {
    }
}
