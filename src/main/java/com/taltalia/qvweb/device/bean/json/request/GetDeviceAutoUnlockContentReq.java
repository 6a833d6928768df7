/*
 * Holds two Integer fields, both null unless they are passed to the constructor.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetDeviceAutoUnlockContentReq {

    private Integer lockNumber;

    private Integer number;

    public GetDeviceAutoUnlockContentReq() {
    }

    /**
     * Takes number before lockNumber, the reverse of the field order.
     */
    public GetDeviceAutoUnlockContentReq(Integer number, Integer lockNumber) {
        this.number = number;
        this.lockNumber = lockNumber;
    }
}
