/*
 * A channel with a name, a String number and its list of Lock objects, all three read through
 * getters only.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class Channel {

    private List<Lock> locks;

    private String name;

    private String number;

    public List<Lock> getLocks() {
        return locks;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
