/*
 * Gson body of two strings, secret and code, set together by the two-argument constructor or one
 * by one through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Commits the MFA secret the app has set up.
 */
public class SetGoogleMfaInfoContent {
    /**
     * Sent exactly as stored; this class neither generates nor checks the secret, and a null one
     * is omitted.
     */
    @SerializedName("secret")
    private String secret;

    @SerializedName("code")
    private String code;

    public SetGoogleMfaInfoContent() {
    }

    public SetGoogleMfaInfoContent(String secret, String code) {
        this.secret = secret;
        this.code = code;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
