package com.taltalia.qvweb.device.bean.json.request;

public class SetSIPParamMasterContentReq {

    private int arg1;

    private String code;

    public SetSIPParamMasterContentReq() {
    }

    public SetSIPParamMasterContentReq(String code, int arg1) {
        this.code = code;
        this.arg1 = arg1;
    }
}
