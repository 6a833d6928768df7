/*
 * Holds three strings, max, min and pwd, readable through getters only; any field absent from the
 * source stays null.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetPrivatePasswordContentResp {

    private String max;

    private String min;

    private String pwd;

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getPwd() {
        return pwd;
    }
}
