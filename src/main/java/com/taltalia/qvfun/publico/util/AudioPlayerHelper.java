/*
 * Plays a raw file as 8 kHz mono 16-bit PCM through a streaming AudioTrack. play reads the file
 * set by setFile on an io thread and writes buffer-sized chunks until the end of the file or until
 * stop disposes the subscription. A run that reaches the end calls onPlayEnd and then stop. The
 * track exists from construction until release, so the helper cannot be reused after release.
 */
package com.taltalia.qvfun.publico.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class AudioPlayerHelper {
    private final CompositeDisposable disposablePlay = new CompositeDisposable();
    /**
     * Smallest buffer the track accepts for this format; it is also the chunk size read per loop.
     */
    private final int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    private Callback callback;
    private File file;

    public AudioPlayerHelper(Callback callback) {
        this.callback = callback;
    }

    public File getFile() {
        return file;
    }

    public void play() {
        // The file is read when the subscription runs, so setFile must come first. A null or
        // unreadable file makes the stream throw; the error is logged, and onNext still fires, so
        // onPlayEnd is called anyway.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            DataInputStream stream = null;
            try {
                stream = new DataInputStream(new FileInputStream(file));
                audioTrack.play();
                byte[] buffer = new byte[bufferSize];
                int read;
                // The disposal check runs before each chunk, so stop takes effect after the
                // current write returns.
                while (!e.isDisposed() && (read = stream.read(buffer)) > 0) {
                    audioTrack.write(buffer, 0, read);
                }
            } catch (Exception exception) {
                LogUtil.printStackTrace(exception);
            } finally {
                if (stream != null) {
                    // An IOException from close escapes the lambda and reaches the empty onError,
                    // so no end callback follows.
                    stream.close();
                }
            }

            // Skipped after stop, so stopping by hand never triggers onPlayEnd.
            if (!e.isDisposed()) {
                e.onNext(0);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposablePlay.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Integer i) {
                        // There is no observeOn, so this callback runs on the io thread, not the
                        // main thread.
                        callback.onPlayEnd();
                        stop();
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
        audioTrack.release();
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void stop() {
        // clear disposes the current playback but keeps the composite usable for the next play
        // call.
        disposablePlay.clear();
        audioTrack.stop();
    }

    public interface Callback {
        void onPlayEnd();
    }
}
