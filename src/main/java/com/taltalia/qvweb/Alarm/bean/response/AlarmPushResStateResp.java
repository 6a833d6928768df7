/*
 * Maps the XML reply to the push-config query with Simple XML. The envelope holds a header and a
 * content block with the push window, the push flag, a sound name and the pushed event list as
 * text. Every element is optional and extra ones are ignored, so any level may come back null. The
 * push window is its own nested element, read into PushTime with start and end kept as text.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to "client-query-config": the client's daily push window, whether resources are pushed,
 * the push sound and the pushed event list.
 */
@Root(name = "envelope", strict = false)
public class AlarmPushResStateResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "pushtime", required = false)
        private PushTime pushTime;

        /**
         * 1 allows pushes.
         */
        @Element(name = "pushresstatus", required = false)
        private Integer pushResStatus;

        @Element(name = "sound", required = false)
        private String sound;

        /**
         * Kept as raw text; nothing in this class splits the event list, so reading its entries is
         * left to the caller.
         */
        @Element(name = "eventpushplus", required = false)
        private String eventPushPlus;

        public PushTime getPushTime() {
            return pushTime;
        }

        public void setPushTime(PushTime pushTime) {
            this.pushTime = pushTime;
        }

        /**
         * The flag is a boxed Integer, so a reply without pushresstatus gives null instead of 0,
         * and unboxing it into an int throws; compare with Integer.valueOf(1).equals(...) instead.
         */
        public Integer getPushResStatus() {
            return pushResStatus;
        }

        public void setPushResStatus(Integer pushResStatus) {
            this.pushResStatus = pushResStatus;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public String getEventPushPlus() {
            return eventPushPlus;
        }

        public void setEventPushPlus(String eventPushPlus) {
            this.eventPushPlus = eventPushPlus;
        }
    }

    /**
     * HH:mm:ss; 00:00:00 to 23:59:59 is the whole day.
     */
    @Root(name = "pushtime", strict = false)
    public static class PushTime {
        /**
         * Start and end stay as the text sent, not parsed into times, so a window such as 22:00:00
         * to 06:00:00 passes through unchanged and the caller must interpret it.
         */
        @Element(name = "start", required = false)
        private String start;

        @Element(name = "end", required = false)
        private String end;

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
    }
}
