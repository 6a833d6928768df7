/*
 * Carries one ptzNum value, fixed at construction and without a getter.
 */
package com.taltalia.qvweb.device.entity;

public class QvPtzResetInfo {

    private int ptzNum;

    public QvPtzResetInfo(int ptzNum) {
        this.ptzNum = ptzNum;
    }
}
