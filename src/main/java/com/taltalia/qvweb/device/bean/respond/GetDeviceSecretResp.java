/*
 * Reads a device reply whose body holds an error code and a content element with key, synctime and
 * tdc text values, kept unchanged.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetDeviceSecretResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * The qualified type names the envelope-level Content, so key, synctime and tdc are read
         * here. The Content nested inside Body, which has synctime alone, is not the type of this
         * field.
         */
        @Element(required = false)
        private GetDeviceSecretResp.Content content;

        @Element(required = false)
        private int error;

        public GetDeviceSecretResp.Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            private String synctime;

            public String getSynctime() {
                return synctime;
            }
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Strings are stored as received; nothing here parses synctime or checks any value.
         */
        @Element(required = false)
        private String key;

        @Element(required = false)
        private String synctime;

        @Element(required = false)
        private String tdc;

        public String getKey() {
            return key;
        }

        public String getSynctime() {
            return synctime;
        }

        public String getTdc() {
            return tdc;
        }
    }
}
