/*
 * Maps the password-reset reply to the inherited header plus a content block with one number,
 * redirect-region-id.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to apply-password-reset. Result 100101000 names the region of the account in redirect-region-id.
 */
@Root(name = "envelope", strict = false)
public class UserPswResetResp extends UserAuthComResp {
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
        /**
         * This is a primitive int, so a missing element reads as 0. Only the header result tells
         * whether the value is meaningful, and content itself is null when the reply has none.
         */
        @SerializedName("redirect-region-id")
        @Element(name = "redirect-region-id", required = false)
        private int redirectRegionId;

        public int getRedirectRegionId() {
            return redirectRegionId;
        }

        public void setRedirectRegionId(int redirectRegionId) {
            this.redirectRegionId = redirectRegionId;
        }
    }
}
