/*
 * Models the reply to a device-binding request. The reply is an "envelope" whose header is the
 * field inherited from UserAuthComResp. Its optional "content" element holds the device's dynamic
 * password, encode key, out-auth codes, model, type, channel count and lock policy. A parser fills
 * the object through the no-argument constructors and the field annotations, while code that
 * builds a reply by hand can use the two-argument constructor. Both Root annotations are
 * non-strict and every content element is optional, so a reply with extra or missing elements
 * still parses.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, Simple XML skips any element under the envelope that has no mapped field
 * instead of failing the whole parse.
 */
@Root(name = "envelope", strict = false)
public class DevBindResp extends UserAuthComResp{
    /**
     * Stays null when the envelope has no content element, for example when a reply carries only a
     * header, so callers must check before reading from it.
     */
    @Element(name = "content", required = false)
    private Content content;

    /**
     * Simple XML needs this constructor to create the object before it injects the annotated
     * fields.
     */
    public DevBindResp() {
    }

    /**
     * super() runs the parent's no-argument constructor first; the header is then assigned
     * straight into the inherited field.
     */
    public DevBindResp(RespHeader header, Content content) {
        super();
        this.header = header;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Returns the inherited header field as is; setHeader below likewise only assigns it.
     */
    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    /**
     * Each field carries a Gson and a Simple XML annotation with the same hyphenated key, so one
     * class maps either a JSON object or an XML element that uses identical names.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        @SerializedName(value = "dynamic-password")
        @Element(name = "dynamic-password", required = false)
        private String dynamicPwd;

        @SerializedName(value = "password-expired")
        @Element(name = "password-expired", required = false)
        private String pwdExpired;

        @SerializedName(value = "data-encode-key")
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;

        @SerializedName(value = "transparent-basedata")
        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;

        /**
         * A primitive int, so a missing element leaves it at 0; a reply that omits the flag can't
         * be told apart from one that sends 0.
         */
        @SerializedName(value = "is-default-out-authcode")
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthCode;

        @SerializedName(value = "default-out-auth-code")
        @Element(name = "default-out-auth-code", required = false)
        private String defaultOutAuthCode;

        @SerializedName(value = "out-auth-code")
        @Element(name = "out-auth-code", required = false)
        private String authCode;

        @SerializedName(value = "model")
        @Element(name = "model", required = false)
        private String model;

        @SerializedName(value = "type")
        @Element(name = "type", required = false)
        private String type;//设备类型，IPC/VCC/NVR，

        @SerializedName(value = "channel-num")
        @Element(name = "channel-num", required = false)
        private String channelNum;//设备通道个数，

        /**
         * Integer rather than int, so an absent element reads as null; unboxing it into an int
         * without a null check throws NullPointerException.
         */
        @SerializedName(value = "lock-time")
        @Element(name = "lock-time",required = false)
        private Integer lockTime;//输入密码错误的锁定时间

        /**
         * Also an Integer, so it is null when the reply omits the element, just like lockTime.
         */
        @SerializedName(value = "lock-after-times")
        @Element(name = "lock-after-times",required = false)
        private Integer lockAfterTimes;//最大输入密码错误次数


        public Content() {
        }

        /**
         * Takes the ten values up to channelNum; lockTime and lockAfterTimes are not parameters,
         * so they stay null until their setters are called.
         */
        public Content(String dynamicPwd, String pwdExpired, String dataEncodeKey, String transparentBasedata,
                       int isDefaultOutAuthCode, String defaultOutAuthCode, String authCode, String model,
                       String type, String channelNum) {
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentBasedata = transparentBasedata;
            this.isDefaultOutAuthCode = isDefaultOutAuthCode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.authCode = authCode;
            this.model = model;
            this.type = type;
            this.channelNum = channelNum;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public String getDynamicPwd() {
            return dynamicPwd;
        }

        /**
         * Both this getter and the lower-case variant below return the same field.
         */
        public int getIsDefaultOutAuthCode() {
            return isDefaultOutAuthCode;
        }

        /**
         * 此函数与getIsDefaultOutAuthCode等同
         */
        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthCode;
        }

        public Integer getLockAfterTimes() {
            return lockAfterTimes;
        }

        public Integer getLockTime() {
            return lockTime;
        }

        public String getModel() {
            return model;
        }

        public String getPwdExpired() {
            return pwdExpired;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public String getType() {
            return type;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public void setDynamicPwd(String dynamicPwd) {
            this.dynamicPwd = dynamicPwd;
        }

        /**
         * Both this setter and the lower-case variant below write the same field, so the last call
         * wins.
         */
        public void setIsDefaultOutAuthCode(int isDefaultOutAuthCode) {
            this.isDefaultOutAuthCode = isDefaultOutAuthCode;
        }

        /**
         * 此函数与setIsDefaultOutAuthCode等同
         */
        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            isDefaultOutAuthCode = isDefaultOutAuthcode;
        }

        public void setLockAfterTimes(Integer lockAfterTimes) {
            this.lockAfterTimes = lockAfterTimes;
        }

        public void setLockTime(Integer lockTime) {
            this.lockTime = lockTime;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPwdExpired(String pwdExpired) {
            this.pwdExpired = pwdExpired;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Lists all twelve content fields in declaration order; string values are wrapped in
         * single quotes, the int and Integer values are not, and a null prints as the text null.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "dynamicPwd='" + dynamicPwd + '\'' +
                    ", pwdExpired='" + pwdExpired + '\'' +
                    ", dataEncodeKey='" + dataEncodeKey + '\'' +
                    ", transparentBasedata='" + transparentBasedata + '\'' +
                    ", isDefaultOutAuthCode=" + isDefaultOutAuthCode +
                    ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                    ", authCode='" + authCode + '\'' +
                    ", model='" + model + '\'' +
                    ", type='" + type + '\'' +
                    ", channelNum='" + channelNum + '\'' +
                    ", lockTime=" + lockTime +
                    ", lockAfterTimes=" + lockAfterTimes +
                    '}';
        }
    }
}
