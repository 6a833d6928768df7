/*
 * Carries the combined result of a device query: whether the device is bound, weak-bind support,
 * P2P and LAN online state, LAN IP and the bound account. isSupportWeakBind and isP2pOnline are
 * boxed Booleans, so they stay null until set. That lets "not reported" be told apart from false.
 */
package com.taltalia.qvfun.publico.entity;

/**
 * Scene：设备的综合查询结果：绑定状态、弱绑定支持、P2P与局域网在线状态、局域网IP及绑定账号
 */
public class DeviceQueryInfo {
    private boolean isBind;
    /**
     * Boxed, so its getter can return null when the query never set it.
     */
    private Boolean isSupportWeakBind;
    private Boolean isP2pOnline;
    private boolean isLanOnline;
    private String lanIp;
    private String bindingAccount;

    public String getBindingAccount() {
        return bindingAccount;
    }

    public String getLanIp() {
        return lanIp;
    }

    /**
     * Returns the raw Boolean, which can be null. Unboxing it into a boolean throws
     * NullPointerException, so use isP2pOnline() for a null-safe answer.
     */
    public Boolean getP2pOnline() {
        return isP2pOnline;
    }

    /**
     * May return null, so unboxing it into a boolean throws NullPointerException in that case.
     */
    public Boolean getSupportWeakBind() {
        return isSupportWeakBind;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isLanOnline() {
        return isLanOnline;
    }

    /**
     * Treats null as offline. The null check comes first so that the unboxing never sees null.
     */
    public boolean isP2pOnline() {
        return isP2pOnline != null && isP2pOnline;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBindingAccount(String bindingAccount) {
        this.bindingAccount = bindingAccount;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public void setLanOnline(boolean lanOnline) {
        isLanOnline = lanOnline;
    }

    public void setP2pOnline(Boolean p2pOnline) {
        isP2pOnline = p2pOnline;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        isSupportWeakBind = supportWeakBind;
    }

    @Override
    public String toString() {
        return "DeviceQueryInfo{" +
                "isBind=" + isBind +
                ", isSupportWeakBind=" + isSupportWeakBind +
                ", isP2pOnline=" + isP2pOnline +
                ", isLanOnline=" + isLanOnline +
                ", lanIp='" + lanIp + '\'' +
                ", bindingAccount='" + bindingAccount + '\'' +
                '}';
    }
}
