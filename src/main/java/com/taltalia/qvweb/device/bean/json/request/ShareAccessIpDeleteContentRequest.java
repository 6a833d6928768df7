/*
 * Holds a single public String id, which stays null until assigned.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ShareAccessIpDeleteContentRequest {

    public String id;
}
