package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceFpsInfo {

    private List<QvDeviceFpsInfo.Channel> channelList;

    public List<QvDeviceFpsInfo.Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<QvDeviceFpsInfo.Channel> channelList) {
        this.channelList = channelList;
    }

    public static class Channel {

        private int arg0;

        private int arg1;

        private int channelNo;

        private String fps;

        private int i;

        private String id;

        private int j;

        private int livePreviewValue;

        private String stream;

        private int streamType;

        public Channel(int arg0, int arg1, int livePreviewValue) {
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.livePreviewValue = livePreviewValue;
        }

        public String getFps() {
            return fps;
        }

        public String getId() {
            return id;
        }

        public String getStream() {
            return stream;
        }
    }
}
