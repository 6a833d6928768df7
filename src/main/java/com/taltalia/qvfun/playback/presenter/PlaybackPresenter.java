/*
 * Runs the playback screen for one device channel. It picks whether recordings come from the
 * device or from cloud storage, searches one day of recordings, filters them into the caller's
 * list and plays the chosen file through the model while updating the view. Playback flows from
 * getRecord through the model's search, showRecordList, setCurrentFile and seekTimeProgress, and
 * ends in playSwitch(true) calling the model's startPlay. One status listener, built in the
 * constructor and handed to the model by setDevice, advances progress, switches files and stops at
 * the end of the list. The same state also drives recording, audio, snapshots, deletion and
 * downloads. setDevice and setCurrentFileList must run before records are shown, because channel
 * and currentFileList are dereferenced without null checks.
 */
package com.taltalia.qvfun.playback.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.file.trans.api.IQvFileTransfer;
import com.taltalia.file.trans.api.QvFileTransListener;
import com.taltalia.openapi.QvFileTransferSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.CSHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.FileDownloadManger;
import com.taltalia.qvfun.publico.util.ListUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

public class PlaybackPresenter extends QvBasePresenter<PlaybackContract.Model, PlaybackContract.View> implements PlaybackContract.Presenter {
    private Channel channel;
    /**
     * Last status the listener acted on; -1 means none yet, so the next callback always counts as
     * a change. playSwitch(true) and playAllSwitch reset it to -1, and seekTimeProgress sets it to
     * 3.
     */
    private int playStatus = -1;
    /**
     * Countdown armed to 3 by reStart. Each status callback decrements it, and when it reaches
     * zero playback is started again, so the restart happens on the third callback after reStart.
     */
    private int resumeNum = 0;

    /**
     * Makes onPlayComplete run once per start; playSwitch(true) clears it and the first status 4
     * sets it.
     */
    private boolean isPlayComplete = false;
    private QvSearchParam qvSearchParam;
    private QvSearchMedia qvSearchMedia;
    /**
     * Bounds of the whole filtered list, in milliseconds, taken from the first file's start and
     * the last file's end in showRecordList; the listener stops playback when currentTime comes
     * within one second of endTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Bounds of the current file; the end is stored one second before the file's real end, see
     * setCurrentFile.
     */
    private long currentPlayingFileStartTime = 0;
    private long currentPlayingFileEndTime = 0;
    /**
     * Playback position in milliseconds; -1 means no file is selected, and playSwitch(true)
     * refuses to start while it is negative.
     */
    private long currentTime = -1;
    private QvMediaFile currentFile;
    /**
     * The list object passed to setCurrentFileList; showRecordList and deleteFile change it in
     * place and never replace it, so the holder of that list sees every change.
     */
    private List<QvMediaFile> currentFileList;
    private FileDownloadManger fileDownloadManger;
    /**
     * False means picture mode: playSwitch(true), seekTime and seekTimeProgress return early, and
     * selectFile loads an image instead.
     */
    private boolean isVideoMode = true;
    /**
     * Picture last loaded by selectFile, kept so snapshot can save it; a reset in getRecord clears
     * it.
     */
    private File currentPictureFile = null;
    /**
     * Audio choice last made through trackSwitch(); onPlayComplete turns audio back on when it is
     * true.
     */
    private boolean needAudioResume = true;
    private int currentPlayingPosition;
    /**
     * Matches FILE_TYPE_MEDIA or FILE_TYPE_PICTURE and decides isVideoMode in setRecordFileType;
     * recordMediaType instead picks the record-type filter in showRecordList, where 0 keeps every
     * file.
     */
    private int recordFileType = 0;//mediaType
    private int recordMediaType = 0;
    /**
     * Parsed from the current file's describe text; passed to recording, snapshot and the
     * saved-file name, so a file change must refresh it first.
     */
    private QvDeviceOsdInfo deviceOsdInfo = null;

    /**
     * Handle of the per-minute battery poll started in onPlayComplete; releaseBatterQuery disposes
     * it.
     */
    private Disposable disposableBatterQuery;

    /**
     * Set by the alert variant of setDevice; alarmTime is read once in showRecordList and then
     * nulled.
     */
    private boolean isDirectPlaybackMode = false;//alert
    private String alarmTime;//alert
    /**
     * Set on status 3 and cleared on any start request; it lets the device-change listeners retry
     * even when the model is not playing.
     */
    private boolean isPlayFail = false;
    /**
     * 1 means cloud storage (see isCloudMode) and 0 the other source; -1 before any mode is set,
     * which setSourceMode treats as no change.
     */
    private int sourceMode = -1;
    /**
     * Result of the cloud bind query made when a cloud search returns nothing; it picks the
     * message in showNoRecord and defaults to true.
     */
    private boolean isCloudBind = true;

    public static final int FILE_TYPE_MEDIA = 1;
    public static final int FILE_TYPE_PICTURE = 2;

    /**
     * Device transfer started by downloadWithQv, kept so cancelDownload can stop it.
     */
    private IQvFileTransfer qvFileDownloadManger;

