/*
 * Builds a PIR configuration request: a QvJsonHeader and a body whose content sets enabled,
 * linkRecord and sensitivity as ints, plus a weekly schedule. The schedule is a list of entries,
 * each a week string with a list of time sections, and each section has an enabled int, a section
 * label and start and end strings. Every level, from the request down to each time section, is a
 * separate object that stays null until it is passed to its parent's setter. A full request
 * therefore needs every setter along the path from the header down to the time sections.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetDevicePIRConfigRequest {

    private SetDevicePIRConfigRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(SetDevicePIRConfigRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private SetDevicePIRConfigRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(SetDevicePIRConfigRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * The three int settings default to 0 when never set, so an unset sensitivity reads as
             * 0.
             */
            private int enabled;

            private int linkRecord;

            private List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean> schedule;

            private int sensitivity;

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public void setLinkRecord(int linkRecord) {
                this.linkRecord = linkRecord;
            }

            public void setSchedule(List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean> schedule) {
                this.schedule = schedule;
            }

            public void setSensitivity(int sensitivity) {
                this.sensitivity = sensitivity;
            }

            public static class ScheduleBean {

                private List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> time;

                private String week;

                public void setTime(List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> time) {
                    this.time = time;
                }

                public void setWeek(String week) {
                    this.week = week;
                }

                public static class TimeBean {

                    /**
                     * This field is separate from the content-level enabled field, and the two are
                     * set independently.
                     */
                    private int enabled;

                    private String end;

                    private String section;

                    /**
                     * Start and end are free strings, and nothing here checks their format or that
                     * start comes before end.
                     */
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
