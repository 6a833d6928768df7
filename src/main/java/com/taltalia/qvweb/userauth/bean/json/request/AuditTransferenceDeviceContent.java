/*
 * Gson body with hyphenated keys. No constructor is declared, so it is filled only through the
 * setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Accepts or refuses a device transfer.
 */
public class AuditTransferenceDeviceContent {
    @SerializedName("audit")
    private String audit;

    @SerializedName("transference-code")
    private String transferenceCode;

    /**
     * Primitive int, so it is sent as 0 when never set, whereas the two strings are dropped from
     * the JSON while null.
     */
    @SerializedName("from-uuid")
    private int fromUuid;

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getTransferenceCode() {
        return transferenceCode;
    }

    public void setTransferenceCode(String transferenceCode) {
        this.transferenceCode = transferenceCode;
    }

    public int getFromUuid() {
        return fromUuid;
    }

    public void setFromUuid(int fromUuid) {
        this.fromUuid = fromUuid;
    }
}
