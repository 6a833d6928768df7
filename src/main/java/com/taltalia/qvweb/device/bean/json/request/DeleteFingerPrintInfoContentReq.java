/*
 * Lists the fingerprint ids to delete, each wrapped in an object holding one fingerPrintid string.
 * The list is set through setFingerPrintids and kept as passed.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteFingerPrintInfoContentReq {

    private List<DeleteFingerPrintInfoContentReq.FingerPrintId> fingerPrintids;

    public void setFingerPrintids(List<DeleteFingerPrintInfoContentReq.FingerPrintId> fingerPrintids) {
        this.fingerPrintids = fingerPrintids;
    }

    public static class FingerPrintId {

        private String fingerPrintid;

        public void setFingerPrintid(String fingerPrintid) {
            this.fingerPrintid = fingerPrintid;
        }
    }
}
