/*
 * Tracks playback of a cloud recording without decoding it. open requests the file's address on an
 * io thread, and a 200 or 206 answer marks it playing. After that the position is playOffset plus
 * the wall-clock time since playAnchor. A 500 ms interval on the main thread reports the state and
 * ends playback when the position reaches the file's length. Every async answer first checks
 * isStop and currentFile, so answers for a stopped or replaced file are dropped. Window, fisheye
 * and listen settings are only stored and read back.
 */
package com.taltalia.cloud.player;

import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Player of cloud-storage recordings (one file of the playback list at a time, from the address
 * that QvCloudStorageSDK.getFileRes filled in, or that it looks up there itself when none is
 * filled in yet). Its states are those of QvPlayerCore: 2 connecting, 3 connect fail, 4 playing,
 * 5 stopped, 6 paused. The file is requested from its
 * address; the play time then runs on the clock from the file's start. The decoder is not part of
 * this build, so no frame is shown and there is nothing to snapshot or record.
 */
public class QvCloudPlayerCore extends QvBasePlayCore {
    /**
     * Used only by clearScreen.
     */
    private final QvCloudPlayerView playerView;
    private QvSearchMedia searchMedia;
    private QvMediaFile currentFile;
    /**
     * Volatile because both the callbacks and the callers write it.
     */
    private volatile int state = 0;
    /**
     * Starts true, so getPlayerState reports 5 until startPlay or seekPlayTime clears it.
     */
    private volatile boolean isStop = true;
    private boolean isListening;
    /** Milliseconds from the file's start at playAnchor (or where it was paused). */
    private long playOffset;
    /**
     * Wall-clock milliseconds when the current stretch of playing began; it counts only while
     * state is 4.
     */
    private long playAnchor;
    private int windowMode = MODE_WINDOW_FULL;
    private EapilSingleFishPlayerType fishEyesPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
    private int fishEyesFixType = QvPlayerCore.PLAY_FIX_TYPE_OF_WALL_INSTALL;
    private Disposable requestDisposable;
    private Disposable stateDisposable;

