package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * The device's open-confirmation (tip sound) mode, and the modes it offers (null: not told).
 */
public class QvGetDeviceTipSoundContentInfo {

    private int state;

    private List<Integer> support;

    public QvGetDeviceTipSoundContentInfo(int state, List<Integer> support) {
        this.state = state;
        this.support = support;
    }

    public int getState() {
        return state;
    }

    public List<Integer> getSupport() {
        return support;
    }
}
