/*
 * Holds one ringid string, read-only and null when absent.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class RingtoneUploadContentResp {

    private String ringid;

    public String getRingid() {
        return ringid;
    }
}
