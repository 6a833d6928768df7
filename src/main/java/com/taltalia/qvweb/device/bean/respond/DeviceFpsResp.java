package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceFpsResp {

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

            @ElementList(entry = "channels", inline = true, required = false)
            private List<DeviceFpsResp.Channel> channels;

            public List<DeviceFpsResp.Channel> getChannels() {
                return channels;
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private Fps fps;

        public Fps getFps() {
            return fps;
        }

        @Root(name = "fps", strict = false)
        public static class Fps {

            @Element(required = false)
            public int length;
        }
    }
}
