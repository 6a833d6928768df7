/*
 * Holds fingerprint entries plus an info list. Each FingerPrint carries a name, an fPid and
 * channels, and each channel has a number string and a name, with no lock level below it. The
 * outer lists have getters only and Info has setters only, so where no accessor exists the values
 * are filled or read by reflection.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceFingerPrintListInfo {

    private List<FingerPrint> fingerPrints;

    /**
     * Null until filled, as there is no setter or initializer.
     */
    private List<Info> infoList;

    public List<FingerPrint> getFingerPrints() {
        return fingerPrints;
    }

    public List<Info> getInfoList() {
        return infoList;
    }

    public static class FingerPrint {

        private List<QvDeviceFingerPrintListInfo.FingerPrint.Channels> channels;

        /**
         * Has a setter but no getter, so code reads it only by reflection.
         */
        private String fPid;

        private String name;

        public List<QvDeviceFingerPrintListInfo.FingerPrint.Channels> getChannels() {
            return channels;
        }

        public void setChannels(List<QvDeviceFingerPrintListInfo.FingerPrint.Channels> channels) {
            this.channels = channels;
        }

        public void setFPid(String fPid) {
            this.fPid = fPid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

    public static class Info {

        /**
         * max, number and remain are all strings, so any arithmetic on them needs parsing first.
         */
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
}
