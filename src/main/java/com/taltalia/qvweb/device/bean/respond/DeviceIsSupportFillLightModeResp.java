/*
 * Maps a fill light support reply: envelope, body, content, then repeated channel elements
 * gathered into a list. Channel has no fields, so the reply yields only how many channel elements
 * arrived, plus the error code.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceIsSupportFillLightModeResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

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
             * Inline list with no wrapper element; it stays null rather than empty when no channel
             * appears.
             */
            @ElementList(entry = "channel", inline = true, required = false)
            private List<DeviceIsSupportFillLightModeResp.Body.Content.Channel> channel;

            public List<DeviceIsSupportFillLightModeResp.Body.Content.Channel> getChannel() {
                return channel;
            }

            @Root(name = "channel", strict = false)
            public static class Channel {
            }
        }
    }
}
