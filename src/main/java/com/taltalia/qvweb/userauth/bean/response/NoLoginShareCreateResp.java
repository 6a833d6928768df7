/*
 * Maps the reply to generating a no-login share invitation into the inherited header plus a
 * content block holding a confirm token, a link and an expiry. Simple XML and Gson fill the same
 * fields, and each one is optional, so any may be null, and content is null when absent.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to generate-nologin-share-invitation: the invitation made.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareCreateResp extends UserAuthComResp {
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
        @SerializedName("confirm-token")
        @Element(name = "confirm-token", required = false)
        private String confirmToken;

        @SerializedName("link")
        @Element(name = "link", required = false)
        private String link;

        /**
         * expire stays a raw string and nothing here parses it into a time, so its unit and format
         * are left to the caller.
         */
        @SerializedName("expire")
        @Element(name = "expire", required = false)
        private String expire;

        public String getConfirmToken() {
            return confirmToken;
        }

        public void setConfirmToken(String confirmToken) {
            this.confirmToken = confirmToken;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }
    }
}
