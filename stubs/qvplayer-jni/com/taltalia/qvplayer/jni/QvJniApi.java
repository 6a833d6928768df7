/*
 * Stand-in for the JNI binding QvJniApi of the native player/P2P library (not available here).
 * Loading the class loads the stand-in native library "qvplayer" (built from stubs/native), which
 * carries the native methods of GLFrameRenderer, AudioPlayerManager, QvPlayRender and QvRender.
 * P2P port mapping, device online state and the LAN search answer from the system properties
 * listed in StubSettings; everything that needs the decoder reports "nothing there".
 */
package com.taltalia.qvplayer.jni;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QvJniApi {
    private static final Set<String> stateQueries = Collections.synchronizedSet(new HashSet<>());
    private static boolean lanSearching = false;
    private static boolean lanDelivered = false;

    static {
        System.loadLibrary("qvplayer");
    }

    private QvJniApi() {
    }

    public static void initLog() {
    }

    public static void showLog(boolean show) {
    }

    public static void init(String cbbConfig, String oem, String clientId) {
    }

    public static void certsSet(String caPath, String certPath, String keyPath) {
    }

    public static int ResetNetPortServer() {
        return 0;
    }

    public static void destroyP2PClient() {
        stateQueries.clear();
    }

    /**
     * No decoder runs here, so there is never a frame to save.
     */
    public static boolean snapshot(int portID, String path) {
        return false;
    }

    public static void stopPlayRecord(int portID) {
    }

    public static long getPlayerRate(int portID) {
        return 0;
    }

    public static int getPlayerState(int portID) {
        return StubSettings.playerState();
    }

    // ---------------------------------------------------------------- P2P port mapping

    public static QvDevicePortBean addPortByP2P(String uid, int localPort, int port) {
        return new QvDevicePortBean(StubSettings.p2pPort(uid), StubSettings.p2pTls());
    }

    public static QvDevicePortBean addPortByP2P(String uid, int localPort, int channel, int port) {
        return new QvDevicePortBean(StubSettings.p2pPort(uid), StubSettings.p2pTls());
    }

    public static QvDevicePortBean addAppPortByP2P(String devId, String clientId, int port) {
        return new QvDevicePortBean(StubSettings.p2pPort(devId), StubSettings.p2pTls());
    }

    public static int deletePortByP2P(int port) {
        return 0;
    }

    public static void deletePortByP2P(String uid, int port) {
    }

    public static boolean checkPort(String uid, int port) {
        return port > 0 && port == StubSettings.p2pPort(uid);
    }

    // ---------------------------------------------------------------- device online state

    public static void addDevStateQuery(String uid) {
        stateQueries.add(uid);
    }

    public static void addDevStateQuery(List<String> uidList) {
        stateQueries.addAll(uidList);
    }

    public static void clearDevStateQuery() {
        stateQueries.clear();
    }

    /**
     * 1 when the device is online over P2P, 0 when it is not.
     */
    public static int devStateQuery(String uid) {
        return StubSettings.isOnline(uid) ? 1 : 0;
    }

    public static int getDevState(String uid) {
        return StubSettings.isOnline(uid) ? 1 : 0;
    }

    public static int getDevConnMode(String uid) {
        return 0;
    }

    // ---------------------------------------------------------------- LAN search

    public static synchronized void lanSearchStart() {
        lanSearching = true;
    }

    public static synchronized void lanSearchStop() {
        lanSearching = false;
    }

    public static synchronized void lanSearchClear() {
        lanDelivered = false;
    }

    /**
     * While searching, the listed devices are answered once after each clear; later calls get an
     * empty array, as a drained result list would.
     */
    public static synchronized QvLanSearchInfo[] lanSearchGet() {
        if (!lanSearching || lanDelivered) {
            return new QvLanSearchInfo[0];
        }
        lanDelivered = true;
        return StubSettings.lanDevices().toArray(new QvLanSearchInfo[0]);
    }

    public static List<QvLanSearchInfo> getLanSearchInfo() {
        return StubSettings.lanDevices();
    }

    public static List<QvDevice> getLanSearchDevices() {
        List<QvDevice> list = new ArrayList<>();
        for (QvLanSearchInfo info : StubSettings.lanDevices()) {
            QvDevice device = new QvDevice();
            device.setUmid(info.getUid());
            device.setIp(info.getIpInfo());
            device.setCgiPort(info.getCgiPort());
            list.add(device);
        }
        return list;
    }

    /**
     * Answers on the main thread after delay ms with the listed devices whose uid is in itemMac,
     * or all of them when itemMac is empty.
     */
    public static void getItemLanSearchInfo(int delay, Set<String> itemMac, LoadListener<List<QvLanSearchInfo>> listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<QvLanSearchInfo> list = new ArrayList<>();
            for (QvLanSearchInfo info : StubSettings.lanDevices()) {
                if (itemMac == null || itemMac.isEmpty() || itemMac.contains(info.getUid())) {
                    list.add(info);
                }
            }
            listener.onResult(new QvResult<>(list));
        }, Math.max(delay, 0));
    }
}
