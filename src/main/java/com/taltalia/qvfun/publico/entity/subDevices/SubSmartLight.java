/*
 * A smart-light sub-device that reports TYPE_SMART_LIGHT and keeps its live state as a
 * QvSmartLightInfo in the base status field, which is never stored in the bean.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

public class SubSmartLight extends SubDevice {

    public static final int SUB_TYPE_TOP_LIGHT = 0;
    public static final int SUB_TYPE_BACK_LIGHT = 1;
    public static final int SUB_TYPE_CHANNEL_LIGHT = 2;
    public static final int SUB_TYPE_PUBLIC_LIGHT = 3;

    public SubSmartLight(SubDeviceBean bean) {
        super(bean);
    }

    public SubSmartLight(String id, int source, QvDeviceAttachmentInfo.SmartLight light) {
        super(id, source, light);
    }

    /**
     * The stored status must be null or a QvSmartLightInfo; anything else placed there through the
     * base setStatus(Object) makes the cast throw ClassCastException.
     */
    @Override
    public QvSmartLightInfo getStatus() {
        //这个 status 是一个临时值，直接返回临时值就可以了
        if (this.status==null) return null;
        else return (QvSmartLightInfo) this.status;
    }

    @Override
    protected int getDeviceType() {
        return SubDevice.TYPE_SMART_LIGHT;
    }

    /**
     * Overloads rather than overrides the base setter, so it is chosen only when the argument's
     * static type is QvSmartLightInfo.
     */
    public void setStatus(QvSmartLightInfo status) {
        //这个 status 是一个临时值
        this.status = status;
    }
}
