/*
 * An event announcing a change to one device, identified by uid. It carries a bind flag that
 * defaults to true and a license flag that defaults to false. The three constructors let callers
 * set only the flags they need, and setters can change them after creation.
 */
package com.taltalia.qvfun.publico.entity.eventBus;

public class MessageDeviceChangeEvent {
    private String uid;
    /**
     * Stays true when the one-argument constructor is used, so that form always reports a bind.
     */
    private boolean bind = true;
    private boolean isLicenseDevice = false;

    public MessageDeviceChangeEvent(String uid) {
        this.uid = uid;
    }

    public MessageDeviceChangeEvent(String uid, boolean bind) {
        this.uid = uid;
        this.bind = bind;
    }

    public MessageDeviceChangeEvent(String uid, boolean bind, boolean isLicenseDevice) {
        this.uid = uid;
        this.bind = bind;
        this.isLicenseDevice = isLicenseDevice;
    }

    public String getUid() {
        return uid;
    }

    public boolean isBind() {
        return bind;
    }

    public boolean isLicenseDevice() {
        return isLicenseDevice;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setLicenseDevice(boolean licenseDevice) {
        isLicenseDevice = licenseDevice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "MessageDeviceChangeEvent{"
                + "uid='"
                + uid
                + '\''
                + ", bind="
                + bind
                + ", isLicenseDevice="
                + isLicenseDevice
                + '}';
    }
}
