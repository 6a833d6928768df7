/*
 * Holds the target lock, its day schedules and the extra targets as one unit. Values come only
 * from the constructor and there are no setters. Both lists are stored as passed, so later edits
 * to those lists show through the getters.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Auto-unlock schedule to set for one lock; apply lists further channel locks that take the same
 * schedule.
 */
public class QvDeviceAutoUnlockSettingInfo {

    private int channel;

    private int lock;

    private List<Apply> apply;

    private List<QvDeviceAutoUnlockScheduleBean> schedule;

    public QvDeviceAutoUnlockSettingInfo(int channel, int lock, List<Apply> apply, List<QvDeviceAutoUnlockScheduleBean> schedule) {
        this.channel = channel;
        this.lock = lock;
        this.apply = apply;
        this.schedule = schedule;
    }

    public int getChannel() {
        return channel;
    }

    public int getLock() {
        return lock;
    }

    public List<Apply> getApply() {
        return apply;
    }

    public List<QvDeviceAutoUnlockScheduleBean> getSchedule() {
        return schedule;
    }

    /**
     * One extra target, a channel number and a lock number, also fixed at construction.
     */
    public static class Apply {

        private int channel;

        private int lock;

        public Apply(int channel, int lock) {
            this.channel = channel;
            this.lock = lock;
        }

        public int getChannel() {
            return channel;
        }

        public int getLock() {
            return lock;
        }
    }
}
