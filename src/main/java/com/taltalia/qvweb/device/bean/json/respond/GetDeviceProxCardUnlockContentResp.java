/*
 * Lists access cards together with int max and min bounds. Each card carries ids, name, times and
 * a type, a list of channels whose locks each hold a usenum count, and a schedule of time slots.
 * All levels are get-only static nested classes, so callers read the tree by chaining getters and
 * checking each list for null.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceProxCardUnlockContentResp {

    private List<GetDeviceProxCardUnlockContentResp.CardBean> cards;

    /**
     * max and min are primitive ints, so an unset value reads 0, indistinguishable from a stored
     * 0.
     */
    private int max;

    private int min;

    public List<GetDeviceProxCardUnlockContentResp.CardBean> getCards() {
        return cards;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public static class CardBean {

        /**
         * cardid and cardnum are separate Strings; CreateProxCardUnlockContentResp carries only
         * cardid, not cardnum.
         */
        private String cardid;

        private String cardnum;

        private List<GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean> channels;

        private String endtime;

        private String name;

        /**
         * remainperiod is a primitive long, so it cannot be null and reads 0 when unset; times, by
         * contrast, is a String.
         */
        private long remainperiod;

        private List<GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean> schedule;

        /**
         * starttime and endtime are plain Strings; no date parsing, and no check that start comes
         * before end, happens here.
         */
        private String starttime;

        private String times;

        private int type;

        public String getCardid() {
            return cardid;
        }

        public String getCardnum() {
            return cardnum;
        }

        public List<GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean> getChannels() {
            return channels;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getName() {
            return name;
        }

        public long getRemainperiod() {
            return remainperiod;
        }

        public List<GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean> getSchedule() {
            return schedule;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTimes() {
            return times;
        }

        public int getType() {
            return type;
        }

        public static class ChannelsBean {

            private List<GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean.LocksBean> locks;

            private String name;

            private int number;

            public List<GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean.LocksBean> getLocks() {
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
                 * A lock number is a String here but an int in the temp-password response's
                 * LocksBean, so code that shares logic between the two must convert.
                 */
                private String number;

                private int usenum;

                public String getName() {
                    return name;
                }

                public String getNumber() {
                    return number;
                }

                public int getUsenum() {
                    return usenum;
                }
            }
        }

        public static class ScheduleBean {

            private List<GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean.TimeBean> time;

            private String week;

            public List<GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean.TimeBean> getTime() {
                return time;
            }

            public String getWeek() {
                return week;
            }

            public static class TimeBean {

                /**
                 * enabled is an int, returned as stored; nothing here maps it to a boolean.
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
