/*
 * Wraps a header and a body whose content holds a single int number, paired with whatever command
 * string the caller sets on the body.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class CallElevatorRequest {

    private CallElevatorRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(CallElevatorRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private CallElevatorRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(CallElevatorRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Primitive, so an unset number reads as 0 rather than null.
             */
            private int number;

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
