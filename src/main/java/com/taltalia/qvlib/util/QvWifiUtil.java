package com.taltalia.qvlib.util;

import android.content.Context;
import android.net.wifi.WifiManager;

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
}
