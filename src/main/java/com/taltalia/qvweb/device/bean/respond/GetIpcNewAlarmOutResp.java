/*
 * Binds an alarm output reply through public fields instead of getters: envelope, body, content,
 * then a list of channel entries, each with an optional alarmout block. Every value, including
 * numbers such as index, port and delay, stays the raw string from the XML, so callers parse and
 * null-check it themselves.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetIpcNewAlarmOutResp {

    @Element(required = false)
    public Body body;

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        public Content content;

        @Root(name = "content", strict = false)
        public static class Content {

            /**
             * Inline list matched on the entry name: it collects repeated channelList elements
             * placed directly in content, while the channel root name on the type plays no part in
             * matching; the field stays null when there are none.
             */
            @ElementList(entry = "channelList", inline = true, required = false)
            public List<Channel> channelList;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Element name comes from the field, alarmout; null when the channel has no such block.
         */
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
            public String delay;

            @Element(required = false)
            public String delaySupport;

            @Element(required = false)
            public String name;

            @Element(required = false)
            public String status;
        }
    }
}
