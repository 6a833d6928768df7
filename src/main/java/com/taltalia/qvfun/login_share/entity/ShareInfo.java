package com.taltalia.qvfun.login_share.entity;

import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;

/**
 * One share: the device and the other account (who it is shared with, or who shared it).
 */
public class ShareInfo {
    private final Device device;
    private final User user;

    public ShareInfo(Device device, User user) {
        this.device = device;
        this.user = user;
    }

    public Device getDevice() {
        return device;
    }

    public User getUser() {
        return user;
    }
}
