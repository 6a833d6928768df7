/*
 * Maps an XML reply down through envelope, body, content and channel, exposing each level as a
 * public field rather than through getters.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceFillLightModeResp {

    @Element(required = false)
    public DeviceFillLightModeResp.Body body;

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        public DeviceFillLightModeResp.Body.Content content;

        @Element(required = false)
        public int error;

        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            public DeviceFillLightModeResp.Body.Content.Channel channel;

            /**
             * Declares no fields, so all children of channel are skipped; the field only shows
             * whether a channel element arrived.
             */
            @Root(name = "channel", strict = false)
            public static class Channel {
            }
        }
    }
}
