/*
 * Reads an XML envelope whose body holds an int error and a content element with one channel,
 * which in turn carries videolost and videoshelter settings. The flags and the sensitivity are
 * primitives, so any missing element yields false or 0 rather than null, while missing parent
 * levels yield null getters. Content sits at the outer level and is only reached through Body.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetVideoLostOrShelterResp {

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
         * Reads 0 when absent, indistinguishable from an explicit 0.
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

    /**
     * Declared beside Body rather than inside it, but still read from body's <content> child by
     * field name.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * A single <channel> element, not a list.
         */
        @Element(required = false)
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }

        @Root(name = "channel", strict = false)
        public static class Channel {

            @Element(required = false)
            private Videolost videolost;

            @Element(required = false)
            private Videoshelter videoshelter;

            public Videolost getVideolost() {
                return videolost;
            }

            public Videoshelter getVideoshelter() {
                return videoshelter;
            }

            @Root(name = "videolost", strict = false)
            public static class Videolost {

                /**
                 * Absent element reads as false, so "missing" and "disabled" look the same to
                 * callers.
                 */
                @Element(required = false)
                private boolean enabled;

                public boolean isEnabled() {
                    return enabled;
                }
            }

            @Root(name = "videoshelter", strict = false)
            public static class Videoshelter {

                @Element(required = false)
                private boolean enabled;

                /**
                 * Primitive int: a missing sensitivity element gives 0.
                 */
                @Element(required = false)
                private int sensitivity;

                public boolean isEnabled() {
                    return enabled;
                }

                public int getSensitivity() {
                    return sensitivity;
                }
            }
        }
    }
}