    /**
     * Callbacks created in the constructor and registered with the model by both setDevice
     * methods; they all call back into playSwitch.
     */
    private QvPlayerCore.PlayStatusListener playStatusListener;
    private QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener;
    private QvPlayerCore.DevicePortResetListener devicePortResetListener;
    private QvPlayerCore.DeviceCallBackImp deviceCallBack;

    public PlaybackPresenter(PlaybackContract.Model model, PlaybackContract.View view) {
        super(model, view);
        // Reads the status from the model rather than from the argument. Progress work runs on
        // every callback, but the status handling after the change check runs only when the status
        // differs from playStatus.
        playStatusListener = status -> {
            if (getM() == null) {
                LogUtil.e("model is null!");
                return;
            }
            int curStatus = getM().getPlayStatus();
            // While a reStart countdown is armed, the view is held at status 3 and playback starts
            // again when the count reaches zero.
            if(resumeNum > 0){
                LogUtil.i("resume num = " + resumeNum);
                getV().showPlayStatus(3);
                resumeNum--;
                if(resumeNum == 0){
                    playSwitch(true);
                }
            }
            QvDateTime time = getM().getCurrentPlayTime();
            // Position updates happen only while the model reports status 4, logged as
            // "playing...".
            if (time != null && getM().getPlayStatus() == 4) {
                currentTime = time.parseTime();

                if (isViewAttached()) {
                    // Cloud and battery devices play one file at a time and stop at its end,
                    // rewinding to its start. Other devices keep streaming across files, so the
                    // current file is looked up again from the play time.
                    if (isCloudMode() || channel.getDevice().isBatterDevice()) {
                        // Snaps to the file end within one second. Example: end 10:00:59.000 and
                        // time 10:00:58.200 differ by 800 ms, so time becomes the end and progress
                        // equals the full length.
                        if (currentPlayingFileEndTime - currentTime <= 1000) {
                            currentTime = currentPlayingFileEndTime;
                        }
                        // Progress is milliseconds since the file start, cast to int for the view.
                        int progress = (int) (currentTime - currentPlayingFileStartTime);
                        getV().showProgress(currentTime, progress);
                        if (currentTime >= currentPlayingFileEndTime) {
                            currentTime = currentPlayingFileStartTime;
                            playSwitch(false);
                        }
                    } else {
                        if (currentTime > currentPlayingFileEndTime) {
                            LogUtil.i("switch file");
                            setCurrentPlayingFile(currentTime);
                            getV().showTimeInfo(currentPlayingFileStartTime, currentPlayingFileEndTime, 0);
                        }
                        if (currentPlayingFileEndTime - currentTime <= 1000) {
                            currentTime = currentPlayingFileEndTime;
                        }
                        int progress = (int) (currentTime - currentPlayingFileStartTime);
                        getV().showProgress(currentTime, progress);
                    }

                    // Reaching one second before the end of the whole list rewinds to the current
                    // file's start and stops.
                    if (currentTime >= endTime - 1000) {
                        currentTime = currentPlayingFileStartTime;
                        playSwitch(false);
                    }
                }
            }
            if (playStatus == curStatus) {
                return;
            }
            LogUtil.i(" status: " + (curStatus == 0 ? "init" :
                    curStatus == 19 ? "buffer..." :
                            curStatus == 2 ? "connecting..." :
                                    curStatus == 3 ? "connect fail" :
                                            curStatus == 4 ? "playing..." :
                                                    curStatus == 5 ? "stop" :
                                                            curStatus == 6 ? "pause" :
                                                                    String.valueOf(curStatus)));
            playStatus = curStatus;
            if (getV() == null) {
                return;
            }
            // Every non-zero status is shown: -10029 and -27 map to 107, -10044 to 111, and other
            // codes pass through unchanged.
            if (curStatus != 0) {
                if (curStatus == -10029 || curStatus == -27) {
                    getV().showPlayInfo(107);
                } else if (curStatus == -10044) {
                    getV().showPlayInfo(111);
                } else {
                    getV().showPlayInfo(curStatus);
                }
            }

            // Status 0 shows view status 3 if the model says it is playing, otherwise 2.
            if (curStatus == 0) {
                getV().showPlayStatus(getM().isPlay() ? 3 : 2);
                return;
            }

            if (curStatus == 19 || curStatus == 2) {
                getV().showPlayStatus(3);
                return;
            }

            // Status 3 stops playback and marks the failure, so a later device-info change or port
            // reset retries the stream.
            if (curStatus == 3) {
                playSwitch(false);
                getV().showPlayStatus(2);
                isPlayFail = true;
                return;
            }
            // Status 4 shows view status 0, stops at once for devices that are not bound, and
            // fires onPlayComplete only for the first status 4 after a start.
            if (curStatus == 4) {
                getV().showPlayStatus(0);
                if(!channel.getDevice().isBindDevice()){
                    playSwitch(false);
                }

                if (!isPlayComplete) {
                    isPlayComplete = true;
                    onPlayComplete();
                }
                return;
            }

            // Any status not handled above, such as 5 or 6, stops playback.
            getV().showPlayStatus(2);
            playSwitch(false);
        };

        // Restarts playback after a device info change, but only if the last attempt failed or the
        // model is playing.
        deviceInfoChangeListener = () -> {
            LogUtil.i("on change");
            if(!isPlayFail && !getM().isPlay()) return;
            LogUtil.i("retry");
            playSwitch(false);
            playSwitch(true);
        };

        // Restarts after a port reset if the last attempt failed, or if the model is playing over
        // a connection that is not direct.
        devicePortResetListener = () -> {
            LogUtil.i("on change:" + getM().isDirectConnect());
            if(!isPlayFail && (!getM().isPlay() || getM().isDirectConnect())) return;
            LogUtil.i("retry");
            playSwitch(false);
            playSwitch(true);
        };

        // On hang-up, playback stops first; reason 0 shows info 100 and reason 1 shows 103, while
        // other reasons only stop.
        deviceCallBack = new QvPlayerCore.DeviceCallBackImp(){
            @Override
            public void onDeviceHangUp(int reason) {
                super.onDeviceHangUp(reason);
                playSwitch(false);

                if (!isViewAttached()) {
                    return;
                }

                if (reason == 0) {
                    getV().showPlayInfo(100);
                    return;
                }

                if (reason == 1) {
                    getV().showPlayInfo(103);
                    return;
                }
            }
        };
    }

