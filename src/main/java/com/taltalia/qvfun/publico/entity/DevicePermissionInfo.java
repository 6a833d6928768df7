/*
 * Wraps a QvDevicePermission built from a permission data string and answers feature checks by
 * passing a group code to it. The codes are "1" for preview, "3" for playback, "4" for alarm and
 * "1001" for unlock. Equality compares the wrapped data strings.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvDevicePermission;

/**
 * Scene：获取当前用户对设备的操作权限管理类
 */
public class DevicePermissionInfo {
    /**
     * The same code appears as the last entry of ALL_PERMISSION.
     */
    public static final String ALL = "9999";
    private QvDevicePermission qvDevicePermission;
    public static final String ALL_PERMISSION = "0,1,2,3,4,5,9999";

    /**
     * The field is still null whenever a constructor runs, so each instance builds a new
     * QvDevicePermission from data.
     */
    public DevicePermissionInfo(String data) {
        if (qvDevicePermission == null) {
            qvDevicePermission = new QvDevicePermission(data);
        } else {
            qvDevicePermission.setData(data);
        }
    }

    public boolean allowAlarm() {
        return getValue("4");
    }

    public boolean allowPlayback() {
        return getValue("3");
    }

    public boolean allowPreview() {
        return getValue("1");
    }

    public boolean allowUnlock() {
        return getValue("1001");
    }

    /**
     * Returns false when no permission object exists; otherwise the answer comes from
     * QvDevicePermission.getPermission.
     */
    private boolean getValue(String group) {
        return qvDevicePermission != null && qvDevicePermission.getPermission(group);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DevicePermissionInfo)) return false;
        DevicePermissionInfo info = (DevicePermissionInfo) obj;
        if (TextUtils.isEmpty(info.getData())) return false;
        return info.getData().equals(getData());
    }

    public String getData() {
        return qvDevicePermission != null ? qvDevicePermission.getData() : null;
    }
}
