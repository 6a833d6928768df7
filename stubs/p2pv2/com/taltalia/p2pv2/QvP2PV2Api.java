/*
 * Stand-in for QvP2PV2Api, the JNI binding of the P2P v2 library (not available here). No P2P
 * network is reached; the answers come from Java system properties that point at this machine:
 *
 *   qv.stub.p2p.connected   "false" makes the UST connection report down (default up, status 3)
 *   qv.stub.service.address address answered for every queried service
 *                           (default http://127.0.0.1:8080)
 *   qv.stub.service.address.<bit>  address answered for that service bit instead; bit 8 is the
 *                           MQTT broker (the SDK's service type 2, see QvP2PClientV2), e.g.
 *                           mqtt://127.0.0.1:1883 (the SDK appends the /); "" answers no address
 *   qv.stub.service.group   region group of that address and of this machine (default 1)
 *   qv.stub.p2p.port        local port answered by every port mapping (unset: mapping fails, -1)
 *   qv.stub.p2p.port.<uid>  local port answered by the port mappings of that device instead
 *   qv.stub.p2p.tls         1 when that port speaks TLS (default 0)
 *   qv.stub.p2p.online      comma-separated device uids online over P2P, or * for all
 *   qv.stub.lan.devices     devices the LAN search finds, comma-separated uid@ip:cgiPort
 *   qv.stub.lan.oem         the OEM id these devices report (default empty)
 *
 * Query answers and the connect notice are delivered on a new thread, as the library's own
 * threads would deliver them. setIntState/getIntState are plain bit operations.
 */
package com.taltalia.p2pv2;

