/*
 * Wraps one network mode number, fixed at construction and without a getter.
 */
package com.taltalia.qvweb.device.entity;

public class QvNetWorkMode {

    private int mode;

    public QvNetWorkMode(int mode) {
        this.mode = mode;
    }
}
