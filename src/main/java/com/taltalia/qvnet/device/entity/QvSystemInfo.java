/*
 * Plain holder for device system values. Each field is read and written only through its getter
 * and setter, with no checks or conversions, so a field that is never set stays null for strings
 * and 0 for counts.
 */
package com.taltalia.qvnet.device.entity;

/**
 * Device system information read over CGI: MAC, channel counts, firmware version and release
 * date, model, and the alarm and audio port counts split from their "in:out" form.
 */
public class QvSystemInfo {
    private String mac;
    /**
     * Nothing here keeps channelNum equal to analogNum plus digitalNum. Each count is set on its
     * own and can disagree with the others.
     */
    private int channelNum;
    private int analogNum;
    private int digitalNum;
    private String version;
    private String releaseDate;
    private String model;
    /**
     * The four port counts are independent ints. A side that is never set reads as 0, which cannot
     * be told apart from a device that reports 0 ports.
     */
    private int alarmInPortNum;
    private int alarmOutPortNum;
    private int audioInPortNum;
    private int audioOutPortNum;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getAnalogNum() {
        return analogNum;
    }

    public void setAnalogNum(int analogNum) {
        this.analogNum = analogNum;
    }

    public int getDigitalNum() {
        return digitalNum;
    }

    public void setDigitalNum(int digitalNum) {
        this.digitalNum = digitalNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getAlarmInPortNum() {
        return alarmInPortNum;
    }

    public void setAlarmInPortNum(int alarmInPortNum) {
        this.alarmInPortNum = alarmInPortNum;
    }

    public int getAlarmOutPortNum() {
        return alarmOutPortNum;
    }

    public void setAlarmOutPortNum(int alarmOutPortNum) {
        this.alarmOutPortNum = alarmOutPortNum;
    }

    public int getAudioInPortNum() {
        return audioInPortNum;
    }

    public void setAudioInPortNum(int audioInPortNum) {
        this.audioInPortNum = audioInPortNum;
    }

    public int getAudioOutPortNum() {
        return audioOutPortNum;
    }

    public void setAudioOutPortNum(int audioOutPortNum) {
        this.audioOutPortNum = audioOutPortNum;
    }
}
