/*
 * Holds channelNunber and lockNunber as Integer fields, set together by the two-argument
 * constructor or left null by the empty one.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetDeviceTempPwdContentReq {

    private Integer channelNunber;

    private Integer lockNunber;

    public GetDeviceTempPwdContentReq() {
    }

    public GetDeviceTempPwdContentReq(Integer channelNunber, Integer lockNunber) {
        this.channelNunber = channelNunber;
        this.lockNunber = lockNunber;
    }
}
