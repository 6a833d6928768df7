/*
 * Gson-mapped reply with the same secret and qrcode pair as the two-factor code reply but without
 * an expire value; it adds only the content block to UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

/**
 * Reply to reset-mfa and update-two-factor-authentication: the new MFA secret.
 */
public class GoogleMfaCodeResp extends UserAuthComResp {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Both fields are strings taken as sent and stay null if the content block omits them; content
     * itself is null when the reply has no content key.
     */
    public static class Content {
        @SerializedName("secret")
        private String secret;

        @SerializedName("qrcode")
        private String qrcode;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }
}
