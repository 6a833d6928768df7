package com.taltalia.publico.entity;

/**
 * Device credentials set by a password change and kept until the server's device list carries
 * them too.
 */
public class ModifyDevicePasswordCache {
    private final String password;
    private final String key;
    private final String authCode;
    private final String expired;

    public ModifyDevicePasswordCache(String password, String key, String authCode, String expired) {
        this.password = password;
        this.key = key;
        this.authCode = authCode;
        this.expired = expired;
    }

    public String getPassword() {
        return password;
    }

    public String getKey() {
        return key;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getExpired() {
        return expired;
    }
}
