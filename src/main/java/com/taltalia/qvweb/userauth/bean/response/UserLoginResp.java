/*
 * Models the login reply. It is an "envelope" with the inherited header and an optional "content"
 * element. The content carries the account id, nickname, session token and expiry, email and
 * mobile, a guest flag, the lock policy, and multi-factor status, timeout and verification way.
 * Simple XML fills it through the no-argument constructors and annotations, skipping unmapped
 * elements. Primitive int fields read as 0 when their element is missing, while the two Integer
 * lock fields read as null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class UserLoginResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so getContent can return null.
     */
    @Element(name = "content",required = false)
    private Content content;

    public UserLoginResp() {
    }

    /**
     * Runs the parent's no-argument constructor, then assigns the inherited header field directly.
     */
    public UserLoginResp(RespHeader header, Content content) {
        super();
        this.header = header;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Joins header and content through their own toString methods; Content declares none, so
     * content prints as its class name and hash code, or as null.
     */
    @Override
    public String toString() {
        return "UserLoginResp{" +
                "header=" + header +
                ", content=" + content +
                '}';
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "account-id",required = false)
        private String accountId;

        @Element(name = "nick",required = false)
        private String nick;

        @Element(name = "token",required = false)
        private String token;

        /**
         * Expiry is kept as the raw string sent in the reply; no date parsing happens here.
         */
        @Element(name = "expire",required = false)
        private String expire;

        /**
         * The redirect-region-id element is stored in a field whose accessors are named
         * ipRegionId.
         */
        @Element(name = "redirect-region-id",required = false)
        private int ipRegionId;

        @Element(name = "email",required = false)
        private String email;

        @Element(name = "mobile",required = false)
        private String mobile;

        /**
         * Reads as 0 when the element is absent, the same value an explicit 0 would give.
         */
        @Element(name = "is-guest",required = false)
        private int isGuest;

        /**
         * Integer, so it is null when absent; unboxing it without a check throws
         * NullPointerException.
         */
        @Element(name = "lock-time", required = false)
        private Integer lockTime;

        @Element(name = "lock-after-times",required = false)
        private Integer lockAfterTimes;

        /**
         * mfaStatus and mfaTtl are primitive ints, so a reply without them reads as 0 for both.
         */
        @Element(name = "mfa-status", required = false)
        private int mfaStatus;

        @Element(name = "mfa-ttl", required = false)
        private int mfaTtl;

        @Element(name = "verify-way", required = false)
        private int verifyWay;//0邮箱；1短信；

        public Content() {
        }

        /**
         * Sets only the first seven values; isGuest, mfaStatus, mfaTtl and verifyWay stay 0, and
         * lockTime and lockAfterTimes stay null.
         */
        public Content(String accountId, String nick, String token, String expire, int ipRegionId, String email,
                       String mobile) {
            this.accountId = accountId;
            this.nick = nick;
            this.token = token;
            this.expire = expire;
            this.ipRegionId = ipRegionId;
            this.email = email;
            this.mobile = mobile;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getEmail() {
            return email;
        }

        public String getExpire() {
            return expire;
        }

        public int getIpRegionId() {
            return ipRegionId;
        }

        public int getIsGuest() {
            return isGuest;
        }

        public Integer getLockAfterTimes() {
            return lockAfterTimes;
        }

        public Integer getLockTime() {
            return lockTime;
        }

        public int getMfaStatus() {
            return mfaStatus;
        }

        public int getMfaTtl() {
            return mfaTtl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick() {
            return nick;
        }

        public String getToken() {
            return token;
        }

        public int getVerifyWay() {
            return verifyWay;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setIpRegionId(int ipRegionId) {
            this.ipRegionId = ipRegionId;
        }

        public void setIsGuest(int isGuest) {
            this.isGuest = isGuest;
        }

        public void setLockAfterTimes(Integer lockAfterTimes) {
            this.lockAfterTimes = lockAfterTimes;
        }

        public void setLockTime(Integer lockTime) {
            this.lockTime = lockTime;
        }

        public void setMfaStatus(int mfaStatus) {
            this.mfaStatus = mfaStatus;
        }

        public void setMfaTtl(int mfaTtl) {
            this.mfaTtl = mfaTtl;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setVerifyWay(int verifyWay) {
            this.verifyWay = verifyWay;
        }
    }
}
