/*
 * Network checks. Synchronous queries read the active network's internet capability and transport
 * from ConnectivityManager and the Wi-Fi name from WifiManager. Two asynchronous probes use RxJava
 * on the io scheduler. One sends an HTTP HEAD to Google's site and reports true or false through
 * NetCallBack on the main thread. The other streams the output lines of the system ping command to
 * its subscriber.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QvNetUtil {
    private static final String GOOGLE_URL = "https://www.google.com";
    /**
     * The count used by PingService(address).
     */
    private static final int DEFAULT_PING_COUNT = 4;

    public interface NetCallBack {
        void onResult(boolean available);
    }

    /**
     * Whether the active network has internet access.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no active network there is nothing to check; otherwise only the INTERNET capability
        // is tested, not whether access was verified.
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * The transport of the active network: 1 Wi-Fi, 2 mobile, 3 Ethernet, 0 another, -1 none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // No ConnectivityManager, or no capabilities for the active network, means -1.
        if (capabilities == null) {
            return -1;
        }
        // A network with several transports gets the first match, in the order Wi-Fi, mobile,
        // Ethernet.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? 3 : 0;
    }

    public static String getCurrentWifiName() {
        // Uses the application instance as the context.
        return getCurrentWifiName(QvBaseApp.getInstance());
    }

    /**
     * The name of the Wi-Fi the phone is on, without quotes; "" when it is on none or the name is
     * hidden from the app.
     */
    public static String getCurrentWifiName(Context context) {
        // The WifiManager is taken from the application context, not from the context passed in.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : QvWifiUtil.GetRealSsid(info.getSSID());
        // UNKNOWN_SSID comes back when the phone is on no Wi-Fi or the name is withheld; both give
        // "".
        return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }

    /**
     * Tries Google's site (for FCM); the answer comes on the main thread.
     */
    public static void isGoogleNetAvailable(NetCallBack callBack) {
        // Runs on an io thread. Timeouts and any other exception become false through
        // onErrorReturnItem, and the subscription is not kept, so it cannot be cancelled.
        Observable.fromCallable(() -> {
                    HttpURLConnection connection = (HttpURLConnection) new URL(GOOGLE_URL).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("HEAD");
                    try {
                        // Any HTTP status counts as reachable, even 404; getResponseCode gives -1
                        // when the reply is not valid HTTP.
                        return connection.getResponseCode() > 0;
                    } finally {
                        // The connection is released even when reading the status throws.
                        connection.disconnect();
                    }
                })
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onResult);
    }

    public static Observable<String> PingService(String address) {
        return PingService(address, DEFAULT_PING_COUNT);
    }

    /**
     * Pings address count times with the system's ping and emits each line it prints, on the io
     * thread. Fails when ping cannot run.
     */
    public static Observable<String> PingService(String address, int count) {
        // Each subscriber starts its own ping process.
        return Observable.<String>create(emitter -> {
            // The error stream is merged in, so ping's error messages are emitted as lines too.
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), address)
                    .redirectErrorStream(true)
                    .start();
            // Disposing destroys the process and breaks the read; the checks below then return
            // quietly instead of raising an error.
            emitter.setCancellable(process::destroy);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    LogUtil.i("ping: " + line);
                    emitter.onNext(line);
                }
            } catch (IOException e) {
                if (emitter.isDisposed()) {
                    return;
                }
                // While still subscribed, a read failure reaches the subscriber as onError.
                throw e;
            }
            try {
                // The exit code is not checked, so the stream completes even when no reply came
                // back.
                process.waitFor();
            } catch (InterruptedException e) {
                if (emitter.isDisposed()) {
                    return;
                }
                throw e;
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
