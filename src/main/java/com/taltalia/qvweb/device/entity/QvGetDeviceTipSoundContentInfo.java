package com.taltalia.qvweb.device.entity;

public class QvGetDeviceTipSoundContentInfo {

    private String state;

    private String support;

    public QvGetDeviceTipSoundContentInfo(String state, String support) {
        this.state = state;
        this.support = support;
    }
}
