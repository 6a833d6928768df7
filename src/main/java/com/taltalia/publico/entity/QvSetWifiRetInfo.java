package com.taltalia.publico.entity;

import com.taltalia.publico.QvResetInfo;

/**
 * Answer of a device to Wi-Fi provisioning over its AP: the reset code needed to bind it.
 */
public class QvSetWifiRetInfo {
    private QvResetInfo resetCode;

    public QvResetInfo getResetCode() {
        return resetCode;
    }

    public void setResetCode(QvResetInfo resetCode) {
        this.resetCode = resetCode;
    }
}
