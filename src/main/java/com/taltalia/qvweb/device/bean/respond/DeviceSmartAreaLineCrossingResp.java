package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceSmartAreaLineCrossingResp {

    @Element(required = false)
    private AlarmSmartAreaLineCrossingContent body;

    public AlarmSmartAreaLineCrossingContent getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private AlarmSmartAreaLineCrossingContent lineCrossing;

        public AlarmSmartAreaLineCrossingContent getLineCrossing() {
            return lineCrossing;
        }
    }
}
