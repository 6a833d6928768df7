/*
 * Two get-only Strings, newqrcode and url, with no setters or other constructors.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class CreateUnlockQrCodeInfoContent {

    private String newqrcode;

    private String url;

    public String getNewqrcode() {
        return newqrcode;
    }

    public String getUrl() {
        return url;
    }
}
