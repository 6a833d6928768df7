/*
 * Holds an unlock QR code reply: a url string and a list of codes, each with a name, a time
 * window, a status, a use count, share info, channels with their locks, and a weekly schedule.
 * Values sit in plain fields behind getters and setters with no checks, and getters return the
 * stored lists themselves. Boxed fields such as remainperiod and status stay null when unset,
 * while primitive fields such as times, number, usenum and enabled read as zero.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

public class GetDeviceUnlockQrCodeInfoContent {

    private String url;

    /**
     * Stays null until set, which is distinct from an empty list.
     */
    private List<QrcodesBean> qrcodes;

    public List<QrcodesBean> getQrcodes() {
        return qrcodes;
    }

    public String getUrl() {
        return url;
    }

    public void setQrcodes(List<QrcodesBean> qrcodes) {
        this.qrcodes = qrcodes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One QR code entry; starttime and endtime are kept as strings, with no parsing or ordering
     * check.
     */
    public static class QrcodesBean {

        private String endtime;
        private String name;
        private String qrcodeinfo;
        /**
         * remainperiod is a boxed Long, so an absent value reads as null rather than 0.
         */
        private Long remainperiod;
        private Integer status;
        private String starttime;
        /**
         * times is a primitive int, so a missing value cannot be told apart from 0.
         */
        private int times;
        /**
         * Share details reuse the ShareInfo type nested in QvDeviceUnlockQrCodeInfo.QrCode.
         */
        private QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo shareinfo;
        private List<ChannelsBean> channels;
        private List<ScheduleBean> schedule;

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelsBean> channels) {
            this.channels = channels;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQrcodeinfo() {
            return qrcodeinfo;
        }

        public void setQrcodeinfo(String qrcodeinfo) {
            this.qrcodeinfo = qrcodeinfo;
        }

        public Long getRemainperiod() {
            return remainperiod;
        }

        public void setRemainperiod(Long remainperiod) {
            this.remainperiod = remainperiod;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo getShareinfo() {
            return shareinfo;
        }

        public void setShareinfo(QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo shareinfo) {
            this.shareinfo = shareinfo;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBean> schedule) {
            this.schedule = schedule;
        }

        /**
         * One schedule entry: a week string with its list of time slots.
         */
        public static class ScheduleBean {

            private String week;
            private List<TimeBean> time;

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public List<TimeBean> getTime() {
                return time;
            }

            public void setTime(List<TimeBean> time) {
                this.time = time;
            }

            /**
             * A time slot with start, end and section strings and an int enabled flag; start and
             * end are not compared or parsed here.
             */
            public static class TimeBean {

                public static final String TIME1 = "time1";
                public static final String TIME2 = "time2";
                public static final String TIME3 = "time3";
                public static final String TIME4 = "time4";
                public static final String TIME5 = "time5";
                public static final String TIME6 = "time6";

                private String start;
                private String end;
                private String section;
                private int enabled;

                public String getStart() {
                    return start;
                }

                public void setStart(String start) {
                    this.start = start;
                }

                public String getEnd() {
                    return end;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public String getSection() {
                    return section;
                }

                public void setSection(String section) {
                    this.section = section;
                }

                public int getEnabled() {
                    return enabled;
                }

                public void setEnabled(int enabled) {
                    this.enabled = enabled;
                }

            }
        }

        /**
         * A channel identified by number and name, holding the list of locks that belong to it.
         */
        public static class ChannelsBean {

            private int number;
            private String name;
            private List<LocksBean> locks;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<LocksBean> getLocks() {
                return locks;
            }

            public void setLocks(List<LocksBean> locks) {
                this.locks = locks;
            }

            /**
             * A lock identified by number and name, plus usenum; nothing here checks numbers for
             * uniqueness within a channel.
             */
            public static class LocksBean {

                private int number;
                private String name;
                private int usenum;

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getUsenum() {
                    return usenum;
                }

                public void setUsenum(int usenum) {
                    this.usenum = usenum;
                }
            }
        }

    }
}
