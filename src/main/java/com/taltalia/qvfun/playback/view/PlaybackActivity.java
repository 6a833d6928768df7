/*
 * Runs the playback screen for one device channel. It lays out the video or picture window, a
 * horizontal strip of record files and a time shaft, passes taps, seeks and date changes to the
 * presenter built in createPresenter, and redraws itself when the presenter calls the
 * PlaybackContract.View methods. mediaFileList is the one list shared by the presenter (through
 * setCurrentFileList), the adapter and the time shaft items, and currentPlayPosition indexes all
 * three. processLogic reads orientationEventListener, which setListener creates, and setListener
 * uses the adapter built in initView, so those three must run in that order. Window focus,
 * lifecycle and orientation changes go through pause, resume and showOrHideFullScreenView, and
 * needPlay carries the playing state across a pause.
 */
package com.taltalia.qvfun.playback.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.playback.adapter.PlaybackRecordAdapter;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.playback.model.PlaybackModel;
import com.taltalia.qvfun.playback.presenter.PlaybackPresenter;
import com.taltalia.qvfun.publico.adapter.MyLinearLayoutManager;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvfun.publico.common.VideoVariates;
import com.taltalia.qvfun.publico.entity.eventBus.MessageCloudDoorbellInfoChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.qvfun.publico.listener.impl.OrientationEventListenerImpl;
import com.taltalia.qvfun.publico.util.NativeImageLoader;
import com.taltalia.qvfun.publico.util.NetUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyFileDownDialog;
import com.taltalia.qvfun.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftBar;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftRegionItem;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter holds the query, playback and download logic and pushes results back through the
 * show and set overrides below. The activity itself keeps only screen state: the file list, the
 * selected index, the fullscreen and tool-bar flags, the OSD format and the pending auto-hide
 * timer.
 */
public class PlaybackActivity extends TitlebarBaseDeviceActivity<ActivityPlaybackBinding, PlaybackContract.Presenter> implements PlaybackContract.View {
    /**
     * Request code for the cloud storage bind screen opened from tvBindNow; onActivityResult only
     * reacts to this code together with RESULT_OK.
     */
    private final static int REQUEST_CS_BIND_DEVICE = 100;
    /**
     * Set to true by the MySimpleRequestPermission constructor and back to false on each
     * permission outcome; while it is true, pause() returns before stopping playback.
     */
    private boolean isPermissionChecking = false;
    private OrientationEventListenerImpl orientationEventListener;
    /**
     * Mirrors the last argument given to showOrHideFullScreenView; the seek bar and the list
     * toggle only restart the auto-hide timer while this is true.
     */
    private boolean isFullscreen;
    /**
     * Toggled by the fullscreen list button; showOrHideTools only shows clRecordList when the
     * tools are shown and this flag is set.
     */
    private boolean isFullscreenShowRecordList;
    private boolean isShowTools = false;
    /**
     * screenHigh and screenWidth come from setWindowsSize and are kept in portrait terms;
     * setWindowsHigh multiplies screenWidth by the stored ratio.
     */
    private int screenHigh;
    private int screenWidth;
    /**
     * Portrait height of flWindow in pixels, computed by setWindowsHigh and reapplied each time
     * the layout returns to portrait.
     */
    private int windowsHigh;
    /**
     * filter() returning true makes the caller ignore the event; the number passed in is the
     * interval the filter uses to decide that.
     */
    private QvClickFilter clickFilterRecord = new QvClickFilter(2000);
    private PhotoViewAttacher attacher;
    /**
     * showLoading, showFullScreenLoading and showDelete call filterPause.filter() ahead of time,
     * so the pause that follows when a dialog takes window focus falls inside the interval and is
     * dropped; hideLoading does the same with filterResume.
     */
    private QvClickFilter filterResume = new QvClickFilter(500);
    private QvClickFilter filterPause = new QvClickFilter(500);
    private QvClickFilter filterBackPress = new QvClickFilter(800);
    /**
     * Three states: null means nothing recorded, true or false is the isPlaying value saved by
     * checkNeedPlay(false), read and cleared by checkNeedPlay(true).
     */
    private Boolean needPlay = null;
    /**
     * exitActivity returns without leaving the screen while this is false.
     */
    private boolean exitAble = true;
    private MyFileDownDialog myFileDownDialog;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * The same list object is handed to the presenter and the adapter; the activity only clears it
     * and never replaces it, so all of them keep seeing one list.
     */
    private List<QvMediaFile> mediaFileList = new ArrayList<>();
    private PlaybackRecordAdapter playbackRecordAdapter;
    /**
     * Last state accepted by showPlayStatus; it is read to drop a 0 that arrives right after a 4.
     */
    private int previewStatus = -1;
    /**
     * Holds -100 or -101, the last of those two codes seen by showPlayInfo; while it is -100,
     * codes 2, 19 and 4 are ignored.
     */
    private int showStatus = -1;
    /**
     * Previous code shown by showPlayInfo; code 5 clears the label only when this is 2, 19 or 4.
     */
    private int lastShowStatus = -1;
    /**
     * Set together with simpleDateFormat and dateOsd in showOsdInfo; showOsdTime does nothing
     * until this is non-null.
     */
    private QvDeviceOsdInfo deviceOsdInfo = null;
    private SimpleDateFormat simpleDateFormat = null;
    private Date dateOsd = null;
    private TimePickerView mTimePicker;
    /**
     * Day whose records are listed; it starts as today or the alarm time and is moved by the
     * picker and the previous and next day buttons.
     */
    private Date queryDate = null;
    /**
     * dateFormatPlay and datePlay are reused by showTimeInfo for every update instead of
     * allocating a new Date each time.
     */
    private SimpleDateFormat dateFormatPlay = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    private Date datePlay = new Date();
    /**
     * The pending five second auto-hide timer; every path that shows or hides the tools disposes
     * it first, so at most one timer is live.
     */
    private Disposable disposableHToolsTimeout;
    /**
     * True when the screen was opened with a record info extra: one searched file plays, and the
     * date bar, record list and source switch stay hidden until ivShowRecordSearch is tapped.
     */
    private boolean isDirectPlaybackMode = false;
    /**
     * One region per entry of mediaFileList, in the same order, rebuilt by updateTimeShaft, so an
     * index into one list is valid in the other.
     */
    private ArrayList<TimerShaftRegionItem> mTimeShaftItemList = new ArrayList<>();
    private boolean isVideoMode = true;//本地模式有音视频/图片两种，作一个区分
    /**
     * Index of the playing file in mediaFileList and mTimeShaftItemList; findSelectFile returns
     * null when it is at or past the end of the list.
     */
    private int currentPlayPosition = 0;
    /**
     * When true, the strip coming to rest moves the time shaft to the first visible file; a shaft
     * drag sets it to false so the scroll the drag starts does not pull the shaft back.
     */
    private boolean needRefreshTimerShaft = true;
    private QvSearchMedia qvSearchMedia;
    /**
     * 1 means cloud storage, as isCloudMode checks; any other value is treated as the device's
     * local records.
     */
    private int sourceMode;

