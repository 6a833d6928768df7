/*
 * Wraps one Integer channel, which stays null unless it is passed to the constructor.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetRFIDListContentReq {

    private Integer channel;

    public GetRFIDListContentReq() {
    }

    public GetRFIDListContentReq(Integer channel) {
        this.channel = channel;
    }
}
