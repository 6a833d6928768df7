/*
 * Serializable record of one device's connection settings: credentials, encryption key, capability
 * string, and protocol and P2P options. Instances come from either constructor and are adjusted
 * through setters. equals and hashCode use the same ten fields and leave out cloudType and
 * shareAccess, so two caches that differ only in those two compare equal and hash alike.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.common.SDKUtil;

import java.io.Serializable;
import java.util.Objects;

public class QvDeviceCache implements Serializable {
    /**
     * Declared explicitly so the serialization identity does not fall back to the default one
     * derived from the class structure, which shifts whenever the class is edited.
     */
    private static final long serialVersionUID = 7925613850309593782L;

    /**
     * cid
     */
    private String uid;

    /**
     * 密码
     */
    private String password;

    /**
     * 数据加密key
     */
    private String dataEncodeKey;

    /**
     * 密码过期时间
     */
    private String passwordExpired;

    /**
     * 能力级
     */
    private String abilityInfo;

    /**
     * 授权码
     */
    private String authCode;

    /**
     * 连接协议类型
     */
    private int protocolType;

    /**
     * P2P 连接方案类型
     */
    private int p2pScheme = 9;

    /**
     * 数据帧的最大传输单元
     */
    private int MTU;

    /**
     * 连接是否使用TLS加密方式
     */
    private boolean supportTls;

    /**
     * 设备使用的云平台
     */
    private int cloudType;

    /**
     * 分享权限
     */
    private ShareAccess shareAccess;

    /**
     * Leaves p2pScheme at its default of 9, MTU at 0 and supportTls false; neither constructor
     * sets cloudType or shareAccess.
     */
    public QvDeviceCache(String uid, String password, String dataEncodeKey, String passwordExpired, int protocolType, String abilityInfo, String authCode) {
        this.uid = uid;
        this.password = password;
        this.dataEncodeKey = dataEncodeKey;
        this.passwordExpired = passwordExpired;
        this.protocolType = protocolType;
        this.abilityInfo = abilityInfo;
        this.authCode = authCode;
    }

    /**
     * Sets every field that equals compares; cloudType and shareAccess still need their setters.
     */
    public QvDeviceCache(String uid, String password, String dataEncodeKey, String passwordExpired, int protocolType, String abilityInfo, String authCode,
                         int p2pScheme, int MTU, boolean isSupportTls) {
        this.uid = uid;
        this.password = password;
        this.dataEncodeKey = dataEncodeKey;
        this.passwordExpired = passwordExpired;
        this.protocolType = protocolType;
        this.abilityInfo = abilityInfo;
        this.authCode = authCode;
        this.p2pScheme = p2pScheme;
        this.MTU = MTU;
        this.supportTls = isSupportTls;
    }

    /**
     * Compares exactly the fields hashCode hashes, which keeps the two consistent for use as map
     * keys or set members; the int and boolean fields are boxed on their way into the private
     * helper.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QvDeviceCache that = (QvDeviceCache) o;
        return equals(uid, that.uid) &&
                equals(password, that.password) &&
                equals(dataEncodeKey, that.dataEncodeKey) &&
                equals(protocolType, that.protocolType) &&
                equals(passwordExpired, that.passwordExpired) &&
                equals(abilityInfo, that.abilityInfo) &&
                equals(authCode, that.authCode) &&
                equals(p2pScheme, that.p2pScheme) &&
                equals(MTU, that.MTU) &&
                equals(supportTls, that.supportTls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, password, dataEncodeKey, protocolType, passwordExpired, abilityInfo, authCode,
                p2pScheme, MTU, supportTls);
    }

    /**
     * Sends boxed primitives and strings alike through Objects.equals, so two null strings count
     * as equal.
     */
    private static boolean equals(Object obj1, Object obj2) {
        return Objects.equals(obj1, obj2);
    }

    public String getAbilityInfo() {
        return abilityInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public int getMTU() {
        return MTU;
    }

    public int getP2pScheme() {
        return p2pScheme;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public int getProtocolType() {
        return protocolType;
    }

    /**
     * Derived on each call from uid through SDKUtil.checkUidNeedSplit, while getUid returns the
     * stored value as it is.
     */
    public String getRealCid() {
        return SDKUtil.checkUidNeedSplit(uid);
    }

    public ShareAccess getShareAccess() {
        return shareAccess;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSupportTls() {
        return supportTls;
    }

    /**
     * This setter and every other one except setCloudType and setShareAccess change a field used
     * by equals and hashCode. A cache already held in a hash-based collection will then no longer
     * be found under its new state.
     */
    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setMTU(int MTU) {
        this.MTU = MTU;
    }

    public void setP2pScheme(int p2pScheme) {
        this.p2pScheme = p2pScheme;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setShareAccess(ShareAccess shareAccess) {
        this.shareAccess = shareAccess;
    }

    public void setSupportTls(boolean supportTls) {
        this.supportTls = supportTls;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints the same fields that equals compares, with password and dataEncodeKey masked;
     * cloudType and shareAccess are left out.
     */
    @Override
    public String toString() {
        // A null password or key prints as 'null' and any other value, even an empty one, as
        // '***', so the output shows only whether a secret is present.
        return "QvDeviceCache{" +
                "uid='" + uid + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", dataEncodeKey='" + (dataEncodeKey == null ? null : "***") + '\'' +
                ", passwordExpired='" + passwordExpired + '\'' +
                ", abilityInfo='" + abilityInfo + '\'' +
                ", authCode='" + authCode + '\'' +
                ", protocolType=" + protocolType +
                ", p2pScheme=" + p2pScheme +
                ", MTU=" + MTU +
                ", supportTls=" + supportTls +
                '}';
    }

}
