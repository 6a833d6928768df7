/*
 * Same as the fingerprint result: one nullable Integer status with a getter.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetCreateRFIDResultContentResp {

    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
