/*
 * Drives recorded-video playback for one device channel through two players: a device-side player
 * core and a cloud player core. The field core points at one of them according to sourceMode,
 * where 1 selects cloud. setDevice must run first, because it builds both cores, wires the same
 * listeners into each and then selects the active one; most other methods delegate to core and
 * would throw while it is null. Record searches go to the cloud storage SDK or the device SDK by
 * the same mode. getPictureFile keeps downloaded pictures in the record cache path.
 */
package com.taltalia.qvfun.playback.model;

import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.cloud.player.QvCloudPlayerCore;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.util.List;

public class PlaybackModel extends BaseModel implements PlaybackContract.Model {

    private Channel channel;
    /**
     * When set, this replaces the OSD info passed to recordSwitch and snapshot.
     */
    QvDeviceOsdInfo deviceOsdInfo = null;
    private QvPlayerCore playerCore;
    private QvCloudPlayerCore cloudPlayerCore;
    private QvBasePlayCore core;
    private int result;
    /**
     * Starts at 0, so the device core is chosen until setSourceMode(1) is called.
     */
    private int sourceMode;
    private String uid;
    /**
     * Guard for startPlay and stopPlay; only this flag, not the core's own state, decides whether
     * those calls act.
     */
    private volatile boolean isPlaying = false;
    private long seekTime = -1;
    /**
     * Loaded only for fish-eye devices; it stays null otherwise, and the fish-eye setters then
     * skip persisting.
     */
    private FishEyeConfigInfo fishEyeConfigInfo;

    @Override
    public void setDevice(Channel channel, MyGLSurfaceView surfaceView, QvCloudPlayerView cloudPlayerView
            , QvPlayerCore.PlayStatusListener playStatusListener
            , QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener
            , QvPlayerCore.DevicePortResetListener devicePortResetListener
            , QvPlayerCore.DeviceCallBackImp deviceCallBackImp) {
        this.channel = channel;
        uid = channel.getDevice().getCid();
        playerCore = QvOpenSDK.getInstance().createPlayCore(channel.getDevice().getCid());
        playerCore.setPlayMode(1);
        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        playerCore.setDevicePortResetListener(devicePortResetListener);
        playerCore.setDeviceCallBack(deviceCallBackImp);
        DeviceAbility ability = channel.getDevice().getDeviceAbility();
        // The second argument is 1 for fish-eye devices and 0 otherwise, the same test that gates
        // loading the stored fish-eye config below.
        playerCore.setPlayView(surfaceView, ability.isSupportFishEyes() ? 1 : 0);
        playerCore.setWindowShownMode(channel.isPlaybackRationSize() ? 1 : 0);
        if (ability.isSupportFishEyes()) {
            fishEyeConfigInfo = AppDatabase.getFishEyeConfigInfo(channel);
            // Restores the player type and fix type last saved for this channel, so playback
            // reopens in the same fish-eye view.
            playerCore.setFishEyesPlayerType(fishEyeConfigInfo.getplaybackEapilSingleFishPlayerType());
            playerCore.setFishEyesFixType(fishEyeConfigInfo.getPlaybackFixType());
        }

        // The cloud core shares the status and info listeners but gets no port-reset or device
        // callbacks and no fish-eye settings.
        cloudPlayerCore = new QvCloudPlayerCore(cloudPlayerView);
        cloudPlayerCore.setPlayStatusListener(playStatusListener, false);
        cloudPlayerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        cloudPlayerCore.setWindowShownMode(channel.isPlaybackRationSize() ? 1 : 0);
        // Passing the current value skips the stop/release branch in setSourceMode; the call only
        // selects core, which is the device core while sourceMode is still 0.
        setSourceMode(sourceMode);
    }

    @Override
    public void setSourceMode(int sourceMode) {
        // Switching modes stops and releases the outgoing core before core is repointed; setting
        // the same mode again leaves playback untouched.
        if (this.sourceMode != sourceMode) {
            if (core != null) {
                stopPlay();
                release();
            }
        }
        this.sourceMode = sourceMode;
        // Any mode other than 1 selects the device core.
        core = isCloudMode() ? cloudPlayerCore : playerCore;
    }

