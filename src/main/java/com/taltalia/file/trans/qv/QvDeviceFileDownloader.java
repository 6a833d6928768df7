/*
 * Downloads a list of device media files for one uid into filePath through QvFileCore. start
 * checks the inputs and calls realStart, which builds a new QvFileCore for each attempt. A result
 * code of 0 stops the run and reports success. Any other code goes to setFail, which either
 * schedules a retry one second later or stops and reports the failure once the timeout window
 * since the first failure has passed. isStart, lastFailTime, qvFileCore and the pending retry
 * timers in disposableRun are shared by these methods. setUid, setFilePath and setFile must be
 * called before start.
 */
package com.taltalia.file.trans.qv;

import com.taltalia.file.trans.api.IQvDeviceFileDownloader;
import com.taltalia.file.trans.base.QvBaseTransmission;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QvDeviceFileDownloader extends QvBaseTransmission implements IQvDeviceFileDownloader {
    /**
     * Progress is capped at this value: a reported 130 reaches the listener as onProgress(100,
     * 100).
     */
    private static final int PROGRESS_MAX = 100;
    private List<QvMediaFile> downloadList;
    private boolean isMergeVideo;
    /**
     * Millisecond timestamp of the first failure in the current run; 0 means there has been no
     * failure yet, and start resets it to 0.
     */
    private long lastFailTime;
    private QvFileCore qvFileCore;
    protected String uid;
    /**
     * Holds the pending one-second retry timers so stop can cancel them before they call
     * realStart.
     */
    private final CompositeDisposable disposableRun = new CompositeDisposable();

    @Override
    public void setFile(QvMediaFile... downloadList) {
        // The varargs are copied into a new ArrayList, while the List overload below stores the
        // caller's list itself, so later changes the caller makes are seen by the next attempt.
        this.downloadList = new ArrayList<>(Arrays.asList(downloadList));
    }

    @Override
    public void setFile(List<QvMediaFile> downloadList) {
        this.downloadList = downloadList;
    }

    private void realStart() {
        LogUtil.i("realStart, uid: " + uid);
        // Any earlier core is stopped first so a retry does not leave two downloads running; each
        // attempt then starts again from the same downloadList.
        if (qvFileCore != null) {
            qvFileCore.stop();
        }
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        qvSearchMedia.setUid(uid);
        qvSearchMedia.setFileList(downloadList);
        qvFileCore = new QvFileCore(uid, qvSearchMedia, filePath);
        qvFileCore.setSupportMergeVideo(this.isMergeVideo);
        qvFileCore.setProgressListener(progress -> qvFileTransListener.onProgress(Math.min(progress, PROGRESS_MAX), PROGRESS_MAX));
        qvFileCore.startDownload(errorCode -> {
            // A failure goes to setFail while the run is still started, so it is retried within
            // the window; setFail stops the run when it gives up.
            if (errorCode == 0) {
                // stop clears isStart, cancels timers and releases the core before success is
                // reported.
                stop();
                qvFileTransListener.onSuccess();
            } else {
                setFail(errorCode);
            }
        });
    }

    public boolean isMergeVideo() {
        return isMergeVideo;
    }

    @Override
    public void pause() {
        LogUtil.e("NotImplemented");
    }

    @Override
    public void resume() {
        LogUtil.e("NotImplemented");
    }

    protected void setFail(int errorCode) {
        // Without an active run there is nothing to retry, so the code is reported at once. This
        // is the case, for example, when a subclass fails before calling start.
        if (!isStart) {
            LogUtil.d("direct fail: " + errorCode);
            callFail(errorCode);
            return;
        }

        // Only the first failure sets the start of the window; later failures in the same run
        // measure from it.
        if (lastFailTime <= 0) {
            lastFailTime = System.currentTimeMillis();
        }

        // Example with timeout 30: a failure 12000 ms after the first one is retried, and one at
        // 31000 ms stops the run and reports. A negative delay, from the clock moving backwards,
        // also ends the run.
        long delay = System.currentTimeMillis() - lastFailTime;
        // these errors are not retried
        if (errorCode == -10033
                || errorCode == -10029
                || errorCode == -10006
                || errorCode == -10004
                || errorCode == -46
                || errorCode == -45) {
            stop();
            callFail(errorCode);
        } else {
            if (delay < 0 || delay >= timeout * 1000) {
                stop();
                callFail(errorCode);
            } else {
                // A single tick after one second calls realStart; onError and onComplete do
                // nothing.
                Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        realStart();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the subscription here lets stop cancel the retry before realStart
                        // runs.
                        disposableRun.add(d);
                    }
                });
            }
        }
    }

    public void setMergeVideo(boolean isMergeVideo) {
        this.isMergeVideo = isMergeVideo;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void start() {
        // A second start while a run is active is ignored.
        if (isStart) {
            return;
        }
        isStart = true;
        // Resetting the window keeps an earlier run's failures from shortening this one.
        lastFailTime = 0;
        callStart();

        LogUtil.i("start, uid: " + uid + " ,filePath: " + filePath);

        if (uid == null || filePath == null  || downloadList == null || downloadList.size() == 0) {
            // isStart is already true here, and -10004 is in the non-retried set, so this stops
            // the run and reports the failure without scheduling a retry.
            setFail(-10004);
            return;
        }

        realStart();
    }

    @Override
    public void stop() {
        // Timers are cleared before the isStart check, so a pending retry is cancelled even when
        // no run is active.
        disposableRun.clear();
        if (!isStart) {
            return;
        }
        isStart = false;
        callStop();
        if (qvFileCore != null) {
            qvFileCore.stop();
            // Clearing the field stops realStart from stopping this core a second time.
            qvFileCore = null;
        }
    }
}
