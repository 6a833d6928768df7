/*
 * Wraps one Integer channel, which stays null unless it is passed to the constructor.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetFingerPrintListContentReq {

    private Integer channel;

    public GetFingerPrintListContentReq() {
    }

    public GetFingerPrintListContentReq(Integer channel) {
        this.channel = channel;
    }
}
