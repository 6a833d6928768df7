/*
 * The body posted by setCoordinate: a header and a body with the command name and a
 * DeviceCoordinateContent to write.
 */
package com.taltalia.qvfun.sdk.device.control.json.request;

import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;

public class DeviceCoordinateRequest {

    /**
     * Set before sending; it holds the command and the coordinate.
     */
    private DeviceCoordinateRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(DeviceCoordinateRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    /**
     * The command field selects what the device does with the content.
     */
    public static class BodyBean {

        private String command;

        private DeviceCoordinateContent content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(DeviceCoordinateContent content) {
            this.content = content;
        }
    }
}
