/*
 * Describes the XML body of a request that applies one state value to a batch of alarm records,
 * each identified by a device id and an alarm id. A filter and an answered flag are optional.
 * Callers build it with a constructor, and the Simple XML framework writes the annotated fields
 * under a <content> root.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class AlarmSetRecordStateReqContent {
    /**
     * Required and inline: each Record appears directly under <content> as a <record> element. The
     * no-arg constructor starts with an empty list, but the other constructors store the caller's
     * list as given, so callers must pass a non-null list.
     */
    @ElementList(name = "record", inline = true)
    private List<Record> recordList;

    @Element(name = "state")
    private int state;

    @Element(name = "filter", required = false)
    private AlarmListFilter alarmListFilter;

    /**
     * An Integer rather than an int, so null leaves <answered> out of the request while 0 is still
     * sent. Only the three-argument constructor sets it.
     */
    @Element(name = "answered", required = false)
    private Integer answered;

    public AlarmSetRecordStateReqContent() {
        recordList = new ArrayList<>();
    }

    public AlarmSetRecordStateReqContent(int state, List<Record> recordList) {
        this.state = state;
        this.recordList = recordList;
    }

    public AlarmSetRecordStateReqContent(int state, List<Record> recordList, Integer answered) {
        this.state = state;
        this.recordList = recordList;
        this.answered = answered;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public AlarmListFilter getAlarmListFilter() {
        return alarmListFilter;
    }

    public void setAlarmListFilter(AlarmListFilter alarmListFilter) {
        this.alarmListFilter = alarmListFilter;
    }

    public Integer getAnswered() {
        return answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * The field cid is written under the element name devid.
         */
        @Element(name = "devid", required = false)
        private String cid;

        @Element(name = "alarmid", required = false)
        private String alarmId;

        /**
         * Has no annotation, so it is held only on the Java side and never appears in the XML.
         * Only the three-argument constructor sets it; otherwise it stays 0.
         */
        private int cloudType;

        public Record() {
        }

        public Record(String cid, String alarmId) {
            this.cid = cid;
            this.alarmId = alarmId;
        }

        public Record(String cid, String alarmId, int cloudType) {
            this.cid = cid;
            this.alarmId = alarmId;
            this.cloudType = cloudType;
        }

        public String getAlarmId() {
            return alarmId;
        }

        public String getCid() {
            return cid;
        }

        public int getCloudType() {
            return cloudType;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCloudType(int cloudType) {
            this.cloudType = cloudType;
        }
    }
}
