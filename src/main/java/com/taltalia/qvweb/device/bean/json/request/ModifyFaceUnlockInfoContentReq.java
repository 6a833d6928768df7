/*
 * Describes a face-unlock entry with a name, a picid, start and end times, all strings, and a list
 * of channels. Each channel has its own name and number plus a list of locks, each with a name and
 * a number. The three levels are linked only through the list setters, so channels and locks stay
 * null until they are supplied.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyFaceUnlockInfoContentReq {

    private List<ModifyFaceUnlockInfoContentReq.Channels> channels;

    /**
     * Start and end times are plain strings, and nothing here enforces a format or an order
     * between them.
     */
    private String endtime;

    private String name;

    private String picid;

    private String starttime;

    public void setChannels(List<ModifyFaceUnlockInfoContentReq.Channels> channels) {
        this.channels = channels;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public static class Channels {

        private List<Locks> locks;

        private String name;

        private String number;

        public void setLocks(List<Locks> locks) {
            this.locks = locks;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public static class Locks {

            private String name;

            private String number;

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
