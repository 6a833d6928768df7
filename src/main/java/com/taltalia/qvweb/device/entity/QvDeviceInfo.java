/*
 * Holds four strings, mac, version, releaseDate and model, set only by the constructor, whose
 * argument order differs from the field order.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceInfo {

    private String mac;

    private String model;

    private String releaseDate;

    private String version;

    public QvDeviceInfo(String mac, String version, String releaseDate, String model) {
        this.mac = mac;
        this.version = version;
        this.releaseDate = releaseDate;
        this.model = model;
    }
}
