package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceAutoUnlockSettingInfo {

    private List<QvDeviceAutoUnlockSettingInfo.Apply> apply;

    private String channel;

    private String lock;

    private List<QvDeviceAutoUnlockScheduleBean> schedule;

    public List<QvDeviceAutoUnlockSettingInfo.Apply> getApply() {
        return apply;
    }

    public String getChannel() {
        return channel;
    }

    public String getLock() {
        return lock;
    }

    public List<QvDeviceAutoUnlockScheduleBean> getSchedule() {
        return schedule;
    }

    public static class Apply {

        private String channel;

        private String lock;

        public String getChannel() {
            return channel;
        }

        public String getLock() {
            return lock;
        }
    }
}
