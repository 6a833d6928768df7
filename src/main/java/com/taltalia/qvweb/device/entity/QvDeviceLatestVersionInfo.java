/*
 * Pairs a version string with a time string, both fixed by the constructor, which takes the
 * version before the time.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceLatestVersionInfo {

    private String time;

    private String version;

    public QvDeviceLatestVersionInfo(String version, String time) {
        this.version = version;
        this.time = time;
    }
}
