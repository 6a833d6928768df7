/*
 * Downloads one or more recorded media files from a device through a native download session held
 * as a JNI handle. In the async path, startDownload(listener) first settles the device's data
 * encode key, using a cache or a device query when needed. It then calls startDownloadFile, which
 * subscribes on the main thread to the Observable from startDownload(). That Observable builds the
 * download URL, resolves the port, creates and starts the session on an io thread, and polls
 * progress until the download finishes, stalls or is stopped. syncStartDownloadFile starts the
 * same session but leaves polling and stopping to the caller. The address, isDownloading and
 * disposable fields are shared state that stop() uses to end the session and cancel the
 * subscription.
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvFileCore {
    /**
     * Handle from fileDownloadCreate; -1 marks a failed create, and the progress getters return 0
     * or false for it instead of querying native code.
     */
    private long address;
    /**
     * Set true only after fileDownloadStart returns 0, and cleared by stop; volatile so the
     * polling loop on the io thread sees a stop made from another thread.
     */
    private volatile boolean isDownloading = false;
    String uid;
    /**
     * Optional; during polling it receives each changed progress value on the main thread.
     */
    private SimpleLoadListener progressListener;
    /**
     * Subscription saved by startDownloadFile; disposing it makes the polling emitter report
     * disposed, so no result is sent.
     */
    private Disposable disposable = null;

    String encodeKey;
    private QvSearchMedia qvSearchMedia;
    private boolean isSupportMergeVideo;
    /**
     * A value of zero or less makes the async path look the port up before downloading.
     */
    private int port;
    private String path;

    public QvFileCore() {
    }

    /**
     * Settles the encode key, then downloads. For a local-mode device with no key, it first reads
     * the cache by uid and encoded auth code. On a miss it queries the device and caches any
     * non-empty key. The download starts even if the query fails, and then runs with whatever key
     * is held. Each branch calls startDownloadFile once.
     */
    public void startDownload(final SimpleLoadListener listener) {

        QvDeviceSDK.getInstance().checkDevice(uid, true, listener, new CheckCallBack() {
            @Override
            public void onCheck(QvDeviceInterface qvDeviceInterface, QvDevice device, OnRetryCallBack back) {
                // Replaces the port and key given to the constructor with the values from this
                // check.
                port = device.getPort();
                encodeKey = device.getDataEncodeKey();
                if (device.isQvDevice() && TextUtils.isEmpty(encodeKey) && device.isLocalMode()) {
                    // The encoded auth code forms part of the cache key, so a different auth code
                    // reads a different cache entry.
                    final String s = QvEncrypt.EncodeDevicePassword(device.getAuthCode());
                    encodeKey = QvCacheSpUtil.getInstance().getAppDeviceIpDataCache(uid, s);
                    if (TextUtils.isEmpty(encodeKey)) {
                        // no cached key: query the device for it and cache it before downloading
                        QvDeviceSDK.getInstance().checkDevice(uid, listener, new CheckCallBack() {
                            @Override
                            public void onCheck(QvDeviceInterface qvDeviceInterface, QvDevice device, OnRetryCallBack back) {
                                qvDeviceInterface.checkDeviceConnectableWithInfo(device, result -> {
                                    if (result.retSuccess()) {
                                        encodeKey = result.getResult().getDataEncodeKey();
                                        if (!TextUtils.isEmpty(encodeKey)) {
                                            QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(uid, s, encodeKey);
                                        }
                                    }
                                    startDownloadFile(listener);
                                });
                            }
                        });
                        // Skips the outer startDownloadFile call, because the inner callback
                        // starts the download once the query answers.
                        return;
                    }
                }
                startDownloadFile(listener);
            }
        });

    }

    public void stop() {
        stop(true);
    }

    /**
     * The native session is only stopped while it is running, so calling it before start
     * succeeded, or calling it twice, does not stop it again.
     */
    private void stop(boolean ifReleaseDisposable) {
        if (isDownloading) {
            isDownloading = false;
            QvJniFunc.fileDownloadStop(address);
        }
        // The polling path passes false because it is still running inside its emitter and sends
        // its own final result.
        if (ifReleaseDisposable) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Emits one code and completes: -10004 for an empty list or a failed create or start, the
     * parse code for an unusable port, -2 for a stall, and 0 when progress reaches 100. Otherwise
     * it emits the last progress value read. Nothing is emitted once the subscriber is disposed.
     */
    public Observable<Integer> startDownload() {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (qvSearchMedia == null || qvSearchMedia.getFileList() == null || qvSearchMedia.getFileList().size() == 0) {
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }

            String video = "filew://local/type=rec&format=mp4&pathname=";
            String picture = "filew://local/type=pic&format=jpg&pathname=";
            // The first file alone picks the format for the whole list: media type 1 gives the
            // rec/mp4 URL, and any other value gives pic/jpg.
            String downloadUrl = qvSearchMedia.getFileList().get(0).getMediaType() == 1 ?
                    (video + path) : (picture + path);

            // The merge URL is used only when the video URL was chosen, the list holds more than
            // one file, and merge support is set.
            if (downloadUrl.startsWith(video) && qvSearchMedia.getFileList().size() > 1 && isSupportMergeVideo) {
                downloadUrl = "filew://local/type=rec&format=mp4&merge=true&pathname=" + path;
            }

            // Queries the port every 300 ms until a bean comes back or the subscriber disposes;
            // three failed queries take about 900 ms. An interrupted sleep ends the task without
            // emitting anything.
            if (port <= 0 && !TextUtils.isEmpty(uid)) {
                QvDevicePortBean portBean = null;
                while (portBean == null && !emitter.isDisposed()) {
                    portBean = NetworkPortUtil.getDevicePort(uid, true);
                    try {
                        Thread.sleep(300); // wait before querying the port again
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        return;
                    }
                }
                // Ends without onNext or onComplete, so a disposed subscriber hears nothing.
                if (emitter.isDisposed() || portBean == null) {
                    LogUtil.i("end");
                    return;
                }
                port = portBean.getPort();
            }

            // A failed parse sends its own code to the subscriber instead of creating a session.
            final NetworkPortUtil.PortInfo info = NetworkPortUtil.parseGetPortRet(port);
            if (!info.isSuccess()) {
                emitter.onNext(info.getCode());
                emitter.onComplete();
                return;
            }
            // Each file gets the resolved port before the list is handed to the native session.
            for (QvMediaFile file : qvSearchMedia.getFileList()) {
                file.setPort(port);
            }

            LogUtil.i("start download: path = " + path);
            address = QvJniFunc.fileDownloadCreate(encodeKey, downloadUrl, qvSearchMedia);
            if (address == -1) {
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }

            int retStart = -1;

            // With audio access supported, a shared device starts with its own needAudio flag;
            // every other case starts with audio on.
            if (SDKConfig.SUPPORT_AUDIO_ACCESS) {
                QvDevice device = QvVariates.getDirectDevice(uid);
                if (device != null && device.isShareDevice())
                {
                    // 设备共享时，根据需要决定是否开启音频
                    retStart = QvJniFunc.fileDownloadStart(address, device.needAudio);
                } else {
                    // 默认开启音频
                    retStart = QvJniFunc.fileDownloadStart(address, true);
                }
            } else {
                retStart = QvJniFunc.fileDownloadStart(address, true);
            }

            // Stops the session it created before reporting -10004; isDownloading stays false.
            if (retStart != 0) {
                QvJniFunc.fileDownloadStop(address);
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }
            isDownloading = true;
            // If disposal happened during the start, nobody will read the result, so the session
            // is stopped here.
            if (emitter.isDisposed()) {
                stop(false);
                return;
            }

            // Polls every 333 ms. timeout counts consecutive reads with unchanged progress, so 91
            // such reads (about 30 s) end the loop with -2.
            int step = 333;
            int timeout = 0;
            int process;
            int loadProgress = 0;
            do {
                process = QvJniFunc.fileDownloadGetProgress(address);
                if (process == loadProgress) {
                    ++timeout;
                } else {
                    if (progressListener != null) {
                        // The copy is needed because process is reassigned and so cannot be
                        // captured by the lambda; only changed values are posted.
                        int current = process;
                        RxJavaUtils.RunOnMainThread(() -> progressListener.onResult(current));
                    }
                    timeout = 0;
                }

                // progress unchanged for more than 90 polls
                if (timeout > 90) {
                    LogUtil.e("time out");
                    process = -2;
                    break;
                }

                try {
                    Thread.sleep(step);
                } catch (Exception e) {
                    // An interrupted sleep ends the session and returns without emitting.
                    stop(false);
                    return;
                }

                loadProgress = process;
            } while (isDownloading && process >= 0 && process < 100);
            LogUtil.i("ret = " + process);
            // Releases the native session whether the download finished, stalled or failed; the
            // disposable is left as it is.
            stop(false);

            if (!emitter.isDisposed()) {
                // A value of 100 or more becomes 0, so a finished download yields 0 and other
                // values pass through unchanged.
                emitter.onNext(process < 100 ? process : 0);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Constructors that take a device read uid, key and port from it; the QvMediaFile variants
     * wrap the single file in a new one-item QvSearchMedia.
     */
    public QvFileCore(QvSearchMedia QvSearchMedia, QvDevice device, String path) {
        init(device.getUmid(), QvSearchMedia, device.getDataEncodeKey(), device.getPort(), path);
    }

    public QvFileCore(QvMediaFile mediaFile, QvDevice device, String path) {
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        List<QvMediaFile> files = new ArrayList<>();
        files.add(mediaFile);
        qvSearchMedia.setFileList(files);
        init(device.getUmid(), qvSearchMedia, device.getDataEncodeKey(), device.getPort(), path);
    }

    public QvFileCore(String uid, QvSearchMedia QvSearchMedia, String encodeKey, int port, String path) {
        init(uid, QvSearchMedia, encodeKey, port, path);
    }

    public QvFileCore(String uid, QvMediaFile mediaFile, String encodeKey, int port, String path) {
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        List<QvMediaFile> files = new ArrayList<>();
        files.add(mediaFile);
        qvSearchMedia.setFileList(files);
        init(uid, qvSearchMedia, encodeKey, port, path);
    }

    /**
     * Port -1 here makes the async path look the port up; the key stays null until
     * startDownload(listener) or syncStartDownloadFile sets it.
     */
    public QvFileCore(String uid, QvSearchMedia QvSearchMedia, String path) {
        init(uid, QvSearchMedia, null, -1, path);
    }

    public QvFileCore(String uid, QvMediaFile mediaFile, String path) {
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        List<QvMediaFile> files = new ArrayList<>();
        files.add(mediaFile);
        qvSearchMedia.setFileList(files);
        init(uid, qvSearchMedia, null, -1, path);
    }

    private void init(String uid, QvSearchMedia QvSearchMedia, String encodeKey, int port, String path) {
        this.qvSearchMedia = QvSearchMedia;
        this.encodeKey = encodeKey;
        this.port = port;
        this.path = path;
        this.uid = uid;
    }

    /**
     * Runs the Observable with results on the main thread and stores the disposable for stop().
     * Each emitted code is passed to the listener, and any error is reported as -1.
     */
    final void startDownloadFile(SimpleLoadListener listener) {
        startDownload()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        listener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns 0 only when address is -1; otherwise it asks native code directly, even after a
     * stop.
     */
    public int getDownloadProgress() {
        return address == -1 ? 0 : QvJniFunc.fileDownloadGetProgress(address);
    }

    public String getEncodeKey() {
        return encodeKey;
    }

    public String getPath() {
        return path;
    }

    public int getPort() {
        return port;
    }

    public SimpleLoadListener getProgressListener() {
        return progressListener;
    }

    public QvSearchMedia getQvSearchMedia() {
        return qvSearchMedia;
    }

    /**
     * True only when native code reports exactly 100.
     */
    public boolean isDownloadCompleted() {
        return address == -1 ? false : QvJniFunc.fileDownloadGetProgress(address) == 100;
    }

    public boolean isSupportMergeVideo() {
        return isSupportMergeVideo;
    }

    public void setEncodeKey(String encodeKey) {
        this.encodeKey = encodeKey;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProgressListener(SimpleLoadListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setQvSearchMedia(QvSearchMedia qvSearchMedia) {
        this.qvSearchMedia = qvSearchMedia;
    }

    public void setSupportMergeVideo(boolean supportMergeVideo) {
        isSupportMergeVideo = supportMergeVideo;
    }

    /**
     * Starts a session and returns without polling; the caller reads progress through the getters
     * and ends the session with stop(). It returns -10004 for missing input, an unknown device or
     * a failed create, and -10007 for a port of zero or less. Otherwise it returns the start code,
     * which is 0 on success.
     */
    public int syncStartDownloadFile() {
        if (qvSearchMedia == null || qvSearchMedia.getFileList() == null
                || qvSearchMedia.getFileList().size() == 0 || TextUtils.isEmpty(uid)) {
            return -10004;
        }
        QvDevice device = QvVariates.getDirectDevice(uid);
        if (device == null)
            return -10004;
        encodeKey = device.getDataEncodeKey();

        // The port query also gives the TLS flag, which is copied onto the cached device.
        QvDevicePortBean portBean = QvDeviceSDK.getInstance().queryDeviceStreamPort(device);
        this.port = portBean.getPort();
        if (this.port <= 0)
            return -10007;
        device.setSupportTls(portBean.getTls());

        // Uses isVideo of the first file and ignores the merge flag, unlike the async path.
        boolean isVideo = qvSearchMedia.getFileList().get(0).isVideo();
        String video = "filew://local/type=rec&format=mp4&pathname=";
        String picture = "filew://local/type=pic&format=jpg&pathname=";
        String downloadUrl = "";
        if (isVideo)
            downloadUrl = video + path;
        else
            downloadUrl = picture + path;


        for (QvMediaFile file : qvSearchMedia.getFileList()) {
            file.setPort(port);
        }
        LogUtil.i("start download : path = " + path);
        address = QvJniFunc.fileDownloadCreate(encodeKey, downloadUrl, qvSearchMedia);
        if (address == -1) {
            return -10004;
        }

        // Always requests audio, whatever SUPPORT_AUDIO_ACCESS says.
        int retStart = QvJniFunc.fileDownloadStart(address, true);
        if (retStart != 0) {
            QvJniFunc.fileDownloadStop(address);
            return retStart;
        }
        isDownloading = true;

        return retStart;
    }
}
