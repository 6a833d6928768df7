/*
 * Gson body of three strings, account, password and code, set together by the constructor in that
 * order or one by one through the setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Turns a guest account into a full account.
 */
public class UpgradeGuestAccountContent {
    @SerializedName("account")
    private String account;

    @SerializedName("password")
    private String password;

    /**
     * Each string is sent unchanged; a null one is left out of the JSON under Gson's default
     * settings rather than written as null.
     */
    @SerializedName("code")
    private String code;

    public UpgradeGuestAccountContent() {
    }

    public UpgradeGuestAccountContent(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
