/*
 * status is an Integer, so when unset it is null rather than 0.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetCreateFingerPrintResultContentResp {

    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
