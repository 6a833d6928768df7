/*
 * Models a login request as a header plus a body of command and content, using QvJsonDeviceHeader
 * rather than QvJsonHeader. Each level is filled in through its parent's setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class DeviceLoginRequest {

    private DeviceLoginRequest.BodyBean body;

    private QvJsonDeviceHeader header;

    public void setBody(DeviceLoginRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonDeviceHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private DeviceLoginRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(DeviceLoginRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        /**
         * Its two public int fields can be assigned directly, and they default to 0 when left
         * unset.
         */
        public static class ContentBean {

            public int alarm;

            public int uuid;
        }
    }
}