    @Override
    public void playSwitch() {
        // Toggles playback from the model's current state; filters in playSwitch(boolean) still
        // apply.
        playSwitch(!getM().isPlay());
    }

    @Override
    public void recordSwitch() {
        // Recording toggles only while the status is 4.
        if (!checkDevicePlay()) {
            return;
        }
        recordSwitch(!getM().isRecord());
    }

    @Override
    public void setDevice(Channel channel, MyGLSurfaceView videoView, QvCloudPlayerView cloudPlayerView) {
        this.channel = channel;
        Device device = channel.getDevice();

        int sourceMode;
        if (device.getStatus() != null && device.getStatus().isP2pOnline()) {
            sourceMode = device.isLocalStorageEnable() || !CSHelper.INSTANCE.isEnableDevice(device) ? 0 : 1;
        } else {
            sourceMode = CSHelper.INSTANCE.isEnableDevice(device) ? 1 : 0;
        }
        initSourceMode(sourceMode);
        getM().setDevice(
                this.channel,
                videoView,
                cloudPlayerView,
                playStatusListener,
                deviceInfoChangeListener,
                devicePortResetListener,
                deviceCallBack);
        Date date = new Date();

        getV().showCurrentDate(QvDateUtil.converToYearMonthAndDay(new Date()));
        // The first argument is the media type, the same value setMediaType later changes; a reset
        // reload then searches with these bounds.
        this.qvSearchParam = new QvSearchParam(1, 0xff, 1,
                channel.getChannelNum(),
                new QvDateTime(QvDateUtil.converToXmlStartTime(date)),
                new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        showDeviceInfo();
    }

    @Override
    public void setRecordFileType(int type, boolean needLimit) {
        setRecordFileType(type, needLimit, true);
    }

    @Override
    public void setDevice(Channel channel,
                          MyGLSurfaceView videoView,
                          QvCloudPlayerView cloudPlayerView,
                          QvSearchMedia qvSearchMedia,
                          String alertTime) {
        this.channel = channel;
        isDirectPlaybackMode = true;
        this.alarmTime = alertTime;
        QvMediaFile qvMediaFile = qvSearchMedia.getFileList().get(0);

        int sourceMode = TextUtils.isEmpty(qvMediaFile.getCloudResId()) ? 0 : 1;
        initSourceMode(sourceMode);

        getM().setDevice(
                this.channel,
                videoView,
                cloudPlayerView,
                playStatusListener,
                deviceInfoChangeListener,
                devicePortResetListener,
                deviceCallBack);
        this.qvSearchMedia = qvSearchMedia;
        isVideoMode = qvMediaFile.getMediaType() != 2;
        recordFileType = qvMediaFile.getMediaType();
        getV().showMode(isVideoMode);
        getM().setQvSearchMedia(qvSearchMedia);
        showDeviceInfo();
        showRecordList(true);
    }

    @Override
    public void trackSwitch() {
        if (!checkDevicePlay()) {
            return;
        }
        // Stores the new audio choice in needAudioResume before applying it, so a later
        // onPlayComplete restores it.
        trackSwitch(needAudioResume = !getM().isTrack());
    }

    @Override
    public void playSwitch(boolean isPlay) {
        LogUtil.i("playSwitch:" + isPlay);
        if(isPlay){
            isPlayFail = false;
        }
        if (isPlay && currentTime < 0) {
            LogUtil.i("filter 1");
            return;
        }
        if (getM().isPlay() == isPlay) {
            LogUtil.i("filter 2");
            return;
        }
        if (isViewAttached()) {
            // View status -101 or -100 marks the requested change; in picture mode the start shows
            // -101 and then returns without playing.
            getV().showPlayStatus(isPlay ? -101 : -100);
        }
        if (isPlay) {
            if (!isVideoMode) {
                LogUtil.i("picture mode");
                return;
            }
            // Resetting these makes the next status 4 count as a new change and fire
            // onPlayComplete again.
            isPlayComplete =false;
            playStatus = -1;
            getV().showPlayStatus(3);
            getV().showTimeInfo(currentPlayingFileStartTime, currentPlayingFileEndTime, currentTime);
            getM().startPlay(currentTime);
        } else {
            releaseBatterQuery();
            recordSwitch(false);
            trackSwitch(false);
            getM().stopPlay();
            getV().showPlayStatus(2);
        }
    }

    @Override
    public void setRecordFileType(int type, boolean needLimit, boolean needRefresh) {
        LogUtil.i("setRecordFileType: " + type);
        if (recordFileType == type && needLimit) {
            LogUtil.i("Filter");
            return;
        }
        recordFileType = type;
        if (recordFileType != FILE_TYPE_PICTURE) {
            isVideoMode = true;
            qvSearchParam.setMediaType(1);
        } else {
            isVideoMode = false;
            qvSearchParam.setMediaType(2);
        }
        getV().showMode(isVideoMode);
        getV().showSourceMode(sourceMode);
        if (needRefresh) {
            playSwitch(false);
            getRecord(true);
        }
    }

    /**
     * The view is given the model's state after the call, not the requested one, so a failed
     * switch still shows correctly.
     */
    private void recordSwitch(boolean record) {
        if (getM().isRecord() == record) {
            return;
        }
        getM().recordSwitch(record, deviceOsdInfo);
        getV().showRecordState(getM().isRecord());
    }

    /**
     * Skipped when the model is already in the requested audio state; the view then shows the
     * model's resulting state.
     */
    public void trackSwitch(boolean open) {
        if (getM().isTrack() == open) {
            LogUtil.i("filter");
            return;
        }
        getM().trackSwitch(open);
        getV().showTrackState(getM().isTrack());
    }

    /**
     * True only for status 4; recordSwitch, trackSwitch and snapshot depend on it.
     */
    private boolean checkDevicePlay() {
        boolean isPlaying = getM().getPlayStatus() == 4;
        if (!isPlaying) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return isPlaying;
    }

    /**
     * Audio comes back if the user last left it on. Battery devices outside cloud mode start a
     * battery check at once and then every minute. onSubscribe disposes any earlier poll, so only
     * one runs, and errors are ignored.
     */
    private void onPlayComplete() {
        LogUtil.i("onPlayComplete");
        if (needAudioResume) {
            trackSwitch(true);
        }
        if (!isCloudMode() && channel.getDevice().isBatterDevice()) {
            Observable.interval(0, 1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            releaseBatterQuery();
                            disposableBatterQuery = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            DeviceHelper.getInstance().checkBatterInfo(channel.getDevice());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Disposes the poll once and nulls the handle, so calling it twice is harmless.
     */
    private void releaseBatterQuery() {
        if (disposableBatterQuery != null) {
            if (!disposableBatterQuery.isDisposed()) {
                disposableBatterQuery.dispose();
            }
            disposableBatterQuery = null;
        }
    }

    /**
     * The file must have start and end times. Playback position resets to the file start, and the
     * end is one second early: a 10:00:00–10:01:00 file gives start 10:00:00 and end 10:00:59. The
     * OSD info and download state are then refreshed for the new file.
     */
    private void setCurrentFile(QvMediaFile file) {
        currentFile = file;
        currentPlayingFileStartTime = currentTime = currentFile.getStartTime().parseTime();
        currentPlayingFileEndTime = currentFile.getEndTime().parseTime() - 1000;

        deviceOsdInfo = DeviceHelper.GetDeviceOsdInfoFromFileName(currentFile.getDescribe());

        if (isVideoMode && isViewAttached() && deviceOsdInfo != null) {
            getV().showOsdInfo(deviceOsdInfo);
        }
        checkFileDownloadStatus();
    }

    /**
     * Picks the file where start <= time < its real end. If none matches, the previous file and
     * bounds stay, but the view and OSD are still refreshed. If the model is recording, the toggle
     * stops recording at the file change.
     */
    private void setCurrentPlayingFile(long time) {
        for (int i = 0; i < currentFileList.size(); i++) {
            if (currentFileList.get(i).getStartTime().parseTime() <= time && currentFileList.get(i).getEndTime().parseTime() > time) {
                currentPlayingPosition = i;
                currentFile = currentFileList.get(i);
                currentPlayingFileStartTime = currentFile.getStartTime().parseTime();
                currentPlayingFileEndTime = currentFile.getEndTime().parseTime() - 1000;
                break;
            }
        }
        deviceOsdInfo = DeviceHelper.GetDeviceOsdInfoFromFileName(currentFile.getDescribe());
        if (isVideoMode && isViewAttached() && deviceOsdInfo != null) {
            getV().showOsdInfo(deviceOsdInfo);
        }
        getV().setCurrentPlayingPosition(currentPlayingPosition, true);
        checkFileDownloadStatus();
        if (getM().isRecord()) {
            LogUtil.i("set current playing file recordSwitch");
            recordSwitch();
        }
    }

    /**
     * Does nothing without an attached view, channel or device. Otherwise it shows the window
     * ratio, the fisheye controls or their removal, and the low-battery state for battery devices.
     */
    private void showDeviceInfo() {
        if (!isViewAttached() || channel == null || channel.getDevice() == null) {
            return;
        }
        getV().showWindowMode(channel.isPlaybackRationSize() ? 1 : 0);
        if (channel.getDevice().getDeviceAbility().isSupportFishEyes()) {
            getV().showFishEye(getM().getFishEyesPlayerType(), getM().getFishEyeFixType());
        } else {
            getV().hideFishEye();
        }
        if (channel.getDevice().isBatterDevice()) {
            getV().showBatterInfo(channel.getDevice().getBatterInfo().isLowPower());
        }
    }

    /**
     * In cloud mode the no-record text appears only if the device is bound or shared; otherwise
     * the not-bound text is shown. Device mode always shows no-record. Clearing currentFile and
     * currentTime blocks playSwitch(true) until a file is selected.
     */
    private void showNoRecord() {
        boolean showNoRecord = isCloudMode() ? isCloudBind||channel.getDevice().isShareDevice() : true;
        getV().showNoRecordFileList(showNoRecord, showNoRecord ? R.string.key_no_record : R.string.key_cloudstorage_dev_not_bund);
        currentFile = null;
        currentTime = -1;
        checkFileDownloadStatus();
    }

    private void showRecordList(boolean reset) {
        LogUtil.i("showRecordList: resetPlay:" + reset);
        if (!isViewAttached()) {
            return;
        }

        // No search result yet, as after a failed search or before any search, shows the empty
        // state.
        if (qvSearchMedia == null) {
            showNoRecord();
            getV().hideLoading();
            return;
        }

        // Filters on an io thread, then refills currentFileList in place on the main thread, so
        // setCurrentFileList must have been called first. Type 1 keeps files with record type 2,
        // type 2 keeps the rest, and any other value keeps all.
        Observable.create((ObservableOnSubscribe<List<QvMediaFile>>) e -> {
            List<QvMediaFile> fileListDeal;
            switch (recordMediaType) {
                case 1:
                    fileListDeal = new ArrayList<>(qvSearchMedia.getCount());
                    for (QvMediaFile file : qvSearchMedia.getFileList()) {
                        if (file.getRecordType() == 2) {
                            fileListDeal.add(file);
                        }
                    }
                    break;
                case 2:
                    fileListDeal = new ArrayList<>(qvSearchMedia.getCount());
                    for (QvMediaFile file : qvSearchMedia.getFileList()) {
                        if (file.getRecordType() != 2) {
                            fileListDeal.add(file);
                        }
                    }
                    break;
                default:
                    fileListDeal = qvSearchMedia.getFileList();
                    break;
            }
            LogUtil.i("file size = " + fileListDeal.size());
            e.onNext(fileListDeal);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<QvMediaFile>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<QvMediaFile> fileList) {
                        currentFileList.clear();
                        currentFileList.addAll(fileList);
                        if (currentFileList.size() > 0) {
                            // The list bounds change only when files remain, so an empty result
                            // keeps the old startTime and endTime.
                            startTime = currentFileList.get(0).getStartTime().parseTime();
                            endTime = currentFileList.get(currentFileList.size() - 1).getEndTime().parseTime();
                        }
                        if (!isViewAttached()) {
                            return;
                        }

                        getV().hideLoading();
                        if (isCloudMode()) {
                            getV().showRecordEditAble(!channel.getDevice().isShareDevice() && fileList.size() > 0);
                        }

                        if (fileList.size() <= 0) {
                            showNoRecord();
                            return;
                        }
                        getV().showMode(isVideoMode);
                        getV().showRecordList();

                        // Without reset the current file and position are kept, and the view only
                        // highlights the file at currentTime.
                        if (!reset) {
                            getV().setCurrentPlayFile(currentTime);
                            return;
                        }

                        QvMediaFile alarmFile = null;
                        QvMediaFile currentPlayingFile = fileList.get(0);
                        // The alarm time is used once; later reloads start from the first file
                        // unless no alarm file is found.
                        if (!TextUtils.isEmpty(PlaybackPresenter.this.alarmTime)) {
                            String alarmTime = PlaybackPresenter.this.alarmTime;
                            PlaybackPresenter.this.alarmTime = null;
                            alarmFile = findAlarmPlaybackFile(alarmTime);
                            if (alarmFile != null) {
                                currentPlayingFile = alarmFile;
                            }
                        }

                        // The old stream is stopped directly on the model before the new file's
                        // times replace the current ones.
                        if (getM().isPlay()) {
                            LogUtil.i("stop play");
                            recordSwitch(false);
                            trackSwitch(false);
                            getM().stopPlay();
                        }
                        setCurrentFile(currentPlayingFile);
                        getV().showProgress(currentTime, 0);
                        // Progress 0 stops and restarts playback at the new file's start.
                        seekTimeProgress(0);
                        if (!isVideoMode) {
                            // Picture mode ignores the seek and loads the first picture.
                            selectFile(0, true);
                        }
                        if (alarmFile != null) {
                            getV().setCurrentPlayFile(currentTime);
                        }
                    }
                });
    }

    @Override
    public String[] getItemMediaType() {
        if (isVdpMode()) {
            return new String[]{
                    getString(R.string.key_all_types),
                    getString(R.string.key_alarm_motion),
                    getString(R.string.key_hand)
            };
        }
        return new String[]{
                getString(R.string.key_all_types),
                getString(R.string.key_event),
                getString(R.string.key_hand)
        };
    }

    @Override
    public void getRecord(boolean reset) {
        getV().showLoading();
        if (reset) {
            currentPictureFile = null;
            currentTime = -1;
            getV().resetData();
            getM().clearPlayWindow();
        }
        DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), channel.getDevice(), () ->
                getM().getRecordList(qvSearchParam,
                        (result) -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (result.getCode() != 0) {
                                getV().hideLoading();
                                getV().showResult(result.getCode());
                                getV().showNoRecordFileList(true, R.string.key_search_fail);
                                return;
                            }
                            if (isCloudMode() && result.getResult().getFileList().size() == 0) {
                                getM().getDeviceCSBindStatus(csBindResult->{
                                    if(!isViewAttached()) {
                                        return;
                                    }
                                    if(csBindResult.retSuccess()){
                                        isCloudBind = csBindResult.getResult();
                                    } else {
                                        isCloudBind = true;
                                    }
                                    getV().hideLoading();
                                    showNoRecord();
                                });
                                return;
                            }
                            qvSearchMedia = result.getResult();
                            getM().setQvSearchMedia(qvSearchMedia);
                            showRecordList(reset);
                        }));
    }

