/*
 * Models a read-only tree: channels hold locks, locks hold schedule entries, and each schedule
 * entry holds time slots with start, end, section and an int enabled flag. Each level is a static
 * nested class with getters only, so callers walk it by chaining getChannels, getLocks,
 * getSchedule and getTime. Any of these lists may be null when unset, so each step needs a null
 * check.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceAutoUnlockContentResp {

    private List<GetDeviceAutoUnlockContentResp.Channels> channels;

    public List<GetDeviceAutoUnlockContentResp.Channels> getChannels() {
        return channels;
    }

    public static class Channels {

        private List<GetDeviceAutoUnlockContentResp.Channels.Locks> locks;

        private int number;

        public List<GetDeviceAutoUnlockContentResp.Channels.Locks> getLocks() {
            return locks;
        }

        public int getNumber() {
            return number;
        }

        public static class Locks {

            private int number;

            private List<GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean> schedule;

            public int getNumber() {
                return number;
            }

            public List<GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean> getSchedule() {
                return schedule;
            }

            public static class ScheduleBean {

                private int mode;

                private List<GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean.TimeBean> time;

                /**
                 * week is one String per schedule entry; this class does not parse it.
                 */
                private String week;

                public int getMode() {
                    return mode;
                }

                public List<GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean.TimeBean> getTime() {
                    return time;
                }

                public String getWeek() {
                    return week;
                }

                public static class TimeBean {

                    /**
                     * enabled is an int, not a boolean, so callers compare it with numbers rather
                     * than test it directly.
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
}
