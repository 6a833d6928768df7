/*
 * Binds the network configuration reply: envelope, body, content, network, base, then a lanlist of
 * lan entries. Base holds the DNS servers and the HTTP, HTTPS and RTSP ports as raw strings, and
 * each Lan holds one interface's addressing. The content field names the top-level Network type,
 * so parsing goes through that class's base element, and its flat fields such as address and
 * submask are filled too when those elements appear beside base. Every element is optional, so a
 * caller must null-check each step from getBody down to getLan.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetNetworkConfigResp {

    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Reached through Network; ports stay strings, so an absent one is null and a caller parsing
     * it must handle that.
     */
    @Root(name = "base", strict = false)
    public static class Base {

        @Element(required = false)
        private String dns;

        @Element(required = false)
        private String httpport;

        @Element(required = false)
        private String httpsport;

        @Element(required = false)
        private Lanlist lanlist;

        @Element(required = false)
        private String rtspport;

        @Element(required = false)
        private String secondarydns;

        public String getDns() {
            return dns;
        }

        public String getHttpport() {
            return httpport;
        }

        public String getHttpsport() {
            return httpsport;
        }

        public Lanlist getLanlist() {
            return lanlist;
        }

        public String getRtspport() {
            return rtspport;
        }

        public String getSecondarydns() {
            return secondarydns;
        }

        @Root(name = "lanlist", strict = false)
        public static class Lanlist {

            /**
             * Inline list of lan elements sitting directly inside lanlist; null, not empty, when
             * lanlist has no lan children.
             */
            @ElementList(entry = "lan", inline = true, required = false)
            private List<GetNetworkConfigResp.Lan> lan;

            public List<GetNetworkConfigResp.Lan> getLan() {
                return lan;
            }
        }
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

            /**
             * The qualified name selects the top-level Network class declared further down, not
             * the Network nested in this class, so parsing fills that outer type.
             */
            @Element(required = false)
            private GetNetworkConfigResp.Network network;

            public GetNetworkConfigResp.Network getNetwork() {
                return network;
            }

            @Root(name = "network", strict = false)
            public static class Network {

                @Element(required = false)
                private Base base;

                public Base getBase() {
                    return base;
                }
            }
        }
    }

    @Root(name = "lan", strict = false)
    public static class Lan {

        /**
         * Boxed Boolean: null when the reply has no dhcp element, unlike the primitive idhcp in
         * Network, which reads false.
         */
        @Element(required = false)
        private Boolean dhcp;

        @Element(required = false)
        private String gateway;

        @Element(required = false)
        private String ipaddress;

        @Element(required = false)
        private String mac;

        @Element(required = false)
        private String name;

        @Element(required = false)
        private String subnetmask;

        public Boolean getDhcp() {
            return dhcp;
        }

        public String getGateway() {
            return gateway;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getSubnetmask() {
            return subnetmask;
        }
    }

    /**
     * The network type that the content field points at; it can carry flat addressing fields as
     * well as a nested base.
     */
    @Root(name = "network", strict = false)
    public static class Network {

        @Element(required = false)
        private String address;

        @Element(required = false)
        private Base base;

        @Element(required = false)
        private String dns;

        @Element(required = false)
        private String gateway;

        /**
         * Primitive, so a missing idhcp element reads as false.
         */
        @Element(required = false)
        private boolean idhcp;

        @Element(required = false)
        private String secondarydns;

        @Element(required = false)
        private String submask;

        public String getAddress() {
            return address;
        }

        public Base getBase() {
            return base;
        }

        public String getDns() {
            return dns;
        }

        public String getGateway() {
            return gateway;
        }

        public boolean isIdhcp() {
            return idhcp;
        }

        public String getSecondarydns() {
            return secondarydns;
        }

        public String getSubmask() {
            return submask;
        }
    }
}
