package com.taltalia.qvweb.device.entity;

public class QvSmartLightInfo {

    private String arg2;

    private String arg3;

    private Integer beginS;

    private String brightness;

    private String code;

    private String duration;

    private Integer endS;

    private boolean isOn;

    private boolean isOpen;

    private Integer mode;

    private Integer status;

    public QvSmartLightInfo(String code, boolean isOn, String arg2, String arg3) {
        this.code = code;
        this.isOn = isOn;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public QvSmartLightInfo(String code, Integer beginS, Integer endS, Integer mode) {
        this.code = code;
        this.beginS = beginS;
        this.endS = endS;
        this.mode = mode;
    }

    public QvSmartLightInfo(String code, int status, String brightness, String duration) {
        this.code = code;
        this.status = status;
        this.brightness = brightness;
        this.duration = duration;
    }

    public String getBrightness() {
        return brightness;
    }

    public String getCode() {
        return code;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getStatus() {
        return status;
    }
}
