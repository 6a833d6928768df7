/*
 * Maps a device information reply down through envelope, body, content and info, where info
 * carries the MAC address, model, release date and version as strings. Every element is optional,
 * so each getter along the chain can return null, and the error code stays 0 when absent.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceInfoResp {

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

            @Element(required = false)
            private Info info;

            public Info getInfo() {
                return info;
            }
        }
    }

    /**
     * Declared at the outer level and reached through Content.getInfo; its fields keep the raw
     * text, with no parsing of the date or version.
     */
    @Root(name = "info", strict = false)
    public static class Info {

        @Element(required = false)
        private String mac;

        @Element(required = false)
        private String model;

        @Element(required = false)
        private String releaseDate;

        @Element(required = false)
        private String version;

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getVersion() {
            return version;
        }
    }
}
