/*
 * Stand-in for the base class QvP2PManager of the P2P library (not available here). It keeps the
 * builder settings that QvCore passes in and hands them to the subclass's initSDK; the P2P work
 * itself is done by the subclass (QvP2PClientV2 over the stand-in QvP2PV2Api). init(Context)
 * copies the certificate files named by the setters from the app assets into the files
 * directory, and the path getters answer those copies ("" for a name that was not set or has no
 * asset).
 */
package com.taltalia.p2p;

import android.content.Context;

import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class QvP2PManager {

    public interface OnDeviceConnectListener {
        void onDisConnect(String devId, int code);
    }

    public interface OnServiceQueryListener {
        void onQuery(QvServerInfo serverInfo);
    }

    public interface OnUstConnectListener {
        void onStatusChange(boolean isConnect);
    }

    private static final String DEVICE_CA_NAME = "device.pem";

    private String serviceUrl;
    private int servicePort;
    private int queryServiceTypeMask;
    private String serverCerName;
    private String keyName;
    private String certName;
    private String oem;
    private String appId;
    private String appType;
    private String clientId;
    private int timeout;
    private boolean forceTrans = false;

    private String serverCerPath = "";
    private String keyPath = "";
    private String certPath = "";
    private String deviceCaPath = "";

    public QvP2PManager setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }

    public QvP2PManager setServicePort(int servicePort) {
        this.servicePort = servicePort;
        return this;
    }

    public QvP2PManager setQueryServiceTypeMask(int queryServiceTypeMask) {
        this.queryServiceTypeMask = queryServiceTypeMask;
        return this;
    }

    public QvP2PManager setServerCerPath(String serverCerName) {
        this.serverCerName = serverCerName;
        return this;
    }

    public QvP2PManager setKeyPath(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public QvP2PManager setCertPath(String certName) {
        this.certName = certName;
        return this;
    }

    public QvP2PManager setOem(String oem) {
        this.oem = oem;
        return this;
    }

    public QvP2PManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public QvP2PManager setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public QvP2PManager setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public QvP2PManager setP2pTestTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Copies the certificates, then creates the client through initSDK.
     */
    public void init(Context context) {
        File dir = context.getFilesDir();
        serverCerPath = copyAsset(context, dir, serverCerName);
        keyPath = copyAsset(context, dir, keyName);
        certPath = copyAsset(context, dir, certName);
        deviceCaPath = copyAsset(context, dir, DEVICE_CA_NAME);
        initSDK();
    }

    private static String copyAsset(Context context, File dir, String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        File out = new File(dir, name);
        try (InputStream in = context.getAssets().open(name); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    protected abstract void initSDK();

    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getServicePort() {
        return servicePort;
    }

    public int getQueryServiceTypeMask() {
        return queryServiceTypeMask;
    }

    public String getServerCerPath() {
        return serverCerPath;
    }

    /**
     * No server CA, server key or server config file is configured by the app.
     */
    public String getServerCAPath() {
        return "";
    }

    public String getServerKeyPath() {
        return "";
    }

    public String getServerConfigPath() {
        return "";
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getCertPath() {
        return certPath;
    }

    public String getDeviceCaPath() {
        return deviceCaPath;
    }

    public String getOem() {
        return oem;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    public String getClientId() {
        return clientId;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isForceTrans() {
        return forceTrans;
    }

    public abstract int getCurrentConnectUstRegion();

    public abstract int getVersion();

    public abstract String getAddress();

    public abstract int getConnectStatus();

    public abstract int updateCa();

    public abstract int getDeviceStatus(String devId);

    public abstract int getDeviceConnectType(String devId);

    public abstract int setDeviceForceTrans(boolean isCloudTrans);

    public abstract int queryAccountServiceAddress(int overTime);

    public abstract int queryServiceAddress(int loginMode, int overTime);

    public abstract int queryServiceAddress(int loginMode, int overTime, QvQueryServiceCallback callback);

    public abstract void release();

    public abstract void reconnect();

    public abstract boolean isConnectUst();

    public abstract QvDevicePortBean addPort(String devId, int localPort, int port);

    public abstract QvDevicePortBean addPort(String devId, int localPort, int channel, int port);

    public abstract QvDevicePortBean addAppPort(String devId, String appId, int popPort);

    public abstract void deletePort(int localPort);

    public abstract boolean checkPort(int localPort);

    public abstract void addDeviceStatusQuery(String devId);

    public abstract void addDeviceListStatusQuery(String[] deviceList);

    public abstract void clearDeviceStatusQuery();

    public abstract void lanSearchDeviceClear();

    public abstract QvLanSearchInfo[] lanSearchDeviceGet();

    public abstract int lanSearchDeviceStart();

    public abstract int lanSearchDeviceStop();

    public abstract String getMqttPassword();

    public abstract int getDirectDeviceStatus(String devId);

    public abstract void delCurrentDevP2pLink(String devId);

    public abstract void setDeviceConnectListener(OnDeviceConnectListener deviceConnectListener);

    public abstract void setOnServiceQueryListener(OnServiceQueryListener serviceQueryListener);

    public abstract void setOnUstConnectListener(OnUstConnectListener ustConListener);
}
