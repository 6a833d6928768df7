package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.telephony.TelephonyManager;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

/**
 * Network state for the SDK: the availability watch and the network details sent with UST
 * records.
 */
public class NetUtil {

    public interface CallBack {
        void isAvailable(boolean available);
    }

    /**
     * Reports every change of the networks with internet access: true when one becomes available,
     * false when one is lost. The callback runs on the connectivity thread.
     */
    public static void bindNetState(Context context, CallBack callBack) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogUtil.e("no connectivity service");
            return;
        }
        try {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    callBack.isAvailable(true);
                }

                @Override
                public void onLost(Network network) {
                    callBack.isAvailable(false);
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * "wifi", "mobile", "ethernet", or "none" without a network.
     */
    public static String getAppNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) SDKVariates.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return "none";
    }

    /**
     * The mobile operator's name, empty when there is none.
     */
    public static String getNetOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) SDKVariates.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                return tm.getNetworkOperatorName();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return "";
    }
}
