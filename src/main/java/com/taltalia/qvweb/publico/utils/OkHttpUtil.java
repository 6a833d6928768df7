/*
 * Builds and caches the OkHttp clients the SDK uses for cloud services, file transfer, user auth,
 * alarms and device CGI. Every cached client is created lazily under the class lock by its getter,
 * combining a base builder (timeouts), a trust choice (system, server CA, device CA or accept-all)
 * and a chain of interceptors. Server and device CA material is read once from the file paths the
 * P2P manager reports and kept in static fields. clearCAClients drops that material and every
 * client built on it, so the next getter call rebuilds them from the files. Per-device auth
 * clients and their credential interceptors live in SDKVariates maps keyed by umid.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.intercept.AcceptLanguageHeaderInterceptor;
import com.taltalia.qvweb.publico.intercept.DeviceAuthHeaderInterceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The OkHttp clients of the SDK. Clients are built once and shared; the ones that trust a custom
 * CA read the certificate files named by the P2P manager (server CA for the cloud services,
 * device CA for the devices' CGI) and are rebuilt after clearCAClients.
 */
public class OkHttpUtil {
    /**
     * Timeouts are in seconds.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;
    /**
     * The down channel is a long poll, so its reads wait longer than the keep-alive of the server.
     */
    private static final int LONG_POLL_READ_TIMEOUT = 70;
    private static final int FILE_TIMEOUT = 120;

    /**
     * Access token sent by the token clients in the "token" header. Set before every call on a
     * token client, because the clients themselves are shared.
     */
    public static volatile String token;

    /**
     * Each field stays null until its getter first runs. Only the CA-based ones are reset by
     * clearCAClients; the others live for the whole process.
     */
    private static OkHttpClient normalClient;
    private static OkHttpClient normalClientWithCA;
    private static OkHttpClient tokenClient;
    private static OkHttpClient fileTransClient;
    private static OkHttpClient fileTransTokenClient;
    private static OkHttpClient serviceFileTransClient;
    private static OkHttpClient deviceFileTransWithCustomCAClient;
    private static OkHttpClient glideFileTransClient;
    private static OkHttpClient authClient;
    private static OkHttpClient authClientWithCA;
    private static OkHttpClient alarmClient;
    private static OkHttpClient alarmClientWithCA;
    private static OkHttpClient deviceCgiClient;
    private static OkHttpClient deviceCgiClient2;
    private static OkHttpClient deviceCgiWithCustomCAClient;
    private static OkHttpClient deviceCgiWithCustomCAClient2;
    private static OkHttpClient deviceCgiXmlErrorClient;
    private static OkHttpClient deviceCgiWithCustomCAXmlErrorClient;

    /**
     * Null means not loaded yet or no usable CA file; the load methods try again on every call
     * while the value is null.
     */
    private static SSLSocketFactory serverCASocketFactory;
    private static X509TrustManager serverCATrustManager;
    private static SSLSocketFactory deviceCASocketFactory;
    private static X509TrustManager deviceCATrustManager;

    public static void setToken(String token) {
        OkHttpUtil.token = token;
    }

