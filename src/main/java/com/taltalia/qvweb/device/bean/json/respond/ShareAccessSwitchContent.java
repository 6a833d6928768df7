/*
 * Reads the switch reply from JSON or XML through matching Gson and simple-xml names under an
 * envelope root. Elements this class does not declare are skipped.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to "share-access-switch-get": the share-access switch of a device, 1 on and 0 off, the same
 * fields "share-access-switch-set" sends.
 */
@Root(name = "envelope", strict = false)
public class ShareAccessSwitchContent extends UserAuthComResp {

    /**
     * Null when no content element came back.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {

        @SerializedName("duid")
        @Element(name = "duid", required = false)
        public String duid;

        /**
         * An int, so a reply without state leaves 0, which reads as off.
         */
        @SerializedName("state")
        @Element(name = "state", required = false)
        public int state;
    }
}