    @Override
    public void recordSwitch(boolean open, QvDeviceOsdInfo osdInfo) {
        if (deviceOsdInfo != null) osdInfo = deviceOsdInfo;
        if (open) {
            // The name is built from the current playback position, not the wall clock, and the
            // AVI flag is read from the device core even in cloud mode.
            String fileName = DeviceHelper.GetSaveVideoFileName(getCurrentPlayTime().parseTime(), osdInfo, channel.getDevice(), true, playerCore.isAvi());
            core.startRecordVideo(fileName);
        } else {
            core.stopRecordVideo();
        }
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        return core.getCurrentPlayTime();
    }

    @Override
    public void setQvSearchMedia(QvSearchMedia qvSearchMedia) {
        core.setPlaybackList(qvSearchMedia);
    }

    @Override
    public void setWindowMode(Channel channel, int model) {
        // Saves the choice on the channel first, so setDevice applies it to both cores next time;
        // here only the active core is updated.
        channel.setPlaybackRatioSize(model == 1);
        channel.update();
        core.setWindowShownMode(channel.isPlaybackRationSize() ? 1 : 0);
    }

    @Override
    public void trackSwitch(boolean isOpen) {
        if (isOpen) {
            core.startListen();
        } else {
            core.stopListen();
        }
    }

    @Override
    public void clearPlayWindow() {
        core.clearScreen();
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        // The type is applied to the core even when there is no stored config to update.
        if (fishEyeConfigInfo != null) {
            fishEyeConfigInfo.setplaybackEapilSingleFishPlayerType(type);
            fishEyeConfigInfo.update();
        }
        core.setFishEyesPlayerType(type);
    }

    @Override
    public void setFishEyeFixType(int fixType) {
        if (fishEyeConfigInfo != null) {
            fishEyeConfigInfo.setPlaybackFixType(fixType);
            fishEyeConfigInfo.update();
        }
        core.setFishEyesFixType(fixType);
    }

    @Override
    public int getFishEyeFixType() {
        return core.getFishEyesFixType();
    }

