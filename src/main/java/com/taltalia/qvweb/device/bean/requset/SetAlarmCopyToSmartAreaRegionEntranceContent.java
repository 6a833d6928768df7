/*
 * Builds the XML body that copies one smart region-entrance configuration to several channels. The
 * constructor adds one Channel per channel id string, and each Channel holds the same
 * AlarmSmartAreaRegionEntranceInfoContent under a regionentrance element. The channel list is
 * written inline, directly under content, next to an optional csrf-toen value.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class SetAlarmCopyToSmartAreaRegionEntranceContent {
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
     * The parameter named areaIntrusion carries region-entrance content. If it is null, the
     * channel list stays null and no channels are written; otherwise channelList must be non-null
     * and each entry must parse as an int. Example: ["1", "2"] gives channels 1 and 2 sharing that
     * one object.
     */
    public SetAlarmCopyToSmartAreaRegionEntranceContent(AlarmSmartAreaRegionEntranceInfoContent areaIntrusion, List<String> channelList) {
        if (areaIntrusion != null) {
            if (channel == null) {
                channel = new ArrayList<>();
            }
            channel.clear();
            for (int i = 0; i < channelList.size(); i++) {
                String channelId = channelList.get(i);
                Channel channelEntity = new Channel(Integer.parseInt(channelId), areaIntrusion);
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

        /**
         * Written as regionentrance; getAreaintrusion and setAreaintrusion read and write this
         * field.
         */
        @Element(name = "regionentrance", required = false)
        private AlarmSmartAreaRegionEntranceInfoContent regionentrance;

        public Channel(int id, AlarmSmartAreaRegionEntranceInfoContent areaRegionentrance) {
            this.id = id;
            this.regionentrance = areaRegionentrance;
        }

        public AlarmSmartAreaRegionEntranceInfoContent getAreaintrusion() {
            return regionentrance;
        }

        public int getId() {
            return id;
        }

        public int getSmartmutex() {
            return smartmutex;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAreaintrusion(AlarmSmartAreaRegionEntranceInfoContent areaRegionentrance) {
            this.regionentrance = areaRegionentrance;
        }

        public void setSmartmutex(int smartmutex) {
            this.smartmutex = smartmutex;
        }
    }
}
