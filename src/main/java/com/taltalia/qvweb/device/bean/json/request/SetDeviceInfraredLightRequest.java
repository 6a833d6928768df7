/*
 * Builds an infrared light request: a QvJsonHeader and a body of command plus content, where
 * content holds a single mode string. Each nested object stays null until it is handed to its
 * parent's setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetDeviceInfraredLightRequest {

    private SetDeviceInfraredLightRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(SetDeviceInfraredLightRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private SetDeviceInfraredLightRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(SetDeviceInfraredLightRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * This mode is a string, unlike the int mode used by other request contents.
             */
            private String mode;

            public void setMode(String mode) {
                this.mode = mode;
            }
        }
    }
}
