/*
 * Carries one coordinate out to the device and reads back the coordinate and sun times it replies
 * with.
 */
package com.taltalia.qvfun.sdk.device.control.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * City coordinate of the device and, in replies, the sunrise and sunset times computed from it.
 */
public class DeviceCoordinateContent {

    private CoordinateBean coordinate;
    /**
     * The JSON key is "suntime"; the type is shared with the light-plan content.
     */
    @SerializedName("suntime")
    private DeviceLightPlanContent.SunTime sunTime;

    public CoordinateBean getCoordinate() {
        return coordinate;
    }

    public DeviceLightPlanContent.SunTime getSunTime() {
        return sunTime;
    }

    /**
     * sunTime has no setter, so a request sends only the coordinate.
     */
    public void setCoordinate(CoordinateBean coordinate) {
        this.coordinate = coordinate;
    }

    public static class CoordinateBean {
        private double latitude;
        private double longitude;

        /**
         * Latitude first, then longitude.
         */
        public CoordinateBean(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
