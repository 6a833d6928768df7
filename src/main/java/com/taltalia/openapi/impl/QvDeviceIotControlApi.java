/*
 * Exposes IoT controls such as smart light, unlock, babysitter state and frame rate as a singleton
 * that extends QvDeviceDefaultApi. Each method forwards to the object returned by
 * SDKVariates.getIotControl(), which is looked up again on every call, so whichever instance is
 * registered at that moment handles the request. Only deviceHoldOpenUnlock changes a result: it
 * rewrites some device lock codes to SDK codes before the listener sees them.
 */
package com.taltalia.openapi.impl;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import java.util.List;

public class QvDeviceIotControlApi extends QvDeviceDefaultApi {
    private QvDeviceIotControlApi() {
        super();
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM runs
         * once.
         */
        private static final QvDeviceIotControlApi instance = new QvDeviceIotControlApi();
    }

    public static QvDeviceIotControlApi getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> listener) {
        SDKVariates.getIotControl().getSmartLightInfo(device, listener);
    }

    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> smartLightInfos, SimpleLoadListener listener) {
        SDKVariates.getIotControl().setSmartLightInfo(device, smartLightInfos, listener);
    }

    @Override
    public void deviceHoldOpenUnlock(QvDevice device, int channelId, int passWayId, String userId, int method, String password, final LoadListener<Integer> listener) {
        // Argument order differs from this method's signature: the delegate receives password
        // before method.
        SDKVariates.getIotControl().deviceHoldOpenUnlock(device, channelId, passWayId, userId, password, method, result -> {
            // map device lock codes to SDK error codes
            switch (result.getCode()) {
                // Example: -3 becomes -10028 and -6 becomes -10040. Any code outside -3 to -7,
                // including success, passes through unchanged. The result object is modified in
                // place.
                case -3:
                    result.setCode(-10028);
                    break;
                case -4:
                    result.setCode(-10029);
                    break;
                case -5:
                    result.setCode(-10039);
                    break;
                case -6:
                    result.setCode(-10040);
                    break;
                case -7:
                    result.setCode(-10041);
                    break;
            }
            // Runs after the remap on every delegate callback, so the listener only ever sees SDK
            // codes for these cases.
            listener.onResult(result);
        });
    }

    @Override
    public void deviceUnlock(QvDevice device, int passWayId, int unlockType, String userId, String password, SimpleLoadListener listener) {
        SDKVariates.getIotControl().deviceUnlock(device, passWayId, unlockType, userId, password, listener);
    }

    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> listener) {
        SDKVariates.getIotControl().getBabysitterState(device, listener);
    }

    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState babysitterState, SimpleLoadListener listener) {
        SDKVariates.getIotControl().setBabysitterState(device, babysitterState, listener);
    }

    /**
     * The fps value is forwarded with no range check here.
     */
    @Override
    public void setFpsEx(QvDevice device, int fps, SimpleLoadListener listener) {
        SDKVariates.getIotControl().setFpsEx(device, fps, listener);
    }

    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> listener) {
        SDKVariates.getIotControl().getFpsEx(device, listener);
    }

    @Override
    public void setF1State(QvDevice device, String netMode, SimpleLoadListener listener) {
        SDKVariates.getIotControl().setF1State(device, netMode, listener);
    }
}
