/*
 * Gson-mapped reply whose content block carries two integers, mfa-status and mfa-ttl, on top of
 * the common UserAuthComResp fields.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

/**
 * Reply to update-mfa: the MFA state now in force.
 */
public class GoogleMfaChangeStateResp extends UserAuthComResp {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Both ints default to 0 when their key is missing, so a 0 here can also mean the field
         * was not sent.
         */
        @SerializedName("mfa-status")
        private int mfaStatus;

        @SerializedName("mfa-ttl")
        private int mfaTtl;

        public int getMfaStatus() {
            return mfaStatus;
        }

        public void setMfaStatus(int mfaStatus) {
            this.mfaStatus = mfaStatus;
        }

        public int getMfaTtl() {
            return mfaTtl;
        }

        public void setMfaTtl(int mfaTtl) {
            this.mfaTtl = mfaTtl;
        }
    }
}
