package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.taltalia.qvlib.base.QvBaseApp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The phone's Wi-Fi: init keeps the Wi-Fi manager of the application context for later calls.
 */
public class QvWifiUtil {

    private static volatile QvWifiUtil instance;
    private WifiManager wifiManager;

    public static QvWifiUtil getInstance() {
        if (instance == null) {
            synchronized (QvWifiUtil.class) {
                if (instance == null) {
                    instance = new QvWifiUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Request code of the location settings opened by DisplayLocationSettingsRequest.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 10;
    private static final long SCAN_TIMEOUT_SECONDS = 10;
    private static final int CONNECT_TIMEOUT_MS = 30_000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether joining a network (by SSID) may be tried without asking for its password again.
     */
    private final Map<String, Boolean> connectAble = new HashMap<>();
    /**
     * From Android Q the app joins a network by requesting it: the network it got and the request,
     * which holds the phone on that network until it is released.
     */
    private Network targetNetwork;
    private ConnectivityManager.NetworkCallback targetCallback;

    public interface CallBack {
        void onConnect();

        /**
         * cause -2: the network was not joined in time (or the user declined it); -1: it was
         * refused (wrong password or settings).
         */
        void onDisConnect(int cause);
    }

    public interface BindCallBack {
        /**
         * 0 bound; -1 no Wi-Fi network; -4 not allowed to change the process network.
         */
        void onResult(int result);
    }

    private WifiManager wifi() {
        if (wifiManager == null) {
            init(QvBaseApp.getInstance());
        }
        return wifiManager;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The SSID without the quotes Android puts around it; null gives "".
     */
    public static String GetRealSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean CheckLocationService() {
        LocationManager manager = (LocationManager) QvBaseApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean isGooglePlayServiceAvailable(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Opens the phone's location settings; the activity gets the result under request code 10.
     */
    public static void DisplayLocationSettingsRequest(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * The networks the phone sees (those with a name), on the io thread. With scan a new scan is
     * started first and its results waited for (at most 10 s).
     */
    public Observable<List<ScanResult>> getWifiList(boolean scan) {
        return Observable.fromCallable(() -> {
            WifiManager manager = wifi();
            if (scan) {
                CountDownLatch done = new CountDownLatch(1);
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        done.countDown();
                    }
                };
                Context context = QvBaseApp.getInstance();
                context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                try {
                    if (manager.startScan()) {
                        done.await(SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    }
                } finally {
                    context.unregisterReceiver(receiver);
                }
            }
            List<ScanResult> list = new ArrayList<>();
            List<ScanResult> results = manager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (!TextUtils.isEmpty(result.SSID)) {
                        list.add(result);
                    }
                }
            }
            return list;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Whether the phone keeps a configuration for that network.
     */
    public boolean isWifiExist(ScanResult scanResult) {
        return findConfiguration(GetRealSsid(scanResult.SSID)) != null;
    }

    public boolean isConnectAble(ScanResult scanResult) {
        Boolean able = connectAble.get(GetRealSsid(scanResult.SSID));
        return able == null || able;
    }

    public void setConnectAble(ScanResult scanResult, boolean able) {
        connectAble.put(GetRealSsid(scanResult.SSID), able);
    }

    private WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configurations = wifi().getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (ssid.equals(GetRealSsid(configuration.SSID))) {
                    return configuration;
                }
            }
        }
        return null;
    }

    public void connectTargetWifi(Context context, ScanResult scanResult, String password, boolean checkCurrent, CallBack callBack) {
        connectTargetWifi(context, scanResult, password, checkCurrent, true, callBack);
    }

    /**
     * useSaved: a configuration the phone keeps for the network is used instead of the password.
     */
    public void connectTargetWifi(Context context, ScanResult scanResult, String password, boolean checkCurrent, boolean useSaved, CallBack callBack) {
        connectTargetWifi(context, GetRealSsid(scanResult.SSID), password, checkCurrent, useSaved, callBack);
    }

    public void connectTargetWifi(Context context, String ssid, String password, boolean checkCurrent, CallBack callBack) {
        connectTargetWifi(context, ssid, password, checkCurrent, false, callBack);
    }

    /**
     * Joins the network ssid; the answer comes on the main thread. checkCurrent: a phone already
     * on it answers at once. From Android Q the network is requested (the system asks the user)
     * and held until unbindWifiConnect; before, it is configured and enabled.
     */
    private void connectTargetWifi(Context context, String ssid, String password, boolean checkCurrent, boolean useSaved, CallBack callBack) {
        if (checkCurrent && ssid.equals(QvNetUtil.getCurrentWifiName(context))) {
            mainHandler.post(callBack::onConnect);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager manager = connectivity(context);
            releaseTargetNetwork(manager);
            NetworkRequest request;
            try {
                WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
                if (!TextUtils.isEmpty(password)) {
                    specifier.setWpa2Passphrase(password);
                }
                request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(specifier.build())
                        .build();
            } catch (IllegalArgumentException e) {
                LogUtil.printStackTrace(e);
                mainHandler.post(() -> callBack.onDisConnect(-1));
                return;
            }
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    targetNetwork = network;
                    mainHandler.post(callBack::onConnect);
                }

                @Override
                public void onUnavailable() {
                    mainHandler.post(() -> callBack.onDisConnect(-2));
                }
            };
            targetCallback = callback;
            manager.requestNetwork(request, callback, CONNECT_TIMEOUT_MS);
            return;
        }
        WifiManager manager = wifi();
        WifiConfiguration saved = useSaved ? findConfiguration(ssid) : null;
        int netId;
        if (saved != null) {
            netId = saved.networkId;
        } else {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = "\"" + ssid + "\"";
            if (TextUtils.isEmpty(password)) {
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                configuration.preSharedKey = "\"" + password + "\"";
            }
            netId = manager.addNetwork(configuration);
        }
        if (netId < 0 || !manager.enableNetwork(netId, true)) {
            mainHandler.post(() -> callBack.onDisConnect(-1));
            return;
        }
        Observable.fromCallable(() -> {
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
            while (System.currentTimeMillis() < end) {
                if (ssid.equals(QvNetUtil.getCurrentWifiName(context))) {
                    return true;
                }
                Thread.sleep(500);
            }
            return false;
        }).subscribeOn(Schedulers.io()).subscribe(joined -> mainHandler.post(() -> {
            if (joined) {
                callBack.onConnect();
            } else {
                callBack.onDisConnect(-2);
            }
        }), LogUtil::printStackTrace);
    }

    /**
     * Sends this process's connections over the Wi-Fi network (the one joined last, else the
     * phone's), though it has no internet, as a device's hotspot has none.
     */
    public void bindWifiConnect(Context context, BindCallBack callBack) {
        ConnectivityManager manager = connectivity(context);
        Network network = targetNetwork;
        if (network == null) {
            for (Network candidate : manager.getAllNetworks()) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(candidate);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    network = candidate;
                    break;
                }
            }
        }
        if (network == null) {
            callBack.onResult(-1);
            return;
        }
        callBack.onResult(manager.bindProcessToNetwork(network) ? 0 : -4);
    }

    /**
     * Gives the process its default network back and lets the phone leave the network it was
     * asked to join.
     */
    public void unbindWifiConnect(Context context) {
        ConnectivityManager manager = connectivity(context);
        manager.bindProcessToNetwork(null);
        releaseTargetNetwork(manager);
    }

    private void releaseTargetNetwork(ConnectivityManager manager) {
        if (targetCallback != null) {
            try {
                manager.unregisterNetworkCallback(targetCallback);
            } catch (IllegalArgumentException e) {
                LogUtil.printStackTrace(e);
            }
            targetCallback = null;
        }
        targetNetwork = null;
    }
}
