package com.taltalia.publico.entity;

/**
 * Record state reported by a device on a play link: byte 0 is the channel, byte 1 the record
 * state. Valid only when both bytes are present. Devices with 128 or more channels carry the
 * channel in two bytes instead, which the caller sets through setChannelNo.
 */
public class QvDeviceRecordInfo {
    /**
     * Native address of the play link the packet came in on.
     */
    private final long addr;
    private int channelNo = -1;
    private int recordState = -1;

    public QvDeviceRecordInfo(byte[] data, long addr) {
        this.addr = addr;
        if (data == null || data.length < 2) {
            return;
        }
        channelNo = data[0] & 0xFF;
        recordState = data[1];
    }

    public boolean isValid() {
        return channelNo >= 0 && recordState >= 0;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
