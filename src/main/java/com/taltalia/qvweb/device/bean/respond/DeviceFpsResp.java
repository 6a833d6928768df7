/*
 * Reads per-channel frame rates from an XML reply: envelope, body, content, then any number of
 * channel elements placed directly inside content, each holding repeated fps elements. Every
 * element is optional, so callers check getBody, getContent and getChannels for null in turn.
 * getFps then turns one channel's values into a plain int array.
 */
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

            /**
             * Inline list, so the channel elements sit straight under content with no wrapper; the
             * list stays null rather than empty when none appear.
             */
            @ElementList(entry = "channel", inline = true, required = false)
            private List<DeviceFpsResp.Channel> channels;

            public List<DeviceFpsResp.Channel> getChannels() {
                return channels;
            }
        }
    }

    /**
     * One channel: one fps value per stream, in stream order.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @ElementList(entry = "fps", inline = true, required = false)
        private List<Integer> fps;

        /**
         * A channel without fps values gives an empty array.
         */
        public int[] getFps() {
            if (fps == null) {
                return new int[0];
            }
            int[] values = new int[fps.size()];
            for (int i = 0; i < values.length; i++) {
                // A null entry becomes 0, so values 25, null, 15 give {25, 0, 15}.
                values[i] = fps.get(i) == null ? 0 : fps.get(i);
            }
            return values;
        }
    }
}
