package com.taltalia.qvweb.device.bean.json.respond;

public class GetEnhancePtzRangeState {

    private String mode;

    public String getMode() {
        return mode;
    }
}
