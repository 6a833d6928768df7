package com.taltalia.qvfun.publico.entity.eventBus;

/**
 * Event naming a device whose stored battery reading changed.
 */
public class MessageDeviceBatterChange {
    private final String uid;

    public MessageDeviceBatterChange(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
