/*
 * Binds the motion detection reply along envelope, body, content, a single channel, then its
 * motionDetection block. Enabled, range and sensitivity are kept as raw strings, so a missing
 * element gives null instead of false or 0, and callers must parse and null-check them.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetMotionDetectionResp {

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
         * Stays 0 when the reply has no error element.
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
             * A single element, not a list: the reply is read as describing one channel.
             */
            @Element(required = false)
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Kept as a string, so an absent id gives null.
         */
        @Element(required = false)
        private String id;

        /**
         * Matched on the element name motionDetection, taken from the field name with its case as
         * written.
         */
        @Element(required = false)
        private MotionDetection motionDetection;

        public String getId() {
            return id;
        }

        public MotionDetection getMotionDetection() {
            return motionDetection;
        }

        @Root(name = "motionDetection", strict = false)
        public static class MotionDetection {

            @Element(required = false)
            private String enabled;

            @Element(required = false)
            private String range;

            @Element(required = false)
            private String sensitivity;

            public String getEnabled() {
                return enabled;
            }

            public String getRange() {
                return range;
            }

            public String getSensitivity() {
                return sensitivity;
            }
        }
    }
}
