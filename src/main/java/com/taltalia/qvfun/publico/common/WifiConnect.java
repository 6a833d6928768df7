/*
 * Wraps the platform WifiManager to read Wi-Fi state, start scans, find saved networks by SSID and
 * connect to them. The main path is connect(SSID, password, type, ...): it waits out the enabling
 * state and builds a WifiConfiguration with CreateWifiInfo. Next it looks for a saved entry with
 * the same SSID and decides whether that entry belongs to this app. It then reuses, removes and
 * re-adds, or refuses the entry. The result of that decision is kept in currentWifiIsControl and
 * read through isCurrentWifiIsControl. getSecurity turns a scan result into the cipher type that
 * connect expects.
 */
package com.taltalia.qvfun.publico.common;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltalia.common.base.App;
import com.taltalia.qvlib.util.LogUtil;

import java.util.List;

public class WifiConnect {
    public static final String ApSSIDPrefix = "UID";
    private static final String TAG = "WifiConnect";
    /**
     * Obtained through the application context so the manager does not hold on to the Context
     * passed to the constructor.
     */
    private WifiManager mWifiManager;

    public WifiConnect(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * INVALID is produced only by getSecurity for a null scan result; CreateWifiInfo given INVALID
     * returns a configuration with only the quoted SSID set.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    public boolean isExist(String SSID) {
        WifiConfiguration existingConfig = searchExistedSameWifiConfig(SSID);
        return existingConfig != null;
    }

    /**
     * Returns one of the WifiManager.WIFI_STATE_* values, such as WIFI_STATE_ENABLING, which
     * connect polls on.
     */
    public int checkState() {
        return mWifiManager.getWifiState();
    }

    /**
     * Returns at once; scan results arrive later through the platform and are not collected here.
     */
    public void startScan() {
        mWifiManager.startScan();
    }

    /**
     * Passing true asks the platform to connect to this network rather than only mark it enabled.
     */
    private boolean connect(int netId) {
        return mWifiManager.enableNetwork(netId, true);
    }

    //连接已保存的wifi
    public boolean connectSaved(String SSID) {
        // Only reuses an existing saved entry and never creates one, so an SSID that was never
        // saved gives false.
        WifiConfiguration wifiConfiguration = searchExistedSameWifiConfig(SSID);
        if (wifiConfiguration != null) {
            LogUtil.i("connect saved ssid " + SSID);
            return mWifiManager.enableNetwork(wifiConfiguration.networkId, true);
        }
        LogUtil.i("can not find saved ssid " + SSID);
        return false;
    }

    public String getCurrentSSID(Context context) {
        // Uses a manager from the given context instead of the field.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectInfo = mWifiManager.getConnectionInfo();
        // Drops the first and last character to strip the quotes the platform puts around SSIDs,
        // for example "\"Cam01\"" becomes Cam01.
        return connectInfo.getSSID().substring(1, connectInfo.getSSID().length() - 1);
    }

    public WifiInfo getNowWifiConnect() {
        return mWifiManager.getConnectionInfo();
    }

    /**
     * Returns the first saved configuration whose SSID matches, or null when none match or the
     * platform returns no list.
     */
    private WifiConfiguration searchExistedSameWifiConfig(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                LogUtil.d(existingConfig.SSID);
                // Saved SSIDs are stored inside double quotes, so the plain SSID Cam01 is compared
                // as "\"Cam01\"".
                if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    /**
     * True only when Wi-Fi was off and enabling it succeeded; an adapter that is already on gives
     * false.
     */
    private boolean openWifi() {
        boolean bRet = false;
        if (!mWifiManager.isWifiEnabled()) {
            bRet = mWifiManager.setWifiEnabled(true);
        }
        return bRet;
    }

    private WifiConfiguration CreateWifiInfo(String SSID, String Password, WifiCipherType Type) {
        WifiConfiguration config = new WifiConfiguration();
        // Every bit set is cleared so only the flags chosen for the cipher type below are allowed.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";


        // nopass
        if (Type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            return config;
        }
        // wep
        if (Type == WifiCipherType.WIFICIPHER_WEP) {
            // The WEP key goes into slot 0, which wepTxKeyIndex below selects for sending.
            config.wepKeys[0] = "\"" + Password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;

            return config;
        }
        // wpa
        if (Type == WifiCipherType.WIFICIPHER_WPA) {
            // The pre-shared key is quoted, which the platform reads as a text passphrase.
            config.preSharedKey = "\"" + Password + "\"";
            config.hiddenSSID = false;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        }

        // WPA falls through to here; INVALID also ends here with only the SSID set.
        return config;
    }

    private static final int VERSION_SDK = 17;

    /**
     * Set on each connect call; true when the network being joined is treated as one of this app's
     * own, and it keeps its last value between calls.
     */
    private boolean currentWifiIsControl = false;

    public boolean isCurrentWifiIsControl() {
        return currentWifiIsControl;
    }

    /**
     * Returns the enableNetwork result, or false when the entry is refused or addNetwork fails.
     * showUserWifi lets an existing saved entry be joined as is. checkAuthInfo stops a secured
     * entry that is not this app's from being joined.
     */
    public boolean connect(String SSID, String Password, WifiCipherType Type, boolean showUserWifi, boolean checkAuthInfo) {
        int netID = -1;

        // wait while wifi is in enabling state
        while (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
            }
        }

        WifiConfiguration controlWifiConfig = CreateWifiInfo(SSID, Password, Type);
        if (controlWifiConfig == null) {
            LogUtil.d("wifiConfig is null!");
            return false;
        }

        WifiConfiguration tempConfig = searchExistedSameWifiConfig(SSID);
        if (tempConfig != null) {
            LogUtil.i("this wifi was added");
            // Three states: null means ownership is unknown, while true or false means the cname
            // token was read.
            Boolean isMyWifi = null;//判断是否是我们产品的wifi
            try {
                String temp = tempConfig.toString();
                // Takes the text after "cname=" up to the next space; if no space follows,
                // substring throws, the catch logs it and isMyWifi stays null.
                String columnTemp = temp.substring(temp.indexOf("cname=") + "cname=".length());
                String columnStr = columnTemp.substring(0, columnTemp.indexOf(" "));
                LogUtil.i("cname: " + columnStr);
                // A token of three characters or fewer leaves ownership unknown rather than false.
                if (columnStr.length() > 3) {
                    isMyWifi = columnStr.equals(App.Companion.getInstance().getApplicationId());
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            if (isMyWifi != null) {
                currentWifiIsControl = isMyWifi;
                LogUtil.i("is my wifi : " + currentWifiIsControl);
                // If the entry is not joined and is this app's, it is removed here and control
                // falls through to re-adding the fresh configuration below.
                if (showUserWifi) {
                    return connect(tempConfig.networkId);
                } else {
                    if (isMyWifi) {//是我们产品的且不连接时要移除
                        mWifiManager.removeNetwork(tempConfig.networkId);
                    }
                }
            } else {//不知道是不是我们产品的时候，则:不连接时移除，连接时就连前readd一遍，让其排第1
                // Whether the platform allows the removal is taken as the ownership answer: false
                // keeps the old entry and marks it as not this app's.
                currentWifiIsControl = mWifiManager.removeNetwork(tempConfig.networkId);
                LogUtil.i("is my wifi : " + currentWifiIsControl);
                if (showUserWifi) {
                    if (currentWifiIsControl) {
                        netID = mWifiManager.addNetwork(controlWifiConfig);
                        LogUtil.i("net id = " + netID);
                        // An addNetwork result of -1 means the platform rejected the
                        // configuration, so no connection is tried.
                        return netID != -1 && connect(netID);
                    }
                    return connect(tempConfig.networkId);
                }
            }
            // Reached only when showUserWifi is false; a secured network that is not this app's is
            // refused when checkAuthInfo is set, otherwise the saved entry is joined.
            if (!currentWifiIsControl) {
                if (Type != WifiCipherType.WIFICIPHER_NOPASS) {
                    if (checkAuthInfo) {
                        return false;
                    }
                }
                return connect(tempConfig.networkId);
            }
        } else {
            //是我们的产品
            currentWifiIsControl = true;
            LogUtil.i("is my wifi : " + currentWifiIsControl);
        }
        netID = mWifiManager.addNetwork(controlWifiConfig);
        if (netID != -1) {
            currentWifiIsControl = true;
            return connect(netID);
        }
        return false;
    }

    /**
     * WEP is tested before PSK, so a capabilities string such as "[WPA2-PSK-CCMP][ESS]" gives WPA;
     * anything matching neither, including enterprise networks, gives NOPASS.
     */
    public static WifiCipherType getSecurity(ScanResult result) {
        if (result == null) {
            return WifiCipherType.WIFICIPHER_INVALID;
        }
        if (result.capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return WifiCipherType.WIFICIPHER_WPA;
        } else {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
    }

}
