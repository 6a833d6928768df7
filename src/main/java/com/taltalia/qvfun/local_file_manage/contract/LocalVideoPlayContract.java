/*
 * Local video playback contract: the presenter builds a GL view for a file, then drives the
 * model's pause, resume, restart, seek, audio and fisheye settings while the view shows play
 * status, times and seek position. Saving has two presenter steps, saveFiles and startSaveFiles,
 * and the view has a save dialog and a save result.
 */
package com.taltalia.qvfun.local_file_manage.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The player of a video of the local album.
 */
public interface LocalVideoPlayContract {

    /**
     * Told the file's start time and length (in seconds) once it plays.
     */
    interface OnVideoInfoListener {
        void onVideoInfo(long startTime, int totalTime);
    }

    interface Model extends IModel {
        /**
         * The file's cid and OSD info go with it; play state comes back through the status
         * listener, and start time and length through the info listener.
         */
        void createVideoView(String path, String cid, QvDeviceOsdInfo osdInfo, MyGLSurfaceView view, boolean isSupportFish,
                             QvPlayerCore.PlayStatusListener playStatusListener, OnVideoInfoListener infoListener);

        /**
         * Fisheye player type and fix type can be read and set here; the view's showFishEye takes
         * the same pair.
         */
        EapilSingleFishPlayerType getFishEyesPlayerType();

        int getFishEyeFixType();

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void setFishEyesFixType(int fixType);

        void pausePlaybackVideo();

        void resumePlaybackVideo();

        /**
         * Plays the file again from its start.
         */
        void setStartPlayLocalVideo(String path);

        int getLocalVideoTotalTime();

        void stop();

        void audioSwitch(boolean open);

        int getPlayerState();

        /**
         * Seeking and the play position use QvDateTime, while the presenter's seek bar works in
         * int progress.
         */
        void seekPlayTime(QvDateTime time);

        QvDateTime getCurrentPlayTime();

        /**
         * Same save-by-path call as the album pager and QR code contracts.
         */
        Observable<Boolean> saveFiles(List<String> paths);
    }

    interface View extends IView {
        void hideFishEye();

        void showFishEye(EapilSingleFishPlayerType type, int fixType);

        void setCurrentTime(String time);

        void setEndTime(String time);

        void setSeekBarProgress(int progress);

        void setVoiceView(boolean isPlay);

        void showPlayTime(int realTime);

        void showSaveFileResult(boolean result);

        void showSaveFilesDialog();

        void showStatusConnecting();

        void showStatusPause();

        void showStatusPlay();

        void showStatusRefresh();

        void showStatusStop();
    }

    interface Presenter extends IPresenter {
        /**
         * Takes only a path and the view, so the presenter has to supply the cid, OSD info,
         * fisheye flag and listeners that the model's version needs.
         */
        void createVideoView(String filePath, MyGLSurfaceView view);

        boolean isSupportFishEyes(String filePath);

        /**
         * Pauses a playing video, resumes a paused one, and plays a finished one again.
         */
        void pause();

        void stopPlay();

        void pausePlay();

        void audioSwitch();

        void setSeekBarProgress(int progress);

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void setFishEyesFixType(int fixType);

        void setEndTime();

        void saveFiles(List<String> paths);

        void startSaveFiles();
    }
}
