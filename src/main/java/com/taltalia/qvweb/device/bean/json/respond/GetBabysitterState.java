package com.taltalia.qvweb.device.bean.json.respond;

public class GetBabysitterState {

    private String mode;

    public String getMode() {
        return mode;
    }
}
