/*
 * Holds an int on value and a nested Time object that wraps one int time value. The empty
 * constructors leave on at 0 and the Time reference null.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetDeviceCallTimeContentReq {

    private int on;

    private SetDeviceCallTimeContentReq.Time time;

    public SetDeviceCallTimeContentReq() {
    }

    public SetDeviceCallTimeContentReq(int on, SetDeviceCallTimeContentReq.Time time) {
        this.on = on;
        this.time = time;
    }

    public static class Time {

        private int time;

        public Time() {
        }

        public Time(int time) {
            this.time = time;
        }
    }
}
