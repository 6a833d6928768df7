package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceAutoUnlockInfo {

    private List<Channel> channels;

    public List<Channel> getChannels() {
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
}
