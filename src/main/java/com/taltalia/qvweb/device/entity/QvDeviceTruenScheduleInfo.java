/*
 * Serializable holder pairing a channels string with a schedule and alarm entries; Java
 * serialization also requires each referenced object to be serializable.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;

import java.io.Serializable;
import java.util.List;

public class QvDeviceTruenScheduleInfo implements Serializable {

    public String channels;
    public GetAlarmProgramResp.TruenSchedule truenSchedule;
    public List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList;

}
