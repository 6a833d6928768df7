/*
 * Maps the device-bind-check reply, in XML or JSON, to a content object with the device id and a
 * numeric binding status. Every element is optional, so a reply without content leaves content
 * null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to device-bind-check: the binding status of the device.
 */
@Root(name = "envelope", strict = false)
public class DevBindingStatusQueryResp extends UserAuthComResp {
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

        /**
         * A primitive int, so a missing status reads as 0, the same as an explicit 0.
         */
        @SerializedName("status")
        @Element(name = "status", required = false)
        private int status;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
