/*
 * Names the three MQTT delivery levels, and getValue returns the protocol number 0, 1 or 2.
 */
package com.taltalia.shadow.mqtt;

/**
 * MQTT quality of service levels.
 */
public enum QOSStr {
    AT_MOST_ONCE(0),
    AT_LEAST_ONCE(1),
    EXACTLY_ONCE(2);

    private final int value;

    QOSStr(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
