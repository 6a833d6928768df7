/*
 * Holds one string written under the hyphenated key verification-code, set by the constructor or
 * the setter; while it is null, Gson by default omits it and sends an empty object.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes the account, confirmed with the code sent to it.
 */
public class UnregisterAccountReqContent {
    @SerializedName("verification-code")
    private String verificationCode;

    public UnregisterAccountReqContent() {
    }

    public UnregisterAccountReqContent(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
