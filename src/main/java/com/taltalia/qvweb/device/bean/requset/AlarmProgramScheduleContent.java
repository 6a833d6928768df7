/*
 * Builds the motion detection schedule request as a nested simple-xml tree: content, channel,
 * motiondetection, schedule, then one Day per weekday holding up to six Time slots. Callers
 * assemble it from the leaves up through setters. Passed to Envelope as content, it goes through
 * simple-xml because the class carries @Root. Every element is required = false, so a null field
 * at any level is left out together with everything below it.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmProgramScheduleContent {

    /**
     * A null channel leaves an empty content element, so the request names no channel.
     */
    @Element(required = false)
    private Channel channel;

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Written as motiondetection, the field name, which matches the nested class's root name.
         */
        @Element(required = false)
        private AlarmProgramScheduleContent.Motiondetection motiondetection;

        public void setMotiondetection(AlarmProgramScheduleContent.Motiondetection motiondetection) {
            this.motiondetection = motiondetection;
        }
    }

    /**
     * One weekday's slots. The element name comes from the Schedule field holding it, such as
     * monday, not from the root name day, which applies only when a Day is written on its own.
     */
    @Root(name = "day", strict = false)
    public static class Day {

        /**
         * The six slots are written as time1 to time6 after their field names. An unset slot is
         * omitted, so a day with only time1 set sends one slot.
         */
        @Element(required = false)
        private AlarmProgramScheduleContent.Time time1;

        @Element(required = false)
        private AlarmProgramScheduleContent.Time time2;

        @Element(required = false)
        private AlarmProgramScheduleContent.Time time3;

        @Element(required = false)
        private AlarmProgramScheduleContent.Time time4;

        @Element(required = false)
        private AlarmProgramScheduleContent.Time time5;

        @Element(required = false)
        private AlarmProgramScheduleContent.Time time6;

        public void setTime1(AlarmProgramScheduleContent.Time time1) {
            this.time1 = time1;
        }

        public void setTime2(AlarmProgramScheduleContent.Time time2) {
            this.time2 = time2;
        }

        public void setTime3(AlarmProgramScheduleContent.Time time3) {
            this.time3 = time3;
        }

        public void setTime4(AlarmProgramScheduleContent.Time time4) {
            this.time4 = time4;
        }

        public void setTime5(AlarmProgramScheduleContent.Time time5) {
            this.time5 = time5;
        }

        public void setTime6(AlarmProgramScheduleContent.Time time6) {
            this.time6 = time6;
        }
    }

    @Root(name = "motiondetection", strict = false)
    public static class Motiondetection {

        @Element(required = false)
        private AlarmProgramScheduleContent.Schedule schedule;

        public void setSchedule(AlarmProgramScheduleContent.Schedule schedule) {
            this.schedule = schedule;
        }
    }

    /**
     * Fields are declared in alphabetical order, not week order. Each weekday left null is omitted
     * from the request.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {

        @Element(required = false)
        private AlarmProgramScheduleContent.Day friday;

        @Element(required = false)
        private AlarmProgramScheduleContent.Day monday;

        @Element(required = false)
        private AlarmProgramScheduleContent.Day saturday;

        @Element(required = false)
        private AlarmProgramScheduleContent.Day sunday;

        @Element(required = false)
        private AlarmProgramScheduleContent.Day thursday;

        @Element(required = false)
        private AlarmProgramScheduleContent.Day tuesday;

        @Element(required = false)
        private AlarmProgramScheduleContent.Day wednesday;

        public void setFriday(AlarmProgramScheduleContent.Day friday) {
            this.friday = friday;
        }

        public void setMonday(AlarmProgramScheduleContent.Day monday) {
            this.monday = monday;
        }

        public void setSaturday(AlarmProgramScheduleContent.Day saturday) {
            this.saturday = saturday;
        }

        public void setSunday(AlarmProgramScheduleContent.Day sunday) {
            this.sunday = sunday;
        }

        public void setThursday(AlarmProgramScheduleContent.Day thursday) {
            this.thursday = thursday;
        }

        public void setTuesday(AlarmProgramScheduleContent.Day tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(AlarmProgramScheduleContent.Day wednesday) {
            this.wednesday = wednesday;
        }
    }

    /**
     * All three values are strings passed through unchanged; no format is checked here.
     */
    @Root(name = "time", strict = false)
    public static class Time {

        @Element(required = false)
        private String end;

        @Element(required = false)
        private String start;

        @Element(required = false)
        private String enabled;

        public Time() {
        }

        /**
         * Arguments run enabled, start, end, the reverse of the field order: new Time(a, b, c)
         * sets enabled to a, start to b and end to c.
         */
        public Time(String enabled, String start, String end) {
            this.enabled = enabled;
            this.start = start;
            this.end = end;
        }
    }
}
