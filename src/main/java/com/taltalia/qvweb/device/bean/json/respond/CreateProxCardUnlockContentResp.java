/*
 * Exposes one String cardid through a getter, with no setter.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class CreateProxCardUnlockContentResp {

    private String cardid;

    public String getCardid() {
        return cardid;
    }
}
