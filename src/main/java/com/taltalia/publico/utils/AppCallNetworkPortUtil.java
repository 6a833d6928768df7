/*
 * Requests a P2P app port for a device through the native API and remembers the last port and the
 * last id it connected under, so the next call can release them. Each call first deletes that
 * remembered port and link. It then claims devId in appPortSet, so a concurrent call for the same
 * device returns null. It requests the port, once more on -1 when isRetry is set, and finally
 * records the new port and devId and drops the claim. Every read or write of the shared static
 * state happens inside lockAppPort.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.qvplayer.jni.QvJniApi;

import java.util.HashSet;
import java.util.Set;

public class AppCallNetworkPortUtil {

    private static final Object lockAppPort = new Object();
    private static final Set<String> appPortSet = new HashSet<>();
    /**
     * -1 means no port is recorded; it is also the port value that triggers the retry below.
     */
    private static int lastPort = -1;
    private static String lastClientId;

    public static void deleteAppPort(int lastAppPort) {
        QvJniApi.deletePortByP2P(lastAppPort);
    }

    public static QvDevicePortBean getAppCallPort(String devId, String clientId, boolean isRetry) {

        synchronized (AppCallNetworkPortUtil.lockAppPort) {
            if (lastPort != -1) {
                LogUtil.i("delete last port:" + lastPort);
                QvJniApi.deletePortByP2P(lastPort);
                lastPort = -1;
            }

            if (!TextUtils.isEmpty(lastClientId)) {
                LogUtil.i("delete last client link:" + lastClientId);
                SDKVariates.getP2PManager().delCurrentDevP2pLink(lastClientId);
                lastClientId = null;
            }
        }

        // a request for the same device is already in progress
        synchronized (AppCallNetworkPortUtil.lockAppPort) {
            if (appPortSet.contains(devId))
                return null;
            else
                appPortSet.add(devId);
        }

        // Runs outside the lock, so calls for other devices can proceed while this native request
        // waits.
        QvDevicePortBean appDevPort = QvJniApi.addAppPortByP2P(devId, clientId, 0);
        if (isRetry && appDevPort.getPort() == -1) {
            LogUtil.i("retry get port");
            appDevPort = QvJniApi.addAppPortByP2P(devId, clientId, 0);
        }
        LogUtil.i(devId + " final port = " + appDevPort.getPort());
        synchronized (AppCallNetworkPortUtil.lockAppPort) {
            if (lastPort != -1) {
                QvJniApi.deletePortByP2P(lastPort);
            }
            // A link recorded under this same devId is left open; any other recorded link is
            // deleted before devId replaces it.
            if (!TextUtils.isEmpty(lastClientId) && !lastClientId.equals(devId)) {
                SDKVariates.getP2PManager().delCurrentDevP2pLink(lastClientId);
            }
            lastPort = appDevPort.getPort();
            lastClientId = devId;
            appPortSet.remove(devId);
        }

        return appDevPort;
    }
}
