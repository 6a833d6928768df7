/*
 * Models the smart switches of a device as a tree in which rooms hold switches and each switch
 * holds its channels with their on/off state. The three lists start empty and are returned live,
 * so callers fill them in place through getRoomList, getSwitchList and getSwitchChannelList rather
 * than through setters. getSwitch builds on getRoom: it finds the room first and then scans only
 * that room's switches, so a lookup is one linear pass over the rooms plus one over the chosen
 * room's switches.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceSmartSwitchInfo {

    private Integer addStatus;

    /**
     * Created once and never replaced, so the list that getRoomList returns is the stored one, and
     * adding to it adds rooms.
     */
    private List<QvDeviceSmartSwitchInfo.Room> roomList = new ArrayList<>();

    public Integer getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(Integer addStatus) {
        this.addStatus = addStatus;
    }

    public List<QvDeviceSmartSwitchInfo.Room> getRoomList() {
        return roomList;
    }

    /**
     * The room with the given number, or null.
     */
    public Room getRoom(int roomNumber) {
        // A linear scan that returns the first match, so when room numbers repeat, the later rooms
        // are never found.
        for (Room room : roomList) {
            if (room.getNumber() == roomNumber) {
                return room;
            }
        }
        return null;
    }

    /**
     * The switch with the given number in the given room, or null when either is missing.
     */
    public Switch getSwitch(int roomNumber, int switchNumber) {
        Room room = getRoom(roomNumber);
        if (room == null) {
            return null;
        }
        for (Switch aSwitch : room.getSwitchList()) {
            // The null check comes first because number is an Integer and unboxing a null would
            // throw, so switches without a number are skipped. Example: switch numbers [null, 3]
            // searched for 3 skip the first switch and return the second.
            if (aSwitch.getNumber() != null && aSwitch.getNumber() == switchNumber) {
                return aSwitch;
            }
        }
        return null;
    }

    public static class Room {

        private String name;

        private int number;

        private List<QvDeviceSmartSwitchInfo.Switch> switchList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<QvDeviceSmartSwitchInfo.Switch> getSwitchList() {
            return switchList;
        }
    }

    public static class Switch {

        private String name;

        private Integer number;

        private boolean online;

        private List<QvDeviceSmartSwitchInfo.SwitchChannel> switchChannelList = new ArrayList<>();

        /**
         * Kept apart from switchChannelList and never compared with its size, so the two may
         * differ.
         */
        private int switchChannelTotal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public List<QvDeviceSmartSwitchInfo.SwitchChannel> getSwitchChannelList() {
            return switchChannelList;
        }

        public int getSwitchChannelTotal() {
            return switchChannelTotal;
        }

        public void setSwitchChannelTotal(int switchChannelTotal) {
            this.switchChannelTotal = switchChannelTotal;
        }
    }

    public static class SwitchChannel {

        private String name;

        private int number;

        private boolean state;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
