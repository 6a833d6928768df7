/*
 * Tree of face entries: each Facepics has a picid, a name, start and end time strings and
 * channels, and each channel lists its locks. The top-level list has a getter only, so it is
 * filled by reflection, while the nested types have getters and setters. Channel and lock numbers
 * are held as strings.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceFaceUnlockListInfo {

    /**
     * Null until filled, since there is no setter or initializer, so callers should check it
     * before iterating.
     */
    private List<QvDeviceFaceUnlockListInfo.Facepics> facepics;

    public List<QvDeviceFaceUnlockListInfo.Facepics> getFacepics() {
        return facepics;
    }

    public static class Facepics {

        /**
         * Null until setChannels is called; no empty list is created by default.
         */
        private List<QvDeviceFaceUnlockListInfo.Facepics.Channels> channels;

        private String endTime;

        private String name;

        /**
         * picid is kept as a plain string with no format check.
         */
        private String picid;

        private String startTime;

        public void setChannels(List<QvDeviceFaceUnlockListInfo.Facepics.Channels> channels) {
            this.channels = channels;
        }

        public List<QvDeviceFaceUnlockListInfo.Facepics.Channels> getChannels() {
            return channels;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPicid(String picid) {
            this.picid = picid;
        }

        public String getPicid() {
            return picid;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public static class Channels {

            /**
             * This is a String, unlike the int channel numbers in the create beans, so matching
             * the two needs a conversion.
             */
            private String channelNumber;

            /**
             * Null until setLocks is called.
             */
            private List<QvDeviceFaceUnlockListInfo.Facepics.Channels.Locks> locks;

            private String name;

            public void setChannelNumber(String channelNumber) {
                this.channelNumber = channelNumber;
            }

            public String getChannelNumber() {
                return channelNumber;
            }

            public void setLocks(List<QvDeviceFaceUnlockListInfo.Facepics.Channels.Locks> locks) {
                this.locks = locks;
            }

            public List<QvDeviceFaceUnlockListInfo.Facepics.Channels.Locks> getLocks() {
                return locks;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public static class Locks {

                /**
                 * Also a String, so a lock number of 2 arrives here as text, not as an int.
                 */
                private String lockNumber;

                private String name;

                public void setLockNumber(String lockNumber) {
                    this.lockNumber = lockNumber;
                }

                public String getLockNumber() {
                    return lockNumber;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
