/*
 * Base class for player cores. It declares the playback, recording, snapshot, listening and
 * fisheye operations that subclasses implement, and holds the listener, display and state fields
 * they share. Listeners and flags are plain fields set through setters, and no method here reads
 * them. The concrete methods chain abstract ones: startPlay() passes a null time to
 * startPlay(QvDateTime), and stopPlay calls stop, then release.
 */
package com.taltalia.core;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.disposables.CompositeDisposable;

public abstract class QvBasePlayCore {

    /**
     * Values meant for playMode; setPlayMode stores any int without checking it.
     */
    public static final int MODE_WINDOW_FULL = 0;
    public static final int MODE_WINDOW_RATION = 1;

    protected int playMode = MODE_WINDOW_FULL;
    /**
     * Volatile, so a write through setIsCleanLastView is seen by other threads reading the field.
     */
    protected volatile boolean isCleanLastView = false;//是否清除上一次结果
    protected boolean isFilterDuplicateValues = false;//是否过滤重复的播放状态值
    /**
     * Both start at -1, and only subclasses update them.
     */
    protected int previewState = -1;
    protected int talkState = -1;

    protected QvPlayerCore.PlayStatusListener playStatusListener;
    protected TalkStatusListener talkStatusListener;
    protected QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener;
    protected QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener;
    protected QvPlayerCore.DevicePortResetListener devicePortResetListener;
    /**
     * Subscription container for subclasses; no method here clears it.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected boolean mIsWatchPlayState = true;//是否监听播放状态
    /**
     * Each instance gets its own default callback, which setDeviceCallBack can replace.
     */
    protected QvPlayerCore.DeviceCallBackImp deviceCallBack = new QvPlayerCore.DeviceCallBackImp();

    public abstract int startPlay(QvDateTime qvDateTime);
    public abstract int startRecordVideo(String saveFilePath, String saveFileName, boolean isPicture);
    public abstract int startRecordVideo(String saveFilePath, boolean isPicture);
    public abstract void startPlayLocalVideo(String launchPath);
    public abstract void startListen();
    public abstract void stop();
    public abstract void stopListen();
    public abstract void release();
    public abstract void clearScreen();
    public abstract void destroy();
    public abstract void seekPlayTime(QvDateTime time);
    public abstract void setWindowShownMode(int windowMode);
    public abstract int stopRecordVideo();
    public abstract int snapShot(String filePath, String fileName);
    public abstract int pausePlaybackVideo();
    public abstract int resumePlaybackVideo();
    public abstract int snapShot(String filePath);//保存路径
    public abstract QvDateTime getCurrentPlayTime();
    /**
     * Returns null unless a subclass overrides it.
     */
    public QvDateTime getCurrentPlayTimeWithMS(){
        return null;
    };
    public abstract int getLocalVideoTotalTime();
    public abstract long getLocalVideoStartTime();
    public abstract int snapThumbnail(String jpgFilePath);
    public abstract void setLocalPlayPath(String recordVieoPath);
    public abstract long getPlayerStreamBitRate();
    public abstract int startRecordVideo(String savePath, String fileName);
    public abstract int startRecordVideo(String savePath);
    public abstract int stopRecordVideo(int recordTipText);
    public abstract boolean isPausing();
    public abstract boolean isStop();
    public abstract boolean isListening();
    public abstract boolean isRecording();
    public abstract int getPlayerState();

    /**
     * No-op by default; subclasses override where supported.
     */
    public void setFps(int fps) {
    }

    /**
     * No-op by default; subclasses override where supported.
     */
    public void unlock(int channelNo, final int beginTime, final String password) {
    }

    public abstract EapilSingleFishPlayerType getFishEyesPlayerType();
    public abstract void setFishEyesPlayerType(EapilSingleFishPlayerType fishEyesPlayerType);
    public abstract void setFishEyesFixType(int fixType);
    public abstract int getFishEyesFixType();
    public abstract void setFishEyesTimeTitle(float timePlaceFlag, float timeXBias, float timeYBias, float timeTextSize, float timeTextScale, float timeColorG, float timeColorB);
    public abstract void setPlaybackList(QvSearchMedia searchMedia);

    /**
     * Stored by setTalkStatusListener; no method here calls it.
     */
    public interface TalkStatusListener {
        void onQuery(int onQuery);
    }

    public void setTalkStatusListener(TalkStatusListener listener) {
        this.talkStatusListener = listener;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setIsCleanLastView(boolean isCleanLastView) {
        this.isCleanLastView = isCleanLastView;
    }

    public boolean isCleanLastView() {
        return isCleanLastView;
    }

    /**
     * The listener and the filtering flag are stored together, so the flag can be set only along
     * with a listener.
     */
    public void setPlayStatusListener(QvPlayerCore.PlayStatusListener watcher, boolean isFilterDuplicateValues) {
        this.playStatusListener = watcher;
        this.isFilterDuplicateValues = isFilterDuplicateValues;
    }

    public void setDeviceInfoChangeListener(QvPlayerCore.DeviceInfoChangeListener listener) {
        this.deviceInfoChangeListener = listener;
    }

    public void setDeviceConnectTypeListener(QvPlayerCore.DeviceConnectTypeListener listener) {
        this.deviceConnectTypeListener = listener;
    }

    public void setDevicePortResetListener(QvPlayerCore.DevicePortResetListener listener) {
        this.devicePortResetListener = listener;
    }

    public void setDeviceCallBack(QvPlayerCore.DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public int startPlay() {
        // A null time is passed through to the abstract startPlay.
        return startPlay(null);
    }

    public void stopPlay() {
        // stop runs before release, so a subclass's release runs after stop has finished.
        stop();
        release();
    }
}
