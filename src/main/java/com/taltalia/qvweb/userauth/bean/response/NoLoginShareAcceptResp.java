/*
 * Maps the reply to accepting a no-login share invitation: the inherited header with the result,
 * plus a content block with a device id and a token. Both fields are optional strings, so either
 * may be null even when content is present. content itself is null when the reply has none.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to accept-nologin-share-invitation.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareAcceptResp extends UserAuthComResp {
    @SerializedName("content")
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @SerializedName("device-id")
        @Element(name = "device-id", required = false)
        private String deviceId;

        @SerializedName("token")
        @Element(name = "token", required = false)
        private String token;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
