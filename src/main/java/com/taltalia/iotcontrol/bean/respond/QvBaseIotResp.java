package com.taltalia.iotcontrol.bean.respond;

/**
 * Device reply to an RRPC command; error 0 means the command succeeded. Replies with content
 * extend it.
 */
public class QvBaseIotResp {
    private int error;

    public int getError() {
        return error;
    }
}
