/*
 * Binds an alarm output envelope whose channel element and local_alarmout entries sit directly
 * under the root, exposed as public fields. The channel carries id, index, port and an alarmout
 * block with name, range, status, value and a delay; each local alarm output carries id, name,
 * status, type and its own delay. Every value is a raw string and every element is optional, so
 * absent ones leave null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetNewAlarmOutJsonResp {

    /**
     * The field name decides the element name, channel; the channelBean root name on the type does
     * not take part when it is read as a field.
     */
    @Element(required = false)
    public GetNewAlarmOutJsonResp.ChannelBean channel;

    /**
     * Inline list: repeated local_alarmout elements directly under the root are collected here;
     * with none present the field stays null.
     */
    @ElementList(entry = "local_alarmout", inline = true, required = false)
    public List<LocalAlarmoutBean> local_alarmout;

    @Root(name = "channelBean", strict = false)
    public static class ChannelBean {

        @Element(required = false)
        public Alarmout alarmout;

        @Element(required = false)
        public String id;

        @Element(required = false)
        public String index;

        @Element(required = false)
        public String port;

        @Root(name = "alarmout", strict = false)
        public static class Alarmout {

            @Element(required = false)
            public Delay delay;

            @Element(required = false)
            public String name;

            @Element(required = false)
            public String range;

            @Element(required = false)
            public String status;

            @Element(required = false)
            public String value;

            public static class Delay {

                public String range;

                public String value;
            }
        }
    }

    /**
     * Each entry keeps its fields as strings, so a type or status value must be compared or parsed
     * by the caller.
     */
    @Root(name = "localAlarmoutBean", strict = false)
    public static class LocalAlarmoutBean {

        @Element(required = false)
        public Delay delay;

        @Element(required = false)
        public String id;

        @Element(required = false)
        public String name;

        @Element(required = false)
        public String status;

        @Element(required = false)
        public String type;

        /**
         * Separate from the Delay nested in ChannelBean.Alarmout: this one holds delay_support and
         * value instead of range and value.
         */
        @Root(name = "delay", strict = false)
        public static class Delay {

            @Element(required = false)
            public String delay_support;

            @Element(required = false)
            public String value;
        }
    }
}
