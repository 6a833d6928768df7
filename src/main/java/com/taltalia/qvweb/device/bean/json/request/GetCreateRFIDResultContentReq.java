/*
 * Wraps one cardID string, which is set by the constructor or left null by the empty one.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetCreateRFIDResultContentReq {

    private String cardID;

    public GetCreateRFIDResultContentReq() {
    }

    public GetCreateRFIDResultContentReq(String cardID) {
        this.cardID = cardID;
    }
}
