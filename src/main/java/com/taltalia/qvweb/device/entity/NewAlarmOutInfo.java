/*
 * Public-field tree describing alarm outputs: channelList holds channels that each carry one
 * Alarmout with name, status and delay, and localChannelList holds local outputs that carry their
 * own delay, type and status. Both kinds share Delay, which pairs a range with a value, both as
 * text. No field is set or checked here.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class NewAlarmOutInfo {

    public List<Channel> channelList;

    public String channelName;

    public String deviceName;

    public List<LocalChannel> localChannelList;

    public static class Alarmout {

        public NewAlarmOutInfo.Delay delay;

        public String name;

        public String status;
    }

    public static class Channel {

        public NewAlarmOutInfo.Alarmout alarmout;

        public String id;

        public String index;

        public boolean isXVRControlIPC;

        public String port;
    }

    public static class Delay {

        public String range;

        public String value;
    }

    public static class LocalChannel {

        public NewAlarmOutInfo.Delay delay;

        public String id;

        public String name;

        public String status;

        public String type;
    }
}
