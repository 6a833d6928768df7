/*
 * Holds an int state and a list of Integer support values; getSupport returns the stored list
 * itself.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceTipSoundContentResp {

    private int state;

    private List<Integer> support;

    public int getState() {
        return state;
    }

    public List<Integer> getSupport() {
        return support;
    }
}
