package com.taltalia.qvweb.device.entity;

public class CellularNetworkInfo {

    public String Signal;

    public String version;
}
