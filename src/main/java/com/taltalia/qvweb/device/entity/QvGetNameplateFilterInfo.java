package com.taltalia.qvweb.device.entity;

public class QvGetNameplateFilterInfo {

    private String arg2;

    private String empty;

    private String normal;

    public QvGetNameplateFilterInfo(String normal, String empty, String arg2) {
        this.normal = normal;
        this.empty = empty;
        this.arg2 = arg2;
    }
}
