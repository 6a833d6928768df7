/*
 * Describes a temporary password credential: the password, a name, a validity window, usage
 * counts, a hold-open value, the channels and locks it covers, and a weekly schedule of time
 * slots. The channel, lock, schedule and time-slot shapes match those of the card class, but they
 * are separate nested classes, so a change to one does not carry over to the other. Values are set
 * only through setters.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateTempPwdUnlockContentReq {

    private List<CreateTempPwdUnlockContentReq.ChannelsBean> channels;

    private String endtime;

    /**
     * Integer, so holdOpen stays null when never set, unlike numbers and times, which are
     * primitive ints and default to 0.
     */
    private Integer holdOpen;

    private String name;

    private int numbers;

    /**
     * The password is kept as a plain string, and nothing in this class checks or transforms it.
     */
    private String pwd;

    private List<CreateTempPwdUnlockContentReq.ScheduleBean> schedule;

    private String starttime;

    private int times;

    public void setChannels(List<CreateTempPwdUnlockContentReq.ChannelsBean> channels) {
        this.channels = channels;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHoldOpen(Integer holdOpen) {
        this.holdOpen = holdOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSchedule(List<CreateTempPwdUnlockContentReq.ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public static class ChannelsBean {

        /**
         * Locks are nested per channel, and the list is kept by reference exactly as passed to
         * setLocks.
         */
        private List<CreateTempPwdUnlockContentReq.ChannelsBean.LocksBean> locks;

        private String name;

        private int number;

        public void setLocks(List<CreateTempPwdUnlockContentReq.ChannelsBean.LocksBean> locks) {
            this.locks = locks;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public static class LocksBean {

            private String name;

            private int number;

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }

    public static class ScheduleBean {

        private List<CreateTempPwdUnlockContentReq.ScheduleBean.TimeBean> time;

        private String week;

        public void setTime(List<CreateTempPwdUnlockContentReq.ScheduleBean.TimeBean> time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * One slot within a week entry: start and end strings, a section label, and an int enabled
         * flag that defaults to 0.
         */
        public static class TimeBean {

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
