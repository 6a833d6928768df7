/*
 * Holds a pwd with its min and max strings, all fixed by the constructor and never read back here.
 */
package com.taltalia.qvweb.device.entity;

public class QvPrivatePasswordInfo {

    private String max;

    private String min;

    private String pwd;

    public QvPrivatePasswordInfo(String pwd, String min, String max) {
        this.pwd = pwd;
        this.min = min;
        this.max = max;
    }
}
