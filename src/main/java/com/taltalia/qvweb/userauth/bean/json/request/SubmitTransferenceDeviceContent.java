/*
 * Gson body naming the target both by an int uuid and by an account string, plus the list of
 * device ids under duids, all set through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Transfers devices to another account.
 */
public class SubmitTransferenceDeviceContent {
    /**
     * A primitive, so it goes out as 0 when not set, whereas a null target-account is omitted.
     */
    @SerializedName("target-uuid")
    private int targetUuid;

    @SerializedName("target-account")
    private String targetAccount;

    @SerializedName("duids")
    private List<String> duids;

    public int getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(int targetUuid) {
        this.targetUuid = targetUuid;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
    }

    public List<String> getDuids() {
        return duids;
    }

    public void setDuids(List<String> duids) {
        this.duids = duids;
    }
}
