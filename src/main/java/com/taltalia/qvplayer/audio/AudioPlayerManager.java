/*
 * Runs two-way audio for a device talk session: microphone PCM is captured with AudioRecord and
 * passed to native send calls, and incoming audio plays through an AudioTrack once the native
 * listen toggles are switched on. Talk requests and each capture loop share one single-thread
 * executor, so they run in submission order and a running loop holds that thread until recording
 * turns false; track writes use a second executor. The recording and tracking flags, the current
 * record and track, and the Bluetooth-change flag are shared between caller threads and these
 * executors. Capture starts with startSendVoice or startTalkCompat and ends with stopSendVoice;
 * listening creates or resumes the track before enabling native audio, and disables it before
 * stopping the track.
 */
package com.taltalia.qvplayer.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvAudioDeviceManager;
import com.quavito.NoiseSuppressor;
import com.quavito.WebrtcAudio;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayerManager {

    /**
     * Set only while recording; the capture loop clears it, rebuilds the record with the current
     * audio source and hands off to a newly queued loop.
     */
    private boolean bluetoothStateChanged = false;

    private onVoiceData onVoiceDataListener;

    private AudioRecord audioRecord = null;
    /**
     * Kept across listen sessions: trackStop only stops it, and audioTrackCreate reuses it unless
     * the device-manager state changed.
     */
    private AudioTrack audioTrack;
    //录音buf大小
    private int recordBufSize = 0;
    private byte[] hsRecordData;
    //录音采样率
    private int RecordSamplingRate = 8000;
    /**
     * Written by caller threads and read by the loop on the talk thread; clearing it is the normal
     * way a capture loop ends.
     */
    private boolean recording = false;  //是否正在发送录音数据
    private boolean tracking = false;  //是否正在接收音频数据
    private byte[] recordData;
    /**
     * On the split-send path, holds captured bytes between reads so a leftover smaller than one
     * chunk carries into the next read.
     */
    private ByteBuffer recordBuffer;
    /**
     * When positive, replaces the computed record buffer size on the next RecordInit; zero or
     * negative selects automatic sizing.
     */
    private int customBufferSize = 0;

    /**
     * Runs talk start/stop requests and the capture loops one at a time, so a queued stopTalk
     * waits until any running loop exits.
     */
    private final ExecutorService talkSingleExecutor = Executors.newSingleThreadExecutor();

    private final ExecutorService trackSingleExecutor = Executors.newSingleThreadExecutor();

    private final NoiseSuppressor nsProcessor = new NoiseSuppressor();

    private native int setVoiceDataFormat(int AudioSampleRate, int AudioChannel, int AudioSampleBit);
    private native int startTalk(String url,String code);
    private native int stopTalk(String url);
    private native int getTalkState(String url);
    private native int requestAudio(String url, boolean isStop);
    private native int sendVoiceData(byte[] buffer);
    private native int sendVoiceDataCompat(byte[] buffer);

    private native int appCallListen(boolean isStart);
    private native int startAppCall(String url, boolean isJoin);
    private native int stopAppTalk(String url);
    private native int audioToggle(int chNo, boolean addOrRemove);
    private native int playbackAudioToggle(int playBackId, boolean addOrRemove);
    private native int sendVoiceDataEx(short[] buffer);

    private native int switchAudioTrackCompat(long chNo, boolean addOrRemove);

    public native String getTalkRemoteClientid(String url);

    private native int audioToggleEx(long chNo, boolean addOrRemove, boolean isMute);
    private native int playbackAudioToggleEx(long playBackId, boolean addOrRemove);

    /**
     * Records whether the current record was built in device-manager mode, which selects the
     * VOICE_COMMUNICATION source instead of MIC.
     */
    private boolean recordBlueMode;

    /**
     * Whether the current track uses the voice-call stream; a mismatch with the device manager's
     * state forces a rebuild.
     */
    private boolean trackBlueMode;

    /**
     * The holder class is loaded on the first call, giving lazy, thread-safe creation of the
     * single instance.
     */
    public static final AudioPlayerManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public static native int InterceptPcmFile(
            String input_pcm_path,//输入文件位置
            String outpath_pcm,//保存文件位置
            int dw_channel_num,//通道
            int sample_rate,//采样率
            int nLen,//输入文件所截取时长
            int interval,//每次截取时长
            int outstereo);

    public static native int QVAudioFMChange(int mode, String inputPath, String outputPath, int sampleRate, int channels, int bits);

    private AudioPlayerManager(){
    }

    private static class SingletonHolder {
        private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    }

    /**
     * Unlike the start and stop requests, this native query runs synchronously on the caller's
     * thread.
     */
    public int getTalkStatus(String url){
        String callUrl = adapterUrlProtocol(url);
        return getTalkState(callUrl);
    }

    public void startTalking(String urlStr,String code){
        String url = adapterUrlProtocol(urlStr);
        talkSingleExecutor.execute(() -> {
            LogUtil.i("talk start");
            startTalk(url,code);
        });
    }

    //暂停发送语音
    public void stopTalking(String urlStr){
        // recording is cleared before queuing so that a capture loop running on the same executor
        // exits and lets stopTalk run.
        String url = adapterUrlProtocol(urlStr);
        recording = false;
        talkSingleExecutor.execute(() -> {
            LogUtil.i("talk stop");
            stopTalk(url);
        });
    }

    public void startAppCallTalking(String urlStr, boolean isJoin) {
        String url = adapterUrlProtocol(urlStr);
        talkSingleExecutor.execute(() -> {
            LogUtil.i("startAppCallTalking start");
            startAppCall(url, isJoin);
        });
    }

    public void stopAppCallTalking(String urlStr) {
        String url = adapterUrlProtocol(urlStr);
        recording = false;
        talkSingleExecutor.execute(() -> {
            LogUtil.i("talk stop");
            stopAppTalk(url);
        });
    }

    /**
     * Passes true so the noise suppressor is not started for app-call playback.
     */
    public void startAppListening() {
        audioTrackCreate(true);
        appCallListen(true);
    }

    /**
     * The native listener is switched off before the track stops; the track object itself is kept
     * for reuse.
     */
    public void stopAppListening() {
        appCallListen(false);
        if (audioTrack != null) trackStop();
    }

    /**
     * The track is created and playing before the native side is told to deliver audio for this
     * channel.
     */
    public void startListening(int playID){
        audioTrackCreate();
        audioToggle(playID,true);
    }

    public void startListeningCompat(long playID) {
        audioTrackCreate();
        switchAudioTrackCompat(playID, true);
    }

    public void startListeningEx(long playID, boolean isMute){
        audioTrackCreate();
        audioToggleEx(playID,true, isMute);
    }

    public void startListeningForPlayBack(int playbackID){
        audioTrackCreate();
        playbackAudioToggle(playbackID, true);
    }

    public void startListeningForPlayBackEx(long playbackID){
        audioTrackCreate();
        playbackAudioToggleEx(playbackID, true);
    }

    public void stopListening(int playID){
        if (audioTrack != null) {
            audioToggle(playID,false);
            trackStop();
        }
    }

    public void stopListeningEx(long playID, boolean isMute){
        if (audioTrack != null) {
            audioToggleEx(playID,false, isMute);
            trackStop();
        }
    }

    public void stopListeningCompat(long playID) {
        if (audioTrack != null) {
            switchAudioTrackCompat(playID, false);
            trackStop();
        }
    }

    public void stopListeningForPlayBack(int playID){
        if (audioTrack != null) {
            playbackAudioToggle(playID,false);
            trackStop();
        }
    }

    public void stopListeningForPlayBackEx(long playID){
        if (audioTrack != null) {
            playbackAudioToggleEx(playID,false);
            trackStop();
        }
    }

    public void startSendVoice(String urlStr) {
        startSendVoice(urlStr, false, false);
    }
    //开启录音数据发送
    public void startSendVoice(String urlStr, boolean useClearHttp, boolean useHSBuffer){
        startSendVoice(urlStr, useClearHttp, useHSBuffer, false);
    }

    public void startSendVoice(String urlStr, boolean useClearHttp, boolean useHSBuffer, boolean noAudioProcess){
        String url = adapterUrlProtocol(urlStr);
        // Releases any previous record and builds a new one with the non-RTP sizing.
        RecordInit(false);
        if (QvAudioDeviceManager.INSTANCE.isEnable()) {
            AudioManager manager = QvAudioDeviceManager.INSTANCE.getManager();
            if (manager != null) {
                // Switches the system to communication mode only when the device manager is
                // active; the previous mode is logged here but not restored.
                final int oldMode = manager.getMode();
                int standMode = AudioManager.MODE_IN_COMMUNICATION;
                if (oldMode != standMode) {
                    LogUtil.i("reset audio mode, old: " + oldMode);
                    manager.setMode(standMode);
                }
            }
        }
        // RecordInit always creates a new AudioRecord, so it is non-null here. If it failed to
        // initialise, nothing starts and recording is cleared.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            this.recording = false;
            return;
        }
        this.recording = true;
        checkAudioDevice();
        audioRecord.startRecording();
        final AudioRecord record = audioRecord;
        talkSingleExecutor.execute(() -> {
            // WebRTC processing runs only when the caller allows it and at least one of AECM, AGC
            // or NS is on; configure and init happen on the talk thread, matching the release in
            // the cleanup after the loop.
            if (!noAudioProcess && isAudioProcess()) {
                WebrtcAudio.configure(
                        SDKVariates.STATE_AUDIO_AECM,
                        SDKVariates.STATE_AUDIO_AGC,
                        SDKVariates.STATE_AUDIO_NS
                );
                WebrtcAudio.init();
            }
            // requestAudio is sent with isStop false before the loop and with true after it;
            // useClearHttp skips both.
            if (!useClearHttp) {
                requestAudio(url, false);
            }

            while(this.recording) {
                // A null record ends the loop early, and the cleanup after the loop still runs.
                if (this.audioRecord == null) break;
                //判断蓝牙状态是否改变，改变后需要重新开启录音
                if (this.bluetoothStateChanged) {
                    LogUtil.i("bluetoothStateChanged");
                    // Cleared before restarting so the new loop does not restart again at once.
                    this.bluetoothStateChanged = false;
                    //停止音频处理
                    if (!noAudioProcess && isAudioProcess()) WebrtcAudio.release();
                    // This runs on the talk thread. The url is already adapted, so no second &ap=2
                    // is added. RecordInit releases the current record, and the new loop is queued
                    // behind this task and starts once it returns.
                    startSendVoice(url, useClearHttp, useHSBuffer, noAudioProcess);
                    // If the new record failed to initialise, no new loop was queued, so the stop
                    // request is sent here instead.
                    if (!this.recording && !useClearHttp) requestAudio(url, true);
                    // Skips the normal cleanup: RecordInit has already released the record, and
                    // the new loop now owns processing and the stop request.
                    return;
                }

                // Blocks until up to recordBufSize bytes are captured. Once stopSendVoice has
                // stopped the record, zero or a negative error code comes back and is only logged
                // until the loop sees recording false.
                int read = this.audioRecord.read(this.recordData,0,this.recordBufSize);
                if(read>0){
                    if (!noAudioProcess && isAudioProcess()) {
                        try {
                            WebrtcAudio.processInput(recordData);
                        }catch (IOException e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                    // Split-send path: frames are recut into fixed 480-byte chunks whatever the
                    // value of recordBufSize.
                    if (useHSBuffer) {
                        if (this.hsRecordData == null) this.hsRecordData = new byte[480];
                        // With the automatic sizes of at least 640 bytes, twice the read size
                        // holds one full read plus a leftover of at most 480 bytes.
                        if (this.recordBuffer == null || this.recordBuffer.capacity() < this.recordBufSize * 2) this.recordBuffer = ByteBuffer.allocate(this.recordBufSize * 2);

                        this.recordBuffer.put(this.recordData);
                        ((Buffer) this.recordBuffer).flip();
                        // A chunk is sent only while more than 480 bytes remain. With 1280-byte
                        // reads, the first read sends two chunks and keeps 320; the second then
                        // holds 1600, sends three and keeps 160.
                        while (this.recordBuffer.remaining() > hsRecordData.length) {
                            this.recordBuffer.get(hsRecordData, 0, hsRecordData.length);
                            sendVoiceData(this.hsRecordData);
                        }
                        this.recordBuffer.compact();
                    }else {
                        sendVoiceData(this.recordData);
                    }
                }else{
                    LogUtil.i("audio record length:" + read);
                }
            }
            //将缓冲区读取位置归零，等待下次开启录音时读取
            if (this.recordBuffer != null) ((Buffer) this.recordBuffer).rewind();
            //停止音频处理、请求、录音等
            if (!noAudioProcess && isAudioProcess()) WebrtcAudio.release();
            if (!useClearHttp) requestAudio(url, true);
            // The record is released here, on the talk thread, after the loop stops reading.
            // stopSendVoice only stops it. A record built by a later start is left alone.
            if (this.audioRecord != null && this.audioRecord == record) {
                LogUtil.i("release audio record");
                this.audioRecord.release();
                this.audioRecord = null;
            }
        });
    }

    //停止发送语音
    public void stopSendVoice(){
        // Only stop() here, before recording is cleared: once it is cleared, the capture loop
        // exits and releases the record on the talk thread.
        if (this.audioRecord != null && this.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
            this.audioRecord.stop();
        }
        this.recording = false;
    }

    /**
     * Capture variant with RTP sizing that sends through sendVoiceDataCompat, has no requestAudio
     * start or stop, and cannot skip WebRTC processing.
     */
    public void startTalkCompat(){
        LogUtil.i("start talk compat");
        RecordInit(true);
        if (QvAudioDeviceManager.INSTANCE.isEnable()) {
            AudioManager manager = QvAudioDeviceManager.INSTANCE.getManager();
            if (manager != null) {
                final int oldMode = manager.getMode();
                int standMode = AudioManager.MODE_IN_COMMUNICATION;
                if (oldMode != standMode) {
                    LogUtil.i("reset audio mode, old: " + oldMode);
                    manager.setMode(standMode);
                }
            }
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.i("audio record not init");
            this.recording = false;
            return;
        }
        this.recording = true;
        checkAudioDevice();
        audioRecord.startRecording();
        final AudioRecord record = audioRecord;
        talkSingleExecutor.execute(() -> {
            if (isAudioProcess()) {
                WebrtcAudio.configure(
                        SDKVariates.STATE_AUDIO_AECM,
                        SDKVariates.STATE_AUDIO_AGC,
                        SDKVariates.STATE_AUDIO_NS
                );
                WebrtcAudio.init();
            }

            while(this.recording) {
                if (this.audioRecord == null) break;
                //判断蓝牙状态是否改变，改变后需要重新开启录音
                if (this.bluetoothStateChanged) {
                    this.bluetoothStateChanged = false;
                    //停止音频处理
                    if (isAudioProcess()) WebrtcAudio.release();
                    // Restarts from the talk thread like startSendVoice does, but sends no
                    // follow-up request if the new record fails to initialise.
                    startTalkCompat();
                    LogUtil.i("bluetoothStateChanged");
                    return;
                }

                int read = this.audioRecord.read(this.recordData,0,this.recordBufSize);
                if(read>0){
                    if (isAudioProcess()) {
                        try {
                            WebrtcAudio.processInput(recordData);
                        }catch (IOException e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                    sendVoiceDataCompat(this.recordData);
                }else{
                    LogUtil.i("audio record length:" + read);
                }
            }
            //将缓冲区读取位置归零，等待下次开启录音时读取
            if (this.recordBuffer != null) ((Buffer) this.recordBuffer).rewind();
            //停止音频处理、录音等
            if (isAudioProcess()) WebrtcAudio.release();
            if (this.audioRecord != null && this.audioRecord == record) {
                LogUtil.i("release audio record");
                this.audioRecord.release();
                this.audioRecord = null;
            }
        });
    }

    //停止发送语音
    public void stopTalkCompat(){
        // Both capture variants share the recording flag and the record, so this also ends a loop
        // started by startSendVoice.
        stopSendVoice();
    }

    /**
     * Holds a single listener; each call replaces the previous one and null turns delivery off.
     */
    public void setOnVoiceDataListener(onVoiceData listener) {
        this.onVoiceDataListener = listener;
    }

    public interface onVoiceData {
        void onData(byte[] bytes);
    }

    /**
     * Always returns true; callers check the record's state to detect a failed construction.
     */
    @SuppressLint("MissingPermission")
    private boolean RecordInit(boolean isRtp){
        this.recordBlueMode = QvAudioDeviceManager.INSTANCE.isEnable();
        //录音单声道AudioFormat.CHANNEL_IN_MONO，双声道AudioFormat.CHANNEL_IN_STEREO
        //16bit AudioFormat.ENCODING_PCM_16BIT 8bit AudioFormat.ENCODING_PCM_8BIT
        if (this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }
        if (this.customBufferSize > 0) {
            this.recordBufSize = this.customBufferSize;
        } else {
            // A minimum above 1280 is cut to 640, the non-RTP path doubles the size, and anything
            // under 640 is raised to 640. For example, a minimum of 640 gives 1280 for
            // startSendVoice and 640 for startTalkCompat. At 8000 Hz mono 16-bit, 640 bytes are
            // 320 samples, or 40 ms.
            this.recordBufSize = AudioRecord.getMinBufferSize(RecordSamplingRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (this.recordBufSize > 1280) {
                LogUtil.i("record buffer size > 1280:" + this.recordBufSize);
                this.recordBufSize = 640;
            }
            if (!isRtp) this.recordBufSize *= 2;
            if (this.recordBufSize < 640) {
                LogUtil.i("record buffer too small:" + this.recordBufSize);
                this.recordBufSize = 640;
            }
        }
        LogUtil.i("init record, state: " + this.recordBlueMode + ",recordBufSize = " + this.recordBufSize);
        // The record's internal buffer equals the per-read size, and the device manager's state
        // chooses VOICE_COMMUNICATION or MIC.
        this.audioRecord = new AudioRecord(
                this.recordBlueMode ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                RecordSamplingRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                this.recordBufSize
        );
        this.recordData = new byte[this.recordBufSize];
        return true;
    }

    /**
     * Adds &ap=2 when the URL lacks &ap=, so a URL ending in ?ch=1 becomes ?ch=1&ap=2; null or
     * empty input is returned unchanged.
     */
    private String adapterUrlProtocol(String urlStr) {
        String callUrl = urlStr;
        //url没有ap参数时追加ap=2
        if (!TextUtils.isEmpty(callUrl) && !callUrl.contains("&ap=")) {
            callUrl += "&ap=2";
        }
        return callUrl;
    }

    private static final int HS_CLOUD_DEV_BUFFER_SIZE = 480;

    private void audioTrackCreate() {
        audioTrackCreate(false);
    }

    private void audioTrackCreate(boolean noAudioProcess) {
        // Rebuilds only when there is no track or the device-manager state differs from the one
        // the track was built with; otherwise the stopped track is reused.
        if (this.audioTrack == null || this.trackBlueMode != QvAudioDeviceManager.INSTANCE.isEnable()) {
            this.trackBlueMode = QvAudioDeviceManager.INSTANCE.isEnable();
            if (this.audioTrack != null) {
                LogUtil.i("audio track release");
                // Stop playback
                this.audioTrack.stop();
                // Release native resources held by AudioTrack
                this.audioTrack.release();
                this.audioTrack = null;
            }
            int minInternalBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            LogUtil.i("init audio track, state: " + this.trackBlueMode + "  buffer size:" + minInternalBufferSize);
            // Plays 8000 Hz mono 16-bit, the same format the capture side records, on the
            // voice-call stream in device-manager mode and on the music stream otherwise.
            this.audioTrack = new AudioTrack(this.trackBlueMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minInternalBufferSize, AudioTrack.MODE_STREAM);
        }
        // Sets up the noise suppressor on each listen start unless the caller opts out; trackStop
        // releases it.
        if (!noAudioProcess && SDKConfig.DEVICE_AUDIO_NS_PROCESS) {
            this.nsProcessor.init();
        }
        this.tracking = true;
        checkAudioDevice();
        // Called on every listen start, including on a reused track that trackStop had stopped.
        this.audioTrack.play();
    }

    /**
     * Takes effect at the next RecordInit, which runs on each capture start and each Bluetooth
     * restart.
     */
    public void setCustomRecordBufferSize(int size) {
        this.customBufferSize = size;
    }

    public void setVoiceFormat(int rate, int channels, int bits) {
        setVoiceDataFormat(rate, channels, bits);
    }

    /**
     * True when any of the AECM, AGC or NS switches is on; the capture and playback paths both use
     * it to decide on WebRTC processing.
     */
    private boolean isAudioProcess() {
        return SDKVariates.STATE_AUDIO_AECM || SDKVariates.STATE_AUDIO_AGC || SDKVariates.STATE_AUDIO_NS;
    }

    public boolean isRecordingOrTracking() {
        return recording || tracking;
    }

    /**
     * Ignored when not recording; playback picks up a device change the next time a listen start
     * calls audioTrackCreate.
     */
    public void onBlueToothStateChange() {
        if (this.recording) {
            //标记发生了蓝牙状态改变
            this.bluetoothStateChanged = true;
        }
    }

    public void onVoiceDataCallBack(byte[] data) {
        if (onVoiceDataListener != null) {
            onVoiceDataListener.onData(data);
        }
    }

    /**
     * Returns at once when there is no track; otherwise processing and the write are queued on the
     * playback executor, so the caller never blocks on AudioTrack.
     */
    private void writeAudioData(byte[] data, int offsetInBytes, int sizeInBytes) {
        if (audioTrack == null) {
            LogUtil.i("audio track is null:");
            return;
        }
        trackSingleExecutor.execute(() -> {
            byte[] realData = data;
            if (nsProcessor.isInitialized()) {
                // The suppressor gets a copy rather than the caller's array.
                byte[] tmp = new byte[realData.length];
                System.arraycopy(realData, 0, tmp, 0, realData.length);
                realData = nsProcessor.suppressNoise(tmp);
            }
            if (isAudioProcess()) {
                WebrtcAudio.processOutput(realData);
            }
            // Read once into a local so that a field set to null by a rebuild is caught before the
            // write.
            AudioTrack track = audioTrack;
            if (track == null) return;
            // Writes with the caller's offset and size after processing; an IllegalStateException
            // is logged and that frame is dropped.
            try {
                track.write(realData, offsetInBytes, sizeInBytes);
            } catch (IllegalStateException e) {
                LogUtil.i("Error writing audio data to AudioTrack: " + e.getMessage());
            }
        });
    }

    private void checkAudioDevice() {
        QvAudioDeviceManager.INSTANCE.checkAudioDevice();
    }

    /**
     * Stops playback and clears tracking but keeps the track for reuse; the noise suppressor is
     * released along with it.
     */
    private void trackStop() {
        if (this.audioTrack != null) {
            this.tracking = false;
            this.audioTrack.stop();
            this.nsProcessor.release();
        }
    }
}
