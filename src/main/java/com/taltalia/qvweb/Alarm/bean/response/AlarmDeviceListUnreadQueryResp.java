/*
 * Simple XML model of the per-device unread reply: the envelope holds a header and an optional
 * content, the content holds one record, and the record holds the data items. Defaults are set so
 * that a reply without record or data elements still gives an empty list instead of null, but
 * content itself has no default and is null when absent.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Unread alarm records per device: one data item per device with its newest record and counters.
 */
@Root(name = "envelope", strict = false)
public class AlarmDeviceListUnreadQueryResp {
    /**
     * Required, unlike the other elements, so Simple XML fails the whole parse when the envelope
     * has no header.
     */
    @Element(name = "header")
    private RespHeader respHeader;

    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Created up front, so getRecord is non-null when content arrives without a record
         * element.
         */
        @Element(name = "record", required = false)
        private Record record = new Record();

        @Element(name = "maxid", required = false)
        private String maxid;

        /**
         * Primitive int, 0 when the element is absent.
         */
        @Element(name = "eventmode", required = false)
        private int eventmode;

        public Record getRecord() {
            return record;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

        public String getMaxid() {
            return maxid;
        }

        public void setMaxid(String maxid) {
            this.maxid = maxid;
        }

        public int getEventmode() {
            return eventmode;
        }

        public void setEventmode(int eventmode) {
            this.eventmode = eventmode;
        }
    }

    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * Inline list: data elements sit directly inside record and are matched through
         * AlarmItem's root name.
         */
        @ElementList(inline = true, name = "data", required = false)
        private List<AlarmItem> alarmList;

        /**
         * Starts with an empty list, which stays when no data element is present, so callers can
         * loop without a null check.
         */
        public Record() {
            alarmList = new ArrayList<>();
        }

        public List<AlarmItem> getAlarmList() {
            return alarmList;
        }

        public void setAlarmList(List<AlarmItem> alarmList) {
            this.alarmList = alarmList;
        }
    }

    @Root(name = "data", strict = false)
    public static class AlarmItem {
        @Element(name = "id", required = false)
        private String id;

        @Element(name = "devid", required = false)
        private String devid;

        @Element(name = "time", required = false)
        private String time;

        /**
         * Both counters are primitive, so a missing element reads as 0 rather than null.
         */
        @Element(name = "unreadcnt", required = false)
        private int unreadcnt;

        @Element(name = "unreadmax", required = false)
        private int unreadmax;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUnreadcnt() {
            return unreadcnt;
        }

        public void setUnreadcnt(int unreadcnt) {
            this.unreadcnt = unreadcnt;
        }

        public int getUnreadmax() {
            return unreadmax;
        }

        public void setUnreadmax(int unreadmax) {
            this.unreadmax = unreadmax;
        }
    }
}
