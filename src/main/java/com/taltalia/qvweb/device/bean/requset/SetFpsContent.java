/*
 * Declares an empty content root and a nested Channel of three ints.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetFpsContent {

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private int fps;

        @Element(required = false)
        private int id;

        @Element(required = false)
        private int stream;

        public Channel() {
        }

        /**
         * Arguments run id, stream, fps: new Channel(1, 0, 25) sets id 1, stream 0 and fps 25. All
         * three are always written, as 0 if unset.
         */
        public Channel(int id, int stream, int fps) {
            this.id = id;
            this.stream = stream;
            this.fps = fps;
        }
    }
}
