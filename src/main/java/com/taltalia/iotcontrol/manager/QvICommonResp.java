package com.taltalia.iotcontrol.manager;

/**
 * Outer layer of an RRPC reply: the service result (0 when the command reached the device) and
 * the device's own reply as JSON text.
 */
public class QvICommonResp {
    private int result;
    private String payload;

    public int getResult() {
        return result;
    }

    public String getPayload() {
        return payload;
    }
}
