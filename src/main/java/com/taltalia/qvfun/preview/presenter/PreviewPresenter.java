/*
 * Drives one or more live-preview windows, each a PlayerItem pairing a device channel with a
 * player core, by turning view actions into model calls and model callbacks into view updates.
 * setDevice registers the callbacks: play-status codes set the window status, and code 4 triggers
 * onPlayComplete once per start. previewSwitch is the central start/stop switch. Its stop path
 * tears down timers, recording, listening and talk before stopping the model. Most user actions
 * act on the focused window, forcePlayerItem, and require play status 4. Talk, listening, unlock
 * and stream choice share presenter-level flags such as isTalkSending, telephoneStatus and
 * currentDirectUnlockMode.
 */
package com.taltalia.qvfun.preview.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.model.PreviewModel;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds one shared talk flag and one unlock timeout for the whole screen, while playback,
 * recording and listening flags live on each PlayerItem.
 */
public class PreviewPresenter extends QvBasePresenter<PreviewContract.Model, PreviewContract.View> implements PreviewContract.Presenter {
    public static final int INVALID_LOCK_STATE = -1;
    /**
     * Number of seconds startUnlock waits for an unlock result before it reports state 4 through
     * showUnlockState.
     */
    private static final int UNLOCK_TIMEOUT = 15;// 开锁超时(秒)
    /**
     * Window that currently has focus. Only setCurrentFocus assigns it, and recording, talk,
     * listening, unlock, snapshot, FPS and window-mode actions without a window argument all
     * target it. It may be null.
     */
    private PlayerItem forcePlayerItem;
    /**
     * Windows handed in by the constructor. findPlayItem, isPlaying, previewAllSwitch and
     * rePreview scan it, and getPlayAbleList uses it to leave out channels already shown in a
     * window.
     */
    private List<PlayerItem> playerItemList;
    /**
     * Recorded by unlock for the latest attempt. It routes showUnlockState to the direct or normal
     * view, and decides whether a failed result reopens password entry and hides the loading
     * indicator.
     */
    private boolean currentDirectUnlockMode;
    /**
     * True while talk audio is being sent. It is set from the talkStart callback or a successful
     * XVR talk start, and cleared when talk stops on the focused window. trackSwitch,
     * getSoundMessageList, setTalkInner and the talk-status callback all read it.
     */
    private boolean isTalkSending = false;
    /**
     * Set by setTelephoneStatus. While true, opening talk or listening is refused, but closing
     * either is still allowed.
     */
    private boolean telephoneStatus;

    /**
     * Holds the pending unlock timeout. It is cleared before each new timer, when an unlock result
     * arrives, and in onDestroy, so at most one timeout stays live.
     */
    private CompositeDisposable compositeDisposableUnlock = new CompositeDisposable();
    /**
     * Preview-timeout subscriptions keyed by PlayerItem tag, so each window has its own timer that
     * can be disposed on its own.
     */
    private Map<Integer, Disposable> disposablesPreviewTimeout = new HashMap<>();

    private void openXvrTalk(PlayerItem playerItem) {
        // The channel's talkInner flag becomes 1 or 0. The int overload always starts talk on
        // forcePlayerItem, so this argument only supplies the channel type and inner flag.
        openXvrTalk(playerItem.getChannel().getChannelType(), playerItem.getChannel().isTalkInner() ? 1 : 0);
    }

    private void tryToSwitchNextSteam(PlayerItem playerItem) {
        // Switches without a loading indicator. steamSwitch uses the two-argument form to show
        // one.
        tryToSwitchNextSteam(playerItem, false);
    }

    /**
     * 切换预览
     *
     * @param playerItem 播放窗口
     */
    @Override
    public void previewSwitch(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        // Toggles against the window's current isPlaying flag, so a playing window stops and a
        // stopped one starts.
        previewSwitch(playerItem, !playerItem.isPlaying);
    }

    /**
     * 切换录制
     */
    @Override
    public void recordSwitch() {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // Only a window that already shows a picture (play status 4) can toggle recording.
        recordSwitch(forcePlayerItem, !forcePlayerItem.isRecording);
    }

    /**
     * 切换对讲
     *
     * @param isTalking 是否对讲中
     */
    @Override
    public void talkDataSend(boolean isTalking) {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // A phone call blocks only opening talk. A request to stop talking still goes through, so
        // talk can always be shut down.
        if (telephoneStatus && isTalking) {
            LogUtil.i("手机正在通话中，不能打开对讲");
            if (isViewAttached()) {
                getV().showMessage(R.string.key_is_phone_calling);
            }
            return;
        }

        // The button state changes before the model is asked. A failed start later corrects it
        // through the talkStart callback and showTalkState.
        if (isViewAttached()) {
            getV().showTalkButtonState(isTalking);
        }

        talkDataSend(forcePlayerItem, isTalking);
    }

