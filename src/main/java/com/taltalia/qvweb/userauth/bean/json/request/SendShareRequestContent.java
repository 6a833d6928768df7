/*
 * Gson body of an email, a memo and a country id, written under email, memo and country-id and
 * filled by the three-argument constructor or by the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Applies to an account for a share.
 */
public class SendShareRequestContent {
    @SerializedName("email")
    private String email;

    @SerializedName("memo")
    private String memo;

    /**
     * A primitive int, so it is sent as 0 when not set; the hyphenated key needs the annotation to
     * match.
     */
    @SerializedName("country-id")
    private int countryId;

    public SendShareRequestContent() {
    }

    public SendShareRequestContent(String email, String memo, int countryId) {
        this.email = email;
        this.memo = memo;
        this.countryId = countryId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
