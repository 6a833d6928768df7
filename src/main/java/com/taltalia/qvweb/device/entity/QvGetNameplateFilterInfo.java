/*
 * Stores the normal, special and charset strings, which are set once through the constructor and
 * never read back here.
 */
package com.taltalia.qvweb.device.entity;

public class QvGetNameplateFilterInfo {

    private String charset;

    private String normal;

    private String special;

    public QvGetNameplateFilterInfo(String normal, String special, String charset) {
        this.normal = normal;
        this.special = special;
        this.charset = charset;
    }
}
