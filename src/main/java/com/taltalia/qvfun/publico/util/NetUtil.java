package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's own HTTP client (version check, device catalogue download).
 */
public class NetUtil {
    private final OkHttpClient okHttpClient;

    private NetUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * On a mobile network, with the Me tab's "mobile network hint" on, tells the user that video
     * uses mobile data; true when the hint was shown.
     */
    public static boolean isShowMobileNetworkTip(Context context) {
        if (!SpUtil.getInstance().getMobileNetworkSwitchState()) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return false;
        }
        QvToastUtil.showS(R.string.key_mobile_network_tip);
        return true;
    }

    public static NetUtil getInstance() {
        return SingletonHolder.instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The locale as a BCP 47 language tag for Accept-Language, e.g. "en-US".
     */
    public String localeToBcp47Language(Locale locale) {
        return locale.toLanguageTag();
    }

    /**
     * Downloads url to the file at path (made with its folder, replaced when there) on the io
     * thread, and emits the HTTP code once it is written. Any answer but 200 fails the stream.
     */
    public Observable<Integer> downLoadFile(String url, String path) {
        return Observable.<Integer>create(emitter -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = okHttpClient.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.code() != 200 || body == null) {
                    throw new IOException("download failed, code " + response.code() + ": " + url);
                }
                File file = new File(path);
                File temp = new File(path + ".tmp");
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot make " + dir);
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                    throw new IOException("cannot write " + path);
                }
                LogUtil.i("downloaded " + url);
                emitter.onNext(response.code());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private static class SingletonHolder {
        private static final NetUtil instance = new NetUtil();
    }
}
