/*
 * Maps a response envelope whose optional content block describes a device being added by cloud
 * ID, with model strings, type, channel count, a share-access value and a nested dynamic-password
 * object. The envelope is read leniently, and the shared response fields come from
 * UserAuthComResp. The Content fields carry Gson names that match hyphenated keys, and each
 * toString embeds its children's toString output.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class ShareAccessCloudIdAddDeviceContent extends UserAuthComResp{

    /**
     * Optional, so an envelope without a content element leaves this null, and toString then
     * prints content=null.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ShareAccessCloudIdAddDeviceContent{" +
                "content=" + content +
                '}';
    }

    @Root(name = "content", strict = false)
    public static class Content{
        /**
         * Gson maps the hyphenated key onto this underscored field; the fields below map their
         * keys onto camelCase names the same way.
         */
        @SerializedName("transparent-basedata")
        public String transparent_basedata;

        @SerializedName("model")
        public String model;

        @SerializedName("original-model")
        public String originalModel;

        @SerializedName("type")
        public String type;

        @SerializedName("channel-num")
        public String channelNum;

        @SerializedName("share-access")
        public String shareAccess;

        /**
         * A nested object rather than a string; its own toString output is placed inside
         * Content's.
         */
        @SerializedName("dynamic-password")
        public DynamicPassword dynamicPassword;

        @Override
        public String toString() {
            return "Content{" +
                    "transparent_basedata='" + transparent_basedata + '\'' +
                    ", model='" + model + '\'' +
                    ", originalModel='" + originalModel + '\'' +
                    ", type='" + type + '\'' +
                    ", channelNum='" + channelNum + '\'' +
                    ", shareAccess='" + shareAccess + '\'' +
                    ", dynamicPassword=" + dynamicPassword +
                    '}';
        }

        @Root(name = "dynamic-password", strict = false)
        public static class DynamicPassword {
            @Override
            public String toString() {
                return "DynamicPassword{" +
                        "user='" + user + '\'' +
                        ", pwd='" + pwd + '\'' +
                        ", shareAccess=" + shareAccess +
                        '}';
            }
            public String user;

            public String pwd;

            /**
             * Gson reads this from the share-access key of the dynamic-password object.
             */
            @SerializedName("share-access")
            public ShareAccess shareAccess;
        }

        @Root(name = "share-access", strict = false)
        public static class ShareAccess {
            /**
             * Primitive ints, so an absent enable or switch element leaves the value at 0.
             */
            @Element(name = "enable",required = false)
            public int enable;

            /**
             * The Java field is _switch because switch is a reserved word and cannot be a field
             * name; the element name is still switch.
             */
            @Element(name = "switch",required = false)
            public int _switch;

            @Override
            public String toString() {
                return "ShareAccess{" +
                        "enable=" + enable +
                        ", _switch=" + _switch +
                        '}';
            }
        }
    }
}
