/*
 * Stand-in for the file download sessions of the native player/P2P library (QvJniFunc
 * fileDownload*), which fetch a device's recordings over the device's port. Here a session
 * fetches each file of its list from the device stand-in at the address and port of the file's
 * "quii://" url: GET /tdkfile/record/<filename> (HTTPS where the url says tls=1 or
 * qv.stub.p2p.tls is 1, taking the device's own certificate), and writes it to the pathname of
 * the session url plus the file's save name. Progress is the share of bytes written (0-100); a
 * failed request gives -3 (the device answered with an error, 503 when busy) or -2 (not reached).
 */
package com.taltalia.qvplayer.jni;

import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

final class FileDownloadSession {
    private static final Map<Long, FileDownloadSession> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private final String directory;
    private final List<QvMediaFile> files;
    private volatile int progress;
    private volatile boolean stopped;

    private FileDownloadSession(String directory, List<QvMediaFile> files) {
        this.directory = directory;
        this.files = files;
    }

    /** A session for the url's pathname; -1 for a url without one or an empty list. */
    static long create(String url, QvSearchMedia media) {
        int at = url == null ? -1 : url.indexOf("pathname=");
        if (at < 0 || media == null || media.getFileList() == null || media.getFileList().isEmpty()) {
            return -1;
        }
        String directory = url.substring(at + "pathname=".length());
        long handle = NEXT.getAndIncrement();
        SESSIONS.put(handle, new FileDownloadSession(directory, new ArrayList<>(media.getFileList())));
        return handle;
    }

    static int start(long handle) {
        FileDownloadSession session = SESSIONS.get(handle);
        if (session == null) {
            return -1;
        }
        Thread thread = new Thread(session::run, "file-download-" + handle);
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    static int progress(long handle) {
        FileDownloadSession session = SESSIONS.get(handle);
        return session == null ? -1 : session.progress;
    }

    static void stop(long handle) {
        FileDownloadSession session = SESSIONS.remove(handle);
        if (session != null) {
            session.stopped = true;
        }
    }

    private void run() {
        long total = 0;
        for (QvMediaFile file : files) {
            total += Math.max(1, file.getFileSize());
        }
        long written = 0;
        for (QvMediaFile file : files) {
            if (stopped) {
                return;
            }
            try {
                written += fetch(file, written, total);
            } catch (DeviceError e) {
                progress = -3;
                return;
            } catch (IOException e) {
                progress = -2;
                return;
            }
        }
        progress = 100;
    }

    private static final class DeviceError extends IOException {
        DeviceError(String message) {
            super(message);
        }
    }

    private long fetch(QvMediaFile file, long before, long total) throws IOException {
        String url = file.getUrl();
        String address = url.substring(url.indexOf('@') + 1, url.indexOf("/mode="));
        boolean tls = url.contains("&tls=1") || StubSettings.p2pTls();
        String name = file.getFileName();
        URL source = new URL((tls ? "https://" : "http://") + address + "/tdkfile/record/"
                + URLEncoder.encode(name, StandardCharsets.UTF_8.name()).replace("+", "%20"));
        HttpURLConnection connection = (HttpURLConnection) source.openConnection();
        if (connection instanceof HttpsURLConnection) {
            trustDevice((HttpsURLConnection) connection);
        }
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DeviceError("device answered " + connection.getResponseCode() + " for " + name);
            }
            File target = new File(directory, file.getSaveFileName());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            long count = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1 && !stopped) {
                    out.write(buffer, 0, n);
                    count += n;
                    progress = (int) Math.min(99, (before + count) * 100 / Math.max(1, total));
                }
            }
            return count;
        } finally {
            connection.disconnect();
        }
    }

    /** The device's certificate is its own (self-signed), as the library accepts it. */
    static void trustDevice(HttpsURLConnection connection) throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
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
            connection.setSSLSocketFactory(context.getSocketFactory());
            connection.setHostnameVerifier((host, session) -> true);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
