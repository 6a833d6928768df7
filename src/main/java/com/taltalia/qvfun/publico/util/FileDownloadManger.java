/*
 * Wraps PRDownloader to fetch one file into a given directory and file name, retrying after
 * failures. A caller configures it with the chained setters and then calls start. The url comes
 * either from setFile or, when CustomUrlCallback is set, from that callback on every attempt.
 * Failures go through setFail, which retries after two seconds until the timeout measured from the
 * first failure runs out and then reports the error. Each progress callback resets that
 * first-failure time, so the retry window restarts once a download has made progress.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

/**
 * Registers itself as PRDownloader's listener and forwards completion and progress to the
 * listeners set by the caller.
 */
public class FileDownloadManger implements OnDownloadListener, OnProgressListener {
    private String url;
    private String dirPath;
    private String fileName;
    /**
     * Id of the current PRDownloader request, replaced on every attempt; cancel uses it.
     */
    private int downloadId;
    /**
     * Set by cancel and checked when a custom url arrives, so a url delivered after cancel starts
     * nothing.
     */
    private boolean isCancel;
    /**
     * 0 means no failure since the last start or progress callback.
     */
    private long firstFailTime;
    /**
     * Milliseconds; the default is 30000.
     */
    private long downloadRetryTimeout = 30 * 1000;
    private CustomUrlCallback customUrlCallback;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    /**
     * Holds pending retry timers so that cancel can drop them.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private void startDownload() {
        LogUtil.i("start");
        if (customUrlCallback != null) {
            // A result without success counts as a failed attempt and goes through the same retry
            // window as a download error.
            customUrlCallback.onGetUrl(result -> {
                if (isCancel) {
                    LogUtil.i("cancel");
                    return;
                }
                if (result.retSuccess()) {
                    startDownload(result.getResult());
                } else {
                    setFail(new Error());
                }
            });
        } else {
            startDownload(url);
        }
    }

    private void startDownload(String url) {
        LogUtil.i("startDownload, url: " + url);
        // Connect and read timeouts are 10 s each, and the id returned replaces the previous one.
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .setReadTimeout(10 * 1000)
                .setConnectTimeout(10 * 1000)
                .build()
                .setOnStartOrResumeListener(() -> LogUtil.i("onStart"))
                .setOnProgressListener(this)
                .start(this);
    }

    // Retries every 2 seconds until downloadRetryTimeout has passed since the first failure
    private void setFail(Error error) {
        // For example, with a first failure at t, a failure at t+5000 gives an interval of 5000
        // and another try, while one at t+31000 reaches the default timeout and reports the error.
        // A negative interval also stops retrying.
        if (firstFailTime == 0) {
            firstFailTime = System.currentTimeMillis();
        }
        long interval = System.currentTimeMillis() - firstFailTime;
        LogUtil.i("retry check: " + interval);
        if (interval >= 0 && interval < downloadRetryTimeout) {
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // The retry goes back through startDownload() without arguments, so a
                            // custom url is requested again.
                            startDownload();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.printStackTrace(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // With no listener set, the final error is dropped.
            if (onDownloadListener != null) {
                onDownloadListener.onError(error);
            }
        }
    }

    /**
     * The flag is set first so that url callbacks arriving later are ignored. Pending retry timers
     * are cleared next, and the active request is cancelled last.
     */
    public void cancel() {
        isCancel = true;
        disposable.clear();
        PRDownloader.cancel(downloadId);
    }

    public long getDownloadRetryTimeout() {
        return downloadRetryTimeout;
    }

    @Override
    public void onDownloadComplete() {
        if (onDownloadListener != null) {
            onDownloadListener.onDownloadComplete();
        }
    }

    @Override
    public void onError(Error downloadError) {
        if (downloadError.getConnectionException() != null) {
            LogUtil.e(downloadError.getConnectionException().toString());
        }
        LogUtil.e("onError: " + downloadError.getServerErrorMessage());
        setFail(downloadError);
    }

    @Override
    public void onProgress(Progress downloadProgress) {
        if (onProgressListener != null) {
            onProgressListener.onProgress(downloadProgress);
        }
        // Progress means the connection works again, so the retry window starts anew at the next
        // failure.
        firstFailTime = 0;
    }

    public FileDownloadManger setCustomUrlCallback(CustomUrlCallback customUrlCallback) {
        this.customUrlCallback = customUrlCallback;
        return this;
    }

    public FileDownloadManger setDownloadRetryTimeout(long downloadRetryTimeout) {
        this.downloadRetryTimeout = downloadRetryTimeout;
        return this;
    }

    public FileDownloadManger setFile(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        return this;
    }

    public FileDownloadManger setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public FileDownloadManger setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Resets the cancel flag and the failure window, so the same manager can be started again
     * after a cancel or a final error.
     */
    public void start() {
        isCancel = false;
        firstFailTime = 0;
        startDownload();
    }

    /**
     * Delivers the url asynchronously for each attempt through a LoadListener result.
     */
    public interface CustomUrlCallback {
        void onGetUrl(LoadListener<String> listener);
    }
}
