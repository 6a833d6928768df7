/*
 * Record of a time-title overlay for one device id and stream. It stores the video frame width and
 * height, the title width and height, and the title's x and y location. It extends DBFlow's
 * BaseModel, so instances carry that library's model persistence methods. The eight-argument
 * constructor sets every field, while the no-argument one leaves cid null and every int at 0.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Scene：设备时间水印信息，记录码流、视频宽高、水印宽高及其xy坐标
 */
public class DeviceTimeTitle extends BaseModel {
    private String cid;
    private int stream;
    private int videoWidth;
    private int videoHeight;
    private int titleWidth;
    private int titleHeight;
    private int locationX;
    private int locationY;

    /**
     * DBFlow builds model instances through a no-argument constructor before filling the fields.
     */
    public DeviceTimeTitle() {
    }

    /**
     * Argument order is cid, stream, video width and height, title width and height, then x and y.
     * All seven numbers are ints, so the compiler cannot catch a swapped pair.
     */
    public DeviceTimeTitle(String cid, int stream, int videoWidth, int videoHeight,
                           int titleWidth, int titleHeight, int locationX, int locationY) {
        this.cid = cid;
        this.stream = stream;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.titleWidth = titleWidth;
        this.titleHeight = titleHeight;
        this.locationX = locationX;
        this.locationY = locationY;
    }

    public String getCid() {
        return cid;
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public int getStream() {
        return stream;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public int getTitleWidth() {
        return titleWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
