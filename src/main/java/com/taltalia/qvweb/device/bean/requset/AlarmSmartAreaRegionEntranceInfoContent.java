package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(name = "content", strict = false)
public class AlarmSmartAreaRegionEntranceInfoContent {

    @Element(required = false)
    private Content content;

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

        @ElementList(entry = "channel", inline = true, required = false)
        private List<Channel> channel;

        public List<Channel> getChannel() {
            return channel;
        }

        @Root(name = "channel", strict = false)
        public static class Channel {
        }
    }
}
