/*
 * A lock sub-device that reports TYPE_LOCK and keeps its lock state in the bean's first int
 * argument slot.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

public class SubLock extends SubDevice {

    /**
     * Intended values of the lock state; setLockState stores any int without checking it.
     */
    public static final int LOCK_STATE_OFF = 0;
    public static final int LOCK_STATE_ON = 1;

    public SubLock(SubDeviceBean bean) {
        super(bean);
    }

    public SubLock(String id, int source, QvDeviceAttachmentInfo.SubDevice subDevice) {
        super(id, source, subDevice);
    }

    @Override
    protected int getDeviceType() {
        return SubDevice.TYPE_LOCK;
    }

    public int getLockState() {
        return getIntArg1();
    }

    public void setLockState(int lockState) {
        setIntArg1(lockState);
    }

}
