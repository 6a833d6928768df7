/*
 * Models a list of RFID cards next to a list of Info entries whose max, number and remain values
 * are strings. Each RFID card carries an id, a name, start and end times and its own list of
 * Channels. Each Channels entry pairs a channel number with a name, both strings. None of the
 * lists is created here and the two outer lists have no setters, so getCards and getInfoList
 * return null unless the fields were filled some other way.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceRFIDListInfo {

    private List<QvDeviceRFIDListInfo.RFID> cards;

    private List<Info> infoList;

    public List<QvDeviceRFIDListInfo.RFID> getCards() {
        return cards;
    }

    public List<Info> getInfoList() {
        return infoList;
    }

    /**
     * Info values can only be written through these methods; this class has no getters for them.
     */
    public static class Info {

        private String max;

        private String number;

        private String remain;

        public void setMax(String max) {
            this.max = max;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }
    }

    public static class RFID {

        private String cardid;

        /**
         * Unlike the outer lists, channels has a setter. getChannels returns the stored list
         * itself, so edits to it change this card.
         */
        private List<QvDeviceRFIDListInfo.RFID.Channels> channels;

        private String endTime;

        private String name;

        private String startTime;

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public List<QvDeviceRFIDListInfo.RFID.Channels> getChannels() {
            return channels;
        }

        public void setChannels(List<QvDeviceRFIDListInfo.RFID.Channels> channels) {
            this.channels = channels;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public static class Channels {

            private String channelNumber;

            private String name;

            public String getChannelNumber() {
                return channelNumber;
            }

            public void setChannelNumber(String channelNumber) {
                this.channelNumber = channelNumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
