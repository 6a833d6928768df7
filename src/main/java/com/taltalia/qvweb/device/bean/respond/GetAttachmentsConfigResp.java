/*
 * Reads a device reply whose body holds an error code and a snapshotinfo element. Snapshotinfo
 * carries an enabled value and any number of attachment entries, each with server address, port,
 * credentials, id and type as text. Nothing is converted; callers walk getBody, getSnapshotinfo
 * and getAttachments themselves, checking for null at each step.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetAttachmentsConfigResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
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

        /**
         * Kept as text, so the port is neither parsed nor range-checked here.
         */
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

        @Element(required = false)
        private int error;

        @Element(required = false)
        private Snapshotinfo snapshotinfo;

        public int getError() {
            return error;
        }

        public Snapshotinfo getSnapshotinfo() {
            return snapshotinfo;
        }

        @Root(name = "snapshotinfo", strict = false)
        public static class Snapshotinfo {

            /**
             * Inline list: each element named attachments directly under snapshotinfo becomes one
             * Attachment, with no wrapper element. When none are present the list is null rather
             * than empty.
             */
            @ElementList(entry = "attachments", inline = true, required = false)
            private List<GetAttachmentsConfigResp.Attachment> attachments;

            /**
             * Text, not boolean, so whatever value the device sends is kept unchanged.
             */
            @Element(required = false)
            private String enabled;

            public List<GetAttachmentsConfigResp.Attachment> getAttachments() {
                return attachments;
            }

            public String getEnabled() {
                return enabled;
            }
        }
    }
}
