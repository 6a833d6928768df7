/*
 * Alarm sub-device built from the report's alarm entry. It stores mode, numbers and arming type in
 * SubDevice's generic integer slots 1, 2 and 3 and reports device type 3.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

public class SubAlarm extends SubDevice {

    public SubAlarm(SubDeviceBean bean) {
        super(bean);
    }

    public SubAlarm(String uid, int isCloud, QvDeviceAttachmentInfo.AlarmInfo exAlarm) {
        super(uid, isCloud, exAlarm);
        setMode(exAlarm.getMode());
        setNumbers(exAlarm.getNumbers());
        setArmingType(exAlarm.getArmingType());
    }

    public int getArmingType() {
        return getIntArg3();
    }

    /**
     * Same value as the alarm case in DeviceAttachmentInfo.GetTypeIcon.
     */
    @Override
    protected int getDeviceType() {
        return 3;
    }

    public int getMode() {
        return getIntArg1();
    }

    public int getNumbers() {
        return getIntArg2();
    }

    public void setArmingType(int armingType) {
        setIntArg3(armingType);
    }

    public void setMode(int mode) {
        setIntArg1(mode);
    }

    public void setNumbers(int numbers) {
        setIntArg2(numbers);
    }
}
