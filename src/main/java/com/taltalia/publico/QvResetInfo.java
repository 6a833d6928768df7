package com.taltalia.publico;

/**
 * The reset code a device reports, needed to bind it after a reset.
 */
public class QvResetInfo {
    private final String code;

    public QvResetInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
