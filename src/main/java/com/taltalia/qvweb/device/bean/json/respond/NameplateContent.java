/*
 * Holds one code string, settable only through the constructor; no getter reads it.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class NameplateContent {

    private String code;

    public NameplateContent() {
    }

    public NameplateContent(String code) {
        this.code = code;
    }
}
