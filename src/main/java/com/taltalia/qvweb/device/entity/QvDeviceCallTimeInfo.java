/*
 * Lists a call duration setting for each channel. A Call pairs a channel number and name with a
 * Time holding the current level, its lowest and highest levels and a step. Only level has a
 * setter, so a change is made by editing an existing Time, while the bounds and step stay as
 * constructed.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Call duration setting of each channel.
 */
public class QvDeviceCallTimeInfo {

    /**
     * Starts empty; entries are added through the list that getCall returns.
     */
    private List<Call> call = new ArrayList<>();

    public List<Call> getCall() {
        return call;
    }

    public static class Call {

        private int channel;

        private String name;

        private Time time;

        public Call(int channel, String name, Time time) {
            this.channel = channel;
            this.name = name;
            this.time = time;
        }

        public int getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public Time getTime() {
            return time;
        }

        /**
         * The current level, its range and the step between levels.
         */
        public static class Time {

            private int max_level;

            private int min_level;

            private int level;

            private int step;

            public Time(int max_level, int min_level, int level, int step) {
                this.max_level = max_level;
                this.min_level = min_level;
                this.level = level;
                this.step = step;
            }

            public int getMax_level() {
                return max_level;
            }

            public int getMin_level() {
                return min_level;
            }

            public int getLevel() {
                return level;
            }

            /**
             * Stores the value as given; it is not compared with min_level, max_level or step
             * here.
             */
            public void setLevel(int level) {
                this.level = level;
            }

            public int getStep() {
                return step;
            }
        }
    }
}
