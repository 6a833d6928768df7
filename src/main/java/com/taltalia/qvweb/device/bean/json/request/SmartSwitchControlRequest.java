/*
 * Builds a request as a header plus a body, where the body holds a String command and a content
 * object of four int fields. Every level is filled through setters and nothing is read back here,
 * so fields left unset stay null or 0.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SmartSwitchControlRequest {

    private SmartSwitchControlRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(SmartSwitchControlRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private SmartSwitchControlRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(SmartSwitchControlRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private int number;

            private int roomnumber;

            /**
             * The word switch is a Java keyword and cannot be a field name; a mapper that goes by
             * field names emits switchX as the key.
             */
            private int switchX;

            private int switchnumber;

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRoomnumber(int roomnumber) {
                this.roomnumber = roomnumber;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }

            public void setSwitchnumber(int switchnumber) {
                this.switchnumber = switchnumber;
            }
        }
    }
}
