/*
 * Builds the full request for creating a QR-code credential as a header plus a body holding a
 * command string and a content. The content combines the apartment and house, a name, the validity
 * window, usage counts, the channels with their locks, and a weekly schedule of time slots. Unlike
 * the card and password content classes, this one carries its own header and body, so a caller
 * fills the header, command and content on one object tree. Every level is written only through
 * setters.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateUnlockQrCodeInfoRequest {

    /**
     * Body and header both start null, and each stays null unless its setter is called.
     */
    private CreateUnlockQrCodeInfoRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(CreateUnlockQrCodeInfoRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        /**
         * The command is a free string chosen by the caller; nothing here fixes it to any value.
         */
        private String command;

        private CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private String apartment;

            /**
             * Channels are stored as passed, so the caller's list and this field are the same
             * object.
             */
            private List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean> channels;

            private String endtime;

            private String house;

            private String name;

            /**
             * numbers and times are primitive, so both read 0 when their setters are not called,
             * and there is no null state to tell an unset value from zero.
             */
            private int numbers;

            private List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean> schedule;

            private String starttime;

            private int times;

            public void setApartment(String apartment) {
                this.apartment = apartment;
            }

            public void setChannels(List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean> channels) {
                this.channels = channels;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public void setHouse(String house) {
                this.house = house;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumbers(int numbers) {
                this.numbers = numbers;
            }

            public void setSchedule(List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean> schedule) {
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
                 * Each channel carries its own list of locks, and each lock has a name and an int
                 * number.
                 */
                private List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean> locks;

                private String name;

                private int number;

                public void setLocks(List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean> locks) {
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
                 * A week entry groups several time slots under one week string.
                 */
                private List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> time;

                private String week;

                public void setTime(List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> time) {
                    this.time = time;
                }

                public void setWeek(String week) {
                    this.week = week;
                }

                public static class TimeBean {

                    /**
                     * enabled is an int flag that defaults to 0, while start, end and section stay
                     * null until set.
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
    }
}
