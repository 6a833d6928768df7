/*
 * Holds one static list of temporary-password unlock entries, shared by all callers. It finds an
 * entry by password id with a linear scan and returns the first match, or null when the id is null
 * or not found.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.ArrayList;
import java.util.List;

public class TempPwdUnlockList {
    static public List<QvDeviceTempPwdUnlockInfo.Bean> beans = new ArrayList<>();

    public static QvDeviceTempPwdUnlockInfo.Bean getQvDeviceTempPwdUnlockBean(String pwdid){
        if (pwdid == null) return null;
        for (QvDeviceTempPwdUnlockInfo.Bean qvDeviceUnlockInfoBean : beans) {
            if (pwdid.equals(qvDeviceUnlockInfoBean.getPwdId()))
                return qvDeviceUnlockInfoBean;
        }
        return null;
    }
}
