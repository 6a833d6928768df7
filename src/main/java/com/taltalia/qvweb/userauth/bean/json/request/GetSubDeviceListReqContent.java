/*
 * Gson body of three optional parts: a list of device id strings, the accept-sub-share flag and a
 * list of device type ints.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sub-devices of the given devices; acceptSubShare 1 also returns shared sub-devices of the listed types.
 */
public class GetSubDeviceListReqContent {
    /**
     * Each id becomes one string in the deviceid JSON array, in list order.
     */
    @SerializedName("deviceid")
    private List<String> deviceid;

    /**
     * A boxed Integer, so leaving it null drops the key from the JSON under Gson's default
     * settings, where a primitive would send 0.
     */
    @SerializedName("accept-sub-share")
    private Integer acceptSubShare;

    @SerializedName("device-type-list")
    private List<Integer> deviceTypeList;

    public List<String> getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(List<String> deviceid) {
        this.deviceid = deviceid;
    }

    public Integer getAcceptSubShare() {
        return acceptSubShare;
    }

    public void setAcceptSubShare(Integer acceptSubShare) {
        this.acceptSubShare = acceptSubShare;
    }

    public List<Integer> getDeviceTypeList() {
        return deviceTypeList;
    }

    public void setDeviceTypeList(List<Integer> deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }
}
