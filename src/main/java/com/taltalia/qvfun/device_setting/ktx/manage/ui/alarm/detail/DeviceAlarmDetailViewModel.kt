/*
 * Loads and edits the alarm configuration of one alarm type on the current device, and publishes
 * it to the screen through infoState and customSchedule. Devices whose ability reports
 * isSupportNewAlarmSetting take the whole-config path: each edit is applied to newInstance() of
 * mInfo, sent with setAlarmConfig, then applied to mInfo in the setInfo block. Other devices
 * branch on type to a per-feature repository call and, in that block, update the matching device
 * fields and mInfo. mInfo is the shared state: showInfo sets it, and edits made while it is null
 * do nothing. setType has to come before getInfo, because type picks what is fetched and which
 * branch each edit takes.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logE
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo.Day
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo.Schedule
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar
import com.taltalia.qvfun.push.entity.AlarmMessageInfo

class DeviceAlarmDetailViewModel(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel() {
    /**
     * Current configuration shown on screen; the toggles read and change this same object in
     * place, except setScheduleMode, which replaces it.
     */
    private var mInfo: AlarmConfigInfo? = null

    // Alarm type code: 2 motion, 6 PIR, 21 cry, 23 human detection
    private var type = 0

    /**
     * Reposted after every local change, so observers may receive the same mutated instance again
     * rather than a new one.
     */
    private val infoState: MutableLiveData<AlarmConfigInfo> = MutableLiveData()

    /**
     * Only ever posted true; it acts as a signal to open the custom schedule editor, not as a
     * state to read back.
     */
    private val customSchedule: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Builds seven Day entries, indices 0 to 6, each with its own list of six Schedule slots
     * numbered 1 to 6. Slot 1 is enabled from start to end. Slot 2 is enabled only when both
     * start2 and end2 are given. Slots 3 to 6 are always disabled. For example, night mode gives
     * slot 1 00:00:00–08:00:00 and slot 2 20:00:00–23:59:59 on every day.
     */
    private fun generateDayInfo(
        start: String,
        end: String,
        start2: String? = null,
        end2: String? = null,
    ): List<Day> {
        return ArrayList<Day>(7).apply {
            repeat(7) { index ->
                add(
                    Day(index, ArrayList<Schedule>(6).apply {
                        add(Schedule(true, 1, start, end))
                        if (start2 != null && end2 != null) {
                            add(Schedule(true, 2, start2, end2))
                        } else {
                            add(Schedule(false, 2))
                        }
                        add(Schedule(false, 3))
                        add(Schedule(false, 4))
                        add(Schedule(false, 5))
                        add(Schedule(false, 6))
                    })
                )
            }
        }
    }

    /**
     * Posts whatever mInfo is, so it posts null if no info has been shown yet.
     */
    fun refreshInfo() {
        infoState.postValue(mInfo)
    }

    // Applies the change to a copy, sends it to the device and applies it locally on success
    private fun setDeviceInfo(function: AlarmConfigInfo.() -> Unit) {
        // The block runs twice: on the newInstance() object before sending, and on mInfo in the
        // setInfo block. So values must be derived from the receiver. A toggle like enable =
        // !enable ends the same on both, because the first run leaves mInfo untouched.
        mInfo?.let { info ->
            val newInfo = info.newInstance()
            newInfo.function()
            setInfo({ repository.setAlarmConfig(uid, newInfo) }) {
                info.function()
                refreshInfo()
            }
        }
    }

    fun showCustomScheduleMode() {
        customSchedule.postValue(true)
    }

    /**
     * Single entry point for new data: it stores info, registers it with DeviceManageVariates and
     * publishes it.
     */
    fun showInfo(info: AlarmConfigInfo) {
        mInfo = info
        DeviceManageVariates.setAlarmConfig(info)
        infoState.postValue(info)
    }

    /**
     * A null alarmLight counts as off, so the first toggle from null sends true.
     */
    fun alarmLightEnableSwitch() {
        if (isNewDevice()) {
            setDeviceInfo { linkage.alarmLight = linkage.alarmLight != true }
            return
        }

        // On older devices only the humanoid and motion types handle this. For any other type the
        // call does nothing.
        mInfo?.let { info ->
            val enable = info.linkage.alarmLight != true
            // Shared success step for both branches: it writes the value computed before the
            // request into mInfo and reposts it.
            val result = fun() {
                info.linkage.alarmLight = enable
                refreshInfo()
            }
            when (type) {
                AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION -> {
                    setInfo({ repository.setHumanDetectionLinkage(uid, null, enable) }) {
                        device.humanDetectionAlarmConfig?.setAlarmLight(enable)
                        result()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                    setInfo({ repository.setMotionDetectionLinkage(uid, null, enable) }) {
                        device.motionAlarmConfig?.setAlarmLight(enable)
                        result()
                    }
                }
            }
        }
    }

    /**
     * The target value is computed once from mInfo before the request. mInfo changes only in the
     * setInfo block, so it keeps the old state until then.
     */
    fun enableSwitch() {
        if (isNewDevice()) {
            setDeviceInfo { enable = !enable }
            return
        }

        mInfo?.let { info ->
            val enable = !info.enable
            when (type) {
                AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                    // The motion switch request also carries the current sensitivity, so the one
                    // call sets both values.
                    setInfo({ repository.setMotionDetectionSwitchState(uid, enable, info.sensitivity) }) {
                        device.setMotionDetection(enable)
                        info.enable = enable
                        refreshInfo()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION -> {
                    setInfo({ repository.setHumanDetection(uid, enable) }) {
                        device.setHumanDetection(enable)
                        info.enable = enable
                        refreshInfo()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_HUMAN_BODY_INDUCTION -> {
                    // The PIR path sends a full config built from newInstance() with only enable
                    // changed, leaving info itself untouched until the block runs.
                    setInfo({ repository.setPIRConfigInfo(uid, info.newInstance().also { it.enable = enable }) }) {
                        info.enable = enable
                        refreshInfo()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_CRY_DETECTION -> {
                    setInfo({ repository.setCryDetection(uid, enable, info.sensitivity) }) {
                        device.setCryDetection(enable)
                        info.enable = enable
                        refreshInfo()
                    }
                }
            }
        }
    }

    fun getCustomSchedule(): MutableLiveData<Boolean> {
        return customSchedule
    }

    /**
     * New devices fetch the full config for type. Older devices build it per type. Cry and
     * humanoid fill a default from device fields and show it at once. Motion fetches only the
     * schedule. PIR fetches its whole config. Any other type, including the initial 0, shows
     * nothing.
     */
    fun getInfo() {
        if (isNewDevice()) {
            getDeviceInfo({ repository.getAlarmConfig(uid, type) }) { showInfo(it) }
            return
        }
        // Older devices: start from default values and fill in what the device state provides
        val infoDefault = AlarmConfigInfo(
            type, 1, false, null, null, 6, AlarmConfigInfo.Linkage(null, null, null), null, null, null
        )
        when (type) {
            AlarmMessageInfo.ALARM_TYPE_CRY_DETECTION -> {
                // Cry detection fills only enable and sensitivity. The rest keep the defaults
                // above, including sensitivity 6 and an empty Linkage.
                infoDefault.enable = device.isCryDetection
                infoDefault.sensitivity = device.crySensitivity
                showInfo(infoDefault)
            }
            AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION -> {
                infoDefault.enable = device.isHumanDetection
                infoDefault.linkage.track = device.isHumanTrace
                infoDefault.linkage.siren = device.humanDetectionAlarmConfig?.siren
                infoDefault.linkage.alarmLight = device.humanDetectionAlarmConfig?.alarmLight
                showInfo(infoDefault)
            }
            AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                getDeviceInfo({ repository.getMotionDetectionSchedule(uid) }) { schedule ->
                    infoDefault.schedule = schedule
                    showInfo(infoDefault)
                }
            }
            AlarmMessageInfo.ALARM_TYPE_HUMAN_BODY_INDUCTION -> {
                getDeviceInfo({ repository.getPIRConfigInfo(uid) }) { showInfo(it) }
            }
        }
    }

    fun getInfoState(): MutableLiveData<AlarmConfigInfo> {
        return infoState
    }

    fun getType(): Int {
        return type
    }

    /**
     * Read from the device ability on every call, and it decides the path of each edit.
     */
    fun isNewDevice(): Boolean {
        return device.deviceAbility.isSupportNewAlarmSetting
    }

    /**
     * Uses the whole-config path whatever isNewDevice returns.
     */
    fun pedsEnableSwitch() {
        setDeviceInfo { linkage.peds = linkage.peds != true }
    }

    fun recordEnableSwitch() {
        setDeviceInfo { linkage.record = linkage.record != true }
    }

    /**
     * Retrying repeats the full load for the current type.
     */
    override fun retry() {
        getInfo()
    }

    fun setIntervalValue(interval: Int) {
        if (!isNewDevice()) {
            logE("device not support")
            return
        }
        // Only the new-device path supports this field; older devices log and send nothing.
        setDeviceInfo { linkage.intervalValue = interval }
    }

    fun setRecordTime(time: Int, callBack: MotionDetectionSensitivitySeekbar.Listener) {
        // callBack.callback() sits inside the block, so it runs when the newInstance() object is
        // changed and again when mInfo is updated.
        setDeviceInfo {
            linkage.recordDelayTime = time
            callBack.callback()
        }
    }

    /**
     * The updated schedule goes into newInfo for the request, while result() applies the same item
     * to info afterward. On older devices only PIR, which sends the whole config, and motion,
     * which sends just newInfo.schedule, are handled. Other types do nothing.
     */
    fun setSchedule(item: Schedule) {
        mInfo?.let { info ->
            val result = fun() {
                info.updateSchedule(item)
                refreshInfo()
            }
            val newInfo = info.newInstance()
            newInfo.updateSchedule(item)
            if (isNewDevice()) {
                setInfo({ repository.setAlarmConfig(uid, newInfo) }) {
                    result()
                }
                return
            }
            when (type) {
                AlarmMessageInfo.ALARM_TYPE_HUMAN_BODY_INDUCTION -> {
                    setInfo({ repository.setPIRConfigInfo(uid, newInfo) }) {
                        result()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                    setInfo({ repository.setMotionDetectionSchedule(uid, newInfo.schedule) }) {
                        result()
                    }
                }
            }
        }
    }

    // Schedule mode: 0 all day, 1 daytime, 2 night, 3 custom
    fun setScheduleMode(scheduleMode: Int) {
        val info = mInfo
        // Schedule modes need the day list. Without it, or on older devices, the mode is not
        // changed.
        if (!isNewDevice() || info == null || info.dayList == null) {
            logE("device not support")
            return
        }
        // Choosing the current mode sends nothing. Choosing custom again still reopens the editor.
        if (scheduleMode == info.scheduleMode) {
            if (scheduleMode == 3) {
                showCustomScheduleMode()
            }
            return
        }
        val newInfo = info.newInstance()
        newInfo.scheduleMode = scheduleMode
        // Modes 0–2 replace every day with generated slots. Mode 3 or any other value keeps the
        // existing dayList and changes only scheduleMode.
        val dayList = when (scheduleMode) {
            0 -> generateDayInfo("00:00:00", "23:59:59")
            1 -> generateDayInfo("08:00:00", "20:00:00")
            2 -> generateDayInfo("00:00:00", "08:00:00", "20:00:00", "23:59:59")
            else -> newInfo.dayList
        }
        newInfo.dayList = dayList
        setInfo({ repository.setAlarmConfig(uid, newInfo) }) {
            // Swaps in newInfo instead of reapplying the change, so mInfo becomes a different
            // object from the one given to showInfo.
            mInfo = newInfo
            refreshInfo()
            // After the new info, so that the custom editor is handed the custom mode.
            if (scheduleMode == 3) {
                showCustomScheduleMode()
            }
        }
    }

    /**
     * New devices send the whole config. On older devices only motion, PIR and cry are handled.
     */
    fun setSensitivity(sensitivity: Int, callBack: MotionDetectionSensitivitySeekbar.Listener) {
        if (isNewDevice()) {
            setDeviceInfo {
                this.sensitivity = sensitivity
                callBack.callback()
            }
            return
        }

        mInfo?.let { info ->
            val result = fun() {
                info.sensitivity = sensitivity
                refreshInfo()
            }
            when (type) {
                AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                    // The motion call takes both values, so it resends the current enable
                    // alongside the new sensitivity.
                    setInfo({ repository.setMotionDetectionSwitchState(uid, info.enable, sensitivity) }) {
                        device.setMotionDetectionSensitivity(sensitivity)
                        result()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_HUMAN_BODY_INDUCTION -> {
                    setInfo({
                        repository.setPIRConfigInfo(uid, info.newInstance().also { it.sensitivity = sensitivity })
                    }) {
                        result()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_CRY_DETECTION -> {
                    setInfo({ repository.setCryDetection(uid, info.enable, sensitivity) }) {
                        device.setCrySensitivity(sensitivity)
                        result()
                    }
                }
            }
        }
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun sirenEnableSwitch() {
        if (isNewDevice()) {
            setDeviceInfo { linkage.siren = linkage.siren != true }
            return
        }

        // The motion branch updates only mInfo. The humanoid branch also updates the device's
        // humanoid alarm config.
        mInfo?.let { info ->
            val siren = info.linkage.siren != true
            when (type) {
                AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                    setInfo({ repository.setMotionDetectionLinkage(uid, siren, null) }) {
                        info.linkage.siren = siren
                        refreshInfo()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION -> {
                    setInfo({ repository.setHumanDetectionLinkage(uid, siren, null) }) {
                        device.humanDetectionAlarmConfig?.setSiren(siren)
                        info.linkage.siren = siren
                        refreshInfo()
                    }
                }
            }
        }
    }

    fun trackEnableSwitch() {
        if (isNewDevice()) {
            setDeviceInfo { linkage.track = linkage.track != true }
            return
        }

        mInfo?.let { info ->
            val track = info.linkage.track != true
            val result = fun() {
                info.linkage.track = track
                refreshInfo()
            }
            when (type) {
                AlarmMessageInfo.ALARM_TYPE_MOTION -> {
                    // Motion tracking goes through the move detection state call, and its result
                    // is mirrored with device.setMoveDetection.
                    setInfo({ repository.setMoveDetectionState(uid, track) }) {
                        device.setMoveDetection(track)
                        result()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION -> {
                    setInfo({ repository.setHumanTrace(uid, track) }) {
                        device.setHumanTrace(track)
                        result()
                    }
                }
                AlarmMessageInfo.ALARM_TYPE_HUMAN_BODY_INDUCTION -> {
                    setInfo({
                        repository.setPIRConfigInfo(uid, info.newInstance().also { it.linkage.track = track })
                    }) {
                        result()
                    }
                }
            }
        }
    }

    /**
     * Like peds, this field exists only on the whole-config path.
     */
    fun vehcEnableSwitch() {
        setDeviceInfo { linkage.vehc = linkage.vehc != true }
    }

}
