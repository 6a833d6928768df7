package com.taltalia.qvweb.device.entity;

public class QvDeviceTimeTitleInfo {

    private byte[] data;

    private float locationX;

    private float locationY;

    private int streamType;

    private float titleHeight;

    private int titleWidth;

    private String videoHeight;

    private String videoWidth;

    public QvDeviceTimeTitleInfo(byte[] data) {
        this.data = data;
    }

    public QvDeviceTimeTitleInfo() {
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

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public float getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(float titleHeight) {
        this.titleHeight = titleHeight;
    }

    public int getTitleWidth() {
        return titleWidth;
    }

    public void setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }
}
