/*
 * Builds a request to rename an unlock QR code: a QvJsonHeader and a body whose command string and
 * content are set separately. The content holds the qrcode string and its new name. Each level
 * stays null until its parent's setter receives it.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ModifyUnlockQrCodeNameRequest {

    private ModifyUnlockQrCodeNameRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(ModifyUnlockQrCodeNameRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private ModifyUnlockQrCodeNameRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ModifyUnlockQrCodeNameRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        /**
         * Both strings stay null unless they are set.
         */
        public static class ContentBean {

            private String name;

            private String qrcode;

            public void setName(String name) {
                this.name = name;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }
        }
    }
}
