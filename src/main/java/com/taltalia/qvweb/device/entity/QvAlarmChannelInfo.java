package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvAlarmChannelInfo {

    private List<QvAlarmChannelInfo.Channel> channelList;

    public void setChannelList(List<QvAlarmChannelInfo.Channel> channelList) {
        this.channelList = channelList;
    }

    public static class Channel {

        private String channeltype;

        private String id;

        private String name;

        private String serialno;

        public Channel(String id, String name, String channeltype, String serialno) {
            this.id = id;
            this.name = name;
            this.channeltype = channeltype;
            this.serialno = serialno;
        }
    }
}
