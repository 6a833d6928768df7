/*
 * Describes the XML request body that sets the alarm sound entry of one channel: a content root
 * holding a channel with an id and a single whistlelist element. The outer class has no
 * constructor of its own, so channel starts null and must be set through setChannel before any
 * channel element is written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 设置通道的告警声音列表
 */

@Root(name = "content", strict = false)
public class SetAlarmVoiceContent {

    @Element(required = false)
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(name = "id", required = false)
        private int id;

        @Element(name = "whistlelist", required = false)
        private WhistlelistInfo whistlelist;

        /**
         * The only constructor needs both values, so every Channel carries an id and the given
         * whistlelist object.
         */
        public Channel(int id, WhistlelistInfo whistlelist) {
            this.id = id;
            this.whistlelist = whistlelist;
        }

        public int getId() {
            return id;
        }

        public WhistlelistInfo getWhistlelist() {
            return whistlelist;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setWhistlelist(WhistlelistInfo whistlelist) {
            this.whistlelist = whistlelist;
        }

    }

    @Root(name = "whistlelist", strict = false)
    public static class WhistlelistInfo {

        /**
         * Primitive, so it is always written, 0 included; name and whistle are omitted when null.
         */
        @Element(name = "ctrl", required = false)
        private int ctrl;

        @Element(name = "name", required = false)
        private String name;

        @Element(name = "whistle", required = false)
        private String whistle;

        /**
         * Boxed so it can be absent: the three-argument constructor leaves it null and the element
         * is not written, while the four-argument form sends the given value.
         */
        @Element(name = "readonly", required = false)
        private Boolean readonly;

        public WhistlelistInfo(int ctrl, String name, String whistle) {
            this.ctrl = ctrl;
            this.name = name;
            this.whistle = whistle;
        }

        public WhistlelistInfo(int ctrl, String name, String whistle, Boolean readonly) {
            this.ctrl = ctrl;
            this.name = name;
            this.whistle = whistle;
            this.readonly = readonly;
        }

        public int getCtrl() {
            return ctrl;
        }

        public String getName() {
            return name;
        }

        public Boolean getReadonly() {
            return readonly;
        }

        public String getWhistle() {
            return whistle;
        }

        public void setCtrl(int ctrl) {
            this.ctrl = ctrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReadonly(Boolean readonly) {
            this.readonly = readonly;
        }

        public void setWhistle(String whistle) {
            this.whistle = whistle;
        }

    }
}
