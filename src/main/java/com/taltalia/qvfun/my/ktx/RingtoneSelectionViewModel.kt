/*
 * Loads the saved alarm ringtone, plays a preview of a chosen ringtone from the app's own
 * resources, and saves the choice. playSelectionRingtone records the selection that
 * setSelectionRingtone later saves, so nothing is saved until a ringtone has been previewed.
 * Results reach the screen through soundLiveData and saveLiveData. One MediaPlayer is kept and
 * replaced on each preview, and releaseMediaPlayer stops and frees it.
 */
package com.taltalia.qvfun.my.ktx

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.App
import com.taltalia.publico.utils.QvAudioDeviceManager
import com.taltalia.qvfun.my.R
import com.taltalia.qvfun.my.repository.MeRepository
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import com.taltalia.qvfun.ringtone.RingtoneHelper
import com.taltalia.qvlib.util.LogUtil

class RingtoneSelectionViewModel(private val repository: MeRepository) : BaseViewModel() {
    /**
     * In each entry, the second element is the value sent to the repository on save, and the third
     * is the resource file name played on preview.
     */
    val soundList: List<Triple<String, String, String>> = RingtoneHelper.ringList
    /**
     * The first value is whether the query succeeded. The second is the saved sound, which can be
     * null even on success.
     */
    val soundLiveData = MutableLiveData<Pair<Boolean, String?>>()
    val saveLiveData = MutableLiveData<Boolean>()
    /**
     * Set only by playSelectionRingtone. While it is null, setSelectionRingtone returns without
     * saving.
     */
    var currentSelectRingtone: Triple<String, String, String>? = null
    private var mMediaPlayer: MediaPlayer? = null

    fun queryCurrentRingtone() {
        launch {
            val result = repository.getRingtoneSelection()
            if (result.retSuccess())
                soundLiveData.value = (true to result.result?.sound)
            else
                soundLiveData.value = (false to null)
        }
    }

    fun playSelectionRingtone(sound: Triple<String, String, String>) {
        currentSelectRingtone = sound
        playRingtone(sound.third)
    }

    private fun playRingtone(fileName: String?) {
        try {
            // Frees any previous player first, so two previews never play at once.
            releaseMediaPlayer()
            mMediaPlayer = MediaPlayer()
            val uri = Uri.parse("android.resource://" + App.instance.packageName + "/" + fileName)
            mMediaPlayer?.setDataSource(App.instance, uri)
            mMediaPlayer?.setOnErrorListener { _: MediaPlayer?, _: Int, _: Int ->
                LogUtil.i("mMediaPlayer fail");
                // Returning false leaves the error unhandled, so MediaPlayer moves on to its
                // completion handling.
                false
            }
            // Plays through the music stream when a headset is connected, and through the ring
            // stream otherwise. The stream must be set before prepare.
            mMediaPlayer?.setAudioStreamType(if (QvAudioDeviceManager.isConnectHeadset()) AudioManager.STREAM_MUSIC else AudioManager.STREAM_RING)
            mMediaPlayer?.prepare()
            mMediaPlayer?.start()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun releaseMediaPlayer() {
        mMediaPlayer?.let {
            // stop can throw on a player that never reached a prepared state. Wrapping it lets
            // release and the null reset still run.
            runCatching { it.stop() }
            it.release()
            mMediaPlayer = null
        }
    }

    fun setSelectionRingtone(mContext: Context) {
        val sound = currentSelectRingtone ?: return
        launch {
            // A code of 0 counts as success. Any other code is passed to showResult, and
            // saveLiveData is left unchanged.
            when (val code = repository.setRingtoneSelection(sound.second)) {
                0 -> {
                    //根据铃声类型更新渠道的铃声
                    val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                    notificationManager?.let {
                        RingtoneHelper.checkUpdateRingtone(
                            it,
                            sound.second
                        )
                    }
                    showMessage(R.string.key_save_success)
                    saveLiveData.value = true
                }
                else -> showResult(code)
            }
        }
    }
}
