package com.taltalia.qvweb.oauth.bean;

/**
 * The part of a JWT payload that is read: the expiry time in seconds since the epoch.
 */
public class QvTokenTimeInfo {
    private long exp;

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }
}
