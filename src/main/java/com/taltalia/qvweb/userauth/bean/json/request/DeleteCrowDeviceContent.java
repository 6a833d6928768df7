/*
 * Holds a single uid that Gson writes as the uid key; the empty constructor leaves it null, and
 * Gson by default then omits the key.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Removes a panel from the account.
 */
public class DeleteCrowDeviceContent {
    @SerializedName("uid")
    private String uid;

    public DeleteCrowDeviceContent() {
    }

    public DeleteCrowDeviceContent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
