package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceCallTimeInfoContentResp {

    private List<GetDeviceCallTimeInfoContentResp.Call> call;

    public List<GetDeviceCallTimeInfoContentResp.Call> getCall() {
        return call;
    }

    public static class Call {

        private String channel;

        private String name;

        private Time time;

        public String getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public Time getTime() {
            return time;
        }

        public static class Time {

            private String level;

            private String max_level;

            private String min_level;

            private String step;

            public String getLevel() {
                return level;
            }

            public String getMax_level() {
                return max_level;
            }

            public String getMin_level() {
                return min_level;
            }

            public String getStep() {
                return step;
            }
        }
    }
}
