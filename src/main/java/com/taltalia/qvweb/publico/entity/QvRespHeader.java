package com.taltalia.qvweb.publico.entity;

/**
 * The result part of a user-auth reply, handed to the app: result code, extended code and message,
 * and the command answered.
 */
public class QvRespHeader {
    private int result;
    private String extcode;
    private String extmsg;
    private String command;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getExtcode() {
        return extcode;
    }

    public void setExtcode(String extcode) {
        this.extcode = extcode;
    }

    public String getExtmsg() {
        return extmsg;
    }

    public void setExtmsg(String extmsg) {
        this.extmsg = extmsg;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
