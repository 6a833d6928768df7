/*
 * Gson body with hyphenated JSON keys. The four-argument constructor fills every field, while the
 * no-arg one leaves them to the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Accepts an invitation to sub-devices shared by another account.
 */
public class AcceptSubDevsShareInviteReqContent {
    @SerializedName("uuid")
    private String uuid;

    /**
     * An int, so it is written as a JSON number and defaults to 0, unlike the string uuid.
     */
    @SerializedName("friend-uuid")
    private int friendUuid;

    @SerializedName("device-name")
    private String deviceName;

    @SerializedName("invite-code")
    private String inviteCode;

    /**
     * Builds an empty instance; String fields left unset stay null, and Gson leaves null fields
     * out of the JSON by default.
     */
    public AcceptSubDevsShareInviteReqContent() {
    }

    public AcceptSubDevsShareInviteReqContent(String uuid, int friendUuid, String deviceName, String inviteCode) {
        this.uuid = uuid;
        this.friendUuid = friendUuid;
        this.deviceName = deviceName;
        this.inviteCode = inviteCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getFriendUuid() {
        return friendUuid;
    }

    public void setFriendUuid(int friendUuid) {
        this.friendUuid = friendUuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
