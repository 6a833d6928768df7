/*
 * A plain holder for one visitor share, filled through setters. Every field is a String that
 * starts null and is stored as given, with no parsing or checks.
 */
package com.taltalia.publico.entity;

/**
 * A no-login (visitor) share of a device: its token, comment, granted permission, the visitor's
 * name, and for a new share its link and expiry.
 */
public class QvDeviceShareInfo {
    private String token;
    private String comment;
    /**
     * The permission is kept as text; nothing here checks it against a fixed set of values.
     */
    private String permission;
    private String firstName;
    private String lastName;
    private String deviceName;
    private String link;
    /**
     * The expiry is text as received, and it stays null for a share that was not newly created
     * unless a caller sets it.
     */
    private String expire;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
