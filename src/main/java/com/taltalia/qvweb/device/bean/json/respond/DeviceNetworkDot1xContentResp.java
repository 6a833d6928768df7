/*
 * Wraps the fieldless Dot1x type in one public content field.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class DeviceNetworkDot1xContentResp {

    public DeviceNetworkDot1xContent content;
}
