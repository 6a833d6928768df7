/*
 * Holds a replaceable list of Channel values; each Channel is fixed at construction with id, name,
 * channel type and serial number and is read-only after that.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * The channels an alarm setting can be copied to.
 */
public class QvAlarmChannelInfo {

    /**
     * Null until setChannelList is called.
     */
    private List<Channel> channelList;

    public List<Channel> getChannelList() {
        return channelList;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getChannelList.
     */
    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public static class Channel {

        private int id;

        private String name;

        private String channeltype;

        private String serialno;

        public Channel(int id, String name, String channeltype, String serialno) {
            this.id = id;
            this.name = name;
            this.channeltype = channeltype;
            this.serialno = serialno;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public String getSerialno() {
            return serialno;
        }
    }
}
