/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
 * Downloads run for real on worker threads over the HttpClient given in PRDownloaderConfig.
 */
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download; its listeners are not called any more and its temp file is removed. */
    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public static int enqueue(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        request.setDownloadId(id);
        RUNNING.put(id, request);
        PRDownloaderConfig current = config;
        EXECUTOR.execute(() -> request.run(current.getHttpClient(), current.isDatabaseEnabled()));
        return id;
    }

    public static void finished(DownloadRequest request) {
        RUNNING.remove(request.getDownloadId());
    }
}
