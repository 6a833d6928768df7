/*
 * Holds old and new password strings; the constructor takes oldpwd first and newpwd second, the
 * reverse of the field order.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetPrivatePasswordContentReq {

    private String newpwd;

    private String oldpwd;

    public SetPrivatePasswordContentReq() {
    }

    public SetPrivatePasswordContentReq(String oldpwd, String newpwd) {
        this.oldpwd = oldpwd;
        this.newpwd = newpwd;
    }
}
