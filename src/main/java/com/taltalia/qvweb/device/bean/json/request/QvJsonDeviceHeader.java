package com.taltalia.qvweb.device.bean.json.request;

/**
 * Header of the JSON login and logout requests: the password is encrypted with the one-time nc,
 * and security is "usernametoken".
 */
public class QvJsonDeviceHeader {

    private String security;

    private String username;

    private String password;

    private String nc;

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }
}
