/*
 * Wraps one fpid string, which is given to the constructor; the no-argument constructor leaves it
 * null.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetCreateFingerPrintResultContentReq {

    private String fpid;

    public GetCreateFingerPrintResultContentReq() {
    }

    public GetCreateFingerPrintResultContentReq(String fpid) {
        this.fpid = fpid;
    }
}
