/*
 * Maps a region exit reply: envelope, body, content, then repeated channel elements, each with an
 * integer id and a regionexiting element parsed into AlarmSmartAreaRegionExitInfoContent from the
 * requset package. The channel list is inline, so channels sit straight under content, and the
 * list is null when none appear.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceSmartAreaRegionExitInfoResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private int error;

        @Element(required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            @ElementList(entry = "channel", inline = true, required = false)
            private List<Channel> channel;

            public List<Channel> getChannel() {
                return channel;
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private int id;

        /**
         * The explicit name is needed because the element is regionexiting in lowercase while the
         * field is regionExiting; without it the element would be skipped.
         */
        @Element(name = "regionexiting", required = false)
        private AlarmSmartAreaRegionExitInfoContent regionExiting;

        public int getId() {
            return id;
        }

        public AlarmSmartAreaRegionExitInfoContent getRegionExiting() {
            return regionExiting;
        }
    }
}
