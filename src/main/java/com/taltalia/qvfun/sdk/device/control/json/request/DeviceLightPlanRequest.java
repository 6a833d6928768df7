/*
 * The body posted by setLightPlan: a header and a body naming the command with a
 * DeviceLightPlanContent schedule.
 */
package com.taltalia.qvfun.sdk.device.control.json.request;

import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;

public class DeviceLightPlanRequest {

    /**
     * Set before sending; it holds the command and the schedule.
     */
    private DeviceLightPlanRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(DeviceLightPlanRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    /**
     * The command field selects the operation for the schedule content.
     */
    public static class BodyBean {

        private String command;

        private DeviceLightPlanContent content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(DeviceLightPlanContent content) {
            this.content = content;
        }
    }
}
