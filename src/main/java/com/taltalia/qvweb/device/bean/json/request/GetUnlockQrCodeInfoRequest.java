/*
 * Holds apartment and house strings, set together by the two-argument constructor or left null by
 * the empty one.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetUnlockQrCodeInfoRequest {

    private String apartment;

    private String house;

    public GetUnlockQrCodeInfoRequest() {
    }

    public GetUnlockQrCodeInfoRequest(String apartment, String house) {
        this.apartment = apartment;
        this.house = house;
    }
}
