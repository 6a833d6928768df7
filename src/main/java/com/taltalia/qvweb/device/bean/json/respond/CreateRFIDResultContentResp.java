/*
 * Same shape as CreateProxCardUnlockContentResp: one get-only String cardid.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class CreateRFIDResultContentResp {

    private String cardid;

    public String getCardid() {
        return cardid;
    }
}