import com.taltalia.publico.entity.PortInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QvP2PV2Api {

    public interface DeviceConnectListener {
        void onDisconnect(String devId, int code);
    }

    public interface OnServiceQueryListener {
        void onQuery(QvP2PV2ServiceInfo[] qvP2PV2ServiceInfo);
    }

    public interface DeviceMTUListener {
        void onChange(String deviceId, int mtu, boolean forceDeleteP2PLink);
    }

    public interface DeviceAddPortMsgListener {
        void onMsg(String devId, int channel, int type, String appPubIp, String devPubIp, int time, int result);
    }

    public interface UstConnectStatusListener {
        void onChange(int status);
    }

    private static final int STATUS_CONNECTED = 3;

    private static OnServiceQueryListener serviceQueryListener;
    private static UstConnectStatusListener ustConnectStatusListener;
    private static DeviceConnectListener deviceConnectListener;
    private static DeviceMTUListener deviceMTUListener;
    private static DeviceAddPortMsgListener deviceAddPortMsgListener;
    private static int defaultServiceMask;
    private static boolean created = false;
    /** The name of the threads that carry its answers. */
    public static final String THREAD = "p2p-stand-in";
    private static boolean lanSearching = false;
    private static boolean lanDelivered = false;

    private QvP2PV2Api() {
    }

    private static int getInt(String name, int defaultValue) {
        try {
            return Integer.parseInt(System.getProperty(name, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static boolean isConnected() {
        return !"false".equalsIgnoreCase(System.getProperty("qv.stub.p2p.connected", "true").trim());
    }

    private static int group() {
        return getInt("qv.stub.service.group", 1);
    }

    private static boolean isOnline(String devId) {
        String value = System.getProperty("qv.stub.p2p.online", "").replace(" ", "");
        return devId != null && ("*".equals(value) || Arrays.asList(value.split(",")).contains(devId));
    }

    // ---------------------------------------------------------------- bits

    public static int setIntState(int value, int bit, boolean on) {
        return on ? value | (1 << bit) : value & ~(1 << bit);
    }

    public static boolean getIntState(int value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    // ---------------------------------------------------------------- client

    public static void setDefaultServiceMask(int mask) {
        defaultServiceMask = mask;
    }

    /**
     * Records the client, reports the UST connection state to the listener and, when connected,
     * answers a query of the default service mask, as the library does on connecting.
     */
    public static synchronized int createP2PClient(String serviceUrl, String ustAddress, String ustType,
                                                   String region, String ustTestAddress, String serverCerPath,
                                                   String serverCaPath, String serverKeyPath, String keyPath,
                                                   String certPath, String oem, String clientId, String appType,
                                                   String appId, int forceTrans, int keepAliveSec,
                                                   String serverConfigPath) {
        created = true;
        UstConnectStatusListener listener = ustConnectStatusListener;
        if (listener != null) {
            int status = getP2PConnectStatus();
            new Thread(() -> listener.onChange(status), THREAD).start();
        }
        // once connected, the services of the default mask are looked up and reported
        if (isConnected()) {
            queryServiceAddress(defaultServiceMask, 0);
        }
        return 0;
    }

    public static synchronized void release() {
        created = false;
    }

    public static void reset() {
    }

    public static int updateCa() {
        return 0;
    }

    public static int setConfigJson(String json) {
        return 0;
    }

    public static int getP2PConnectStatus() {
        return created && isConnected() ? STATUS_CONNECTED : 0;
    }

    public static int getMqttLinkRegin() {
        return group();
    }

    public static String getMqttPassword() {
        return System.getProperty("qv.stub.mqtt.password", "");
    }

    // ---------------------------------------------------------------- service addresses

    /**
     * One entry per bit set in mask, in ascending bit order, all with the configured address.
     */
    private static QvP2PV2ServiceInfo[] answer(int mask) {
        String address = System.getProperty("qv.stub.service.address", "http://127.0.0.1:8080");
        int group = group();
        List<QvP2PV2ServiceInfo> list = new ArrayList<>();
        for (int bit = 0; bit < 31; bit++) {
            if (getIntState(mask, bit)) {
                list.add(new QvP2PV2ServiceInfo(bit, group, group, System.getProperty("qv.stub.service.address." + bit, address), ""));
            }
        }
        return list.toArray(new QvP2PV2ServiceInfo[0]);
    }

    /**
     * The answer goes to the listener set by setOnServiceQueryListener. Returns 1 when the query
     * was sent, 0 when no client exists.
     */
    public static int queryServiceAddress(int mask, int overTime) {
        OnServiceQueryListener listener = serviceQueryListener;
        if (!created) {
            return 0;
        }
        if (listener != null) {
            QvP2PV2ServiceInfo[] infos = answer(mask);
            new Thread(() -> listener.onQuery(infos), THREAD).start();
        }
        return 1;
    }

    public static int queryServiceAddressEx(int mask, int overTime, QvQueryServiceCallback callback) {
        if (!created) {
            return 0;
        }
        QvP2PV2ServiceInfo[] infos = answer(mask);
        new Thread(() -> callback.onQuery(infos), THREAD).start();
        return 1;
    }

    // ---------------------------------------------------------------- devices and ports

    public static int getDeviceStatus(String devId) {
        return isOnline(devId) ? 1 : 0;
    }

    public static int getDirectDeviceStatus(String devId) {
        return isOnline(devId) ? 1 : 0;
    }

    public static int getDeviceConnectType(String devId) {
        return 0;
    }

    public static void addDeviceStatusQuery(String devId) {
    }

    public static void addDeviceListStatusQuery(String[] deviceList) {
    }

    /** The local port mapped to a device: qv.stub.p2p.port.<uid>, else qv.stub.p2p.port. */
    private static int port(String devId) {
        return getInt("qv.stub.p2p.port." + devId, getInt("qv.stub.p2p.port", -1));
    }

    public static PortInfo addPortByP2P(String devId, int localPort, int channel, int port,
                                        int protocolType, int mtu, int timeout) {
        return new PortInfo(port(devId), 0, getInt("qv.stub.p2p.tls", 0));
    }

    public static PortInfo addAppPortByP2PEx(String devId, int popPort, String appId, int timeout) {
        return new PortInfo(port(devId), 0, getInt("qv.stub.p2p.tls", 0));
    }

    public static void deletePortByP2P(int localPort) {
    }

    public static boolean checkPort(int localPort) {
        return localPort > 0 && System.getProperties().stringPropertyNames().stream()
                .anyMatch(name -> name.startsWith("qv.stub.p2p.port") && String.valueOf(localPort).equals(System.getProperty(name).trim()));
    }

    public static void delCurrentDevP2pLink(String devId) {
    }

    // ---------------------------------------------------------------- LAN search

    public static synchronized int lanSearchDeviceStart() {
        lanSearching = true;
        return 0;
    }

    public static synchronized int lanSearchDeviceStop() {
        lanSearching = false;
        return 0;
    }

    public static synchronized void lanSearchDeviceClear() {
        lanDelivered = false;
    }

    /**
     * "cam1@127.0.0.1:8080" gives uid cam1, ip 127.0.0.1 and CGI port 8080. While searching, the
     * devices are answered once after each clear; later calls get an empty array.
     */
    public static synchronized QvLanSearchInfo[] lanSearchDeviceGet() {
        if (!lanSearching || lanDelivered) {
            return new QvLanSearchInfo[0];
        }
        lanDelivered = true;
        List<QvLanSearchInfo> list = new ArrayList<>();
        for (String entry : System.getProperty("qv.stub.lan.devices", "").split(",")) {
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
                list.add(info);
            } catch (NumberFormatException ignored) {
            }
        }
        return list.toArray(new QvLanSearchInfo[0]);
    }

    // ---------------------------------------------------------------- listeners

    public static void setOnServiceQueryListener(OnServiceQueryListener listener) {
        serviceQueryListener = listener;
    }

    public static void setUstConnectStatusListener(UstConnectStatusListener listener) {
        ustConnectStatusListener = listener;
    }

    public static void setDeviceConnectListener(DeviceConnectListener listener) {
        deviceConnectListener = listener;
    }

    public static void setDeviceMTUListener(DeviceMTUListener listener) {
        deviceMTUListener = listener;
    }

    public static void setDeviceAddPortMsgListener(DeviceAddPortMsgListener listener) {
        deviceAddPortMsgListener = listener;
    }
}
