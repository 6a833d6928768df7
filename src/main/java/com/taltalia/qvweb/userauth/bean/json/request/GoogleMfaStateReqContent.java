/*
 * Wraps one int written under the key flag; as a primitive it goes out as 0 when the empty
 * constructor is used and nothing is set.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Turns the MFA of the account on (1) or off (0).
 */
public class GoogleMfaStateReqContent {
    @SerializedName("flag")
    private int flag;

    public GoogleMfaStateReqContent() {
    }

    public GoogleMfaStateReqContent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
