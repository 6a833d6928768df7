package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceAutoUnlockInfo {

    private List<QvDeviceAutoUnlockInfo.Channels> channels;

    public List<QvDeviceAutoUnlockInfo.Channels> getChannels() {
        return channels;
    }

    public static class Channel {

        private List<Lock> locks;

        private String number;

        public List<Lock> getLocks() {
            return locks;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public static class Lock {

            private String number;

            private List<Schedule> schedule;

            public void setNumber(String number) {
                this.number = number;
            }

            public List<Schedule> getSchedule() {
                return schedule;
            }

            public static class Schedule {
            }
        }

        public static class Locks {

            private String number;

            private List<Schedule> schedule;

            public void setNumber(String number) {
                this.number = number;
            }

            public List<Schedule> getSchedule() {
                return schedule;
            }

            public static class Schedule {
            }
        }
    }

    public static class Channels {

        private List<QvDeviceAutoUnlockInfo.Channels.Locks> locks;

        private String number;

        public List<QvDeviceAutoUnlockInfo.Channels.Locks> getLocks() {
            return locks;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public static class Lock {

            private String number;

            private List<Schedule> schedule;

            public void setNumber(String number) {
                this.number = number;
            }

            public List<Schedule> getSchedule() {
                return schedule;
            }

            public static class Schedule {
            }
        }

        public static class Locks {

            private String number;

            private List<QvDeviceAutoUnlockScheduleBean> schedule;

            public void setNumber(String number) {
                this.number = number;
            }

            public List<QvDeviceAutoUnlockScheduleBean> getSchedule() {
                return schedule;
            }

            public static class Schedule {
            }
        }
    }
}
