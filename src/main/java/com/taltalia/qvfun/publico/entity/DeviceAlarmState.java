/*
 * Holds a device's alarm switches as a QvAlarmStatus built from a long detail value and a
 * detailPlus string, and maps named on/off switches to fixed status indices. The setters only
 * change this in-memory status. updateDeviceData writes detail and detailPlus back to the Device
 * and calls its update. Some switches span several indices, and the zone and PIR switches share
 * index 6.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.publico.entity.QvAlarmStatus;

public class DeviceAlarmState {
    /**
     * Replaced as a whole by setData; parseQvAlarmStatus returns this same object, so edits made
     * through it change this state too.
     */
    private QvAlarmStatus qvAlarmStatus;
    /**
     * May be null, in which case updateDeviceData does nothing.
     */
    private Device device;

    public DeviceAlarmState(Device device, long data, String detailPlus) {
        this.device = device;
        // Builds a fresh status from the given values; the two boolean arguments are the same
        // fixed constants that setData passes.
        qvAlarmStatus = new QvAlarmStatus(detailPlus, data, false, true);
    }

    public long getData() {
        return qvAlarmStatus.getDetail();
    }

    public String getDetailPlus() {
        return qvAlarmStatus.getDetailPlus();
    }

    /**
     * @param alarmType 报警类型
     */
    public boolean isEnable(int alarmType) {
        return qvAlarmStatus.getStatus(alarmType);
    }

    /**
     * 监控主窗口是否报警
     *
     * @return 监控主窗口是否报警
     */
    public boolean isEnableCall() {
        // Reads only indices 19 and 20, while setEnableCall writes six; both must be on, so 19 on
        // with 20 off gives false.
        return qvAlarmStatus.getStatus(19)
                && qvAlarmStatus.getStatus(20);
    }

    /**
     * 哭声检测报警
     *
     * @return 哭声检测报警
     */
    public boolean isEnableCryDetection() {
        return qvAlarmStatus.getStatus(21);
    }

    /**
     * 人类检测报警
     *
     * @return 人类检测报警
     */
    public boolean isEnableHumanDetection() {
        return qvAlarmStatus.getStatus(23);
    }

    /**
     * 视频移动侦测报警是否开启
     *
     * @return 视频移动侦测报警是否开启
     */
    public boolean isEnableMotion() {
        return qvAlarmStatus.getStatus(2);
    }

    /**
     * PIR报警是否开启
     *
     * @return PIR报警是否开启
     */
    public boolean isEnablePirDetection() {
        return qvAlarmStatus.getStatus(6);
    }

    /**
     * 拆除侦测是否报警
     *
     * @return 拆除侦测是否报警
     */
    public boolean isEnableTamper() {
        return qvAlarmStatus.getStatus(18);
    }

    /**
     * 探头报警是否开启（包括子探头）
     *
     * @return 探头报警是否开启（包括子探头）
     */
    public boolean isEnableZone() {
        // True only when all six indices are on. Index 6 is also the PIR switch, so
        // setEnablePirDetection(false) alone makes this return false.
        return qvAlarmStatus.getStatus(6)
                && qvAlarmStatus.getStatus(16)
                && qvAlarmStatus.getStatus(34)
                && qvAlarmStatus.getStatus(35)
                && qvAlarmStatus.getStatus(36)
                && qvAlarmStatus.getStatus(37);
    }

    /**
     * 实例化
     */
    public DeviceAlarmState newInstance() {
        // Builds a separate QvAlarmStatus from the current detail and detailPlus, so setEnable
        // calls on the copy leave this one unchanged; the Device reference is shared by both.
        return new DeviceAlarmState(device, qvAlarmStatus.getDetail(), qvAlarmStatus.getDetailPlus());
    }

    public QvAlarmStatus parseQvAlarmStatus() {
        return qvAlarmStatus;
    }

    public void setData(long detail, String detailPlus) {
        // Any setEnable changes made to the previous status object and not yet pushed by
        // updateDeviceData are lost.
        qvAlarmStatus = new QvAlarmStatus(detailPlus, detail, false, true);
    }

    public void setEnable(int type, boolean enable) {
        qvAlarmStatus.setStatus(type, enable);
    }

    public void setEnableCall(boolean enable) {
        // Writes three index pairs, but isEnableCall reads back only this first pair.
        qvAlarmStatus.setStatus(19, enable);
        qvAlarmStatus.setStatus(20, enable);

        qvAlarmStatus.setStatus(38, enable);
        qvAlarmStatus.setStatus(39, enable);

        qvAlarmStatus.setStatus(45, enable);
        qvAlarmStatus.setStatus(46, enable);
    }

    public void setEnableCryDetection(boolean enable) {
        qvAlarmStatus.setStatus(21, enable);
    }

    public void setEnableHumanDetection(boolean enable) {
        qvAlarmStatus.setStatus(23, enable);
    }

    public void setEnableMotion(boolean enable) {
        qvAlarmStatus.setStatus(2, enable);
    }

    public void setEnablePirDetection(boolean enable) {
        qvAlarmStatus.setStatus(6, enable);
    }

    public void setEnableTamper(boolean enable) {
        qvAlarmStatus.setStatus(18, enable);
    }

    public void setEnableZone(boolean enable) {
        // Index 6 is shared with setEnablePirDetection, so turning zones off also turns PIR off,
        // and turning them on also turns it on.
        qvAlarmStatus.setStatus(6, enable);
        qvAlarmStatus.setStatus(16, enable);

        qvAlarmStatus.setStatus(34, enable);
        qvAlarmStatus.setStatus(35, enable);
        qvAlarmStatus.setStatus(36, enable);
        qvAlarmStatus.setStatus(37, enable);
    }

    public void updateDeviceData() {
        if (device != null) {
            // Both values are copied before update runs, so a single update stores them together;
            // without calling this method, setter changes stay in memory only.
            device.setAlarmState(qvAlarmStatus.getDetail());
            device.setDetailPlus(qvAlarmStatus.getDetailPlus());
            device.update();
        }
    }
}
