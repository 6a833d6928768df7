package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetAttachmentsConfigResp {

    @Element(required = false)
    private String body;

    public String getBody() {
        return body;
    }

    @Root(name = "attachment", strict = false)
    public static class Attachment {

        @Element(required = false)
        private String id;

        @Element(required = false)
        private String password;

        @Element(required = false)
        private String serveraddr;

        @Element(required = false)
        private String serverport;

        @Element(required = false)
        private String type;

        @Element(required = false)
        private String username;

        public String getId() {
            return id;
        }

        public String getPassword() {
            return password;
        }

        public String getServeraddr() {
            return serveraddr;
        }

        public String getServerport() {
            return serverport;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }
    }

    @Root(name = "body", strict = false)
    public static class Body {
    }
}
