/*
 * Builds a light status request: a QvJsonHeader and a body of command plus content holding one int
 * mode. Each nested object stays null until it is given to its parent's setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetLightStatusRequest {

    private SetLightStatusRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(SetLightStatusRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private SetLightStatusRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(SetLightStatusRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Defaults to 0 if setMode is never called.
             */
            private int mode;

            public void setMode(int mode) {
                this.mode = mode;
            }
        }
    }
}
