/*
 * Holds the apartment and num strings, passed in that order to the constructor or left null by the
 * empty one.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetPrivatePasswordContentReq {

    private String apartment;

    private String num;

    public GetPrivatePasswordContentReq() {
    }

    public GetPrivatePasswordContentReq(String apartment, String num) {
        this.apartment = apartment;
        this.num = num;
    }
}
