/*
 * Reads the event handler settings of the motion detection alarm for one channel and converts them
 * to an AlarmEventhandlerContent with alarmout and smartlight. The XML path is envelope, body,
 * content, channel, eventhandler. The converter gives null for a missing content or channel, and
 * an empty content when only the eventhandler is missing. The body's error code is not checked
 * during conversion and has to be read separately through getBody().getError().
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetAlarmMotionDetectionHandlerResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Returns null when content or channel is missing. A channel without an eventhandler element gives
     * a content with no actions set.
     */
    public AlarmEventhandlerContent convertToQvAlarmAlarmEventhandlerContentInfo() {
        // Each condition runs only if the ones before it were false, so no getter in the chain is
        // called on null.
        if (body == null || body.getContent() == null || body.getContent().getChannel() == null) {
            return null;
        }
        Eventhandler eventhandler = body.getContent().getChannel().getEventhandler();
        if (eventhandler == null) {
            // A missing eventhandler still produces an object, with both actions null.
            return new AlarmEventhandlerContent(null, null);
        }
        // The constructor order is alarmout and then smartlight. A reply with only one of them
        // leaves the other null.
        return new AlarmEventhandlerContent(eventhandler.getAlarmout(), eventhandler.getSmartlight());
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

                @Element(required = false)
                private Eventhandler eventhandler;

                /**
                 * If the id element is missing, this reads as 0. The id is not carried into the
                 * converted content.
                 */
                @Element(required = false)
                private int id;

                public Eventhandler getEventhandler() {
                    return eventhandler;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }

    @Root(name = "eventhandler", strict = false)
    public static class Eventhandler {

        /**
         * Integer keeps an absent alarmout or smartlight as null all the way into
         * AlarmEventhandlerContent.
         */
        @Element(required = false)
        private Integer alarmout;

        @Element(required = false)
        private Integer smartlight;

        public Integer getAlarmout() {
            return alarmout;
        }

        public Integer getSmartlight() {
            return smartlight;
        }
    }
}