    /**
     * A builder with the default timeouts and nothing else.
     */
    public static OkHttpClient.Builder createBuilder2() {
        // Connect 15 s, read and write 30 s. Callers may override single values on the returned
        // builder, as createAuthBuilder does for reads.
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * Logs each request line and the response code.
     */
    public static Interceptor getInterceptor() {
        // Added last on most clients, so it runs after the header interceptors and inside the XML
        // repair interceptor.
        return chain -> {
            Request request = chain.request();
            LogUtil.d("http --> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            LogUtil.d("http <-- " + response.code() + " " + request.url());
            return response;
        };
    }

    public static MultipartBody.Part createFormData(String name, String fileName, RequestBody body) {
        return MultipartBody.Part.createFormData(name, fileName, body);
    }

    /**
     * System trust only, since withServerCA is not applied.
     */
    public static synchronized OkHttpClient getNormalClient() {
        if (normalClient == null) {
            normalClient = createBuilder2()
                    .addInterceptor(new AcceptLanguageHeaderInterceptor())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return normalClient;
    }

    public static synchronized OkHttpClient getNormalClientWithCA() {
        if (normalClientWithCA == null) {
            // withServerCA leaves the builder unchanged when no server CA file loads, so this
            // client then trusts the system CAs.
            normalClientWithCA = withServerCA(createBuilder2())
                    .addInterceptor(new AcceptLanguageHeaderInterceptor())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return normalClientWithCA;
    }

    public static synchronized OkHttpClient getTokenInstance() {
        if (tokenClient == null) {
            // Application interceptors run in the order added: language header, then token header,
            // then logging.
            tokenClient = withServerCA(createBuilder2())
                    .addInterceptor(new AcceptLanguageHeaderInterceptor())
                    .addInterceptor(getTokenInterceptor())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return tokenClient;
    }

    public static synchronized OkHttpClient getFileTransTokenInstance() {
        if (fileTransTokenClient == null) {
            // File timeouts and the token header, but no Accept-Language header.
            fileTransTokenClient = withServerCA(createFileBuilder())
                    .addInterceptor(getTokenInterceptor())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return fileTransTokenClient;
    }

    public static synchronized OkHttpClient getServiceFileTransInstance() {
        if (serviceFileTransClient == null) {
            serviceFileTransClient = withServerCA(createFileBuilder())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return serviceFileTransClient;
    }

    /**
     * Device file transfer for devices reached without the device CA.
     */
    public static synchronized OkHttpClient getFileTransInstance() {
        if (fileTransClient == null) {
            // Device file transfer with the same accept-all trust as the CGI clients.
            fileTransClient = withTrustAll(createFileBuilder())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return fileTransClient;
    }

    public static synchronized OkHttpClient getDeviceFileTransWithCustomCAInstance() {
        if (deviceFileTransWithCustomCAClient == null) {
            // Falls back to accept-all trust when no device CA loads (see withDeviceCA).
            deviceFileTransWithCustomCAClient = withDeviceCA(createFileBuilder())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return deviceFileTransWithCustomCAClient;
    }

    /**
     * Image downloads from the cloud, checked against the system's trust and the host name.
     */
    public static synchronized OkHttpClient getGlideFileTransInstance() {
        if (glideFileTransClient == null) {
            // No interceptors and no custom trust, only the longer file timeouts.
            glideFileTransClient = createFileBuilder().build();
        }
        return glideFileTransClient;
    }

    /**
     * User-auth client. It keeps the session cookie of the up and down channel, and reads long
     * enough for the down channel's long poll.
     */
    public static synchronized OkHttpClient getAuthInstanceWithCookie(Context context, boolean isNeedCA) {
        // Two cached clients share one cookie jar; isNeedCA only picks which one is returned.
        if (isNeedCA) {
            if (authClientWithCA == null) {
                authClientWithCA = withServerCA(createAuthBuilder()).build();
            }
            return authClientWithCA;
        }
        if (authClient == null) {
            authClient = createAuthBuilder().build();
        }
        return authClient;
    }

    /**
     * Alarm client, keeping the alarm server's session cookie.
     */
    public static synchronized OkHttpClient getAlarmInstanceWithCookie(Context context, boolean isNeedCA) {
        if (isNeedCA) {
            if (alarmClientWithCA == null) {
                // With no server CA file this behaves like alarmClient, but it is still cached
                // separately.
                alarmClientWithCA = withServerCA(createAlarmBuilder()).build();
            }
            return alarmClientWithCA;
        }
        if (alarmClient == null) {
            alarmClient = createAlarmBuilder().build();
        }
        return alarmClient;
    }

    /**
     * Device CGI without the device CA, with request logging.
     */
    public static synchronized OkHttpClient getDeviceCgiInstance(Context context) {
        if (deviceCgiClient == null) {
            // Accept-all trust with request logging.
            deviceCgiClient = withTrustAll(createBuilder2()).addInterceptor(getInterceptor()).build();
        }
        return deviceCgiClient;
    }

    /**
     * Device CGI without the device CA and without logging.
     */
    public static synchronized OkHttpClient getDeviceCgiInstance2() {
        if (deviceCgiClient2 == null) {
            // Same trust as deviceCgiClient, without the logging interceptor.
            deviceCgiClient2 = withTrustAll(createBuilder2()).build();
        }
        return deviceCgiClient2;
    }

    public static synchronized OkHttpClient getDeviceCgiWithCustomCAInstance(Context context) {
        if (deviceCgiWithCustomCAClient == null) {
            // Uses the device CA when it loads and accept-all trust otherwise, chosen at build
            // time.
            deviceCgiWithCustomCAClient = withDeviceCA(createBuilder2()).addInterceptor(getInterceptor()).build();
        }
        return deviceCgiWithCustomCAClient;
    }

    public static synchronized OkHttpClient getDeviceCgiWithCustomCAInstance2() {
        if (deviceCgiWithCustomCAClient2 == null) {
            deviceCgiWithCustomCAClient2 = withDeviceCA(createBuilder2()).build();
        }
        return deviceCgiWithCustomCAClient2;
    }

    public static synchronized OkHttpClient getDeviceCgiXmlErrorInstance(Context context) {
        if (deviceCgiXmlErrorClient == null) {
            // The XML repair is added before logging, so logging sees the raw reply and the repair
            // rewrites it on the way back.
            deviceCgiXmlErrorClient = withTrustAll(createBuilder2())
                    .addInterceptor(getXmlErrorInterceptor())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return deviceCgiXmlErrorClient;
    }

    public static synchronized OkHttpClient getDeviceCgiWithCustomCAXmlErrorInstance(Context context) {
        if (deviceCgiWithCustomCAXmlErrorClient == null) {
            deviceCgiWithCustomCAXmlErrorClient = withDeviceCA(createBuilder2())
                    .addInterceptor(getXmlErrorInterceptor())
                    .addInterceptor(getInterceptor())
                    .build();
        }
        return deviceCgiWithCustomCAXmlErrorClient;
    }

    /**
     * One client per umid, kept in SDKVariates.deviceAuthOkHttpClient, sending the device's
     * credentials through its shared DeviceAuthHeaderInterceptor.
     */
    public static synchronized OkHttpClient getDeviceCgiAuthInstance(QvDevice qvDevice) {
        // Both the trust choice (isSupportTls) and the interceptor are fixed when the client is
        // built; clearCAClients empties this map, so the next call rebuilds with the current CA.
        OkHttpClient client = SDKVariates.deviceAuthOkHttpClient.get(qvDevice.getUmid());
        if (client == null) {
            client = createDeviceAuthBuilder(qvDevice).build();
            SDKVariates.deviceAuthOkHttpClient.put(qvDevice.getUmid(), client);
        }
        return client;
    }

    /**
     * A new, uncached auth client that also repairs malformed XML replies.
     */
    public static OkHttpClient getDeviceCgiAuthNewInstance(QvDevice qvDevice) {
        // Builds a new client on every call, but it shares the umid's cached credential
        // interceptor.
        return createDeviceAuthBuilder(qvDevice)
                .addInterceptor(getXmlErrorInterceptor())
                .build();
    }

    /**
     * Socket factory trusting the system CAs, for the MQTT broker.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    /**
     * Socket factory trusting the server CA, for the MQTT broker.
     */
    public static synchronized SSLSocketFactory getSslSocketFactoryWithCA() {
        // loadServerCA only fills the factory when a CA file loads, so without one the MQTT socket
        // uses system trust.
        loadServerCA();
        return serverCASocketFactory != null ? serverCASocketFactory : getSslSocketFactory();
    }

    /**
     * Drops every client and socket factory built on a custom CA, so the next call reads the CA
     * files again.
     */
    public static synchronized void clearCAClients() {
        // Trust material is reset first so that the clients rebuilt afterwards load the CA files
        // again. authHeaderInterceptorMap is not cleared, so stored device credentials survive.
        serverCASocketFactory = null;
        serverCATrustManager = null;
        deviceCASocketFactory = null;
        deviceCATrustManager = null;
        normalClientWithCA = null;
        tokenClient = null;
        fileTransTokenClient = null;
        serviceFileTransClient = null;
        deviceFileTransWithCustomCAClient = null;
        authClientWithCA = null;
        alarmClientWithCA = null;
        deviceCgiWithCustomCAClient = null;
        deviceCgiWithCustomCAClient2 = null;
        deviceCgiWithCustomCAXmlErrorClient = null;
        // Per-device clients may hold the device CA, so they are dropped too.
        SDKVariates.deviceAuthOkHttpClient.clear();
    }

    private static OkHttpClient.Builder createFileBuilder() {
        // Reads and writes may take 120 s for large files; these clients get no Accept-Language
        // header.
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(FILE_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(FILE_TIMEOUT, TimeUnit.SECONDS);
    }

    private static OkHttpClient.Builder createAuthBuilder() {
        // The 70 s read timeout replaces the 30 s set by createBuilder2.
        return createBuilder2()
                .readTimeout(LONG_POLL_READ_TIMEOUT, TimeUnit.SECONDS)
                .cookieJar(CookieHelper.getInstance().getAuthCookieJar())
                .addInterceptor(new AcceptLanguageHeaderInterceptor())
                .addInterceptor(getInterceptor());
    }

    /**
     * The cache-control interceptor follows the alarm session's max-age and drops the alarm
     * cookies once it has run out.
     */
    private static OkHttpClient.Builder createAlarmBuilder() {
        // Cache control runs first, so it handles the alarm response after the language and
        // logging interceptors have returned it.
        return createBuilder2()
                .cookieJar(CookieHelper.getInstance().getAlarmCookieJar())
                .addInterceptor(new QvAlarmCacheControlInterceptor())
                .addInterceptor(new AcceptLanguageHeaderInterceptor())
                .addInterceptor(getInterceptor());
    }

    private static OkHttpClient.Builder createDeviceAuthBuilder(QvDevice qvDevice) {
        // The interceptor is initialised with updateDevice only when it is first created; an
        // existing one keeps the credentials from its last updateDevice call.
        DeviceAuthHeaderInterceptor interceptor = SDKVariates.authHeaderInterceptorMap.get(qvDevice.getUmid());
        if (interceptor == null) {
            interceptor = new DeviceAuthHeaderInterceptor();
            interceptor.updateDevice(qvDevice);
            SDKVariates.authHeaderInterceptorMap.put(qvDevice.getUmid(), interceptor);
        }
        OkHttpClient.Builder builder = createBuilder2();
        // Devices that support TLS get the device CA (or accept-all when it is missing); the
        // others get accept-all.
        builder = qvDevice.isSupportTls() ? withDeviceCA(builder) : withTrustAll(builder);
        return builder.addInterceptor(interceptor).addInterceptor(getInterceptor());
    }

    private static Interceptor getTokenInterceptor() {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();
            // The volatile field is read once per request, so the check and the header value
            // match. Null or empty sends no token header.
            String currentToken = token;
            if (!TextUtils.isEmpty(currentToken)) {
                builder.header("token", currentToken);
            }
            return chain.proceed(builder.build());
        };
    }

    /**
     * Some devices answer with characters XML 1.0 does not allow (control characters) or with bare
     * ampersands. Both are removed or escaped before the XML converter reads the body.
     */
    private static Interceptor getXmlErrorInterceptor() {
        return chain -> {
            // body.string() reads the whole reply into memory and closes the original body, so a
            // new body with the same content type must replace it.
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            MediaType contentType = body.contentType();
            String text = body.string();
            // Removes control characters other than tab, LF and CR, then escapes any & that does
            // not begin an entity: "a & b" becomes "a &amp; b", while "&lt;" and "&#38;" stay as
            // they are.
            String fixed = text.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "")
                    .replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
            return response.newBuilder().body(ResponseBody.create(fixed, contentType)).build();
        };
    }

    private static OkHttpClient.Builder withServerCA(OkHttpClient.Builder builder) {
        // Same lock as the static synchronized getters and reentrant, so the shared CA fields are
        // never loaded twice at once.
        synchronized (OkHttpUtil.class) {
            loadServerCA();
            if (serverCASocketFactory != null) {
                builder.sslSocketFactory(serverCASocketFactory, serverCATrustManager);
            }
        }
        return builder;
    }

    /**
     * Devices are addressed by IP, so their certificates cannot name the host; only the chain to
     * the device CA is checked.
     */
    private static OkHttpClient.Builder withDeviceCA(OkHttpClient.Builder builder) {
        synchronized (OkHttpUtil.class) {
            // Trust is the device CA, and any host name is accepted because devices are reached by
            // IP.
            loadDeviceCA();
            if (deviceCASocketFactory != null) {
                builder.sslSocketFactory(deviceCASocketFactory, deviceCATrustManager);
                builder.hostnameVerifier(getAnyHostnameVerifier());
                return builder;
            }
        }
        // No device CA file or a failed load ends with accept-all trust.
        return withTrustAll(builder);
    }

    /**
     * For devices reached without the device CA, whose certificates are self-signed.
     */
    private static OkHttpClient.Builder withTrustAll(OkHttpClient.Builder builder) {
        // Installs a trust manager with empty checks and a verifier that returns true; if the TLS
        // setup throws, the builder keeps the default trust.
        try {
            X509TrustManager trustManager = new X509TrustManager() {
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
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(getAnyHostnameVerifier());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return builder;
    }

    private static HostnameVerifier getAnyHostnameVerifier() {
        return (hostname, session) -> true;
    }

    private static void loadServerCA() {
        // Loads once; a missing file is looked for again on the next call.
        if (serverCASocketFactory != null) {
            return;
        }
        String path = null;
        try {
            // Any failure getting the path is logged and leaves the path null, which
            // loadTrustManager treats as no CA.
            path = SDKVariates.getP2PManager().getServerCAPath();
        } catch (Exception e) {
            LogUtil.e("server ca path: " + e);
        }
        X509TrustManager trustManager = loadTrustManager(path);
        if (trustManager != null) {
            serverCATrustManager = trustManager;
            serverCASocketFactory = createSocketFactory(trustManager);
        }
    }

    private static void loadDeviceCA() {
        if (deviceCASocketFactory != null) {
            return;
        }
        String path = null;
        try {
            path = SDKVariates.getP2PManager().getDeviceCaPath();
        } catch (Exception e) {
            LogUtil.e("device ca path: " + e);
        }
        X509TrustManager trustManager = loadTrustManager(path);
        if (trustManager != null) {
            deviceCATrustManager = trustManager;
            deviceCASocketFactory = createSocketFactory(trustManager);
        }
    }

    /**
     * A trust manager for the PEM or DER certificates in the file. Null when there is no such
     * file or it holds no certificate; the caller then keeps the system trust.
     */
    private static X509TrustManager loadTrustManager(String path) {
        // A null or empty path, or one that is not a regular file, means no CA.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded, here empty, before entries can be set.
            keyStore.load(null, null);
            int index = 0;
            // Reads every certificate in the file, so a PEM bundle of two gives aliases ca0 and
            // ca1, and index ends at 2.
            for (Certificate certificate : factory.generateCertificates(in)) {
                keyStore.setCertificateEntry("ca" + index++, certificate);
            }
            // A readable file with no certificates yields no trust manager.
            if (index == 0) {
                return null;
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (IOException | java.security.GeneralSecurityException e) {
            LogUtil.e("load ca error: " + e);
        }
        // Also reached when the factory offers no X509TrustManager or reading fails.
        return null;
    }

    private static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate; a null SecureRandom uses the default
            // source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }
}
