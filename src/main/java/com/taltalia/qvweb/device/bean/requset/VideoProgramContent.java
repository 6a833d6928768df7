/*
 * Builds the recording schedule request as a nested simple-xml tree: content, channel,
 * recordconfig, then a recordcontrol string beside a schedule of seven weekday classes, each
 * holding one VideoTime. Every node is filled through a setter and every element is required =
 * false, so a null at any level drops that element and all below it. Passed to Envelope as
 * content, it goes through simple-xml because the class carries @Root.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class VideoProgramContent {

    /**
     * A null channel leaves content empty, with no channel and no schedule.
     */
    @Element(required = false)
    private VideoProgramContent.Channel channel;

    public void setChannel(VideoProgramContent.Channel channel) {
        this.channel = channel;
    }

    /**
     * Holds only recordconfig; a Channel without it writes an empty channel element.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private VideoProgramContent.Recordconfig recordconfig;

        public void setRecordconfig(VideoProgramContent.Recordconfig recordconfig) {
            this.recordconfig = recordconfig;
        }
    }

    /**
     * Each weekday is its own class with one time field. In AlarmProgramScheduleContent a single
     * Day type serves all seven days and holds six slots, but a weekday here can carry only one
     * VideoTime.
     */
    @Root(name = "friday", strict = false)
    public static class Friday {

        /**
         * Written as a time element after the field name, not as videoTime, the VideoTime root
         * name.
         */
        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }

    @Root(name = "monday", strict = false)
    public static class Monday {

        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }

    @Root(name = "recordconfig", strict = false)
    public static class Recordconfig {

        /**
         * Sent as the given string beside the schedule. It is written even when schedule is null,
         * and left out only when it is null itself.
         */
        @Element(required = false)
        private String recordcontrol;

        @Element(required = false)
        private VideoProgramContent.Schedule schedule;

        public void setRecordcontrol(String recordcontrol) {
            this.recordcontrol = recordcontrol;
        }

        public void setSchedule(VideoProgramContent.Schedule schedule) {
            this.schedule = schedule;
        }
    }

    @Root(name = "saturday", strict = false)
    public static class Saturday {

        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }

    /**
     * Fields are in alphabetical order, not week order.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {

        /**
         * Each day field is typed by its own weekday class, so setFriday takes only a Friday. A
         * setter given null removes that day from the request.
         */
        @Element(required = false)
        private VideoProgramContent.Friday friday;

        @Element(required = false)
        private VideoProgramContent.Monday monday;

        @Element(required = false)
        private VideoProgramContent.Saturday saturday;

        @Element(required = false)
        private VideoProgramContent.Sunday sunday;

        @Element(required = false)
        private VideoProgramContent.Thursday thursday;

        @Element(required = false)
        private VideoProgramContent.Tuesday tuesday;

        @Element(required = false)
        private VideoProgramContent.Wednesday wednesday;

        public void setFriday(VideoProgramContent.Friday friday) {
            this.friday = friday;
        }

        public void setMonday(VideoProgramContent.Monday monday) {
            this.monday = monday;
        }

        public void setSaturday(VideoProgramContent.Saturday saturday) {
            this.saturday = saturday;
        }

        public void setSunday(VideoProgramContent.Sunday sunday) {
            this.sunday = sunday;
        }

        public void setThursday(VideoProgramContent.Thursday thursday) {
            this.thursday = thursday;
        }

        public void setTuesday(VideoProgramContent.Tuesday tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(VideoProgramContent.Wednesday wednesday) {
            this.wednesday = wednesday;
        }
    }

    @Root(name = "sunday", strict = false)
    public static class Sunday {

        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }

    @Root(name = "thursday", strict = false)
    public static class Thursday {

        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }

    @Root(name = "tuesday", strict = false)
    public static class Tuesday {

        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }

    /**
     * start, end and type are plain strings, written unchanged; each one left null is omitted from
     * the time element.
     */
    @Root(name = "videoTime", strict = false)
    public static class VideoTime {

        @Element(required = false)
        private String end;

        @Element(required = false)
        private String start;

        @Element(required = false)
        private String type;

        /**
         * Setters return nothing, so each value takes its own statement rather than a chain.
         */
        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Root(name = "wednesday", strict = false)
    public static class Wednesday {

        @Element(required = false)
        private VideoProgramContent.VideoTime time;

        public void setTime(VideoProgramContent.VideoTime time) {
            this.time = time;
        }
    }
}
