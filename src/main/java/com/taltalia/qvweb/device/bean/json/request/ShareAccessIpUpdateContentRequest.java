/*
 * Matches ShareAccessIpAddContentRequest field for field, plus a String id; device_port defaults
 * to 0.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ShareAccessIpUpdateContentRequest {

    public String device_domain;

    public String device_name;

    public int device_port;

    public String device_pwd;

    public String device_user;

    public String id;
}
