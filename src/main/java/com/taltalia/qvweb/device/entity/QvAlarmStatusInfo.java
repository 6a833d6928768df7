/*
 * Holds two strings set through setNC and setNO; nothing in the class reads them back.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmStatusInfo {

    private String nC;

    private String nO;

    public void setNC(String nC) {
        this.nC = nC;
    }

    public void setNO(String nO) {
        this.nO = nO;
    }
}
