/*
 * Keeps one shared instance that sends voice-call audio to a Bluetooth headset over SCO while at
 * least one named caller has it enabled, and otherwise switches between speakerphone and wired
 * headset. setEnable and setBluetoothEnable record a flag per name. setBluetoothListener then
 * either takes audio focus, enters communication mode, registers two receivers and opens SCO, or
 * undoes all of this. The SCO-state receiver and the connection receiver drive openBluetoothSco,
 * retryOpen and closeBluetoothSco. Those methods share isChooseOpen, isOpenSuccess, retryCount and
 * lastConnectState. Retries run on a one-second timer and are delivered on the main thread.
 */
package com.taltalia.publico.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.audio.AudioPlayerManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class QvBluetoothHelper extends QvAudioDevice {

    /**
     * Set from the first openBluetoothSco until closeBluetoothSco; it blocks a second open from
     * restarting the attempt and tells the receivers whether a connected SCO link should be kept.
     */
    private boolean isChooseOpen;
    /**
     * True only after a CONNECTED broadcast arrives while an open is requested; with isChooseOpen
     * it decides whether closeBluetoothSco has anything to tear down.
     */
    private boolean isOpenSuccess;
    /**
     * Retries left for the current open attempt; retryOpen decrements it before testing, and a
     * value below zero makes it give up.
     */
    private int retryCount;
    /**
     * Last SCO state seen by the receiver, used to drop repeated broadcasts; it starts at and is
     * reset to 0, the value of SCO_AUDIO_STATE_DISCONNECTED, so the first DISCONNECTED broadcast
     * after a close is filtered and triggers no retry.
     */
    private int lastConnectState;
    /**
     * Enable flag per caller name; SCO handling stays active while any entry is true, and entries
     * are never removed.
     */
    private final Map<String, Boolean> needEnableMap;
    /**
     * Holds the pending retry timer; it is cleared before a new retry is scheduled and on close,
     * so at most one retry waits at a time.
     */
    private final CompositeDisposable disposableBluetooth;
    /**
     * Both receivers are non-null exactly while registered; setBluetoothListener tests for null to
     * register once and unregister once.
     */
    private BroadcastReceiver blueToothScoReceiver;
    private BroadcastReceiver blueToothStateChangeReceiver;
    /**
     * Built once in the constructor so that the same object is passed to requestAudioFocus and
     * abandonAudioFocusRequest.
     */
    private AudioFocusRequest mFocusRequest;
    /**
     * Address of the communication device, recorded on API 31+ after SCO connects; an ACL
     * disconnect closes SCO only when it matches this address.
     */
    private String currentUserDeviceAddress;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> LogUtil.i("focus change:" + focusChange);

    @Override
    public boolean isConnectHeadset() {
        // A connected Bluetooth headset profile or a plugged wired headset both count;
        // setSpeakState turns the speakerphone off when this is true.
        AudioManager audioManager = getManager();
        boolean isConnectHeadset = isBluetoothHeadsetConnected() ||
                (audioManager != null && audioManager.isWiredHeadsetOn());
        LogUtil.i("is connect headset: " + isConnectHeadset);
        return isConnectHeadset;
    }

    @Override
    public void checkAudioDevice() {

    }

    /**
     * Used for receiver events; it allows 8 retries, against 2 for the first open in
     * setBluetoothListener.
     */
    private void openBluetoothSco() {
        openBluetoothSco(8);
    }

    /**
     * Private so that only SingletonHolder creates the instance; focus is requested as full gain
     * for voice-communication speech.
     */
    private QvBluetoothHelper() {
        lastConnectState = 0;
        needEnableMap = new HashMap<>();
        disposableBluetooth = new CompositeDisposable();
        AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        mFocusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(mPlaybackAttributes)
                        .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                        .build();
    }

    private void openBluetoothSco(int retryCount) {
        // An open that is already requested is left alone, so a second call cannot reset
        // retryCount in the middle of an attempt.
        if (this.isChooseOpen) {
            LogUtil.i("open filter");
            return;
        }
        this.isChooseOpen = true;
        this.retryCount = retryCount;
        startOpenBluetoothSco();
    }

    private void closeBluetoothSco() {
        AudioManager manager = getManager();
        if (manager == null) return;
        // The speaker setting ignores Bluetooth because SCO is about to stop; it and the
        // cancellation of a pending retry happen even when nothing was open.
        setSpeakStateIgnoreBluetoothConnectedStatus();
        disposableBluetooth.clear();
        // SCO is stopped only if it was requested or connected; clearing isChooseOpen also makes
        // any retry callback already in flight do nothing.
        if (this.isChooseOpen || this.isOpenSuccess) {
            LogUtil.i("close");
            this.isChooseOpen = false;
            this.isOpenSuccess = false;
            this.lastConnectState = 0;
            manager.setBluetoothScoOn(false);
            manager.stopBluetoothSco();
            currentUserDeviceAddress = null;
            LogUtil.i("bluetooth close success");
        }
    }

    private BroadcastReceiver getBluetoothScoReceiver() {
        return new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // -2 stands in for a missing extra; it is not an SCO state, so it reaches the
                // default branch after updating lastConnectState.
                int status = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -2);
                if (status == lastConnectState) {
                    LogUtil.i("connect state filter, value: " + status);
                    return;
                } else {
                    lastConnectState = status;
                }
                switch (status) {
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                        LogUtil.i("bluetooth soc connect state: disconnected");
                        // While an open is still requested, retryOpen schedules another start, or
                        // closes everything once retries run out.
                        retryOpen();
                        isOpenSuccess = false;
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        LogUtil.i("bluetooth soc connect state: connected");
                        // A link that connects after the request was withdrawn is closed again
                        // rather than kept.
                        if (isChooseOpen) {
                            isOpenSuccess = true;
                            setSpeakState();
                            openBluetoothScoSuccess();
                        } else {
                            closeBluetoothSco();
                        }
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                        LogUtil.i("bluetooth soc connect state: connecting");
                        break;
                    default:
                        LogUtil.i("bluetooth soc connect state: " + status);
                        break;
                }
            }
        };
    }


    private BroadcastReceiver getBluetoothStateChangeReceiver() {
        return new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // requireNonNull throws if a broadcast has no action; other actions, such as
                // adapter state changes, match no case and are ignored.
                switch (Objects.requireNonNull(action)) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        LogUtil.d("A bluetooth device has connected");
                        openBluetoothSco();
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        LogUtil.d("The bluetooth device has disconnected");
                        // From API 31 only the disconnect of the active device, or one with no
                        // device extra, closes SCO; on older versions any ACL disconnect closes
                        // it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (disconnectedDevice != null) {
                                LogUtil.i("disconnectedDevice address:" + disconnectedDevice.getAddress());
                            }
                            if (disconnectedDevice == null || disconnectedDevice.getAddress().equals(currentUserDeviceAddress)) {
                                LogUtil.d("current address disconnected");
                                closeBluetoothSco();
                            }
                        } else {
                            closeBluetoothSco();
                        }
                        break;
                    case Intent.ACTION_HEADSET_PLUG:
                        // The "state" extra is 1 when a wired headset is plugged in; a wired
                        // headset takes priority over Bluetooth, and unplugging it reopens SCO if
                        // a Bluetooth headset is connected.
                        boolean headsetConnect = intent.getIntExtra("state", -1) == 1;
                        LogUtil.d("headset enable: " + headsetConnect);
                        setSpeakState();
                        if (headsetConnect) {
                            closeBluetoothSco();
                        } else if (isBluetoothHeadsetConnected()) {
                            openBluetoothSco();
                        }
                        break;
                }
            }
        };
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once by JVM class-initialisation rules.
     */
    private static class SingletonHolder {
        private static final QvBluetoothHelper instance = new QvBluetoothHelper();
    }

    public static QvBluetoothHelper getInstance() {
        return QvBluetoothHelper.SingletonHolder.instance;
    }

    @Override
    public AudioManager getManager() {
        Context context = SDKVariates.applicationContext;
        if (context == null) {
            LogUtil.e("applicationContext is null!");
            return null;
        } else {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager == null) {
                LogUtil.e("audio manger is null");
            }
            return manager;
        }
    }

    /**
     * On API 31+ it reports false without the BLUETOOTH_CONNECT permission instead of querying the
     * adapter; otherwise the adapter must exist, be enabled, and have the HEADSET profile
     * connected.
     */
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (SDKVariates.applicationContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() &&
                mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;

    }

    /**
     * Tells the player that the route changed; on API 31+ it also stores the communication
     * device's address for the disconnect check.
     */
    private void openBluetoothScoSuccess() {
        AudioPlayerManager.getInstance().onBlueToothStateChange();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioManager audioManager = getManager();
            if (audioManager != null) {
                AudioDeviceInfo devices = audioManager.getCommunicationDevice();
                if (devices != null) {
                    currentUserDeviceAddress = devices.getAddress();
                    LogUtil.i("current address:" + currentUserDeviceAddress);
                }
            }
        }
    }

    /**
     * Because the count is decremented first, openBluetoothSco(2) gives the first try plus two
     * retries: 2→1 retry, 1→0 retry, 0→-1 close.
     */
    private void retryOpen() {
        AudioManager manager = getManager();
        if (manager == null) return;
        retryCount--;
        if (retryCount < 0) {
            LogUtil.i("retry count out");
            closeBluetoothSco();
        } else {
            LogUtil.i("retry: " + retryCount);
            this.disposableBluetooth.clear();
            // The timer waits one second on an IO thread and calls back on the main thread, where
            // the start is skipped if a close happened in the meantime.
            Observable.timer(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposableBluetooth.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            if (isChooseOpen) {
                                startOpenBluetoothSco();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Focus and communication mode are reapplied on every enable call. Receivers are registered
     * only if none are, and an open with 2 retries starts only then.
     */
    private void setBluetoothListener(boolean enable) {
        AudioManager manager = getManager();
        if (manager != null) {
            if (enable) {
                manager.requestAudioFocus(mFocusRequest);
                manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                manager.setMode(AudioManager.MODE_NORMAL);
                manager.abandonAudioFocusRequest(mFocusRequest);
            }
        }
        if (enable) {
            if (blueToothScoReceiver == null || blueToothStateChangeReceiver == null) {
                // The connection filter and the SCO-state filter go to separate receivers.
                IntentFilter bluetoothChangedFilter = new IntentFilter();
                bluetoothChangedFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                bluetoothChangedFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                bluetoothChangedFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                bluetoothChangedFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                blueToothScoReceiver = getBluetoothScoReceiver();
                blueToothStateChangeReceiver = getBluetoothStateChangeReceiver();
                SDKVariates.applicationContext.registerReceiver(blueToothScoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
                SDKVariates.applicationContext.registerReceiver(blueToothStateChangeReceiver, bluetoothChangedFilter);
                setSpeakState();
                openBluetoothSco(2);
            }
        } else {
            // Each unregister has its own try, so a failure on the first still lets the second run
            // and the fields be cleared before SCO is closed.
            if (blueToothScoReceiver != null && blueToothStateChangeReceiver != null) {
                try {
                    SDKVariates.applicationContext.unregisterReceiver(blueToothScoReceiver);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                try {
                    SDKVariates.applicationContext.unregisterReceiver(blueToothStateChangeReceiver);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                blueToothStateChangeReceiver = null;
                blueToothScoReceiver = null;
                closeBluetoothSco();
            }
        }
    }

    private void setSpeakState() {
        // The speakerphone is on only when neither a Bluetooth nor a wired headset is connected.
        boolean open = !isConnectHeadset();
        AudioManager manager = getManager();
        if (manager != null) {
            LogUtil.i("setSpeakerphoneOn: " + open);
            manager.setSpeakerphoneOn(open);
        }
    }

    private void setSpeakStateIgnoreBluetoothConnectedStatus() {
        AudioManager manager = getManager();
        // Only a wired headset turns the speakerphone off here; a connected Bluetooth headset is
        // deliberately not considered.
        boolean open = manager == null || !manager.isWiredHeadsetOn();
        AudioManager manager2 = getManager();
        if (manager2 != null) {
            LogUtil.i("setSpeakerphoneOn: " + open);
            manager2.setSpeakerphoneOn(open);
        }
    }

    /**
     * The checks run in priority order. A wired headset ends the attempt, a missing Bluetooth
     * headset uses up a retry while it waits, and a device without off-call SCO support ends the
     * attempt.
     */
    private void startOpenBluetoothSco() {
        AudioManager manager = getManager();
        if (manager == null) return;
        if (manager.isWiredHeadsetOn()) {
            LogUtil.d("headset connected");
            closeBluetoothSco();
            return;
        } else if (!isBluetoothHeadsetConnected()) {
            LogUtil.d("sco: No bluetooth device connected");
            retryOpen();
            return;
        } else if (!manager.isBluetoothScoAvailableOffCall()) {
            LogUtil.d("sco: System do not support bluetooth record");
            closeBluetoothSco();
            return;
        } else {
            LogUtil.i("sco: Beginning to open the sco");
            // startBluetoothSco only begins the connection, and the receiver reports the result. A
            // route that is not on at once is retried, and one that is on after the request was
            // withdrawn is closed.
            manager.setBluetoothScoOn(true);
            manager.startBluetoothSco();
            setSpeakState();
            if (!manager.isBluetoothScoOn()) {
                retryOpen();
            } else if (!isChooseOpen) {
                closeBluetoothSco();
            }
        }
    }

    public boolean isHaveNeedEnable() {
        // An empty map yields false, which disables Bluetooth handling.
        for (Map.Entry entry : needEnableMap.entrySet()) {
            if (entry.getValue() != null && (Boolean) entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-evaluates every flag on each call. Setting false keeps the name in the map with a false
     * value, and only when no name is true does the listener shut down.
     */
    public void setBluetoothEnable(String name, boolean enable) {
        LogUtil.i("name:" + name + " enable:" + enable);
        needEnableMap.put(name, enable);
        setBluetoothListener(isHaveNeedEnable());
    }

    public boolean isEnable() {
        return isHaveNeedEnable();
    }

    /**
     * Entry points required by QvAudioDevice; they forward to the per-name flag logic.
     */
    @Override
    public boolean getEnable() {
        return isEnable();
    }

    @Override
    public void setEnable(@NonNull String name, boolean enable) {
        setBluetoothEnable(name, enable);
    }
}
