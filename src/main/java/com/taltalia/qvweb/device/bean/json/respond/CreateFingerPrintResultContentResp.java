/*
 * Exposes one String fpid through a getter; there is no setter.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class CreateFingerPrintResultContentResp {

    private String fpid;

    public String getFpid() {
        return fpid;
    }
}
