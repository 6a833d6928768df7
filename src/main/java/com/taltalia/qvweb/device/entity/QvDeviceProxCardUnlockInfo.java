/*
 * Models the set of cards allowed to unlock, with an int min and max for the whole set. Each
 * ProxCard holds an id and number, a start and end time, a type, a valid time and a list of
 * Channel entries. Each Channel in turn lists the Lock entries it covers. A card's weekly schedule
 * reuses QvDeviceQrCodeUnlockScheduleBean. The card, channel and lock lists start empty and have
 * no setters, while the schedule list has a setter and starts null.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceProxCardUnlockInfo {

    /**
     * Created empty on construction and never replaced, so getCardList does not return null and
     * cards are added through getCardList().add.
     */
    private List<QvDeviceProxCardUnlockInfo.ProxCard> cardList = new ArrayList<>();

    private int max;

    private int min;

    public List<QvDeviceProxCardUnlockInfo.ProxCard> getCardList() {
        return cardList;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public static class Channel {

        private String channelName;

        private int channelNum;

        /**
         * Each channel's lock list starts empty and, with no setter, is filled in place through
         * getLockList.
         */
        private List<QvDeviceProxCardUnlockInfo.Lock> lockList = new ArrayList<>();

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public List<QvDeviceProxCardUnlockInfo.Lock> getLockList() {
            return lockList;
        }
    }

    public static class Lock {

        private String lockDescribe;

        private String lockNum;

        private int numbers;

        public String getLockDescribe() {
            return lockDescribe;
        }

        public void setLockDescribe(String lockDescribe) {
            this.lockDescribe = lockDescribe;
        }

        public String getLockNum() {
            return lockNum;
        }

        public void setLockNum(String lockNum) {
            this.lockNum = lockNum;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }
    }

    public static class ProxCard {

        private String cardId;

        private String cardNum;

        /**
         * Starts empty like the other nested lists and is filled in place through getChannelList.
         */
        private List<QvDeviceProxCardUnlockInfo.Channel> channelList = new ArrayList<>();

        private String endTime;

        private String name;

        /**
         * Unlike the other lists in this class, schedule is not initialized, so getSchedule
         * returns null until setSchedule runs.
         */
        private List<QvDeviceQrCodeUnlockScheduleBean> schedule;

        private String startTime;

        private String times;

        /**
         * type is a plain int with no named values defined here, and it defaults to 0 when never
         * set.
         */
        private int type;

        /**
         * validTime is a long kept apart from the startTime and endTime strings. No method here
         * derives one from the others.
         */
        private long validTime;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public List<QvDeviceProxCardUnlockInfo.Channel> getChannelList() {
            return channelList;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<QvDeviceQrCodeUnlockScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<QvDeviceQrCodeUnlockScheduleBean> schedule) {
            this.schedule = schedule;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }
    }
}
