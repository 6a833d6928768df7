/*
 * Mutable bean for a card unlock entry: a card number and name, start and end time strings, a
 * schedule, counters and the chosen locks grouped by channel. Every field has a getter and setter,
 * and no method checks or converts values, so whatever a caller sets is what later readers see.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceCreateProxCardUnlockInfo {

    private String cardNum;

    /**
     * Each Channel names a channel and lists the chosen locks in it; this list is null until
     * setChannelList is called.
     */
    private List<QvDeviceCreateProxCardUnlockInfo.Channel> channelList;

    private String endTime;

    private String name;

    /**
     * Reuses the QR code schedule bean type for its day schedule; null until set.
     */
    private List<QvDeviceQrCodeUnlockScheduleBean> schedule;

    private String startTime;

    /**
     * This is a boxed Integer, unlike type and useNum, so it can be null when unset. Unboxing a
     * null value into an int would throw a NullPointerException.
     */
    private Integer times;

    private int type;

    private int useNum;

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public List<QvDeviceCreateProxCardUnlockInfo.Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<QvDeviceCreateProxCardUnlockInfo.Channel> channelList) {
        this.channelList = channelList;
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

    public void setTimes(Integer times) {
        this.times = times;
    }

    public Integer getTimes() {
        return times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public int getUseNum() {
        return useNum;
    }

    public static class Channel {

        private String channelName;

        private int channelNum;

        /**
         * Null until setLockList is called; each Lock pairs a lock number with a name.
         */
        private List<QvDeviceCreateProxCardUnlockInfo.Lock> lockList;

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

        public void setLockList(List<QvDeviceCreateProxCardUnlockInfo.Lock> lockList) {
            this.lockList = lockList;
        }

        public List<QvDeviceCreateProxCardUnlockInfo.Lock> getLockList() {
            return lockList;
        }
    }

    /**
     * A lock entry of a Channel; lockNum is an int, so it reads 0 if never set.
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
