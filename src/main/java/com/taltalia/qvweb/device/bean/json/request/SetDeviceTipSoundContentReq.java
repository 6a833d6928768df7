/*
 * Wraps one int state, which is 0 when the no-argument constructor is used.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetDeviceTipSoundContentReq {

    private int state;

    public SetDeviceTipSoundContentReq() {
    }

    public SetDeviceTipSoundContentReq(int state) {
        this.state = state;
    }
}
