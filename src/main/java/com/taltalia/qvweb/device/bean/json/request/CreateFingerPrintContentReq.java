package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

/**
 * Describes a fingerprint entry with a name and a flat list of channels, each channel holding a
 * string name and number. Unlike the face and card classes, channels here have no lock list.
 */
public class CreateFingerPrintContentReq {

    private List<Channels> channels;

    private String name;

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class Channels {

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
