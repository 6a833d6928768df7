package com.taltalia.qvweb.device.bean.json.request;

public class SetPrivatePasswordContentReq {

    private String arg0;

    private String arg1;

    public SetPrivatePasswordContentReq() {
    }

    public SetPrivatePasswordContentReq(String arg0, String arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
