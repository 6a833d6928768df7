/*
 * Holds a ringtone name and file string; the constructor takes name first, then file.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ModifyRingtoneContentReq {

    private String file;

    private String name;

    public ModifyRingtoneContentReq() {
    }

    public ModifyRingtoneContentReq(String name, String file) {
        this.name = name;
        this.file = file;
    }
}
