/*
 * Holds the playback state for one player window: its channel, surface view and player core, plus
 * public status flags, OSD data, battery Disposables, preset and unlock counters, and callback
 * Runnables. The restore methods move the flags into named states together, so callers need not
 * set them one by one. Only restoreReadyStatus also clears listening, recording, talking and the
 * last play state and time; the pause, play and stop states change just the playing, pausing and
 * replay flags.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.disposables.Disposable;

public class PlayerItem {
    /**
     * Stays -1 until the constructor or setTag gives it a value.
     */
    public int tag = -1;
    private Channel channel;
    private boolean isSkipPreviewPermissionCheck;
    public boolean isFilterLicenseExpiredCheck;
    public boolean isFilterDeviceVersionCheck;
    private boolean isCallPreview;
    public boolean isPlaying = false;
    public boolean isPausing = false;
    public boolean isListening = false;
    public boolean isRecording = false;
    public boolean isTalking = false;
    /**
     * The channel constructor overwrites this default with the channel's isOpenTrack.
     */
    public boolean needAudioResume = true;
    public boolean isPlayComplete = false;
    public boolean isQueryFps = false;
    public boolean isDirectSwitch = false;
    public boolean needAutoPlay = true;
    public boolean isQueryingStatus = false;
    private MyGLSurfaceView surfaceView;
    private QvPlayerCore playerCore; // core
    public int thumbnailCount = 6;    // 视频缩略图相关
    /**
     * Pause, play and stop restores set this true; only restoreReadyStatus clears it.
     */
    public boolean isRePlay = false; // 看是否是普通播放，还是重播
    /**
     * -1 means no state is saved; restoreReadyStatus sets it back to -1.
     */
    public int lastPlayState = -1;  // 短暂停恢复使用
    public int lastPlayStatus = -1;
    public QvDateTime lastDateTime = null;
    private QvDeviceOsdInfo deviceOsdInfo; // 用来存放设备通道的osd信息
    /**
     * Null until set and again after resetOsdTime.
     */
    private Long osdTime;
    private int holdUnlockState; // 持锁状态
    /**
     * Held here only through getters and setters; nothing in this class disposes either
     * subscription.
     */
    private Disposable disposableBatterTimeout;
    private Disposable disposableBatterQuery;
    /**
     * Defaults to 1 until setPresetNum changes it.
     */
    private int presetNum = 1;  //预置点编号
    private int needResume = 0;
    private int unlockNum;
    /**
     * Public hooks that are stored here but never run by this class.
     */
    public Runnable windowStateAction;
    public Runnable osdStateAction;
    public Runnable playStateAction;
    private FishEyeConfigInfo fishEyeConfigInfo;


    /**
     * Reads isOpenTrack at once, so the channel must not be null here.
     */
    public PlayerItem(int tag, Channel channel, MyGLSurfaceView surfaceView) {
        this.tag = tag;
        this.channel = channel;
        this.surfaceView = surfaceView;
        this.needAudioResume = channel.isOpenTrack();
    }

    public PlayerItem() {
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Goes through the channel, so this throws if the no-argument constructor was used and no
     * channel was set.
     */
    public Device getDevice() {
        return channel.getDevice();
    }

    public QvDeviceOsdInfo getDeviceOsdInfo() {
        return deviceOsdInfo;
    }

    public Disposable getDisposableBatterQuery() {
        return disposableBatterQuery;
    }

    public Disposable getDisposableBatterTimeout() {
        return disposableBatterTimeout;
    }

    public FishEyeConfigInfo getFishEyeConfigInfo() {
        return fishEyeConfigInfo;
    }

    public int getHoldUnlockState() {
        return holdUnlockState;
    }

    public int getNeedResume() {
        return needResume;
    }

    public Long getOsdTime() {
        return osdTime;
    }

    public QvPlayerCore getPlayerCore() {
        return playerCore;
    }

    public int getPresetNum() {
        return presetNum;
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getTag() {
        return tag;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public boolean isCallPreview() {
        return isCallPreview;
    }

    public boolean isSkipPreviewPermissionCheck() {
        return isSkipPreviewPermissionCheck;
    }

    public void resetOsdTime() {
        this.osdTime = null;
    }

    /**
     * A failed connection goes back to the ready state, the same as connecting does.
     */
    public void restoreConnectFailStatus() {
        restoreReadyStatus();
    }

    public void restoreConnectingStatus() {
        restoreReadyStatus();
    }

    public void restorePauseStatus() {
        isPlaying = false;
        isPausing = true;
        isRePlay = true;
    }

    public void restorePlayStatus() {
        isPlaying = true;
        isPausing = false;
        isRePlay = true;
    }

    public void restoreReadyStatus() {
        isPlaying = false;
        isPausing = false;
        isRePlay = false;
        isListening = false;
        isRecording = false;
        isTalking = false;
        lastPlayState = -1;
        lastDateTime = null;
    }

    public void restoreStopStatus() {
        isPlaying = false;
        isPausing = false;
        isRePlay = true;
    }

    public void setCallPreview(boolean callPreview) {
        isCallPreview = callPreview;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setDeviceOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
        this.deviceOsdInfo = deviceOsdInfo;
    }

    public void setDisposableBatterQuery(Disposable disposableBatterQuery) {
        this.disposableBatterQuery = disposableBatterQuery;
    }

    public void setDisposableBatterTimeout(Disposable disposableBatterTimeout) {
        this.disposableBatterTimeout = disposableBatterTimeout;
    }

    public void setFishEyeConfigInfo(FishEyeConfigInfo fishEyeConfigInfo) {
        this.fishEyeConfigInfo = fishEyeConfigInfo;
    }

    public void setHoldUnlockState(int holdUnlockState) {
        this.holdUnlockState = holdUnlockState;
    }

    public void setNeedResume(int needResume) {
        this.needResume = needResume;
    }

    public void setOsdTime(Long osdTime) {
        this.osdTime = osdTime;
    }

    public void setPlayerCore(QvPlayerCore playerCore) {
        this.playerCore = playerCore;
    }

    public void setPresetNum(int presetNum) {
        this.presetNum = presetNum;
    }

    public void setSkipPreviewPermissionCheck(boolean skipPreviewPermissionCheck) {
        isSkipPreviewPermissionCheck = skipPreviewPermissionCheck;
    }

    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }
}
