package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.utils.AppCallNetworkPortUtil;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.audio.AudioPlayerManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QvAppCallPlayerCore {

    /**
     * Talk status treated as connected; startSendTalkData, isTalkConnected and the poller compare
     * against it.
     */
    public static final int TALK_CONNECT_OPEN_SUCCESS = 4;

    private String remoteClientId;
    private String remoteP2pRegion;
    /**
     * True only for the no-arg constructor; playFormOnline then skips the port lookup, and the
     * flag is passed to startAppCallTalking.
     */
    private boolean isService;
    private boolean mIsTalkListen;

    private final String mUserName = "adminapp2";
    /**
     * In client mode this is set from remoteClientId through QvEncrypt.sha256; in service mode it
     * is a fixed literal. It is embedded in talkUrl and masked in the log.
     */
    private String mPassword = "";
    private String mIp = "127.0.0.1";
    /**
     * Default port until getDevStreamPort or startPlay(ip, port) overwrites it; also passed to
     * parseGetPortRet and deleteAppPort.
     */
    private int mStreamPort = 8440;
    private String userHouseId;
    /**
     * Empty until the first startPlay(ip, port); until then getPlayerState reports 2.
     */
    private String talkUrl = "";


    /**
     * True from construction and after stop until the next startPlay. It is volatile because the
     * Rx threads and getDevStreamPort's loop read it.
     */
    private volatile boolean isStop = true;
    /**
     * Set under playLock when a talk is opened and cleared by stop, so each started session opens
     * at most one talk.
     */
    private volatile boolean isPlaying = false;
    private boolean isListening = false;
    private volatile boolean isTalking = false;
    private boolean isSetPort = false;
    /**
     * Channel number written into talkUrl as idc.
     */
    private int mTalkChannelNo = 65535;

    /**
     * Wall-clock millis of the last stop; startPlay delays the attempt by 500 ms when restarted
     * within 500 ms of it.
     */
    private long lastStopPlayTimestamp = 0;

    protected QvAppCallPlayerCore.PlayStatusListener playStatusListener;
    /**
     * Holds the timer subscriptions of playInner and playFormOnline; stop clears it, which cancels
     * any pending play attempt.
     */
    private final CompositeDisposable disposablePlay = new CompositeDisposable();
    /**
     * Holds the state-poller subscription; startPlay and release clear it.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Object object = new Object();
    /**
     * Guards startPlay(ip, port) against stop, so a talk cannot be opened after stop has set
     * isStop.
     */
    private final Object playLock = new Object();
    /**
     * Last talk status seen by getPlayerState, so port deletion runs only on a change; stop resets
     * it to 0.
     */
    private int lastPlayState = 0;
    /**
     * Last state forwarded by the poller; -1 means nothing has been seen since the last stop.
     */
    protected int talkState = -1;
    /**
     * While stopped, true makes getPlayerState report 2 instead of 5; startPlay and stop reset it.
     */
    private boolean isWaitToPlay = false;
    protected boolean mIsWatchPlayState = true;
    protected boolean isFilterDuplicateValues = false;
    /**
     * Set by setPlayFail and reported by getPlayerState in place of a -1 talk status; startPlay
     * resets it to 0.
     */
    private int customFailCode = 0;

    public interface PlayStatusListener {
        void onQuery(int playerState);
    }

    /**
     * Client mode: the port is looked up by remoteClientId and remoteP2pRegion before talking.
     */
    public QvAppCallPlayerCore(String remoteClientId, String remoteP2pRegion) {
        this.remoteClientId = remoteClientId;
        this.remoteP2pRegion = remoteP2pRegion;
        this.isService = false;
        mPassword = QvEncrypt.sha256(remoteClientId);
    }

    /**
     * Service mode: no lookup, so the talk uses mStreamPort as it stands.
     */
    public QvAppCallPlayerCore() {
        this.isService = true;
        mPassword = "adminapp2";
    }

    private void onPlayComplete() {
        LogUtil.i("onPlayComplete");
    }

    /**
     * Waits delay seconds, then emits one code: -1 if stopped meanwhile, the parse failure code,
     * or 0. A 0 leads to startPlay(mIp, mStreamPort) and any other code leads to
     * setPlayFail(code).
     */
    private void playFormOnline(int delay) {
        LogUtil.i("playFormOnline");
        Observable.timer(delay, TimeUnit.SECONDS).flatMap(aLong ->
                Observable.<Integer>create(emitter -> {
                    // Completes without a value, so neither a second talk nor a failure is
                    // started.
                    if (isPlaying) {
                        LogUtil.i("is already playing... filter");
                        emitter.onComplete();
                        return;
                    }

                    // In client mode this blocks, retrying every 300 ms until a port arrives or
                    // stop sets isStop.
                    if (!isService) getDevStreamPort(false);
                    // When stop has cleared the subscription during the lookup, this returns
                    // without emitting or completing.
                    if (emitter.isDisposed()) {
                        LogUtil.i("disposed");
                        return;
                    }
                    //停止的话，播放失败并返回
                    if (isStop) {
                        emitter.onNext(-1);
                        emitter.onComplete();
                        return;
                    }
                    // NetworkPortUtil.parseGetPortRet vets the resolved port; a failing result's
                    // code becomes the play failure code.
                    NetworkPortUtil.PortInfo info = NetworkPortUtil.parseGetPortRet(mStreamPort);
                    if (!info.isSuccess()) {
                        emitter.onNext(info.getCode());
                        emitter.onComplete();
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registering here lets stop cancel this chain.
                disposablePlay.add(d);
            }

            @Override
            public void onNext(@NonNull Integer integer) {
                if (integer != 0) {
                    setPlayFail(integer);
                    return;
                }
                startPlay(mIp, mStreamPort);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                // An exception anywhere upstream is reported with customFailCode 0.
                setPlayFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs the delayed start on Schedulers.io() and then calls playFormOnline with no further
     * delay.
     */
    private void playInner(long delay) {
        LogUtil.i("start play delay: " + delay);
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                if (isSetPort) {
                    playFormOnline(0);
                } else {
                    playFormOnline(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.printStackTrace(e);
                setPlayFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置播放失败
     */
    private void setPlayFail() {
        setPlayFail(0);
    }

    private void setPlayFail(int customFailCode) {
        LogUtil.i("setPlayFail: " + customFailCode);
        this.customFailCode = customFailCode;
        startPlay("127.0.0.1", 1);
    }

    /**
     * 开始播放
     */
    public int startPlay() {
        // A session must be stopped, or never started, before it can start again; otherwise this
        // returns -10016.
        if (!isStop) {
            return -10016;
        }

        customFailCode = 0;
        // Drops the previous session's poller first, so only one poller runs.
        compositeDisposable.clear();

        if (mIsWatchPlayState) startGetPlayState();

        // Cleared before scheduling, because every async step aborts while isStop is true.
        isStop = false;

        isWaitToPlay = false;
        long nowTimestamp = System.currentTimeMillis();
        long lastStopTimestamp = lastStopPlayTimestamp;
        // Example: a stop at 10000 ms and a restart at 10300 ms give a 300 ms gap, inside (0,
        // 500], so the attempt waits 500 ms. A gap of 0 or over 500 starts at once.
        if (nowTimestamp - lastStopTimestamp > 0 &&
                nowTimestamp - lastStopTimestamp <= 500) {
            playInner(500);
        } else {
            playInner(0);
        }
        return 0;
    }

    public void startListen() {
        // Repeated calls are ignored until stopListen.
        if (isListening) return;
        isListening = true;
        AudioPlayerManager.getInstance().startAppListening();
    }

    public void stopListen() {
        if (!isListening) return;
        isListening = false;
        LogUtil.i("stop");
        AudioPlayerManager.getInstance().stopAppListening();
    }

    public void startSendTalkData(SimpleLoadListener loadListener) {
        // Same as the three-argument form with channel 0xFFFF and isMainTalk false.
        startSendTalkData(0xFFFF, false, loadListener);
    }

    private void startTalk() {
        // Sends voice over the talk keyed by the current talkUrl; it is called only after
        // getTalkState reports 4.
        AudioPlayerManager.getInstance().startSendVoice(talkUrl, false, false, true);
    }

    /**
     * Calling this while already talking reports -10016. Audio is sent only when the talk status
     * is 4; otherwise isTalking is cleared and the listener gets -1.
     */
    public void startSendTalkData(int channelNo, boolean isMainTalk, SimpleLoadListener loadListener) {
        if (isTalking) {
            loadListener.onResult(-10016);
            return;
        } else {
            // Set before the status check and reverted on failure; on success it stays true until
            // stopSendTalkData or stop.
            isTalking = true;
            int ret = getTalkState();
            LogUtil.i("start send: " + ret);
            if (ret == TALK_CONNECT_OPEN_SUCCESS) {
                startTalk();
                loadListener.onResult(0);
            } else {
                isTalking = false;
                loadListener.onResult(-1);
            }
        }
    }

    public void stopSendTalkData() {
        if (!isTalking) return;
        isTalking = false;
        LogUtil.i("stop send");
        AudioPlayerManager.getInstance().stopSendVoice();
    }


    /**
     * 停止播放
     */
    public void stop() {
        // Cleared before the isStop check, so pending timers are cancelled even when the session
        // already counts as stopped.
        disposablePlay.clear();
        if (isStop) return;
        LogUtil.i("stop");
        synchronized (playLock) {
            LogUtil.i("start stop");
            isStop = true;
            isPlaying = false;
            isWaitToPlay = false;
            // Feeds startPlay's 500 ms restart delay.
            lastStopPlayTimestamp = System.currentTimeMillis();
            lastPlayState = 0;
            stopSendTalkData();
            // Stops outgoing voice before closing the talk. Resetting talkState makes the next
            // polled state count as a change.
            talkState = -1;
            // The poller keeps running after stop and reports 5, or 2 with setWaitToPlay(true),
            // until release or the next startPlay clears it.
            AudioPlayerManager.getInstance().stopAppCallTalking(talkUrl);
        }
    }

    /**
     * 开始对讲连接
     */
    private void startPlay(String ip, int port) {
        // The check runs before and again under the lock; only the first call per started session opens a talk.
        if (isStop || isPlaying)
            return;
        synchronized (playLock) {
            if (isStop || isPlaying)
                return;
            isPlaying = true;
            mIp = ip;
            mStreamPort = port;
            LogUtil.i("start play: " + mUserName + " " + ip + " " + port);

            talkUrl = "quii://" + mUserName +
                    (TextUtils.isEmpty(mPassword) ? "" : ":" + mPassword) + "@" + mIp + ":" + mStreamPort + "/talk/idc=" +
                    mTalkChannelNo + "&ap=2" +
                    (TextUtils.isEmpty(userHouseId) ? "" : "&uhid=" + userHouseId) + "&tls=1";

            // 日志中隐藏密码
            LogUtil.i("talkUrl = " + (TextUtils.isEmpty(mPassword) ? talkUrl : talkUrl.replace(mPassword, "***")));

            // This talkUrl is also the key that getTalkState, stopAppCallTalking and
            // getRemoteTalkClient pass to AudioPlayerManager.
            AudioPlayerManager.getInstance().startAppCallTalking(talkUrl, isService);
        }
    }

    public int rePlay() {
        // stop leaves isStop true, so the following startPlay always returns 0.
        stop();
        return startPlay();
    }

    /**
     * 获取播放端口号
     *
     * @param useCacheSuc 是否限定重试次数，否则重试直到停止
     */
    public int getDevStreamPort(boolean useCacheSuc) {
        // With useCacheSuc it makes at most CONNECT_DEVICE_TIMEOUT*3 lookups 300 ms apart; for
        // example, a value of 10 gives 30 tries and about 9 s of sleeping. Without it, the loop
        // runs until a port arrives or isStop is set. An interrupted sleep returns mStreamPort
        // unchanged.
        QvDevicePortBean devicePortCode = null;
        if (useCacheSuc) {
            int tryCount = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            while (tryCount > 0) {
                tryCount--;
                devicePortCode = AppCallNetworkPortUtil.getAppCallPort(remoteClientId, remoteP2pRegion, true);
                if (null != devicePortCode) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    return mStreamPort;
                }
            }
        } else {
            while (!isStop) {
                devicePortCode = AppCallNetworkPortUtil.getAppCallPort(remoteClientId, remoteP2pRegion, true);
                if (null != devicePortCode) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    return mStreamPort;
                }
            }
        }
        // Only a found port replaces mStreamPort; otherwise the previous port is returned.
        if (devicePortCode != null) {
            mStreamPort = devicePortCode.getPort();
        }
        return mStreamPort;
    }

    private void startGetPlayState() {
        //500ms 一次
        Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                int playerState = getPlayerState();
                if (playStatusListener != null && !isFilterDuplicateValues)
                    playStatusListener.onQuery(playerState);
                if (playerState == talkState) return;
                if (playStatusListener != null && isFilterDuplicateValues)
                    playStatusListener.onQuery(playerState);
                talkState = playerState;
                // Runs once for each change into the connected status, not on every tick.
                if (talkState == TALK_CONNECT_OPEN_SUCCESS) onPlayComplete();
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void release() {
        // Stops only the poller; play timers and the talk are ended by stop.
        compositeDisposable.clear();
    }

    public String getIp() {
        return mIp;
    }

    public long getLastStopPlayTimestamp() {
        return lastStopPlayTimestamp;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * 获取播放状态
     *
     * @return player
     */
    public int getPlayerState() {
        // While stopped, the state comes from flags alone, with no talk query.
        if (isStop) {
            if (isWaitToPlay) return 2;
            return 5;
        }
        if (TextUtils.isEmpty(talkUrl)) return 2;
        int state = getTalkState();
        // Port deletion runs once for each change into -34 or -2, not on every poll.
        if (lastPlayState != state) {
            lastPlayState = state;
            if (state == -34 || state == -2) {
                LogUtil.i("delete port state:" + state + "  lastPlayState:" + lastPlayState);
                AppCallNetworkPortUtil.deleteAppPort(mStreamPort);
            }
        }
        // Example: after setPlayFail(-7) and a talk status of -1, callers see -7; with
        // customFailCode 0 they see -1.
        if (state==-1 && customFailCode != 0) {
            return customFailCode;
        }
        return state;
    }

    public String getRemoteTalkClient() {
        // Keyed by the current talkUrl, so it reflects the most recently opened talk.
        return AudioPlayerManager.getInstance().getTalkRemoteClientid(talkUrl);
    }

    public int getTalkChannelNo() {
        return mTalkChannelNo;
    }

    public int getTalkState() {
        return AudioPlayerManager.getInstance().getTalkStatus(talkUrl);
    }

    public String getUserHouseId() {
        return userHouseId;
    }

    public boolean isListening() {
        return isListening;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isTalkConnected() {
        return getTalkState() == TALK_CONNECT_OPEN_SUCCESS;
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void setIp(String ip) {
        // Only read when playFormOnline calls startPlay(mIp, mStreamPort).
        mIp = ip;
    }

    public void setIsWatchPlayState(boolean isWatchPlayState) {
        // Read only in startPlay, so a change mid-session neither starts nor stops the poller.
        mIsWatchPlayState = isWatchPlayState;
    }

    public void setPassword(String password) {
        // Takes effect when the next talkUrl is built.
        mPassword = password;
    }

    public void setPlayStatusListener(QvAppCallPlayerCore.PlayStatusListener watcher, boolean isFilterDuplicateValues) {
        this.playStatusListener = watcher;
        this.isFilterDuplicateValues = isFilterDuplicateValues;
    }

    public void setUserHouseId(String userHouseId) {
        // Adds &uhid= to the next talkUrl when non-empty.
        this.userHouseId = userHouseId;
    }


    public void setWaitToPlay(boolean isWaitToPlay) {
        // Only matters while stopped; startPlay and stop reset it.
        this.isWaitToPlay = isWaitToPlay;
    }

}
