/*
 * Adds no state of its own: both constructors pass their input straight to SubDevice, and the only
 * override reports TYPE_ELEVATOR as this sub-device's kind.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

//电梯
public class SubElevator extends SubDevice {

    public SubElevator(SubDeviceBean bean) {
        super(bean);
    }

    public SubElevator(String id, int source, QvDeviceAttachmentInfo.Elevator elevator) {
        super(id, source, elevator);
    }

    @Override
    protected int getDeviceType() {
        return SubDevice.TYPE_ELEVATOR;
    }
}
