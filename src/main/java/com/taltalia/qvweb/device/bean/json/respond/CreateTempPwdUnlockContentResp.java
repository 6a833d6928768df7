/*
 * Exposes one String pwdid through a getter; there is no setter.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class CreateTempPwdUnlockContentResp {

    private String pwdid;

    public String getPwdid() {
        return pwdid;
    }
}
