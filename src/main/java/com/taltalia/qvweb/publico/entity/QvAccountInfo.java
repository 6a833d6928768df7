package com.taltalia.qvweb.publico.entity;

/**
 * The region group an account was last signed in to; the next login switches to it first.
 */
public class QvAccountInfo {
    private String account;
    private int groupId;

    public QvAccountInfo() {
    }

    public QvAccountInfo(String account, int groupId) {
        this.account = account;
        this.groupId = groupId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
