/*
 * Maps a reply about alarm voice support down through envelope, body, content, channel and
 * ability. Ability declares no fields, so its children are skipped and a caller can only test
 * whether getAbility returns null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceIsSupportAlarmVoiceResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "ability", strict = false)
    public static class Ability {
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

            @Element(required = false)
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }

            @Root(name = "channel", strict = false)
            public static class Channel {

                /**
                 * Null when the channel carries no ability element, which is the one case a caller
                 * can detect here.
                 */
                @Element(required = false)
                private DeviceIsSupportAlarmVoiceResp.Ability ability;

                public DeviceIsSupportAlarmVoiceResp.Ability getAbility() {
                    return ability;
                }
            }
        }
    }
}
