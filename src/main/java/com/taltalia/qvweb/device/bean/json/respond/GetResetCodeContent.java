/*
 * Holds one code string, readable only; it stays null until filled reflectively.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetResetCodeContent {

    private String code;

    public String getCode() {
        return code;
    }
}
