/*
 * Holds one frame-rate maximum, set once by the constructor and not changed or read inside the
 * class.
 */
package com.taltalia.qvweb.device.entity;

public class FpsRangeInfo {

    private int maxFps;

    public FpsRangeInfo(int maxFps) {
        this.maxFps = maxFps;
    }
}
