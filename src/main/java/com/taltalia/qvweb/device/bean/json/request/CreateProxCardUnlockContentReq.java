/*
 * Describes a card credential: card number, name, type, validity window, usage counts, the
 * channels and locks it opens, and a weekly schedule. Schedule entries group time slots under a
 * week string, and each slot carries its own enabled flag, section, start and end. All values come
 * in through setters only, and lists are stored as passed rather than copied.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateProxCardUnlockContentReq {

    private String cardnum;

    private List<CreateProxCardUnlockContentReq.ChannelsBean> channels;

    private String endtime;

    private String name;

    /**
     * numbers is a primitive int, so it reads 0 when unset, while times below is an Integer that
     * can stay null; the two are set independently.
     */
    private int numbers;

    private List<CreateProxCardUnlockContentReq.ScheduleBean> schedule;

    private String starttime;

    private Integer times;

    /**
     * A plain int that defaults to 0 when setType is never called.
     */
    private int type;

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setChannels(List<CreateProxCardUnlockContentReq.ChannelsBean> channels) {
        this.channels = channels;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setSchedule(List<CreateProxCardUnlockContentReq.ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class ChannelsBean {

        /**
         * Each channel owns its own list of locks, so every lock sits under the channel that holds
         * it.
         */
        private List<CreateProxCardUnlockContentReq.ChannelsBean.LocksBean> locks;

        private String name;

        private int number;

        public void setLocks(List<CreateProxCardUnlockContentReq.ChannelsBean.LocksBean> locks) {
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

        /**
         * Several time slots share one week value, and the week string is stored as given with no
         * parsing here.
         */
        private List<CreateProxCardUnlockContentReq.ScheduleBean.TimeBean> time;

        private String week;

        public void setTime(List<CreateProxCardUnlockContentReq.ScheduleBean.TimeBean> time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public static class TimeBean {

            /**
             * Kept as an int rather than a boolean, and 0 when not set.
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
