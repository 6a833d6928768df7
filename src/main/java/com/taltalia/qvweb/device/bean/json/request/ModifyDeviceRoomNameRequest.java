/*
 * Builds a room rename request: a QvJsonHeader and a body of command plus content, where content
 * holds a list of rooms, each a number with its new name. Every nested object starts null and is
 * linked in only by calling its parent's setter, so a missing setBody or setContent leaves that
 * branch empty.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyDeviceRoomNameRequest {

    private ModifyDeviceRoomNameRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(ModifyDeviceRoomNameRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private ModifyDeviceRoomNameRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ModifyDeviceRoomNameRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Null until setRooms is called; the list passed in is stored as the same reference.
             */
            private List<ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean> rooms;

            public void setRooms(List<ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean> rooms) {
                this.rooms = rooms;
            }

            /**
             * Both fields are strings and null until they are set.
             */
            public static class RoomsBean {

                private String newname;

                private String number;

                public void setNewname(String newname) {
                    this.newname = newname;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }
        }
    }
}
