/*
 * Holds the alarm-message list filter: a device id, event and date, plus house and entrance ids
 * that are set together with the device choice. The setters turn their "select all" sentinel
 * values into empty strings, and clear resets the three main fields to empty and the other two to
 * null.
 */
package com.taltalia.qvfun.alarm.bean;

import com.taltalia.publico.common.SDKUtil;

public class MsgFilter {
    private String devId;
    private String event;
    private String date;

    private String userHouseId;
    private String entranceId;

    public MsgFilter() {

    }

    public MsgFilter(String devId, String event, String date) {
        this.devId = devId;
        this.event = event;
        this.date = date;
    }

    public void clear(){
        devId = "";
        event = "";
        date = "";

        userHouseId = null;
        entranceId = null;
    }

    public String getEntranceId() {
        return entranceId;
    }

    /**
     * Returns devId as stored, unlike getFilteredDevId, which passes it through
     * SDKUtil.checkUidNeedSplit.
     */
    public String getFilterDeviceCid() {
        return devId;
    }

    public String getFilteredDate() {
        return date;
    }

    public String getFilteredDevId(){
        return SDKUtil.checkUidNeedSplit(devId);
    }

    public String getFilteredEvent() {
        return event;
    }

    public String getFilteredUserHouseId() {
        return userHouseId;
    }

    public void setFilteredDate(String date) {
        // For example, setFilteredDate("DEFAULT_ALL_DATE") stores "", the same value that clear
        // leaves in date.
        this.date = "DEFAULT_ALL_DATE".equals(date) ? "" : date;
    }

    public void setFilteredDevId(String devId, String userHouseId, String entranceId) {
        this.devId = "DEFAULT_DEVICE_ID".equals(devId) ? "" : devId;
        this.userHouseId = userHouseId;
        this.entranceId = entranceId;
    }

    public void setFilteredEvent(String event) {
        this.event = "-1".equals(event) ? "" : event;
    }
}
