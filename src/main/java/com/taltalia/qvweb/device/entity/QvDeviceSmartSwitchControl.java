/*
 * Holds one smart-switch command as four plain fields: the room, switch and channel numbers that
 * address the target, and the open flag. The accessors only store and return values and make no
 * range or existence check, so every int stays 0 until it is set.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceSmartSwitchControl {

    private boolean open;

    private int roomNumber;

    private int switchChannelNumber;

    private int switchNumber;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public int getSwitchChannelNumber() {
        return switchChannelNumber;
    }

    public void setSwitchChannelNumber(int switchChannelNumber) {
        this.switchChannelNumber = switchChannelNumber;
    }

    public void setSwitchNumber(int switchNumber) {
        this.switchNumber = switchNumber;
    }

    public int getSwitchNumber() {
        return switchNumber;
    }
}
