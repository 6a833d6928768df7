/*
 * Reads an upgrade status reply: the body carries an error code plus a content block with state,
 * time and version strings. The strings are passed through as received, without parsing. Content
 * is declared at the top level and linked from Body by its field type.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceUpgradeStatusResp {

    @Element(required = false)
    private DeviceUpgradeStatusResp.Body body;

    public DeviceUpgradeStatusResp.Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;

        /**
         * A missing error element leaves 0, the same value as an explicit zero.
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
     * All three values are optional strings, so each may be null independently.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private String state;

        @Element(required = false)
        private String time;

        @Element(required = false)
        private String version;

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getVersion() {
            return version;
        }
    }
}
