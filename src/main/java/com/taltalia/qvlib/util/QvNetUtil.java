package com.taltalia.qvlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QvNetUtil {
    private static final String GOOGLE_URL = "https://www.google.com";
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
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Tries Google's site (for FCM); the answer comes on the main thread.
     */
    public static void isGoogleNetAvailable(NetCallBack callBack) {
        Observable.fromCallable(() -> {
                    HttpURLConnection connection = (HttpURLConnection) new URL(GOOGLE_URL).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("HEAD");
                    try {
                        return connection.getResponseCode() > 0;
                    } finally {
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
        return Observable.<String>create(emitter -> {
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), address)
                    .redirectErrorStream(true)
                    .start();
            emitter.setCancellable(process::destroy);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    LogUtil.i("ping: " + line);
                    emitter.onNext(line);
                }
            }
            process.waitFor();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
