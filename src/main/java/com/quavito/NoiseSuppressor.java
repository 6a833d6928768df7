/*
 * Owns one native noise-suppression instance, created by init() from the shared WebrtcAudio rate
 * and policy, and filters byte buffers through it frame by frame. The processing flag and
 * release() cooperate so that a release requested while a buffer is being filtered is completed by
 * suppressNoise once its loop ends.
 */
package com.quavito;

import com.taltalia.publico.utils.LogUtil;

import java.util.Arrays;

public class NoiseSuppressor {
    long nativeHandle;
    boolean initialized;
    /**
     * Set only while suppressNoise runs; while it is true, release() just clears initialized and
     * leaves the freeing to suppressNoise.
     */
    volatile boolean processing;

    public void init() {
        nativeHandle = WebrtcAudio.initNs2(WebrtcAudio.sampleRate, WebrtcAudio.nsPolicy);
        initialized = true;
        LogUtil.i("init ret: " + nativeHandle);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public byte[] suppressNoise(byte[] nearend) {
        processing = true;
        if (!initialized || nearend == null) {
            processing = false;
            if (!initialized && nativeHandle != 0) {
                release();
            }
            return nearend;
        }

        // Frames are nsFrameSamples samples of two bytes each. With 80 samples, a 500-byte input
        // gives 3 frames, and its last 20 bytes stay zero in the output.
        int offset = WebrtcAudio.nsFrameSamples * 2;
        int nearendSubFrameNum = nearend.length / offset;
        byte[] noiseSuppressed = new byte[nearend.length];
        for (int i = 0; i < nearendSubFrameNum; i++) {
            // Reread for each frame, so a handle zeroed by release() makes the remaining frames be
            // skipped, which leaves them zero.
            long handle = nativeHandle;
            if (handle == 0) {
                LogUtil.i("release 33");
            } else {
                byte[] nearendSubFrame = Arrays.copyOfRange(nearend, i * offset, (i + 1) * offset);
                byte[] noiseSuppressedSubFrame = new byte[offset];
                WebrtcAudio.nsProcessNoise2(handle, nearendSubFrame, noiseSuppressedSubFrame);
                System.arraycopy(noiseSuppressedSubFrame, 0, noiseSuppressed, i * offset, offset);
            }
        }

        processing = false;
        if (!initialized) {
            LogUtil.i("release 44");
            release();
        }
        return noiseSuppressed;
    }

    public void release() {
        LogUtil.i("release 11");
        initialized = false;
        if (!processing) {
            long handle = nativeHandle;
            nativeHandle = 0;
            LogUtil.i("release 22");
            WebrtcAudio.releaseNs2(handle);
        }
    }
}
