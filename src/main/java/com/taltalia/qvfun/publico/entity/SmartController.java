package com.taltalia.qvfun.publico.entity;

/**
 * A smart light of a device: its room, its number in the room, its name and whether it is on and
 * online. type marks the rooms of the room list (10 living room, 11 bedroom).
 */
public class SmartController {
    private String name;
    private int type;
    private int roomNo;
    private int no;
    private boolean enable;
    private boolean online;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
