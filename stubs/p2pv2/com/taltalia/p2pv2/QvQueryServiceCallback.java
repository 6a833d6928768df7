/*
 * Stand-in for QvQueryServiceCallback of the P2P v2 library (not available here): the answer to
 * one service-address query, null when nothing came back.
 */
package com.taltalia.p2pv2;

public interface QvQueryServiceCallback {
    void onQuery(QvP2PV2ServiceInfo[] qvP2PV2ServiceInfo);
}
