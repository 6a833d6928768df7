package com.taltalia.openapi.base;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.entity.QvUser;

/**
 * Called when both the device lookup and the user check pass.
 */
public interface CheckUserDeviceCallBack {
    void onCheck(QvDevice device, QvUser user);
}
