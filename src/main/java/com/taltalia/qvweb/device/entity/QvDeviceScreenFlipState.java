/*
 * Holds a screen flip angle and state as ints, both set only through setters.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceScreenFlipState {

    private int angle;

    private int state;

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setState(int state) {
        this.state = state;
    }
}
