package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceSmartAreaRegionEntranceInfoResp {

    @Element(required = false)
    private AlarmSmartAreaRegionEntranceInfoContent body;

    public AlarmSmartAreaRegionEntranceInfoContent getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(required = false)
        private AlarmSmartAreaRegionEntranceInfoContent regionentrance;

        public AlarmSmartAreaRegionEntranceInfoContent getRegionentrance() {
            return regionentrance;
        }
    }
}
