/*
 * Wraps the fieldless priority type in one public content field.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class DeviceBroadCastPriorityContentResp {

    public DeviceBroadCastPriorityContent content;
}
