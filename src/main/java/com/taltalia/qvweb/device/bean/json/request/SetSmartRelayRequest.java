/*
 * Builds a smart relay request: a QvJsonHeader and a body of command plus content, where content
 * holds a code string and an int status. Each nested object stays null until it is passed to its
 * parent's setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetSmartRelayRequest {

    private SetSmartRelayRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(SetSmartRelayRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private SetSmartRelayRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(SetSmartRelayRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private String code;

            /**
             * Defaults to 0 if setStatus is never called, so an unset status and an explicit 0
             * look the same.
             */
            private int status;

            public void setCode(String code) {
                this.code = code;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
