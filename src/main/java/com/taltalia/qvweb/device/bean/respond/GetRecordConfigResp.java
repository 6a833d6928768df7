/*
 * Binds the recording configuration reply and turns it into a QvDeviceRecordConfigInfo. Parsing
 * follows envelope, body, content, one channel, then recordconfig, whose schedule holds one
 * optional element per week day, each with any number of time periods. The converter reads the
 * schedule's fields directly, as they have no getters, and turns every day into a list of
 * QvScheduleTimeInfo entries, copying start, end and type strings unchanged. It must run after
 * parsing has filled the fields.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

@Root(name = "envelope", strict = false)
public class GetRecordConfigResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * Stays 0 when absent; the converter does not read it, so a caller must check it
         * separately.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }

            @Root(name = "channel", strict = false)
            public static class Channel {

                /**
                 * Primitive, so a missing id element becomes channel 0 in the converted info.
                 */
                @Element(required = false)
                private int id;

                @Element(required = false)
                private Recordconfig recordconfig;

                public int getId() {
                    return id;
                }

                public Recordconfig getRecordconfig() {
                    return recordconfig;
                }
            }
        }
    }

    @Root(name = "recordconfig", strict = false)
    public static class Recordconfig {

        @Element(required = false)
        private String recordcontrol;

        @Element(required = false)
        private Schedule schedule;

        public String getRecordcontrol() {
            return recordcontrol;
        }

        public Schedule getSchedule() {
            return schedule;
        }
    }

    /**
     * No getters: the enclosing class's converter reads these private fields directly, which Java
     * allows because they share the top-level class.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {

        /**
         * Each day is matched on its lowercase element name; a missing day stays null and the
         * converter turns it into an empty list.
         */
        @Element(required = false)
        private Day sunday;

        @Element(required = false)
        private Day monday;

        @Element(required = false)
        private Day tuesday;

        @Element(required = false)
        private Day wednesday;

        @Element(required = false)
        private Day thursday;

        @Element(required = false)
        private Day friday;

        @Element(required = false)
        private Day saturday;
    }

    /**
     * The periods of one week day.
     */
    public static class Day {

        /**
         * Inline list of time elements directly inside the day element; null, not empty, when the
         * day has none.
         */
        @ElementList(entry = "time", inline = true, required = false)
        private List<Time> time;

        public List<Time> getTime() {
            return time;
        }
    }

    @Root(name = "time", strict = false)
    public static class Time {

        /**
         * Start, end and type are passed on as the raw strings from the reply, with no parsing or
         * check of their order.
         */
        @Element(required = false)
        private String start;

        @Element(required = false)
        private String end;

        @Element(required = false)
        private String type;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Returns null when content, channel or recordconfig is missing. A day without periods gives an
     * empty list, so the info always holds seven lists when the schedule is present.
     */
    public QvDeviceRecordConfigInfo convertToQvDeviceRecordConfigInfo() {
        // Each step is checked in order so the chained getters never dereference null; schedule is
        // not checked here because a missing schedule is still allowed.
        if (body == null || body.getContent() == null || body.getContent().getChannel() == null
                || body.getContent().getChannel().getRecordconfig() == null) {
            return null;
        }
        Body.Content.Channel channel = body.getContent().getChannel();
        Recordconfig recordconfig = channel.getRecordconfig();
        // Stays null when the reply has no schedule element, so the info is then built with a null
        // schedule rather than seven empty lists.
        QvDeviceRecordConfigInfo.RecordSchedule recordSchedule = null;
        Schedule schedule = recordconfig.getSchedule();
        if (schedule != null) {
            // Days go in Sunday-to-Saturday order; for example a schedule with two friday periods
            // and no monday element gives an empty Monday list and a two-entry Friday list.
            recordSchedule = new QvDeviceRecordConfigInfo.RecordSchedule(toTimeList(schedule.sunday), toTimeList(schedule.monday),
                    toTimeList(schedule.tuesday), toTimeList(schedule.wednesday), toTimeList(schedule.thursday),
                    toTimeList(schedule.friday), toTimeList(schedule.saturday));
        }
        // The channel id is the primitive read from the reply, 0 when its element was absent.
        return new QvDeviceRecordConfigInfo(channel.getId(), recordconfig.getRecordcontrol(), recordSchedule);
    }

    /**
     * Builds a new list on every call, so no two days share one; a null day or a day without time
     * elements gives an empty list, and periods keep the reply's order.
     */
    private static List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo> toTimeList(Day day) {
        List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo> list = new ArrayList<>();
        if (day != null && day.getTime() != null) {
            for (Time time : day.getTime()) {
                list.add(new QvDeviceRecordConfigInfo.QvScheduleTimeInfo(time.getStart(), time.getEnd(), time.getType()));
            }
        }
        return list;
    }
}
