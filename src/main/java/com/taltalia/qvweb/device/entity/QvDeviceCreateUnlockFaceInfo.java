/*
 * Read-only bean holding a name, start and end time strings and the chosen locks grouped by
 * channel. It has getters only and just the implicit constructor. Its private fields are therefore
 * filled only by reflection and otherwise stay null or zero.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceCreateUnlockFaceInfo {

    private List<QvDeviceCreateUnlockFaceInfo.Channel> channelList;

    private String endTime;

    private String qrCodeName;

    private String startTime;

    public List<QvDeviceCreateUnlockFaceInfo.Channel> getChannelList() {
        return channelList;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getQrCodeName() {
        return qrCodeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public static class Channel {

        private String channelName;

        /**
         * This is a String, while Lock.lockNum is an int, so comparing the two needs a conversion.
         */
        private String channelNum;

        private List<QvDeviceCreateUnlockFaceInfo.Lock> lockList;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public List<QvDeviceCreateUnlockFaceInfo.Lock> getLockList() {
            return lockList;
        }
    }

    public static class Lock {

        private int lockNum;

        private String name;

        public int getLockNum() {
            return lockNum;
        }

        public String getName() {
            return name;
        }
    }
}
