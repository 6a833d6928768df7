/*
 * Pairs a code string with an int enable value, which is 0 when the no-argument constructor is
 * used.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetSIPParamEnableContentReq {

    private String code;

    private int enable;

    public SetSIPParamEnableContentReq() {
    }

    public SetSIPParamEnableContentReq(String code, int enable) {
        this.code = code;
        this.enable = enable;
    }
}
