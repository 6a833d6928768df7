/*
 * Runs a player core for the live preview behind the alarm-region editor and keeps the grid being
 * edited. initData must be called first, because core is lateinit and is used by play and
 * onCleared. initData wires a status listener, a hang-up callback and an info-change listener that
 * restarts playback after one second, then copies the stored grid into regionState. Raw player
 * codes are turned into playState values and previewState codes. save sends the grid through the
 * repository and writes it into the shared alarmConfig afterwards.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.core.QvPlayerCore
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvplayer.view.MyGLSurfaceView
import kotlinx.coroutines.delay

class DeviceAlarmRegionViewModel(private val repository: DeviceConfigRepository) :
    BaseDeviceViewModel() {
    /**
     * Assigned in initData. onCleared touches it with no check, so initData has to have run.
     */
    lateinit var core: QvPlayerCore
    var isShow = false
    val playState = MutableLiveData<Int>()           //播放状态（加载中/播放中/已停止）
    val previewState = MutableLiveData<Int>()        //预览状态
    val regionState = MutableLiveData<Array<IntArray>>()    //报警区域存储结构
    val saveState = MutableLiveData<Boolean>()       //保存报警区域状态

    /**
     *展示预览状态
     *
     * @param state 预览状态码
     */
    private fun showPreviewStatus(state: Int) {
        logI(state.toString(), "show status")
        // While playback is off, codes 2, 19, 4 and 5 are dropped. This stops late progress
        // updates from replacing the stop status, while errors and -100/-101 still get through.
        if (!isShow && (state == 2 || state == 19 || state == 4 || state == 5)) {
            return
        }
        previewState.postValue(state)
    }

    /**
     * Resets only the displayed grid to all ones. Nothing is stored until save is called.
     */
    fun default_() {
        val data = arrayOf(
            intArrayOf(1, 1, 1, 1),
            intArrayOf(1, 1, 1, 1),
            intArrayOf(1, 1, 1, 1),
            intArrayOf(1, 1, 1, 1),
        )
        regionState.postValue(data)
    }

    /**
     * 初始化播放设置
     * 注册控件，播放控制器，预览状态监听器，以及设备回调
     */
    fun initData(view: MyGLSurfaceView) {
        core = QvOpenSDK.getInstance().createPlayCore(uid)
        core.setPlayView(view)
        core.setPreConnectTalkConnect(false)
        core.setPlayStatusListener({ state ->
            logI(state.toString(), "preview status")
            if (state != 0) {
                showPreviewStatus(state)
            }
            // 4 means playing, and 2 and 19 mean loading. Any other code, including 0, stops
            // playback and posts the status picked below.
            when (state) {
                4 -> playState.postValue(PLAY_STATE_PLAYING)
                2,
                19,
                -> {
                    playState.postValue(PLAY_STATE_LOADING)
                }

                else -> {
                    playState.postValue(PLAY_STATE_STOP)

                    play(false)
                    // play(false) has already cleared isShow here. So state 5 posts STOP, and
                    // showPreviewStatus(5) is then dropped by the filter.
                    when {
                        state == -37 -> showPreviewStatus(
                            -37
                        )

                        state == -27 -> {
                            showPreviewStatus(103)
                        }

                        device.isShowOnline -> showPreviewStatus(state)
                        else -> showPreviewStatus(101)
                    }
                }
            }
        }, true)
        // Each hang-up stops playback. Types 0, 1 and 6 map to codes 100, 103 and 104, and other
        // types leave only the -100 posted by play(false).
        core.setDeviceCallBack(object : QvPlayerCore.DeviceCallBackImp() {
            override fun onDeviceHangUp(type: Int) {
                super.onDeviceHangUp(type)
                logI("type: $type", "onDeviceHangUp")
                play(false)
                when (type) {
                    0 -> showPreviewStatus(100)
                    1 -> showPreviewStatus(103)
                    6 -> showPreviewStatus(
                        104
                    )
                }
            }
        })
        core.setDeviceInfoChangeListener {
            logI("info change")
            // Stopping first clears isShow, so the delayed play(true) is not skipped by play's
            // guard.
            play(false)
            launch {
                delay(1000)
                play(true)
            }
        }
        DeviceManageVariates.alarmConfig?.region?.data?.let {
            // Each row is given the width of the first row, and the rows are copied into new
            // arrays.
            val region: Array<IntArray> = Array(it.size) { i ->
                IntArray(it[0].size) { j -> it[i][j] }
            }
            regionState.postValue(region)
        }
    }

    override fun onCleared() {
        super.onCleared()
        core.let {
            it.stop()
            it.release()
        }
    }

    override fun retry() {
    }

    /**
     * 播放控制
     *
     * @param isStart 是否开始播放
     */
    fun play(isStart: Boolean) {
        // Repeated calls with the current state do nothing, so lifecycle and button calls can
        // overlap.
        if (isStart == isShow) return
        isShow = isStart
        logI("is start: $isStart")
        showPreviewStatus(if (isShow) -101 else -100)
        if (isStart) {
            core.startPlay()
        } else {
            core.stop()
        }
    }

    /**
     * 保存报警区域
     *
     * @param data 报警区域
     */
    fun save(data: Array<IntArray>) {
        val tempConfig = DeviceManageVariates.alarmConfig
        // Nothing happens when alarmConfig is null. The object from newInstance() is the one sent,
        // and the shared config's region changes only in the second block.
        if (tempConfig != null) {
            setInfo({
                val config = tempConfig.newInstance()
                config.region?.data = data
                repository.setAlarmConfig(uid, config)
            }) {
                tempConfig.region?.data = data
                saveState.postValue(true)
            }
        }
    }

    /**
     * Values posted to playState and compared in the activity's observer.
     */
    companion object {
        const val PLAY_STATE_LOADING = 0
        const val PLAY_STATE_PLAYING = 1
        const val PLAY_STATE_STOP = 2
    }
}
