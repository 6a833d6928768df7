/*
 * Lists temporary passwords with bounds: int max and min, and nullable Integer hold_max and
 * hold_min. Each password entry has pwd, pwdid, name, start and end times, an int times, an
 * Integer holdOpen, a Long remainperiod, channels whose locks carry an int number and usenum, and
 * a schedule of time slots. The tree is get-only and read by chaining getters.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceTempPwdUnlockContentResp {

    /**
     * hold_max and hold_min are Integers while max and min are ints, so only the hold bounds can
     * be null, and unboxing them needs a null check.
     */
    private Integer hold_max;

    private Integer hold_min;

    private int max;

    private int min;

    private List<GetDeviceTempPwdUnlockContentResp.PwdsBean> pwds;

    public Integer getHold_max() {
        return hold_max;
    }

    public Integer getHold_min() {
        return hold_min;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public List<GetDeviceTempPwdUnlockContentResp.PwdsBean> getPwds() {
        return pwds;
    }

    public static class PwdsBean {

        private List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean> channels;

        private String endtime;

        /**
         * holdOpen is a nullable Integer, so reading it into an int without a null check throws
         * NullPointerException.
         */
        private Integer holdOpen;

        private String name;

        private String pwd;

        private String pwdid;

        /**
         * remainperiod is a boxed Long here but a primitive long in the prox card response, so
         * here it can be null.
         */
        private Long remainperiod;

        private List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean> schedule;

        private String starttime;

        /**
         * times is an int here but a String in the prox card response's CardBean.
         */
        private int times;

        public List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean> getChannels() {
            return channels;
        }

        public String getEndtime() {
            return endtime;
        }

        public Integer getHoldOpen() {
            return holdOpen;
        }

        public String getName() {
            return name;
        }

        public String getPwd() {
            return pwd;
        }

        public String getPwdid() {
            return pwdid;
        }

        public Long getRemainperiod() {
            return remainperiod;
        }

        public List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean> getSchedule() {
            return schedule;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getTimes() {
            return times;
        }

        public static class ChannelsBean {

            private List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean.LocksBean> locks;

            private String name;

            private int number;

            public List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean.LocksBean> getLocks() {
                return locks;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public static class LocksBean {

                private String name;

                /**
                 * Lock number is an int here, matching the channel number type, unlike the prox
                 * card response where it is a String.
                 */
                private int number;

                private int usenum;

                public String getName() {
                    return name;
                }

                public int getNumber() {
                    return number;
                }

                public int getUsenum() {
                    return usenum;
                }
            }
        }

        public static class ScheduleBean {

            private List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean.TimeBean> time;

            private String week;

            public List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean.TimeBean> getTime() {
                return time;
            }

            public String getWeek() {
                return week;
            }

            public static class TimeBean {

                /**
                 * enabled is an int per slot; slots are returned as stored, with no check that
                 * start comes before end.
                 */
                private int enabled;

                private String end;

                private String section;

                private String start;

                public int getEnabled() {
                    return enabled;
                }

                public String getEnd() {
                    return end;
                }

                public String getSection() {
                    return section;
                }

                public String getStart() {
                    return start;
                }
            }
        }
    }
}
