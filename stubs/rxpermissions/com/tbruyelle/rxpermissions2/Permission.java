/*
 * Stand-in for com.tbruyelle.rxpermissions2.Permission of RxPermissions
 * (com.github.tbruyelle:rxpermissions, not on Maven Central): the answer for one permission.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * Denied, and the system would still show the request again (no "don't ask again").
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
