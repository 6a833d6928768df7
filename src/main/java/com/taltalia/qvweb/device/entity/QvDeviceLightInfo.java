/*
 * Models rooms that each hold a list of lights, with every room and light value kept as a string.
 * The outer object exposes only its room list, each room exposes its light list, and lights take
 * values through setters alone. Neither list is created or settable through these methods, so
 * getRoomList and getLightList return null unless the fields were filled some other way.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceLightInfo {

    private List<Room> roomList;

    public List<Room> getRoomList() {
        return roomList;
    }

    public static class Light {

        private String brightness;

        private String name;

        private String number;

        private String status;

        public void setBrightness(String brightness) {
            this.brightness = brightness;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class Room {

        /**
         * getLightList returns the stored list itself, so adding to or editing it changes this
         * room.
         */
        private List<QvDeviceLightInfo.Light> lightList;

        private String name;

        private String number;

        public List<QvDeviceLightInfo.Light> getLightList() {
            return lightList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
