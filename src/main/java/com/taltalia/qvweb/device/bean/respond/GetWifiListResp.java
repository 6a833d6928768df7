/*
 * Reads a scan result envelope: body holds an int error and content holds repeated wifiList
 * entries, each giving encrypt, id, rssi and ssid as text. Missing levels leave getters null, and
 * an empty scan leaves the list null rather than empty.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class GetWifiListResp {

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
         * Primitive int, so an absent error reads as 0.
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

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * Inline list keyed on entry name wifiList: each <wifiList> element directly under content
         * becomes one Wifi, and elements named <wifi> are skipped as unknown.
         */
        @ElementList(entry = "wifiList", inline = true, required = false)
        private List<GetWifiListResp.Wifi> wifiList;

        public List<GetWifiListResp.Wifi> getWifiList() {
            return wifiList;
        }
    }

    @Root(name = "wifi", strict = false)
    public static class Wifi {

        @Element(required = false)
        private String encrypt;

        @Element(required = false)
        private String id;

        /**
         * Signal strength kept as the raw text; callers must parse it before comparing values.
         */
        @Element(required = false)
        private String rssi;

        @Element(required = false)
        private String ssid;

        public String getEncrypt() {
            return encrypt;
        }

        public String getId() {
            return id;
        }

        public String getRssi() {
            return rssi;
        }

        public String getSsid() {
            return ssid;
        }
    }
}
