/*
 * Holds int enabled, linkRecord and sensitivity values and a list of schedule entries, each a week
 * String with time slots. The top level is get-only, but ScheduleBean and TimeBean have setters,
 * so a caller can edit a received schedule in place or build one from scratch.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDevicePIRConfigContent {

    private int enabled;

    private int linkRecord;

    /**
     * getSchedule returns the stored list, not a copy, so edits to its entries through their
     * setters change this object.
     */
    private List<GetDevicePIRConfigContent.ScheduleBean> schedule;

    private int sensitivity;

    public int getEnabled() {
        return enabled;
    }

    public int getLinkRecord() {
        return linkRecord;
    }

    public List<GetDevicePIRConfigContent.ScheduleBean> getSchedule() {
        return schedule;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public static class ScheduleBean {

        private List<GetDevicePIRConfigContent.ScheduleBean.TimeBean> time;

        private String week;

        public List<GetDevicePIRConfigContent.ScheduleBean.TimeBean> getTime() {
            return time;
        }

        public void setTime(List<GetDevicePIRConfigContent.ScheduleBean.TimeBean> time) {
            this.time = time;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public static class TimeBean {

            /**
             * This per-slot enabled is separate from the top-level enabled, and the two are set
             * independently.
             */
            private int enabled;

            private String end;

            private String section;

            private String start;

            public int getEnabled() {
                return enabled;
            }

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public String getSection() {
                return section;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }
}
