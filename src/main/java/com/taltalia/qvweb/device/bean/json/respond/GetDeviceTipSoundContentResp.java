package com.taltalia.qvweb.device.bean.json.respond;

public class GetDeviceTipSoundContentResp {

    private String state;

    private String support;

    public String getState() {
        return state;
    }

    public String getSupport() {
        return support;
    }
}
