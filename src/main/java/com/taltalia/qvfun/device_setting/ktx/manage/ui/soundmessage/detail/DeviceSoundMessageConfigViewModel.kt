/*
 * Records microphone audio as raw 16-bit mono PCM at 8000 Hz into a single cache file, plays it
 * back, and uploads it under a user-given name, reporting progress through LiveData. Starting and
 * stopping both go through recordSwitch. Starting runs a read-and-write loop on an IO thread until
 * its subscription is disposed, and stopping disposes that subscription and stops the recorder.
 * recordFile is shared by the loop, playback and save, and points at the last captured file. The
 * recorder and player are created lazily, and onCleared releases each only if it was built.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.detail

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.util.AudioPlayerHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class DeviceSoundMessageConfigViewModel(
    private val repository: DeviceConfigRepository,
) : BaseDeviceViewModel() {

    companion object {
        const val STATUS_RECORD_INIT = 0
        const val STATUS_RECORDING = 1
        const val STATUS_RECORD_COMPLETE = 2
        const val STATUS_RECORD_PLAYING = 3
    }

    private var recordFile: File? = null

    private var isRecord = false

    val statusState = MutableLiveData<Int>()
    val uploadingState = MutableLiveData<Boolean>()
    val uploadRetState = MutableLiveData<Boolean>()

    private val disposeRecord = CompositeDisposable()
    /**
     * The helper receives recordPause as its callback. The delegate is kept so onCleared and
     * recordPause can check isInitialized without creating a player.
     */
    private val audioPlayerDelegate = lazy { AudioPlayerHelper(this::recordPause) }
    private val audioPlayer by audioPlayerDelegate
    /**
     * Assigned only inside the audioRecord initializer, so it exists once audioRecord is first
     * touched. recordSwitch reads audioRecord.state before the loop reads this buffer.
     */
    private lateinit var recordData: ByteArray
    private val audioRecordDelegate = lazy {
        val bufferSize = AudioRecord.getMinBufferSize(
            8000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        recordData = ByteArray(bufferSize)
        return@lazy AudioRecord(
            MediaRecorder.AudioSource.MIC,
            8000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
    }
    private val audioRecord by audioRecordDelegate

    fun init() {
        setStatus(STATUS_RECORD_INIT)
    }

    override fun onCleared() {
        super.onCleared()
        if (audioPlayerDelegate.isInitialized()) {
            audioPlayer.release()
        }
        disposeRecord.dispose()
        if (audioRecordDelegate.isInitialized()) {
            audioRecord.release()
        }
    }

    override fun retry() {
    }

    fun recordStart() {
        recordSwitch(true)
    }

    /**
     * A recordTime below 300 posts STATUS_RECORD_INIT after recordSwitch has posted
     * STATUS_RECORD_COMPLETE, and returns false. 300 or more returns true.
     */
    fun recordStop(recordTime: Int): Boolean {
        recordSwitch(false)
        if (recordTime < 300) {
            setStatus(STATUS_RECORD_INIT)
            return false
        }
        return true
    }

    fun recordPause() {
        setStatus(STATUS_RECORD_COMPLETE)
        if (audioPlayerDelegate.isInitialized()) {
            audioPlayer.stop()
        }
    }

    fun recordPlay() {
        recordFile?.let {
            setStatus(STATUS_RECORD_PLAYING)
            audioPlayer.setFile(it)
            audioPlayer.play()
        }
    }

    fun reset() {
        recordPause()
        setStatus(STATUS_RECORD_INIT)
    }

    /**
     * An empty name or a missing recording does nothing. Otherwise playback is stopped,
     * uploadingState brackets the upload, and uploadRetState gets the outcome after any failure
     * has been shown.
     */
    fun save(name: String) {
        if (name.isEmpty()) {
            return
        }
        recordFile?.let {
            recordPause()
            launch {
                uploadingState.postValue(true)
                val ret = repository.addVoiceFile(uid, it, name)
                if (!ret.retSuccess()) {
                    showResult(ret)
                }
                uploadingState.postValue(false)
                uploadRetState.postValue(ret.retSuccess())
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun recordSwitch(recordSwitch: Boolean) {
        // Repeated starts or stops are ignored, so a running loop is not started twice and an idle
        // recorder is not stopped.
        if (isRecord == recordSwitch) {
            return
        }
        isRecord = recordSwitch
        if (isRecord) {
            setStatus(STATUS_RECORDING)
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                logE("audio record state error, current state: " + audioRecord.state)
                showResult(-10016)
                // isRecord is rolled back so a later start tries again.
                isRecord = false
                return
            }
            recordFile?.let { if (it.exists()) it.delete() }
            audioRecord.startRecording()
            Observable
                .create<Int> { emitter ->
                    val file = File("${App.instance.cacheDir}${File.separator}voiceRecordCache.pcm")
                    recordFile = file
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    val bos = BufferedOutputStream(fos)
                    // Keep writing captured PCM data until the subscription is disposed
                    while (emitter.isDisposed.not()) {
                        // read blocks until data arrives and returns a negative error code on
                        // failure, which the size check skips.
                        val readSize = audioRecord.read(recordData, 0, recordData.size)
                        if (readSize > 0) {
                            bos.write(recordData, 0, readSize)
                        }
                    }
                    // Reached only after disposal ends the loop, which is when the buffered data
                    // reaches the file.
                    bos.flush()
                    bos.close()
                    fos.close()
                    logI("file save end")
                }
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {
                        disposeRecord.add(d)
                    }

                    override fun onNext(t: Int) {}

                    override fun onError(e: Throwable) {
                        logE(e)
                    }

                    override fun onComplete() {}

                })
        } else {
            // clear disposes the running loop but leaves the container usable for the next start,
            // unlike dispose in onCleared.
            disposeRecord.clear()
            audioRecord.stop()
            setStatus(STATUS_RECORD_COMPLETE)
        }
    }

    /**
     * postValue lets the IO thread and coroutines set the status. Values posted in quick
     * succession can collapse into the last one, as with the short-recording path in recordStop.
     */
    private fun setStatus(status: Int) = statusState.postValue(status)
}
