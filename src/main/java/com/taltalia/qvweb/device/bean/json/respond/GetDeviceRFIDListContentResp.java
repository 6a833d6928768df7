/*
 * Returns RFID card entries and a list of Info entries, with all values Strings read through
 * getters. Each card has cardid, name, startTime and endTime in camelCase, unlike the lowercase
 * starttime and endtime of the prox card response, plus a channel list with channelNumber and
 * name.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceRFIDListContentResp {

    private List<RFID> cards;

    /**
     * The list is named infoList here but info in the fingerprint response, though Info has the
     * same three fields in both.
     */
    private List<GetDeviceRFIDListContentResp.Info> infoList;

    public List<RFID> getCards() {
        return cards;
    }

    public List<GetDeviceRFIDListContentResp.Info> getInfoList() {
        return infoList;
    }

    public static class Info {

        private String max;

        private String number;

        private String remain;

        public String getMax() {
            return max;
        }

        public String getNumber() {
            return number;
        }

        public String getRemain() {
            return remain;
        }
    }

    public static class RFID {

        private String cardid;

        private List<GetDeviceRFIDListContentResp.RFID.Channels> channels;

        private String endTime;

        private String name;

        private String startTime;

        public String getCardid() {
            return cardid;
        }

        public List<GetDeviceRFIDListContentResp.RFID.Channels> getChannels() {
            return channels;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public static class Channels {

            /**
             * channelNumber is a String, where the prox card channels use an int number.
             */
            private String channelNumber;

            private String name;

            public String getChannelNumber() {
                return channelNumber;
            }

            public String getName() {
                return name;
            }
        }
    }
}
