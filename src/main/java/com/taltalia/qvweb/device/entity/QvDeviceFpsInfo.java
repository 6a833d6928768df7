/*
 * Lists a stream and an fps value for each channel id. Channel values are fixed by its constructor
 * and read through getters. The outer list has a getter and setter and is null until set.
 */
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

        private int id;

        private int stream;

        private int fps;

        public Channel(int id, int stream, int fps) {
            this.id = id;
            this.stream = stream;
            this.fps = fps;
        }

        public int getId() {
            return id;
        }

        public int getStream() {
            return stream;
        }

        public int getFps() {
            return fps;
        }
    }
}
