/*
 * Lists the passwords to delete, each as an object holding one info string. Values are set only
 * through constructors, since neither class has setters.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteDeviceTempPwdUnlockContentReq {

    private List<DeleteDeviceTempPwdUnlockContentReq.Pwd> pwds;

    public DeleteDeviceTempPwdUnlockContentReq() {
    }

    public DeleteDeviceTempPwdUnlockContentReq(List<DeleteDeviceTempPwdUnlockContentReq.Pwd> pwds) {
        this.pwds = pwds;
    }

    public static class Pwd {

        private String info;

        public Pwd() {
        }

        public Pwd(String info) {
            this.info = info;
        }
    }
}
