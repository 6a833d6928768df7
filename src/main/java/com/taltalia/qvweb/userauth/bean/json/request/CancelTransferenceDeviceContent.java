/*
 * Gson body with hyphenated keys, filled through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Withdraws a device transfer.
 */
public class CancelTransferenceDeviceContent {
    /**
     * Primitive int, so an unset target is sent as 0 rather than omitted.
     */
    @SerializedName("target-uuid")
    private int targetUuid;

    @SerializedName("transference-code")
    private String transferenceCode;

    public int getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(int targetUuid) {
        this.targetUuid = targetUuid;
    }

    public String getTransferenceCode() {
        return transferenceCode;
    }

    public void setTransferenceCode(String transferenceCode) {
        this.transferenceCode = transferenceCode;
    }
}
