/*
 * Builds an alarm status request: a QvJsonHeader and a body of command plus content, with content
 * holding an int mode and a password string. Each nested object stays null until it is passed to
 * its parent's setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetAlarmStatusRequest {

    private SetAlarmStatusRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(SetAlarmStatusRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private SetAlarmStatusRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(SetAlarmStatusRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Defaults to 0 if setMode is never called.
             */
            private int mode;

            private String password;

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setPassword(String password) {
                this.password = password;
            }
        }
    }
}
