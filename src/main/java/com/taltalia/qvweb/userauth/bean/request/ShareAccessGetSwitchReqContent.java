package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the share-access switch of a device.
 */
public class ShareAccessGetSwitchReqContent {
    @SerializedName("duid")
    public String duid;
}
