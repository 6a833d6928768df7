/*
 * Holds one account string written under the key account; with the empty constructor it stays
 * null, and Gson by default then leaves the key out and sends an empty object.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the code that confirms deleting the account.
 */
public class SendUnregisterAccountCodeReqContent {
    @SerializedName("account")
    private String account;

    public SendUnregisterAccountCodeReqContent() {
    }

    public SendUnregisterAccountCodeReqContent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
