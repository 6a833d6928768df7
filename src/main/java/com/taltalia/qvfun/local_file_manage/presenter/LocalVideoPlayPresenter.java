/*
 * Drives playback of one local recording. createVideoView first works out whether the file needs
 * fish-eye rendering, which can fill mCid and fishOSDInfo from the file name, then hands them to
 * the model and keeps the start time and length the model reports back. A status listener reads
 * the model's current time and player state on each callback. It pushes time text, seek progress
 * and play, pause or stop state to the view, and keeps the mItem flags in step. The pause, seek
 * and audio methods read those flags to choose which model call to make.
 */
package com.taltalia.qvfun.local_file_manage.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.local_file_manage.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.local_file_manage.model.LocalVideoPlayModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64x;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocalVideoPlayPresenter extends BasePresenter<LocalVideoPlayContract.Model, LocalVideoPlayContract.View> implements LocalVideoPlayContract.Presenter {
    /**
     * Length in seconds as set by the model callback or getLocalVideoTotalTime; 0 leaves the
     * end-time text unset and the progress at 0.
     */
    private int totalTime;//录相总时长
    /**
     * Start of the recording in epoch seconds, since setSeekBarProgress multiplies it by 1000 to
     * build a Date.
     */
    private long startTime;//录相开始时间
    private PlayerItem mItem;
    /**
     * Set when playback is stopped or reaches the end; seeking and restarting through pause()
     * clear it.
     */
    private boolean onFinish = false;
    /**
     * Filled by isSupportFishEyes from an FOSD entry in the file name and passed to the model when
     * the view is created.
     */
    private QvDeviceOsdInfo fishOSDInfo = new QvDeviceOsdInfo();
    private String mCid;
    private String mUrl;
    private List<String> filesPath;

    public LocalVideoPlayPresenter(Context mContext, LocalVideoPlayContract.View view) {
        super(new LocalVideoPlayModel(), view);
        this.mContext = mContext;
        mItem = new PlayerItem();
    }

    @Override
    public void createVideoView(String filePath, MyGLSurfaceView view) {
        this.mUrl = filePath;
        // Must run before the model call because it can set mCid and fishOSDInfo, which are passed
        // in.
        boolean isSupportFish = isSupportFishEyes(filePath);

        getM().createVideoView(filePath, mCid, fishOSDInfo, view, isSupportFish,
                getPlayStatus(), (start, total) -> {
                    startTime = start;
                    totalTime = total;
                });
        mItem.isPausing = false;
        mItem.isPlaying = true;
        // setEndTime does nothing unless totalTime is already above zero by this point.
        setEndTime();
        if(isSupportFish){
            EapilSingleFishPlayerType fishEyesPlayerType =getM().getFishEyesPlayerType();
            int fishEyeFixType =getM().getFishEyeFixType();
            getV().showFishEye(fishEyesPlayerType,fishEyeFixType);
        }else{
            getV().hideFishEye();
        }
        LogUtil.i("is Support fish eye:"+isSupportFishEyes(mUrl));
    }
    /**
     * Each known device's cid is hashed with the compressed MD5 and compared with the hash taken
     * from the file name; returns null when the device list is empty or nothing matches.
     */
    private String getFileCid(String md5) {
        if (DeviceList.mList.size() < 1) {
            return null;
        }
        for (Device device : DeviceList.mList) {
            String cidMd5 = QvEncrypt.getCompressMD5(device.getCid());
            if (cidMd5.equals(md5)) {
                return device.getCid();
            }
        }
        return null;
    }
    /**
     * 能解析出FOSD信息,或文件名中包含cid且设备包含能力的设备
     */
    @Override
    public boolean isSupportFishEyes(String filePath) {
        // Three checks run in turn and the first match wins: an FOSD entry among the name's
        // underscore parts, then the second underscore part of the whole path as a cid hash, then
        // a name of at least four parts shaped as a 13-character prefix, a cid part and a stream
        // part. The two cid checks store mCid whenever the hash matches a device, even when that
        // device lacks fish-eye ability and false is returned.
        LogUtil.i("file path:"+filePath);
        if (!TextUtils.isEmpty(filePath) && filePath.contains("_")) {
            String pathNoExt = filePath.substring(0, filePath.lastIndexOf("."));
            String[] split = pathNoExt.split(File.separator);
            // Only the last path segment is split, so underscores in directory names do not shift
            // the parts; with no separator the whole path is split instead.
            String[] temps = (split.length>1) ? split[split.length-1].split("_") : filePath.split("_");

            String data =SystemUtil.findInfoFromList(temps,"FOSD");
            if(!TextUtils.isEmpty(data)){
                // A found FOSD value is Base64-decoded into fishOSDInfo and marks the file as
                // fish-eye without any device lookup.
                fishOSDInfo.setData(QvBase64x.decode(data));
                fishOSDInfo.setDeviceType(1);
                return true;
            }
        }
        if(filePath != null && !filePath.equals("") && filePath.contains("_")){
            // Takes the text after the first underscore up to its first dot and strips "cid", e.g.
            // a part "cidABC.mp4" gives "ABC" as the hash to look up.
            String[] cids = filePath.split("_")[1].split("\\.");
            if(cids.length >0){
                String midCid = cids[0].replace("cid", "");
                String cid = getFileCid(midCid);
                if(!TextUtils.isEmpty(cid)){
                    this.mCid =cid;
                    Device dev = DeviceList.getDevice(cid);
                    if (dev != null) {
                        DeviceAbility ability = dev.getDeviceAbility();
                        if (ability != null && ability.isSupportFishEyes()) {
                            return true;
                        }
                    }
                }
            }
        }
        File file = new File(filePath);
        String[] files = file.getName().split("_");
        // Same lookup as above, but keyed on the file name alone and only for names that match
        // this layout.
        if(files.length >=4 ){
            String cid = files[1];
            if( files[0].length() == 13
                    && cid.startsWith("cid")
                    && files[2].startsWith("stream")
            ){
                cid = cid.replace("cid", "");
                String fileCid = getFileCid(cid);

                if(!TextUtils.isEmpty(fileCid)) {
                    this.mCid =fileCid;
                    Device dev = DeviceList.getDevice(fileCid);
                    if (dev != null) {
                        DeviceAbility ability = dev.getDeviceAbility();
                        if (ability != null && ability.isSupportFishEyes()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void pause() {
        // Acts as a toggle: playing pauses, paused resumes, and neither (after a stop or finish)
        // restarts the file at mUrl and re-reads its length. The flags are not changed here; the
        // status listener updates them when the player reports state 4 or 6.
        if (mItem.isPausing || mItem.isPlaying) {
            if (mItem.isPlaying) {
                getM().pausePlaybackVideo();
            } else if (mItem.isPausing) {
                getM().resumePlaybackVideo();
            }
        } else {
            getM().setStartPlayLocalVideo(mUrl);
            totalTime = getM().getLocalVideoTotalTime();
            onFinish = false;
        }
    }

    @Override
    public void stopPlay() {
        onFinish = true;
        // Audio is switched off and the voice view reset before stopping, so listening does not
        // carry over to the next playback.
        if (mItem.isListening) {
            mItem.isListening = false;
            getM().audioSwitch(false);
            getV().setVoiceView(false);
        }
        getM().stop();
    }

    @Override
    public void pausePlay() {
        if (mItem.isListening) {
            mItem.isListening = false;
            getM().audioSwitch(false);
            getV().setVoiceView(false);
        }
        // Unlike pause(), this updates the flags directly instead of waiting for the status
        // listener.
        if (mItem.isPlaying) {
            mItem.isPlaying = false;
            mItem.isPausing = true;
            getM().pausePlaybackVideo();
        }
    }

    @Override
    public void audioSwitch() {
        // 4: playing
        if (getM().getPlayerState() != 4) {
            return;
        }
        if (mItem.isListening) {
            mItem.isListening = false;
            getM().audioSwitch(false);
            getV().setVoiceView(false);
        } else {
            mItem.isListening = true;
            getM().audioSwitch(true);
            getV().setVoiceView(true);
        }
    }

    @Override
    public void setSeekBarProgress(int ctrlPos) {
        // Maps a 0-100 slider value onto the recording: e.g. startTime 1000, totalTime 600 and
        // ctrlPos 50 give 1000 + 300 = 1300 s, or 1,300,000 ms. The division is integer, so any
        // fraction of a second is dropped.
        long longTime = (startTime + ((ctrlPos * totalTime) / 100)) * 1000L;
        // Formatted in the device's default time zone, and QvDateTime is built from that same
        // text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String toTime = sdf.format(new Date(longTime));
        QvDateTime targetTime = new QvDateTime(toTime);
        // The flags are set to playing before the seek, also when playback was paused or finished.
        mItem.isPlaying = true;
        mItem.isPausing = false;
        if (onFinish) {
            onFinish = false;
        }
        getM().seekPlayTime(targetTime);
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType fishPlayerType) {
        if(mItem !=null) {
            getM().setFishEyesPlayerType(fishPlayerType);
        }
    }

    @Override
    public void setFishEyesFixType(int fixType) {
        if(mItem !=null) {
            getM().setFishEyesFixType(fixType);
        }
    }

    @Override
    public void setEndTime() {
        if (totalTime > 0) {
            String time = QvDateUtil.secToTime(totalTime);
            getV().setEndTime(time);
            // The current-time placeholder follows the width of the end-time text: 8 or more
            // characters gets hours, minutes and seconds, 5 to 7 gets minutes and seconds, and
            // anything shorter leaves it unchanged.
            if (time.length() >= 8) {
                getV().setCurrentTime("00:00:00");
            } else if (time.length() >= 5 && time.length()<8) {
                getV().setCurrentTime("00:00");
            }
        }
    }

    @Override
    public void saveFiles(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        getV().showSaveFilesDialog();
        this.filesPath = paths;
    }

    @Override
    public void startSaveFiles() {
        // Uses the paths kept by saveFiles, so saveFiles must run first; below Android Q, mContext
        // must be an Activity for the cast to succeed.
        if (QvSystemUtil.IsAndroidQ()) {
            getV().showLoading();
            getM().saveFiles(filesPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Boolean>() {
                        @Override
                        public void onMyNext(Boolean successful) {
                            super.onMyNext(successful);
                            if (isViewAttached()) {
                                getV().hideLoading();
                                getV().showSaveFileResult(successful);
                            }
                        }
                    });
        } else {//文件移动,Android Q以下
            new PasteTaskExecutor((Activity) mContext, filesPath).start();
        }
    }

    private QvPlayerCore.PlayStatusListener getPlayStatus() {
        return state -> {
            // Callbacks that arrive after the view detaches are dropped.
            if (!isViewAttached()) {
                return;
            }

            QvDateTime dateTime = getM().getCurrentPlayTime();
            int playerState = getM().getPlayerState();

            if (dateTime != null) {
                // Only the time-of-day fields count, so the position is in seconds from the day's
                // start, e.g. 00:01:30 gives 90.
                int currentTime = dateTime.getHour() * 3600 + dateTime.getMinute() * 60 + dateTime.getSecond();
                // 5: finished
                if (playerState == 5 && (totalTime-currentTime==1)) {
                    currentTime += 1;
                }

                getV().setCurrentTime(QvDateUtil.secToTime(currentTime));
                // Percent of the recording, e.g. 90 of 120 seconds gives 75; a zero length shows 0
                // instead of dividing by zero.
                int progress = (totalTime == 0) ? totalTime : ((currentTime * 100) / totalTime);
                getV().setSeekBarProgress(progress);
                getV().showPlayTime(currentTime);

                if (playerState == 0 || playerState == 2) {
                    getV().showStatusConnecting();
                } else if (playerState == 3) {
                    getV().showStatusRefresh();
                } else if (playerState == 4) {
                    mItem.isPausing = false;
                    mItem.isPlaying = true;
                    getV().showStatusPlay();
                } else if (playerState == 5) {
                    // On finish audio is forced off and every flag is cleared, so the next pause()
                    // restarts the file.
                    getV().showStatusStop();
                    getM().audioSwitch(false);
                    onFinish = true;
                    mItem.isPausing = false;
                    mItem.isPlaying = false;
                    mItem.isListening = false;
                } else if (playerState == 6) {
                    mItem.isPausing = true;
                    mItem.isPlaying = false;
                    getV().showStatusPause();
                }
            }

        };
    }
}
