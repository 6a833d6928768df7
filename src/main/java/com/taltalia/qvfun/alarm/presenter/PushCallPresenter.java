/*
 * Drives an incoming device-call screen: it rings or vibrates when an alarm push arrives, shows a
 * live preview of the calling device, and opens two-way audio when the call is answered. setDevice
 * registers status, change, port-reset and stream-choice callbacks with the model, plus a device
 * callback, and then starts the preview through previewSwitch. receiveMessage and initPushData
 * start the ringing, the 30-second auto-refuse timer and the global push callback;
 * onMessageReceive, accept, refuse, stop and onDestroy tear them down again. Shared state is
 * forcePlayerItem (the single previewed item), telephoneStatus (which blocks ringing, listening
 * and talking), the media player, the vibrator and the timer container.
 */
package com.taltalia.qvfun.alarm.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.ringtone.RingtoneHelper;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PushCallPresenter extends BasePresenter<PushCallContract.Model, PushCallContract.View> implements PushCallContract.Presenter {
    /**
     * Holds the 30-second auto-refuse timer; it is cleared on answer from the device, in stop and
     * in onDestroy, so refuse does not fire afterwards.
     */
    private CompositeDisposable disposableAutoRefuse = new CompositeDisposable();
    /**
     * At most one ringtone player exists, because startPlayRing calls ringStop before creating a
     * new one.
     */
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private PlayerItem forcePlayerItem;
    /**
     * True while the phone is on a call; ringing, opening listen and opening talk are refused
     * while it is set.
     */
    private boolean telephoneStatus;
    /**
     * Set from the result of a talk start and reset when talk stops; read through
     * getTalkSendState.
     */
    private boolean isTalkSending = false;
    /**
     * The push that opened this screen; onMessageReceive only reacts to messages with the same
     * cid, and onPlayComplete rings the indoor tone instead of opening talk when it is null.
     */
    private AlarmMessageInfo alarmMessageInfo;
    /**
     * Last logged status label, so repeated status callbacks with the same value are logged only
     * once.
     */
    private String lastState;

    public PushCallPresenter(PushCallContract.Model model, PushCallContract.View v) {
        super(model, v);
    }

    @Override
    public void setDevice(PlayerItem item) {
        LogUtil.i("createView:" + item.getDevice().getCid());
        forcePlayerItem = item;
        // Reset to 0 so the stream-choice callback picks a stream again; that callback returns
        // null without choosing whenever the stored value is above 0.
        item.getChannel().setPreviewSteam(0);
        getM().setDevice(item,
                ret -> {
                    // Status callbacks can arrive after the view has detached, so nothing is done
                    // then.
                    if (getV() == null) {
                        return;
                    }
                    // Every nonzero code is shown first; the second switch may then show a
                    // different code on top of it.
                    if (ret != 0) {
                        getV().showPreviewInfo(ret);
                    }

                    // The label is used only for logging; an unknown code is logged as its number.
                    String status;
                    switch (ret) {
                        case 0:
                            status = "init";
                            break;
                        case 2:
                            status = "connecting...";
                            break;
                        case 3:
                            status = "connect fail";
                            break;
                        case 4:
                            status = "playing...";
                            break;
                        case 5:
                            status = "stop";
                            break;
                        case 6:
                            status = "pause";
                            break;
                        case 19:
                            status = "buffer...";
                            break;
                        default:
                            status = String.valueOf(ret);
                            break;
                    }
                    if (!status.equals(lastState)) {
                        LogUtil.i("tag: " + " status: " + status);
                        lastState = status;
                    }

                    switch (ret) {
                        case 0:
                            // For status 0, shows 2 when the item is marked playing and 5
                            // otherwise.
                            getV().showPreviewInfo(item.isPlaying ? 2 : 5);
                            break;
                        case 4:
                            // For status 4, an unbound device has its preview stopped; the
                            // isPlayComplete flag makes onPlayComplete run once per play, because
                            // previewSwitch clears it on each start.
                            if (!item.getDevice().isBindDevice()) {
                                previewSwitch(item, false);
                            }

                            if (!item.isPlayComplete) {
                                item.isPlayComplete = true;
                                onPlayComplete(item);
                            }
                            break;
                        case 3:
                            // Pausing instead of switching off keeps needAutoPlay, so a later
                            // resume still knows the preview should run.
                            previewPause(item);
                            getV().showPreviewInfo(3);
                            break;
                        case 2:
                        case 19:
                        case -42:
                            break;

                        case -37:
                            previewSwitch(item, false);
                            getV().showPreviewInfo(5);
                            break;

                        case -27:
                            previewSwitch(item, false);
                            getV().showPreviewInfo(103);
                            break;

                        case 5:
                            // needResume counts the stop events to wait through. Example: the
                            // change callback sets it to 1, the next status 5 shows 2 and lowers
                            // it to 0, and the preview is then restarted.
                            int needResume = item.getNeedResume();
                            if (needResume > 0) {
                                getV().showPreviewInfo(2);
                                item.setNeedResume(needResume - 1);
                                if (item.getNeedResume() == 0) {
                                    previewSwitch(item, true);
                                }
                            } else {
                                getV().showPreviewInfo(5);
                            }
                            break;
                        default:
                            // Any other code stops the preview; for a device not shown as online,
                            // 101 is shown instead of the raw code.
                            previewSwitch(item, false);
                            if (!item.getDevice().isShowOnline()) {
                                getV().showPreviewInfo(101);
                            } else {
                                getV().showPreviewInfo(ret);
                            }
                            break;
                    }
                },
                () -> {
                    // When the preview was meant to run, it is paused and one resume is scheduled
                    // for the next status 5.
                    LogUtil.i("on change: " + item.getTag());
                    if (item.needAutoPlay) {
                        previewPause(item);
                        item.setNeedResume(1);
                    }
                },
                () -> {
                    LogUtil.i("on port reset: " + item.getTag() + "  direct:" + item.getPlayerCore().isDirectConnectType());
                    if (item.needAutoPlay) {
                        // Same handling as the change callback, but only for connections that are
                        // not the direct type.
                        if (!item.getPlayerCore().isDirectConnectType()) {
                            previewPause(item);
                            item.setNeedResume(1);
                        }
                    }
                },
                type -> {
                    LogUtil.i("connect type: " + type);
                    // Chooses the stream value for this connection type and stores it on the
                    // channel. Without channel ability, devices that support modification or types
                    // other than 3 get 2, else 1. With ability and type 3: status 0 gives 1, else
                    // status 1 gives 2, else 3 remains.
                    int fps = 3;
                    int previewStream = item.getChannel().getPreviewSteam();
                    if (previewStream > 0) {//切换清晰度时不再改变码流
                        return null;
                    }

                    QvChannelAbility channelAbility = item.getChannel().getChannelAbility();
                    if (channelAbility == null) {
                        DeviceAbility deviceAbility = item.getDevice() != null ? item.getDevice().getDeviceAbility() : null;
                        if ((deviceAbility != null && deviceAbility.isSupportFpsModify()) ||
                                type != 3) {
                            fps = 2;
                        } else {
                            fps = 1;
                        }
                    } else {
                        if (type == 3) {
                            if (channelAbility.getSupportStatus(0)) {
                                fps = 1;
                            } else if (channelAbility.getSupportStatus(1)) {
                                fps = 2;
                            }
                        } else {
                            // For types other than 3: status 1 gives 2; otherwise, when status 2
                            // is also unsupported, 1; else 3 remains.
                            if (channelAbility.getSupportStatus(1)) {
                                fps = 2;
                            } else if (!channelAbility.getSupportStatus(2)) {
                                fps = 1;
                            }
                        }
                    }

                    // Storing the choice makes later calls return null until setDevice resets it
                    // to 0.
                    item.getChannel().setPreviewSteam(fps);
                    return fps;
                }
        );
        getM().setDeviceCallback(item, new QvPlayerCore.DeviceCallBackImp() {
            @Override
            public void onDeviceHangUp(int type) {
                // A hang-up always stops the ring and the preview; only types 0, 1 and 6 show a
                // code, and other types show nothing.
                ringStop();
                previewSwitch(item, false);
                if (!isViewAttached()) {
                    return;
                }
                if (type == 0) {
                    getV().showPreviewInfo(100);
                } else if (type == 1) {
                    getV().showPreviewInfo(103);
                } else if (type == 6) {
                    getV().showPreviewInfo(104);
                }
            }

            @Override
            public void onCustomFunction(int type, byte[] data) {
                if (type == 15 && data[0] == 0) { //接听
                    // Stopping the auto-refuse timer here keeps a call answered on the device from
                    // being refused 30 seconds after it arrived.
                    ringStop();
                    openInnerCall();
                    disposableAutoRefuse.clear();
                }
            }

            @Override
            public void onGetKeyboardAbility(int ability) {
                super.onGetKeyboardAbility(ability);
                if (!isViewAttached()) return;
                // Ability 1 shows the keypad; any other value hides it.
                if (ability == 1) {
                    getV().showOrHideKeyboard(true);
                } else {
                    getV().showOrHideKeyboard(false);
                }
            }
        });
        previewSwitch(forcePlayerItem, true);
    }

    @Override
    public void sipUnlock(char digit) {//sip 解锁
        // Unlocking needs a running preview (status 4); otherwise only an error is logged. The
        // digit is sent for the device's current channel.
        if (!checkDevicePreview(forcePlayerItem)) return;
        getM().sipUnlock(forcePlayerItem, digit, forcePlayerItem.getDevice().getCurrentChannel());
    }

    /**
     * 接听
     */
    @Override
    public void accept() {
        LogUtil.i("accept");
        // stop clears the ring, vibration, timer and global callback before the accept info is
        // saved and the view switches.
        stop();
        getM().saveAcceptInfo(alarmMessageInfo);
        getV().showAccept();
    }

    /**
     * 拒绝
     */
    @Override
    public void refuse() {
        LogUtil.i("refuse");
        stop();
        // refuse can be reached from the timer or from a push after the view has gone, hence the
        // check.
        if (isViewAttached()) {
            getV().showRefuse();
        }
    }

    /**
     * 开关预览
     */
    @Override
    public void previewAllSwitch(boolean isPlay) {
        LogUtil.i("previewAllSwitch: open: " + isPlay);
        if (forcePlayerItem == null) {
            return;
        }
        // Turning off pauses the preview, keeping needAutoPlay, and releases the item in the
        // model; turning on goes through previewSwitch.
        if (!isPlay) {
            previewPause(forcePlayerItem);
            getM().release(forcePlayerItem);
        } else {
            previewSwitch(forcePlayerItem, true);
        }
    }

    @Override
    public void receiveMessage(AlarmMessageInfo alarmMessageInfo, boolean isAccept) {
        // Stored for cid matching in onMessageReceive and for choosing the ringtone.
        this.alarmMessageInfo = alarmMessageInfo;
        getV().showDeviceName();

        // An already accepted call skips ringing entirely; otherwise ringing and vibration each
        // follow their own user setting.
        if (isAccept) {
            stop();
            getV().showAccept();
        } else {
            if (SpUtil.getInstance().getNotificationSound()) {
                ringStart();
            }
            if (SpUtil.getInstance().getVibration()) {
                vibrationStart();
            }
        }
    }

    /**
     * A single instance is kept, so the same callback is set on AppVariates and later cleared by
     * stop and onDestroy.
     */
    private final Callback<AlarmMessageInfo> onReceiveAlarmMessageCallback = this::onMessageReceive;

    /**
     * 接收到消息后执行
     */
    public void onMessageReceive(AlarmMessageInfo info) {
        LogUtil.i("onMessageReceive: " + info.toString());
        // Only pushes for the current call's cid are handled. Event 20 with state 2 refuses
        // directly; 20, 39 or 46 in other cases first show the device-received notice; 38 with
        // state 1 shows the hang-up message. Any other combination is ignored.
        if (alarmMessageInfo != null && info.getCid().equals(alarmMessageInfo.getCid())) {
            if (info.getAlarmEvent() == 20 && info.getState() == 2) {
                refuse();
            } else if (info.getAlarmEvent() == 20
                    || info.getAlarmEvent() == 39
                    || info.getAlarmEvent() == 46) {
                getV().showDeviceReceived();
                refuse();
            } else if (info.getAlarmEvent() == 38 && info.getState() == 1) {
                getV().showMessage(R.string.key_indoor_call_hang_up);
                refuse();
            }
        } else {
            LogUtil.i("no alarmMessageInfo or uid not equals");
        }
    }

    @Override
    public void initPushData(boolean isPush) {
        // When not opened from a push, later alarms are routed here through the global callback so
        // that they can end this call.
        if (!isPush) {
            AppVariates.onReceiveAlarmCallback = onReceiveAlarmMessageCallback;
        }
        Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets clear() cancel the pending auto-refuse.
                        disposableAutoRefuse.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.i("auto refuse");
                        refuse();
                    }
                });
    }

    private boolean checkDevicePreview(PlayerItem item) {
        // Status 4 from the model counts as an active preview; sip unlock, listen and talk all
        // depend on this check.
        boolean isPreview = item != null && item.getDevice() != null && getPlayState(item) == 4;
        if (!isPreview) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return isPreview;
    }

    public void previewPause(PlayerItem item) {
        // previewSwitch(false) sets needAutoPlay to false, so the flag is restored to keep the
        // intent to play.
        boolean needAutoPlay = item.needAutoPlay;
        previewSwitch(item, false);
        item.needAutoPlay = needAutoPlay;
    }

    public void previewSwitch(PlayerItem item, boolean isPlay) {
        Device device = item.getDevice();
        // Returns early when already in the requested state. Inside the play branch, isPlaying is
        // already true, so the later previewSwitch(item, false) calls tear down a failed start.
        if (item.isPlaying == isPlay) {
            return;
        }
        LogUtil.i("previewSwitch: position = " + item.getTag() + "  " + isPlay);
        // Flags are set before the checks, so each failure path can undo them with
        // previewSwitch(false).
        item.isPlaying = isPlay;
        item.isQueryFps = false;
        item.needAutoPlay = isPlay;

        if (isViewAttached()) {
            getV().showPreviewInfo(isPlay ? -101 : -100);
        }

        if (!isPlay) {
            // Stopping disposes the battery timeout, closes listening and talk, and then stops the
            // model player.
            if (item.getDisposableBatterTimeout() != null) {
                if (!item.getDisposableBatterTimeout().isDisposed()) {
                    item.getDisposableBatterTimeout().dispose();
                }
                item.setDisposableBatterTimeout(null);
            }
            trackSwitch(item, false);
            talkDataSend(item, false);
            item.isDirectSwitch = false;
            getM().stop(item);
        } else {
            LogUtil.i("isBindDevice=" + device.isBindDevice());
            // For an unbound device the preview is reverted, and it is restarted only from the
            // bind-check callback.
            if (!device.isBindDevice()) {
                previewSwitch(item, false);
                DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), device, () -> {
                    previewSwitch(item, true);
                });
                return;
            }

            LogUtil.i("allowPreview=" + device.getDevicePermissionInfo().allowPreview());
            // Without preview permission the preview is reverted and 106 is shown.
            if (!device.checkPermissionOfAllowPreview()) {
                previewSwitch(item, false);
                getV().showPreviewInfo(106);
                return;
            }
            // While the device status is queried and a resume is pending, play is not started and
            // isPlaying stays true.
            if (item.isQueryingStatus && item.getNeedResume() > 0) {
                LogUtil.i("wait device resume");
                return;
            }
            LogUtil.i("start play");
            int ret = getM().play(item);
            LogUtil.i("start play ret: " + ret);
            // Any negative result reverts the preview; only -1 also shows -29.
            if (ret < 0) {
                if (ret == -1) {
                    getV().showPreviewInfo(-29);
                }
                previewSwitch(item, false);
            }
            // Runs after success and failure alike; clearing isPlayComplete lets the next status 4
            // trigger onPlayComplete.
            item.isPlayComplete = false;
            item.thumbnailCount = 6;
        }
    }

    private void onPlayComplete(PlayerItem item) {
        // Without a push message the indoor ring plays; with one, talk and listen open at once.
        if (alarmMessageInfo == null) {
            inDoorRingStart();
        } else {
            openInnerCall();
        }

        if (getPlayState(item) == 4) {
            // In no-login mode, a non-shared device with the default auth code forces the modify
            // dialog and pauses the preview.
            if (AppVariates.isNoLoginMode() && !item.getDevice().isShareDevice() && item.getDevice().isDefaultAuthCode()) {
                LogUtil.i("modify default password: " + item.getDevice().getAuthCode());
                getV().showAuthCodeForceModifyDialog(item.getDevice());
                previewPause(item);
            }
        }
    }

    /**
     * 接听后 打开对讲和音频
     */
    private void openInnerCall() {
        LogUtil.i("statue talk:" + forcePlayerItem.getPlayerCore().isTalking() + " listen:" + forcePlayerItem.isListening);
        // Each side opens only if it is closed, because trackSwitch() toggles and would otherwise
        // turn listening off.
        if (!forcePlayerItem.getPlayerCore().isTalking()) {
            talkDataSend(true);
        }

        if (!forcePlayerItem.isListening) {
            trackSwitch();
        }
    }

    private void inDoorRingStart() {
        startPlayRing(true);
    }

    private void ringStart() {
        startPlayRing(false);
    }

    private void ringStop() {
        // Setting the field to null after release lets stop, onDestroy and startPlayRing call this
        // repeatedly.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 呼叫铃声
     */
    private void startPlayRing(boolean isInner) {
        // During a phone call no ring plays; a message is shown instead.
        if (telephoneStatus) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_is_phone_calling);
            }
            return;
        }
        ringStop();
        try {
            mMediaPlayer = new MediaPlayer();
            // The inner ring comes from an asset on the voice-call stream; the push ring uses the
            // resource RingtoneHelper picks for the message on the ring stream. With a headset,
            // both use the music stream.
            if (isInner) {
                AssetFileDescriptor file = getV().getActivity().getAssets().openFd("ring/dududu.mp3");
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mMediaPlayer.setAudioStreamType(QvBluetoothHelper.getInstance().isConnectHeadset() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            } else {
                Uri uri = Uri.parse("android.resource://" + QvBaseApp.getInstance().getPackageName() + "/" + RingtoneHelper.INSTANCE.getRingtoneRes(alarmMessageInfo));
                mMediaPlayer.setDataSource(QvBaseApp.getInstance(), uri);
                mMediaPlayer.setAudioStreamType(QvBluetoothHelper.getInstance().isConnectHeadset() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING);
            }
            // Looping means the ring continues until ringStop.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Any failure releases the partly built player, so mMediaPlayer is left null.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    private void vibrationStart() {
        vibrationStop();
        mVibrator = (Vibrator) QvBaseApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Off 100 ms, on 1000 ms, off 100 ms, on 1000 ms; repeat index 2 then loops from the third
        // value, giving 100 ms off and 1000 ms on until cancel.
        long[] pattern = {100, 1000, 100, 1000};
        if (mVibrator != null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            mVibrator.vibrate(pattern, 2, attributes);
        }
    }

    private void vibrationStop() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @Override
    public void stop() {
        // Clears the global callback, the timer, the ring and the vibration; the preview, talk and
        // listening keep running.
        AppVariates.onReceiveAlarmCallback = null;
        disposableAutoRefuse.clear();
        ringStop();
        vibrationStop();
    }

    @Override
    public void trackSwitch() {
        if (checkDevicePreview(forcePlayerItem)) {
            if (telephoneStatus) {
                if (isViewAttached()) {
                    getV().showMessage(R.string.key_is_phone_calling);
                }
            } else {
                // Toggles listening and records the new state in needAudioResume.
                boolean isListening = !forcePlayerItem.isListening;
                LogUtil.i("track switch:" + isListening);
                forcePlayerItem.needAudioResume = isListening;
                trackSwitch(forcePlayerItem, isListening);
            }
        }
    }

    public void trackSwitch(PlayerItem item, boolean isListening) {
        // The preview check uses forcePlayerItem's status. Opening is refused during a phone call,
        // closing always proceeds, and the model is called only when the state changes.
        if (checkDevicePreview(forcePlayerItem)) {
            if (telephoneStatus && isListening) {
                LogUtil.i("手机正在通话中，不能打开监听");
                return;
            }
            if (item.isListening != isListening) {
                item.isListening = isListening;
                LogUtil.i("trackSwitch: " + item.getTag() + "  " + isListening);
                getM().voiceSwitch(item, isListening);
                if (isViewAttached()) {
                    getV().showTracking(item.isListening);
                }
            }
        }
    }

    @Override
    public void talkDataSend(boolean isSend) {
        if (checkDevicePreview(forcePlayerItem)) {
            // Opening talk during a phone call shows a message; closing always goes through.
            if (telephoneStatus && isSend) {
                LogUtil.i("手机正在通话中，不能打开对讲");
                if (isViewAttached()) {
                    getV().showMessage(R.string.key_is_phone_calling);
                }
            } else {
                talkDataSend(forcePlayerItem, isSend);
            }
        }
    }

    public void talkDataSend(PlayerItem item, boolean isSend) {
        LogUtil.i("talkDataSend: " + isSend);
        if (!checkDevicePreview(forcePlayerItem)) return;
        SimpleLoadListener listener = null;
        // Only a start gets a listener: result 0 marks sending; any other result stops talk again
        // and shows the code.
        if (isSend) {
            listener = result -> {
                final boolean isResultSuccess = result == 0;
                isTalkSending = isResultSuccess;
                if (!isResultSuccess) talkDataSend(item, false);
                if (isViewAttached()) {
                    getV().hideLoading();
                    getV().showTalking(isResultSuccess);
                    if (!isResultSuccess) {
                        getV().showResult(result);
                    }
                }
            };
        }
        if (isSend) {
            getM().talkStart(item, listener);
        } else {
            getM().talkStop(item);
        }
        if (isSend) getV().showTalkState();
        showTalkStatus(item, isSend);
    }

    private void showTalkStatus(PlayerItem item, boolean isSend) {
        // Only forcePlayerItem updates the view. A start shows loading until talk connects, and
        // the listener hides it; a stop hides talking and loading and resets isTalkSending.
        if (item == forcePlayerItem) {
            if (isSend) {
                if (item.getPlayerCore() != null && !item.getPlayerCore().isTalkConnected()) {
                    getV().showLoading();
                }
            } else {
                getV().showTalking(false);
                isTalkSending = false;
                getV().hideLoading();
            }
        }
    }

    @Override
    public boolean getTalkSendState() {
        return isTalkSending;
    }

    @Override
    public void setTelephoneStatus(boolean telephoneStatus) {
        this.telephoneStatus = telephoneStatus;
        if (this.telephoneStatus) {//接电话就停止监听，对讲，铃声
            // Vibration is left running here.
            trackSwitch(forcePlayerItem, false);
            talkDataSend(false);
            ringStop();
        }
    }

    /**
     * Status value straight from the model; 4 is treated as playing.
     */
    private int getPlayState(PlayerItem item) {
        return getM().getPlayerStatus(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the same resources as stop, after the base presenter's own cleanup.
        ringStop();
        vibrationStop();
        disposableAutoRefuse.clear();
        AppVariates.onReceiveAlarmCallback = null;
    }
}
