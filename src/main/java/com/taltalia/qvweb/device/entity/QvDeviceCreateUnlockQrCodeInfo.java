/*
 * Mutable bean describing a QR code unlock to create: a name, start and end time strings, a
 * schedule, times, useNum and the chosen locks grouped by channel.
 * toQvDeviceUnlockQrCodeInfoQrCode maps it into the listing type QvDeviceUnlockQrCodeInfo.QrCode.
 * Channels and locks are rebuilt in that type, while the scalar values and the schedule list pass
 * straight across.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceCreateUnlockQrCodeInfo {

    private List<QvDeviceCreateUnlockQrCodeInfo.Channel> channelList;

    private String endTime;

    private String qrCodeName;

    private List<QvDeviceQrCodeUnlockScheduleBean> schedule;

    private String startTime;

    private int times;

    /**
     * The conversion copies this into every lock's numbers, not into the QR code itself.
     */
    private int useNum;

    public List<QvDeviceCreateUnlockQrCodeInfo.Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<QvDeviceCreateUnlockQrCodeInfo.Channel> channelList) {
        this.channelList = channelList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setQrCodeName(String qrCodeName) {
        this.qrCodeName = qrCodeName;
    }

    public String getQrCodeName() {
        return qrCodeName;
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
     * The QR code as it will be listed by the device: name, times, start and end time, schedule and
     * the selected locks. Each lock carries useNum as its use count. qrCodeInfo is not known here.
     */
    public QvDeviceUnlockQrCodeInfo.QrCode toQvDeviceUnlockQrCodeInfoQrCode() {
        QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
        qrCode.setQrCodeName(qrCodeName);
        qrCode.setStartTime(startTime);
        qrCode.setEndTime(endTime);
        qrCode.setTimes(times);
        // The same schedule list object is set on the result, so later edits on either side show
        // in the other.
        qrCode.setSchedule(schedule);
        List<QvDeviceUnlockQrCodeInfo.Channel> channels = new ArrayList<>();
        // A null channelList gives an empty channel list rather than null, so the result always
        // has a list to iterate.
        if (channelList != null) {
            for (Channel channel : channelList) {
                QvDeviceUnlockQrCodeInfo.Channel qrChannel = new QvDeviceUnlockQrCodeInfo.Channel();
                qrChannel.setChannelNum(channel.getChannelNum());
                qrChannel.setChannelName(channel.getChannelName());
                // A channel with a null lock list is still added, just with no locks.
                if (channel.getLockList() != null) {
                    for (Lock lock : channel.getLockList()) {
                        QvDeviceUnlockQrCodeInfo.Lock qrLock = new QvDeviceUnlockQrCodeInfo.Lock();
                        qrLock.setLockNum(lock.getLockNum());
                        qrLock.setLockDescribe(lock.getName());
                        // Every lock gets the same useNum. For example, take channel 1 with locks
                        // 1 and 2, channel 2 with a null lock list, and useNum 3: the result has
                        // two channels, channel 1 with two locks whose numbers are both 3, and
                        // channel 2 with no locks.
                        qrLock.setNumbers(useNum);
                        // Locks are appended to the list the new channel returns from getLockList,
                        // rather than set as a whole list.
                        qrChannel.getLockList().add(qrLock);
                    }
                }
                channels.add(qrChannel);
            }
        }
        qrCode.setChannelList(channels);
        return qrCode;
    }

    /**
     * One chosen channel, by number and name, with its locks; lockList stays null until set.
     */
    public static class Channel {

        private String channelName;

        private int channelNum;

        private List<QvDeviceCreateUnlockQrCodeInfo.Lock> lockList;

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

        public void setLockList(List<QvDeviceCreateUnlockQrCodeInfo.Lock> lockList) {
            this.lockList = lockList;
        }

        public List<QvDeviceCreateUnlockQrCodeInfo.Lock> getLockList() {
            return lockList;
        }
    }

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
