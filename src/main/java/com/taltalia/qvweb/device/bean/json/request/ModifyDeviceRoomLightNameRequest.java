/*
 * Builds a rename request for lights: a QvJsonHeader plus a body with a command string and content
 * that holds a list of light entries. Each entry gives a new name, a number and a room number, all
 * as strings. Every level starts null and must be set explicitly, because no setter creates the
 * level below it, so a skipped setBody or setContent leaves that whole branch null.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyDeviceRoomLightNameRequest {

    private ModifyDeviceRoomLightNameRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(ModifyDeviceRoomLightNameRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private List<ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean> lights;

            public void setLights(List<ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean> lights) {
                this.lights = lights;
            }

            /**
             * The light and its room are both addressed by string numbers, each null until its
             * setter is called.
             */
            public static class LightsBean {

                private String newname;

                private String number;

                private String roomnumber;

                public void setNewname(String newname) {
                    this.newname = newname;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setRoomnumber(String roomnumber) {
                    this.roomnumber = roomnumber;
                }
            }
        }
    }
}
