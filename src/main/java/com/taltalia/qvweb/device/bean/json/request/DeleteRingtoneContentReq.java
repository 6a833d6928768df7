/*
 * Lists the ringtone ids to delete, each as an object with a single ringtoneId string, filled
 * through setters.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteRingtoneContentReq {

    private List<DeleteRingtoneContentReq.RingId> ringtoneIds;

    public void setRingtoneIds(List<DeleteRingtoneContentReq.RingId> ringtoneIds) {
        this.ringtoneIds = ringtoneIds;
    }

    public static class RingId {

        private String ringtoneId;

        public void setRingtoneId(String ringtoneId) {
            this.ringtoneId = ringtoneId;
        }
    }
}
