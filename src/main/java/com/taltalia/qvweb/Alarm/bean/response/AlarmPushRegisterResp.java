package com.taltalia.qvweb.Alarm.bean.response;

/**
 * Reply of the push register server; code 0 on success.
 */
public class AlarmPushRegisterResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
