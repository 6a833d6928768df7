package com.taltalia.qvfun.publico.entity;

import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

/**
 * App-side user model, converted from and to QvUser.
 */
public class User {
    private String account;
    private QvCAccountPackageInfo accountPackageInfo;
    private String authCode;
    private String avatar;
    private int deviceCount;
    /**
     * Starts as an empty list, not null, though setDeviceList can replace it with null.
     */
    private List<Device> deviceList = new ArrayList<>();
    private String email;
    private String id;
    private int isRead;
    private String memoName;
    private String mobile;
    private String msg;
    private String name;
    /**
     * Defaults to an empty string, but the QvUser constructor overwrites it with whatever getNick
     * returns.
     */
    private String nick = "";
    private String password;
    private String periods;
    private String powers;
    private boolean pushResState;
    private String realName;
    private int shareStatus; // 共享状态。-1 or 1 ：共享
    private int status;
    private String token;
    private int type;
    private String weekdays;
    private boolean isHideCloudTimeoutHint; // 是否不提示过期，默认false（即默认设置提示过期）
    public User() {
    }

    /**
     * Copies only identity, share and permission fields plus token, avatar, msg and isRead. Email,
     * mobile, name, password, type, authCode, realName and device data stay at their defaults.
     */
    public User(QvUser qvUser) {
        setId(qvUser.getId());
        setNick(qvUser.getNick());
        setMemoName(qvUser.getMemoName());
        setAccount(qvUser.getAccount());
        setStatus(qvUser.getStatus());
        setPowers(qvUser.getPowers());
        setPeriods(qvUser.getPeriods());
        setWeekdays(qvUser.getWeekdays());
        setToken(qvUser.getToken());
        setAvatar(qvUser.getAvatar());
        setMsg(qvUser.getMsg());
        setIsRead(qvUser.getIsRead());
        setShareStatus(qvUser.getShareState());
    }

    public String getAccount() {
        return this.account;
    }

    public QvCAccountPackageInfo getAccountPackageInfo() {
        return this.accountPackageInfo;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public List<Device> getDeviceList() {
        return this.deviceList;
    }

    public String getEmail() {
        return this.email;
    }

    public String getId() {
        return this.id;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public String getMemoName() {
        return this.memoName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getName() {
        return this.name;
    }

    public String getNick() {
        return this.nick;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPeriods() {
        return this.periods;
    }

    public String getPowers() {
        return this.powers;
    }

    public String getRealName() {
        return this.realName;
    }

    public int getShareStatus() {
        return this.shareStatus;
    }

    public int getStatus() {
        return this.status;
    }

    public String getToken() {
        return this.token;
    }

    public int getType() {
        return this.type;
    }

    public String getWeekdays() {
        return this.weekdays;
    }

    /**
     * Share status boolean.
     *
     * @return the boolean
     */
    public boolean isAcceptShare() {
        // Share status -1 and 1 both count as accepted. Any other value, including 0, returns
        // false.
        return getShareStatus() == -1 || getShareStatus() == 1;
    }

    /**
     * 是否不当次提示过期
     */
    public boolean isHideCloudTimeoutHint() {
        return isHideCloudTimeoutHint;
    }
    public boolean isPushResState() {
        return pushResState;
    }

    /**
     * Partial copy. Password, nick, avatar, msg, status, realName, the device list and count,
     * package info and both push and hint flags are not carried over, so the copy keeps their
     * defaults (nick "", empty device list).
     */
    public User newInstance() {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setEmail(email);
        user.setMobile(mobile);
        user.setAccount(account);
        user.setType(type);
        user.setAuthCode(authCode);
        user.setMemoName(memoName);
        user.setShareStatus(shareStatus);
        user.setPowers(powers);
        user.setWeekdays(weekdays);
        user.setPeriods(periods);
        user.setIsRead(isRead);
        user.setToken(token);
        return user;
    }

    /**
     * Sets account.
     *
     * @param account the account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Sets account package info.
     *
     * @param accountPackageInfo the account package info
     */
    public void setAccountPackageInfo(QvCAccountPackageInfo accountPackageInfo) {
        this.accountPackageInfo = accountPackageInfo;
    }

    /**
     * Sets auth code.
     *
     * @param authCode the auth code
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Sets avatar.
     *
     * @param avatar the avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Sets device count.
     *
     * @param deviceCount the device count
     */
    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    /**
     * Sets device list.
     *
     * @param deviceList the device list
     */
    public void setDeviceList(List<Device> deviceList) {
        // Stores the caller's list itself. getDeviceList then returns that same list, so changes
        // made through either are shared.
        this.deviceList = deviceList;
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 设置是否不当次提示过期
     */
    public void setHideCloudTimeoutHint(boolean hideCloudTimeoutHint) {
        isHideCloudTimeoutHint = hideCloudTimeoutHint;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets is read.
     *
     * @param isRead the is read
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Sets memo name.
     *
     * @param memoName the memo name
     */
    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    /**
     * Sets mobile.
     *
     * @param mobile the mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets nick.
     *
     * @param nick the nick
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Sets password.
     *
     * @param password the password
     */

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Sets periods.
     *
     * @param periods the periods
     */
    public void setPeriods(String periods) {
        this.periods = periods;
    }

    /**
     * Sets powers.
     *
     * @param powers the powers
     */
    public void setPowers(String powers) {
        this.powers = powers;
    }

    public void setPushResState(boolean pushResState) {
        this.pushResState = pushResState;
    }

    /**
     * Sets real name.
     *
     * @param realName the real name
     */

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Set share status.
     *
     * @param shareStatus the share status
     */
    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets token.
     *
     * @param token the token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets weekdays.
     *
     * @param weekdays the weekdays
     */
    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public QvUser toQvUser() {
        // Arguments are positional and most are Strings, so reordering them still compiles but
        // swaps fields. Avatar, msg, isRead, status and memoName are not passed here or set below.
        QvUser qvUser = new QvUser(account, id, token, password, type, authCode, nick, realName, email, mobile);
        qvUser.setShareState(getShareStatus());
        qvUser.setPowers(getPowers());
        qvUser.setWeekdays(getWeekdays());
        qvUser.setPeriods(getPeriods());
        return qvUser;
    }
}
