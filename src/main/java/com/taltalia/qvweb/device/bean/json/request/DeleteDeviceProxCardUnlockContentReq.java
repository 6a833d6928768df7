/*
 * Lists the cards to delete, each wrapped as an object with a single info string. Neither class
 * has setters, so both are built empty or filled through their constructors.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteDeviceProxCardUnlockContentReq {

    private List<DeleteDeviceProxCardUnlockContentReq.Card> cards;

    public DeleteDeviceProxCardUnlockContentReq() {
    }

    public DeleteDeviceProxCardUnlockContentReq(List<DeleteDeviceProxCardUnlockContentReq.Card> cards) {
        this.cards = cards;
    }

    public static class Card {

        private String info;

        public Card() {
        }

        public Card(String info) {
            this.info = info;
        }
    }
}
