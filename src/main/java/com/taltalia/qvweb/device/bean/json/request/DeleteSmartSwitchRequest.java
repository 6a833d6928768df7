/*
 * Wraps a header and a body whose content names a switch by its number and the number of its room.
 * The caller sets the command string on the body.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class DeleteSmartSwitchRequest {

    private DeleteSmartSwitchRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(DeleteSmartSwitchRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private DeleteSmartSwitchRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(DeleteSmartSwitchRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Both numbers are primitive ints, so either one left unset reads 0.
             */
            private int number;

            private int roomnumber;

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRoomnumber(int roomnumber) {
                this.roomnumber = roomnumber;
            }
        }
    }
}
