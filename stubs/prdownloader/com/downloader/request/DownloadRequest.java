/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader): one download. start() queues it
 * and returns its id; it runs on a worker thread over a clone of the configured HttpClient, writes
 * to "<file>.temp" and renames that to the file at the end. Listeners are called on the main
 * thread; none is called after PRDownloader.cancel.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.httpclient.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int readTimeout;
    private final int connectTimeout;
    private int downloadId;
    private long downloadedBytes;
    private volatile boolean cancelled;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        return PRDownloader.enqueue(this);
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    /** Milliseconds; 0 leaves the client's own. */
    public int getReadTimeout() {
        return readTimeout;
    }

    /** Milliseconds; 0 leaves the client's own. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /** Bytes already in the temp file when the connection is made. */
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void cancel() {
        cancelled = true;
    }

    public void run(HttpClient baseClient, boolean resumeEnabled) {
        post(() -> {
            if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
        File file = new File(dirPath, fileName);
        File temp = new File(file.getPath() + ".temp");
        HttpClient client = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dirPath);
            }
            if (!resumeEnabled && temp.exists()) {
                temp.delete();
            }
            downloadedBytes = temp.exists() ? temp.length() : 0;
            if (baseClient == null) {
                throw new IOException("no http client configured");
            }
            client = baseClient.clone();
            client.connect(this);
            int code = client.getResponseCode();
            if (cancelled) return;
            if (code >= 400) {
                Error error = new Error();
                error.setServerError(true);
                error.setResponseCode(code);
                error.setServerErrorMessage("HTTP " + code + " for " + url);
                postError(error);
                return;
            }
            boolean append = code == 206 && downloadedBytes > 0;
            if (!append) downloadedBytes = 0;
            long length = client.getContentLength();
            long total = length < 0 ? -1 : length + downloadedBytes;
            try (InputStream in = client.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) return;
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                    Progress progress = new Progress(downloadedBytes, total);
                    post(() -> {
                        if (onProgressListener != null) onProgressListener.onProgress(progress);
                    });
                }
            }
            if (cancelled) return;
            if (file.exists()) file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            post(() -> {
                if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            Error error = new Error();
            error.setConnectionError(true);
            error.setConnectionException(e);
            postError(error);
        } finally {
            if (client != null) client.close();
            if (cancelled) temp.delete();
            PRDownloader.finished(this);
        }
    }

    private void postError(Error error) {
        post(() -> {
            if (onDownloadListener != null) onDownloadListener.onError(error);
        });
    }

    private void post(Runnable runnable) {
        MAIN.post(() -> {
            if (!cancelled) runnable.run();
        });
    }
}
