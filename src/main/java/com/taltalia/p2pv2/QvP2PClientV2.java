/*
 * Adapts a native peer-to-peer client API to the shared P2P manager interface as a lazily created
 * singleton, so callers work with the manager's types instead of the native ones. Service lookups
 * are driven by integer masks: getQueryMask and getAllMask turn login-mode indexes into service
 * indexes, and getQvServiceInfo maps returned service types back to the caller's server types.
 * Query callbacks persist the UST address, test address and region in preferences, which initSDK
 * later reads when it creates the native client. Port setup and MTU callbacks read and write
 * per-device protocol type and MTU on device records found by id.
 */
package com.taltalia.p2pv2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean_Table;
import com.taltalia.publico.entity.PortInfo;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.NetUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

public class QvP2PClientV2 extends QvP2PManager {
    /**
     * Preference keys: the UST address is stored encrypted under the first key, while the test
     * address and the region are stored in plain form.
     */
    private static final String SP_KEY_UST_ADDRESS = "p2p_v2_ust";
    private static final String SP_KEY_UST_TEST_ADDRESS = "p2p_v2_test_ust";
    private static final String SP_KEY_UST_ADDRESS_REGION = "p2p_v2_ust_region";

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees a single instance even when the first calls are concurrent.
     */
    private static class SingletonHolder {
        private static final QvP2PClientV2 instance = new QvP2PClientV2();
    }

    private QvP2PClientV2() {
    }

