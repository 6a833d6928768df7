/*
 * Wraps a list of password entries, each with name, instance and pwdid, filled through
 * constructors since there are no setters or getters.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class UpdateDeviceTempPwdUnlockContentReq {

    private List<UpdateDeviceTempPwdUnlockContentReq.Pwd> pwds;

    public UpdateDeviceTempPwdUnlockContentReq() {
    }

    public UpdateDeviceTempPwdUnlockContentReq(List<UpdateDeviceTempPwdUnlockContentReq.Pwd> pwds) {
        this.pwds = pwds;
    }

    public static class Pwd {

        private String instance;

        private String name;

        private String pwdid;

        public Pwd() {
        }

        /**
         * Argument order is name, instance, pwdid, unlike the field order, so callers must match
         * this signature.
         */
        public Pwd(String name, String instance, String pwdid) {
            this.name = name;
            this.instance = instance;
            this.pwdid = pwdid;
        }
    }
}
