/*
 * Stand-in for part of the native player/P2P library behind QvJniApi and QvJniFunc: the values
 * that a device, the P2P network or the LAN would report are read from Java system properties
 * that point at this machine.
 *
 *   qv.stub.p2p.port      local port answered by every P2P port mapping (unset: mapping fails, -1)
 *   qv.stub.p2p.port.<uid> local port answered by the port mappings of that device (unset:
 *                         qv.stub.p2p.port)
 *   qv.stub.p2p.tls       1 when that port, and the LAN devices' CGI port, speak TLS (default 0)
 *   qv.stub.p2p.online    comma-separated device uids that are online over P2P, or * for all
 *   qv.stub.lan.devices   devices the LAN search finds, comma-separated uid@ip:cgiPort (a device
 *                         stand-in's LAN side: uid@127.0.0.2:443, ...), with the model type of
 *                         qv.stub.device.model (default STUB-1, as the device stand-in reports it)
 *   qv.stub.player.state  state every player handle reports (default 2, connecting)
 */
package com.taltalia.qvplayer.jni;

import com.taltalia.publico.entity.QvLanSearchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class StubSettings {
    private StubSettings() {
    }

    static int getInt(String name, int defaultValue) {
        String value = System.getProperty(name);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static int p2pPort() {
        return getInt("qv.stub.p2p.port", -1);
    }

    static int p2pPort(String uid) {
        return getInt("qv.stub.p2p.port." + uid, p2pPort());
    }

    static boolean p2pTls() {
        return getInt("qv.stub.p2p.tls", 0) == 1;
    }

    static boolean isOnline(String uid) {
        String value = System.getProperty("qv.stub.p2p.online", "");
        if ("*".equals(value.trim())) {
            return uid != null;
        }
        return uid != null && Arrays.asList(value.replace(" ", "").split(",")).contains(uid);
    }

    static int playerState() {
        return getInt("qv.stub.player.state", 2);
    }

    /**
     * "cam1@127.0.0.1:8080" gives uid cam1, ip 127.0.0.1 and CGI port 8080; entries that do not
     * have this form are skipped.
     */
    static List<QvLanSearchInfo> lanDevices() {
        List<QvLanSearchInfo> list = new ArrayList<>();
        String value = System.getProperty("qv.stub.lan.devices", "");
        for (String entry : value.split(",")) {
            entry = entry.trim();
            int at = entry.indexOf('@');
            int colon = entry.lastIndexOf(':');
            if (at <= 0 || colon <= at + 1) {
                continue;
            }
            try {
                QvLanSearchInfo info = new QvLanSearchInfo();
                info.setUid(entry.substring(0, at));
                info.setIpInfo(entry.substring(at + 1, colon));
                info.setCgiPort(Integer.parseInt(entry.substring(colon + 1)));
                info.setOemId(System.getProperty("qv.stub.lan.oem", ""));
                info.setType(System.getProperty("qv.stub.device.model", "STUB-1"));
                // the device stand-in takes direct connections on the LAN (its CGI with the auth code)
                info.setDirectMode(1);
                // over TLS, its live view's session is at the CGI port too, as its P2P mapping has it
                info.setTlsMediaPort(p2pTls() ? info.getCgiPort() : 0);
                list.add(info);
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }
}
