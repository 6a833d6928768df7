/*
 * Pairs a code string with an int master value, which is 0 when the no-argument constructor is
 * used.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetSIPParamMasterContentReq {

    private String code;

    private int master;

    public SetSIPParamMasterContentReq() {
    }

    public SetSIPParamMasterContentReq(String code, int master) {
        this.code = code;
        this.master = master;
    }
}
