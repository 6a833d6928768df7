/*
 * An immutable pair of DTMF strings for two locks, set in the constructor and read back through
 * getLock1 and getLock2.
 */
package com.taltalia.qvweb.device.entity;

public class QvGetDTMFInfoContentInfo {

    private String lock1;

    private String lock2;

    public QvGetDTMFInfoContentInfo(String lock1, String lock2) {
        this.lock1 = lock1;
        this.lock2 = lock2;
    }

    public String getLock1() {
        return lock1;
    }

    public String getLock2() {
        return lock2;
    }
}
