/*
 * Carries one int switch state, which can be set but is never read back here.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceVideoSwitchState {

    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
