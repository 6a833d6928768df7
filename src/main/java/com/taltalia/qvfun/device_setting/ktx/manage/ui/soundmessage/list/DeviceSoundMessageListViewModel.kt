/*
 * Manages a device's sound-message list for a settings screen. It loads the voice info through the
 * repository, keeps it in `info`, and republishes the list, the current id and whether more can be
 * added through LiveData from each edit's onSuccess. Delete, rename, select and clear call the
 * repository first and patch the local copy only in their success callbacks. Playback downloads
 * each file once into a cache folder, remembers it in `fileMap`, and hands it to a lazily created
 * audio player. `onCleared` cancels any download and releases the player only if it was ever
 * created.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.common.base.logI
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.util.AudioPlayerHelper
import com.taltalia.qvfun.publico.util.FileDownloadManger
import com.taltalia.qvlib.util.QvFileUtils
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo
import java.io.File
import com.downloader.Error
import com.downloader.OnDownloadListener

class DeviceSoundMessageListViewModel(
    private val repository: DeviceConfigRepository,
) : BaseDeviceViewModel() {

    /**
     * Stays null until getInfo succeeds; until then showInfo posts nothing and the onSuccess
     * patches in the edit methods do nothing.
     */
    private var info: QvDeviceVoiceInfo? = null

    val listState = MutableLiveData<List<QvDeviceVoiceInfo.File>>()
    val currentIdState = MutableLiveData<Int>()
    val addAbleState = MutableLiveData<Boolean>()
    val playState = MutableLiveData<PlayFile>()

    /**
     * The Lazy itself is kept so onCleared can ask isInitialized without creating a player just to
     * release it.
     */
    private val audioPlayerDelegate = lazy {
        AudioPlayerHelper {
            // on play complete
            playState.postValue(PlayFile(STATUS_PLAY_COMPLETE))
        }
    }
    private val audioPlayer get() = audioPlayerDelegate.value
    private var fileDownloadManger: FileDownloadManger? = null
    private var filePath = "${App.getInstance().cacheDir}${File.separator}soundMessage${File.separator}"
    private val fileMap = HashMap<String, File>()
    private var voiceFile: File? = null

    /**
     * The cache folder is created and then emptied on each construction, so files left by an
     * earlier instance are never reused; this matches fileMap starting empty.
     */
    init {
        QvFileUtils.mkdir(filePath)
        QvFileUtils.delAllFile(filePath)
    }

    private fun showInfo() {
        info?.let {
            listState.postValue(it.fileList)
            currentIdState.postValue(it.currentFileId)
            // Adding is allowed only below three files: two files give true, three give false.
            addAbleState.postValue(it.fileList.size < 3)
        }
    }

    fun fileDelete(file: QvDeviceVoiceInfo.File) {
        setInfo(
            function = { repository.deleteVoiceInfo(uid, listOf(file)) },
            onSuccess = {
                info?.fileList?.remove(file)
                showInfo()
            }
        )
    }

    fun fileModifyName(file: QvDeviceVoiceInfo.File, name: String) {
        setInfo(
            function = { repository.modifyVoiceName(uid, file, name) },
            onSuccess = {
                info?.fileList?.firstOrNull { it.id == file.id }?.name = name
                showInfo()
            }
        )
    }

    fun filePlay(file: QvDeviceVoiceInfo.File) {
        // A download still pending from an earlier tap is cancelled before this file is handled.
        fileDownloadManger?.cancel()
        // The key is both the map key and the cached file name, e.g. id 7 gives
        // "cache_play_file_7" inside filePath.
        val playFileKey = "cache_play_file_${file.id}"
        fileMap[playFileKey]?.let {
            voiceFile = fileMap[playFileKey]
            fileReplay()
            playState.postValue(PlayFile(STATUS_PLAYING, file.name))
        } ?: run {
            showOrHideLoading(true)
            launch(false) {
                FileDownloadManger().also { fileDownloadManger = it }.apply {
                    setDownloadRetryTimeout(10000)
                    val tempFile = File(filePath + playFileKey)
                    // A leftover file at the target path is removed before downloading to that
                    // same name.
                    if (tempFile.exists()) {
                        logI("delete old file")
                        tempFile.delete()
                    }
                    // The download address comes from the custom URL callback, which asks the
                    // repository for this file's URL.
                    setFile("", filePath, playFileKey)
                        .setCustomUrlCallback { repository.getVoiceFileUrl(uid, file, it) }
                        .setOnProgressListener { logD(it.toString(), "Download") }
                        .setDownloadRetryTimeout(0)
                        .setOnDownloadListener(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                showOrHideLoading(false)
                                // The file is stored in fileMap only on completion, so a failed
                                // download is attempted again on the next tap.
                                voiceFile = File(filePath + playFileKey).also { fileMap[playFileKey] = it }
                                fileReplay()
                                playState.postValue(PlayFile(STATUS_PLAYING, file.name))
                            }

                            override fun onError(error: Error) {
                                showOrHideLoading(false)
                                showResult(-1)
                            }
                        }).start()
                }
            }
        }
    }

    /**
     * The player is stopped before REPLAY is posted and playback restarts; with no voiceFile, only
     * the stop and the post happen.
     */
    fun fileReplay() {
        fileStop()
        playState.postValue(PlayFile(STATUS_PLAY_REPLAY))
        voiceFile?.let {
            audioPlayer.setFile(it)
            audioPlayer.play()
        }
    }

    fun fileStop() {
        audioPlayer.stop()
    }

    fun getInfo() {
        getDeviceInfo(
            function = { repository.getVoiceInfo(uid) },
            onSuccess = {
                info = it
                showInfo()
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        fileDownloadManger?.cancel()
        // Stopping and releasing are skipped when no playback ever created the player.
        if (audioPlayerDelegate.isInitialized()) {
            fileStop()
            audioPlayer.release()
        }
    }

    override fun retry() = getInfo()

    /**
     * Locally, -1 in currentFileId marks that no file is selected.
     */
    fun selectNone() {
        setInfo(
            function = { repository.setVoiceInfo(uid, 0, -1) },
            onSuccess = {
                info?.currentFileId = -1
                showInfo()
            }
        )
    }

    fun setCurrentFile(file: QvDeviceVoiceInfo.File) {
        setInfo(
            function = {
                repository.setVoiceInfo(uid, 0, file.id)
            },
            onSuccess = {
                info?.currentFileId = file.id
                showInfo()
            }
        )
    }

    /**
     * status holds one of the STATUS constants; fileName is set only with STATUS_PLAYING.
     */
    data class PlayFile(
        val status: Int,
        val fileName: String? = null,
    )

    companion object {
        const val STATUS_PLAYING = 0
        const val STATUS_PLAY_COMPLETE = 1
        const val STATUS_PLAY_REPLAY = 2
    }

}
