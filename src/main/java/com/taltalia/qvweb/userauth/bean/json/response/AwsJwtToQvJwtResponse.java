/*
 * Holds the Gson-decoded reply of a token exchange: a numeric result, an error message and a
 * nested Data block with the session token, account and account id. Unlike the other replies in
 * this package it does not extend UserAuthComResp and keeps its own status fields.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the SSO token exchange: result 0 with the SDK session token in data.
 */
public class AwsJwtToQvJwtResponse {
    /**
     * Stays 0 when the key is absent, because Gson leaves unset primitives at their default, so a
     * missing result cannot be told apart from a result of 0.
     */
    @SerializedName("result")
    private int result;

    /**
     * Null when the reply carries no err-msg key.
     */
    @SerializedName("err-msg")
    private String errMsg;

    /**
     * Null when the reply has no data block, so callers must check it before reading the token.
     */
    @SerializedName("data")
    private Data data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each field stays null if its key is missing from the data block.
     */
    public static class Data {
        @SerializedName("token")
        private String token;

        @SerializedName("account")
        private String account;

        @SerializedName("account-id")
        private String accountId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}
