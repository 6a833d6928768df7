package com.taltalia.qvlib.util;

import android.net.wifi.ScanResult;

/**
 * The security of a Wi-Fi network that the phone's scan found.
 */
public class QvWifiConnect {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    /**
     * Read from the scan's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]"; a network that names no
     * WEP, PSK or EAP key is open.
     */
    public static WifiCipherType getSecurity(ScanResult scanResult) {
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }
}
