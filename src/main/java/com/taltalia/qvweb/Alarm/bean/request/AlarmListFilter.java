/*
 * Describes a filter XML element that is written with Simple XML. Every field is optional, so a
 * null field is left out and only the criteria that were set reach the output. Multi-value
 * criteria use small wrapper classes whose inline lists write repeated children directly inside
 * the element; for example, new Device(Arrays.asList("a","b")) becomes devid holding two id
 * children, a and b. The overloaded constructors fill common combinations of fields, and the
 * remaining fields are filled through setters. Because of strict=false, unknown elements are
 * ignored when reading.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import com.taltalia.publico.common.SDKUtil;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "filter", strict = false)
public class AlarmListFilter {

    @Element(name = "devid", required = false)
    private Device device;

    @Element(name = "subcode", required = false)
    private SubCode subcode;

    @Element(name = "chno", required = false)
    private Chno chno;

    @Element(name = "event", required = false)
    private Event event;

    /**
     * Integer rather than int so it can be null and be left out; msgstate and answered work the
     * same way.
     */
    @Element(name = "eventmode", required = false)
    private Integer eventmode;

    @Element(name = "peroid", required = false)
    private Period period;

    @Element(name = "msgstate", required = false)
    private Integer msgstate;

    @Element(name = "msgstates", required = false)
    private Msgstates msgstates;

    @Element(name = "answered", required = false)
    private Integer answered;

    @Element(name = "answereds", required = false)
    private Answereds answereds;

    @Element(name = "userhouseid", required = false)
    private String userhouseid;

    @Element(name = "entrancedeviceid", required = false)
    private String entrancedeviceid;

    public AlarmListFilter() {
    }

    public AlarmListFilter(Device device, Event event, Period period) {
        this.device = device;
        this.event = event;
        this.period = period;
    }

    /**
     * Differs from the next constructor only in argument order. An Integer after the Period sets
     * msgstate here, while an Integer before it sets answered there, so swapping the positions
     * changes which element is written.
     */
    public AlarmListFilter(Device device, Event event, Period period, Integer msgstate) {
        this.device = device;
        this.event = event;
        this.period = period;
        this.msgstate = msgstate;
    }

    public AlarmListFilter(Device device, Event event, Integer answered, Period period) {
        this.device = device;
        this.event = event;
        this.period = period;
        this.answered = answered;
    }

    public AlarmListFilter(Device device, Event event, Period period, Integer msgstate, Chno chno) {
        this.device = device;
        this.event = event;
        this.period = period;
        this.msgstate = msgstate;
        this.chno = chno;
    }

    /**
     * Takes msgstate as the second argument, unlike the other overloads, and also sets the
     * userhouseid string.
     */
    public AlarmListFilter(Device device, Integer msgstate, Event event, Period period, Chno chno, String userhouseid) {
        this.device = device;
        this.msgstate = msgstate;
        this.event = event;
        this.period = period;
        this.chno = chno;
        this.userhouseid = userhouseid;
    }

    public Integer getAnswered() {
        return answered;
    }

    public Answereds getAnswereds() {
        return answereds;
    }

    public Chno getChno() {
        return chno;
    }

    public Device getDevice() {
        return device;
    }

    public String getEntrancedeviceid() {
        return entrancedeviceid;
    }

    public Event getEvent() {
        return event;
    }

    public Integer getEventmode() {
        return eventmode;
    }

    public Integer getMsgstate() {
        return msgstate;
    }

    public Msgstates getMsgstates() {
        return msgstates;
    }

    public Period getPeriod() {
        return period;
    }

    public SubCode getSubcode() {
        return subcode;
    }

    public String getUserhouseid() {
        return userhouseid;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public void setAnswereds(Answereds answereds) {
        this.answereds = answereds;
    }

    public void setChno(Chno chno) {
        this.chno = chno;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Stores whatever SDKUtil.checkUidNeedSplit returns for the input, not the input itself; every
     * other setter stores its argument unchanged.
     */
    public void setEntrancedeviceid(String entrancedeviceid) {
        this.entrancedeviceid = SDKUtil.checkUidNeedSplit(entrancedeviceid);
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setEventmode(Integer eventmode) {
        this.eventmode = eventmode;
    }

    /**
     * Takes a primitive int, so this setter can never put null back and drop the msgstate element
     * once it is set.
     */
    public void setMsgstate(int msgstate) {
        this.msgstate = msgstate;
    }

    /**
     * The single msgstate and this list are separate elements; if both are set, both are written.
     */
    public void setMsgstates(Msgstates msgstates) {
        this.msgstates = msgstates;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public void setSubcode(SubCode subcode) {
        this.subcode = subcode;
    }

    public void setUserhouseid(String userhouseid) {
        this.userhouseid = userhouseid;
    }

    /**
     * No getter is needed because Simple XML reads and writes the annotated private field by
     * reflection. The List constructor keeps the caller's own list, so later changes to that list
     * show up in the output.
     */
    @Root(strict = false)
    public static class Device {
        @ElementList(entry = "id", inline = true, required = false)
        private List<String> idList;

        public Device() {
        }

        /**
         * Wraps one id in a new one-element list, which gives a single id child.
         */
        public Device(String id) {
            this.idList = new ArrayList<>(1);
            this.idList.add(id);
        }

        public Device(List<String> idList) {
            this.idList = idList;
        }
    }

    /**
     * Same pattern as Device, with type entries; getTypeList returns the live list, not a copy.
     */
    @Root(strict = false)
    public static class Event {
        @ElementList(entry = "type", inline = true, required = false)
        private List<String> typeList;

        public Event() {
        }

        public Event(String type) {
            this.typeList = new ArrayList<>(1);
            this.typeList.add(type);
        }

        public Event(List<String> typeList) {
            this.typeList = typeList;
        }

        public List<String> getTypeList() {
            return typeList;
        }
    }

    /**
     * Written under the element name peroid, taken from the field annotation, with start and end
     * children. The strings are passed through unformatted and unchecked, and a null one is left
     * out.
     */
    @Root(strict = false)
    public static class Period {
        @Element(name = "start", required = false)
        private String start;

        @Element(name = "end", required = false)
        private String end;

        public Period() {
        }

        public Period(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }

    /**
     * Writes no entries; SubCode uses the same entry name, so only the enclosing element, chno or
     * subcode, tells the two apart.
     */
    @Root(strict = false)
    public static class Chno {
        @ElementList(entry = "no", inline = true, required = false)
        private List<String> typeList;

        public Chno() {
        }

        public Chno(String no) {
            this.typeList = new ArrayList<>(1);
            this.typeList.add(no);
        }

        public Chno(List<String> typeList) {
            this.typeList = typeList;
        }

        public List<String> getTypeList() {
            return typeList;
        }
    }

    /**
     * Integer entries written as state children; the one-value constructor boxes its argument into
     * a one-element list.
     */
    @Root(strict = false)
    public static class Msgstates {
        @ElementList(entry = "state", inline = true, required = false)
        private List<Integer> states;

        public Msgstates() {
        }

        public Msgstates(Integer state) {
            this.states = new ArrayList<>(1);
            this.states.add(state);
        }

        public Msgstates(List<Integer> states) {
            this.states = states;
        }
    }

    /**
     * Repeated answered entries inside the answereds element; for example, new Answereds(1) writes
     * answereds with one answered child holding 1.
     */
    @Root(strict = false)
    public static class Answereds {
        @ElementList(entry = "answered", inline = true, required = false)
        private List<Integer> answeredList;

        public Answereds() {
        }

        public Answereds(int answered) {
            this.answeredList = new ArrayList<>(1);
            this.answeredList.add(answered);
        }

        public Answereds(List<Integer> answeredList) {
            this.answeredList = answeredList;
        }

        public List<Integer> getAnsweredList() {
            return answeredList;
        }
    }

    /**
     * Same layout as Chno: a list of strings written as no entries.
     */
    @Root(strict = false)
    public static class SubCode {
        @ElementList(entry = "no", inline = true, required = false)
        private List<String> typeList;

        public SubCode() {
        }

        public SubCode(String no) {
            this.typeList = new ArrayList<>(1);
            this.typeList.add(no);
        }

        public SubCode(List<String> typeList) {
            this.typeList = typeList;
        }

        public List<String> getTypeList() {
            return typeList;
        }
    }
}
