/*
 * Request body naming an alarm type and a channel count; Gson writes the two fields under the keys
 * alarmtype and channelnum.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class GetIAlarmConfigReqContent {
    @SerializedName(value = "alarmtype")
    private int alarmType;

    /**
     * The no-argument constructor leaves both values at 0, and the int constructor sets only the
     * alarm type.
     */
    public GetIAlarmConfigReqContent(){
    }

    public GetIAlarmConfigReqContent(int type){
        alarmType = type;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    @SerializedName(value = "channelnum")
    private int channelNum;

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
}
