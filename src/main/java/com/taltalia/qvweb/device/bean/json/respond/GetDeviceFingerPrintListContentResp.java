/*
 * Returns two lists: fingers, each with fpid, name and its own channel list, and info, whose
 * entries hold max, number and remain. Every leaf value is a String reached only by getters, so
 * any numeric use needs parsing by the caller.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceFingerPrintListContentResp {

    private List<GetDeviceFingerPrintListContentResp.Finger> fingers;

    /**
     * info is a list, not a single object, so several max, number and remain entries can come
     * back.
     */
    private List<GetDeviceFingerPrintListContentResp.Info> info;

    public List<GetDeviceFingerPrintListContentResp.Finger> getFingers() {
        return fingers;
    }

    public List<GetDeviceFingerPrintListContentResp.Info> getInfo() {
        return info;
    }

    public static class Finger {

        private List<GetDeviceFingerPrintListContentResp.Finger.Channel> channels;

        private String fpid;

        private String name;

        public List<GetDeviceFingerPrintListContentResp.Finger.Channel> getChannels() {
            return channels;
        }

        public String getFpid() {
            return fpid;
        }

        public String getName() {
            return name;
        }

        /**
         * This nested Channel differs from the top-level Channel type: it has name and number but
         * no locks.
         */
        public static class Channel {

            private String name;

            private String number;

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }
        }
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
}
