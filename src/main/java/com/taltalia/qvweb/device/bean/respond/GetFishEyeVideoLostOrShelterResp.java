package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetFishEyeVideoLostOrShelterResp {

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
        private Error error;

        public Content getContent() {
            return content;
        }

        public Error getError() {
            return error;
        }

        @Root(name = "error", strict = false)
        public static class Error {
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private String channel;

        public String getChannel() {
            return channel;
        }

        @Root(name = "channel", strict = false)
        public static class Channel {
        }
    }
}
