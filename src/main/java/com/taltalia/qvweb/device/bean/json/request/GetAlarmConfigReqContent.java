/*
 * Carries an alarm type and a channel id as two int fields, both 0 until their setters are called.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetAlarmConfigReqContent {

    private int alarmType;

    private int channelid;

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }
}
