/*
 * Builds a smart switch rename request: a QvJsonHeader and a body of command plus content, where
 * content holds a list of rename entries. Each entry addresses a switch by chnnumber, roomnumber
 * and switchnumber and carries the new name and a renameopt value. The header, body, content and
 * list all start null and are attached only by their setters.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifySmartSwitchNameRequest {

    private ModifySmartSwitchNameRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(ModifySmartSwitchNameRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private ModifySmartSwitchNameRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ModifySmartSwitchNameRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private List<ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean> rename;

            public void setRename(List<ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean> rename) {
                this.rename = rename;
            }

            public static class RenameBean {

                /**
                 * The three int fields default to 0 when their setters are skipped, so an explicit
                 * 0 cannot be told apart from an unset value.
                 */
                private int chnnumber;

                private String name;

                private int renameopt;

                private int roomnumber;

                /**
                 * Boxed, unlike the other numbers, so an entry may leave switchnumber null rather
                 * than 0.
                 */
                private Integer switchnumber;

                public void setChnnumber(int chnnumber) {
                    this.chnnumber = chnnumber;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setRenameopt(int renameopt) {
                    this.renameopt = renameopt;
                }

                public void setRoomnumber(int roomnumber) {
                    this.roomnumber = roomnumber;
                }

                public void setSwitchnumber(Integer switchnumber) {
                    this.switchnumber = switchnumber;
                }
            }
        }
    }
}
