/*
 * Request data for an RFID card entry: a card id, a name, start and end times kept as strings, and
 * a list of channel name/number pairs. Fields are only set here; nothing in the class reads them
 * back.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class CreateRFIDContentReq {

    private String cardid;

    private List<CreateRFIDContentReq.Channels> channels;

    private String endtime;

    private String name;

    private String starttime;

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    /**
     * The caller's list is stored by reference, so later changes to it show in this request.
     */
    public void setChannels(List<CreateRFIDContentReq.Channels> channels) {
        this.channels = channels;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * One channel entry; number stays text and is not checked.
     */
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
