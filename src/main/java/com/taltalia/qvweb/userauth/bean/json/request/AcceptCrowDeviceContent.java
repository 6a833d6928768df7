/*
 * Request body that Gson serializes for UserJsonApi.acceptCrowDevice.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Accepts or refuses a panel assigned to the account.
 */
public class AcceptCrowDeviceContent {
    @SerializedName("uid")
    private String uid;

    /**
     * Primitive, so it defaults to false and is always written; an instance built with the no-arg
     * constructor refuses unless setAccept(true) is called.
     */
    @SerializedName("accept")
    private boolean accept;

    public AcceptCrowDeviceContent() {
    }

    public AcceptCrowDeviceContent(String uid, boolean accept) {
        this.uid = uid;
        this.accept = accept;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean getAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}
