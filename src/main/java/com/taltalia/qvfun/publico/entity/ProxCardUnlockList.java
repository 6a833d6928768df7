/*
 * Keeps one shared static list of card entries and looks one up by card id, returning the first
 * match, or null when the id is null or nothing matches.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.ArrayList;
import java.util.List;

public class ProxCardUnlockList {
    /**
     * Public, static and mutable, so callers fill and replace entries directly.
     */
    public static List<QvDeviceProxCardUnlockInfo.ProxCard> beans = new ArrayList<>();

    public static QvDeviceProxCardUnlockInfo.ProxCard getQvDeviceProxCardUnlockBean(String cardId) {
        QvDeviceProxCardUnlockInfo.ProxCard proxCard = null;

        if (cardId == null) {
            return null;
        }

        for (QvDeviceProxCardUnlockInfo.ProxCard bean : beans) {
            // Calling equals on the argument means entries with a null card id never match.
            if (cardId.equals(bean.getCardId())) {
                proxCard = bean;
                break;
            }
        }

        return proxCard;
    }

}