    public static QvP2PClientV2 getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public int getCurrentConnectUstRegion() {
        int region = QvP2PV2Api.getMqttLinkRegin();
        LogUtil.i("getCurrentConnectUstRegion:" + region);
        return region;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getAddress() {
        return getUstAddress();
    }

    @Override
    public int getConnectStatus() {
        return QvP2PV2Api.getP2PConnectStatus();
    }

    @Override
    public int updateCa() {
        LogUtil.i("updateCa");
        return QvP2PV2Api.updateCa();
    }

    @Override
    public int getDeviceStatus(String devId) {
        return QvP2PV2Api.getDeviceStatus(devId);
    }

    @Override
    public int getDeviceConnectType(String devId) {
        return QvP2PV2Api.getDeviceConnectType(devId);
    }

    @Override
    public int setDeviceForceTrans(boolean isCloudTrans) {
        // Every local port mapping is cleared and the native client reset before the new setting
        // is pushed, so no existing link keeps the previous transport mode; true produces
        // {"p2p":{"forceTrans":1}}.
        NetworkPortUtil.clearAllPort();
        QvP2PV2Api.reset();
        String json = "{\"p2p\":{\"forceTrans\":" + (isCloudTrans ? 1 : 0) + "}}";
        return QvP2PV2Api.setConfigJson(json);
    }

    @Override
    public int queryAccountServiceAddress(int overTime) {
        // Starts from the full mask and clears indexes 8, 9 and 11, so an account query asks for
        // everything getAllMask enables except those three services.
        int queryServiceMask = getAllMask();
        queryServiceMask = QvP2PV2Api.setIntState(queryServiceMask, 8, false);
        queryServiceMask = QvP2PV2Api.setIntState(queryServiceMask, 9, false);
        queryServiceMask = QvP2PV2Api.setIntState(queryServiceMask, 11, false);
        return QvP2PV2Api.queryServiceAddress(queryServiceMask, overTime);
    }

    @Override
    public int queryServiceAddress(int loginMode, int overTime) {
        return QvP2PV2Api.queryServiceAddress(getQueryMask(loginMode), overTime);
    }

    @Override
    public int queryServiceAddress(int loginMode, int overTime, com.taltalia.p2p.QvQueryServiceCallback callback) {
        return QvP2PV2Api.queryServiceAddressEx(getQueryMask(loginMode), overTime, new QvQueryServiceCallback() {
            @Override
            public void onQuery(QvP2PV2ServiceInfo[] qvP2PV2ServiceInfo) {
                // A null result is forwarded as null; otherwise each entry is converted in order,
                // so index i of the callback array matches index i of the native array.
                if (qvP2PV2ServiceInfo == null) {
                    callback.onQuery(null);
                } else {
                    QvServerInfo[] serverInfos = new QvServerInfo[qvP2PV2ServiceInfo.length];
                    for (int i = 0; i < qvP2PV2ServiceInfo.length; i++) {
                        serverInfos[i] = getQvServiceInfo(qvP2PV2ServiceInfo[i]);
                    }
                    callback.onQuery(serverInfos);
                }
            }
        });
    }

    private String createServiceUrl() {
        if (getServiceUrl() == null) {
            return "";
        }
        if (getServiceUrl().indexOf("http") != 0) {
            return "https://" + getServiceUrl() + ":" + getServicePort();
        } else {
            return getServiceUrl() + ":" + getServicePort();
        }
    }

    private int getQueryMask(int loginMode) {
        int serviceMask = 0;
        int mask = 0;
        // Login index 0 selects one base service by the SDK's configured login mode: index 2
        // without login, index 3 in the other named mode, and index 0 otherwise.
        if (QvP2PV2Api.getIntState(loginMode, 0)) {
            switch (SDKConfig.getLoginMode()) {
                case SDKConst.MODE_NO_LOGIN:
                    serviceMask = QvP2PV2Api.setIntState(0, 2, true);
                    break;
                case SDKConst.MODE_DELI:
                    serviceMask = QvP2PV2Api.setIntState(0, 3, true);
                    break;
                default:
                    serviceMask = QvP2PV2Api.setIntState(0, 0, true);
                    break;
            }

        }
        // Login index 2 turns on two services, 8 and 9, the pair that the service-query listener
        // treats as the UST address and the UST test address.
        if (QvP2PV2Api.getIntState(loginMode, 2)) {
            serviceMask = QvP2PV2Api.setIntState(serviceMask, 8, true);
            serviceMask = QvP2PV2Api.setIntState(serviceMask, 9, true);
        }
        mask = serviceMask;
        // Each login bit enables its service bit in the query mask
        mask = checkMask(mask, loginMode, 1, 5);
        mask = checkMask(mask, loginMode, 3, 11);
        mask = checkMask(mask, loginMode, 4, 13);
        mask = checkMask(mask, loginMode, 5, 15);
        mask = checkMask(mask, loginMode, 6, 18);
        mask = checkMask(mask, loginMode, 7, 19);
        mask = checkMask(mask, loginMode, 8, 20);
        mask = checkMask(mask, loginMode, 9, 21);
        mask = checkMask(mask, loginMode, 10, 22);
        LogUtil.i("query mask: " + mask);
        return mask;
    }

    /**
     * Returns the mask unchanged when the login index is not set, so calls can be chained without
     * clearing anything already enabled.
     */
    private int checkMask(int mask, int loginMode, int filterLogin, int add) {
        if (QvP2PV2Api.getIntState(loginMode, filterLogin)) {
            mask = QvP2PV2Api.setIntState(mask, add, true);
        }
        return mask;
    }

    private int getAllMask() {
        // A non-zero configured service-type mask is treated as login indexes and passed through
        // getQueryMask, then services 8, 9 and 11 are forced on regardless of what it selected.
        if (getQueryServiceTypeMask() != 0) {
            return QvP2PV2Api.setIntState(QvP2PV2Api.setIntState(QvP2PV2Api.setIntState(
                    getQueryMask(getQueryServiceTypeMask()),
                    8, true),
                    9, true),
                    11, true);
        } else {
            int mask = 0;
            switch (SDKConfig.getLoginMode()) {
                case SDKConst.MODE_NO_LOGIN:
                    mask = QvP2PV2Api.setIntState(mask, 2, true);
                    break;
                case SDKConst.MODE_DELI:
                    mask = QvP2PV2Api.setIntState(mask, 3, true);
                    break;
                default:
                    mask = QvP2PV2Api.setIntState(mask, 0, true);
                    break;
            }
            // The fallback set enables services 5, 8, 9, 11, 13, 15, 18, 19 and 22 beside the base
            // service; 20 and 21, which getQueryMask can request, are left out here.
            mask = QvP2PV2Api.setIntState(mask, 5, true);
            mask = QvP2PV2Api.setIntState(mask, 8, true);
            mask = QvP2PV2Api.setIntState(mask, 9, true);
            mask = QvP2PV2Api.setIntState(mask, 11, true);
            mask = QvP2PV2Api.setIntState(mask, 13, true);
            mask = QvP2PV2Api.setIntState(mask, 15, true);
            mask = QvP2PV2Api.setIntState(mask, 18, true);
            mask = QvP2PV2Api.setIntState(mask, 19, true);
            mask = QvP2PV2Api.setIntState(mask, 22, true);

            return mask;
        }
    }

    @Override
    protected void initSDK() {
        LogUtil.i("p2p version: 3.2.e");
        // The default service mask is set before createP2PClient so the new client starts with it.
        int mask = getAllMask();
        QvP2PV2Api.setDefaultServiceMask(mask);
        // The value read here is the stored MQTT keep-alive seconds setting despite the local
        // name, and it is passed as the argument after the force-transfer flag.
        int loginMode = SpUtil.getInstance().getP2pMqttKeepAliveSec();
        LogUtil.i("p2p client id:" + getClientId());
        // The UST address, region and test address come from preferences written by earlier
        // service-query callbacks; before any callback has run, the region falls back to the
        // current IP region.
        QvP2PV2Api.createP2PClient(createServiceUrl(),
                getUstAddress(),
                "sec-p2papp",
                String.valueOf(getUstAddressRegion()),
                getUstTestAddress(),
                getServerCerPath(),
                getServerCAPath(),
                getServerKeyPath(),
                getKeyPath(),
                getCertPath(),
                getOem(),
                getClientId(),
                getAppType(),
                getAppId(),
                isForceTrans() ? 1 : 0,
                loginMode,
                getServerConfigPath());
        LogUtil.i("p2p client id finish");
    }

    @Override
    public void release() {
        QvP2PV2Api.release();
    }

    @Override
    public void reconnect() {
        QvP2PV2Api.reset();
    }

    @Override
    public boolean isConnectUst() {
        // Native connect status 3 is the only value treated as connected; setOnUstConnectListener
        // applies the same test.
        return getConnectStatus() == 3;
    }

    @Override
    public QvDevicePortBean addPort(String devId, int localPort, int port) {
        // A channel of -1 is passed when the caller gives none.
        return doAddPort(devId, localPort, -1, port);
    }

    @Override
    public QvDevicePortBean addPort(String devId, int localPort, int channel, int port) {
        return doAddPort(devId, localPort, channel, port);
    }

    private QvDevicePortBean doAddPort(String devId, int localPort, int channel, int port) {
        // Protocol type and MTU come from the stored device record, falling back to 9 and 1200 for
        // unknown devices. Only a positive returned port records the link type and TLS flag on the
        // device; a failed result is still wrapped and returned.
        PortInfo portInfo = QvP2PV2Api.addPortByP2P(devId, localPort, channel, port,
                getDeviceProtocolType(devId), getDeviceMTU(devId), getTimeout());
        if (portInfo.getPort() > 0) {
            setDeviceP2PType(devId, portInfo.getType(), portInfo.isTls());
        }
        return new QvDevicePortBean(portInfo);
    }

    @Override
    public QvDevicePortBean addAppPort(String devId, String appId, int popPort) {
        PortInfo appPort = QvP2PV2Api.addAppPortByP2PEx(devId, popPort, appId, getTimeout());
        return new QvDevicePortBean(appPort);
    }

    @Override
    public void deletePort(int localPort) {
        QvP2PV2Api.deletePortByP2P(localPort);
    }

    @Override
    public boolean checkPort(int localPort) {
        return QvP2PV2Api.checkPort(localPort);
    }

    @Override
    public void addDeviceStatusQuery(String devId) {
        QvP2PV2Api.addDeviceStatusQuery(devId);
    }

    @Override
    public void addDeviceListStatusQuery(String[] deviceList) {
        QvP2PV2Api.addDeviceListStatusQuery(deviceList);
    }

    @Override
    public void clearDeviceStatusQuery() {

    }

    // Maps the P2P service type to the server type used by the caller
    private QvServerInfo getQvServiceInfo(QvP2PV2ServiceInfo serviceInfo) {
        QvServerInfo serverInfo = new QvServerInfo();
        serverInfo.setCurrentIpGroupId(serviceInfo.getCurrentGroup());
        serverInfo.setGroupId(serviceInfo.getGroup());
        // A non-empty address gets a trailing slash, so "host/api" becomes "host/api/"; an empty
        // address stays empty.
        serverInfo.setHttpsAddress(TextUtils.isEmpty(serviceInfo.getAddress()) ? "" : (serviceInfo.getAddress() + "/"));
        serverInfo.setUrlVersion(serviceInfo.getCaType());
        serverInfo.setReSearchMinTime(serviceInfo.getReSearchMinTime());
        serverInfo.setReSearchMaxTime(serviceInfo.getReSearchMaxTime());
        // Service types follow the query-mask indexes: 0, 2 and 3 all collapse to 0, then 5, 8,
        // 11, 13, 15 and 18 to 22 become 1 through 10 in order; for example type 18 gives 6 and
        // type 22 gives 10. Unlisted types pass through unchanged.
        switch (serviceInfo.getType()) {
            case 0:
            case 2:
            case 3:
                serverInfo.setType(0);
                break;
            case 5:
                serverInfo.setType(1);
                break;
            case 8:
                serverInfo.setType(2);
                break;
            case 11:
                serverInfo.setType(3);
                break;
            case 13:
                serverInfo.setType(4);
                break;
            case 15:
                serverInfo.setType(5);
                break;
            case 18:
                serverInfo.setType(6);
                break;
            case 19:
                serverInfo.setType(7);
                break;
            case 20:
                serverInfo.setType(8);
                break;
            case 21:
                serverInfo.setType(9);
                break;
            case 22:
                serverInfo.setType(10);
                break;
            default:
                serverInfo.setType(serviceInfo.getType());
                break;
        }
        return serverInfo;
    }

    @Override
    public void lanSearchDeviceClear() {
        QvP2PV2Api.lanSearchDeviceClear();
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        return QvP2PV2Api.lanSearchDeviceGet();
    }

    @Override
    public int lanSearchDeviceStart() {
        return QvP2PV2Api.lanSearchDeviceStart();
    }

    @Override
    public int lanSearchDeviceStop() {
        return QvP2PV2Api.lanSearchDeviceStop();
    }

    public String getUstAddress() {
        // The production UST address is kept encrypted in preferences, unlike the test address
        // below.
        return SpUtil.getInstance().getEncryptValue(SP_KEY_UST_ADDRESS);
    }

    public void setUstAddress(String ust) {
        SpUtil.getInstance().setEncryptValue(SP_KEY_UST_ADDRESS, ust);
    }

    public String getUstTestAddress() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_TEST_ADDRESS);
    }

    public void setUstTestAddress(String ust) {
        SpUtil.getInstance().setValue(SP_KEY_UST_TEST_ADDRESS, ust);
    }

    public void setUstAddressRegion(int region) {
        SpUtil.getInstance().setIntValue(SP_KEY_UST_ADDRESS_REGION, region);
    }

    public int getUstAddressRegion() {
        // When no region has been stored yet, the current IP region from the location manager is
        // returned instead.
        int region = SpUtil.getInstance().getIntValue(SP_KEY_UST_ADDRESS_REGION, QvLocationManager.getInstance().getCurrentIpRegionId());
        LogUtil.i("cacheCurrentIpRegion:" + region);
        return region;
    }

    @Override
    public String getMqttPassword() {
        return QvP2PV2Api.getMqttPassword();
    }

    @Override
    public int getDirectDeviceStatus(String devId) {
        return QvP2PV2Api.getDirectDeviceStatus(devId);
    }

    @Override
    public void delCurrentDevP2pLink(String devId) {
        QvP2PV2Api.delCurrentDevP2pLink(devId);
    }

    @Override
    public void setDeviceConnectListener(QvP2PManager.OnDeviceConnectListener deviceConnectListener) {
        // Only disconnect events are forwarded; the native listener is wrapped so callers keep the
        // manager's listener type.
        QvP2PV2Api.setDeviceConnectListener(new QvP2PV2Api.DeviceConnectListener() {
            @Override
            public void onDisconnect(String devId, int code) {
                deviceConnectListener.onDisConnect(devId, code);
            }
        });
    }

    @Override
    public void setOnServiceQueryListener(OnServiceQueryListener serviceQueryListener) {
        QvP2PV2Api.setOnServiceQueryListener(new QvP2PV2Api.OnServiceQueryListener() {
            @Override
            public void onQuery(QvP2PV2ServiceInfo[] qvP2PV2ServiceInfo) {
                // Entries with an empty address are skipped entirely.
                for (QvP2PV2ServiceInfo serviceInfo : qvP2PV2ServiceInfo) {
                    if (!TextUtils.isEmpty(serviceInfo.getAddress())) {
                        switch (serviceInfo.getType()) {
                            // Only a type-8 entry whose group equals the current group is
                            // persisted, as address plus "/?" plus its parameter, with the group
                            // saved as the region; every type-8 entry is still forwarded to the
                            // listener.
                            case 8:
                                if (serviceInfo.group == serviceInfo.currentGroup) {
                                    setUstAddress(serviceInfo.getAddress() + "/?" + serviceInfo.getParam());
                                    setUstAddressRegion(serviceInfo.group);
                                }
                                serviceQueryListener.onQuery(getQvServiceInfo(serviceInfo));
                                break;
                            case 9:
                                // Type-9 entries only update the stored test address and are not
                                // forwarded.
                                setUstTestAddress(serviceInfo.getAddress());
                                break;
                            default:
                                serviceQueryListener.onQuery(getQvServiceInfo(serviceInfo));
                                break;
                        }
                    }
                }
            }
        });
        // The MTU and add-port listeners are installed together with the query listener, so they
        // are active only after setOnServiceQueryListener has been called.
        QvP2PV2Api.setDeviceMTUListener(
                (deviceId, mtu, forceDeleteP2PLink) -> {
                    // For an unknown device the old value is 1200, so the zero branch applies only
                    // to records that hold an MTU of 0.
                    int oldMTU = getDeviceMTU(deviceId);
                    // A forced drop happens only when the MTU shrinks, or when no MTU was known
                    // and the new one is under 1200: old 1400 and new 1300 qualifies, old 1300 and
                    // new 1400 does not. Ports are reset first and the link is deleted 200 ms
                    // later; the new MTU is stored in every case.
                    if (forceDeleteP2PLink && (oldMTU > mtu || (oldMTU == 0 && 1200 > mtu))) {
                        LogUtil.i("delCurrentDevP2pLink, old:" + oldMTU + "  new:" + mtu);
                        NetworkPortUtil.resetPort(deviceId);
                        RxJavaUtils.Wait(200L,
                                () -> {
                                    LogUtil.i("delete p2p link");
                                    QvP2PV2Api.delCurrentDevP2pLink(deviceId);
                                });
                    }
                    setDeviceMTU(deviceId, mtu);
                });
        QvP2PV2Api.setDeviceAddPortMsgListener((devId, channel, type, appPub_ip, appPub_mtu, time, result)->{
            LogUtil.i("delCurrentDevP2pLink, devid:" + devId + "  mon_chn:" + channel + "  type:" + type
                    + "  appPubIp:" + appPub_ip + "  devPubIp:" + appPub_mtu + "  connTime:" + time + "  result:" + result);
            // The app version name is read from the package manager once and cached in the shared
            // variable; if the lookup fails it stays unset and that value is recorded.
            if (TextUtils.isEmpty(SDKVariates.APP_VERSION_NAME)) {
                try {
                    PackageInfo packageinfo = SDKVariates.applicationContext.getPackageManager().getPackageInfo(SDKVariates.applicationContext.getPackageName(), 0);
                    SDKVariates.APP_VERSION_NAME = packageinfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            String appVersion = SDKVariates.APP_VERSION_NAME;
            // Each add-port report is stored as a local record with the client's OEM, app id,
            // network type and operator, device model and OS release; two timestamp fields both
            // take the current time.
            QvAppReportUstRecordBean_Table.insert(new QvAppReportUstRecordBean(
                    QvP2PClientV2.this.getOem(),
                    QvP2PClientV2.this.getAppId(),
                    SDKVariates.ALARM_CLIENT_ID,
                    devId,
                    type,
                    channel,
                    NetUtil.getAppNetType(),
                    appPub_ip,
                    appPub_mtu,
                    null,
                    (long) time,
                    null,
                    null,
                    appVersion,
                    "3.2.e",
                    NetUtil.getNetOperator(),
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    System.currentTimeMillis(),
                    result,
                    System.currentTimeMillis()
            ));
        });
    }

    @Override
    public void setOnUstConnectListener(OnUstConnectListener ustConListener) {
        QvP2PV2Api.setUstConnectStatusListener(new QvP2PV2Api.UstConnectStatusListener() {
            @Override
            public void onChange(int status) {
                // Only status 3 is reported as success; every other status reports false.
                boolean isSuccess = status == 3;
                ustConListener.onStatusChange(isSuccess);
            }
        });
    }

    public int setConfigJson(String jsonData) {
        return QvP2PV2Api.setConfigJson(jsonData);
    }

    private int getDeviceProtocolType(String devId) {
        // Devices are looked up first among direct devices and then among cloud doorbell devices;
        // a device found in neither, or one that reports isHsDevice, uses protocol type 9,
        // otherwise the record's own P2P scheme.
        QvDevice device = QvVariates.getDirectDevice(devId);
        if (device == null) {
            device = QvVariates.getDirectCloudDoorbellDevice(devId);
            if (device == null) {
                return 9;
            }
        }
        if (device.isHsDevice()) {
            return 9;
        }
        return device.getP2pScheme();
    }

    private static void setDeviceP2PType(String devId, int type, boolean isTls) {
        LogUtil.i("setDeviceP2PType:" + devId + " type:" + type + " tls:"+ isTls);
        QvVariates.setDeviceAndCloudDoorbellDeviceP2PType(devId, type, isTls);
    }

    private static int getDeviceMTU(String devId) {
        // Same two-step lookup as getDeviceProtocolType; the 1200 returned for an unknown device
        // also serves as the reference value in the MTU listener.
        QvDevice device = QvVariates.getDirectDevice(devId);
        if (device == null) {
            device = QvVariates.getDirectCloudDoorbellDevice(devId);
            if (device == null) {
                return 1200;
            }
        }

        return device.getMTU();
    }

    private static void setDeviceMTU(String devId, int mtu) {
        LogUtil.i("setDeviceP2PType:" + devId + " MTU:"+ mtu);
        QvVariates.setDeviceAndCloudDoorbellDeviceMTU(devId, mtu);
    }
}
