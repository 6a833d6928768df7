/*
 * Drives one process-wide pipeline of echo cancellation (AECM), automatic gain control (AGC) and
 * noise suppression (NS) through native calls, all held as static state. configure() chooses the
 * modules and must come before init(), which starts them and optional dumping; release() stops
 * whichever modules are enabled at that moment. processOutput() hands speaker audio to a far-end
 * buffer and marks output as started. processInput() then rewrites the microphone array in place:
 * NS goes into a separate array, AECM runs once output has started, then AGC runs. init, release,
 * processInput and processOutput are synchronized on the class, so they do not overlap.
 */
package com.quavito;

import com.taltalia.publico.utils.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class WebrtcAudio {

    private static short echoDelayMs = 50; //回声延时(ms)
    /**
     * AECM frame size. At the 8000 Hz sampleRate, 160 samples is 20 ms, or 320 bytes at two bytes
     * per sample.
     */
    private static short frameSamples = 160;
    /**
     * NS frame size: 80 samples, which is 160 bytes or 10 ms at 8000 Hz. NoiseSuppressor reads
     * this value, along with sampleRate and nsPolicy.
     */
    static int nsFrameSamples = 80;
    static int sampleRate = 8000;
    /**
     * 降噪等级
     */
    static int nsPolicy = 2;
    private static int agcFrameSamples = 80;
    private static int agcMinLevel = 0;
    private static int agcMaxLevel = 255;
    private static int agcTargetLevelDb = 20;
    private static int agcCompressionGainDb = 1;
    private static int agcMaxGainDb = 6;


    //module switch, enable it by calling configure().
    //回声消除
    private static boolean aecEnabled = false;
    //自动增益
    private static boolean agcEnabled = false;
    //降噪
    private static boolean nsEnabled = false;

    /**
     * Must be set before WebrtcLogger is first used, because that class copies this value into its
     * level flags only once.
     */
    static boolean logEnabled = false;
    static boolean dumpEnabled = false;
    static String dumpPath = "";
    private static volatile boolean initialized = false;
    /**
     * False until processOutput runs after init, and processInput skips AECM until then, so echo
     * cancellation only starts once speaker audio has been seen.
     */
    private static volatile boolean outputStarted = false;
    /**
     * Holds far-end bytes between processOutput calls until a whole 320-byte AECM frame is
     * available. It is left in write mode between calls.
     */
    private static ByteBuffer farendBuffer = ByteBuffer.allocate(3072);

    static {
        // Runs when the class is first initialized; every native method here needs the library to
        // be loaded first.
        System.loadLibrary("WebrtcAudio");
    }

    private static native int BufferFarendEx(byte[] farend, int nrOfSamples);

    private native static int initAecm(int fs);

    /**
     * 初始化agc(自动增益控制)
     *
     * @param minLevel   最小音量
     * @param maxLevel   最大音量
     * @param samplerate 采样率
     */
    private native static int initAgc(int minLevel, int maxLevel, int samplerate);

    /**
     * 初始化ns(音频降噪)
     *
     * @param samplerate 采样率
     * @param policy     降噪等级
     */
    private native static int initNs(int samplerate, int policy);

    private native static void nsProcessNoiseEx(byte[] nearend, byte[] out);

    private static native void releaseNs();

    private native static int AecmSetConfig();

    private static native int FreeAecm();

    private native static int AecmProcessEx(byte[] near, byte[] far, byte[] out, short samples, short echoDelay);

    private native static void CreateAecm();

    /**
     * 缓存远端数据，按帧(frameSamples)送入aecm
     *
     * @param farend 远端数据
     */
    private static int feedFarend(byte[] farend) {
        // The chunk must fit in the space left in the buffer, or put throws
        // BufferOverflowException.
        farendBuffer.put(farend);
        int outByteLength = frameSamples * 2;
        byte[] data = new byte[outByteLength];
        ((Buffer) farendBuffer).flip();
        // Stays -1 when fewer than frameSamples*2 bytes are buffered. Example: 700 bytes put into
        // an empty buffer send two 320-byte frames and leave 60 bytes behind, and the result of
        // the last native call is returned.
        int ret = -1;
        while (farendBuffer.limit() - farendBuffer.position() >= outByteLength) {
            farendBuffer.get(data, 0, outByteLength);
            ret = BufferFarendEx(data, frameSamples);
            WebrtcLogger.debug("Aecm_buffer" + ret + " position: " + farendBuffer.position());
        }
        // compact moves the unread tail to the front and restores write mode for the next put.
        farendBuffer.compact();
        return ret;
    }

    /**
     * 设置agc
     *
     * @param targetLevelDb     目标音量
     * @param compressionGainDb 压缩增益
     * @param maxGainDb         最大增益
     */
    private native static int agcSetConfig(int targetLevelDb, int compressionGainDb, int maxGainDb);

    private native static int agcProcessEx(byte[] notEnhanced, byte[] enhanced, int samples);

    private native static void releasesAgc();

    private static int releaseAecm() {
        WebrtcLogger.info("aecm free");
        return FreeAecm();
    }

    private static void startAecm() {
        CreateAecm();
        WebrtcLogger.info("aecm create");
        int aecmInit = initAecm(sampleRate);
        WebrtcLogger.info("aecm init : " + aecmInit);
        int aecmSetConfig = AecmSetConfig();
        WebrtcLogger.info("aecm set config : " + aecmSetConfig);
    }

    /**
     * Runs AECM over each whole 320-byte frame of nearend, passing the matching slice of the NS
     * output, or null when NS did not run, as the second input. The result overwrites nearend in
     * place, and bytes past the last whole frame are left as they were. Returns the last frame's
     * native result, or -1 if nearend is shorter than one frame.
     */
    private static int processAecm(byte[] nearend, byte[] noiseSuppressed) {
        int offset = frameSamples * 2;
        int nearendSubFrameNum = nearend.length / offset;
        byte[] outSubFrame = new byte[offset];
        int aecmProcess = -1;
        for (int i = 0; i < nearendSubFrameNum; i++) {
            byte[] nearendSubFrame = Arrays.copyOfRange(nearend, i * offset, (i + 1) * offset);
            aecmProcess = AecmProcessEx(
                    nearendSubFrame,
                    noiseSuppressed != null ? Arrays.copyOfRange(noiseSuppressed, i * offset, (i + 1) * offset) : null,
                    outSubFrame,
                    frameSamples,
                    echoDelayMs
            );
            System.arraycopy(outSubFrame, 0, nearend, i * offset, offset);
        }
        WebrtcLogger.debug("aecm process : " + aecmProcess);
        return aecmProcess;
    }

    private static void stopAgc() {
        releasesAgc();
        WebrtcLogger.info("agc free");
    }

    private static void startAgc() {
        int agcInit = initAgc(agcMinLevel, agcMaxLevel, sampleRate);
        WebrtcLogger.info("Agc init : " + agcInit);
        int agcSetConfig = agcSetConfig(agcTargetLevelDb, agcCompressionGainDb, agcMaxGainDb);
        WebrtcLogger.info("Agc setConfig : " + agcSetConfig);
    }

    /**
     * Runs AGC over each whole 160-byte frame and writes the result back into in. Returns the last
     * frame's result, or -1 for null or too-short input.
     */
    private static int processAgc(byte[] in) {
        int agcProcessEx = -1;
        if (in == null) {
            return agcProcessEx;
        }
        int offset = agcFrameSamples * 2;
        int subFrameNum = in.length / offset;
        byte[] outSubFrame = new byte[offset];
        for (int i = 0; i < subFrameNum; i++) {
            byte[] inSubFrame = Arrays.copyOfRange(in, i * offset, (i + 1) * offset);
            // outSubFrame is reused across frames; this works because each result is copied out
            // before the next call overwrites it.
            agcProcessEx = agcProcessEx(inSubFrame, outSubFrame, agcFrameSamples);
            //写入原有的内存进行复写复用
            System.arraycopy(outSubFrame, 0, in, i * offset, offset);
            WebrtcLogger.debug("agc process : " + agcProcessEx);
        }
        return agcProcessEx;
    }

    /**
     * Initialize
     */
    public static synchronized void init() {
        WebrtcLogger.error("init");
        // A second init before release() does nothing, so configuration changes made in between do
        // not start new modules.
        if (initialized) {
            WebrtcLogger.info("filter");
            return;
        }

        if (aecEnabled) {
            startAecm();
        }

        if (agcEnabled) {
            startAgc();
        }

        if (nsEnabled) {
            startNs();
        }

        if (dumpEnabled) {
            AudioProcessorHub.getInstance().setDumpPath(dumpPath);
            try {
                // A dump failure is only logged; init still completes and marks the pipeline
                // ready.
                AudioProcessorHub.getInstance().startDump(true, aecEnabled, nsEnabled, agcEnabled, true);
            } catch (IOException ex) {
                LogUtil.e(ex.toString());
            }
        }

        initialized = true;
        // Reset so that after each init, AECM waits for fresh speaker audio from processOutput.
        outputStarted = false;
    }

    /**
     * Module set up.
     *
     * @param aec setting enable the AECM module
     * @param agc setting enable the AGC module
     * @param ns  setting enable the NS module
     */
    public static void configure(boolean aec, boolean agc, boolean ns) {
        // Takes effect at the next init(). processInput and release also read these flags
        // directly, so changing them while initialized alters which stages run and which modules
        // are freed.
        aecEnabled = aec;
        agcEnabled = agc;
        nsEnabled = ns;
    }

    //////////////////////////////// NS  APIs///////////////////////////////

    private static void stopNs() {
        releaseNs();
        WebrtcLogger.info("ns free");
    }

    private static void startNs() {
        int ns_init = initNs(sampleRate, nsPolicy);
        WebrtcLogger.info("ns init : " + ns_init);
    }

    static native long initNs2(int samplerate, int policy);

    /**
     * 降噪处理
     *
     * @param nearend 需要降噪的pcm数据
     * @return byte[]
     */
    private static byte[] suppressNoise(byte[] nearend) {
        if (nearend == null) {
            return null;
        }
        // Runs the shared native NS instance over whole 160-byte frames into a new array of the
        // same length; bytes after the last whole frame stay zero.
        int offset = nsFrameSamples * 2;
        int nearendSubFrameNum = nearend.length / offset;
        byte[] noiseSuppressed = new byte[nearend.length];
        for (int i = 0; i < nearendSubFrameNum; i++) {
            byte[] nearendSubFrame = Arrays.copyOfRange(nearend, i * offset, (i + 1) * offset);
            byte[] noiseSuppressedSubFrame = new byte[offset];
            nsProcessNoiseEx(nearendSubFrame, noiseSuppressedSubFrame);
            System.arraycopy(noiseSuppressedSubFrame, 0, noiseSuppressed, i * offset, offset);
        }
        return noiseSuppressed;
    }

    static native void nsProcessNoise2(long handle, byte[] in, byte[] out);

    public static synchronized void processInput(byte[] mic) throws IOException {
        // mic must be non-null, because its length is read before any other check.
        WebrtcLogger.info("processInput: " + mic.length);
        if (!initialized) {
            WebrtcLogger.info("filter");
            return;
        }

        AudioProcessorHub.getInstance().dumpInput(mic);

        // Stays null whenever NS is disabled, and the later steps use that to tell whether NS
        // output exists.
        byte[] noiseSuppressed = null;
        if (nsEnabled) {
            noiseSuppressed = suppressNoise(mic);
            AudioProcessorHub.getInstance().dumpNoiseSuppressed(noiseSuppressed);
        }

        boolean aecApplied = false;
        if (aecEnabled) {
            // If there has been no output since init, AECM is skipped and mic takes the NS result
            // below instead.
            if (outputStarted) {
                processAecm(mic, noiseSuppressed);
                aecApplied = true;
                AudioProcessorHub.getInstance().dumpAec(mic);
            }
        }

        if (noiseSuppressed != null && !aecApplied) {
            // Only whole NS frames are copied back, so mic's trailing partial frame keeps the raw
            // samples. For a 500-byte mic buffer, that copies 480 bytes.
            int nsLength = mic.length - mic.length % (nsFrameSamples * 2);
            System.arraycopy(noiseSuppressed, 0, mic, 0, nsLength);
        }

        if (agcEnabled) {
            // With NS alone, AGC runs on the NS array and the whole array is copied back, which
            // also writes its zeroed tail into mic. In every other case AGC works on mic, which
            // already holds any NS or AECM result.
            if (nsEnabled && !aecEnabled) {
                processAgc(noiseSuppressed);
                if (noiseSuppressed != null) {
                    //将agc的结果写入原有的内存进行复写复用
                    System.arraycopy(noiseSuppressed, 0, mic, 0, noiseSuppressed.length);
                }
            } else {
                processAgc(mic);
            }
            AudioProcessorHub.getInstance().dumpAgc(mic);
        }
    }

    public static synchronized void processOutput(byte[] speaker) {
        WebrtcLogger.info("processOutput: " + speaker.length);
        if (!initialized) {
            WebrtcLogger.info("filter");
            return;
        }
        // Set before the AEC check so that the next processInput may apply AECM.
        outputStarted = true;

        try {
            AudioProcessorHub.getInstance().dumpOutput(speaker);
        } catch (IOException ex) {
            LogUtil.e(ex.toString());
        }

        if (aecEnabled) {
            // Speaker bytes reach AECM only through the frame buffer, and any remainder waits for
            // the next call.
            feedFarend(speaker);
        }
    }

    static native void releaseNs2(long handle);

    /**
     * 释放已初始化的模块
     */
    public static synchronized void release() {
        WebrtcLogger.info("release");
        if (!initialized) {
            WebrtcLogger.info("filter");
            return;
        }
        // Cleared first so later processInput/processOutput calls return early. Leftover
        // far-end bytes are dropped.
        initialized = false;
        ((Buffer) farendBuffer).clear();

        // Modules are freed according to the current switches, not the ones that were in effect at
        // init.
        if (agcEnabled) {
            stopAgc();
        }

        if (aecEnabled) {
            releaseAecm();
        }

        if (nsEnabled) {
            stopNs();
        }

        if (dumpEnabled) {
            try {
                AudioProcessorHub.getInstance().stopDump();
            } catch (IOException ex) {
                LogUtil.e(ex.toString());
            }
        }
    }
}
