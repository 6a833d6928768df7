/*
 * Declares the MVP contract of the playback screen as three nested interfaces. Model covers player
 * control, record search, file fetching, deletion and saving for a channel. View lists the display
 * callbacks, and Presenter lists the actions that drive searching, selection, playback and
 * download. Shared int constants name the source modes and the save results.
 */
package com.taltalia.qvfun.playback.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface PlaybackContract {
    /**
     * Source mode values, the only int constants here for setSourceMode and showSourceMode.
     */
    int SOURCE_DEVICE = 0;
    int SOURCE_CLOUD = 1;

    /**
     * Save result codes, with failure as the only negative one.
     */
    int SAVE_FILE_FAIL = -1;     //保存失败
    int SAVE_FILE_SUCCESS = 0;   //保存成功
    int SAVE_FILE_EXIST = 1;     //文件已存在

    /**
     * Methods that take a LoadListener or SimpleLoadListener report through it instead of
     * returning a value.
     */
    interface Model extends IModel {
        void setQvSearchMedia(QvSearchMedia qvSearchMedia);

        void seekTime(long seekTime);

        boolean isRecord();

        void setSourceMode(int sourceMode);

        /**
         * Receives files already found by a search and reports completion through the listener.
         */
        void getCloudDetailRecord(List<QvMediaFile> searchedFile, SimpleLoadListener listener);

        void deleteFile(List<QvMediaFile> fileList, SimpleLoadListener listener);

        void getRecordList(QvSearchParam searchParam, LoadListener<QvSearchMedia> loadListener);

        void getRecordFileUrl(QvMediaFile file, LoadListener<String> loadListener);

        void getPictureFile(QvMediaFile mediaFile, LoadListener<File> loadListener);

        void snapshot(QvDeviceOsdInfo deviceOsdInfo);

        void recordSwitch(boolean open, QvDeviceOsdInfo deviceOsdInfo);

        void trackSwitch(boolean isOpen);

        /**
         * Binds a channel to both the device surface and the cloud player view, along with four
         * QvPlayerCore listeners for status, info changes, port resets and callbacks.
         */
        void setDevice(Channel channel, MyGLSurfaceView cameraView, QvCloudPlayerView cloudPlayerView,
                       QvPlayerCore.PlayStatusListener playStatusListener,
                       QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                       QvPlayerCore.DevicePortResetListener devicePortResetListener,
                       QvPlayerCore.DeviceCallBackImp callBackImp);

        void getDeviceCSBindStatus(LoadListener<Boolean> loadListener);

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void setFishEyeFixType(int fixType);

        void setWindowMode(Channel channel, int windowMode);

        QvDateTime getCurrentPlayTime();

        void clearPlayWindow();

        boolean isPlay();

        boolean isPause();

        boolean isTrack();

        int getPlayStatus();

        int saveRemotePicture(File file);

        int getFishEyeFixType();

        EapilSingleFishPlayerType getFishEyesPlayerType();

        void release();

        boolean isDirectConnect();

        void resume();

        void pause();

        /**
         * Starts playback at the given time and returns an int status instead of reporting through
         * a listener.
         */
        int startPlay(long startTime);

        void stopPlay();
    }

    /**
     * Display callbacks, mostly named show-something, each receiving the state it should display.
     */
    interface View extends IView {
        void showFishEye(EapilSingleFishPlayerType playerType, int fixType);

        void hideFishEye();

        void showMode(boolean isVideoMode);

        void setActivityTitle(String title);

        void resetData();

        /**
         * autoScroll says whether the list should also move to the given position.
         */
        void setCurrentPlayingPosition(int position, boolean autoScroll);

        void showNoPermission();

        void showRecordList();

        /**
         * strID is passed alongside showNoRecord, so the empty view can vary with the reason.
         */
        void showNoRecordFileList(boolean showNoRecord, int strID);

        void showQuerying();

        void showFileDeleteSuccess(List<QvMediaFile> fileList);

        void showWindowMode(int windowMode);

        /**
         * Three times, for the span start, the span end and the current position.
         */
        void showTimeInfo(long startTime, long endTime, long currentTime);

        void showCurrentDate(String date);

        void showPlayInfo(int playStatus);

        void showPlayStatus(int status);

        /**
         * Takes the current time together with an int mode for the progress display.
         */
        void showProgress(long currentTime, int mod);

        void showPlaySpeed(int speed);

        void showOsdTime(long time);

        void showOsdInfo(QvDeviceOsdInfo osdInfo);

        void showPlayState(boolean isPlaying);

        void showRecordState(boolean isRecording);

        void showTrackState(boolean isTracking);

        void showDownloadResult(boolean isSuccess);

        void showDownloadProgress(int progress);

        void showDownloadStart();

        void showRecordEditAble(boolean editAble);

        void showDownloadFileExist();

        void showGetFileDetailSuccess(List<QvMediaFile> resultList);

        void showSnapShotView(int res);

        void showImage(QvMediaFile mediaFile, File file);

        void showBatterInfo(boolean show);

        void showSourceModeSwitchAble(boolean able);

        void showSourceMode(int mode);

        void showRecordDownStatus(boolean isLocalFileExist);

        void setCurrentPlayFile(long themeTime);
    }

    /**
     * The three setRecordFileType forms and the two setDevice forms are overloads: the shorter
     * form of each omits the last arguments.
     */
    interface Presenter extends IPresenter {
        void getRecordByDate(Date date);

        void setRecordDate(Date date);

        void setSourceMode(int sourceMode);

        /**
         * reset asks for the search to start over instead of continuing.
         */
        void getRecord(boolean reset);

        /**
         * needScroll says whether the list should also move to the chosen position.
         */
        void selectFile(int position, boolean needScroll);

        /**
         * 获取录像文件信息
         */
        void getFileDetail(List<QvMediaFile> fileList);

        void deleteFile(List<QvMediaFile> result);

        String[] getItemMediaType();

        void setRecordFileType(int type, boolean needLimit);

        /**
         * The three-argument form adds the refresh flag. The two-argument form takes only the type
         * and needLimit.
         */
        void setRecordFileType(int type, boolean needLimit, boolean needRefresh);

        void setWindowMode(int windowMode);

        int getWindowMode();

        boolean isPlaying();

        void setDevice(Channel channel, MyGLSurfaceView cameraView, QvCloudPlayerView cloudPlayerView);

        /**
         * This overload also takes an already searched media set and an alert time, alongside the
         * channel and views of the shorter form.
         */
        void setDevice(Channel channel, MyGLSurfaceView cameraView, QvCloudPlayerView cloudPlayerView, QvSearchMedia qvSearchMedia, String alertTime);

        /**
         * 该设备是否绑定云存储
         */
        void setDeviceBind();

        void updateDeviceInfo(boolean needCheckPermission);

        void snapshot();

        void recordSwitch();

        void trackSwitch();

        /**
         * The overload with no argument toggles, while the boolean form states the wanted play
         * state.
         */
        void playSwitch();

        void playSwitch(boolean isPlay);

        /**
         * Like playSwitch(boolean), but named for every playing window.
         */
        void playAllSwitch(boolean isPlay);

        void playPause();

        void playResume();

        void cancelDownload();

        void downFile(QvMediaFile file);

        void setWindowScale(String scale);

        void onBatterInfoChange(String uid);

        void setFishEyesPlayerType(EapilSingleFishPlayerType playerType);

        void setFishEyeFixType(int fixType);

        void reStart();

        void setDirectPlaybackMode(boolean isDirect);

        /**
         * Takes a long play time, whereas seekTimeProgress takes an int progress value.
         */
        void seekTime(long playTime);

        void seekTimeProgress(int currentTime);

        void setCurrentFileList(List<QvMediaFile> resultList);
    }
}
