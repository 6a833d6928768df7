package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetFpsContent {

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private String fps;

        @Element(required = false)
        private String id;

        @Element(required = false)
        private String stream;

        public Channel() {
        }

        public Channel(String id, String stream, String fps) {
            this.id = id;
            this.stream = stream;
            this.fps = fps;
        }
    }
}
