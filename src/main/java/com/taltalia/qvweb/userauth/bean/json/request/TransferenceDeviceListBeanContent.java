package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * The devices of a transfer with a friend.
 */
public class TransferenceDeviceListBeanContent {
    @SerializedName("friend-uuid")
    public int friendUuid;

    @SerializedName("type")
    public int type;

    @SerializedName("code")
    public String code;
}
