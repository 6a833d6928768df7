/*
 * Reads a device reply listing per-channel schedules. Body's content holds any number of channel
 * elements, and each channel may carry a schedule under eight optional alarm kinds. A schedule has
 * one day block per weekday, and each day has up to six time slots, each with start and end text
 * and a list of enabled markers. Nothing is converted or validated. Callers walk getBody,
 * getContent, getChannel, then an alarm kind, getSchedule, a weekday and a slot, checking for null
 * at each step because every element is optional.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetFishEyeAlarmProgramResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Unlike the other replies here, this body declares no error field, so any error element is
     * skipped by non-strict parsing.
     */
    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        public Content getContent() {
            return content;
        }
    }

    /**
     * A channel declares no id field, so entries are told apart only by their position in the
     * content list. Each of the eight alarm kinds is optional and is null when its element is
     * absent.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private Alarmin alarmin;

        @Element(required = false)
        private Areaintrusion areaintrusion;

        @Element(required = false)
        private Linecrossing linecrossing;

        @Element(required = false)
        private Motiondetection motiondetection;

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

        public Motiondetection getMotiondetection() {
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
         * Wrapper for the alarmin element. Its single child uses the Schedule type, as every alarm
         * kind here does, so all eight kinds are read the same way.
         */
        @Root(name = "alarmin", strict = false)
        public static class Alarmin {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * Any other children of areaintrusion are skipped because parsing is non-strict; only
         * schedule is kept.
         */
        @Root(name = "areaintrusion", strict = false)
        public static class Areaintrusion {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * schedule is null when the linecrossing element exists but has no schedule child. Callers
         * must tell that case apart from the element itself being absent.
         */
        @Root(name = "linecrossing", strict = false)
        public static class Linecrossing {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * Motiondetection uses the Schedule class too, so a change to Schedule or Day changes how
         * every alarm kind's times are read.
         */
        @Root(name = "motiondetection", strict = false)
        public static class Motiondetection {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * The schedule is reached as channel.getRegionentrance().getSchedule(), and both steps can
         * yield null.
         */
        @Root(name = "regionentrance", strict = false)
        public static class Regionentrance {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        @Root(name = "regionexiting", strict = false)
        public static class Regionexiting {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * Only the schedule is kept; nothing in this class records whether the alarm itself is
         * switched on.
         */
        @Root(name = "videolost", strict = false)
        public static class Videolost {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }

        /**
         * Same shape as the other wrappers. Adding a ninth kind needs a new wrapper class and a
         * new field on Channel.
         */
        @Root(name = "videoshelter", strict = false)
        public static class Videoshelter {

            @Element(required = false)
            private GetFishEyeAlarmProgramResp.Schedule schedule;

            public GetFishEyeAlarmProgramResp.Schedule getSchedule() {
                return schedule;
            }
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Inline list: each channel element directly under content becomes one Channel, in
         * document order. A content without channels leaves the list null rather than empty.
         */
        @ElementList(entry = "channel", inline = true, required = false)
        private List<Channel> channel;

        public List<Channel> getChannel() {
            return channel;
        }
    }

    /**
     * One Day class serves all seven weekdays. It has six fixed slots, time1 to time6, rather than
     * a list, so a time7 element would be ignored and any slot the device leaves out is null.
     */
    @Root(name = "day", strict = false)
    public static class Day {

        @Element(required = false)
        private Time1 time1;

        @Element(required = false)
        private Time2 time2;

        @Element(required = false)
        private Time3 time3;

        @Element(required = false)
        private Time4 time4;

        @Element(required = false)
        private Time5 time5;

        @Element(required = false)
        private Time6 time6;

        public Time1 getTime1() {
            return time1;
        }

        public Time2 getTime2() {
            return time2;
        }

        public Time3 getTime3() {
            return time3;
        }

        public Time4 getTime4() {
            return time4;
        }

        public Time5 getTime5() {
            return time5;
        }

        public Time6 getTime6() {
            return time6;
        }

        /**
         * A slot's start and end are kept as text and are not parsed into times, so their format
         * is whatever the device sends.
         */
        @Root(name = "time1", strict = false)
        public static class Time1 {

            /**
             * Each enabled element directly inside the slot becomes one Enabled. Because Enabled
             * declares no fields, the list records only how many appear, not any value they hold.
             */
            @ElementList(entry = "enabled", inline = true, required = false)
            private List<Enabled> enabled;

            @Element(required = false)
            private String end;

            @Element(required = false)
            private String start;

            public List<Enabled> getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            @Root(name = "enabled", strict = false)
            public static class Enabled {
            }
        }

        /**
         * Same layout as time1. The six slot classes are separate, so each carries its own Enabled
         * class and they are not interchangeable types.
         */
        @Root(name = "time2", strict = false)
        public static class Time2 {

            @ElementList(entry = "enabled", inline = true, required = false)
            private List<Enabled> enabled;

            @Element(required = false)
            private String end;

            @Element(required = false)
            private String start;

            public List<Enabled> getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            @Root(name = "enabled", strict = false)
            public static class Enabled {
            }
        }

        /**
         * time3 is read only if the day element contains a child named time3; otherwise it is
         * null.
         */
        @Root(name = "time3", strict = false)
        public static class Time3 {

            @ElementList(entry = "enabled", inline = true, required = false)
            private List<Enabled> enabled;

            @Element(required = false)
            private String end;

            @Element(required = false)
            private String start;

            public List<Enabled> getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            @Root(name = "enabled", strict = false)
            public static class Enabled {
            }
        }

        /**
         * Slots are independent: time4 can be present while earlier slots are missing. Nothing
         * checks that slots are in order or do not overlap.
         */
        @Root(name = "time4", strict = false)
        public static class Time4 {

            @ElementList(entry = "enabled", inline = true, required = false)
            private List<Enabled> enabled;

            @Element(required = false)
            private String end;

            @Element(required = false)
            private String start;

            public List<Enabled> getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            @Root(name = "enabled", strict = false)
            public static class Enabled {
            }
        }

        /**
         * A slot that has a start but no end keeps end null.
         */
        @Root(name = "time5", strict = false)
        public static class Time5 {

            @ElementList(entry = "enabled", inline = true, required = false)
            private List<Enabled> enabled;

            @Element(required = false)
            private String end;

            @Element(required = false)
            private String start;

            public List<Enabled> getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            @Root(name = "enabled", strict = false)
            public static class Enabled {
            }
        }

        /**
         * time6 is the last slot Day reads.
         */
        @Root(name = "time6", strict = false)
        public static class Time6 {

            @ElementList(entry = "enabled", inline = true, required = false)
            private List<Enabled> enabled;

            @Element(required = false)
            private String end;

            @Element(required = false)
            private String start;

            public List<Enabled> getEnabled() {
                return enabled;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            @Root(name = "enabled", strict = false)
            public static class Enabled {
            }
        }
    }

    /**
     * Holds seven optional weekday blocks, matched by element name, so the alphabetical field
     * order need not follow the order the device sends them. A weekday with no element is null.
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
}
