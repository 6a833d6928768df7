/*
 * Carries the picture ids of face entries to delete, each wrapped in its own object with one picid
 * string rather than held in a bare string list.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteFaceUnlockInfoContentReq {

    private List<DeleteFaceUnlockInfoContentReq.Picids> picids;

    public void setPicids(List<DeleteFaceUnlockInfoContentReq.Picids> picids) {
        this.picids = picids;
    }

    public static class Picids {

        private String picid;

        public void setPicid(String picid) {
            this.picid = picid;
        }
    }
}
