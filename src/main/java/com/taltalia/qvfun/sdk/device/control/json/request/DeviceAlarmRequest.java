/*
 * The body posted by setAlarm: a header and a body naming the command with a DeviceAlarmContent.
 * It has only setters, being built and then sent.
 */
package com.taltalia.qvfun.sdk.device.control.json.request;

import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;

public class DeviceAlarmRequest {

    /**
     * Holds the command name and the alarm content.
     */
    private DeviceAlarmRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(DeviceAlarmRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    /**
     * The command field picks the operation on the device.
     */
    public static class BodyBean {

        private String command;

        private DeviceAlarmContent content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(DeviceAlarmContent content) {
            this.content = content;
        }
    }
}
