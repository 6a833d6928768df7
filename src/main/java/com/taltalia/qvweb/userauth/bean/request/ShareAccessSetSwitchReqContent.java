package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Turns the share-access switch of a device on (1) or off (0).
 */
public class ShareAccessSetSwitchReqContent {
    @SerializedName("duid")
    public String duid;

    @SerializedName("state")
    public int state;
}