    @Override
    public void processLogic() {
        super.processLogic();
        // The channel name is added only for multi-channel devices with a channel set; otherwise
        // the title is just the device name.
        if (device.isHaveMultiChannel() && channel != null) {
            setTitlebar(device.getDeviceName() + " : " + channel.getName());
        } else {
            setTitlebar(device.getDeviceName());
        }

        // The attacher gives ivWindow zoom and pan for pictures and in fullscreen also receives
        // the tap listener that toggles the tools.
        attacher = new PhotoViewAttacher(binding.ivWindow);

        // setWindowsSize must run before setWindowsHigh, because the height is derived from
        // screenWidth; it also reads orientationEventListener, which must already exist.
        setWindowsSize();
        setWindowsHigh();

        // Pins flWindow under the title bar at the computed height; showOrHideFullScreenView
        // rebuilds the same params whenever it returns to portrait.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, windowsHigh);
        layoutParams.topToBottom = R.id.publico_titlebar;
        binding.flWindow.setLayoutParams(layoutParams);

        Object recordInfoObj = getIntent().getSerializableExtra("intent_record_info");
        NetUtil.isShowMobileNetworkTip(mContext);

        // A record info extra switches to direct playback: the presenter gets the searched media
        // and the alarm time to start with, and no record type is set here.
        if (recordInfoObj != null) {
            String startTime = getIntent().getStringExtra("intent_alarm_time");
            isDirectPlaybackMode = true;
            qvSearchMedia = (QvSearchMedia) recordInfoObj;
            getP().setDevice(channel, binding.svWindow, binding.cpvWindow, qvSearchMedia, startTime);
        } else {
            getP().setDevice(channel, binding.svWindow, binding.cpvWindow);
            // Devices without record support start on the picture type, all others on the media
            // type.
            getP().setRecordFileType(device.getDeviceAbility().isSupportRecord() ? PlaybackPresenter.FILE_TYPE_MEDIA : PlaybackPresenter.FILE_TYPE_PICTURE, false);
        }
        // Marks the video search icon as the selected one; the picture icon turns selected only
        // through the picture button or setSearchRecordType(false).
        setSearchRecordType(true);

        showPlayMode();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the title bar drawn above the video window, which shares the same parent.
        mTitlebar.bringToFront();

        // The presenter receives the same list the adapter displays, so files it puts into the
        // list appear once updateFileList notifies the adapter.
        getP().setCurrentFileList(mediaFileList);
        playbackRecordAdapter = new PlaybackRecordAdapter(mediaFileList, this);
        binding.rvRecord.setAdapter(playbackRecordAdapter);
        linearLayoutManager = new MyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRecord.setLayoutManager(linearLayoutManager);
        binding.rvRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 2.5 dp on the left and right of every item, so two neighbours end up 5 dp apart.
                outRect.set(ScreenUtil.dip2px(mContext, 2.5f), 0, ScreenUtil.dip2px(mContext, 2.5f), 0);
            }
        });

        // The strip reports whether its next scroll should move the time shaft; the flag is read
        // by the idle scroll listener set up in setListener.
        binding.rvRecord.setIsNeedRefreshTimerShaft(isNeedRefreshTimerShaft -> needRefreshTimerShaft = isNeedRefreshTimerShaft);

        // A value of 1 is stored when no navigation bar is shown; the listener below then
        // overwrites it with every system UI visibility value it receives.
        if (!ScreenUtil.checkNavigationBarShow(this, getWindow())) {
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.e("setOnSystemUiVisibilityChangeListener: " + visibility);
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
        });

        binding.tvBindNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        String startTime = getIntent().getStringExtra("intent_alarm_time");

        // Starts on today unless the intent carries an alarm time, which is parsed with QvDateTime
        // and used instead.
        queryDate = new Date();
        if (!TextUtils.isEmpty(startTime)) {
            QvDateTime qvDateTime = new QvDateTime(startTime);
            queryDate = new Date(qvDateTime.parseTime());
        }

        // Choosing a date stops playback, stores the date and queries that day; setType shows only
        // year, month and day wheels, and the wheels wrap around.
        TimePickerView.Builder pickerViewBuilder = new TimePickerView.Builder(this, (date, v) -> {
            getP().playSwitch(false);
            queryDate = date;
            setQueryDate();
        })
                .isCenterLabel(true)
                .isCyclic(true)
                .setLabel("-", "-", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText(getString(R.string.key_confirm))
                .setCancelText(getString(R.string.key_cancel))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setDate(QvDateUtil.getCalendarByDate(queryDate));

        mTimePicker = pickerViewBuilder.build();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fullscreen back arrow runs the same path as the system back key.
        binding.ivHBack.setOnClickListener(v -> handleBack());
        binding.ivPlay.setOnClickListener(v -> getP().playSwitch());
        binding.ivItemPlay.setOnClickListener(v -> getP().playSwitch());
        binding.ivVoice.setOnClickListener(v -> getP().trackSwitch());

        // The record button is throttled by its filter and only toggles recording once storage
        // permission has been granted.
        binding.ivRecord.setOnClickListener(v -> {
            if (clickFilterRecord.filter()) {
                return;
            }

            QvPermissionUtils.externalStorage(mContext, () -> getP().recordSwitch());
        });

        binding.ivWindowType.setOnClickListener(v -> {
            // Toggles the window mode between 0 and 1, the scaled-to-fill view and the aspect-kept
            // view; any other mode leaves the tap without effect. The attacher's scale type is
            // posted so it is applied after ivWindow has handled the new scale type.
            switch (getP().getWindowMode()) {
                case 1:
                    getP().setWindowMode(0);
                    refreshWindow(0);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                    break;
                case 0:
                    getP().setWindowMode(1);
                    refreshWindow(1);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));

                    break;
            }
        });

        binding.ivSnapshot.setOnClickListener(v -> QvPermissionUtils.externalStorage(mContext, () -> getP().snapshot()));
        // Only asks the orientation listener for landscape; the fullscreen layout is applied by
        // onConfigurationChanged when the orientation changes.
        binding.ivFullscreen.setOnClickListener(v -> orientationEventListener.setPortrait(false));

        binding.ivDateAbove.setOnClickListener((v) -> {
            // Playback is stopped before the query so the old day's file does not keep playing
            // under the new list.
            getP().playSwitch(false);
            queryDate = QvDateUtil.getSpecifiedDayBefore(queryDate);
            setQueryDate();
        });

        binding.tvDate.setOnClickListener((v) -> {
            // The picker is reset to queryDate each time, because the day arrows change queryDate
            // without touching the picker.
            mTimePicker.setDate(QvDateUtil.getCalendarByDate(queryDate));
            mTimePicker.show();
        });

        binding.ivDateNext.setOnClickListener((v) -> {
            getP().playSwitch(false);
            queryDate = QvDateUtil.getSpecifiedDayAfter(queryDate);
            setQueryDate();

        });

        // Re-queries the current day without stopping playback first.
        binding.tvRefresh.setOnClickListener((v) -> setQueryDate());

        binding.ivSearchRecordVideo.setOnClickListener((v) -> {
            setSearchRecordType(true);
            getP().setRecordFileType(PlaybackPresenter.FILE_TYPE_MEDIA, true);
        });

        binding.ivSearchRecordPicture.setOnClickListener((v) -> {
            setSearchRecordType(false);
            // The picture search passes 2 as the record file type.
            getP().setRecordFileType(2, true);
        });

        binding.ivPreviousRecord.setOnClickListener((v) -> showPreviousRecord());
        binding.ivNextRecord.setOnClickListener((v) -> showNextRecord());

        // Leaves direct playback: the query day becomes the day of the searched file's first
        // entry, that day's list is requested, and the source and type icons are restored from the
        // saved sourceMode and isVideoMode.
        binding.ivShowRecordSearch.setOnClickListener((v) -> {
            getP().setDirectPlaybackMode(false);
            isDirectPlaybackMode = false;
            showPlayMode();

            QvDateTime qvDateTime = qvSearchMedia.getFileList().get(0).getStartTime();
            queryDate = new Date(qvDateTime.parseTime());

            getP().getRecordByDate(queryDate);
            showSourceMode(sourceMode);
            setSearchRecordType(isVideoMode);
        });

        // Toggling the list in fullscreen restarts the hide timer, and showing it refreshes the
        // thumbnails of the visible files.
        binding.ivFullscreenShowRecordList.setOnClickListener((v) -> {
            autoHideFullscreenTools();

            isFullscreenShowRecordList = !isFullscreenShowRecordList;
            binding.ivFullscreenShowRecordList.setImageResource(isFullscreenShowRecordList ? R.drawable.playback_fullscreen_show_record_list_focus : R.drawable.playback_fullscreen_show_record_list_normal);
            binding.clRecordList.setVisibility(isFullscreenShowRecordList ? View.VISIBLE : View.GONE);
            if (isFullscreenShowRecordList) refreshImage();
        });

        binding.ivAll.setOnClickListener((v) -> playbackRecordAdapter.switchSelectAllStatus());
        binding.ivDelete.setOnClickListener((v) -> showDelete(playbackRecordAdapter.getSelectItem()));
        binding.ivEdit.setOnClickListener((v) -> setCloudEditMode(!playbackRecordAdapter.isEditMode()));
        // From cloud it switches back to local (0); from local it first resets the search to video
        // and then switches to cloud (1).
        binding.ivSourceMode.setOnClickListener((v) -> {
            if (isCloudMode()) {
                getP().setSourceMode(0);
            } else {
                setSearchRecordType(true);
                getP().setRecordFileType(1, true, false);
                getP().setSourceMode(1);
            }
        });

        binding.ivDownload.setOnClickListener((v) -> {
            // Direct playback downloads the single searched file; otherwise the playing file is
            // used, which is null when currentPlayPosition is past the end of the list.
            if (isDirectPlaybackMode) {
                getP().downFile(qvSearchMedia.getFileList().get(0));
            } else {
                getP().downFile(findSelectFile());
            }
        });

        // Opens the cloud storage manage screen for this device's cid; the bind result comes back
        // through onActivityResult with REQUEST_CS_BIND_DEVICE.
        binding.tvBindNow.setOnClickListener((v) -> RouterService.INSTANCE.mCloud(m -> {
            Intent bindIntent = createIntent();
            bindIntent.putExtra("intent_target_bind_device", channel.getDevice().getCid());
            m.startCloudStorageManageActivityForResult(this, bindIntent, REQUEST_CS_BIND_DEVICE);
        }));

        // The listener starts with the current orientation, so isPortrait() is correct before the
        // first rotation.
        orientationEventListener = new OrientationEventListenerImpl(this, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        orientationEventListener.setAutoRotateEnable(true);

        // Tapping a file moves the shaft to that file's start time and lets the presenter switch
        // playback to that index.
        playbackRecordAdapter.setListener(index -> {
            Calendar c = mediaFileList.get(index).getStartTime().toCalendar();
            binding.timerShaft.setRefreshPlayCalendar(c);
            getP().selectFile(index, false);
        });


        binding.rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the strip stops, the shaft follows the first visible file unless a shaft
                // drag caused the scroll, and thumbnails are fetched for the files now in view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (needRefreshTimerShaft) resetTimeShaftIndex();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) refreshImage();
            }
        });

        binding.timerShaft.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {

            }

            // Snaps a dragged shaft position to a file. With files 10:00-10:05 and 10:20-10:30:
            // 09:50 snaps to 10:00 at index 0, 10:10 falls in the gap and snaps to 10:20 at index
            // 1, 10:25 stays as is, and 11:00 snaps to the last end 10:30. A position exactly on a
            // start or end matches neither strict comparison and is decided by later files.
            @Override
            public void onTimerShaftBarPosChangedEnd(Calendar calendar) {
                if (mediaFileList != null) {
                    // Set before scrolling so the idle listener does not replace the snapped time
                    // with the first visible file's start.
                    needRefreshTimerShaft = false;
                    List<QvMediaFile> fileList = mediaFileList;
                    Calendar preEndCalendar = null;
                    for (int i = 0; i < fileList.size(); i++) {
                        QvMediaFile item = fileList.get(i);
                        Calendar startCalendar = item.getStartTime().toCalendar();
                        Calendar endCalendar = item.getEndTime().toCalendar();

                        if (i == 0) {
                            if (calendar.before(startCalendar)) {
                                binding.timerShaft.setRefreshPlayCalendar(startCalendar);
                                binding.rvRecord.smoothScrollToPosition(0);
                                break;
                            }
                        }

                        if (preEndCalendar != null && calendar.after(preEndCalendar) && calendar.before(startCalendar)) {
                            binding.timerShaft.setRefreshPlayCalendar(startCalendar);
                            binding.rvRecord.smoothScrollToPosition(i);
                            break;
                        }

                        if (calendar.after(startCalendar) && calendar.before(endCalendar)) {
                            binding.timerShaft.setRefreshPlayCalendar(calendar);
                            binding.rvRecord.smoothScrollToPosition(i);
                            break;
                        }

                        // Reached only when nothing matched up to the last file, so the shaft is
                        // held at the end of the last record.
                        if (i == fileList.size() - 1) {
                            binding.timerShaft.setRefreshPlayCalendar(endCalendar);
                            binding.rvRecord.smoothScrollToPosition(i);
                        }
                        preEndCalendar = endCalendar;
                    }
                }
            }
        });

        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress reported, whether from a drag or from setProgress in
            // showProgress; -1 means no value since the last release.
            int time = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                time = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.i("onStartTrackingTouch");
                // Dragging cancels the auto-hide timer so the tools stay visible, and playback is
                // paused while the thumb moves.
                if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
                    disposableHToolsTimeout.dispose();
                }

                getP().playPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.i("onStopTrackingTouch");
                // The presenter is only asked to seek when a progress value came in during the
                // touch.
                if (time >= 0) {
                    getP().seekTimeProgress(time);
                }
                time = -1;
                // In fullscreen the tools get a fresh five second timer once the finger lifts.
                if (isFullscreen) autoHideTools();
            }
        });

        binding.fecMain.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyeFixTypeChange(int type) {
                // Both fisheye callbacks only forward the chosen type to the presenter;
                // showFishEye later shows the returned state.
                getP().setFishEyeFixType(type);
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {
                getP().setFishEyesPlayerType(type);
            }

            @Override
            public void onShowOrHideDetail(boolean show) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);
        // Losing focus saves whether playback was running before pausing, because pause() itself
        // may return early on its filter; regaining focus resumes only when nothing is playing.
        if (getP() != null) {
            if (hasFocus && !getP().isPlaying()) {
                resume();
            }
            if (!hasFocus) {
                checkNeedPlay(false);
            }
            if (!hasFocus && getP().isPlaying()) {
                pause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        // Same pause path as losing focus, so filterPause can drop one of the two when they come
        // close together.
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");

        // While the download dialog is open, playback stays paused, as showDownloadStart paused it
        // for the download.
        if (myFileDownDialog != null && myFileDownDialog.isShowing()) {
            LogUtil.i("show download dialog...");
        } else {
            resume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange event) {
        LogUtil.i("onMessageReceive network: " + event.isEnable());
        // A restored network restarts only a stream that is already marked as playing.
        if (event.isEnable() && getP().isPlaying()) {
            getP().reStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange event) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + event.getUid());
        getP().onBatterInfoChange(event.getUid());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage:" + event);
        // Devices bought through a license are matched by entrance device id, all others by cid,
        // before the presenter reloads the device.
        if (event.isLicenseDevice()) {
            if (device.getEntranceDeviceId() != null && device.getEntranceDeviceId().equals(event.getUid())) {
                getP().updateDeviceInfo(event.isBind());
            }
        } else {
            if (device.getCid().equals(event.getUid())) {
                getP().updateDeviceInfo(event.isBind());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudDoorbellInfoChange(MessageCloudDoorbellInfoChangeEvent event) {
        LogUtil.i("onCloudDoorbellInfoChange: " + event.toString());
        // Events for other licence ids are ignored. Deleting the entrance tied to this device,
        // compared as entrance id, separator and house id, leaves the screen; any other change
        // reloads the device without a bind.
        if (device.getLicenseId() == null || !device.getLicenseId().equals(event.getUserHouseId())) return;

        if (event.isEntranceDelete()) {
            if (!TextUtils.isEmpty(event.getEntranceId()) && (event.getEntranceId() + "￥" + event.getUserHouseId()).equals(device.getEntranceDeviceId())) {
                showNoPermission();
            }
        } else {
            getP().updateDeviceInfo(false);
        }
    }

    @Override
    public void resetData() {
        // Empties the list in place and notifies the adapter so the presenter and adapter see the
        // same empty list, then drops the shaft regions and the shown picture.
        binding.clRecordList.setVisibility(View.GONE);
        mediaFileList.clear();
        playbackRecordAdapter.setSelectName("");
        updateFileList(false);
        mTimeShaftItemList.clear();
        binding.ivWindow.setImageBitmap(null);
    }

    @Override
    public void setCurrentPlayingPosition(int position, boolean scrollToIt) {
        // Positions outside the shaft list are ignored, which also covers an empty list.
        // forceSetPlayCalendar places the shaft at the file's start, and scrolling is optional.
        if (mTimeShaftItemList.size() > position) {
            currentPlayPosition = position;
            binding.timerShaft.forceSetPlayCalendar(mTimeShaftItemList.get(position).getStartCalendar());
            SetSelectFileInfo();
            if (scrollToIt) {
                scrollToPosition(position);
            }
        }
    }

    /**
     * Marks the playing file by name in the adapter; when the index is past the end of the list it
     * shows play status 2, the big play button.
     */
    private void SetSelectFileInfo() {
        if (findSelectFile() != null) {
            playbackRecordAdapter.setSelectName(mediaFileList.get(currentPlayPosition).getFileName());
        } else {
            LogUtil.i("current file is null");
            showPlayStatus(2);
        }
    }

    /**
     * The first match wins. In video mode a file matches when its start is at or before the time
     * and its end after it, so with files 10:00-10:05 and 10:05-10:10 the time 10:05 selects the
     * second. In picture mode only an exact start time matches.
     */
    @Override
    public void setCurrentPlayFile(long date) {
        for (int i = 0; i < mediaFileList.size(); i++) {
            if (isVideoMode) {
                if (mediaFileList.get(i).getStartTime().parseTime() <= date
                        && mediaFileList.get(i).getEndTime().parseTime() > date) {
                    setCurrentPlayingPosition(i, true);
                    break;
                }
            } else {
                if (mediaFileList.get(i).getStartTime().parseTime() == date) {
                    setCurrentPlayingPosition(i, true);
                    break;
                }
            }
        }
    }

    /**
     * scrollToPositionWithOffset with offset 0 lines the item up with the leading edge; the plain
     * scrollToPosition before it only brings the item into view.
     */
    private void scrollToPosition(int position) {
        binding.rvRecord.scrollToPosition(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvRecord.getLayoutManager();
        if (layoutManager == null) return;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Fullscreen makes the shaft transparent over the video and hides the no-record panel.
     * Portrait paints it white and shows the no-record panel only outside direct playback and when
     * the list is empty.
     */
    private void fitTimerShaftLayout(boolean isFullscreen) {
        if (isFullscreen) {
            binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.transparent));
            binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.transparent));
            binding.timerShaft.invalidate();
            binding.clNoRecord.setVisibility(View.GONE);
        } else {
            binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.main_ui_color_white));
            binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.main_ui_color_white));
            binding.timerShaft.invalidate();

            if (binding.ivShowRecordSearch.getVisibility() == View.VISIBLE) return;
            if (mediaFileList != null && mediaFileList.size() != 0) return;

            binding.clRecordList.setVisibility(View.GONE);
            binding.clNoRecord.setVisibility(View.VISIBLE);
        }
    }

    private void fitLayout(boolean isFullscreen) {
        // Fullscreen turns the control row into a full-height column on the right edge with record
        // list and time bar placed to its left; portrait puts the row back under the window at
        // full width. Each view's params are edited in place and set again so the constraints take
        // effect.
        binding.llControl.setOrientation(isFullscreen ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.llControl.getLayoutParams();
        int dp20 = ScreenUtil.dip2px(mContext, 20f);
        if (isFullscreen) {
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.startToStart = ConstraintLayout.LayoutParams.UNSET;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.llControl.setPadding(0, dp20, 0, dp20);
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.llControl.setBackgroundResource(R.color.black_90_transparent);
            binding.ivFullscreen.setVisibility(View.GONE);
            binding.llControl.bringToFront();
        } else {
            params.topToBottom = R.id.fl_window;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.startToStart = ConstraintLayout.LayoutParams.UNSET;
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            binding.llControl.setPadding(0, 0, 0, 0);
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            binding.llControl.setBackgroundResource(R.color.main_ui_color_white);
            binding.ivFullscreen.setVisibility(View.VISIBLE);
            binding.clTime.bringToFront();
        }
        binding.llControl.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) binding.clRecordList.getLayoutParams();
        if (isFullscreen) {
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.endToStart = R.id.ll_control;
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            binding.clRecordList.setBackground(null);
        } else {
            params.topToBottom = R.id.cl_date;
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = R.id.iv_source_mode;
            params.endToStart = ConstraintLayout.LayoutParams.UNSET;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.clRecordList.setBackgroundResource(R.color.main_ui_color_white);
        }
        binding.clRecordList.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) binding.clTime.getLayoutParams();
        if (isFullscreen) {
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            params.endToStart = R.id.ll_control;
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMargins(0, 0, 0, ScreenUtil.dip2px(20f));
        } else {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToStart = ConstraintLayout.LayoutParams.UNSET;
            params.topToTop = R.id.v_cut_line;
            params.bottomToBottom = R.id.v_cut_line;
            params.setMargins(0, 0, 0, 0);
        }
        binding.clTime.setLayoutParams(params);
    }

    private void showPreviousRecord() {
        needRefreshTimerShaft = true;
        // Scrolls one item back from the first visible one; when the first item is already visible
        // nothing moves.
        int index = linearLayoutManager.findFirstVisibleItemPosition();
        if (index > 0) {
            binding.rvRecord.smoothScrollToPosition(index - 1);
        }
    }

    private void showNextRecord() {
        needRefreshTimerShaft = true;
        // Scrolls one item past the last visible one.
        int index = linearLayoutManager.findLastVisibleItemPosition();
        binding.rvRecord.smoothScrollToPosition(index + 1);
    }

    private void setSearchRecordType(boolean record) {
        // Exactly one of the two search icons is drawn in its selected state.
        binding.ivSearchRecordPicture.setImageResource(record ? R.drawable.playback_search_type_picture : R.drawable.playback_search_type_picture_selected);
        binding.ivSearchRecordVideo.setImageResource(record ? R.drawable.playback_search_type_video_selected : R.drawable.playback_search_type_video);
    }

    private void setControlButtonResource(boolean isFullscreen) {
        // The fullscreen flag is passed as the selected state, so the buttons' selector drawables
        // can show a different look in fullscreen.
        binding.ivPlay.setSelected(isFullscreen);
        binding.ivVoice.setSelected(isFullscreen);
        binding.ivRecord.setSelected(isFullscreen);
        binding.ivWindowType.setSelected(isFullscreen);
        binding.ivSnapshot.setSelected(isFullscreen);
        binding.ivDownload.setSelected(isFullscreen);
    }


    private void setQueryDate() {
        // Leaving edit mode here drops any selection made in the previous day's list.
        getP().setRecordDate(queryDate);
        if (playbackRecordAdapter.isEditMode()) setCloudEditMode(false);
    }

    private void refreshWindow(int errorMode) {
        LogUtil.i("refreshWindow: " + errorMode);
        // Posted so the window receives the mode after its pending layout pass.
        binding.svWindow.post(() -> binding.svWindow.setShowMode(errorMode));
    }

    private void addFlagForWindow() {
        // Added by showPlayState while playing and cleared when stopped, so the screen stays on
        // only during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearFlagForWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setWindowsSize() {
        // Sizes saved in preferences win when both are positive; otherwise the visible display
        // frame is read, and in landscape its sides are swapped so screenHigh stays the long side
        // and screenWidth the short one.
        int tempHight = SpUtil.getInstance().getAppIsScreenSizeHigh();
        int tempWidth = SpUtil.getInstance().getAppIsScreenSizeWidth();

        if (tempHight > 0 && tempWidth > 0) {
            screenHigh = tempHight;
            screenWidth = tempWidth;
        } else {
            View rootView = getWindow().getDecorView();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            if (orientationEventListener.isPortrait()) {
                screenHigh = rect.bottom;
                screenWidth = rect.right;
            } else {
                screenHigh = rect.right;
                screenWidth = rect.bottom;
            }
        }

        LogUtil.i("screenHigh = " + screenHigh + " screenWidth = " + screenWidth);
    }

    /**
     * setWindowSize stores the playback ratio as height over width in decimal form. Example:
     * "0.5625" and screenWidth 1080 give windowsHigh 607. A "W:H" value such as "16:9" is also
     * read as height over width. A value with non-numeric parts is caught and logged, and the
     * fixed fallback height is used instead.
     */
    private void setWindowsHigh() {
        double windowsScaleInfo = 0;
        if (!TextUtils.isEmpty(device.getScreenPlaybackInfo())) {
            try {
                String[] tempInfo = device.getScreenPlaybackInfo().split(":");
                // A single value is the ratio itself; two parts are divided second by first, so
                // "4:3" gives 0.75 and with screenWidth 1080 the window is 810 pixels high.
                windowsScaleInfo = tempInfo.length == 1 ? Double.parseDouble(tempInfo[0]) : Double.parseDouble(tempInfo[1]) / Double.parseDouble(tempInfo[0]);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (windowsScaleInfo > 0) {
            // The cast drops the fraction, so 1080 times 0.5625 is 607 rather than 607.5.
            windowsHigh = (int) (screenWidth * windowsScaleInfo);
        } else {
            windowsHigh = getWindowsHigh();
        }
        LogUtil.i("setWindowsHigh: " + windowsHigh);
    }

    private int getWindowsHigh() {
        // Fallback height is 23/50 of the screen height after removing 50 dp: a 2340 pixel screen
        // at 150 pixels per 50 dp gives 2190 * 23 / 50 = 1007.
        return ((ScreenUtil.getScreenHeight(this) - ScreenUtils.dp2PxInt(this, 50)) * 23) / 50;
    }

    private void showDelete(List<QvMediaFile> item) {
        // An empty selection opens no dialog; confirming dismisses the dialog before the presenter
        // deletes the selected files.
        if (item.size() == 0) return;
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.key_delete_hint);
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog2.dismiss();
            getP().deleteFile(item);

        });
        myDialog2.setNegativeClickListener(R.string.key_cancel, myDialog2::dismiss);
        // Arms the pause filter so the focus loss caused by the dialog does not stop playback.
        filterPause.filter();
        myDialog2.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean isFullscreen) {
        // The flag is stored first because the touch handlers and timers set up below read it.
        this.isFullscreen = isFullscreen;
        LogUtil.i("showOrHideFullScreenView: " + this.isFullscreen);

        if (this.isFullscreen) {
            hideSystemUI();
        } else {
            showSystemUI();
        }

        // In fullscreen any touch on the record list or the controls restarts the hide timer;
        // portrait removes these listeners.
        binding.clRecordList.setOnViewTouch(this.isFullscreen ? this::autoHideFullscreenTools : null);

        binding.llControl.setOnViewTouch(this.isFullscreen ? this::autoHideFullscreenTools : null);

        setControlButtonResource(this.isFullscreen);

        // The bottom bar is only brought back in portrait when showSourceModeSwitchAble left it
        // enabled.
        if (binding.clBottom.isEnabled()) {
            binding.clBottom.setVisibility(this.isFullscreen ? View.GONE : View.VISIBLE);
        }

        // Sizes are read again because the visible frame changes with orientation.
        setWindowsSize();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.fecMain.getLayoutParams();

        // The adapter switches its item style, thumbnails are fetched again for the new visible
        // range, and the playing file is scrolled back into view.
        playbackRecordAdapter.setFullscreen(this.isFullscreen);
        updateFileList(true);
        scrollToPosition(currentPlayPosition);

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) binding.ivPreviousRecord.getLayoutParams();
        // Previous and next arrows are 50 dp high in fullscreen and 70 dp in portrait.
        imageParams.height = ScreenUtils.dp2PxInt(mContext, this.isFullscreen ? 50 : 70);
        binding.ivPreviousRecord.setLayoutParams(imageParams);

        imageParams = (LinearLayout.LayoutParams) binding.ivNextRecord.getLayoutParams();
        imageParams.height = ScreenUtils.dp2PxInt(mContext, this.isFullscreen ? 50 : 70);
        binding.ivNextRecord.setLayoutParams(imageParams);

        binding.ivHBack.setVisibility(this.isFullscreen ? View.VISIBLE : View.GONE);

        // Fullscreen hides the title bar, date bar and divider, and shows the tools with a fresh
        // hide timer.
        if (this.isFullscreen) {
            VideoVariates.curOrientation = 0;
            mTitlebar.setVisibility(View.GONE);
            binding.clDate.setVisibility(View.GONE);
            binding.vLineLlControl.setVisibility(View.GONE);

            showOrHideTools(true);

            // A touch down on the window toggles the tools and makes the cloud player fill its
            // parent again; returning false passes the touch on to the views below.
            binding.flWindow.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrHideTools(!isShowTools);
                    checkCpvView();
                }
                return false;
            });
            // Pictures receive taps through the attacher, which toggles the tools the same way.
            attacher.setOnPhotoTapListener((view, x, y) -> showOrHideTools(!isShowTools));
            binding.flWindow.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            // The fisheye controller is lifted 50 dp from the bottom in fullscreen and returned to
            // no margin in portrait.
            params.setMargins(0, 0, 0, ScreenUtils.dp2PxInt(mContext, 50));
        } else {
            // Portrait shows every panel again and hides the tools flag without starting a timer,
            // since the portrait panels stay visible.
            VideoVariates.curOrientation = 1;
            mTitlebar.setVisibility(View.VISIBLE);
            binding.clDate.setVisibility(View.VISIBLE);
            binding.vLineLlControl.setVisibility(View.VISIBLE);

            showOrHideTools(false);
            binding.llControl.setVisibility(View.VISIBLE);
            binding.clRecordList.setVisibility(View.VISIBLE);
            binding.clTime.setVisibility(View.VISIBLE);

            // Restores the window to the portrait height computed by setWindowsHigh and removes
            // the fullscreen tap handlers.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, windowsHigh);
            layoutParams.topToBottom = R.id.publico_titlebar;
            binding.flWindow.setLayoutParams(layoutParams);
            binding.flWindow.setOnTouchListener(null);
            attacher.setOnPhotoTapListener(null);
            params.setMargins(0, 0, 0, 0);
        }
        binding.fecMain.setLayoutParams(params);

        checkCpvView();
        // The window mode is applied again after the window's size has changed.
        refreshWindow(getP().getWindowMode());

        fitTimerShaftLayout(isFullscreen);
        fitLayout(isFullscreen);

        binding.ivFullscreenShowRecordList.bringToFront();

        if (deviceOsdInfo != null) {
            deviceOsdInfo.applyTime(binding.tvTime);
            deviceOsdInfo.applyChannel(binding.tvChannel);
        }
        LogUtil.i("screen info: window high = " + windowsHigh);
        // Direct playback hides the date bar and record list again, since the portrait branch
        // above has just made them visible.
        if (binding.ivShowRecordSearch.getVisibility() == View.VISIBLE) {
            binding.clDate.setVisibility(View.GONE);
            binding.clRecordList.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: repeated presses inside the filter interval are dropped,
        // and the rest go to handleBack.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (filterBackPress.filter()) {
                return true;
            }
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitActivity() {
        if (!exitAble) {
            LogUtil.i("filter");
            return;
        }

        // When this screen is the task's root, backToMain is used instead of finish so the app
        // does not close.
        if (isTaskRoot()) {
            backToMain();
        } else {
            finish();
        }
    }


    private void handleBack() {
        // On phones, back in landscape first returns to portrait; on pads or in portrait it leaves
        // the screen.
        if (!orientationEventListener.isPortrait() && !QvSystemUtil.isPad(this)) {
            orientationEventListener.setPortrait(true);
        } else {
            exitActivity();
        }
    }

    private void autoHideFullscreenTools() {
        // Any pending timer is cancelled; a new one is started only in fullscreen.
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isFullscreen) {
            autoHideTools();
        }
    }

    private void autoHideTools() {
        // Waits five seconds on the io scheduler and hides the tools on the main thread; the
        // disposable is kept in onSubscribe so a later call can cancel it.
        Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposableHToolsTimeout = disposable;
            }

            @Override
            public void onNext(Long time) {
                showOrHideTools(false);
            }
        });
    }

    private void checkCpvView() {
        // Forces the cloud player view back to match parent in both directions whenever its size
        // has drifted.
        ViewGroup.LayoutParams layoutParams = binding.cpvWindow.getLayoutParams();
        if (layoutParams.width != ConstraintLayout.LayoutParams.MATCH_PARENT || layoutParams.height != ConstraintLayout.LayoutParams.MATCH_PARENT) {
            LogUtil.d("cpv layout params change, w: " + layoutParams.width + " ,h: " + layoutParams.height);
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.cpvWindow.setLayoutParams(layoutParams);
        }
    }

    private void showOrHideTools(boolean isShow) {
        // Shorthand that starts the auto-hide timer whenever the tools are shown.
        showOrHideTools(isShow, true);
    }

    private void showOrHideTools(boolean isShow, boolean needAutoHide) {
        // Any earlier timer is disposed before a new one starts, so only one hide can be pending.
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isShow && needAutoHide) {
            autoHideTools();
        }

        isShowTools = isShow;

        // The flag is updated even when the view is detached, so a later call starts from the
        // right state.
        if (!isViewAttached()) return;

        // The fullscreen list button is never shown in direct playback, where there is no list to
        // open.
        binding.ivFullscreenShowRecordList.setVisibility(isShow && !isDirectPlaybackMode ? View.VISIBLE : View.GONE);
        binding.llControl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.clRecordList.setVisibility(isShow && isFullscreenShowRecordList ? View.VISIBLE : View.GONE);
        binding.clTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecordList() {
        // The list panel is only shown when there are files and outside direct playback.
        if (mediaFileList.size() > 0 && !isDirectPlaybackMode) {
            binding.clRecordList.setVisibility(View.VISIBLE);
        }

        updateTimeShaft();
        // Outside direct playback the first file becomes the playing one and the shaft is placed
        // at its start; this reads shaft region 0, so it relies on the list having at least one
        // file.
        if (!isDirectPlaybackMode) {
            currentPlayPosition = 0;
            SetSelectFileInfo();
            binding.timerShaft.forceSetPlayCalendar(mTimeShaftItemList.get(0).getStartCalendar());
        }
    }

    private void updateTimeShaft() {
        mTimeShaftItemList.clear();
        for (QvMediaFile file : mediaFileList) {
            QvDateTime endTime;
            // picture files get a 20 second region on the time shaft
            if (file.getMediaType() == 2) {
                // A picture whose end time is 08:15:00 gets a region ending at 08:15:20.
                Calendar calendar = file.getEndTime().toCalendar();
                calendar.add(Calendar.SECOND, 20);
                endTime = new QvDateTime(calendar);
            } else {
                endTime = file.getEndTime();
            }
            TimerShaftRegionItem item = new TimerShaftRegionItem(file.getStartTime(), endTime);
            mTimeShaftItemList.add(item);
        }
        binding.timerShaft.setTimeShaftItems(mTimeShaftItemList);
        if (findSelectFile() != null) {
            // Posted so the shaft index is reset after the new regions and the strip have been
            // laid out.
            binding.timerShaft.post(this::resetTimeShaftIndex);
        }
    }

    private void resetTimeShaftIndex() {
        try {
            // Uses the first visible file's start; -1 while nothing is laid out, and any index
            // outside the list, leaves the shaft as it is, and any exception is logged rather than
            // thrown.
            int linearLayoutPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (isViewAttached() && linearLayoutPosition >= 0 && linearLayoutPosition < mediaFileList.size()) {
                Calendar playCalendar = mediaFileList.get(linearLayoutPosition).getStartTime().toCalendar();
                binding.timerShaft.setRefreshPlayCalendar(playCalendar);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void showMode(boolean isVideoMode) {
        LogUtil.i("showMode: " + isVideoMode);
        // Stored for showProgress, showPlayStatus and setCurrentPlayFile, which behave differently
        // for pictures.
        this.isVideoMode = isVideoMode;
        binding.ivPlay.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        // The record button only reappears when showSourceMode left it enabled, which it does for
        // local sources only.
        if (binding.ivRecord.isEnabled()) {
            binding.ivRecord.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        }
        binding.ivVoice.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        binding.ivItemPlay.setEnabled(isVideoMode);
        binding.clNoRecord.setVisibility(View.GONE);

        // Pictures use ivWindow; video hides it and shows the time bar and seek bar, whose
        // progress restarts at 0.
        binding.ivWindow.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
        binding.clTime.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        binding.sbTime.setProgress(0);
        binding.sbTime.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);

        if (!isVideoMode) {
            binding.tvTime.setVisibility(View.GONE);
            binding.tvChannel.setVisibility(View.GONE);
            binding.ivItemPlay.setVisibility(View.GONE);

            binding.pbLoad.setVisibility(View.GONE);
        }

        // Download is offered for video only, from the cloud or when the device supports remote
        // download; showSourceMode applies the same rule.
        binding.ivDownload.setVisibility(isVideoMode && (isCloudMode() || device.supportDownloadRemoteVideo()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlayState(boolean needPlay) {
        if (needPlay) {
            // While playing, the button shows the stop icon and the screen is kept on.
            binding.ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
            addFlagForWindow();
        } else {
            binding.ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
            clearFlagForWindow();
        }
    }

    @Override
    public void showWindowMode(int mode) {
        // Mode 1 shows the ratio icon and every other mode the full icon.
        if (mode != 1) {
            binding.ivWindowType.setImageResource(R.drawable.selector_window_full);
        } else {
            binding.ivWindowType.setImageResource(R.drawable.selector_window_ratio);
        }
    }

    @Override
    public void showTimeInfo(long startTime, long endTime, long currentTime) {
        datePlay.setTime(startTime);
        binding.tvTimeStart.setText(dateFormatPlay.format(datePlay));
        datePlay.setTime(endTime);
        binding.tvTimeEnd.setText(dateFormatPlay.format(datePlay));
        // The seek bar maximum is the difference of the two timestamps cast to int, so 10:00:00 to
        // 10:05:00 as milliseconds gives 300000.
        binding.sbTime.setMax((int) (endTime - startTime));

        // Each new time range also updates the highlighted file name in the strip.
        SetSelectFileInfo();
    }

    @Override
    public void showProgress(long time, int playSecond) {
        // Pictures have no progress, so updates in picture mode are ignored.
        if (!isVideoMode) return;
        binding.sbTime.setProgress(playSecond);
        showOsdTime(time);
    }

    @Override
    public void showTrackState(boolean openTrack) {
        if (openTrack) {
            binding.ivVoice.setImageResource(R.drawable.preview_selector_btn_voice);//音量开
        } else {
            binding.ivVoice.setImageResource(R.drawable.preview_selector_btn_mute);
        }
    }

    @Override
    public void showRecordState(boolean isRecord) {
        binding.ivRecord.setImageResource(isRecord ? R.drawable.preview_btn_record_focus : R.drawable.preview_selector_btn_record);
        binding.llRecordingTime.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        // The chronometer base is reset on every call, so a new recording counts from zero;
        // stopping also shows the save hint.
        binding.chRecord.setBase(SystemClock.elapsedRealtime());
        if (isRecord) {
            binding.chRecord.start();
        } else {
            binding.chRecord.stop();
            showSnackBar(R.string.key_record_save_hint);
        }
    }

    @Override
    public void showPlaySpeed(int speed) {

    }

    @Override
    public void showPlayStatus(int state) {
        // Picture mode ignores player states, and a 0 right after a 4 is dropped so the loading
        // spinner stays until another state arrives.
        if (!isVideoMode) return;
        if (this.previewStatus == 4 && state == 0)
            return;
        previewStatus = state;

        // 0 and 5 hide the overlay and show the stop icon, 1 hides everything and shows the play
        // icon, 2 shows the big play button, 3 and 4 show the spinner with the stop icon; other
        // values only update previewStatus.
        switch (state) {
            case 0:
            case 5:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(true);
                break;
            case 1:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(false);
                break;

            case 2:
                binding.ivItemPlay.setVisibility(View.VISIBLE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(false);
                break;

            case 3:
            case 4:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.VISIBLE);
                showPlayState(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPlayInfo(int playStatus) {
        // After -100 has hidden the label, codes 2, 19 and 4 are ignored and do not update
        // lastShowStatus; only -101 changes showStatus back.
        if (showStatus == -100 && (playStatus == 2 || playStatus == 19 || playStatus == 4)) {
            return;
        }
        // The label is made visible for every accepted code, so -37 and -29 show whatever text it
        // already held.
        binding.tvStatus.setVisibility(View.VISIBLE);
        switch (playStatus) {
            case -101:
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("");
                showStatus = playStatus;
                break;
            case -100:
                binding.tvStatus.setVisibility(View.GONE);
                binding.tvStatus.setText("");
                showStatus = playStatus;
                break;
            case -37:
            case -29:
                break;
            case 19:
                binding.tvStatus.setText(R.string.key_preview_status_buffer);
                break;
            case 111:
                binding.tvStatus.setText(R.string.key_low_power);
                break;
            case 2:
                binding.tvStatus.setText(R.string.key_preview_status_connecting);
                break;
            case 3:
                binding.tvStatus.setText(R.string.key_connect_fail);
                break;
            case 4:
                binding.tvStatus.setVisibility(View.GONE);
                break;
            case 5:
                // Clears the label only when the previous code was 2, 19 or 4; otherwise the last
                // message stays.
                if (lastShowStatus == 2 || lastShowStatus == 19 || lastShowStatus == 4) {
                    binding.tvStatus.setText("");
                }
                break;
            case 6:
                binding.tvStatus.setText("");
                break;
            case 100:
                binding.tvStatus.setText(R.string.key_device_interrupt);
                break;
            case 101:
                binding.tvStatus.setText(R.string.key_device_offline);
                break;
            case 102:
                binding.tvStatus.setText(R.string.key_channel_offline);
                break;
            case 103:
                binding.tvStatus.setText(R.string.key_device_busy);
                break;
            case 104:
                binding.tvStatus.setText(R.string.key_preview_timeout);
                break;
            case 105:
                binding.tvStatus.setText(R.string.key_device_feature_not_support);
                break;
            case 106:
                binding.tvStatus.setText(R.string.key_ret_auth_unauthorized);
                break;
            case 107:
                binding.tvStatus.setText(R.string.key_device_busy_hint);
                break;
            // Any code not listed shows the connect-failed text.
            default:
                binding.tvStatus.setText(getString(R.string.key_connect_fail));
                break;
        }
        lastShowStatus = playStatus;
    }

    @Override
    public void showNoRecordFileList(boolean showNoRecord, int strID) {
        // Empties the shared list without notifying the adapter and swaps the list panel for the
        // no-record panel.
        mediaFileList.clear();
        binding.clRecordList.setVisibility(View.GONE);
        binding.clNoRecord.setVisibility(View.VISIBLE);
        binding.tvNoRecord.setText(strID);
        // true shows the refresh button and hides the bind link; false does the opposite.
        binding.tvBindNow.setVisibility(showNoRecord ? View.GONE : View.VISIBLE);
        binding.tvRefresh.setVisibility(showNoRecord ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoPermission() {
        // Leaves the screen before showing the hint, used when the device was removed from the
        // user.
        backToMain();
        QvToastUtil.showS(R.string.key_device_info_change_hint);
    }

    @Override
    public void showDownloadFileExist() {
        showSnackBar(R.string.key_file_exist_hint);
    }

    @Override
    public void showDownloadStart() {
        // Saves whether playback was running, then pauses, then replaces any open dialog; the
        // dialog cannot be closed by back, only through its cancel view, which also cancels the
        // download.
        checkNeedPlay(false);
        pause();
        hideDownloadDialog();

        myFileDownDialog = new MyFileDownDialog(mContext);
        myFileDownDialog.setOnViewClickListener(() -> {
            getP().cancelDownload();
            hideDownloadDialog();
        });
        myFileDownDialog.setCancelable(false);
        myFileDownDialog.show();
    }

    @Override
    public void showDownloadProgress(int progress) {
        // Progress is dropped when the dialog has been closed.
        if (myFileDownDialog != null && myFileDownDialog.isShowing()) {
            myFileDownDialog.showProgress(progress);
        }
    }

    @Override
    public void showDownloadResult(boolean result) {
        // Without an open dialog the result is shown as a snackbar.
        if (myFileDownDialog != null && myFileDownDialog.isShowing()) {
            myFileDownDialog.showDownResult(result);
        } else {
            showSnackBar(result ? R.string.key_save_success : R.string.key_save_fail);
        }
    }

    @Override
    public void showSnapShotView(int res) {
        // 1 shows the file-exists hint, -1 the save failure, any other value the saved hint.
        switch (res) {
            case 1:
                showSnackBar(R.string.key_file_exist_hint);
                break;
            case -1:
                showSnackBar(R.string.key_save_fail);
                break;
            default:
                showSnackBar(R.string.key_picture_save_hint);
                break;
        }
    }

    @Override
    public void showBatterInfo(boolean isShow) {
        binding.ivBatter.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showImage(QvMediaFile file, File imageFile) {
        // The strip highlight is only updated outside direct playback, where the list is visible.
        if (!isDirectPlaybackMode) {
            playbackRecordAdapter.setSelectName(file.getFileName());
        }
        // The loader's return value is shown at once, and its callback shows the bitmap again when
        // it is delivered; a null from either is ignored by showImage(Bitmap).
        showImage(NativeImageLoader.getInstance(mContext).loadNativeImage(0, imageFile.getAbsolutePath(), false, (bitmap, path) -> showImage(bitmap)));
    }

    private void showImage(Bitmap bitmap) {
        LogUtil.i("show image");
        if (bitmap == null) return;
        // Mode 0 stretches the picture to the window and mode 1 keeps its aspect; other modes keep
        // the current scale type.
        switch (getP().getWindowMode()) {
            case 0:
                binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                break;
            case 1:
                binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));
                break;
        }
        binding.ivWindow.setImageBitmap(bitmap);
        // The picture's own size can change the stored ratio and so the window height.
        setWindowSize(bitmap.getWidth(), bitmap.getHeight());
    }

    private void setWindowSize(int width, int high) {
        String ratio;
        try {
            // Height over width as a decimal string: a 1920 by 1080 picture gives "0.5625".
            ratio = String.valueOf(high * 1.0 / width);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            ratio = "";
        }

        LogUtil.i("onChange: " + width + " : " + high + " : " + ratio);
        // Only a changed ratio is saved; the presenter is told, the height is recomputed and the
        // current orientation's layout is applied again through RxJavaUtils.Wait with a zero
        // delay.
        if (!ratio.equals(device.getScreenPlaybackInfo())) {
            device.setScreenPlaybackInfo(ratio);
            String scale = ratio;
            RxJavaUtils.Wait(0, () -> {
                getP().setWindowScale(scale);
                setWindowsHigh();
                showOrHideFullScreenView(!orientationEventListener.isPortrait());
            });
        }
    }

    private void showPlayMode() {
        // Direct playback hides the list and date bar and shows the button that returns to the
        // record search.
        if (isDirectPlaybackMode) {
            binding.clRecordList.setVisibility(View.GONE);
            orientationEventListener.setFilter(false);
            binding.ivShowRecordSearch.setVisibility(View.VISIBLE);
            binding.clDate.setVisibility(View.GONE);
        } else {
            binding.ivShowRecordSearch.setVisibility(View.GONE);
            binding.clDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCurrentDate(String date) {
        binding.tvDate.setText(date);
    }

    @Override
    public void showQuerying() {
        showSnackBar(R.string.key_querying_hint);
    }

    @Override
    public void showGetFileDetailSuccess(List<QvMediaFile> mediaFiles) {
        // Passes false so the adapter is only notified; refreshImage is not called again, which
        // keeps the detail fetch from repeating itself.
        updateFileList(false);
    }

    @Override
    public void showFileDeleteSuccess(List<QvMediaFile> deleteMediaFiles) {
        // Deleted files leave the selection cleared, the thumbnails refetched and the shaft
        // rebuilt from the remaining list.
        playbackRecordAdapter.clearSelect();
        updateFileList(true);
        updateTimeShaft();
    }

    @Override
    public void showSourceMode(int mode) {
        // Stored first because isCloudMode, used throughout, reads it.
        sourceMode = mode;
        binding.clNoRecord.setVisibility(View.GONE);

        // Video plays in cpvWindow for cloud and in svWindow for local; pictures hide both and use
        // ivWindow.
        if (isVideoMode) {
            binding.svWindow.setVisibility(isCloudMode() ? View.GONE : View.VISIBLE);
            binding.cpvWindow.setVisibility(isCloudMode() ? View.VISIBLE : View.GONE);
        } else {
            binding.svWindow.setVisibility(View.GONE);
            binding.cpvWindow.setVisibility(View.GONE);
        }

        // Recording is local only; the enabled flag is read by showMode before it shows the button
        // again.
        binding.ivRecord.setVisibility(!isCloudMode() && isVideoMode ? View.VISIBLE : View.GONE);
        binding.ivRecord.setEnabled(!isCloudMode());

        binding.ivDownload.setVisibility(isVideoMode && (isCloudMode() || device.supportDownloadRemoteVideo()) ? View.VISIBLE : View.GONE);

        // Direct playback stops after the common setup, with edit and source switch hidden.
        if (isDirectPlaybackMode) {
            binding.ivEdit.setVisibility(View.GONE);
            binding.ivSourceMode.setVisibility(View.GONE);
            return;
        }

        binding.ivSourceMode.setVisibility(View.VISIBLE);

        // Cloud shows edit only when showRecordEditAble enabled it; the type icons are made
        // INVISIBLE rather than GONE so they keep their space.
        if (isCloudMode()) {
            if (binding.ivEdit.isEnabled()) {
                binding.ivEdit.setVisibility(View.VISIBLE);
            }
            binding.ivSourceMode.setImageResource(R.drawable.icon_source_cloud);

            binding.ivSearchRecordVideo.setVisibility(View.INVISIBLE);
            binding.ivSearchRecordPicture.setVisibility(View.INVISIBLE);

        } else {
            binding.ivEdit.setVisibility(View.GONE);
            binding.ivSourceMode.setImageResource(R.drawable.icon_source_local);

            // Local mode leaves edit mode, and the video and picture type icons appear only when
            // the device supports both pictures and records.
            setCloudEditMode(false);
            boolean isShowSearchType = device.getDeviceAbility().isSupportPicture() && device.getDeviceAbility().isSupportRecord();
            binding.ivSearchRecordVideo.setVisibility(isShowSearchType ? View.VISIBLE : View.INVISIBLE);
            binding.ivSearchRecordPicture.setVisibility(isShowSearchType ? View.VISIBLE : View.INVISIBLE);
        }

        // Code 5 clears a leftover connecting or buffering message after the switch.
        showPlayInfo(5);//刷新显示文字
    }

    @Override
    public void showRecordEditAble(boolean isEditAble) {
        // The enabled flag is read later by showSourceMode before edit is shown in cloud mode.
        binding.ivEdit.setEnabled(isEditAble);
        binding.ivEdit.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSourceModeSwitchAble(boolean isEditAble) {
        // The enabled flag decides whether showOrHideFullScreenView brings the bottom bar back in
        // portrait.
        binding.clBottom.setEnabled(isEditAble);
        binding.clBottom.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActivityTitle(String title) {
        setTitlebar(title);
    }

    private void showSystemUI() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
    }

    private void hideSystemUI() {
        WindowInsetsControllerCompat systemUIController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Hidden bars can be swiped in and return to hidden by themselves.
        systemUIController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        systemUIController.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void hideLoading() {
        // Arms the resume filter so the focus change that follows the loading view does not start
        // playback a second time.
        filterResume.filter();
        super.hideLoading();
    }

    @Override
    public void hideFishEye() {
        binding.fecMain.setVisibility(View.GONE);
    }

    @Override
    public void showFishEye(EapilSingleFishPlayerType type, int curFishEyeFixType) {
        binding.fecMain.setVisibility(View.VISIBLE);
        // Brought to the front so the controller stays above the video window.
        binding.fecMain.setStatus(type, curFishEyeFixType);
        binding.fecMain.bringToFront();
    }

    @Override
    public void showRecordDownStatus(boolean isLocalFileExist) {
        binding.ivDownload.setImageResource(isLocalFileExist ? R.drawable.selector_download_complete : R.drawable.selector_download);
    }

    @Override
    public void showOsdInfo(QvDeviceOsdInfo osdInfo) {
        // Equal info is ignored, which keeps the current format and labels.
        if (deviceOsdInfo != null && deviceOsdInfo.equals(osdInfo)) {
            LogUtil.i("equal");
            return;
        }

        LogUtil.i("osd info: " + osdInfo.toString());
        this.deviceOsdInfo = osdInfo;

        // The time format comes from the device's OSD info; Locale.ENGLISH keeps the digits and
        // names the same on every device language.
        simpleDateFormat = new SimpleDateFormat(deviceOsdInfo.getTimeFormat(), Locale.ENGLISH);
        dateOsd = new Date();

        deviceOsdInfo.applyChannel(binding.tvChannel);
        deviceOsdInfo.applyTime(binding.tvTime);

        binding.tvStatus.bringToFront();
    }

    @Override
    public void showOsdTime(long time) {
        // Does nothing before showOsdInfo has set the format; dateOsd is reused for each update.
        if (deviceOsdInfo != null) {
            binding.tvChannel.init();
            binding.tvTime.init();
            dateOsd.setTime(time);
            binding.tvTime.setText(simpleDateFormat.format(dateOsd));
        }
    }

    @Override
    public PlaybackContract.Presenter createPresenter() {
        // A new model is created per screen, and the presenter receives this activity as its view.
        return new PlaybackPresenter(new PlaybackModel(), this);
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Same throttling and routing as onKeyDown, for the base class's own back handling.
        if (filterBackPress.filter()) return true;
        handleBack();
        return true;
    }

    @Override
    protected ActivityPlaybackBinding getViewBinding() {
        return ActivityPlaybackBinding.inflate(getLayoutInflater());
    }

    private void pause() {
        LogUtil.i("pause");
        // Dropped when it follows an armed filter or comes inside a permission request. Otherwise
        // rotation is stopped, the playing state is saved if not yet saved, and all playback is
        // stopped.
        if (filterPause.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (isPermissionChecking) return;
        orientationEventListener.disable();
        checkNeedPlay(false);
        getP().playAllSwitch(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind tells the presenter the device is now bound.
        if (requestCode == REQUEST_CS_BIND_DEVICE && resultCode == RESULT_OK) {
            getP().setDeviceBind();
        }
    }

    private void resume() {
        LogUtil.i("resume");

        // With the screen locked the listener is re-enabled but nothing starts; the lock is
        // checked again after the filter and device checks.
        if (QvSystemUtil.IsScreenLock()) {
            LogUtil.i("锁屏情况下不允许自动预览");
            orientationEventListener.enable();
            return;
        }

        if (filterResume.filter()) {
            LogUtil.i("filter");
            return;
        }

        if (device == null) return;

        orientationEventListener.enable();

        if (QvSystemUtil.IsScreenLock()) {
            LogUtil.i("锁屏情况下不允许自动预览");
            return;
        }

        // Playback restarts unless the last pause saved that nothing was playing.
        if (checkNeedPlay(true)) {
            getP().playAllSwitch(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pad opened in landscape gets the fullscreen layout here.
        if (QvSystemUtil.isPad(this)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showOrHideFullScreenView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("newConfig:" + newConfig.orientation);
        // Both filters are reset so the pause and resume around a rotation are not dropped as
        // repeats.
        filterPause.resetLastClickTime();
        filterResume.resetLastClickTime();
        showOrHideFullScreenView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Example: pause while playing saves true, and the next resume returns true and clears it;
     * pause while stopped saves false, and the resume returns false so playback stays off. Only
     * the first save before a resume counts.
     */
    private boolean checkNeedPlay(boolean isResume) {
        LogUtil.i("checkNeedPlay: " + isResume + " need: " + needPlay);
        if (isResume) {
            if (needPlay != null && !needPlay) {
                needPlay = null;
                return false;
            }
            needPlay = null;
        } else {
            if (needPlay == null) {
                needPlay = getP().isPlaying();
                LogUtil.i("need play = " + needPlay);
            }
        }
        return true;
    }

    @Override
    protected void showFullScreenLoading() {
        // Arms the pause filter so the focus change from the loading view does not stop playback.
        filterPause.filter();
        super.showFullScreenLoading();
    }

    @Override
    public void showLoading() {
        filterPause.filter();
        super.showLoading();
    }

    private void updateFileList(boolean isUpdateAll) {
        // Only a true argument also refetches the visible thumbnails.
        playbackRecordAdapter.notifyDataSetChanged();
        if (isUpdateAll) refreshImage();
    }

    private void refreshImage() {
        // Only cloud lists fetch details. After 100 ms the files from the first visible one onward
        // are sent, at most ten: first visible 7 with 12 files sends 7 to 11, and -1 starts at 0.
        if (!isCloudMode() || mediaFileList == null || !isViewAttached()) return;
        binding.rvRecord.postDelayed(() -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvRecord.getLayoutManager();
            int start = 0;
            if (linearLayoutManager != null) {
                start = linearLayoutManager.findFirstVisibleItemPosition();
            }
            int end = start + 10;//从处理前10个图片
            start = Math.max(0, start);

            end = Math.min(end, mediaFileList.size());
            // When the list has shrunk below the first visible index, for example start 12 with 5
            // files gives end 5, the fetch is tried again after 200 ms.
            if (end >= start) {
                try {
                    getP().getFileDetail(mediaFileList.subList(start, end));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            } else {
                LogUtil.e("index error, start: " + start + " ,end: " + end + " ,size: " + mediaFileList.size());
                if (isViewAttached()) {
                    binding.rvRecord.postDelayed(this::refreshImage, 200);
                }
            }
        }, 100);
    }

    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    private void setCloudEditMode(boolean isEditMode) {
        // Selection is cleared on entering and on leaving edit mode, and the adapter is redrawn in
        // the new mode.
        binding.ivAll.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        binding.ivDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        binding.ivEdit.setImageResource(isEditMode ? R.drawable.select_small_close : R.drawable.select_small_edit);
        playbackRecordAdapter.clearSelect();
        playbackRecordAdapter.setMode(isEditMode ? PlaybackRecordAdapter.MODE_EDIT : PlaybackRecordAdapter.MODE_NORMAL);
        updateFileList(false);
    }

    private void hideDownloadDialog() {
        // Only an open dialog is dismissed; the field keeps the old instance.
        if (myFileDownDialog != null && myFileDownDialog.isShowing()) {
            myFileDownDialog.dismiss();
        }
    }

    private QvMediaFile findSelectFile() {
        // Also returns null for an empty list, since 0 is not below size 0.
        if (currentPlayPosition >= mediaFileList.size()) return null;
        return mediaFileList.get(currentPlayPosition);
    }

    /**
     * The flag is raised as soon as the request object is built and cleared in each outcome,
     * success, failure or never ask again.
     */
    class MySimpleRequestPermission extends QvPermissionUtils.SimpleRequestPermission {
        MySimpleRequestPermission(Context context) {
            super(context);
            isPermissionChecking = true;
        }

        @Override
        public void onRequestPermissionSuccess() {
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            super.onRequestPermissionFailure(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            super.onRequestPermissionFailureWithNeverAskAgain(permissions);
            isPermissionChecking = false;
        }
    }
}
