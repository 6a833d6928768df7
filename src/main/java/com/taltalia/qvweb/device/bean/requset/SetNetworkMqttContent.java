/*
 * Holds one mqtt string set through its setter; left unset, it stays null and is omitted.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetNetworkMqttContent {

    @Element(required = false)
    private String mqtt;

    public void setMqtt(String mqtt) {
        this.mqtt = mqtt;
    }
}
