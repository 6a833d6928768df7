/*
 * Pairs a device uid with its linked channel names; both are set by setters, and neither has a
 * getter.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvIpsDeviceInfo {

    private List<String> linkChannels;

    private String uid;

    public void setLinkChannels(List<String> linkChannels) {
        this.linkChannels = linkChannels;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
