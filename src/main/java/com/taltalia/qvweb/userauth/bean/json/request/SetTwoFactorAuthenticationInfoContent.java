/*
 * Gson body of account, code and way strings. The constructor takes them in that order, which
 * differs from the account, way, password order of GetTwoFactorAuthenticationCodeContent.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Answers a two-factor challenge.
 */
public class SetTwoFactorAuthenticationInfoContent {
    @SerializedName("account")
    private String account;

    @SerializedName("code")
    private String code;

    /**
     * Kept as free text with no check on its value; a null one is omitted from the JSON.
     */
    @SerializedName("way")
    private String way;

    public SetTwoFactorAuthenticationInfoContent() {
    }

    public SetTwoFactorAuthenticationInfoContent(String account, String code, String way) {
        this.account = account;
        this.code = code;
        this.way = way;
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

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }
}
