/*
 * Gson body pairing an account string with a code string, written under the keys account and code;
 * either one is left out of the JSON while it is null.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a code to reset the MFA of an account.
 */
public class GetResetGoogleMfaCodeContent {
    @SerializedName("account")
    private String account;

    /**
     * Passed through unchanged; this class does no trimming or length check.
     */
    @SerializedName("code")
    private String code;

    public GetResetGoogleMfaCodeContent() {
    }

    public GetResetGoogleMfaCodeContent(String account, String code) {
        this.account = account;
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
