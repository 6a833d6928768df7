package com.taltalia.qvweb.device.bean.json.request;

public class SetDeviceCallTimeContentReq {

    private SetDeviceCallTimeContentReq.Time arg1;

    private int on;

    public SetDeviceCallTimeContentReq() {
    }

    public SetDeviceCallTimeContentReq(int on, SetDeviceCallTimeContentReq.Time arg1) {
        this.on = on;
        this.arg1 = arg1;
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
