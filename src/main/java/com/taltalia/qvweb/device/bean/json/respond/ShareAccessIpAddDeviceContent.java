/*
 * Maps one reply onto a content object for both JSON and XML: each field carries a Gson
 * @SerializedName and a simple-xml @Element with the same hyphenated name. strict = false on both
 * roots lets simple-xml skip elements this class does not declare. required = false leaves any
 * missing element null.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to adding a share-access device by IP address: the id that modify and delete take, and the
 * same device details as {@link ShareAccessCloudIdAddDeviceContent}.
 */
@Root(name = "envelope", strict = false)
public class ShareAccessIpAddDeviceContent extends UserAuthComResp {

    /**
     * Null when the reply has no content element, so callers check it before reading id.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {

        @SerializedName("id")
        @Element(name = "id", required = false)
        public String id;

        @SerializedName("transparent-basedata")
        @Element(name = "transparent-basedata", required = false)
        public String transparent_basedata;

        @SerializedName("model")
        @Element(name = "model", required = false)
        public String model;

        @SerializedName("type")
        @Element(name = "type", required = false)
        public String type;

        /**
         * Kept as a String, so a caller parses it before any arithmetic.
         */
        @SerializedName("channel-num")
        @Element(name = "channel-num", required = false)
        public String channelNum;
    }
}
