/*
 * Holds a rebootday string and a reboothour int, written through setters only; reboothour is 0
 * until set.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class SetAutoRebootContent {

    private String rebootday;

    private int reboothour;

    public void setRebootday(String rebootday) {
        this.rebootday = rebootday;
    }

    public void setReboothour(int reboothour) {
        this.reboothour = reboothour;
    }
}
