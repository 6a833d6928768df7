package com.taltalia.qvfun.publico.entity.eventBus;

/**
 * Event telling whether the network is usable again (true) or lost (false).
 */
public class MessageNetworkChange {
    private final boolean enable;

    public MessageNetworkChange(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
