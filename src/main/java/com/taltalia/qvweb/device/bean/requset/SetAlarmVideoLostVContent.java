/*
 * Builds the XML request body that sets the video-loss or video-shelter configuration of a single
 * channel. Each constructor reads one settings object and stores one Channel holding the id and a
 * single child, which Simple XML writes under the content root.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 设置通道的视频丢失/视频遮挡配置
 * {@link QvAlarmVideoLostVInfo} 或 {@link QvAlarmVideoLostInfo}
 */
@Root(name = "content", strict = false)
public class SetAlarmVideoLostVContent {

    @Element(required = false)
    private Channel channel;

    /**
     * Uses the channel number of the V-info object and copies only its enabled flag. A null
     * argument leaves channel null and the content element empty.
     */
    public SetAlarmVideoLostVContent(QvAlarmVideoLostVInfo videoLostVInfo) {
        if (videoLostVInfo == null) {
            return;
        }
        Channel.Videolost videoLost =
                new Channel.Videolost(videoLostVInfo.isEnabled());
        channel = new Channel(videoLostVInfo.getChannelNo(), videoLost);
    }

    /**
     * Takes the channel id from getId rather than from a channel number.
     */
    public SetAlarmVideoLostVContent(QvAlarmVideoLostInfo videoLostInfo) {
        if (videoLostInfo != null) {
            if (videoLostInfo.getVideoshelter() != null) {
                channel = new Channel(videoLostInfo.getId(),
                        new Videoshelter(videoLostInfo.getVideoshelter().isEnabled(),
                                videoLostInfo.getVideoshelter().getSensitivity()));
            }

            // Checked after the shelter part, so when both parts are present this assignment
            // replaces the shelter channel and only video loss is sent. Example: shelter enabled
            // and loss disabled yield one channel with videolost enabled false and no
            // videoshelter. If neither part is present, channel stays null.
            if (videoLostInfo.getVideolost() != null) {
                channel = new Channel(videoLostInfo.getId(),
                        new Channel.Videolost(videoLostInfo.getVideolost().isEnabled()));
            }
        }
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "id", required = false)
        private int id;

        @Element(name = "videolost", required = false)
        private Videolost videolost;

        /**
         * Filled only through the shelter constructor; Simple XML omits whichever child is null.
         */
        @Element(name = "videoshelter", required = false)
        private Videoshelter videoshelter;

        public Channel(int id, Videoshelter videoshelter) {
            this.id = id;
            this.videoshelter = videoshelter;
        }

        public Channel(int id, Videolost videolost) {
            this.id = id;
            this.videolost = videolost;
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

    @Root(name = "videoshelter", strict = false)
    public static class Videoshelter {
        @Element(name = "enabled", required = false)
        private boolean enabled;
        /**
         * Primitive, so it is written even when 0, and the value is passed through without a range
         * check.
         */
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
