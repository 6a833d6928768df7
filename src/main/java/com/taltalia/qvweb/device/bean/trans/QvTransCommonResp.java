/*
 * Carries only an int error code; nothing in this class sets it, so a plain new instance reads 0.
 */
package com.taltalia.qvweb.device.bean.trans;

public class QvTransCommonResp {

    private int error;

    public int getError() {
        return error;
    }
}
