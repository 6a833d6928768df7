/*
 * Serializable holder for an error code, a channel string and a version number.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.io.Serializable;

public class DeviceChannelStateContentResp implements Serializable {

    public int error;
    public String truenchannel;
    public int ver;

}
