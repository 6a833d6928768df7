/*
 * Models auto-unlock schedules as a tree: channels hold locks, and each lock holds its list of day
 * schedules. getLock searches that tree by channel number and lock number. Locks.newInstance
 * builds a deep copy, so a caller can edit days without touching the stored lock. Every list is
 * created empty at construction, so iterating or adding never meets a null list here.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-unlock schedules of the locks, grouped by channel.
 */
public class QvDeviceAutoUnlockInfo {

    /**
     * getChannels hands out this list itself, so callers fill or change it by adding to the
     * returned list.
     */
    private List<Channels> channels = new ArrayList<>();

    public List<Channels> getChannels() {
        return channels;
    }

    /**
     * The lock with the given number in the channel with the given number, or null.
     */
    public Channels.Locks getLock(int channelNumber, int lockNumber) {
        // The scan is linear and the first match wins when numbers repeat. A matching channel that
        // lacks the lock does not end the search; later channels are still checked.
        for (Channels channel : channels) {
            if (channel.getNumber() == channelNumber) {
                for (Channels.Locks lock : channel.getLocks()) {
                    if (lock.getNumber() == lockNumber) {
                        return lock;
                    }
                }
            }
        }
        return null;
    }

    public static class Channels {

        private int number;

        private List<Locks> locks = new ArrayList<>();

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<Locks> getLocks() {
            return locks;
        }

        public static class Locks {

            private int number;

            private List<QvDeviceAutoUnlockScheduleBean> schedule = new ArrayList<>();

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public List<QvDeviceAutoUnlockScheduleBean> getSchedule() {
                return schedule;
            }

            /**
             * A copy whose schedule days are copies too, so editing it leaves this lock unchanged.
             */
            public Locks newInstance() {
                Locks copy = new Locks();
                copy.number = number;
                for (QvDeviceAutoUnlockScheduleBean day : schedule) {
                    copy.schedule.add(day.newInstance());
                }
                return copy;
            }
        }
    }
}
