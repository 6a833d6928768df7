/*
 * Stand-in for QvQueryServiceCallback of the P2P library (not available here): the answer to one
 * service-address query, null when nothing came back.
 */
package com.taltalia.p2p;

import com.taltalia.qvplayer.publico.entity.QvServerInfo;

public interface QvQueryServiceCallback {
    void onQuery(QvServerInfo[] serverInfos);
}
