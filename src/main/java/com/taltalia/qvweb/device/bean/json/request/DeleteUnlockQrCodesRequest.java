/*
 * Wraps a header and a body listing the QR codes to delete. The content holds a list of objects,
 * each carrying one newqrcode string, and the caller sets the command string on the body.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteUnlockQrCodesRequest {

    private DeleteUnlockQrCodesRequest.BodyBean body;

    private QvJsonHeader header;

    public void setBody(DeleteUnlockQrCodesRequest.BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;

        private DeleteUnlockQrCodesRequest.BodyBean.ContentBean content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(DeleteUnlockQrCodesRequest.BodyBean.ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * The list is kept as passed to setQrcodes, and it stays null when never set.
             */
            private List<DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean> qrcodes;

            public void setQrcodes(List<DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean> qrcodes) {
                this.qrcodes = qrcodes;
            }

            public static class QrcodesBean {

                /**
                 * Each entry identifies a code only by this string, and nothing in the class
                 * checks its form.
                 */
                private String newqrcode;

                public void setNewqrcode(String newqrcode) {
                    this.newqrcode = newqrcode;
                }
            }
        }
    }
}
