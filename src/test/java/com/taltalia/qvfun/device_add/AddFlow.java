package com.taltalia.qvfun.device_add;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.stubs.device.DeviceServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The phone's part in the add-device tests: screens brought up as the app starts them, the main
 * looper's clock run on, the user's taps and typing, a picture picked from the album.
 */
final class AddFlow {
    private AddFlow() {
    }

    /** The user allows what the manifest asks for. */
    static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
    }

    /** The phone is on the Wi-Fi ssid, through which it reaches the internet or not. */
    static void onWifi(String ssid, boolean internet) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** The screen of a route, as the app navigates to it. */
    static <T extends Activity> T open(String route, Class<T> screen) {
        RouterCenter.INSTANCE.navigationActivity(RuntimeEnvironment.getApplication(), route);
        return next(screen);
    }

    /** Brings up the next screen of that class that the app started. */
    static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, awaitStarted(screen)).setup().get();
    }

    static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            Intent intent;
            while (started[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Runs the main looper, its clock going on 20 ms a turn (the app's delays and count-downs run
     * on it), until the condition holds (120 s of real time: the hosts answer slowly under load).
     */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", condition.getAsBoolean());
    }

    static void type(MyCheckEditView field, String text) {
        field.getEtInput().setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's dialog on top, once one shows. */
    static MyDialog2 dialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog2 && ShadowDialog.getLatestDialog().isShowing());
        return (MyDialog2) ShadowDialog.getLatestDialog();
    }

    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG of text as a QR code, as a photo in the album would be. */
    static Uri qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + (++pictures));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static int pictures;

    /**
     * What reaches the device other than by the app's CGI (the sound it hears, the code its camera
     * reads): POSTed to its stand-in's hook, over its own TLS.
     */
    static int tellDevice(DeviceServer device, String path, String body) throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + device.port() + "/" + path).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        c.setHostnameVerifier((host, session) -> true);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        c.disconnect();
        return status;
    }

    /** The photo picker the screen opened hands back the picture. */
    static void pickPicture(Activity screen, Uri picture) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertTrue("no picker opened", request != null);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
