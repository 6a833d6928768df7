/*
 * Exposes a single String id through a getter and has no setter.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class AddOnvifDeviceContentResp {

    private String id;

    public String getId() {
        return id;
    }
}
