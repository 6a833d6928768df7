/*
 * Keeps a device's coordinate and sun times as plain values with getters and setters, apart from
 * the request types.
 */
package com.taltalia.qvfun.sdk.entity;

/**
 * App-side coordinate of a device, with the sunrise and sunset strings the device computed for it.
 */
public class CoordinateInfo {

    /**
     * Doubles default to 0 until set.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as the text the device sent, without parsing.
     */
    private String sunRise;
    private String sunSet;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSunRise() {
        return sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }
}
