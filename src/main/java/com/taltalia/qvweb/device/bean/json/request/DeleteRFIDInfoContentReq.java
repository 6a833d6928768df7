/*
 * Lists the card ids to delete, each wrapped in an object with one cardid string rather than held
 * in a bare string list.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteRFIDInfoContentReq {

    private List<DeleteRFIDInfoContentReq.CardId> cardids;

    public void setCardids(List<DeleteRFIDInfoContentReq.CardId> cardids) {
        this.cardids = cardids;
    }

    public static class CardId {

        private String cardid;

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }
    }
}
