/*
 * Plays one local video file whose path and title counter arrive as the INTENT_PATH and
 * INTENT_TITLE extras. A presenter drives the surface and calls back into this view to set the
 * play and sound icons, the seek bar, the elapsed and end times, and the fisheye controls. When
 * DeviceHelper can read OSD info from the file name, a channel label and a timestamp overlay
 * appear, and the timestamp advances with the reported play time. Delete removes nothing here:
 * confirming it finishes with RESULT_OK so the launching screen deletes the item. The title back
 * button, the back key and the back handler all stop playback before finishing, and pausing the
 * activity pauses playback.
 */
package com.taltalia.qvfun.local_file_manage.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.local_file_manage.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityLocalVideoPlayBinding;
import com.taltalia.qvfun.local_file_manage.presenter.LocalVideoPlayPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.AlertDialogUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalVideoPlayActivity extends TitlebarBaseActivity<ActivityLocalVideoPlayBinding, LocalVideoPlayPresenter> implements LocalVideoPlayContract.View {

    /**
     * Extra keys filled by ImagePagerActivity and read in initView and processLogic.
     */
    public static final String INTENT_PATH = "intent_path";
    public static final String INTENT_TITLE = "intent_title";

    /**
     * Last seek bar value seen; it is sent to the presenter only when a drag ends.
     */
    private int seekProgress = 0;
    private AlertDialogUtil mAlertDialogUtil;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Stays null when the file name yields no OSD info. date and simpleDateFormat are set only
     * alongside it, so every use checks it first.
     */
    private QvDeviceOsdInfo deviceOsdInfo = null;
    private Date date;
    private String mFile;

    @Override
    public LocalVideoPlayPresenter createPresenter() {
        return new LocalVideoPlayPresenter(this, this);
    }

    @Override
    protected boolean useEdgeToEdge() {
        return false;
    }

    @Override
    protected ActivityLocalVideoPlayBinding getViewBinding() {
        return ActivityLocalVideoPlayBinding.inflate(getLayoutInflater());
    }

    private int getWindowsHigh() {
        // The window height is 40% of the stored screen height less 50 dp, multiplied before
        // dividing to keep integer precision. For example, 1000 px with 50 dp = 150 px gives 850 *
        // 20 / 50 = 340.
        int sceenHigh = SpUtil.getInstance().getAppIsScreenSizeHigh() - ScreenUtils.dp2PxInt(this, 50);
        return sceenHigh * 20 / 50;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back icon stops playback before finishing, as the other back paths do.
        setTitlebar(getIntent().getStringExtra(INTENT_TITLE), R.drawable.publico_selector_btn_white , view -> {
            getP().stopPlay();
            finish();
        });
        ConstraintLayout.LayoutParams layoutParams;
        layoutParams = (ConstraintLayout.LayoutParams) binding.flWindow.getLayoutParams();
        layoutParams.height = getWindowsHigh();
        binding.flWindow.setLayoutParams(layoutParams);

        View rightView = LayoutInflater.from(this).inflate(R.layout.file_title_right_view, null);
        //保存文件
        rightView.findViewById(R.id.iv_save).setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            // Saves this player's file path as the single entry of a list.
            list.add(mFile);
            getP().saveFiles(list);
        });
        //删除文件
        rightView.findViewById(R.id.iv_delete).setOnClickListener(v-> showDeleteHint());
        mTitlebar.setRightView(rightView);
        // Raised in z-order over its siblings so the title bar draws above them.
        mTitlebar.bringToFront();
    }

    private void showDeleteHint(){
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_delete_hint);
        dialog.setPositiveClickListener(R.string.key_delete, () -> {
            dialog.dismiss();
            // Nothing is deleted here; RESULT_OK tells the launching screen to delete its current
            // item, which ImagePagerActivity does in onActivityResult.
            setResult(RESULT_OK);
            finish();
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Playback stops before finishing; returning true reports the back press as handled.
        getP().stopPlay();
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so playback stops before finishing, instead of the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            getP().stopPlay();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        getP().pausePlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void hideFishEye() {
        binding.fecMain.setVisibility(View.GONE);
    }

    @Override
    public void processLogic() {
        mFile = getIntent().getStringExtra(INTENT_PATH);
        getP().createVideoView(mFile, binding.surface);
        binding.surface.setZoomEnabled(true);
        // The file name decides whether the OSD overlay appears; a null result leaves the channel
        // and time views untouched.
        deviceOsdInfo = DeviceHelper.GetDeviceOsdInfoFromFileName(mFile);
        if (null != deviceOsdInfo) {
            simpleDateFormat = deviceOsdInfo.getSimpleDateFormat();
            date = new Date();
            deviceOsdInfo.applyChannel(binding.tvChannel);
            deviceOsdInfo.applyTime(binding.tvTime);
            binding.tvChannel.init();
            binding.tvTime.init();
            // The base time from the file name is shown before playback reports any progress.
            date.setTime(deviceOsdInfo.getTime());
            binding.tvTime.setText(simpleDateFormat.format(date));
        }
        mAlertDialogUtil = new AlertDialogUtil(mContext);
    }

    @Override
    public void setCurrentTime(String progress) {
        binding.tvStartTime.setText(progress);
    }

    @Override
    public void setEndTime(String progress) {
        binding.tvEndTime.setText(progress);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every change, including presenter updates made through
                // setSeekBarProgress, so the field always holds the latest value.
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only on release avoids sending a seek for each step of a drag.
                getP().setSeekBarProgress(seekProgress);
            }
        });
        binding.fecMain.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onShowOrHideDetail(boolean isShow) {
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {
                // Fisheye mode and fix-type changes from the controller are passed straight to the
                // presenter.
                getP().setFishEyesPlayerType(type);
            }

            @Override
            public void onFishEyeFixTypeChange(int type) {
                getP().setFishEyesFixType(type);
            }
        });
        // The play button always calls the presenter's pause; the icon is set later by the
        // showStatus callbacks, not here.
        binding.ivPlay.setOnClickListener(view -> getP().pause());

        binding.ivSound.setOnClickListener(view -> getP().audioSwitch());
    }

    @Override
    public void setSeekBarProgress(int progress) {
        binding.seekbar.setProgress(progress);
    }

    @Override
    public void setVoiceView(boolean isPlay) {
        // True shows the audio-on icon and false the audio-off icon.
        if (isPlay)
            binding.ivSound.setImageResource(R.drawable.selector_btn_audio_on);
        else
            binding.ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
    }

    @Override
    public void showFishEye(EapilSingleFishPlayerType type, int fixType) {
        binding.fecMain.setVisibility(View.VISIBLE);
        binding.fecMain.setStatus(type, fixType);
        // Brought to front so the controls draw above the other children of their parent.
        binding.fecMain.bringToFront();
    }

    @Override
    public void showPlayTime(int realTime) {
        if (null != deviceOsdInfo) {
            // Seconds of play are converted to milliseconds and added to the file's base time. A
            // base time T with realTime 90 shows T plus 90000 ms, 1 minute 30 seconds later. A
            // base time of 0 or less skips the update.
            if (deviceOsdInfo.getTime() > 0) {
                date.setTime(deviceOsdInfo.getTime() + realTime * 1000);
                binding.tvTime.setText(simpleDateFormat.format(date));
            }
        }
    }

    @Override
    public void showSaveFileResult(boolean result) {
        showMessage(result ? R.string.key_save_success : R.string.key_save_fail);
    }

    @Override
    public void showSaveFilesDialog() {
        // The positive button of the confirmation starts saving; the listener is set again each
        // time the dialog is shown.
        mAlertDialogUtil.setDialogPositiveButtonListener(() -> getP().startSaveFiles());
        mAlertDialogUtil.showDialog(mContext.getString(R.string.key_album_save_to_phone));
    }

    @Override
    public void showStatusConnecting() {

    }

    @Override
    public void showStatusPause() {
        // Pause, refresh and stop all show the play icon; only showStatusPlay shows the pause
        // icon.
        binding.ivPlay.setImageResource(R.drawable.selector_btn_play);
    }

    @Override
    public void showStatusPlay() {
        binding.ivPlay.setImageResource(R.drawable.alarm_selector_btn_pause);
    }

    @Override
    public void showStatusRefresh() {
        binding.ivPlay.setImageResource(R.drawable.selector_btn_play);
        // Refresh and stop differ only in the sound icon: it is on after refresh and off after
        // stop.
        binding.ivSound.setImageResource(R.drawable.selector_btn_audio_on);
    }

    @Override
    public void showStatusStop() {
        binding.ivPlay.setImageResource(R.drawable.selector_btn_play);
        binding.ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
    }
}
