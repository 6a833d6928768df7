/*
 * Describes a face entry: a name, apartment and house, a validity window given by start and end
 * time strings, and the channels it applies to, each channel holding its own list of locks. Values
 * are only written through setters. Lists are kept by reference, so later changes to a list passed
 * to setChannels still show here.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateFaceUploadInfoContentReq {

    private String apartment;

    private List<CreateFaceUploadInfoContentReq.ChannelsBean> channels;

    private String endtime;

    private String house;

    private String name;

    private String starttime;

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setChannels(List<CreateFaceUploadInfoContentReq.ChannelsBean> channels) {
        this.channels = channels;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public static class ChannelsBean {

        private List<CreateFaceUploadInfoContentReq.ChannelsBean.LocksBean> locks;

        private String name;

        /**
         * The channel number is a string here, while the lock number below is numeric.
         */
        private String number;

        public void setLocks(List<CreateFaceUploadInfoContentReq.ChannelsBean.LocksBean> locks) {
            this.locks = locks;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public static class LocksBean {

            private String name;

            /**
             * Integer rather than int, so a lock number can be left null instead of defaulting to
             * 0.
             */
            private Integer number;

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }
        }
    }
}
