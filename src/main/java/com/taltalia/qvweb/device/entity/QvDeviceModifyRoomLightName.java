/*
 * Carries a rename request for one light in one room: the light number, the room number and the
 * new name, all strings with getters only.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceModifyRoomLightName {

    private String lightNum;

    private String newName;

    private String roomNum;

    public String getLightNum() {
        return lightNum;
    }

    public String getNewName() {
        return newName;
    }

    public String getRoomNum() {
        return roomNum;
    }
}
