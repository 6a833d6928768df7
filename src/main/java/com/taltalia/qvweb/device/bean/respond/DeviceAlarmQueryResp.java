/*
 * Reads an envelope whose header and content sit directly under the root, with no body level
 * between them. header.result holds an int, and content lists repeated <device> elements.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "envelope", strict = false)
public class DeviceAlarmQueryResp {

    @Element(required = false)
    private Content content;

    @Element(required = false)
    private Header header;

    public Content getContent() {
        return content;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * Declares no fields, so each <device> entry becomes an empty object and only the list size
     * carries information.
     */
    @Root(name = "alarmDevice", strict = false)
    public static class AlarmDevice {
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * With inline, <device> tags repeat directly inside <content>; if none are present the
         * list stays null rather than empty.
         */
        @ElementList(entry = "device", inline = true, required = false)
        private List<DeviceAlarmQueryResp.AlarmDevice> device;

        public List<DeviceAlarmQueryResp.AlarmDevice> getDevice() {
            return device;
        }
    }

    @Root(name = "header", strict = false)
    public static class Header {

        @Element(required = false)
        private int result;

        public int getResult() {
            return result;
        }
    }
}