    /**
     * 监听切换
     */
    @Override
    public void trackSwitch() {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        if (telephoneStatus) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_is_phone_calling);
            }
            return;
        }

        // Listening may toggle when the device's talk mode is 1, or when no talk is being sent.
        // For example, with talk mode 0 and talk active the request is ignored, because
        // talkDataSend has muted listening for that mode.
        if (forcePlayerItem.getDevice().getTalkMode() == 1 || !isTalkSending) {
            boolean trackSwitch = !forcePlayerItem.isListening;
            // The choice is stored on the window and persisted on the channel, so later play
            // completion and focus changes can reopen listening automatically.
            forcePlayerItem.needAudioResume = trackSwitch;
            forcePlayerItem.getChannel().setOpenTrack(trackSwitch);
            forcePlayerItem.getChannel().update();
            trackSwitch(forcePlayerItem, trackSwitch);
        }
    }

    /**
     * 构造方法
     *
     * @param view            View
     * @param mContext        Context
     * @param previewItemList List<PlayerItem>
     */
    public PreviewPresenter(PreviewContract.View view, Context mContext, List<PlayerItem> previewItemList) {
        // mContext is the inherited presenter field. The window list is kept by reference, so
        // windows added to it later by the caller are seen here.
        super(new PreviewModel(), view);
        this.mContext = mContext;
        this.playerItemList = previewItemList;
    }

    /**
     * Shows the licence hint only when the device has a licence id, the licence is cached, its
     * hint is not suppressed and seven or fewer days remain. For example, 7 days shows the dialog
     * and 8 does not.
     */
    private void checkCloudDoorbellPeriod(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        Device device = playerItem.getDevice();
        String licenseId = device.getLicenseId();
        if (!TextUtils.isEmpty(licenseId)) {
            License license = DeviceList.getLicense(licenseId);
            if (license != null
                    && !license.getNotShowLicensePeriodHint()
                    && license.getLicenseRemainDays() <= 7) {
                getV().showLicensePeriodHintDialog(playerItem, license);
            }
        }
    }

    private boolean checkDevice(PlayerItem playerItem) {
        boolean result;
        // Valid means a non-null window with a non-null device. A missing channel is not checked
        // here.
        result = playerItem != null && playerItem.getDevice() != null;
        if (!result) {
            LogUtil.e("checkDevice fail!");
        }
        return result;
    }

    private void checkDeviceInfo(final PlayerItem playerItem) {
        // Only logs. It is called from onPlayComplete.
        LogUtil.i("checkDeviceInfo");
    }

    /**
     * Offers a device upgrade only when upgrade status is 4 and a latest version string exists.
     * Release notes come from AppVariates.queryDeviceVersionUidList keyed by cid. A null cached
     * value, such as the marker placed by getDeviceVersion, makes the model fetch the notes. A
     * successful fetch is cached even when its result is null.
     */
    private void checkDeviceVersion(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        Device device = playerItem.getDevice();
        if (isViewAttached()) {
            if (device.getUpgradeStatus() == 4
                    && !TextUtils.isEmpty(device.getLatestVersion())) {
                QvDeviceVersionReleaseNotesInfo value = AppVariates.queryDeviceVersionUidList.get(device.getCid());
                if (value != null) {
                    getV().showNewDeviceVersion(playerItem, value);
                } else {
                    getM().queryDeviceVersionReleaseNotes(playerItem, qvResult -> {
                        if (qvResult.retSuccess()) {
                            QvDeviceVersionReleaseNotesInfo result = qvResult.getResult();
                            AppVariates.queryDeviceVersionUidList.put(device.getCid(), result);
                            if (isViewAttached() && result != null) {
                                getV().showNewDeviceVersion(playerItem, result);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Picks the preferred stream. It returns 1 when there is no channel or neither stream is
     * supported, 2 when there is no ability data or ability status 1 is supported, and 3 when only
     * status 2 is supported. Callers treat 1 as keep the current stream.
     */
    private int checkStream(PlayerItem playerItem) {
        if (playerItem.getChannel() == null) {
            LogUtil.i("data is null");
            return 1;
        }

        QvChannelAbility channelAbility = playerItem.getChannel().getChannelAbility();
        if (channelAbility == null) {
            return 2;
        }

        if (channelAbility.getSupportStatus(1)) {
            return 2;
        } else if (channelAbility.getSupportStatus(2)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Returns the first window whose device cid matches, or null. Duplicate devices in several
     * windows resolve to the earliest in the list.
     */
    private PlayerItem findPlayItem(String cid) {
        for (PlayerItem item : playerItemList) {
            if (item.getDevice().getCid().equals(cid)) {
                return item;
            }
        }

        LogUtil.i("not find play item: " + cid);

        return null;
    }

    /**
     * Any cid already present as a key in the cache, even mapped to null, goes straight to the
     * version check. Otherwise all device info is fetched. On success a null marker is stored so
     * the fetch is not repeated, and the check runs again only if the same device is still
     * focused.
     */
    private void getDeviceVersion(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        Device device = playerItem.getDevice();
        if (AppVariates.queryDeviceVersionUidList.containsKey(device.getCid())) {
            checkDeviceVersion(playerItem);
        } else {
            // 查询设备信息
            DeviceHelper.getInstance().getDeviceAllInfo(device, (SimpleLoadListener) ret -> {
                if (ret == 0) {
                    AppVariates.queryDeviceVersionUidList.put(device.getCid(), null);
                    // 查询后重新判断
                    if (isViewAttached()
                            && forcePlayerItem != null
                            && forcePlayerItem.getDevice() != null
                            && forcePlayerItem.getDevice().getCid().equals(device.getCid())) {
                        checkDeviceVersion(playerItem);
                    }
                }
            });
        }
    }

    /**
     * Cycles stream 1 to 2 to 3 to 1, checking ability status n-1 for stream n and skipping
     * unsupported ones. It returns the current stream when none of the others is supported. For
     * example, current 2 with status 2 unsupported and status 0 supported gives 1.
     */
    private int getNextSteam(PlayerItem playerItem) {
        if (playerItem.getChannel() == null) {
            LogUtil.i("data is null");
            return 1;
        }

        QvChannelAbility channelAbility = playerItem.getChannel().getChannelAbility();
        if (channelAbility == null) {
            // Without ability data the plain cycle is used: 2 gives 3, 3 gives 1, and 1, 0 or any
            // other value gives 2.
            switch (playerItem.getChannel().getPreviewSteam()) {
                case 2:
                    return 3;
                case 3:
                    return 1;
                case 1:
                default:
                    return 2;
            }
        }

        switch (playerItem.getChannel().getPreviewSteam()) {
            case 2:
                if (channelAbility.getSupportStatus(2)) {
                    return 3;
                } else {
                    if (channelAbility.getSupportStatus(0)) {
                        return 1;
                    }
                    return 2;
                }
            case 3:
                if (channelAbility.getSupportStatus(0)) {
                    return 1;
                } else {
                    if (channelAbility.getSupportStatus(1)) {
                        return 2;
                    }
                    return 3;
                }
            // Stream 0, set by setDevice before a stream is chosen, is treated like stream 1 here.
            case 1:
            default:
                if (channelAbility.getSupportStatus(1)) {
                    return 2;
                } else {
                    if (channelAbility.getSupportStatus(2)) {
                        return 3;
                    }
                    return 1;
                }
        }
    }

    /**
     * Returns -1 when the window has no device. Otherwise it returns the model's play status for
     * playerItem; callers treat 4 as "playing with picture".
     */
    private int getPlayState(PlayerItem playerItem) {
        return checkDevice(playerItem) ? getM().getPlayerStatus(playerItem) : -1;
    }

    private void showConnectTypeIfAttached(int current) {
        if (isViewAttached()) {
            getV().showConnectType(current);
        }
    }

    private void showStreamViewIfAttached(int current) {
        if (isViewAttached()) {
            getV().showStreamView(current);
        }
    }

    /**
     * Runs once per playback start, the first time the play-status callback reports 4, because
     * previewSwitch resets isPlayComplete when it starts playing.
     */
    private void onPlayComplete(PlayerItem playerItem) {
        LogUtil.i("onPlayComplete: " + playerItem.getDevice().getCid());

        // Play status is re-read because the window may have stopped since the callback fired.
        if (getPlayState(playerItem) != 4) {
            return;
        }

        Device device = playerItem.getDevice();

        if (playerItem.getDevice().isNeedTimeSync()) {
            DeviceHelper.getInstance().timeSync(device);
        }

        // 电池
        if (playerItem.getDevice().isBatterDevice()) {
            // Battery devices get a 20-minute viewing limit plus a battery poll that fires at once
            // and then every minute. Both are disposed by previewSwitch on stop.
            setBatterPreviewTimeout(playerItem);

            Observable.interval(0, 1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Any earlier poll for this window is disposed first, so a repeated
                            // play completion never leaves two polls running.
                            releaseBatterQuery(playerItem);
                            playerItem.setDisposableBatterQuery(disposable);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            DeviceHelper.getInstance().checkBatterInfo(device);
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // 未登录模式, 修改默认密码
        if (AppVariates.isNoLoginMode() && !device.isShareDevice() && device.isDefaultAuthCode()) {
            LogUtil.i("modify default password");
            getV().showAuthCodeForceModifyDialog(playerItem.getDevice());
            previewPause(playerItem);
            return;
        }

        if (playerItem.needAudioResume
                && forcePlayerItem != null
                && forcePlayerItem == playerItem) {
            // Listening reopens after a 200 ms wait, and only if this window is still focused and
            // playing by then. A focus change or stop during the wait cancels it in effect.
            RxJavaUtils.Wait(200L, () -> {
                if (forcePlayerItem == playerItem
                        && playerItem.isPlaying) {
                    LogUtil.i("onComplete: auto open track");
                    trackSwitch(playerItem, true);
                }
            });
        }

        checkDeviceInfo(playerItem);

        // 检查设备版本(共享设备不检查)
        if (!device.isShareDevice() && !playerItem.isFilterDeviceVersionCheck) {
            getDeviceVersion(playerItem);
        }

        // 检查费用, 到期提醒
        if (!playerItem.isFilterLicenseExpiredCheck) {
            checkCloudDoorbellPeriod(playerItem);
        }
    }

    /**
     * 监听预览超时
     *
     * @param playerItem 预览窗口
     * @param isSet      是否添加或清除监听
     */
    private void previewTimeout(final PlayerItem playerItem, boolean isSet) {
        // Tag keys the map, so each window's timer is separate. Any running timer is always
        // disposed first, and a new one is scheduled only when isSet is true.
        int key = playerItem.getTag();

        // 清除上一个监听
        if (disposablesPreviewTimeout.get(key) != null && !disposablesPreviewTimeout.get(key).isDisposed()) {
            disposablesPreviewTimeout.get(key).dispose();
        }

        if (isSet) {
            // Fires once after getPreviewTimeout seconds (90), then stops this window and shows
            // preview info 104.
            Observable.timer(getPreviewTimeout(), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            super.onSubscribe(disposable);
                            disposablesPreviewTimeout.put(playerItem.getTag(), disposable);
                        }

                        @Override
                        public void onNext(Long value) {
                            LogUtil.i("previewTimeout");
                            previewSwitch(playerItem, false);
                            if (isViewAttached()) {
                                getV().showPreviewInfo(playerItem, 104);
                            }
                        }
                    });
        }
    }

    /**
     * Disposes the 20-minute battery timer and clears the reference, so calling this again, or on
     * a window without a timer, does nothing.
     */
    private void releaseBatterPreviewTimeout(PlayerItem playerItem) {
        if (playerItem.getDisposableBatterTimeout() != null) {
            if (!playerItem.getDisposableBatterTimeout().isDisposed()) {
                playerItem.getDisposableBatterTimeout().dispose();
            }
            playerItem.setDisposableBatterTimeout(null);
        }
    }

    /**
     * Same dispose-and-clear pattern for the per-minute battery poll.
     */
    private void releaseBatterQuery(PlayerItem playerItem) {
        if (playerItem.getDisposableBatterQuery() != null) {
            if (!playerItem.getDisposableBatterQuery().isDisposed()) {
                playerItem.getDisposableBatterQuery().dispose();
            }
            playerItem.setDisposableBatterQuery(null);
        }
    }

    /**
     * Starts or restarts a one-shot 20-minute timer. onSubscribe disposes the previous one, so
     * batterContinue calling this again pushes the deadline back rather than adding a second
     * timer.
     */
    private void setBatterPreviewTimeout(final PlayerItem playerItem) {
        LogUtil.i("setBatterPreviewTimeout: " + playerItem.getTag());

        Observable.timer(20, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        releaseBatterPreviewTimeout(playerItem);
                        playerItem.setDisposableBatterTimeout(disposable);
                    }

                    @Override
                    public void onNext(Long value) {
                        if (isViewAttached()) {
                            getV().showBatterTimeout(playerItem);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.printStackTrace(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showDeviceChannelInfo(PlayerItem playerItem) {
        // Channel state is drawn only for the focused window, so background windows never
        // overwrite the focused controls.
        if (!isViewAttached() || playerItem != forcePlayerItem) {
            return;
        }

        Channel channel = playerItem.getChannel();
        Device device = channel.getDevice();

        getV().showChannelState(channel.getChannelNum(), device);
    }

    /**
     * Pushes every control state of the focused window to the view. It calls setCurrentFocus and
     * previewAllSwitch(true) and relies on the window having a device and channel. With no focus
     * it only shows the no-device state.
     */
    private void showDeviceInfo() {
        // 没有设备
        if (forcePlayerItem == null) {
            getV().showSelectNoDevice();
            return;
        }

        Device device = forcePlayerItem.getDevice();
        Channel channel = forcePlayerItem.getChannel();
        DeviceAbility deviceAbility = device.getDeviceAbility();

        // 预览信息
        getV().showPreviewState(forcePlayerItem.isPlaying);
        // 音频信息
        getV().showTrackState(forcePlayerItem.isListening);
        // 录像信息
        getV().showRecordState(forcePlayerItem, forcePlayerItem.isRecording);
        // 帧率
        getV().showFpsState(device.getFps());
        // 版本
        getV().showVersionState(device.getUpgradeStatus() == 4);
        // 窗口缩放
        getV().showWindowMode(channel.isRationSize() ? 1 : 0);

        getV().showStreamView(forcePlayerItem.getChannel().getPreviewSteam());

        // 预置点
        getV().showOrHidePreset(deviceAbility.isSupportPreset());
        //vsu功能
        getV().showOrHideVsuFunction(device.getDeviceModel() == Device.DEVICE_MODEL_VSU);

        // 鱼眼
        if (deviceAbility.isSupportFishEyes()) {
            // The fish-eye controls start from the player core's current play type and fix type,
            // so they match what is drawn.
            getV().showFishEye(forcePlayerItem.getPlayerCore().getFishEyesPlayerType(), forcePlayerItem.getPlayerCore().getFishEyesFixType());
        } else {
            getV().hideFishEye();
        }

        // 子通道
        showDeviceChannelInfo(forcePlayerItem);

        // 电池设备控制策略
        getV().showPreviewStrategy(getM().getPreviewStrategy(forcePlayerItem));
    }

    /**
     * Maps a talk failure code to a message: -125 gives the protocol-unsupported text, -27 and 11
     * give the busy text, and any other code gives the generic tip with the code appended, for
     * example "(-3)".
     */
    private void showTalkFail(int ret) {
        LogUtil.i("showTalkFail: " + ret);

        switch (ret) {
            case -125:
                // 设备协议不支持对讲
                getV().showMessage(R.string.key_preview_talk_protocol_support);
                break;
            case -27:
            case 11:
                getV().showMessage(R.string.key_preview_talk_busy);
                break;
            default:
                getV().showMessage(getString(R.string.key_preview_talk_connect_fail_tip) + " (" + ret + ")");
                break;
        }
    }

    /**
     * Only the focused window affects the talk UI. Stopping clears isTalkSending and hides
     * loading. Starting shows loading only while the core's talk connection is not yet up, and the
     * talkStart callback hides it again.
     */
    private void showTalkStatus(PlayerItem playerItem, boolean isTalking) {
        // 这里只针对前台做处理
        if (playerItem == forcePlayerItem) {
            if (!isTalking) {
                getV().showTalkState(false);
                isTalkSending = false;
                getV().hideLoading();
            } else {
                if (playerItem.getPlayerCore() != null
                        && !playerItem.getPlayerCore().isTalkConnected()) {
                    getV().showLoading();
                }
            }
        }
    }

    /**
     * Chooses between the direct-unlock and normal unlock views by the mode recorded in unlock.
     * The state code is passed through unchanged.
     */
    private void showUnlockState(Device device, int stateOfAdapter, boolean isHoldOpenUnlock) {
        if (!isViewAttached()) {
            return;
        }

        if (currentDirectUnlockMode) {
            getV().showDirectUnlockState(stateOfAdapter, isHoldOpenUnlock);
        } else {
            getV().showUnlockState(stateOfAdapter, isHoldOpenUnlock);
        }
    }

    /**
     * Sends the unlock to the model for the focused window, then starts the 15-second timeout that
     * onUnlockRet or onHoldOpenUnlockRet cancels.
     */
    private void startUnlock(Device device, int unlockId, String password, boolean isHoldOpenUnlock, int holdOpenState) {
        LogUtil.i("un: " + unlockId);
        int currentChannel = device.getCurrentChannel();
        SubDevice haveChannelLock = DeviceHelper.haveChannelLock(device.getUseDeviceAttachmentInfo());
        // When the device has a channel lock, id -3 is replaced by that lock's id on channel 0.
        // Any other id, or a device without one, keeps the current channel.
        if (haveChannelLock != null && unlockId == -3) {
            unlockId = haveChannelLock.getId();
            currentChannel = 0;
        }
        if (isHoldOpenUnlock) {
            getM().holdOpenUnlock(forcePlayerItem, unlockId, currentChannel, password, holdOpenState);
        } else {
            getM().unlock(forcePlayerItem, unlockId, currentChannel, password);
        }

        // Clearing first means an earlier attempt's timeout cannot fire during this attempt.
        compositeDisposableUnlock.clear();
        // Add timeout
        Observable.timer(UNLOCK_TIMEOUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposableUnlock.add(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // With no result after UNLOCK_TIMEOUT seconds, the view gets state 4 in
                        // the same direct or normal mode.
                        showUnlockState(device, 4, isHoldOpenUnlock);
                    }
                });
    }

    /**
     * 新增预置点
     *
     * @param playerItem 预览窗口
     * @param bean       PresetBean
     */
    @Override
    public void addPreset(final PlayerItem playerItem, final PTZPresetBean bean) {
        if (!checkDevice(playerItem)) {
            return;
        }

        getV().showLoading();
        // Code 0 means saved. Code -1 is ambiguous, so the preset list is fetched: 32 or more
        // presets show the max-count hint, and fewer show the generic -1 result.
        getM().addPreset(playerItem, bean, ret -> {
            if (!isViewAttached()) {
                return;
            }

            if (ret == 0) {
                getV().hideLoading();
                getV().showMessage(R.string.key_save_success);
            } else if (ret == -1) {
                getM().getPresetList(playerItem, result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getV().hideLoading();
                    if (!result.retSuccess()) {
                        getV().showResult(result.getCode());
                        return;
                    }
                    List<PTZPresetBean> presetList = result.getResult();
                    if (presetList.size() >= 32) {
                        getV().showMessage(R.string.key_preset_count_max_hint);
                    } else {
                        getV().showResult(-1);
                    }
                });
            } else {
                getV().hideLoading();
                getV().showResult(ret);
            }
        });
    }

    /**
     * 电池预览继续
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void batterContinue(PlayerItem playerItem) {
        // Restarts the 20-minute battery timer for this window.
        setBatterPreviewTimeout(playerItem);
    }

    /**
     * 电池超时
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void batterTimeout(PlayerItem playerItem) {
        // Stops the window and shows preview info 104, the same code the preview timeout uses.
        previewSwitch(playerItem, false);
        getV().showPreviewInfo(playerItem, 104);
    }

    /**
     * 调用设备功能
     *
     * @param playerItem 预览窗口
     * @param function   功能标识
     * @param action     动作
     * @param value      数值
     */
    @Override
    public void callDeviceFunction(PlayerItem playerItem, int function, int action, int value) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        // Sent only while the window shows a picture. Otherwise it is dropped without feedback.
        getM().callDeviceFunction(playerItem, function, action, value);
    }

    /**
     * 切换子通道
     *
     * @param subChannel SubChannel
     */
    @Override
    public void channelSwitch(SubChannel subChannel) {
        // Changes the focused window to another sub-channel. It does nothing when that channel is
        // already shown, when the device lacks multi-channel support or the channel is disabled,
        // or while a direct switch is still pending.
        if (!checkDevice(forcePlayerItem)) {
            return;
        }

        PlayerItem playerItem = forcePlayerItem;
        int channelNum = subChannel.getId();
        Device device = playerItem.getDevice();
        if (device.getCurrentShowChannel() == channelNum) {
            return;
        }

        boolean isSupportHold = device.getDeviceAbility().isSupportMultiChannel();

        if (!isSupportHold || !subChannel.isEnable()) {
            getV().showMessage(R.string.key_device_channel_not_support);
            return;
        }

        if (playerItem.isDirectSwitch) {
            LogUtil.i("direct switch...");
            return;
        }

        // During preview with call-hold support the stream switches in place. Recording stops,
        // only showChannelNum is set, and channelNum is committed later in onDirectSwitchChannel.
        // isDirectSwitch blocks further switches until that callback.
        if (checkDevicePreview(playerItem) && device.getDeviceAbility().isSupportCallHold()) {
            recordSwitch(playerItem, false);

            playerItem.isDirectSwitch = true;
            playerItem.getChannel().setShowChannelNum(channelNum);
            getM().directSwitchChannel(playerItem, channelNum);
            getV().showWindowStatus(playerItem, 4);
        } else {
            // Otherwise the channel number changes directly. previewSwitch(true) starts the window
            // only if it is not already playing, because it returns when isPlaying already
            // matches.
            playerItem.getChannel().setChannelNum(channelNum);
            if (playerItem.isQueryingStatus) { // 等待重置完成
                previewSwitch(playerItem, false);
                // While the device status query runs, playback stops and waits for two status-5
                // callbacks. setDevice decrements the count from 2 to 1 to 0 and starts the
                // preview at 0.
                playerItem.setNeedResume(2);
            } else {
                LogUtil.i("use preview switch channel");
                previewSwitch(playerItem, true);
            }
        }

        showDeviceChannelInfo(playerItem);
    }

    /**
     * 切换子通道
     *
     * @param playerItem Player Item
     */
    @Override
    public void channelSwitchNextChannel(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        Device device = playerItem.getDevice();
        // The next channel comes from DeviceHelper based on the channel currently shown. If none
        // is found, only a log entry is written.
        SubChannel subChannel = DeviceHelper.getNextChannel(device, device.getCurrentShowChannel());
        if (subChannel != null) {
            LogUtil.i("get next channel = " + subChannel.getId());
            channelSwitch(subChannel);
        } else {
            LogUtil.i("not found next channel");
        }
    }

    /**
     * 是否播放中，而且画面预览到画面
     *
     * @return true播放中
     */
    @Override
    public boolean checkDevicePreview(PlayerItem playerItem) {
        boolean result;
        // Play status 4 means a picture is on screen. Most user actions need this, not just a
        // device being present.
        result = playerItem != null
                && playerItem.getDevice() != null
                && getPlayState(playerItem) == 4;

        if (!result) {
            LogUtil.e("checkDevicePreview fail!");
        }

        return result;
    }

    /**
     * 检测规定码流
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void checkNeedChangeStream(PlayerItem playerItem) {
        // Applies the preferred stream only when none was chosen by hand, that is, when the
        // current stream is not 2 or 3.
        int current = playerItem.getChannel().getPreviewSteam();

        if (current == 2 || current == 3) {
            return;
        }

        int steam = checkStream(playerItem);
        // A checkStream result of 1 means keep the current stream. Recording on this window
        // stops before the stream changes.
        if (steam != 1 && steam != playerItem.getChannel().getPreviewSteam()) {
            // For example, stream 0 with ability status 1 supported gives 2, so recording stops
            // and setSteam(2) runs without a loading indicator.
            if (playerItem.isRecording) {
                recordSwitch(playerItem, false);
            }
            getM().setSteam(playerItem, steam, false);
        }
    }

    /**
     * 保存开锁密码并开锁
     *
     * @param unlockPassword 锁密码
     */
    @Override
    public void checkUnlockPassword(String unlockPassword, int unlockNum, boolean isHoldOpenUnlock, int holdOpenState) {
        LogUtil.i("checkUnlockPassword");

        if (!checkDevice(forcePlayerItem)) {
            return;
        }

        Device device = forcePlayerItem.getDevice();
        // The password is persisted on the device first, because unlock in direct mode reads it
        // back from the device and ignores the empty string passed here.
        device.setUnlockPassword(unlockPassword);
        device.update();

        unlock(unlockNum, "", true, isHoldOpenUnlock, holdOpenState);
    }

    @Override
    public void closeXvrTalk() {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // Stopping requires a picture on the focused window. The button state is reset afterwards,
        // but isTalkSending is not touched here.
        getM().xvrTalkSwitchStop(forcePlayerItem);

        if (isViewAttached()) {
            getV().showTalkButtonState(false);
        }
    }

    /**
     * 云可视门铃远程开锁
     *
     * @param subLock Sub Lock
     */
    @Override
    public void cloudDoorbellUnlock(SubLock subLock) {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        PlayerItem playerItem = forcePlayerItem;
        Device device = playerItem.getDevice();
        // Remote unlock needs both the unlock ability and the user's unlock permission.
        if (!device.getDeviceAbility().isSupportUnlock()
                || !device.checkPermissionOfAllowUnlock()) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
            return;
        }

        String licenseId = device.getLicenseId();
        // Without a licence id the method returns before any loading is shown, so the user sees
        // nothing.
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }

        getV().showLoading();
        // The cloud doorbell service is reached through RouterService. Loading shown here is
        // hidden only in the result callback, and only while the view is attached.
        RouterService.INSTANCE.mCloudDoorbell(iCloudDoorbellService -> {
            iCloudDoorbellService.cloudDoorbellUnlock(
                    licenseId,
                    device.getEntranceDeviceId(),
                    subLock.getId(),
                    ret -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().hideLoading();
                        getV().showMessage(DeviceHelper.getInstance().dealWithCloudDoorbellUnlockRet(ret));
                    }
            );
        });
    }

    /**
     * 删除预置点
     *
     * @param playerItem 预览窗口
     * @param presetId   预置点列表
     */
    @Override
    public void deletePreset(final PlayerItem playerItem, List<PTZPresetBean> presetId) {
        if (!checkDevice(playerItem)) {
            return;
        }

        // The PTZ-specific loading is used, and it is cleared in the callback before the outcome
        // is shown.
        getV().showPTZControlLoading(true);
        getM().deletePreset(playerItem, presetId, ret -> {
            if (!isViewAttached()) {
                return;
            }

            getV().showPTZControlLoading(false);
            if (ret == 0) {
                getV().showPresetDelete(playerItem, presetId);
            } else {
                getV().showResult(ret);
            }
        });
    }

    public int getDeviceRealChannel(int channelNumber) {
        // Numbers below 100 pass through, and 100 or above lose 99. For example, 100 gives 1 and
        // 105 gives 6.
        if (channelNumber < 100) {
            return channelNumber;
        } else {
            return channelNumber - 99;
        }
    }

    /**
     * 可用的设备
     *
     * @param position 位置
     */
    @Override
    public void getPlayAbleList(int position) {
        // Builds, on an IO thread, every channel not already in a window and delivers the list to
        // the view on the main thread with the requested position.
        Observable.<List<Channel>>create(e -> {
            List<Channel> channelList = new ArrayList<>();

            for (Device device : DeviceList.mList) {
                // Lt devices are never offered. Licensed devices are skipped when their cached
                // licence is unavailable or their device status is abnormal. Devices without a
                // licence id skip both checks.
                if (device.isLtDevice()) {
                    continue;
                }
                if (!TextUtils.isEmpty(device.getLicenseId())) {
                    License license = DeviceList.getLicense(device.getLicenseId());
                    if (license != null) {
                        if (license.isUnavailable()) {
                            continue;
                        }
                    }

                    if (!device.isDeviceStatusNormal()) {
                        // 过滤状态异常的设备
                        continue;
                    }
                }

                for (Channel channel : device.getChannelList()) {
                    boolean needAdd = true;

                    for (PlayerItem playerItem : playerItemList) {
                        // Comparison is by object identity, so only the exact Channel instance
                        // held by a window is excluded.
                        if (playerItem.getChannel() == channel) {
                            needAdd = false;
                            break;
                        }
                    }

                    if (needAdd) {
                        channelList.add(channel);
                    }
                }
            }

            e.onNext(channelList);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<Channel>>() {
                    @Override
                    public void onNext(List<Channel> value) {
                        if (isViewAttached()) {
                            getV().showPlayAbleDevice(value, position);
                        }
                    }
                });
    }

    /**
     * 获取预置点位置
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void getPresetList(final PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        getV().showPTZControlLoading(true);
        // Code 0 shows the list, and any other code goes to showResult.
        getM().getPresetList(playerItem, result -> {
            if (!isViewAttached()) {
                return;
            }

            getV().showPTZControlLoading(false);
            if (result.getCode() == 0) {
                List<PTZPresetBean> presetList = result.getResult();
                getV().showPresetList(playerItem, presetList);
            } else {
                getV().showResult(result.getCode());
            }
        });
    }

    @Override
    public File getPresetPhoto(PlayerItem playerItem) {
        if (!checkDevicePreview(playerItem)) {
            return null;
        }

        // The preset photo is requested under the fixed id "tempId", unlike updatePresetThumbnail,
        // which uses the preset's own id.
        return getM().getPresetPhoto(playerItem, "tempId");
    }

    /**
     * 获取预览超时(s)
     *
     * @return 超时时间
     */
    @Override
    public int getPreviewTimeout() {
        // Fixed at 90 seconds. previewTimeout schedules its timer with this value.
        return 90;
    }

    /**
     * 获取留言列表
     */
    @Override
    public void getSoundMessageList() {
        // The focused window is captured up front. A result arriving after focus moved to another
        // window is dropped.
        PlayerItem playerItem = forcePlayerItem;
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        // Voice messages are not fetched while talk is being sent.
        if (isTalkSending) {
            LogUtil.i("talking...");
            return;
        }

        getM().getSoundMessage(playerItem, getLoadListenerResult(getV(), result -> {
            if (playerItem != forcePlayerItem) {
                return;
            }

            if (result.getFileList().isEmpty()) {
                getV().showMessage(R.string.key_no_record);
                return;
            }

            getV().showSoundMessageList(result.getFileList());
        }));
    }

    @Override
    public boolean getTalkSendState() {
        return isTalkSending;
    }

    /**
     * 对讲过程中状态
     */
    @Override
    public void getTalkStatus() {
        // Without a picture the talk function is hidden. Non-XVR devices show no inner-talk
        // option.
        if (!checkDevicePreview(forcePlayerItem)) {
            getV().showOrHideTalkFunction(false);
            return;
        }

        PlayerItem playerItem = forcePlayerItem;

        if (!playerItem.getDevice().isXvrDevice()) {
            getV().showTalkInfo(false, false);
            return;
        }

        // A known channel type (not 0) is used directly. Type 0 means unknown, so the model is
        // asked, the type is stored, and inner talk is marked supported only for type 2.
        if (playerItem.getChannel().getChannelType() != 0) {
            getV().showTalkInfo(playerItem.getChannel().isSupportTalkInner(), playerItem.getChannel().isTalkInner());
        } else {
            getV().showLoading();
            getM().queryChannelType(playerItem, playerItem.getChannel().getChannelNum())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onNext(Integer channelType) {
                            if (!isViewAttached()) {
                                return;
                            }

                            getV().hideLoading();
                            Channel channel = playerItem.getChannel();
                            channel.setChannelType(channelType);
                            channel.setSupportTalkInner(channelType == 2);
                            getV().showTalkInfo(channel.isSupportTalkInner(), channel.isTalkInner());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                getV().hideLoading();
                            }
                            LogUtil.e("queryChannelType", e.toString());
                        }
                    });
        }
    }

    /**
     * 获取窗口缩放
     *
     * @return 窗口缩放类型
     */
    @Override
    public int getWindowMode() {
        // Returns 1 when the focused channel uses ratio sizing, and 0 otherwise or with no valid
        // focus.
        if (!checkDevice(forcePlayerItem)) {
            return 0;
        }

        return forcePlayerItem.getChannel().isRationSize() ? 1 : 0;
    }

    @Override
    public boolean isPlaying() {
        // True if any window is playing. The loop does not stop early, but the result is the same.
        boolean hasPlay = false;

        for (PlayerItem playerItem : playerItemList) {
            if (playerItem.isPlaying) {
                hasPlay = true;
            }
        }

        return hasPlay;
    }

    /**
     * 云可视电池信息改变
     *
     * @param cid 设备ID
     */
    @Override
    public void onBatterInfoChange(String cid) {
        // Battery updates for devices not shown in any window are ignored. Unavailable battery
        // info is not shown.
        PlayerItem playerItem = findPlayItem(cid);
        if (playerItem == null) {
            return;
        }

        if (playerItem.getDevice().getBatterInfo().isAvailable()) {
            getV().showBatterInfo(playerItem, playerItem.getDevice().getBatterInfo().isLowPower());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending unlock timeout after the base cleanup.
        compositeDisposableUnlock.clear();
    }

    @Override
    public void onNetWorkConnState() {
    }

    /**
     * 播放留言
     *
     * @param item 留言文件
     */
    @Override
    public void playSoundMessage(QvDeviceVoiceInfo.File item) {
        PlayerItem playerItem = forcePlayerItem;
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        getM().playSoundMessage(playerItem, item, getSuccessSimpleLoadListener(getV(),
                e -> getV().showSoundMessagePlaySuccess()));
    }

    /**
     * 开启或关闭全部设备预览
     *
     * @param switchOn 是否开启
     */
    @Override
    public void previewAllSwitch(boolean switchOn) {
        // Turning everything off pauses each window while keeping needAutoPlay, releases it in the
        // model and shows status 2. Turning on starts nothing and only refreshes the focused
        // controls.
        LogUtil.i("previewAllSwitch: " + switchOn);

        for (int i = 0; i < playerItemList.size(); i++) {
            PlayerItem item = playerItemList.get(i);
            if (item == null) {
                continue;
            }

            if (!switchOn) {
                previewPause(item);
                getM().release(item);
                getV().showWindowStatus(item, 2);
            }
        }

        if (switchOn) {
            showDeviceInfo();
        } else {
            getV().showPreviewState(false);
            getV().showBatterTimeoutCancel();
        }
    }

    /**
     * 暂停预览
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void previewPause(PlayerItem playerItem) {
        // previewSwitch(false) sets needAutoPlay to false, so it is saved and restored. A window
        // that was meant to play is then restarted by previewResume.
        boolean autoPlay = playerItem.needAutoPlay;
        previewSwitch(playerItem, false);
        playerItem.needAutoPlay = autoPlay;
    }

    /**
     * 恢复预览
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void previewResume(PlayerItem playerItem) {
        // Restarts only windows whose needAutoPlay survived the pause. A window the user stopped
        // stays stopped.
        if (playerItem.needAutoPlay) {
            previewSwitch(playerItem, true);
        }
    }

    /**
     * 云台控制
     *
     * @param playerItem 预览窗口
     * @param direction  云台方向
     */
    @Override
    public void ptzControl(PlayerItem playerItem, int direction) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        getM().ptzControl(playerItem, direction);
    }

    /**
     * 重新预览多个设备
     */
    @Override
    public void rePreview() {
        LogUtil.i("rePreview");

        // Stops every window and sets needResume to 3. setDevice's status-5 handling restarts each
        // window on its third status-5 callback.
        for (int i = 0; i < playerItemList.size(); i++) {
            PlayerItem item = playerItemList.get(i);
            if (item != null) {
                previewSwitch(item, false);
                item.setNeedResume(3);
            }
        }
    }

    /**
     * 删除设置
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void removeDevice(PlayerItem playerItem) {
        // Stops the window first, so recording, talk and timers are torn down before the model
        // releases the window.
        previewSwitch(playerItem, false);
        getM().release(playerItem);
    }

    /**
     * 设置当前的监听与前台设备
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void setCurrentFocus(PlayerItem playerItem) {
        // Moves focus. The old window loses listening, talk and its talk connection. The new
        // window gets a pre-built talk connection when it is not an XVR device, and listening
        // reopens after 200 ms if it had been on.
        LogUtil.i("setCurrentFocus: " + (playerItem != null ? playerItem.getTag() : "null"));

        // Passing the already focused window changes nothing beyond refreshing the UI. Passing
        // null clears focus and shows the no-device state.
        boolean focusChange = forcePlayerItem == null;

        if (forcePlayerItem != null && forcePlayerItem != playerItem) {
            trackSwitch(forcePlayerItem, false);
            talkDataSend(forcePlayerItem, false);

            forcePlayerItem.getPlayerCore().setPreConnectTalkConnect(false);
            forcePlayerItem.getPlayerCore().breakTalkConnection();
            focusChange = true;
        }

        forcePlayerItem = playerItem;
        showDeviceInfo();
        if (focusChange) {
            if (playerItem == null || playerItem.getDevice() == null) {
                return;
            }

            if (!playerItem.getDevice().isXvrDevice()) {
                if (getPlayState(playerItem) == 4) {
                    playerItem.getPlayerCore().buildTalkConnection();
                }
                // This branch runs only for non-XVR devices, so the flag passed is always true.
                playerItem.getPlayerCore().setPreConnectTalkConnect(!playerItem.getDevice().isXvrDevice());
            }
            if (playerItem != null
                    && getPlayState(playerItem) == 4
                    && playerItem.needAudioResume) {
                RxJavaUtils.Wait(200L, () -> {
                    if (forcePlayerItem == playerItem
                            && playerItem.isPlaying) {
                        LogUtil.i("set current focus: auto open track");
                        trackSwitch(playerItem, true);
                    }
                });
            }

        }
    }

    /**
     * Sets the next supported stream and updates the stream view. If the window is not playing,
     * needResume becomes 1, so setDevice restarts it on the next status-5 callback.
     */
    private void tryToSwitchNextSteam(PlayerItem playerItem, boolean showLoading) {
        LogUtil.i("tryToSwitchNextSteam: " + playerItem.getTag() + " " + playerItem.getChannel().getChannelNum());
        int nextSteam = getNextSteam(playerItem);
        if (nextSteam != playerItem.getChannel().getPreviewSteam()) {
            getM().setSteam(playerItem, nextSteam, showLoading);
            getV().showStreamView(nextSteam);
        } else {
            LogUtil.i("not found new steam type");
            return;
        }

        if (!playerItem.isPlaying) {
            playerItem.setNeedResume(1);
        }
    }

    /**
     * 设置设备
     *
     * @param playerItem 窗口
     */
    @Override
    public void setDevice(final PlayerItem playerItem) {
        // Resets the channel to stream 0 so the connect-type callback picks a stream. It then
        // registers the play-status, talk-status, two change, and connect-type callbacks, followed
        // by the device callbacks.
        LogUtil.i("createView:" + playerItem.getDevice().getCid());

        Device device = playerItem.getDevice();
        playerItem.getChannel().setPreviewSteam(0);

        // 没有网络提醒
        getV().showNetworkTip();
        getM().setDevice(playerItem, ret -> {
            if (getV() == null) {
                return;
            }

            // Any non-zero code is shown first. The branches below may stop the window and replace
            // the shown info with a more specific code.
            if (ret != 0) {
                getV().showPreviewInfo(playerItem, ret);
            }

            // These codes stop playback and show a fixed info code each: -10044 gives 111, -10029
            // gives 107, -46 gives 108, and -27 gives 103. Code -37 pauses instead, so
            // needAutoPlay is kept.
            if (ret == -10044) {
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(playerItem, 111);
            } else if (ret == -10029) {
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(playerItem, 107);
            } else if (ret == -46) {
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(playerItem, 108);
            } else if (ret == -42) {
                // 切换到下个码流
                previewSwitch(playerItem, false);
                tryToSwitchNextSteam(playerItem);
            } else if (ret == -37) {
                previewPause(playerItem);
                getV().showPreviewInfo(playerItem, -37);
            } else if (ret == -27) {
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(playerItem, 103);
            } else if (ret == 0) {
                // Code 0 shows status 3 while playing and 2 when stopped. Codes 19 and 2 always
                // show 3, and code 3 pauses and shows 1.
                getV().showWindowStatus(playerItem, playerItem.isPlaying ? 3 : 2);
            } else if (ret == 19 || ret == 2) {
                getV().showWindowStatus(playerItem, 3);
            } else if (ret == 3) {
                previewPause(playerItem);
                getV().showWindowStatus(playerItem, 1);
            } else if (ret == 4) {
                getV().showWindowStatus(playerItem, 0);

                // thumbnailCount is set to 6 when playback starts, so the thumbnail is saved on
                // the sixth status-4 callback of that run, and never again once the count reaches
                // 0.
                if (playerItem.thumbnailCount > 0 && --playerItem.thumbnailCount == 0) getM().saveThumbnail(playerItem);//缩略图动态更新

                // A device that is not bound is stopped as soon as a picture arrives.
                if (!playerItem.getDevice().isBindDevice()) {
                    previewSwitch(playerItem, false);
                }

                if (!playerItem.isPlayComplete) {
                    playerItem.isPlayComplete = true;
                    onPlayComplete(playerItem);
                }
            } else if (ret == 5) {
                // Status 5 drives the countdown set by setNeedResume. Each callback lowers it by 1
                // and starts the window when it reaches 0. With no count pending it shows status
                // 2.
                int needPlay = playerItem.getNeedResume();
                if (needPlay > 0) {
                    // 设置等待恢复次数变量
                    getV().showWindowStatus(playerItem, 3);
                    playerItem.setNeedResume(needPlay - 1);
                    if (playerItem.getNeedResume() == 0) {
                        previewSwitch(playerItem, true);
                    }
                } else {
                    getV().showWindowStatus(playerItem, 2);
                }
            } else {
                // 其他错误, 停止播放
                previewSwitch(playerItem, false);
                // 错误信息提示
                if (playerItem.getDevice().isShowOnline()) {
                    getV().showPreviewInfo(playerItem, ret);
                } else {
                    getV().showPreviewInfo(playerItem, 101);
                }
            }
        }, talkStatus ->
        {
            // Talk status -1, 0, 2 and 4 are accepted. Any other value turns talk off, and the
            // failure is shown only while talk was being sent.
            if (talkStatus != -1 && talkStatus != 0 && talkStatus != 2 && talkStatus != 4) {
                LogUtil.e("talk status error: " + talkStatus);
                if (isTalkSending && isViewAttached()) {
                    showTalkFail(talkStatus);
                }
                talkDataSend(playerItem, false);
            }
        }, () -> {
            // On this change, a window meant to auto-play pauses and waits for one status-5
            // callback to restart.
            LogUtil.i("on change: " + playerItem.getTag());
            if (playerItem.needAutoPlay) {
                previewPause(playerItem);
                playerItem.setNeedResume(1);
            }
        }, () -> {
            LogUtil.i("on change: " + playerItem.getTag() + " is direct connect: " + playerItem.getPlayerCore().isDirectConnectType());
            // 直连时不需要重连
            if (playerItem.needAutoPlay && !playerItem.getPlayerCore().isDirectConnectType()) {
                previewPause(playerItem);
                playerItem.setNeedResume(1);
            }
        }, current -> {
            // Returns the stream the connection should use, or null to keep the current one. The
            // chosen stream is also stored on the channel and shown.
            LogUtil.i("connect type: " + current);
            int previewSteam = playerItem.getChannel().getPreviewSteam();

            // 多窗口预览
            if (isViewAttached() && getV().getWindowNum() > 1) {
                if (previewSteam == 2 || previewSteam == 3) {
                    return null;
                }

                int steam = checkStream(playerItem);
                if (steam != 1 && steam != previewSteam) {
                    playerItem.getChannel().setPreviewSteam(steam);
                    RxJavaUtils.Wait(0, () -> showStreamViewIfAttached(steam));
                    return steam;
                }
            } else {
                // 单路预览
                if (previewSteam > 0) {
                    return null;
                }
                QvChannelAbility channelAbility = playerItem.getChannel().getChannelAbility();
                if (channelAbility == null) {
                    DeviceAbility deviceAbility = null;
                    if (playerItem.getDevice() != null) {
                        deviceAbility = playerItem.getDevice().getDeviceAbility();
                    }
                    // Without ability data, stream 2 is used when the device supports FPS changes
                    // or the connect type is not 3. Otherwise stream 1 is used.
                    if ((deviceAbility != null && deviceAbility.isSupportFpsModify()) || current != 3) {
                        current = 2;
                    } else {
                        current = 1;
                    }
                } else {
                    // With ability data, connect types other than 3 prefer 2, then 3, then 1. Type
                    // 3 prefers 1, then 2, then 3. For example, type 3 with ability status 0
                    // supported gives 1.
                    if (current != 3) {
                        if (channelAbility.getSupportStatus(1)) {
                            current = 2;
                        } else if (channelAbility.getSupportStatus(2)) {
                            current = 3;
                        } else {
                            current = 1;
                        }
                    } else {
                        if (channelAbility.getSupportStatus(0)) {
                            current = 1;
                        } else if (channelAbility.getSupportStatus(1)) {
                            current = 2;
                        } else {
                            current = 3;
                        }
                    }
                }
                playerItem.getChannel().setPreviewSteam(current);
                int finalCurrent = current;
                RxJavaUtils.Wait(0, () -> showStreamViewIfAttached(finalCurrent));
                return current;
            }

            return null;
        });

        getM().setDeviceCallback(playerItem, new QvPlayerCore.DeviceCallBackImp() {
            @Override
            public void onDeviceAviChange(boolean isPlayback) {
                super.onDeviceAviChange(isPlayback);
                // The record control is hidden or shown depending on whether the device reports
                // playback.
                getV().hideRecord(isPlayback);
            }

            @Override
            public void onDeviceHangUp(int flag) {
                LogUtil.i("onDeviceHangUp: " + flag);
                // The window always stops first. The flag then only chooses the message or
                // recovery, and recovery works on the stopped window.
                previewSwitch(playerItem, false);

                if (!isViewAttached()) {
                    return;
                }

                // Flags 8 and 16 map to info 108 and 113. Flag 2 moves to the next channel, and
                // flags 4 and 5 move to the next stream, with needResume 1 so the window restarts
                // on the next status-5 callback. Other listed flags map to fixed info codes.
                if (flag == 8) {
                    getV().showPreviewInfo(playerItem, 108);
                } else if (flag == 16) {
                    getV().showPreviewInfo(playerItem, 113);
                } else {
                    switch (flag) {
                        case 0:
                            getV().showPreviewInfo(playerItem, 100);
                            break;
                        case 1:
                            getV().showPreviewInfo(playerItem, 103);
                            break;
                        case 2:
                            channelSwitchNextChannel(playerItem);
                            break;
                        case 3:
                            getV().showPreviewInfo(playerItem, 110);
                            break;
                        case 4:
                        case 5:
                            tryToSwitchNextSteam(playerItem);
                            break;
                        case 6:
                            getV().showPreviewInfo(playerItem, 104);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onDirectSwitchChannel(boolean isSwitchSuccess, int channelNum, int ret, boolean isTalking) {
                super.onDirectSwitchChannel(isSwitchSuccess, channelNum, ret, isTalking);
                playerItem.resetOsdTime();
                // Clearing isDirectSwitch lets channelSwitch run again after this result.
                playerItem.isDirectSwitch = false;
                Channel channel = playerItem.getChannel();
                if (isSwitchSuccess) {
                    LogUtil.i("direct switch success, keep talk: " + isTalking);
                    // While talking, the channel number is not committed here. talkDataSend(false)
                    // later copies showChannelNum into channelNum when talk ends.
                    if (!isTalking) {
                        talkDataSend(playerItem, false);
                    }
                    if (!isTalking) {
                        channel.setChannelNum(channel.getShowChannelNum());
                        playerItem.getPlayerCore().setChannelNo(channel.getChannelNum());
                        showDeviceChannelInfo(playerItem);
                    }
                } else {
                    // On failure, ret 1 stops the window with info 103, ret 0 or 2 try the next
                    // channel, and any other value just stops. Status 5 is shown in every case.
                    switch (ret) {
                        case 1:
                            previewSwitch(playerItem, false);
                            getV().showPreviewInfo(playerItem, 103);
                            break;
                        case 0:
                        case 2:
                            channelSwitchNextChannel(playerItem);
                            break;
                        default:
                            previewSwitch(playerItem, false);
                            break;
                    }
                }

                getV().showWindowStatus(playerItem, 5);
            }

            /**
             * 锁状态
             *
             * @param locks 锁状态集合
             */
            @Override
            public void onHoldOpenDeviceLockState(List<QvShadowLockState> locks) {
                // Uses the device captured when setDevice ran. Each reported lock state is applied
                // before one refresh for the window's channel.
                int channel = playerItem.getChannel().getChannelNum();
                for (QvShadowLockState lock : locks) {
                    device.setLockState(lock);
                }
                getV().refreshLockState(channel, device);
            }

            /**
             * 开锁结果
             *
             * @param result 返回结果
             */
            @Override
            public void onUnlockRet(int result) {
                // A result cancels the unlock timeout: 0 gives state 2, -10029 gives 5, and
                // anything else gives 3. In direct mode a failure reopens password entry for the
                // stored lock number, and loading is hidden.
                if (!isViewAttached()) {
                    return;
                }

                compositeDisposableUnlock.clear();
                switch (result) {
                    case 0:
                        showUnlockState(device, 2, false);
                        break;
                    case -10029:
                        showUnlockState(device, 5, false);
                        break;
                    default:
                        showUnlockState(device, 3, false);

                        // 打开输入密码
                        if (currentDirectUnlockMode) {
                            getV().showEnterPassword(playerItem.getUnlockNum(), false, -1);
                        }
                        break;
                }

                if (currentDirectUnlockMode) {
                    getV().hideLoading();
                }
            }

            /**
             * 常开开锁结果
             *
             * @param result    返回结果
             * @param lockState 锁状态
             */
            @Override
            public void onHoldOpenUnlockRet(int result, Integer lockState) {
                // Same mapping for hold-open unlocks. On success the returned lock state is stored
                // for this channel and lock number before the lock view refreshes. Failures reopen
                // entry with the stored hold state.
                if (!isViewAttached()) {
                    return;
                }

                compositeDisposableUnlock.clear();
                switch (result) {
                    case 0:
                        int channelNum = playerItem.getChannel().getChannelNum();
                        device.setLockState(channelNum, playerItem.getUnlockNum(), lockState.intValue());

                        //刷新节点状态
                        getV().refreshLockState(channelNum, device);
                        showUnlockState(device, 2, true);
                        break;
                    case -10029:
                        showUnlockState(device, 5, true);
                        break;
                    default:
                        showUnlockState(device, 3, true);

                        // 打开输入密码
                        if (currentDirectUnlockMode) {
                            getV().showEnterPassword(playerItem.getUnlockNum(), true, playerItem.getHoldUnlockState());
                        }
                        break;
                }

                if (currentDirectUnlockMode) {
                    getV().hideLoading();
                }
            }

            @Override
            public void onGetAttachmentInfo(QvDeviceAttachmentInfo info) {
                if (!isViewAttached()) {
                    return;
                }

                LogUtil.i("update device channels info");
                // The stored attachment info is deleted and replaced. Devices with hold-open
                // unlock pass the previous info object into the new one, and others build it from
                // the report alone.
                if (device.getDeviceAttachmentInfo() != null) {
                    device.getDeviceAttachmentInfo().delete();
                }
                DeviceAttachmentInfo myInfo = device.getDeviceAbility().isSupportHoldOpenUnlock()
                        ? new DeviceAttachmentInfo(info, device.getDeviceAttachmentInfo())
                        : new DeviceAttachmentInfo(info);
                device.setDeviceAttachmentInfo(myInfo);
                device.getDeviceAttachmentInfo().save();
                showDeviceChannelInfo(playerItem);
            }

            @Override
            public void onGetFps(int fps) {
                // A changed frame rate stops recording. Setting isQueryFps lets recordSwitch start
                // recording on VDP devices that support FPS changes.
                if (device.getFps() != fps) {
                    recordSwitch(playerItem, false);
                }

                playerItem.getDevice().setFps(fps);
                playerItem.isQueryFps = true;
                if (isViewAttached()) {
                    if (playerItem.equals(forcePlayerItem)) {
                        getV().showFpsState(fps);
                    }
                }
            }

            @Override
            public void onGetVersion(int version) {
            }

            @Override
            public void onGetOsdInfo(QvDeviceOsdInfo osdInfo) {
                if (!isViewAttached()) {
                    return;
                }

                playerItem.setDeviceOsdInfo(osdInfo);
                // OSD info is always stored, but not drawn for device type 1.
                if (osdInfo.getDeviceType() != 1) {
                    getV().showOsdInfo(playerItem, osdInfo);
                }
            }

            @Override
            public void onGetNotNeedOSd(int isNotNeedOSd) {
                super.onGetNotNeedOSd(isNotNeedOSd);
                // The OSD is hidden when the reported value is 0.
                if (isNotNeedOSd == 0) {
                    getV().hideOSD(playerItem);
                }
            }

            @Override
            public void onGetOsdTimestamp(long timestamp) {
                if (!isViewAttached()) {
                    return;
                }

                playerItem.setOsdTime(timestamp);
                getV().showOsdTime(playerItem, timestamp);
            }

            @Override
            public void onGetKeyboardAbility(int status) {
                super.onGetKeyboardAbility(status);
                if (!isViewAttached()) {
                    return;
                }
                // Status 1 shows the keyboard, and any other value hides it.
                if (status == 1) {
                    getV().showOrHideKeyboard(true);
                } else {
                    getV().showOrHideKeyboard(false);
                }
            }

            @Override
            public void onGetChannelAbility(QvChannelAbility channelAbility) {
                Channel channel = playerItem.getChannel();
                String ability = channelAbility.getStringData();
                // Channel ability is persisted only when none is stored or its string form
                // differs, which avoids a database update on every report.
                if (TextUtils.isEmpty(channel.getAbility())
                        || !channel.getAbility().equals(ability)) {
                    LogUtil.i("update channel ability: " + channel.getName() + " : " + ability);
                    channel.setAbility(ability);
                    channel.setChannelAbility(channelAbility);
                    channel.update();
                }
            }
        });
    }

    /**
     * 设置鱼眼屏幕镜像
     *
     * @param playerItem 预览窗口
     * @param fishEyesFixType 镜像类型
     */
    @Override
    public void setFishEyeFixType(PlayerItem playerItem, int fishEyesFixType) {
        // Passed to the model without a device or preview check.
        getM().setFishEyeFixType(playerItem, fishEyesFixType);
    }

    /**
     * 设置鱼眼播放模式
     *
     * @param playerItem       预览窗口
     * @param fishEyesPlayType 播放模式
     */
    @Override
    public void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType fishEyesPlayType) {
        getM().setFishEyesPlayerType(playerItem, fishEyesPlayType);
    }

    /**
     * 设置帧率
     *
     * @param fps 帧率
     */
    @Override
    public void setFps(int fps) {
        LogUtil.i("setFps: " + fps);
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // FPS changes need preview and device support. Otherwise the view gets the not-supported
        // message.
        if (forcePlayerItem.getDevice().getDeviceAbility().isSupportFpsModify()) {
            getM().setFps(forcePlayerItem, fps);
        } else {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
        }
    }

    @Override
    public void setNeedGetPwd(PlayerItem playerItem) {
        // Passed to the model as is.
        getM().setNeedGetPwd(playerItem);
    }

    /**
     * 设置预置点
     *
     * @param playerItem 预览窗口
     * @param bean       PresetBean
     */
    @Override
    public void setPreset(final PlayerItem playerItem, PTZPresetBean bean) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        getV().showPTZControlLoading(true);
        // Only a non-zero result is reported. Success just clears the PTZ loading.
        getM().setPreset(playerItem, bean, result -> {
            if (!isViewAttached()) {
                return;
            }

            getV().showPTZControlLoading(false);
            if (result != 0) {
                getV().showResult(result);
            }
        });
    }

    /**
     * 开启XVR的对讲模式
     *
     * @param isJustInner 是否内部对讲
     */
    @Override
    public void setTalkInner(boolean isJustInner) {
        LogUtil.i("setTalkInner: " + isJustInner);

        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // The inner flag is stored on the channel. If talk is active, XVR talk is closed and
        // reopened so the new mode takes effect.
        forcePlayerItem.getChannel().setTalkInner(isJustInner);

        if (getTalkSendState()) {
            closeXvrTalk();
            openXvrTalk(forcePlayerItem);
        }
    }

    @Override
    public void setTelephoneStatus(boolean mTelephoneStatus) {
        // A call starting turns off listening and talk on the focused window. The talk stop goes
        // through the public method, so it needs a picture on screen. Call end resumes nothing.
        this.telephoneStatus = mTelephoneStatus;
        if (telephoneStatus) {
            trackSwitch(forcePlayerItem, false);
            talkDataSend(false);
        }
    }

    /**
     * 设置窗口是否缩放
     *
     * @param isScale 是否缩放
     */
    @Override
    public void setWindowMode(int isScale) {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // The view is refreshed from the channel's stored ratio flag after the model call, not
        // from the requested value.
        getM().setWindowMode(forcePlayerItem, isScale);
        getV().showWindowMode(forcePlayerItem.getChannel().isRationSize() ? 1 : 0);
    }

    @Override
    public void setWindowScale(PlayerItem playerItem, String screenInfo) {
        LogUtil.i("setWindowScale: " + screenInfo);
        if (!checkDevice(playerItem)) {
            return;
        }
        Device device = playerItem.getDevice();

        // Persists the screen info string on the device.
        device.setScreenInfo(screenInfo);
        device.update();
    }

    /**
     * SIP 开锁
     *
     * @param unlockChar 密码
     */
    @Override
    public void sipUnlock(char unlockChar) {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        Device device = forcePlayerItem.getDevice();

        // The SIP unlock uses the device's current channel.
        getM().sipUnlock(forcePlayerItem, unlockChar, device.getCurrentChannel());
    }

    /**
     * 截图
     */
    @Override
    public void snapshot() {
        LogUtil.i("snapshot");
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        // Takes a picture only from a window showing a picture, then shows the snapshot view.
        getM().snapshot(forcePlayerItem);
        if (isViewAttached()) {
            getV().showSnapShotView();
        }
    }

    /**
     * 切换码流
     *
     * @param playerItem 预览窗口
     */
    @Override
    public void steamSwitch(PlayerItem playerItem) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        // Recording stops before the stream changes, and the switch shows a loading indicator.
        if (playerItem.isRecording) {
            recordSwitch(playerItem, false);
        }
        tryToSwitchNextSteam(playerItem, true);
    }

    @Override
    public void switchPreviewStrategy(PlayerItem playerItem) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        // Toggles between 0 and 5: 0 becomes 5 and any other value becomes 0, so 3 becomes 0. A
        // value of -1 means no strategy, and nothing changes.
        int strategy = getM().getPreviewStrategy(playerItem);
        if (strategy == -1) {
            LogUtil.i("current previewStrategy is null");
            return;
        }
        if (strategy == 0) {
            strategy = 5;
        } else {
            strategy = 0;
        }
        getM().setPreviewStrategy(playerItem, strategy);
        //刷新控制策略(UI)
        getV().showPreviewStrategy(strategy);
    }

    /**
     * 开灯开关
     *
     * @param position 灯序号(从1开始)
     */
    @Override
    public void switchSmartLightStatus(int position) {
        // position is 1-based. For example, position 2 needs at least two lights and controls
        // index 1. The focused channel must have sub-channel data.
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        DeviceAttachmentInfo attachmentInfo = forcePlayerItem.getDevice().getUseDeviceAttachmentInfo();
        SubChannel subChannel = attachmentInfo != null ? attachmentInfo.getChannel(forcePlayerItem.getChannel().getChannelNum()) : null;
        if (subChannel == null) {
            LogUtil.i("sub channel is null");
            return;
        }

        if (subChannel.getSubSmartLightList() == null
                || subChannel.getSubSmartLightList().size() < position) {
            LogUtil.i("sub smart light data error");
            return;
        }

        getV().showLoading();
        getM().setSmartLightStatus(forcePlayerItem, (SubDevice) subChannel.getSubSmartLightList().get(position - 1), true, getSuccessSimpleLoadListener(ret -> getV().showControlLightSuccess(true)));
    }

    /**
     * 开锁
     *
     * @param unlockNum         锁序号
     * @param unlockPassword    密码
     * @param isDirectUnlock    是否是直接开锁
     * @param isHoldOpenUnlock 是否是常开开锁
     */
    @Override
    public void unlock(int unlockNum, String unlockPassword, boolean isDirectUnlock, boolean isHoldOpenUnlock, int holdOpenState) {
        // Needs a picture, the unlock ability and the unlock permission.
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        Device device = forcePlayerItem.getDevice();
        if (!device.getDeviceAbility().isSupportUnlock()
                || !device.checkPermissionOfAllowUnlock()) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
            return;
        }

        // The mode is recorded before any branch, so result callbacks and timeouts use this
        // attempt's mode.
        this.currentDirectUnlockMode = isDirectUnlock;

        // Direct mode uses the stored password, or prompts for one if none is stored. The lock
        // number and hold state are kept on the window so a failed result can reopen the prompt.
        if (isDirectUnlock) {
            String password = device.getUnlockPassword();
            // 密码不存在则弹出密码输入框
            if (TextUtils.isEmpty(password)) {
                getV().showEnterPassword(unlockNum, isHoldOpenUnlock, holdOpenState);
                return;
            }
            getV().showLoading();
            forcePlayerItem.setUnlockNum(unlockNum);
            forcePlayerItem.setHoldUnlockState(holdOpenState);
            unlockPassword = password;
        } else {
            // 密码长度不够
            if (TextUtils.isEmpty(unlockPassword) || unlockPassword.length() < 1) {
                return;
            }

            showUnlockState(device, 1, isHoldOpenUnlock);
        }

        startUnlock(device, unlockNum, unlockPassword, isHoldOpenUnlock, holdOpenState);
    }

    /**
     * 更新设备信息
     *
     * @param playerItem 预览窗口
     * @param needCheck  是否需要检测
     */
    @Override
    public void updateDeviceInfo(PlayerItem playerItem, boolean needCheck) {
        // needCheck false leaves the screen for the main activity without checking the device.
        if (!needCheck) {
            getV().toMainActivity();
            return;
        }

        if (!checkDevice(playerItem)) {
            return;
        }

        LogUtil.i("updateDeviceInfo: " + playerItem.getTag() + " : " + playerItem.getDevice().getCid());
        Device device = playerItem.getDevice();
        if (needCheck) {
            // A window whose preview permission was revoked is stopped unless it is flagged to
            // skip the permission check.
            if (!playerItem.isSkipPreviewPermissionCheck() && !device.checkPermissionOfAllowPreview()) {
                previewSwitch(playerItem, false);
            }
        }

        if (isViewAttached()) {
            if (playerItem == forcePlayerItem) {
                // Unlock is shown only for the focused window, and only when both ability and
                // permission allow it.
                getV().showOrHideUnlock(device.getDeviceAbility().isSupportUnlock() && device.checkPermissionOfAllowUnlock());
            }
        }
    }

    /**
     * 刷新预置点缩略图
     *
     * @param playerItem 预览窗口
     * @param bean       PresetBean
     */
    @Override
    public void updatePresetThumbnail(PlayerItem playerItem, PTZPresetBean bean) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        // The view is told about a change only when the model returns a photo file.
        File presetPhoto = getM().getPresetPhoto(playerItem, bean.getPresetId());
        if (presetPhoto != null) {
            getV().showPresetDataChange();
        }
    }

    /**
     * 切换预览
     *
     * @param playerItem 播放窗口
     * @param playFlag   播放或停止标志
     *
     */
    @Override
    public void previewSwitch(PlayerItem playerItem, boolean playFlag) {
        // Does nothing when the window is already in the requested state. Otherwise it records the
        // new state and sets needAutoPlay to match, then starts or tears down playback.
        if (!checkDevice(playerItem)) {
            return;
        }

        // 播放状态改变
        Device device = playerItem.getDevice();
        Channel channel = playerItem.getChannel();
        if (playerItem.isPlaying == playFlag) {
            return;
        }

        LogUtil.i("previewSwitch: position = " + playerItem.getTag() + "  " + playFlag);
        playerItem.isPlaying = playFlag;
        // isQueryFps is reset on every change, so recording on VDP devices waits for a fresh FPS
        // report after each start.
        playerItem.isQueryFps = false;
        playerItem.needAutoPlay = playFlag;

        if (isViewAttached()) {
            getV().showPreviewInfo(playerItem, playFlag ? -101 : -100);
            getV().showWindowStatus(playerItem, playFlag ? 3 : 2);
        }

        if (playFlag) {
            // 仅入口设备不支持预览
            if (device.isOnlyEntrance()) {
                // Each rejection below calls previewSwitch(false). Because isPlaying is already
                // true, that runs the full stop path rather than returning early.
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(playerItem, 112);
                getV().showWindowStatus(playerItem, 2);
                return;
            }

            // 检测是否已经绑定
            LogUtil.i("isBindDevice=" + device.isBindDevice());
            if (!device.isBindDevice()) {
                previewSwitch(playerItem, false);
                // An unbound device stops, and the bind check retries previewSwitch(true) through
                // its callback.
                DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), device, () -> previewSwitch(playerItem, true));
                return;
            }

            // 是否有权限预览
            LogUtil.i("allowPreview=" + device.getDevicePermissionInfo().allowPreview());
            if (!playerItem.isSkipPreviewPermissionCheck() && !device.checkPermissionOfAllowPreview()) {
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(playerItem, 106);
                getV().showWindowStatus(playerItem, 2);
                return;
            }

            // 检查设备状态(排队重连)
            if (playerItem.isQueryingStatus && playerItem.getNeedResume() > 0) {
                LogUtil.i("wait device resume");
                return;
            }

            // 开始播放
            LogUtil.i("start play");
            int ret = getM().play(playerItem);
            LogUtil.i("start play ret: " + ret);
            // A negative result from play stops the window. Result -1 first shows info -29.
            if (ret < 0) {
                if (ret == -1) {
                    getV().showPreviewInfo(playerItem, -29);
                }
                previewSwitch(playerItem, false);
            }

            // Reset even after a failed start, so the next status-4 callback runs onPlayComplete
            // and the thumbnail countdown starts again at 6.
            playerItem.isPlayComplete = false;
            playerItem.thumbnailCount = 6;
        } else {
            // Teardown order: timers, recording (which saves the file), listening, talk, the
            // direct-switch flag and OSD time. Only then does the model stop the stream.
            releaseBatterPreviewTimeout(playerItem);
            releaseBatterQuery(playerItem);
            previewTimeout(playerItem, false);
            recordSwitch(playerItem, false);
            trackSwitch(playerItem, false);
            talkDataSend(playerItem, false);
            playerItem.isDirectSwitch = false;
            playerItem.resetOsdTime();

            if (getM() != null) {
                getM().stop(playerItem);
            }
        }
    }

    /**
     * 切换录制
     *
     * @param playerItem 播放窗口
     * @param recording  是否录制
     */
    public void recordSwitch(PlayerItem playerItem, boolean recording) {
        // Starting needs the window to be playing for the model to record. isRecording is set
        // whether or not a recording started.
        LogUtil.i("recordSwitch: " + playerItem.getTag() + "  " + recording);

        if (!checkDevice(playerItem)) {
            return;
        }

        if (playerItem.isRecording == recording) {
            return;
        }

        if (recording) {
            // VDP devices that support FPS changes must have an FPS report (isQueryFps) first.
            // Otherwise the start is postponed silently.
            if (playerItem.getDevice().getDeviceModel() == Device.DEVICE_MODEL_VDP
                    && playerItem.getDevice().getDeviceAbility().isSupportFpsModify()
                    && !playerItem.isQueryFps) {
                LogUtil.i("wait fps...");
                return;
            }

            // At FPS 2 a hint is shown and recording is refused, but only when the view is
            // attached.
            if (playerItem.getDevice().getFps() == 2 && isViewAttached()) {
                getV().showMessage(R.string.key_record_fail_fps_hint);
                return;
            }

            if (playerItem.isPlaying) {
                getM().recordSwitch(playerItem, true, e -> {
                });
            }
        } else {
            // Stopping shows a saved or failed message depending on the model's code, with 0
            // meaning saved.
            getM().recordSwitch(playerItem, false, code -> {
                if (code == 0) {
                    if (isViewAttached()) {
                        getV().showRecordView(getString(R.string.key_record_save_hint));
                    }
                } else {
                    if (isViewAttached()) {
                        getV().showRecordView(getString(R.string.key_record_save_failed_hint));
                    }
                }
            });
        }

        playerItem.isRecording = recording;

        if (isViewAttached()) {
            getV().showRecordState(playerItem, recording);
        }
    }

    /**
     * Starts or stops talk on a window. It switches listening around talk for talk mode 0 and
     * routes XVR devices through the XVR talk calls.
     */
    public void talkDataSend(PlayerItem playerItem, boolean isTalking) {
        LogUtil.i("talkDataSend: " + playerItem.getTag() + "  " + isTalking);

        if (!checkDevice(playerItem)) {
            return;
        }

        SimpleLoadListener callback = null;

        if (isTalking) {
            // On start, the callback sets isTalkSending from the result (0 means success). A
            // failure runs the stop path and shows the mapped failure message.
            callback = ret -> {
                isTalkSending = ret == 0;
                if (!isTalkSending) {
                    // 关闭对讲状态
                    talkDataSend(playerItem, false);
                }

                if (isViewAttached()) {
                    getV().hideLoading();
                    getV().showTalkState(isTalkSending);

                    if (!isTalkSending) {
                        showTalkFail(ret);
                    }
                }
            };
        }

        boolean appDevice = playerItem.getDevice().getTalkMode() == 0;
        boolean xvrDevice = playerItem.getDevice().isXvrDevice();

        if (isTalking) {
            // Talk mode 0 mutes listening while talking, and the stop branch turns it back on if
            // needAudioResume is set and the window is playing.
            if (appDevice) {
                trackSwitch(playerItem, false);
            }

            if (xvrDevice) {
                openXvrTalk(playerItem);
            } else {
                // 正常对讲开启
                getM().talkStart(playerItem, callback);
            }
        } else {
            if (appDevice && playerItem.needAudioResume && playerItem.isPlaying) {
                trackSwitch(playerItem, true);
            }
            // 远程对讲
            if (xvrDevice) {
                // 关闭对讲
                if (playerItem == forcePlayerItem) {
                    closeXvrTalk();
                } else {
                    getM().xvrTalkSwitchStop(playerItem);
                }
            } else {
                getM().talkStop(playerItem);
            }

            Channel channel = playerItem.getChannel();
            // Applies a channel switch that was held back while talking, as left by
            // onDirectSwitchChannel.
            if (channel.getChannelNum() != channel.getShowChannelNum()) {
                LogUtil.i("update channel, current: " + channel.getChannelNum() + " ,target: " + channel.getShowChannelNum());
                channel.setChannelNum(channel.getShowChannelNum());
                showDeviceChannelInfo(playerItem);
            }
        }

        showTalkStatus(playerItem, isTalking);
    }

    /**
     * 切换监听
     *
     * @param playerItem 播放窗口
     * @param listening  是否监听
     */
    public void trackSwitch(PlayerItem playerItem, boolean listening) {
        // Turns listening on or off for one window. The flag is set before the model call, and the
        // view updates only for the focused window.
        if (!checkDevice(playerItem)) {
            return;
        }

        // A phone call blocks only turning listening on. Turning it off still proceeds.
        if (telephoneStatus && listening) {
            LogUtil.i("手机正在通话中，不能打开监听");
            return;
        }

        if (playerItem.isListening == listening) {
            return;
        }

        playerItem.isListening = listening;

        LogUtil.i("trackSwitch: " + playerItem.getTag() + "  " + listening);
        getM().voiceSwitch(playerItem, listening);
        if (isViewAttached()) {
            if (playerItem.equals(forcePlayerItem)) {
                getV().showTrackState(playerItem.isListening);
            }
        }
    }

    private void openXvrTalk(int channelType, int talkInner) {
        // Always starts talk on the focused window, and does nothing without an attached view.
        // Success sets isTalkSending and both talk indicators. Failure shows the mapped message.
        if (!isViewAttached()) {
            return;
        }

        LogUtil.i("openXvrTalk: " + channelType + " , " + talkInner);
        getV().showLoading();
        getM().xvrTalkSwitchStart(forcePlayerItem, talkInner, channelType, ret -> {
            if (!isViewAttached()) {
                return;
            }

            getV().hideLoading();
            if (ret == 0) {
                isTalkSending = true;
                getV().showTalkButtonState(true);
                getV().showTalkState(true);
            } else {
                showTalkFail(ret);
            }
        });
    }
}
