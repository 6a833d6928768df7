/*
 * Reads the music-stream volume and notifies a listener when the system broadcasts a volume change
 * for that stream. registerReceiver registers a receiver on the given context; the receiver holds
 * this object weakly, re-reads the current music volume through AudioManager, and passes it to the
 * listener. unregisterReceiver removes the receiver and drops the listener, so the expected order
 * is setVolumeChangeListener, then registerReceiver, then unregisterReceiver.
 */
package com.taltalia.qvlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class QvVolumeUtil {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * True only after a registration succeeds. It stops unregisterReceiver from unregistering a
     * receiver that was never registered, which would throw.
     */
    private boolean mRegistered = false;
    private Context mContext;
    private AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    public QvVolumeUtil(Context context) {
        mContext = context;
        // AudioManager is taken from the application context, while the receiver is registered on
        // the context passed in.
        mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // -1 means no AudioManager, and the receiver skips negative volumes.
        return -1;
    }

    public int getMaxMusicVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 15;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    /**
     * Creates a new receiver on every call and keeps only the latest one in the field that
     * unregisterReceiver uses.
     */
    public void registerReceiver() {
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        try {
            mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
            mRegistered = true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    /**
     * Does nothing unless registered. On success it also clears the listener, so the listener must
     * be set again before registering again.
     */
    public void unregisterReceiver() {
        if (mRegistered) {
            try {
                mContext.unregisterReceiver(mVolumeBroadcastReceiver);
                mVolumeChangeListener = null;
                mRegistered = false;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private static class VolumeBroadcastReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the util alive; once it is
         * collected, broadcasts are ignored.
         */
        private WeakReference<QvVolumeUtil> mObserverWeakReference;

        public VolumeBroadcastReceiver(QvVolumeUtil volumeObserver) {
            mObserverWeakReference = new WeakReference<>(volumeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra gives -1, which matches no case, so the broadcast is ignored.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                switch (streamType) {
                    case AudioManager.STREAM_MUSIC:
                        QvVolumeUtil volumeObserver = mObserverWeakReference.get();
                        if (volumeObserver != null) {
                            VolumeChangeListener volumeChangeListener = volumeObserver.getVolumeChangeListener();
                            if (volumeChangeListener != null) {
                                // The volume is read fresh from AudioManager rather than taken
                                // from the broadcast extras.
                                int volume = volumeObserver.getCurrentMusicVolume();
                                if (volume >= 0) {
                                    volumeChangeListener.onVolumeChanged(volume);
                                }
                            }
                        }
                        break;
                    default:
                }
            }
        }
    }
}
