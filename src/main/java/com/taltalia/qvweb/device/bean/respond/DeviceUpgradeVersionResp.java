/*
 * Reads an upgrade version reply: the body holds an error code and a content block. There are two
 * classes named Content here. Only the top-level one, with time, timeVsu and version, is filled
 * when parsing, because Body's field names it by qualified type. Each element is optional, so
 * getters may return null, and unknown elements are ignored.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceUpgradeVersionResp {

    @Element(required = false)
    private DeviceUpgradeVersionResp.Body body;

    public DeviceUpgradeVersionResp.Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * The qualified type matters here. Inside Body, an unqualified Content would resolve to
         * the nested Body.Content, which holds only version, and time and timeVsu would no longer
         * be read.
         */
        @Element(required = false)
        private DeviceUpgradeVersionResp.Content content;

        @Element(required = false)
        private int error;

        public DeviceUpgradeVersionResp.Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        @Root(name = "content", strict = false)
        public static class Content {

            @Element(required = false)
            private String version;

            public String getVersion() {
                return version;
            }
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        @Element(required = false)
        private String time;

        @Element(required = false)
        private String timeVsu;

        @Element(required = false)
        private String version;

        public String getTime() {
            return time;
        }

        public String getTimeVsu() {
            return timeVsu;
        }

        public String getVersion() {
            return version;
        }
    }
}
