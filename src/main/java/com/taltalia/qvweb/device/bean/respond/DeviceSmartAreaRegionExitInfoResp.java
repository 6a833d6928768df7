package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceSmartAreaRegionExitInfoResp {

    @Element(required = false)
    private AlarmSmartAreaRegionExitInfoContent body;

    public AlarmSmartAreaRegionExitInfoContent getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private AlarmSmartAreaRegionExitInfoContent regionExiting;

        public AlarmSmartAreaRegionExitInfoContent getRegionExiting() {
            return regionExiting;
        }
    }
}
