/*
 * Describes an automatic unlock schedule for one channel and lock, a list of further channel and
 * lock pairs in apply, and a list of schedule entries. Each schedule entry has an int mode, a week
 * string and a list of time sections, and each section has an enabled value, a section label and
 * start and end strings. Lists are stored as given through their setters and stay null until set.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetDeviceAutoUnlockContentReq {

    private List<SetDeviceAutoUnlockContentReq.Apply> apply;

    /**
     * These are plain ints that default to 0, so a request built without setChannel or setLock
     * names channel 0 and lock 0.
     */
    private int channel;

    private int lock;

    private List<SetDeviceAutoUnlockContentReq.ScheduleBean> schedule;

    public void setApply(List<SetDeviceAutoUnlockContentReq.Apply> apply) {
        this.apply = apply;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setSchedule(List<SetDeviceAutoUnlockContentReq.ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public static class Apply {

        private int channel;

        private int lock;

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }
    }

    public static class ScheduleBean {

        private int mode;

        private List<SetDeviceAutoUnlockContentReq.ScheduleBean.TimeBean> time;

        private String week;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTime(List<SetDeviceAutoUnlockContentReq.ScheduleBean.TimeBean> time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public static class TimeBean {

            /**
             * Also an int, so a section whose enabled value is never set reads as 0.
             */
            private int enabled;

            private String end;

            private String section;

            private String start;

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }
}
