/*
 * Maps a recording-schedule XML reply through Simple XML: envelope, body, content, channel,
 * recordconfig, schedule, then one element per weekday. Each weekday holds a single time element
 * with start, end and type as text. All classes are non-strict and every element is optional, so
 * any level can come back null and each step of the getter chain needs a check. The seven weekday
 * classes are identical apart from the element they bind to, and all share VideoTime.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class VideoProgramResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private Recordconfig recordconfig;

        public Recordconfig getRecordconfig() {
            return recordconfig;
        }
    }

    /**
     * Declared at the top level of VideoProgramResp although it is reached from Body, as Channel
     * is reached from Content.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    @Root(name = "friday", strict = false)
    public static class Friday {

        /**
         * Bound by field name, so the XML element is time; the videoTime root name on VideoTime
         * does not name it here. The field holds one VideoTime, so a day maps to one period.
         */
        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }

    @Root(name = "monday", strict = false)
    public static class Monday {

        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }

    @Root(name = "recordconfig", strict = false)
    public static class Recordconfig {

        @Element(required = false)
        private Schedule schedule;

        public Schedule getSchedule() {
            return schedule;
        }
    }

    @Root(name = "saturday", strict = false)
    public static class Saturday {

        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * Each weekday field is null when its element is absent, so a schedule may cover only some
     * days.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {

        @Element(required = false)
        private Friday friday;

        @Element(required = false)
        private Monday monday;

        @Element(required = false)
        private Saturday saturday;

        @Element(required = false)
        private Sunday sunday;

        @Element(required = false)
        private Thursday thursday;

        @Element(required = false)
        private Tuesday tuesday;

        @Element(required = false)
        private Wednesday wednesday;

        public Friday getFriday() {
            return friday;
        }

        public Monday getMonday() {
            return monday;
        }

        public Saturday getSaturday() {
            return saturday;
        }

        public Sunday getSunday() {
            return sunday;
        }

        public Thursday getThursday() {
            return thursday;
        }

        public Tuesday getTuesday() {
            return tuesday;
        }

        public Wednesday getWednesday() {
            return wednesday;
        }
    }

    @Root(name = "sunday", strict = false)
    public static class Sunday {

        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }

    @Root(name = "thursday", strict = false)
    public static class Thursday {

        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }

    @Root(name = "tuesday", strict = false)
    public static class Tuesday {

        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }

    /**
     * start, end and type are kept as raw text; no time format or order between start and end is
     * checked here.
     */
    @Root(name = "videoTime", strict = false)
    public static class VideoTime {

        @Element(required = false)
        private String end;

        @Element(required = false)
        private String start;

        @Element(required = false)
        private String type;

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public String getType() {
            return type;
        }
    }

    @Root(name = "wednesday", strict = false)
    public static class Wednesday {

        @Element(required = false)
        private VideoProgramResp.VideoTime time;

        public VideoProgramResp.VideoTime getTime() {
            return time;
        }
    }
}
