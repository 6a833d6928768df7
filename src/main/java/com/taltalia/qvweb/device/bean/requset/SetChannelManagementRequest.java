/*
 * Describes a content XML body that carries one channel's id and a config holding a protocol name
 * and a numeric protocol type, mapped with Simple XML.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * No strict = false here, so reading fails when content has child elements other than channel,
 * instead of skipping them.
 */
@Root(name = "content")
public class SetChannelManagementRequest {
    /**
     * With no name given, the tag defaults to the field name, channel.
     */
    @Element(required = false)
    private Channel channel;

    public SetChannelManagementRequest() {
    }

    public SetChannelManagementRequest(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(required = false)
        private Config config;
        /**
         * Required by default and primitive: reading fails if id is absent, and writing always
         * emits it, as 0 when it was never set.
         */
        @Element(name = "id")
        private int id;

        public Config getConfig() {
            return config;
        }

        public int getId() {
            return id;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    @Root(name = "config", strict = false)
    public static class Config {
        @Element(required = false)
        private String protocol;
        /**
         * Being a primitive int, required = false only matters on read, where an absent element
         * leaves 0; writing always outputs the value.
         */
        @Element(required = false)
        private int protocoltype;

        public String getProtocol() {
            return protocol;
        }

        public int getProtocoltype() {
            return protocoltype;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setProtocoltype(int protocoltype) {
            this.protocoltype = protocoltype;
        }
    }
}
