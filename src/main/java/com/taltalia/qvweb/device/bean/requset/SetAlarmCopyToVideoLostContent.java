/*
 * Builds the XML request body that copies a video-loss or video-shelter setting to several
 * channels. Each constructor turns every selected id string into a Channel entry carrying one
 * settings child, and the inline list writes those entries as repeated channel elements under
 * content. The constructor taking the V-info type copies only the loss flag. The other copies
 * whichever of the shelter and loss parts are present, shelter first.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 将视频丢失/视频遮挡配置复制到所选通道
 * {@link QvAlarmVideoLostVInfo} 或 {@link QvAlarmVideoLostInfo}
 */
@Root(name = "content", strict = false)
public class SetAlarmCopyToVideoLostContent {

    /**
     * Null when the source settings object is null, in which case no channel elements are written.
     */
    @ElementList(entry = "channel",  inline = true, required = false)
    private List<Channel> channel;

    /**
     * One Videolost instance is built before the loop and shared by every entry, so changing it
     * afterwards changes what every channel sends.
     */
    public SetAlarmCopyToVideoLostContent(QvAlarmVideoLostVInfo videoLostVInfo,
                                          List<String> selectedChannelIdStrList) {
        if (videoLostVInfo != null) {
            Channel.Videolost videoLost =
                    new Channel.Videolost(videoLostVInfo.isEnabled());

            if (channel == null) {
                channel = new ArrayList<>();
            }
            // Each id string must parse as an int; a non-numeric value throws
            // NumberFormatException and the constructor fails.
            for (int i = 0; i < selectedChannelIdStrList.size(); i++) {
                String channelIdStr = selectedChannelIdStrList.get(i);
                int channelId = Integer.parseInt(channelIdStr);
                Channel channel = new Channel(channelId, videoLost);
                this.channel.add(channel);
            }
        }
    }

    public SetAlarmCopyToVideoLostContent(QvAlarmVideoLostInfo videoLostInfo,
                                          List<String> selectedChannelIdStrList) {
        if (videoLostInfo != null) {
            if (channel == null) {
                channel = new ArrayList<>();
            }
            channel.clear();

            // Shelter entries are added before loss entries, so when both parts are present each
            // channel id appears twice. Example: ids ["1","3"] with both parts give entries 1
            // shelter, 3 shelter, 1 loss, 3 loss; with only one part present each id appears once.
            if (videoLostInfo.getVideoshelter() != null) {
                for (int i = 0; i < selectedChannelIdStrList.size(); i++) {
                    String channelIdStr = selectedChannelIdStrList.get(i);
                    int channelId = Integer.parseInt(channelIdStr);
                    // A new Videoshelter is built for each channel, copying the enabled flag and
                    // the sensitivity from the source shelter part.
                    Channel channel = new Channel(channelId,
                            new SetAlarmCopyToVideoLostContent.Videoshelter(videoLostInfo.getVideoshelter().isEnabled(),
                                    videoLostInfo.getVideoshelter().getSensitivity()));

                    this.channel.add(channel);
                }
            }

            if (videoLostInfo.getVideolost() != null) {
                for (int i = 0; i < selectedChannelIdStrList.size(); i++) {
                    String channelIdStr = selectedChannelIdStrList.get(i);
                    int channelId = Integer.parseInt(channelIdStr);
                    Channel channel = new Channel(channelId,
                            new Channel.Videolost(videoLostInfo.getVideolost().isEnabled()));
                    this.channel.add(channel);
                }
            }
        }
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "id", required = false)
        private int id;

        @Element(name = "videolost", required = false)
        private Videolost videolost;

        /**
         * Only the shelter constructor sets this. A Channel built here holds either this or
         * videolost, and Simple XML omits the null one.
         */
        @Element(name = "videoshelter", required = false)
        private SetAlarmCopyToVideoLostContent.Videoshelter videoshelter;

        public Channel(int id, Videolost videolost) {
            this.id = id;
            this.videolost = videolost;
        }

        public Channel(int id,
                       SetAlarmCopyToVideoLostContent.Videoshelter videoshelter) {
            this.id = id;
            this.videoshelter = videoshelter;
        }

        public Channel() { }

        public int getId() {
            return id;
        }

        public Videolost getVideolost() {
            return videolost;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setVideolost(Videolost videolost) {
            this.videolost = videolost;
        }

        @Root(name = "videolost", strict = false)
        public static class Videolost {
            @Element(name = "enabled", required = false)
            private boolean enabled;

            public Videolost(boolean enabled) {
                this.enabled = enabled;
            }

            public Videolost() { }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }
        }
    }

    /**
     * Declared at the outer level, unlike Videolost, so Channel refers to it by its qualified
     * name. The sensitivity is written as given, with no range check here.
     */
    @Root(name = "videoshelter", strict = false)
    public static class Videoshelter {
        @Element(name = "enabled", required = false)
        private boolean enabled;
        @Element(name = "sensitivity", required = false)
        private int sensitivity;

        public Videoshelter(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }
    }
}
