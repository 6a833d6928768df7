/*
 * Public String fields device_name, device_user, device_pwd and duid, with no methods.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ShareAccessCloudIdContentRequest {

    public String device_name;

    public String device_pwd;

    public String device_user;

    public String duid;
}
