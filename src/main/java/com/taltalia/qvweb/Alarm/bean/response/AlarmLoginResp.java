/*
 * Maps the alarm server's XML login reply with Simple XML. The envelope root holds a header and a
 * content element, and content nests one hs element with record, server address, port, custom and
 * type. Every element is optional and unknown elements are skipped (strict = false). So a missing
 * header, content or hs leaves the matching field null, and callers must check each level before
 * reading the server address.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the alarm login. For home-system accounts the content carries the hs block, the
 * server that holds that system's alarms.
 */
@Root(name = "envelope", strict = false)
public class AlarmLoginResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    /**
     * Null when the reply has no content element; getContent().getHs() then throws a
     * NullPointerException, so check both levels.
     */
    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "hs", required = false)
        private Hs hs;

        public Hs getHs() {
            return hs;
        }

        public void setHs(Hs hs) {
            this.hs = hs;
        }
    }

    @Root(name = "hs", strict = false)
    public static class Hs {
        @Element(name = "record", required = false)
        private String record;

        /**
         * The XML element is serverip while the field is serviceIp; the field can be renamed
         * freely, but the name attribute must stay as it is.
         */
        @Element(name = "serverip", required = false)
        private String serviceIp;

        /**
         * An int cannot be null, so a reply without serverport leaves the port at 0 rather than
         * marking it absent; test for 0 before connecting.
         */
        @Element(name = "serverport", required = false)
        private int servicePort;

        @Element(name = "custom", required = false)
        private String custom;

        @Element(name = "type", required = false)
        private int type;

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public void setServiceIp(String serviceIp) {
            this.serviceIp = serviceIp;
        }

        public int getServicePort() {
            return servicePort;
        }

        public void setServicePort(int servicePort) {
            this.servicePort = servicePort;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
