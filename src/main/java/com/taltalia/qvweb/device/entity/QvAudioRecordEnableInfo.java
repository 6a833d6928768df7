/*
 * Holds a channel number and an int enable flag, both set once by the constructor and not read
 * back here.
 */
package com.taltalia.qvweb.device.entity;

public class QvAudioRecordEnableInfo {

    private int channel;

    private int enable;

    public QvAudioRecordEnableInfo(int channel, int enable) {
        this.channel = channel;
        this.enable = enable;
    }
}
