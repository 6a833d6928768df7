/*
 * Holds where the time title sits on one video stream and converts that position to and from a
 * fixed binary record. Instances come either from the no-argument constructor plus setters or from
 * decoding bytes. intoBytes writes the fields in the same order the byte constructor reads them,
 * so a round trip gives back equal values.
 */
package com.taltalia.qvweb.device.entity;

import java.nio.ByteBuffer;

/**
 * Time title (OSD) position of one stream. intoBytes and the byte[] constructor use the same
 * 28-byte big-endian layout: streamType, videoWidth, videoHeight, titleWidth (ints), then
 * titleHeight, locationX, locationY (floats).
 */
public class QvDeviceTimeTitleInfo {

    /**
     * Seven 4-byte values, four ints and three floats, so 7 × 4 = 28.
     */
    private static final int BYTES_LENGTH = 28;

    private int streamType;

    private int videoWidth;

    private int videoHeight;

    private int titleWidth;

    private float titleHeight;

    private float locationX;

    private float locationY;

    public QvDeviceTimeTitleInfo() {
    }

    /**
     * Bytes shorter than the layout leave every field at 0.
     */
    public QvDeviceTimeTitleInfo(byte[] data) {
        // Null is treated like short input. Longer input is accepted, and any bytes past 28 are
        // ignored because only seven values are read.
        if (data == null || data.length < BYTES_LENGTH) {
            return;
        }
        // wrap starts reading at offset 0 in big-endian order, which is ByteBuffer's default and
        // matches allocate in intoBytes.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        streamType = buffer.getInt();
        videoWidth = buffer.getInt();
        videoHeight = buffer.getInt();
        titleWidth = buffer.getInt();
        titleHeight = buffer.getFloat();
        locationX = buffer.getFloat();
        locationY = buffer.getFloat();
    }

    public byte[] intoBytes() {
        // array() returns the backing array of a freshly allocated buffer, so it holds exactly 28
        // bytes. For example, streamType 1 makes bytes 0 to 3 read 00 00 00 01.
        return ByteBuffer.allocate(BYTES_LENGTH)
                .putInt(streamType)
                .putInt(videoWidth)
                .putInt(videoHeight)
                .putInt(titleWidth)
                .putFloat(titleHeight)
                .putFloat(locationX)
                .putFloat(locationY)
                .array();
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getTitleWidth() {
        return titleWidth;
    }

    public void setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
    }

    public float getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(float titleHeight) {
        this.titleHeight = titleHeight;
    }

    public float getLocationX() {
        return locationX;
    }

    public void setLocationX(float locationX) {
        this.locationX = locationX;
    }

    public float getLocationY() {
        return locationY;
    }

    public void setLocationY(float locationY) {
        this.locationY = locationY;
    }
}
