/*
 * Mutable bean for an unlock entry that holds a password. It carries a name, the password string,
 * start and end time strings, a schedule, counters, a hold-open value and the chosen locks grouped
 * by channel. Every field has a plain getter and setter, and nothing here validates, encodes or
 * converts the values.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceCreateTempPwdUnlockInfo {

    private List<QvDeviceCreateTempPwdUnlockInfo.Channel> channelList;

    private String endTime;

    /**
     * This is a boxed Integer, so it is null when never set. Reading it into an int without a null
     * check would throw.
     */
    private Integer holdOpen;

    private String name;

    /**
     * Kept as the plain string the caller supplies.
     */
    private String pwd;

    /**
     * Uses the QR code schedule bean type; null until setSchedule is called.
     */
    private List<QvDeviceQrCodeUnlockScheduleBean> schedule;

    private String startTime;

    /**
     * This is a primitive int, so an unset value reads as 0. The card bean instead keeps its times
     * as a nullable Integer.
     */
    private int times;

    private int useNum;

    public List<QvDeviceCreateTempPwdUnlockInfo.Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<QvDeviceCreateTempPwdUnlockInfo.Channel> channelList) {
        this.channelList = channelList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setHoldOpen(Integer holdOpen) {
        this.holdOpen = holdOpen;
    }

    public Integer getHoldOpen() {
        return holdOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public List<QvDeviceQrCodeUnlockScheduleBean> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<QvDeviceQrCodeUnlockScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getTimes() {
        return times;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public int getUseNum() {
        return useNum;
    }

    /**
     * One channel, by number and name, with the locks chosen in it.
     */
    public static class Channel {

        private String channelName;

        private int channelNum;

        /**
         * Null until setLockList is called, so code iterating it must check for null first.
         */
        private List<QvDeviceCreateTempPwdUnlockInfo.Lock> lockList;

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setLockList(List<QvDeviceCreateTempPwdUnlockInfo.Lock> lockList) {
            this.lockList = lockList;
        }

        public List<QvDeviceCreateTempPwdUnlockInfo.Lock> getLockList() {
            return lockList;
        }
    }

    /**
     * One chosen lock in a channel: its number and name.
     */
    public static class Lock {

        private int lockNum;

        private String name;

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }

        public int getLockNum() {
            return lockNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
