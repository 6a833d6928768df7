/*
 * Binds a reply whose content holds a bare enabled flag under envelope and body. Missing body or
 * content comes back null, and a missing flag reads as false.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetMoveDetectionInfoResp {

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

            @Element(required = false)
            private boolean enabled;

            public boolean isEnabled() {
                return enabled;
            }
        }
    }
}
