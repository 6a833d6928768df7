/*
 * Request body for sharing a device with per-area settings. The outer object carries the device's
 * duid, a memo and an int uuid, plus a list of Area entries, each holding an id, name, powers,
 * weekdays and periods as plain strings. Both classes are Serializable and expose only plain
 * getters and setters, so no field is checked or defaulted here.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.io.Serializable;
import java.util.List;

public class ShareAreaDevicesReqContent implements Serializable {
    private String duid;
    private String memo;
    private int uuid;
    private List<Area> area;

    public List<Area> getArea() {
        return area;
    }

    public String getDuid() {
        return duid;
    }

    public String getMemo() {
        return memo;
    }

    public int getUuid() {
        return uuid;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public static class Area implements Serializable {

        private String id;
        private String name;
        private String periods;
        private String powers;
        private String weekdays;

        /**
         * The parameters run id, name, powers, weekdays, periods, which is not the field order,
         * where periods comes before powers. All of them are Strings, so swapping two arguments
         * still compiles and stores the wrong value without any error.
         */
        public Area(String id, String name, String powers, String weekdays, String periods) {
            this.id = id;
            this.name = name;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }

}
