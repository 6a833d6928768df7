/*
 * Wraps a header and a body, where the body names a command and carries a room's mode, number and
 * name. One class covers both adding and deleting, and the caller picks which one through the
 * command string it sets on the body.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class AddOrDeleteRoomRequest {

    private AddOrDeleteRoomRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(AddOrDeleteRoomRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private AddOrDeleteRoomRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(AddOrDeleteRoomRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * mode and number are primitive ints, so they stay 0 when left unset, while roomname
             * stays null.
             */
            private int mode;

            private int number;

            private String roomname;

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }
        }
    }
}
