/*
 * Carries a rename request for a room, holding its number and new name as strings with getters
 * only.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceModifyRoomName {

    private String newName;

    private String roomNum;

    public String getNewName() {
        return newName;
    }

    public String getRoomNum() {
        return roomNum;
    }
}
