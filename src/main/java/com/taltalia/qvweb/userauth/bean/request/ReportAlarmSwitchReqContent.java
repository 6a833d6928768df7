package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Turns the alarm report of a share-access device on (1) or off (0).
 */
public class ReportAlarmSwitchReqContent {
    @SerializedName("duid")
    public String duid;

    @SerializedName("state")
    public int state;
}
