/*
 * A smart-switch sub-device that reports TYPE_SMART_SWITCH and keeps its total in the first int
 * argument slot and its room in the second.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

//智能开关
public class SubSmartSwitch extends SubDevice {

    public static final int SMART_SWITCH_SUB_TYPE_ROOM = 0;
    public static final int SMART_SWITCH_SUB_TYPE_F1 = 1;

    public SubSmartSwitch(SubDeviceBean bean) {
        super(bean);
    }

    /**
     * The base constructor fills the shared fields first; total and room are then copied from the
     * SmartSwitch into their slots.
     */
    public SubSmartSwitch(String id, int source, QvDeviceAttachmentInfo.SmartSwitch smartSwitch) {
        super(id, source, smartSwitch);
        setTotal(smartSwitch.getTotal());
        setRoom(smartSwitch.getRoom());
    }

    @Override
    protected int getDeviceType() {
        return SubDevice.TYPE_SMART_SWITCH;
    }

    public int getRoom() { return this.getIntArg2(); }

    public int getTotal() { return this.getIntArg1(); }

    public void setRoom(int room) { this.setIntArg2(room); }

    public void setTotal(int total) {
        this.setIntArg1(total);
    }

}
