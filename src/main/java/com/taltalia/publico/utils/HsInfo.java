package com.taltalia.publico.utils;

/**
 * Credentials carried in the dynamic password of HS and IP-added devices, as JSON:
 * {"pwd":"1234","user":"root"}, plus domain and port for IP-added devices.
 */
public class HsInfo {
    private String user;
    private String pwd;
    private String domain;
    private int port;

    public HsInfo(String user, String pwd) {
        this.user = user;
        this.pwd = pwd;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    public String getDomain() {
        return domain;
    }

    public int getPort() {
        return port;
    }
}
