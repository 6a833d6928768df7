/*
 * Maps the reply to generating a share invitation: the inherited header plus one content block
 * with the device and owner ids, the invitation code, the page that accepts it, and its lifetime.
 * Simple XML reads it from XML, and Gson from JSON, through the same field names. Every field is
 * an optional string, so any may be null, and content is null when the reply has none.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to generate-share-invitation: the invitation code and the page that accepts it.
 */
@Root(name = "envelope", strict = false)
public class ShareDeviceGetInvitationCodeResp extends UserAuthComResp {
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

        @SerializedName("owner-id")
        @Element(name = "owner-id", required = false)
        private String ownerId;

        @SerializedName("invite-code")
        @Element(name = "invite-code", required = false)
        private String inviteCode;

        @SerializedName("invite-page")
        @Element(name = "invite-page", required = false)
        private String invitePage;

        /**
         * This is kept as a string, not a number. A caller that does arithmetic on it must parse
         * it and handle null or non-numeric text, since Integer.parseInt throws on both.
         */
        @SerializedName("expire-minutes")
        @Element(name = "expire-minutes", required = false)
        private String expireMinutes;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getInvitePage() {
            return invitePage;
        }

        public void setInvitePage(String invitePage) {
            this.invitePage = invitePage;
        }

        public String getExpireMinutes() {
            return expireMinutes;
        }

        public void setExpireMinutes(String expireMinutes) {
            this.expireMinutes = expireMinutes;
        }
    }
}
