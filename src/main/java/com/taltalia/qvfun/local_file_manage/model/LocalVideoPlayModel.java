/*
 * Drives one QvPlayerCore for an album video. createVideoView must run first, because it builds
 * the core that every method after it forwards to; only onDestroy checks for a missing core. The
 * view then pauses, resumes, seeks, switches files, toggles sound and reads the fish-eye settings
 * through this model. Gallery saving goes to AlbumFiles, and onDestroy stops, releases and
 * destroys the core.
 */
package com.taltalia.qvfun.local_file_manage.model;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.local_file_manage.contract.LocalVideoPlayContract;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Plays a file of the album with a player core of its own in local-playback mode.
 */
public class LocalVideoPlayModel extends BaseModel implements LocalVideoPlayContract.Model {
    /**
     * Null until createVideoView runs; each later call of createVideoView builds a new core here.
     */
    private QvPlayerCore playerCore;

    @Override
    public void createVideoView(String path, String cid, QvDeviceOsdInfo osdInfo, MyGLSurfaceView view, boolean isSupportFish,
                                QvPlayerCore.PlayStatusListener playStatusListener,
                                LocalVideoPlayContract.OnVideoInfoListener infoListener) {
        LogUtil.i("play local file " + path + " of " + cid);
        playerCore = new QvPlayerCore();
        // The second argument is 1 when isSupportFish is true, else 0.
        playerCore.setPlayView(view, isSupportFish ? 1 : 0);
        if (isSupportFish) {
            // the fish-eye picture is placed by the device's OSD kept in the file name
            playerCore.setLocalVideoFOSD(osdInfo);
        }
        // The listener is set before playback starts, so it is in place for the first status
        // change.
        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.startPlayLocalVideo(path);
        // Start time and total length are read right after starting and passed to infoListener
        // before createVideoView returns.
        infoListener.onVideoInfo(playerCore.getLocalVideoStartTime(), playerCore.getLocalVideoTotalTime());
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        return playerCore.getFishEyesPlayerType();
    }

    @Override
    public int getFishEyeFixType() {
        return playerCore.getFishEyesFixType();
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        playerCore.setFishEyesPlayerType(type);
    }

    @Override
    public void setFishEyesFixType(int fixType) {
        playerCore.setFishEyesFixType(fixType);
    }

    @Override
    public void pausePlaybackVideo() {
        playerCore.pausePlaybackVideo();
    }

    @Override
    public void resumePlaybackVideo() {
        playerCore.resumePlaybackVideo();
    }

    @Override
    public void setStartPlayLocalVideo(String path) {
        // The current file is stopped first, so one core switches files instead of starting a
        // second stream.
        playerCore.stop();
        playerCore.startPlayLocalVideo(path);
    }

    @Override
    public int getLocalVideoTotalTime() {
        return playerCore.getLocalVideoTotalTime();
    }

    @Override
    public void stop() {
        playerCore.stop();
    }

    @Override
    public void audioSwitch(boolean open) {
        // true starts sound output through startListen; false stops it.
        if (open) {
            playerCore.startListen();
        } else {
            playerCore.stopListen();
        }
    }

    @Override
    public int getPlayerState() {
        return playerCore.getPlayerState();
    }

    @Override
    public void seekPlayTime(QvDateTime time) {
        playerCore.seekPlayTime(time);
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        return playerCore.getCurrentPlayTime();
    }

    @Override
    public Observable<Boolean> saveFiles(List<String> paths) {
        return AlbumFiles.saveToGallery(paths);
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen closed before createVideoView ran; stop, release and
        // destroy run in that order.
        if (playerCore != null) {
            playerCore.stop();
            playerCore.release();
            playerCore.destroy();
        }
        super.onDestroy();
    }
}
