package com.taltalia.publico.utils;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Network lookups used by the SDK layer.
 */
public class QvNetUtil {
    private static final int CHECK_TIMEOUT_MS = 5000;

    /**
     * First IPv4 address of the domain, or null when it does not resolve to one. Blocks while the
     * name is resolved.
     */
    public static String queryIpv4FromDomain(String domain) {
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

    /**
     * Emits true when a GET of the url gets any HTTP answer, false when the address cannot be
     * reached. Runs on io.
     */
    public static Observable<Boolean> isNetWorkAvailableOfGet(String url) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(CHECK_TIMEOUT_MS);
                connection.setReadTimeout(CHECK_TIMEOUT_MS);
                connection.getResponseCode();
                return true;
            } catch (Exception e) {
                LogUtil.e(e.toString());
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
