/*
 * Builds the XML request body that applies one region-exit detection setting to several channels
 * at once. The constructor parses each selected channel id string to an int and pairs it with the
 * same settings object in a Channel entry. Simple XML then writes each entry as a repeated channel
 * element directly under the content root. The token field is filled only through its setter and
 * is left out of the output while null.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 将区域离开侦测配置复制到所选通道
 */

@Root(name = "content", strict = false)
public class SetAlarmCopyToSmartAreaRegionExitingContent {

    @Element(name = "csrf-toen", required = false)
    private String csrftoen;

    /**
     * Inline list, so each Channel becomes a sibling channel element with no wrapping list
     * element. It stays null when the constructor gets a null settings object, and then no channel
     * elements are written.
     */
    @ElementList(entry = "channel", inline = true, required = false)
    private List<Channel> channel;

    public SetAlarmCopyToSmartAreaRegionExitingContent(
            AlarmSmartAreaRegionExitInfoContent content,
            List<String> selectedChannelIdStrList) {
        if (content != null) {
            if (channel == null) {
                channel = new ArrayList<>();
            }
            channel.clear();

            // Each id must be a decimal integer string: a value such as "x" makes parseInt throw
            // NumberFormatException, and a null list throws NullPointerException. Example:
            // ["2","5"] adds two entries with ids 2 and 5, both pointing at the same content
            // instance.
            for (int i = 0; i < selectedChannelIdStrList.size(); i++) {
                String channelIdStr = selectedChannelIdStrList.get(i);
                int channelId = Integer.parseInt(channelIdStr);
                Channel channel = new Channel(channelId, content);

                this.channel.add(channel);
            }
        }
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public String getCsrftoen() {
        return csrftoen;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    public void setCsrftoen(String csrftoen) {
        this.csrftoen = csrftoen;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(required = false)
        private int id;

        @Element(name = "regionexiting", required = false)
        private AlarmSmartAreaRegionExitInfoContent regionExiting;

        /**
         * The constructor does not set this, and as a primitive it is written as 0 unless
         * setSmartmutex is called.
         */
        @Element(required = false)
        private int smartmutex;

        public Channel(int id, AlarmSmartAreaRegionExitInfoContent regionExiting) {
            this.id = id;
            this.regionExiting = regionExiting;
        }

        public int getId() {
            return id;
        }

        public AlarmSmartAreaRegionExitInfoContent getRegionExiting() {
            return regionExiting;
        }

        public int getSmartmutex() {
            return smartmutex;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRegionExiting(AlarmSmartAreaRegionExitInfoContent regionExiting) {
            this.regionExiting = regionExiting;
        }

        public void setSmartmutex(int smartmutex) {
            this.smartmutex = smartmutex;
        }

    }

}
