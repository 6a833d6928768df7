/*
 * A mutable bean for one account. Either constructor fills the fields a form supplies, and setters
 * fill the rest one by one. Fields a constructor leaves out stay null, or 0 for ints, so a 0 in
 * status, isGuest or shareState can't be told from a value never set, while the boxed timeZone,
 * lockTime and lockAfterTimes can be null. Being Serializable, the whole object, pwd and token
 * included, goes into any serialized copy, while toString prints only three fields.
 */
package com.taltalia.qvweb.publico.entity;

import java.io.Serializable;

/**
 * An account of the user-auth server: the signed-in user, a friend, or a user a device is shared
 * with. pwd holds the password as sent to the server (already hashed by the caller).
 */
public class QvUser implements Serializable {
    /**
     * Null after the registration constructor; the sign-in constructor and setId fill it.
     */
    private String id;
    private String account;
    /**
     * Read by both getPwd and getPassword, so setPwd changes both results.
     */
    private String pwd;
    private String token;
    /**
     * Kept as the text it was given; nothing here parses it as a time.
     */
    private String expire;
    private int type;
    /**
     * Also returned by getIdentifyCode; one field serves both names.
     */
    private String authCode;
    private String nick;
    private String realName;
    private String email;
    private String mobile;
    /**
     * Boxed, so null means no time zone given, apart from 0. Of the constructors only the
     * registration one sets it.
     */
    private Integer timeZone;
    private String avatar;
    private String memoName;
    private String msg;
    private int status;
    private int isRead;
    private int shareState;
    private String powers;
    private String weekdays;
    private String periods;
    private int isGuest;
    private int mfaStatus;
    private int mfaTtl;
    private int verifyWay;
    /**
     * Boxed and null until set; unboxing a getter's null result into an int throws
     * NullPointerException.
     */
    private Integer lockTime;
    private Integer lockAfterTimes;
    private String authType;
    private int ipRegionId;

    /**
     * Leaves every reference field null and every int 0, for filling through setters.
     */
    public QvUser() {
    }

    /**
     * Registration form: the account id is not known yet.
     */
    public QvUser(String account, String pwd, int type, String authCode, String nick, String realName, String email, String mobile, Integer timeZone) {
        // Every value is stored as passed, with no check; id, token and every field after timeZone
        // stay unset.
        this.account = account;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
        this.timeZone = timeZone;
    }

    /**
     * Sign-in form. Parameters run account, id, token, pwd, not in field order, and with four
     * Strings in a row a swap of id and token still compiles. timeZone stays null.
     */
    public QvUser(String account, String id, String token, String pwd, int type, String authCode, String nick, String realName, String email, String mobile) {
        this.account = account;
        this.id = id;
        this.token = token;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public int getMfaStatus() {
        return mfaStatus;
    }

    public void setMfaStatus(int mfaStatus) {
        this.mfaStatus = mfaStatus;
    }

    public int getMfaTtl() {
        return mfaTtl;
    }

    public void setMfaTtl(int mfaTtl) {
        this.mfaTtl = mfaTtl;
    }

    public int getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(int verifyWay) {
        this.verifyWay = verifyWay;
    }

    public Integer getLockTime() {
        return lockTime;
    }

    public void setLockTime(Integer lockTime) {
        this.lockTime = lockTime;
    }

    public Integer getLockAfterTimes() {
        return lockAfterTimes;
    }

    public void setLockAfterTimes(Integer lockAfterTimes) {
        this.lockAfterTimes = lockAfterTimes;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public int getIpRegionId() {
        return ipRegionId;
    }

    public void setIpRegionId(int ipRegionId) {
        this.ipRegionId = ipRegionId;
    }

    /**
     * The same value as getPwd.
     */
    public String getPassword() {
        return pwd;
    }

    /**
     * The verification code of a registration, the same value as getAuthCode.
     */
    public String getIdentifyCode() {
        return authCode;
    }

    @Override
    public String toString() {
        // Prints only id, account and nick, so pwd and token stay out of any log of the object. A
        // null field shows as 'null', e.g. QvUser{id='null', account='a', nick='null'}.
        return "QvUser{id='" + id + "', account='" + account + "', nick='" + nick + "'}";
    }
}
