package com.taltalia.qvweb.device.bean.json.request;

/**
 * Wraps a header and a body, where the body holds a command string and a content that carries only
 * the number of the room the switch belongs to.
 */
public class AddSmartSwitchRequest {

    private AddSmartSwitchRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(AddSmartSwitchRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private AddSmartSwitchRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(AddSmartSwitchRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Stays 0 when setRoomnumber is never called, since it is a primitive int.
             */
            private int roomnumber;

            public void setRoomnumber(int roomnumber) {
                this.roomnumber = roomnumber;
            }
        }
    }
}
