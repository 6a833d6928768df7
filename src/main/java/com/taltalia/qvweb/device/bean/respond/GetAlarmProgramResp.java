/*
 * Reads a channel's alarm schedules. For each alarm type the channel holds (alarm input, area
 * intrusion, line crossing, motion detection, region entrance, region exiting, video loss and
 * video shelter), it reads a weekly schedule of seven days. Each day has up to six time slots with
 * raw enabled, start and end strings. Motion detection and video shelter also carry a
 * truenschedule element. Nothing is converted here: callers walk getBody(), getContent() and
 * getChannel() down to a slot and null-check each level, since every element is optional.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "envelope", strict = false)
public class GetAlarmProgramResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * One time slot. The strings are kept exactly as the device sent them, and any of them may be
     * null.
     */
    @Root(name = "alarmProgramTime", strict = false)
    public static class AlarmProgramTime {

        @Element(required = false)
        private String enabled;

        @Element(required = false)
        private String end;

        @Element(required = false)
        private String start;

        public String getEnabled() {
            return enabled;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * The qualified type binds this field to the top-level Content rather than the nested
         * Body.Content. Both hold a channel, and a later edit that drops the qualifier would
         * switch which class gets filled.
         */
        @Element(required = false)
        private GetAlarmProgramResp.Content content;

        /**
         * A primitive int, so a missing error element reads as 0.
         */
        @Element(required = false)
        private int error;

        public GetAlarmProgramResp.Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            /**
             * Inside Body.Content, Channel resolves to the top-level GetAlarmProgramResp.Channel,
             * since no Channel is nested here.
             */
            @Element(required = false)
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }
        }
    }

    /**
     * Each alarm type gets its own element. Any type the device does not report stays null, so
     * callers must null-check the alarm type before reaching its schedule.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private Alarmin alarmin;

        @Element(required = false)
        private Areaintrusion areaintrusion;

        @Element(required = false)
        private Linecrossing linecrossing;

        /**
         * The qualified type selects the top-level Motiondetection, not the
         * Channel.Motiondetection declared below. Within Channel, the simple name would resolve to
         * the nested class instead.
         */
        @Element(required = false)
        private GetAlarmProgramResp.Motiondetection motiondetection;

        @Element(required = false)
        private Regionentrance regionentrance;

        @Element(required = false)
        private Regionexiting regionexiting;

        @Element(required = false)
        private Videolost videolost;

        @Element(required = false)
        private Videoshelter videoshelter;

        public Alarmin getAlarmin() {
            return alarmin;
        }

        public Areaintrusion getAreaintrusion() {
            return areaintrusion;
        }

        public Linecrossing getLinecrossing() {
            return linecrossing;
        }

        public GetAlarmProgramResp.Motiondetection getMotiondetection() {
            return motiondetection;
        }

        public Regionentrance getRegionentrance() {
            return regionentrance;
        }

        public Regionexiting getRegionexiting() {
            return regionexiting;
        }

        public Videolost getVideolost() {
            return videolost;
        }

        public Videoshelter getVideoshelter() {
            return videoshelter;
        }

        /**
         * The single-schedule holders below, alarmin through videolost, differ only in their
         * element name and share the one Schedule type.
         */
        @Root(name = "alarmin", strict = false)
        public static class Alarmin {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        @Root(name = "areaintrusion", strict = false)
        public static class Areaintrusion {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        @Root(name = "linecrossing", strict = false)
        public static class Linecrossing {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * This holds the same fields as the top-level Motiondetection. Only the top-level class is
         * named by the channel's field type, so parsing fills that one.
         */
        @Root(name = "motiondetection", strict = false)
        public static class Motiondetection {

            @Element(required = false)
            private Schedule schedule;

            @Element(required = false)
            private GetAlarmProgramResp.TruenSchedule truenschedule;

            public Schedule getSchedule() {
                return schedule;
            }

            public GetAlarmProgramResp.TruenSchedule getTruenschedule() {
                return truenschedule;
            }
        }

        @Root(name = "regionentrance", strict = false)
        public static class Regionentrance {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        @Root(name = "regionexiting", strict = false)
        public static class Regionexiting {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        @Root(name = "videolost", strict = false)
        public static class Videolost {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * Like motion detection, video shelter carries a truenschedule next to its weekly
         * schedule.
         */
        @Root(name = "videoshelter", strict = false)
        public static class Videoshelter {

            @Element(required = false)
            private GetAlarmProgramResp.Schedule schedule;

            @Element(required = false)
            private GetAlarmProgramResp.TruenSchedule truenschedule;

            public GetAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }

            public GetAlarmProgramResp.TruenSchedule getTruenschedule() {
                return truenschedule;
            }
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    /**
     * One weekday with up to six numbered slots. A slot the device omits is null, so slots are not
     * guaranteed to be filled in order.
     */
    @Root(name = "day", strict = false)
    public static class Day {

        /**
         * Slots are separate named fields rather than a list, so supporting a seventh slot means
         * adding a new field and getter.
         */
        @Element(required = false)
        private GetAlarmProgramResp.AlarmProgramTime time1;

        @Element(required = false)
        private GetAlarmProgramResp.AlarmProgramTime time2;

        @Element(required = false)
        private GetAlarmProgramResp.AlarmProgramTime time3;

        @Element(required = false)
        private GetAlarmProgramResp.AlarmProgramTime time4;

        @Element(required = false)
        private GetAlarmProgramResp.AlarmProgramTime time5;

        @Element(required = false)
        private GetAlarmProgramResp.AlarmProgramTime time6;

        public GetAlarmProgramResp.AlarmProgramTime getTime1() {
            return time1;
        }

        public GetAlarmProgramResp.AlarmProgramTime getTime2() {
            return time2;
        }

        public GetAlarmProgramResp.AlarmProgramTime getTime3() {
            return time3;
        }

        public GetAlarmProgramResp.AlarmProgramTime getTime4() {
            return time4;
        }

        public GetAlarmProgramResp.AlarmProgramTime getTime5() {
            return time5;
        }

        public GetAlarmProgramResp.AlarmProgramTime getTime6() {
            return time6;
        }
    }

    /**
     * This is the type the channel's motiondetection field names, so parsing fills this class, not
     * Channel.Motiondetection.
     */
    @Root(name = "motiondetection", strict = false)
    public static class Motiondetection {

        @Element(required = false)
        private Schedule schedule;

        @Element(required = false)
        private GetAlarmProgramResp.TruenSchedule truenschedule;

        public Schedule getSchedule() {
            return schedule;
        }

        public GetAlarmProgramResp.TruenSchedule getTruenschedule() {
            return truenschedule;
        }
    }

    /**
     * Seven days, each read from an element named after its field, such as monday. Any day may be
     * null when the device omits it.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {

        @Element(required = false)
        private Day friday;

        @Element(required = false)
        private Day monday;

        @Element(required = false)
        private Day saturday;

        @Element(required = false)
        private Day sunday;

        @Element(required = false)
        private Day thursday;

        @Element(required = false)
        private Day tuesday;

        @Element(required = false)
        private Day wednesday;

        public Day getFriday() {
            return friday;
        }

        public Day getMonday() {
            return monday;
        }

        public Day getSaturday() {
            return saturday;
        }

        public Day getSunday() {
            return sunday;
        }

        public Day getThursday() {
            return thursday;
        }

        public Day getTuesday() {
            return tuesday;
        }

        public Day getWednesday() {
            return wednesday;
        }
    }

    /**
     * The class has no fields, and the root is not strict, so any child elements are skipped.
     * After parsing, a non-null instance only shows that the element was present.
     */
    @Root(name = "truenSchedule", strict = false)
    public static class TruenSchedule implements Serializable {
    }
}
