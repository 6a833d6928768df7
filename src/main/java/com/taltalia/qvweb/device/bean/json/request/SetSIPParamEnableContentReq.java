package com.taltalia.qvweb.device.bean.json.request;

public class SetSIPParamEnableContentReq {

    private int arg1;

    private String code;

    public SetSIPParamEnableContentReq() {
    }

    public SetSIPParamEnableContentReq(String code, int arg1) {
        this.code = code;
        this.arg1 = arg1;
    }
}