    public QvCloudPlayerCore(QvCloudPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void setPlaybackList(QvSearchMedia searchMedia) {
        this.searchMedia = searchMedia;
    }

    /**
     * Plays the file that holds the time (or the first one after it; a null time plays the first
     * file) from that time.
     */
    @Override
    public int startPlay(QvDateTime qvDateTime) {
        // Long.MIN_VALUE is earlier than any end time, so the first file in the list is taken.
        QvMediaFile file = findFile(qvDateTime == null ? Long.MIN_VALUE : qvDateTime.parseTime());
        isStop = false;
        // The timer starts even when no file is found, so the failure state 3 is still reported.
        startGetPlayState();
        if (file == null) {
            LogUtil.e("no cloud file to play");
            state = 3;
            return -1;
        }
        long start = file.getStartTime().parseTime();
        // For a file starting at 10:00:00, a request for 10:02:30 gives an offset of 150000 ms. A
        // time before the file's start, in a gap, clamps to 0.
        long offset = qvDateTime == null ? 0 : Math.max(0, qvDateTime.parseTime() - start);
        open(file, offset);
        return 0;
    }

    private QvMediaFile findFile(long time) {
        if (searchMedia == null || searchMedia.getFileList() == null) {
            return null;
        }
        List<QvMediaFile> files = searchMedia.getFileList();
        for (QvMediaFile file : files) {
            // Files are checked in list order, so the list must be sorted by time. The first file
            // that ends after the time wins, even if it starts after it.
            if (file.getEndTime().parseTime() > time) {
                return file;
            }
        }
        return null;
    }

    /** Requests the file's address; it plays from offset once the address answers. */
    private void open(QvMediaFile file, long offset) {
        // The earlier request is disposed first, so its answer can no longer set the state.
        disposeRequest();
        currentFile = file;
        playOffset = offset;
        state = 2;
        String url = file.getUrl();
        // With no resource id or no playback list there is nothing to look up. The request below
        // then runs with an empty address, yields -1 and sets state 3.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(file.getCloudResId()) && searchMedia != null) {
            // a recording whose address was not looked up yet: cloud storage is asked for it first
            QvCloudStorageSDK.getInstance().getFileRes(searchMedia.getUid(), Collections.singletonList(file), code -> {
                // This lookup cannot be disposed, so its answer is ignored if playback stopped or
                // moved to another file meanwhile.
                if (isStop || currentFile != file) {
                    return;
                }
                if (code == 0 && !TextUtils.isEmpty(file.getUrl())) {
                    // The address is no longer empty, so this second open goes straight to the
                    // request.
                    open(file, offset);
                } else {
                    state = 3;
                }
            });
            return;
        }
        requestDisposable = Observable.fromCallable(() -> {
                    if (TextUtils.isEmpty(url)) {
                        return -1;
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // A silent server can keep state 2 until these 10 s limits pass; the error
                    // path then sets 3.
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    try {
                        // Only the status line is read, not the body, and the connection is closed
                        // either way.
                        return connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    if (isStop || currentFile != file) {
                        return;
                    }
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                        // The clock starts at the answer, not at the request, so connecting time
                        // is not counted as played.
                        playAnchor = System.currentTimeMillis();
                        state = 4;
                    } else {
                        LogUtil.e("cloud file answered " + code + ": " + url);
                        state = 3;
                    }
                }, e -> {
                    LogUtil.e("cloud file not reached: " + e);
                    state = 3;
                });
    }

    /** Reports the state every 500 ms while not stopped, as QvPlayerCore does. */
    private void startGetPlayState() {
        // Only one interval runs at a time; later startPlay or seek calls reuse it.
        if (stateDisposable != null && !stateDisposable.isDisposed()) {
            return;
        }
        stateDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // A 60000 ms file played from offset 50000 reaches its end 10 s after the
                    // anchor. The offset is then pinned to 60000 and the state becomes 5, while
                    // isStop stays false.
                    if (state == 4 && currentFile != null && currentPosition() >= duration(currentFile)) {
                        playOffset = duration(currentFile);
                        state = 5;
                    }
                    if (playStatusListener != null) {
                        playStatusListener.onQuery(getPlayerState());
                    }
                });
        // Also kept in the base class's compositeDisposable, which destroy clears.
        compositeDisposable.add(stateDisposable);
    }

    private static long duration(QvMediaFile file) {
        return file.getEndTime().parseTime() - file.getStartTime().parseTime();
    }

    private long currentPosition() {
        // Outside state 4 the position stays at playOffset, which pause, stop and seek store.
        return state == 4 ? playOffset + System.currentTimeMillis() - playAnchor : playOffset;
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        if (currentFile == null) {
            return null;
        }
        // Absolute time is the file's start plus the position. While connecting, that is the
        // requested offset.
        return new QvDateTime(currentFile.getStartTime().parseTime() + currentPosition());
    }

    @Override
    public void seekPlayTime(QvDateTime time) {
        QvMediaFile file = findFile(time.parseTime());
        if (file == null) {
            return;
        }
        long offset = Math.max(0, time.parseTime() - file.getStartTime().parseTime());
        // A different file, or one connecting, failed or ended, is reopened. A seek within the
        // playing or paused file only moves the clock.
        if (file != currentFile || state == 2 || state == 3 || state == 5) {
            isStop = false;
            startGetPlayState();
            open(file, offset);
            return;
        }
        // In state 6 this moves the paused position, and resume sets the anchor again.
        playOffset = offset;
        playAnchor = System.currentTimeMillis();
    }

    @Override
    public int pausePlaybackVideo() {
        if (state != 4) {
            return -1;
        }
        // The position is saved before the state leaves 4, because currentPosition adds clock time
        // only in state 4.
        playOffset = currentPosition();
        state = 6;
        return 0;
    }

    @Override
    public int resumePlaybackVideo() {
        if (state != 6) {
            return -1;
        }
        // Setting a new anchor keeps the paused time out of the position.
        playAnchor = System.currentTimeMillis();
        state = 4;
        return 0;
    }

    @Override
    public void stop() {
        // isStop is set first, so pending answers see it and are dropped.
        isStop = true;
        disposeRequest();
        if (currentFile != null) {
            // The position is saved before the state changes from 4, as in pause.
            playOffset = currentPosition();
        }
        state = 5;
        isListening = false;
    }

    @Override
    public void release() {
        // Stops the request and the timer but keeps the file and list; destroy also clears those.
        disposeRequest();
        if (stateDisposable != null) {
            stateDisposable.dispose();
            stateDisposable = null;
        }
    }

    @Override
    public void destroy() {
        release();
        compositeDisposable.clear();
        currentFile = null;
        searchMedia = null;
    }

    private void disposeRequest() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = null;
    }

    @Override
    public int getPlayerState() {
        // A stopped player always reports 5, whatever state an answer last set.
        return isStop ? 5 : state;
    }

    @Override
    public boolean isStop() {
        return isStop;
    }

    @Override
    public boolean isPausing() {
        return !isStop && state == 6;
    }

    @Override
    public void startListen() {
        // Only a flag; no audio is played by this class.
        isListening = true;
    }

    @Override
    public void stopListen() {
        isListening = false;
    }

    @Override
    public boolean isListening() {
        return isListening;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void clearScreen() {
        // The view is used only here.
        playerView.clear();
    }

    @Override
    public void setWindowShownMode(int windowMode) {
        this.windowMode = windowMode;
    }

    public int getWindowShownMode() {
        return windowMode;
    }

    /** No frame is decoded, so there is no picture to save. */
    @Override
    public int snapShot(String filePath, String fileName) {
        return -1;
    }

    @Override
    public int snapShot(String filePath) {
        return -1;
    }

    @Override
    public int snapThumbnail(String jpgFilePath) {
        // Also -1, since no frame exists to make a thumbnail from.
        return -1;
    }

    /** No frame is decoded, so there is nothing to record. */
    @Override
    public int startRecordVideo(String saveFilePath, String saveFileName, boolean isPicture) {
        return -1;
    }

    @Override
    public int startRecordVideo(String saveFilePath, boolean isPicture) {
        return -1;
    }

    @Override
    public int startRecordVideo(String savePath, String fileName) {
        return -1;
    }

    @Override
    public int startRecordVideo(String savePath) {
        return -1;
    }

    @Override
    public int stopRecordVideo() {
        // Stopping a recording that never started reports success, 0.
        return 0;
    }

    @Override
    public int stopRecordVideo(int recordTipText) {
        return 0;
    }

    /** Cloud recordings are played from their address only, never from a local file. */
    @Override
    public void startPlayLocalVideo(String launchPath) {
    }

    @Override
    public void setLocalPlayPath(String recordVieoPath) {
    }

    @Override
    public int getLocalVideoTotalTime() {
        // No local file is played, so these report 0.
        return 0;
    }

    @Override
    public long getLocalVideoStartTime() {
        return 0;
    }

    @Override
    public long getPlayerStreamBitRate() {
        // No stream is decoded, so there is no bit rate to measure.
        return 0;
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        // Stored for the caller to read back; nothing here renders them.
        return fishEyesPlayerType;
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType fishEyesPlayerType) {
        this.fishEyesPlayerType = fishEyesPlayerType;
    }

    @Override
    public void setFishEyesFixType(int fixType) {
        fishEyesFixType = fixType;
    }

    @Override
    public int getFishEyesFixType() {
        return fishEyesFixType;
    }

    /**
     * Ignored, because there is no picture to draw a time title on.
     */
    @Override
    public void setFishEyesTimeTitle(float timePlaceFlag, float timeXBias, float timeYBias, float timeTextSize, float timeTextScale, float timeColorG, float timeColorB) {
    }
}
