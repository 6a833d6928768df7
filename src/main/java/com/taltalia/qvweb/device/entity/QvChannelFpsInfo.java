/*
 * Stores one bitrateList string from the constructor; the nested Content class is empty.
 */
package com.taltalia.qvweb.device.entity;

public class QvChannelFpsInfo {

    private String bitrateList;

    public QvChannelFpsInfo(String bitrateList) {
        this.bitrateList = bitrateList;
    }

    public static class Content {
    }
}
