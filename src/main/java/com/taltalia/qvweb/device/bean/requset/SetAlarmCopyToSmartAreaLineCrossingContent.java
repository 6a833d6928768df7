/*
 * Builds the XML body that copies one smart line-crossing configuration to several channels. The
 * constructor adds one Channel per channel id string, and each Channel holds the same
 * AlarmSmartAreaLineCrossingContent under a linecrossing element. The channel list is written
 * inline, directly under content, next to an optional csrf-toen value.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetAlarmCopyToSmartAreaLineCrossingContent {
    /**
     * The constructor never sets this, so it stays null and is omitted unless setCsrftoen is
     * called.
     */
    @Element(name = "csrf-toen", required = false)
    private String csrftoen;

    /**
     * Inline with the entry name channel, so the channel elements sit directly under content.
     */
    @ElementList(required = false, inline = true, entry = "channel")
    private List<Channel> channel;

    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    public String getCsrftoen() {
        return csrftoen;
    }

    public void setCsrftoen(String csrftoen) {
        this.csrftoen = csrftoen;
    }

    /**
     * A null lineCrossing leaves the channel list null and writes no channels; otherwise
     * channelList must be non-null and each entry must parse as an int. Example: ["1", "3"] gives
     * channels 1 and 3 sharing one lineCrossing object.
     */
    public SetAlarmCopyToSmartAreaLineCrossingContent(AlarmSmartAreaLineCrossingContent lineCrossing, List<String> channelList) {
        if (lineCrossing != null) {
            if (channel == null) {
                channel = new ArrayList<>();
            }
            channel.clear();
            for (int i = 0; i < channelList.size(); i++) {
                String channelId = channelList.get(i);
                Channel channelEntity = new Channel(Integer.parseInt(channelId), lineCrossing);
                channel.add(channelEntity);
            }
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(required = false)
        private int id;

        /**
         * Not set by the constructor, so smartmutex is written as 0 unless setSmartmutex is
         * called.
         */
        @Element(required = false)
        private int smartmutex;

        @Element(name = "linecrossing", required = false)
        private AlarmSmartAreaLineCrossingContent lineCrossing;

        public Channel(int id, AlarmSmartAreaLineCrossingContent lineCrossing) {
            this.id = id;
            this.lineCrossing = lineCrossing;
        }

        public int getId() {
            return id;
        }

        public AlarmSmartAreaLineCrossingContent getLineCrossing() {
            return lineCrossing;
        }

        public int getSmartmutex() {
            return smartmutex;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLineCrossing(AlarmSmartAreaLineCrossingContent lineCrossing) {
            this.lineCrossing = lineCrossing;
        }

        public void setSmartmutex(int smartmutex) {
            this.smartmutex = smartmutex;
        }
    }
}
