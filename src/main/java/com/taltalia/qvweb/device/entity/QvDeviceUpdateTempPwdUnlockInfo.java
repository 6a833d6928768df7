/*
 * A getter-only holder of a temporary unlock password's name, pwd and pwdid; nothing in this class
 * assigns them.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceUpdateTempPwdUnlockInfo {

    private String name;

    private String pwd;

    private String pwdid;

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwdid() {
        return pwdid;
    }
}
