package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceCallTimeInfo {

    private List<Call> call;

    public List<Call> getCall() {
        return call;
    }

    public static class Call {

        private String channel;

        private String name;

        private QvDeviceCallTimeInfo.Call.Time time;

        public Call(String channel, String name, QvDeviceCallTimeInfo.Call.Time time) {
            this.channel = channel;
            this.name = name;
            this.time = time;
        }

        public static class Time {

            private String level;

            private String max_level;

            private String min_level;

            private String step;

            public Time(String max_level, String min_level, String level, String step) {
                this.max_level = max_level;
                this.min_level = min_level;
                this.level = level;
                this.step = step;
            }
        }
    }
}
