package com.taltalia.publico.entity;

/**
 * Bind state of a device on the server: whether it reached its bind limit (bound), how many
 * accounts hold it and the limit, whether it can be weakly bound, and the account that holds it.
 */
public class QvDeviceBindInfo {
    private boolean upperLimit;
    private int bindCount;
    private int maxBindCount;
    private Boolean supportWeakBind;
    private String bindingAccount;

    public QvDeviceBindInfo() {
    }

    public QvDeviceBindInfo(boolean upperLimit, int bindCount, int maxBindCount, Boolean supportWeakBind) {
        this.upperLimit = upperLimit;
        this.bindCount = bindCount;
        this.maxBindCount = maxBindCount;
        this.supportWeakBind = supportWeakBind;
    }

    public boolean isUpperLimit() {
        return upperLimit;
    }

    public Boolean getSupportWeakBind() {
        return supportWeakBind;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        this.supportWeakBind = supportWeakBind;
    }

    public String getBindingAccount() {
        return bindingAccount;
    }

    public void setBindingAccount(String bindingAccount) {
        this.bindingAccount = bindingAccount;
    }

    public void setUpperLimit(boolean upperLimit) {
        this.upperLimit = upperLimit;
    }
}
