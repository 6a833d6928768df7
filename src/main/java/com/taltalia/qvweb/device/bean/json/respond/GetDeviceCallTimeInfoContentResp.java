/*
 * Lists call entries, each with an int channel, a name and a Time object of four ints, level,
 * min_level, max_level and step, all read through getters.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceCallTimeInfoContentResp {

    private List<GetDeviceCallTimeInfoContentResp.Call> call;

    public List<GetDeviceCallTimeInfoContentResp.Call> getCall() {
        return call;
    }

    public static class Call {

        private int channel;

        private String name;

        private Time time;

        public int getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public Time getTime() {
            return time;
        }

        public static class Time {

            private int level;

            private int max_level;

            private int min_level;

            private int step;

            /**
             * The four ints are returned as stored; nothing here checks that level lies between
             * min_level and max_level or moves in multiples of step.
             */
            public int getLevel() {
                return level;
            }

            public int getMax_level() {
                return max_level;
            }

            public int getMin_level() {
                return min_level;
            }

            public int getStep() {
                return step;
            }
        }
    }
}
