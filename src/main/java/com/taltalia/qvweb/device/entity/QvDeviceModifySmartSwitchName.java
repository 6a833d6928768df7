/*
 * Collects a batch of switch rename entries, each giving a room, a switch, a channel, a type and a
 * new name. The list starts empty and getRenameList hands out the stored list itself, with no
 * setter. Callers therefore add entries straight into it.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceModifySmartSwitchName {

    private List<Rename> renameList = new ArrayList<>();

    public List<Rename> getRenameList() {
        return renameList;
    }

    public static class Rename {

        private String name;

        private int roomNumber;

        private int switchChannelNumber;

        /**
         * switchNumber is a boxed Integer, so it can be null, unlike the int room, channel and
         * type fields. Those default to 0 when never set.
         */
        private Integer switchNumber;

        private int type;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setRoomNumber(int roomNumber) {
            this.roomNumber = roomNumber;
        }

        public int getRoomNumber() {
            return roomNumber;
        }

        public void setSwitchChannelNumber(int switchChannelNumber) {
            this.switchChannelNumber = switchChannelNumber;
        }

        public int getSwitchChannelNumber() {
            return switchChannelNumber;
        }

        public void setSwitchNumber(Integer switchNumber) {
            this.switchNumber = switchNumber;
        }

        public Integer getSwitchNumber() {
            return switchNumber;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
