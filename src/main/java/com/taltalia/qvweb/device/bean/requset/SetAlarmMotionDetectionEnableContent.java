/*
 * Builds the XML request body that switches one advanced detection feature on or off for a single
 * channel. The caller creates a Channel through the constructor for that feature (md, cross, in,
 * out or invade), which fills the id and that one child. The other children stay null and Simple
 * XML leaves them out, so the output carries the id plus one enabled flag. Each feature type holds
 * only that flag.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 设置高级侦测是否开启信息
 */
@Root(name = "content", strict = false)
public class SetAlarmMotionDetectionEnableContent {

    /**
     * Null until passed in; a null channel yields a content element with no children.
     */
    @Element(required = false)
    private Channel channel;

    public SetAlarmMotionDetectionEnableContent(
            SetAlarmMotionDetectionEnableContent.Channel channel) {
        this.channel = channel;
    }

    public SetAlarmMotionDetectionEnableContent.Channel getChannel() {
        return channel;
    }

    public void setChannel(SetAlarmMotionDetectionEnableContent.Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Primitive, so it is always written, as 0 when the no-argument constructor is used.
         */
        @Element(required = false)
        private int id;
        @Element(required = false)
        private MD md;
        @Element(name = "cross", required = false)
        private Cross cross;
        @Element(name = "in", required = false)
        private In in;
        @Element(name = "out", required = false)
        private Out out;
        @Element(name = "invade", required = false)
        private Invade invade;

        /**
         * Each of these constructors sets exactly one feature. Sending several features in one
         * request needs the setters after construction.
         */
        public Channel(int id, MD md) {
            this.id = id;
            this.md = md;
        }

        public Channel(int id, Cross cross) {
            this.id = id;
            this.cross = cross;
        }

        public Channel(int id, Invade invade) {
            this.id = id;
            this.invade = invade;
        }

        public Channel(int id, In in) {
            this.id = id;
            this.in = in;
        }

        public Channel(int id, Out out) {
            this.id = id;
            this.out = out;
        }

        public Channel() { }

        public Cross getCross() {
            return cross;
        }

        public int getId() {
            return id;
        }

        public In getIn() {
            return in;
        }

        public Invade getInvade() {
            return invade;
        }

        public MD getMd() {
            return md;
        }

        public Out getOut() {
            return out;
        }

        public void setCross(Cross cross) {
            this.cross = cross;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIn(In in) {
            this.in = in;
        }

        public void setInvade(Invade invade) {
            this.invade = invade;
        }

        public void setMd(MD md) {
            this.md = md;
        }

        public void setOut(Out out) {
            this.out = out;
        }
    }

    @Root(strict = false, name = "out")
    public static class Out implements Serializable {
        /**
         * Boxed Boolean: a null value is omitted, so the device gets an empty out element rather
         * than a false flag.
         */
        @Element(name = "enabled", required = false)
        private Boolean enabled;

        public Out(Boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * The accessor names say enable, but the element is still named enabled, because Simple
         * XML reads the annotated field and not the getter.
         */
        public Boolean getEnable() {
            return enabled;
        }

        public void setEnable(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Root(strict = false, name = "in")
    public static class In implements Serializable {
        @Element(name = "enabled", required = false)
        private Boolean enabled;

        public In(Boolean enabled) {
            this.enabled = enabled;
        }

        public Boolean getEnable() {
            return enabled;
        }

        public void setEnable(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Root(strict = false, name = "invade")
    public static class Invade implements Serializable {
        @Element(name = "enabled", required = false)
        private Boolean enabled;

        public Invade(Boolean enabled) {
            this.enabled = enabled;
        }

        public Boolean getEnable() {
            return enabled;
        }

        public void setEnable(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Root(strict = false, name = "cross")
    public static class Cross implements Serializable {
        @Element(name = "enabled", required = false)
        private Boolean enabled;

        public Cross(Boolean enabled) {
            this.enabled = enabled;
        }

        public Boolean getEnable() {
            return enabled;
        }

        public void setEnable(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Root(strict = false, name = "md")
    public static class MD implements Serializable {
        /**
         * Unlike the other four feature flags this one is a primitive, so it is always written and
         * defaults to false.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public MD(boolean enabled) {
            this.enabled = enabled;
        }

        public MD() { }

        public boolean getEnable() {
            return enabled;
        }

        public void setEnable(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
