/*
 * Reads the device's list of alarm-capable channels. Each channel entry holds a type, a numeric
 * id, a name and a serial number string. The path is envelope, body, content, then repeated
 * channel elements collected into a list. All elements are optional, so the list, and each string,
 * may be null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetAlarmChannelResp {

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
         * A primitive int, so a missing error element reads as 0.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            /**
             * This list is inline, so channel elements directly under content are gathered without
             * a wrapper. If there are none, the field stays null rather than holding an empty
             * list.
             */
            @ElementList(entry = "channel", inline = true, required = false)
            private List<GetAlarmChannelResp.Channel> channel;

            public List<GetAlarmChannelResp.Channel> getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private String channeltype;

        /**
         * A channel without an id element reads as 0.
         */
        @Element(required = false)
        private int id;

        @Element(required = false)
        private String name;

        @Element(required = false)
        private String serialno;

        public String getChanneltype() {
            return channeltype;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSerialno() {
            return serialno;
        }
    }
}
