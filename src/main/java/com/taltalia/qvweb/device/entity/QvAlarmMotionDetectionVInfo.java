/*
 * Per-channel motion-detection settings. Channel, switch, sensitivity, pedestrian flag, region row
 * and column counts and region data are fixed by the constructor. The remaining options are
 * nullable and set one by one afterwards, so null means the option was never given.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvweb.device.bean.requset.SetAlarmMotionDetectionVContent;

import java.util.List;

public class QvAlarmMotionDetectionVInfo {

    private int channelNo;

    private boolean enabled;

    private int sensitivity;

    /**
     * Integer, yet the constructor takes an int, so after construction it is never null, unlike
     * the other Integer options.
     */
    private Integer pedsEnable;

    private int regionRowNum;

    private int regionColNum;

    /**
     * Stored as given; nothing here checks that its size agrees with regionRowNum or regionColNum.
     */
    private List<String> regionDataList;

    /**
     * This and the Integer options below stay null until their setter is called, which lets a
     * caller tell not set from 0.
     */
    private Integer bycyenable;

    private Integer supportppexpand;

    private Integer vehcenable;

    private Integer redblueschedule;

    private Integer whistleschedule;

    private Integer objsens;

    /**
     * Typed as the nested classes of SetAlarmMotionDetectionVContent, so these values are the
     * request bean's own objects.
     */
    private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid objvalid;

    private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin objmin;

    private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax objmax;

    /**
     * Sets only the core fields; every optional field stays null, and the list is kept by
     * reference, not copied.
     */
    public QvAlarmMotionDetectionVInfo(int channelNo, boolean enabled, int sensitivity, int pedsEnable, int regionRowNum, int regionColNum, List<String> regionDataList) {
        this.channelNo = channelNo;
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.pedsEnable = pedsEnable;
        this.regionRowNum = regionRowNum;
        this.regionColNum = regionColNum;
        this.regionDataList = regionDataList;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public Integer getPedsEnable() {
        return pedsEnable;
    }

    public int getRegionRowNum() {
        return regionRowNum;
    }

    public int getRegionColNum() {
        return regionColNum;
    }

    public List<String> getRegionDataList() {
        return regionDataList;
    }

    public Integer getBycyenable() {
        return bycyenable;
    }

    public void setBycyenable(Integer bycyenable) {
        this.bycyenable = bycyenable;
    }

    public Integer getSupportppexpand() {
        return supportppexpand;
    }

    public void setSupportppexpand(Integer supportppexpand) {
        this.supportppexpand = supportppexpand;
    }

    public Integer getVehcenable() {
        return vehcenable;
    }

    public void setVehcenable(Integer vehcenable) {
        this.vehcenable = vehcenable;
    }

    public Integer getRedblueschedule() {
        return redblueschedule;
    }

    public void setRedblueschedule(Integer redblueschedule) {
        this.redblueschedule = redblueschedule;
    }

    public Integer getWhistleschedule() {
        return whistleschedule;
    }

    public void setWhistleschedule(Integer whistleschedule) {
        this.whistleschedule = whistleschedule;
    }

    public Integer getObjsens() {
        return objsens;
    }

    public void setObjsens(Integer objsens) {
        this.objsens = objsens;
    }

    public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid getObjvalid() {
        return objvalid;
    }

    /**
     * Stores the given object itself; a later change to it changes this setting too.
     */
    public void setObjvalid(SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid objvalid) {
        this.objvalid = objvalid;
    }

    public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin getObjmin() {
        return objmin;
    }

    public void setObjmin(SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin objmin) {
        this.objmin = objmin;
    }

    public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax getObjmax() {
        return objmax;
    }

    public void setObjmax(SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax objmax) {
        this.objmax = objmax;
    }
}
