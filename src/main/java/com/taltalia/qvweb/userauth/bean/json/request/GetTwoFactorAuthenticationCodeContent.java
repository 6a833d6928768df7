/*
 * Gson body of three strings, account, way and password. They are set together by the
 * three-argument constructor or one by one through the setters, and any that stays null is not
 * written under Gson's default settings.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a two-factor code sent the given way.
 */
public class GetTwoFactorAuthenticationCodeContent {
    @SerializedName("account")
    private String account;

    /**
     * Sent as free text; this class does not check which values are accepted.
     */
    @SerializedName("way")
    private String way;

    @SerializedName("password")
    private String password;

    public GetTwoFactorAuthenticationCodeContent() {
    }

    public GetTwoFactorAuthenticationCodeContent(String account, String way, String password) {
        this.account = account;
        this.way = way;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
