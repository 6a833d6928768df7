package com.taltalia.qvweb.device.entity;

/**
 * State of one smart light. status is 0 on, 1 off and 2 automatic. beginS, endS and mode hold a
 * light schedule to set.
 */
public class QvSmartLightInfo {

    private String code;

    private Integer status;

    private String brightness;

    private String duration;

    private Integer beginS;

    private Integer endS;

    private Integer mode;

    public QvSmartLightInfo(String code, int status, String brightness, String duration) {
        this.code = code;
        this.status = status;
        this.brightness = brightness;
        this.duration = duration;
    }

    /**
     * Switches the light on or off.
     */
    public QvSmartLightInfo(String code, boolean isOn, String brightness, String duration) {
        this(code, isOn ? 0 : 1, brightness, duration);
    }

    public QvSmartLightInfo(String code, Integer beginS, Integer endS, Integer mode) {
        this.code = code;
        this.beginS = beginS;
        this.endS = endS;
        this.mode = mode;
    }

    public String getCode() {
        return code;
    }

    public Integer getStatus() {
        return status;
    }

    public String getBrightness() {
        return brightness;
    }

    public String getDuration() {
        return duration;
    }
}