    @Override
    public void getRecordByDate(Date date) {
        qvSearchParam = new QvSearchParam(isVideoMode ? 1 : 2, 0xff, 1,
                channel.getChannelNum(),
                new QvDateTime(QvDateUtil.converToXmlStartTime(date)),
                new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        qvSearchParam.setStartTime(new QvDateTime(QvDateUtil.converToXmlStartTime(date)));
        qvSearchParam.setEndTime(new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        getV().showCurrentDate(QvDateUtil.converToYearMonthAndDay(date));
        getRecord(false);
    }

    @Override
    public int getWindowMode() {
        return channel.isPlaybackRationSize() ? 1 : 0;
    }

    @Override
    public boolean isPlaying() {
        return getM().isPlay();
    }

    @Override
    public void onBatterInfoChange(String uid) {
        if (channel != null && uid.equals(channel.getUid())) {
            getV().showBatterInfo(channel.getDevice().getBatterInfo().isLowPower());
        }
    }

    @Override
    public void playAllSwitch(boolean isPlay) {
        playSwitch(isPlay);
        if (!isPlay) {
            getM().release();
        }
        playStatus = -1;
    }

    @Override
    public void playPause() {
        getM().pause();
    }

    @Override
    public void playResume() {
        getM().resume();
    }

    @Override
    public void reStart() {
        playSwitch(false);
        resumeNum = 3;
    }

    @Override
    public void seekTime(long time) {
        if (!isVideoMode) {
            LogUtil.i("picture mode");
            return;
        }
        currentTime = time;
        LogUtil.i("seekTime: " + currentTime);
        playSwitch(true);
        getM().seekTime(currentTime);
    }

    @Override
    public void seekTimeProgress(int progress) {

        if (!isVideoMode) {
            LogUtil.i("picture mode");
            return;
        }

        if (currentFile == null) {
            LogUtil.i("current file is null");
            return;
        }
        currentTime = currentPlayingFileStartTime + progress;
        LogUtil.i("seekTime: " + currentTime);
        playSwitch(false);
        playSwitch(true);
        playStatus = 3;
        getV().showTimeInfo(currentPlayingFileStartTime, currentPlayingFileEndTime, currentTime);
        getM().seekTime(currentTime);
    }

    @Override
    public void selectFile(int position, boolean needScroll) {
        LogUtil.i("selectFile: " + position);
        currentPlayingPosition = position;
        getV().setCurrentPlayingPosition(currentPlayingPosition, needScroll);
        QvMediaFile file = currentFileList.get(currentPlayingPosition);

        if (isVideoMode) {
            setCurrentFile(file);
            seekTimeProgress(0);
        } else {
            if (isViewAttached()) {
                getV().showLoading();
            }
            getM().getPictureFile(file, fileBaseResult -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (fileBaseResult.getCode() == 0) {
                    currentPictureFile = fileBaseResult.getResult();
                    getV().showImage(file, fileBaseResult.getResult());
                } else {
                    getV().showMessage(getString(R.string.key_fail));
                }
            });
        }
    }

    @Override
    public void setCurrentFileList(List<QvMediaFile> fileList) {
        this.currentFileList = fileList;
    }

    @Override
    public void setDeviceBind() {
        isCloudBind = true;
        getRecord(true);
    }

    @Override
    public void setDirectPlaybackMode(boolean directPlaybackMode) {
        isDirectPlaybackMode = directPlaybackMode;
        // The source can be switched only outside direct mode and when the device supports cloud
        // storage.
        getV().showSourceModeSwitchAble(!isDirectPlaybackMode && channel.getDevice().getDeviceAbility().isSupportCloudStorage());
    }

    @Override
    public void setFishEyeFixType(int fishEyeFixType) {
        getM().setFishEyeFixType(fishEyeFixType);
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        getM().setFishEyesPlayerType(type);
    }

    @Override
    public void setRecordDate(Date date) {
        qvSearchParam.setStartTime(new QvDateTime(QvDateUtil.converToXmlStartTime(date)));
        qvSearchParam.setEndTime(new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        getV().showCurrentDate(QvDateUtil.converToYearMonthAndDay(date));
        getRecord(!isDirectPlaybackMode);
    }

    @Override
    public void setSourceMode(int sourceMode) {
        int oldSourceMode = this.sourceMode;
        boolean needRefresh = false;
        if (oldSourceMode != -1 && oldSourceMode != sourceMode) {
            playSwitch(false);
            needRefresh = true;
        }
        this.sourceMode = sourceMode;
        getM().setSourceMode(sourceMode);
        getV().showSourceMode(sourceMode);
        if (!isCloudMode()) {
            getV().showRecordEditAble(false);
        }
        if (needRefresh) {
            getRecord(true);
        }
    }

    /**
     * Sets the mode without stopping or reloading and decides whether the view may offer
     * switching.
     */
    private void initSourceMode(int sourceMode) {
        this.sourceMode = sourceMode;
        getM().setSourceMode(this.sourceMode);

        Device device = channel.getDevice();
        getV().showSourceMode(this.sourceMode);
        getV().showSourceModeSwitchAble(!isDirectPlaybackMode && device.getDeviceAbility().isSupportCloudStorage());
        if (!isCloudMode()) {
            getV().showRecordEditAble(false);
        }
    }

    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    private boolean isVdpMode() {
        return channel.getDevice().getDeviceModel() == Device.DEVICE_MODEL_VDP;
    }

    @Override
    public void setWindowMode(int mode) {
        getM().setWindowMode(channel, mode);
        getV().showWindowMode(channel.isPlaybackRationSize() ? 1 : 0);
    }

    @Override
    public void setWindowScale(String scale) {
        LogUtil.i("setWindowScale: " + scale);
    }

    @Override
    public void snapshot() {
        if (isVideoMode) {
            if (checkDevicePlay()) {
                getM().snapshot(deviceOsdInfo);
                getV().showSnapShotView(0);
            }
        } else {
            if (currentPictureFile != null) {
                getV().showSnapShotView(getM().saveRemotePicture(currentPictureFile));
            }
        }
    }

    @Override
    public void updateDeviceInfo(boolean needCheckPermission) {
        // Shows the no-permission state when no check is asked for, or when playback is not
        // allowed.
        if (!needCheckPermission || !channel.getDevice().getDevicePermissionInfo().allowPlayback()) {
            getV().showNoPermission();
        }
    }

    @Override
    public void deleteFile(List<QvMediaFile> fileList) {
        getM().deleteFile(fileList, getSuccessSimpleLoadListener(getV(), s -> {
            List<QvMediaFile> curFileList = this.currentFileList;
            if (fileList.size() >= curFileList.size()) {
                currentFileList.removeAll(fileList);
                getV().showFileDeleteSuccess(fileList);
                playSwitch(false);
                getM().clearPlayWindow();
                showNoRecord();
                return;
            }

            if (fileList.contains(currentFile)) {
                QvMediaFile nextFile = null;
                int index = curFileList.indexOf(currentFile);

                LogUtil.i("current index: " + index + " ,size: " + curFileList.size());

                for (int i = index + 1; i < curFileList.size(); i++) {
                    if (!fileList.contains(curFileList.get(i))) {
                        nextFile = curFileList.get(i);
                        break;
                    }
                }

                if (nextFile == null) {
                    for (int i = index - 1; i >= 0; i--) {
                        if (!fileList.contains(curFileList.get(i))) {
                            nextFile = curFileList.get(i);
                            break;
                        }
                    }
                }

                currentFileList.removeAll(fileList);

                if (nextFile != null) {
                    selectFile(currentFileList.indexOf(nextFile), false);
                } else {
                    LogUtil.e("find next file fail, current: " + index + " ,max: " + curFileList.size());
                }
            } else {
                currentFileList.removeAll(fileList);
            }
            getV().showFileDeleteSuccess(fileList);
        }));
    }

    @Override
    public void getFileDetail(List<QvMediaFile> mediaFileList) {
        List<QvMediaFile> fileList = ListUtils.filter(mediaFileList, file -> TextUtils.isEmpty(file.getCloudSubPath()));
        LogUtil.i("query size: " + fileList.size());
        if (fileList.size() < 1) {
            return;
        }
        getM().getCloudDetailRecord(fileList, code -> {
            if (!isViewAttached() || code != 0) {
                return;
            }
            checkFileDownloadStatus();
            getV().showGetFileDetailSuccess(mediaFileList);
        });
    }

    private void checkFileDownloadStatus() {
        // Download state is shown only in cloud mode or for devices that can download remote
        // video. A file counts as downloaded when its derived name exists under the video path.
        if (!isCloudMode() && !channel.getDevice().supportDownloadRemoteVideo()) {
            return;
        }

        if (currentFile == null || currentFile.getStartTime() == null) {
            getV().showRecordDownStatus(false);
            return;
        }
        String fileName = DeviceHelper.GetSaveVideoFileName(currentFile.getStartTime().parseTime(), deviceOsdInfo, channel.getDevice());
        String filePath = SDKVariates.VIDEO_PATH + fileName;
        LogUtil.i("check down file path: " + filePath);
        File file = new File(filePath);
        getV().showRecordDownStatus(file.exists());
    }

    @Override
    public void cancelDownload() {
        if (fileDownloadManger != null) {
            fileDownloadManger.cancel();
            fileDownloadManger = null;
        }
        if (qvFileDownloadManger != null) {
            qvFileDownloadManger.stop();
            qvFileDownloadManger = null;
        }
    }

    @Override
    public void downFile(QvMediaFile file) {
        if (file == null) {
            LogUtil.e("file is null");
            return;
        }
        cancelDownload();
        if (TextUtils.isEmpty(file.getUrl())) {
            getV().showQuerying();
            return;
        }
        String fileName = DeviceHelper.GetSaveVideoFileName(file.getStartTime().parseTime(), deviceOsdInfo, channel.getDevice());
        String filePath = SDKVariates.VIDEO_PATH + fileName;
        LogUtil.i("down file path: " + filePath);
        File existsFile = new File(filePath);
        if (existsFile.exists()) {
            getV().showDownloadFileExist();
            return;
        }
        getV().showDownloadStart();
        if (isCloudMode() || channel.getDevice().getDeviceAbility().isSupportRecordDownload()) {
            downloadWithHttp(file, fileName);
        } else {
            downloadWithQv(file, fileName);
        }
    }

    private void downloadWithHttp(QvMediaFile file, String fileName) {
        // Progress is a whole percentage: 512 of 2048 bytes gives 25, and an unknown total shows
        // 0. On completion the download state is refreshed before the result is shown.
        fileDownloadManger = new FileDownloadManger();
        fileDownloadManger.setOnProgressListener(progress -> {
            if (!isViewAttached()) {
                return;
            }
            int curProgress = 0;
            if (progress.totalBytes > 0) {
                curProgress = (int) (progress.currentBytes * 1.0 / progress.totalBytes * 100);
            }
            getV().showDownloadProgress(curProgress);
        }).setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (isViewAttached()) {
                    checkFileDownloadStatus();
                    getV().showDownloadResult(true);
                }
            }

            @Override
            public void onError(Error error) {
                if (isViewAttached()) {
                    getV().showDownloadResult(false);
                }
            }
        });
        if (isCloudMode()) {
            // Cloud files download straight from their URL.
            fileDownloadManger.setFile(file.getUrl(), SDKVariates.VIDEO_PATH, fileName);
        } else {
            // the device url is resolved on demand by the model
            fileDownloadManger.setFile("", SDKVariates.VIDEO_PATH, fileName);
            fileDownloadManger.setCustomUrlCallback(listener->{
                getM().getRecordFileUrl(file, listener);
            });
            fileDownloadManger.setDownloadRetryTimeout(0);
        }
        fileDownloadManger.start();
    }

    private void downloadWithQv(QvMediaFile file, String fileName) {
        // The device transfer writes into the cache path under the derived name. On success the
        // file is copied to the video path on an io thread and the cache copy deleted, then the
        // view is updated on the main thread.
        file.setSaveFileName(fileName);
        IQvFileTransfer qvFileTransfer = QvFileTransferSDK.getInstance()
                .createDeviceFileDownloader(channel.getUid(), AppVariates.remoteVideoDownloadCachePath, file);
        qvFileTransfer.setFileTransListener(new QvFileTransListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int position, int total) {
                if (isViewAttached()) {
                    // Integer percentage: position 30 of total 120 shows 25.
                    getV().showDownloadProgress(position * 100 / total);
                }
            }

            @Override
            public void onSuccess() {
                Observable.create((ObservableOnSubscribe<Integer>) e -> {
                    QvFileUtils.mkdir(SDKVariates.VIDEO_PATH);
                    QvFileUtils.copyFile(AppVariates.remoteVideoDownloadCachePath + fileName, SDKVariates.VIDEO_PATH + fileName);
                    QvFileUtils.deleteFile(AppVariates.remoteVideoDownloadCachePath + fileName);
                    e.onNext(0);
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<Integer>() {
                            @Override
                            public void onNext(@NonNull Integer integer) {
                                if (isViewAttached()) {
                                    checkFileDownloadStatus();
                                    getV().showDownloadResult(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    getV().showDownloadResult(false);
                                }
                            }
                        });
            }

            @Override
            public void onFail(int error) {
                if (isViewAttached()) {
                    getV().showDownloadResult(false);
                }
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onTransBitrate(int speed) {

            }
        });
        qvFileTransfer.start();

        // Kept after starting so cancelDownload can stop it.
        qvFileDownloadManger = qvFileTransfer;
    }

    /**
     * Works in list order. In video mode it returns the first file that holds the alarm time or
     * starts after it: files 10:00–10:05 and 10:10–10:15 with alarm 10:07 return the second.
     * Pictures need an exact start match. It returns null when nothing fits.
     */
    private QvMediaFile findAlarmPlaybackFile(String time) {
        long alarmTimeMillis = new QvDateTime(time).parseTime();
        for (int i = 0; i < currentFileList.size(); i++) {
            QvMediaFile file = currentFileList.get(i);
            if (isVideoMode) {
                if ((file.getStartTime().parseTime() <= alarmTimeMillis && file.getEndTime().parseTime() > alarmTimeMillis) ||
                        file.getStartTime().parseTime() > alarmTimeMillis) {
                    return file;
                }
            } else {
                if (file.getStartTime().parseTime() == alarmTimeMillis) {
                    return file;
                }
            }
        }
        return null;
    }
}
