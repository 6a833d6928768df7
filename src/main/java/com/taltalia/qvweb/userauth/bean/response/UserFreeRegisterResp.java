/*
 * Models the reply to a free account registration. It is an "envelope" with the inherited header
 * and an optional "content" element. The content holds the new account name together with device
 * credentials, out-auth codes, model, type, channel count and lock policy. Simple XML fills it
 * through the no-argument constructors and the field annotations, and it ignores unmapped elements
 * because both Root annotations are non-strict. Every content element is optional, so an absent
 * string or Integer field is null and the int flag is 0.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class UserFreeRegisterResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so callers must check before reading it.
     */
    @Element(name = "content", required = false)
    private Content content;

    public UserFreeRegisterResp() {
    }

    /**
     * super() runs first; the header is then assigned straight into the inherited field.
     */
    public UserFreeRegisterResp(RespHeader header, Content content) {
        super();
        this.header = header;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Returns the inherited header as is; setHeader below only assigns the same field.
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

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * The account name for the new registration; it is null if the reply omits the element.
         */
        @Element(name = "account", required = false)
        private String account;

        @Element(name = "dynamic-password", required = false)
        private String dynamicPwd;

        @Element(name = "password-expired", required = false)
        private String pwdExpired;

        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;

        /**
         * The lower-case b in transparentbasedata carries into the accessor names
         * getTransparentbasedata and setTransparentbasedata, which differ from the camel-case
         * getTransparentBasedata in DevBindResp.
         */
        @Element(name = "transparent-basedata", required = false)
        private String transparentbasedata;

        /**
         * Primitive int, so an absent element reads as 0, the same value an explicit 0 would give.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;

        @Element(name = "default-out-auth-code", required = false)
        private String defaultOutAuthCode;

        @Element(name = "out-auth-code", required = false)
        private String authCode;

        @Element(name = "model", required = false)
        private String model;

        @Element(name = "type", required = false)
        private String type;//设备类型，IPC/VCC/NVR，

        /**
         * Kept as a String here, whereas DevDynamicPwdResp reads channel-num as an Integer; any
         * numeric use needs a parse that can fail on bad or null input.
         */
        @Element(name = "channel-num", required = false)
        private String channelNum;//设备通道个数，

        /**
         * Integer fields such as this one are null when absent, so check them before unboxing.
         */
        @Element(name = "lock-time",required = false)
        private Integer lockTime;//输入密码错误的锁定时间

        @Element(name = "lock-after-times",required = false)
        private Integer lockAfterTimes;//最大输入密码错误次数

        public Content() {
        }

        /**
         * lockTime and lockAfterTimes are not parameters, so they stay null until their setters
         * are called.
         */
        public Content(String account, String dynamicPwd, String pwdExpired, String dataEncodeKey,
                       String transparentbasedata, int isDefaultOutAuthcode, String defaultOutAuthCode,
                       String authCode, String model, String type, String channelNum) {
            this.account = account;
            this.dynamicPwd = dynamicPwd;
            this.pwdExpired = pwdExpired;
            this.dataEncodeKey = dataEncodeKey;
            this.transparentbasedata = transparentbasedata;
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
            this.defaultOutAuthCode = defaultOutAuthCode;
            this.authCode = authCode;
            this.model = model;
            this.type = type;
            this.channelNum = channelNum;
        }

        public String getAccount() {
            return account;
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

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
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

        public String getTransparentbasedata() {
            return transparentbasedata;
        }

        public String getType() {
            return type;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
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

        public void setTransparentbasedata(String transparentbasedata) {
            this.transparentbasedata = transparentbasedata;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
