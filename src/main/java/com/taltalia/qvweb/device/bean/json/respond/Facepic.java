/*
 * A face picture entry with picid, name, starttime and endtime as Strings, plus a list of Channel
 * objects that each carry their own locks; every value is get-only.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class Facepic {

    private List<Channel> channels;

    private String endtime;

    private String name;

    private String picid;

    private String starttime;

    public List<Channel> getChannels() {
        return channels;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getName() {
        return name;
    }

    public String getPicid() {
        return picid;
    }

    public String getStarttime() {
        return starttime;
    }
}
