/*
 * Maps the XML reply to an alarm list query: an <envelope> with a required <header> and an
 * optional <content>. The content holds one <record> that wraps a flat run of <data> alarm
 * entries, plus unread and total counters. The Simple XML framework fills these classes through
 * their annotated fields when the reply is read. A missing required element makes the read fail.
 * Missing optional primitives fall back to 0, and missing Integer or String fields fall back to
 * null.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope")
public class AlarmListQueryResp {
    /**
     * Required: a reply without <header> fails to read.
     */
    @Element(name = "header")
    private RespHeader respHeader;

    /**
     * Optional: a reply that carries only a header reads with content null, so callers must check
     * it before reading counters or records.
     */
    @Element(name = "content", required = false)
    private Content content;

    public AlarmListQueryResp() {
    }

    public AlarmListQueryResp(RespHeader respHeader, Content content) {
        this.respHeader = respHeader;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Required whenever <content> is present.
         */
        @Element(name = "record")
        private Record record;

        @Element(name = "eventmode", required = false)
        private int eventmode;

        @Element(name = "filterevent", required = false)
        private String filterevent;

        /**
         * Optional ints, such as this one and eventmode, read as 0 when absent, so 0 also stands
         * for a missing value.
         */
        @Element(name = "unreadmax", required = false)
        private int unreadmax;

        /**
         * unreadcnt, maxid and totoalcnt are all required, so content that omits any of them fails
         * to read. maxid and totoalcnt arrive as strings and are not parsed into numbers here.
         */
        @Element(name = "unreadcnt")
        private int unreadcnt;

        @Element(name = "maxid")
        private String maxid;

        @Element(name = "totoalcnt")
        private String totoalcnt;

        public Content() {
        }

        /**
         * Sets only the four required values; eventmode, filterevent and unreadmax keep their
         * defaults of 0, null and 0.
         */
        public Content(int unreadcnt, String totoalcnt, String maxid, Record record) {
            this.unreadcnt = unreadcnt;
            this.totoalcnt = totoalcnt;
            this.maxid = maxid;
            this.record = record;
        }

        public int getEventmode() {
            return eventmode;
        }

        public String getFilterevent() {
            return filterevent;
        }

        public String getMaxid() {
            return maxid;
        }

        public Record getRecord() {
            return record;
        }

        public String getTotoalcnt() {
            return totoalcnt;
        }

        public int getUnreadcnt() {
            return unreadcnt;
        }

        public int getUnreadmax() {
            return unreadmax;
        }

        public void setEventmode(int eventmode) {
            this.eventmode = eventmode;
        }

        public void setFilterevent(String filterevent) {
            this.filterevent = filterevent;
        }

        public void setMaxid(String maxid) {
            this.maxid = maxid;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

        public void setTotoalcnt(String totoalcnt) {
            this.totoalcnt = totoalcnt;
        }

        public void setUnreadcnt(int unreadcnt) {
            this.unreadcnt = unreadcnt;
        }

        public void setUnreadmax(int unreadmax) {
            this.unreadmax = unreadmax;
        }
    }

    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * Inline, so each AlarmItem sits directly inside <record> as a <data> element. The no-arg
         * constructor starts with an empty list; the other constructor stores whatever list it is
         * given.
         */
        @ElementList(inline = true, name = "data", required = false)
        private List<AlarmItem> alarmList;

        public Record() {
            alarmList = new ArrayList<>();
        }

        public Record(List<AlarmItem> alarmList) {
            this.alarmList = alarmList;
        }

        public List<AlarmItem> getAlarmList() {
            return alarmList;
        }

        public void setAlarmList(List<AlarmItem> alarmList) {
            this.alarmList = alarmList;
        }
    }

    /**
     * One alarm entry. Nine elements are required (id, alarmid, devid, chno, event, time,
     * alarmstate, msgstate, msgsavetype), so a <data> block that lacks any of them fails the whole
     * read; the others are optional.
     */
    @Root(name = "data", strict = false)
    public static class AlarmItem {
        @Element(name = "id")
        private String id;

        @Element(name = "alarmid")
        private String alarmid;

        @Element(name = "devid")
        private String devid;

        /**
         * Optional int: an absent element reads as 0.
         */
        @Element(name = "devtype", required = false)
        private int devtype;

        @Element(name = "chno")
        private int chno;

        @Element(name = "chname", required = false)
        private String chname;

        @Element(name = "event")
        private int event;

        @Element(name = "time")
        private String time;

        @Element(name = "alarmstate")
        private int alarmstate;

        @Element(name = "alarminfo", required = false)
        private String alarminfo;

        @Element(name = "msgstate")
        private int msgstate;

        @Element(name = "msgsavetype")
        private int msgsavetype;

        /**
         * An Integer, so an absent <answered> stays null and can be told apart from an explicit 0.
         * panelAnswered, read from panel_answered, works the same way.
         */
        @Element(name = "answered", required = false)
        private Integer answered;

        @Element(name = "panel_answered", required = false)
        private Integer panelAnswered;

        @Element(name = "sensor", required = false)
        private Sensor sensor;

        /**
         * The XML names differ from the field names here: alarmsource feeds source,
         * alarmsourcename feeds sourceName, and recordresurl and recordsubresurl feed resUrl and
         * subResUrl.
         */
        @Element(name = "alarmsource", required = false)
        private String source;

        @Element(name = "alarmsourcename", required = false)
        private String sourceName;

        @Element(name = "recordresurl", required = false)
        private String resUrl;

        @Element(name = "recordsubresurl", required = false)
        private String subResUrl;

        @Element(name = "subcode", required = false)
        private String subcode;

        @Element(name = "entrancedeviceid", required = false)
        private String entrancedeviceid;

        @Element(name = "entrancekeyname", required = false)
        private String entrancekeyname;

        @Element(name = "userhouseid", required = false)
        private String userhouseid;

        public AlarmItem() {
        }

        /**
         * Fills sixteen of the twenty-three fields. devtype stays 0, answered and panelAnswered
         * stay null, and subcode, entrancedeviceid, entrancekeyname and userhouseid stay null, so
         * items built by hand need setters for those.
         */
        public AlarmItem(String id, String alarmid, String devid, int chno, String chname, int event, String time, int alarmstate, String alarminfo, int msgstate, int msgsavetype, Sensor sensor, String source, String sourceName, String resUrl, String subResUrl) {
            this.id = id;
            this.alarmid = alarmid;
            this.devid = devid;
            this.chno = chno;
            this.chname = chname;
            this.event = event;
            this.time = time;
            this.alarmstate = alarmstate;
            this.alarminfo = alarminfo;
            this.msgstate = msgstate;
            this.msgsavetype = msgsavetype;
            this.sensor = sensor;
            this.source = source;
            this.sourceName = sourceName;
            this.resUrl = resUrl;
            this.subResUrl = subResUrl;

        }

        public String getAlarminfo() {
            return alarminfo;
        }

        public int getAlarmstate() {
            return alarmstate;
        }

        public Integer getAnswered() {
            return answered;
        }

        public String getChname() {
            return chname;
        }

        public int getChno() {
            return chno;
        }

        public String getDevid() {
            return devid;
        }

        public int getDevtype() {
            return devtype;
        }

        public String getEntrancekeyname() {
            return entrancekeyname;
        }

        public int getEvent() {
            return event;
        }

        public String getId() {
            return id;
        }

        public int getMsgsavetype() {
            return msgsavetype;
        }

        public int getMsgstate() {
            return msgstate;
        }

        public Integer getPanelAnswered() {
            return panelAnswered;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public Sensor getSensor() {
            return sensor;
        }

        public String getResUrl() {
            return resUrl;
        }

        public String getSubResUrl() {
            return subResUrl;
        }

        public String getTime() {
            return time;
        }

        public String getSubcode() {
            return subcode;
        }

        public String getEntrancedeviceid() {
            return entrancedeviceid;
        }

        public String getAlarmid() {
            return alarmid;
        }

        public String getUserhouseid() {
            return userhouseid;
        }

        public void setAlarminfo(String alarminfo) {
            this.alarminfo = alarminfo;
        }

        public void setAlarmstate(int alarmstate) {
            this.alarmstate = alarmstate;
        }

        public void setAnswered(Integer answered) {
            this.answered = answered;
        }

        public void setChname(String chname) {
            this.chname = chname;
        }

        public void setChno(int chno) {
            this.chno = chno;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setDevtype(int devtype) {
            this.devtype = devtype;
        }

        public void setEntrancekeyname(String entrancekeyname) {
            this.entrancekeyname = entrancekeyname;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsgsavetype(int msgsavetype) {
            this.msgsavetype = msgsavetype;
        }

        public void setMsgstate(int msgstate) {
            this.msgstate = msgstate;
        }

        public void setPanelAnswered(Integer panelAnswered) {
            this.panelAnswered = panelAnswered;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setSensor(Sensor sensor) {
            this.sensor = sensor;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public void setSubResUrl(String subResUrl) {
            this.subResUrl = subResUrl;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setEntrancedeviceid(String entrancedeviceid) {
            this.entrancedeviceid = entrancedeviceid;
        }

        public void setAlarmid(String alarmid) {
            this.alarmid = alarmid;
        }

        public void setUserhouseid(String userhouseid) {
            this.userhouseid = userhouseid;
        }
    }

    /**
     * Optional sensor detail nested in an alarm entry. Its <id> and <name> are local to <sensor>
     * and do not clash with the entry's own <id>.
     */
    @Root(name = "sensor", strict = false)
    public static class Sensor {
        /**
         * Read from the element ch; an absent element reads as 0, which cannot be told apart from
         * channel 0.
         */
        @Element(name = "ch", required = false)
        private int channel;
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "name", required = false)
        private String name;

        public Sensor() {
        }

        public Sensor(int channel, String id, String name) {
            this.channel = channel;
            this.id = id;
            this.name = name;
        }

        public int getChannel() {
            return channel;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
