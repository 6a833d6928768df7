/*
 * Reads the alarm input settings, with one channel entry per input. Each entry holds an id and an
 * alarmin block whose enabled, name and type are left as raw strings. The path is envelope, body,
 * content, then repeated channel elements. Channel and Content are siblings in the outer class,
 * and Content holds the list.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetAlarmInputResp {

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
         * Missing error elements read as 0, the same as an explicit zero code.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private Alarmin alarmin;

        /**
         * Unlike the other alarm replies, the channel id here is a String, so it is null when
         * missing and is not parsed as a number.
         */
        @Element(required = false)
        private String id;

        public Alarmin getAlarmin() {
            return alarmin;
        }

        public String getId() {
            return id;
        }

        @Root(name = "alarmin", strict = false)
        public static class Alarmin {

            /**
             * This keeps the device's text as is. Callers decide how to read it, and a missing
             * element gives null.
             */
            @Element(required = false)
            private String enabled;

            @Element(required = false)
            private String name;

            @Element(required = false)
            private String type;

            public String getEnabled() {
                return enabled;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * This is an inline list of channel elements directly under content. It is null, not
         * empty, when no channel element is present.
         */
        @ElementList(entry = "channel", inline = true, required = false)
        private List<Channel> channel;

        public List<Channel> getChannel() {
            return channel;
        }
    }
}
