/*
 * Gson body naming one device id under duid and a list of device id strings under
 * link-device-list, built by the two-argument constructor or by the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Links devices to a device.
 */
public class LinkDeviceReqContent {
    @SerializedName("duid")
    private String duid;

    /**
     * The list is stored as given, not copied, so any change made to it before serialization is
     * what gets sent.
     */
    @SerializedName("link-device-list")
    private List<String> linkDeviceList;

    public LinkDeviceReqContent() {
    }

    public LinkDeviceReqContent(String duid, List<String> linkDeviceList) {
        this.duid = duid;
        this.linkDeviceList = linkDeviceList;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public List<String> getLinkDeviceList() {
        return linkDeviceList;
    }

    public void setLinkDeviceList(List<String> linkDeviceList) {
        this.linkDeviceList = linkDeviceList;
    }
}
