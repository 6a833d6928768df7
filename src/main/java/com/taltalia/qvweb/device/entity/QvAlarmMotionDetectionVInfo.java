package com.taltalia.qvweb.device.entity;

import com.taltalia.qvweb.device.bean.json.respond.Channel;
import com.taltalia.qvweb.device.bean.requset.SetAlarmMotionDetectionVContent;

import java.util.List;

public class QvAlarmMotionDetectionVInfo {

    private Integer bycyenable;

    private int channelNo;

    private int colNum;

    private boolean enabled;

    private int id;

    private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax objmax;

    private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin objmin;

    private Integer objsens;

    private SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid objvalid;

    private Integer pedsEnable;

    private Integer redblueschedule;

    private int regionColNum;

    private List<String> regionDataList;

    private List<String> regionList;

    private int regionRowNum;

    private int rowNum;

    private int sensitivity;

    private Integer supportppexpand;

    private Integer vehcenable;

    private Integer whistleschedule;

    public QvAlarmMotionDetectionVInfo(int id, boolean enabled, int sensitivity, int pedsEnable, int rowNum, int colNum, List<String> regionList) {
        this.id = id;
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.pedsEnable = pedsEnable;
        this.rowNum = rowNum;
        this.colNum = colNum;
        this.regionList = regionList;
    }

    public Integer getBycyenable() {
        return bycyenable;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmax getObjmax() {
        return objmax;
    }

    public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objmin getObjmin() {
        return objmin;
    }

    public Integer getObjsens() {
        return objsens;
    }

    public SetAlarmMotionDetectionVContent.Channel.Motiondetection.Objvalid getObjvalid() {
        return objvalid;
    }

    public Integer getPedsEnable() {
        return pedsEnable;
    }

    public Integer getRedblueschedule() {
        return redblueschedule;
    }

    public int getRegionColNum() {
        return regionColNum;
    }

    public List<String> getRegionDataList() {
        return regionDataList;
    }

    public int getRegionRowNum() {
        return regionRowNum;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public Integer getSupportppexpand() {
        return supportppexpand;
    }

    public Integer getVehcenable() {
        return vehcenable;
    }

    public Integer getWhistleschedule() {
        return whistleschedule;
    }
}