    /**
     * 获取鱼眼的播放模式
     *
     * @return 鱼眼的播放模式
     */
    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        return core.getFishEyesPlayerType();
    }

    @Override
    public void pause() {
        core.pausePlaybackVideo();
    }

    @Override
    public void resume() {
        core.resumePlaybackVideo();
    }

    @Override
    public int saveRemotePicture(File file) {
        // Returns 1 when a file of that name is already in the album, 0 after a successful copy
        // and -1 when the copy fails; saving a.jpg twice gives 0 and then 1.
        File newFile = new File(SDKVariates.ALBUM_PATH + file.getName());
        if (newFile.exists()) return 1;
        return QvFileUtils.copyFile(file.getAbsolutePath(), SDKVariates.ALBUM_PATH + file.getName()) ? 0 : -1;
    }

    @Override
    public void seekTime(long value) {
        LogUtil.i("seekTime: " + value);
        core.seekPlayTime(new QvDateTime(value));
        // In cloud mode playback is resumed right after the seek; the device core only receives
        // the seek.
        if (isCloudMode()) {
            core.resumePlaybackVideo();
        }
        seekTime = value;
    }

    @Override
    public void snapshot(QvDeviceOsdInfo osdInfo) {
        if (deviceOsdInfo != null) osdInfo = deviceOsdInfo;
        String fileName = DeviceHelper.GetSavePictureFileName(getCurrentPlayTime().parseTime(), osdInfo, channel.getDevice());
        core.snapShot(fileName);
    }

    @Override
    public int startPlay(long currentTime) {
        // A second call while the flag is set does nothing, and 0 is returned either way, so
        // callers cannot tell the two cases apart.
        if (isPlaying) return 0;
        isPlaying = true;
        core.startPlay(new QvDateTime(currentTime));
        return 0;
    }

    @Override
    public void stopPlay() {
        // Clears the flag before stopping, so isPlay reports false at once.
        if (!isPlaying) return;
        isPlaying = false;
        core.stop();
    }

    @Override
    public boolean isDirectConnect() {
        return core instanceof QvPlayerCore && ((QvPlayerCore) core).isDirectConnectType();
    }

    @Override
    public boolean isPause() {
        return core.isPausing();
    }

    @Override
    public boolean isPlay() {
        // Both must agree: a core that stopped on its own reads as not playing even though
        // stopPlay was never called.
        return isPlaying && !core.isStop();
    }

    @Override
    public boolean isRecord() {
        return core.isRecording();
    }

    @Override
    public boolean isTrack() {
        return core.isListening();
    }

    @Override
    public void onDestroy() {
        // Both cores are released and destroyed, not only the active one; stopPlay runs first
        // while core still refers to a live player.
        stopPlay();
        if (playerCore != null) {
            playerCore.release();
            playerCore.destroy();
        }
        if (cloudPlayerCore != null) {
            cloudPlayerCore.release();
            cloudPlayerCore.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void release() {
        // Only the active core is released; the other keeps its state until onDestroy.
        core.release();
    }

    @Override
    public void getRecordList(QvSearchParam qvSearchParam, LoadListener<QvSearchMedia> loadListener) {
        LogUtil.i("getRecordList: " + qvSearchParam.toString());
        // Cloud mode queries the cloud storage timeline; any other mode searches recordings on the
        // device, and both report through the same listener type.
        if (isCloudMode()) {
            QvCloudStorageSDK.getInstance().getLineRes(uid, qvSearchParam, loadListener);
        } else {
            QvDeviceSDK.getInstance().getRecord(uid, qvSearchParam, loadListener);
        }
    }

    @Override
    public void getCloudDetailRecord(List<QvMediaFile> qvMediaFiles, SimpleLoadListener loadListener) {
        // Always uses cloud storage, whatever sourceMode is.
        QvCloudStorageSDK.getInstance().getFileRes(uid, qvMediaFiles, loadListener);
    }

    @Override
    public void deleteFile(List<QvMediaFile> qvMediaFiles, SimpleLoadListener loadListener) {
        QvCloudStorageSDK.getInstance().deleteFileRes(qvMediaFiles, loadListener);
    }

    @Override
    public void getRecordFileUrl(QvMediaFile qvMediaFile, LoadListener<String> loadListener) {
        // Always asks the device SDK, whatever sourceMode is.
        QvDeviceSDK.getInstance().getRecordFileUrl(uid, qvMediaFile, loadListener);
    }

    @Override
    public void getDeviceCSBindStatus(LoadListener<Boolean> loadListener) {
        QvCloudStorageSDK.getInstance().getDeviceBindStatus(uid, loadListener);
    }

    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    @Override
    public void getPictureFile(QvMediaFile qvMediaFile, LoadListener<File> loadListener) {
        // 使用文件名保存图片
        String filePre = TextUtils.isEmpty(qvMediaFile.getDescribe()) ? DeviceHelper.GetRemoteFileDate(qvMediaFile.getFileName()) + "" :
                DeviceHelper.GetRemoteFileDate(qvMediaFile.getFileName()) + "_" + qvMediaFile.getDescribe();
        // The name is the date taken from the remote file name, plus "_" and the describe text
        // when that is not empty: describe "door" gives <date>_door.jpg, and an empty describe
        // gives <date>.jpg.
        String fileName = filePre + ".jpg";
        LogUtil.i("file name = " + fileName);
        qvMediaFile.setSaveFileName(fileName);

        String path = AppVariates.recordCachePath + fileName;

        File file = new File(path);
        if (file.exists()) {
            LogUtil.i("file size : " + file.length());
            // A cached file must be longer than 1 byte to be returned; shorter leftovers fall
            // through to a fresh download.
            if (file.length() > 1) {
                LogUtil.i("file exist");
                loadListener.onResult(new QvResult<>(file));
                return;
            }
        }

        // The download writes into the cache directory, and the callback then checks the expected
        // path itself rather than relying on the result code alone.
        QvFileCore fileCore = new QvFileCore(uid, qvMediaFile, AppVariates.recordCachePath);
        fileCore.startDownload(result -> {
            if (result == 0) {
                File file1 = new File(path);
                // Even a 0 result is reported as -1 unless the file exists and is larger than 1
                // byte.
                if (file1.exists() && file1.length() > 1) {
                    loadListener.onResult(new QvResult<>(file1));
                    return;
                }
                loadListener.onResult(new QvResult<>(-1));

            } else {
                File file1 = new File(path);
                if (file1.exists()) {
                    // After a failed download any partial file is deleted, so the cache check at
                    // the top does not find it next time.
                    LogUtil.i("delete file ret = " + file1.delete());
                }
                loadListener.onResult(new QvResult<>(-1));
            }
        });
    }

    private boolean isNowPlaying() {
        return getPlayStatus() == 4;
    }

    @Override
    public int getPlayStatus() {
        return core.getPlayerState();
    }
}
