/*
 * Wraps a callback-based device SDK as suspend functions. Each suspend method calls
 * suspendCoroutine and hands the continuation to its own callback object, so the coroutine resumes
 * with whatever that callback delivers. Declared results are QvResult for queries and Int for most
 * setters; methods without a declared type take theirs from the callback's continuation. The class
 * keeps no state and fetches QvDeviceSDK or DeviceHelper through getInstance() on every call.
 * Several methods convert app-side values (booleans, PIR levels, week indexes, AlarmConfigInfo)
 * into SDK entities before sending.
 */
package com.taltalia.qvfun.device.ktx.manage.model.repository

import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvAlarmConfig
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo
import com.taltalia.qvweb.device.entity.QvGetDTMFInfoContentInfo
import com.taltalia.qvweb.device.entity.QvGetDeviceTipSoundContentInfo
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * Has no fields or constructor parameters, so any number of instances can be created and used
 * alike.
 */
class DeviceConfigRepository {

    /**
     * Callback form: the listener is passed on unchanged, so the caller is notified directly
     * instead of suspending. The suspend overload below has one fewer parameter and is chosen by
     * argument count.
     */
    fun getVoiceFileUrl(uid: String, file: QvDeviceVoiceInfo.File, listener: LoadListener<String>) {
        QvDeviceSDK.getInstance().getVoiceFileUrl(uid, file, listener)
    }

    /**
     * Suspends until VoiceFileUrlCallback resumes the continuation. That callback is the only
     * holder of the continuation, so if the SDK never calls back, the coroutine stays suspended.
     */
    suspend fun getVoiceFileUrl(uid: String, file: QvDeviceVoiceInfo.File): QvResult<String> = suspendCoroutine {
        QvDeviceSDK.getInstance().getVoiceFileUrl(uid, file, VoiceFileUrlCallback(it))
    }

    suspend fun setDeviceCallTimeLevel(uid: String, level: Int, time: Int): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setDeviceCallTime(uid, level, time, SetDeviceCallTimeLevelCallback(it))
    }

    /**
     * level defaults to null and is forwarded as is, so callers that omit it send a null level to
     * the SDK.
     */
    suspend fun getDeviceCallTimeInfo(uid: String, level: Int? = null): QvResult<QvDeviceCallTimeInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getDeviceCallTimeInfo(uid, level, DeviceCallTimeInfoCallback(it))
    }

    suspend fun setMotionDetectionLinkage(uid: String, siren: Boolean? = null, alarmLight: Boolean? = null): Int = suspendCoroutine {
        // Only the siren and alarm-light slots of QvAlarmConfig are filled. The first two
        // constructor slots, which setAlarmConfig uses for enable and sensitivity, are sent as
        // null. Omitting both arguments sends an all-null config.
        QvDeviceSDK.getInstance().setMotionDetection(uid, QvAlarmConfig(null, null, siren, alarmLight), SetMotionDetectionLinkageCallback(it))
    }

    suspend fun setHumanDetectionLinkage(uid: String, siren: Boolean? = null, alarmLight: Boolean? = null): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setHumanDetection(uid, QvAlarmConfig(null, null, siren, alarmLight), SetHumanDetectionLinkageCallback(it))
    }

    suspend fun setVoiceInfo(uid: String, type: Int, level: Int): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setVoiceInfo(uid, type, level, SetVoiceInfoCallback(it))
    }

    suspend fun addVoiceFile(uid: String, file: File, name: String): Int = suspendCoroutine {
        // The argument order differs from this method's signature: the SDK call takes name before
        // file.
        QvDeviceSDK.getInstance().addVoiceFile(uid, name, file, AddVoiceFileCallback(it))
    }

    suspend fun deleteVoiceInfo(uid: String, list: List<QvDeviceVoiceInfo.File>): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().deleteVoiceInfo(uid, list, DeleteVoiceInfoCallback(it))
    }

    suspend fun getVoiceInfo(uid: String): QvResult<QvDeviceVoiceInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getVoiceInfo(uid, VoiceInfoCallback(it))
    }

    suspend fun shortcutUnlock(uid: String, type: Int, index: Int, shortcutCode: String): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().deviceUnlockOnlyShortcut(uid, type, index, shortcutCode, ShortcutUnlockCallback(it))
    }

    suspend fun setDeviceOpenConfirmation(uid: String, state: Int): Int = suspendCoroutine {
        // state is an Int forwarded without mapping, unlike the Boolean setters below that convert
        // to 1 or 0.
        QvDeviceSDK.getInstance().setDeviceTipSound(uid, state, SetDeviceOpenConfirmationCallback(it))
    }

    suspend fun getDeviceOpenConfirmation(uid: String): QvResult<QvGetDeviceTipSoundContentInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getDeviceTipSound(uid, DeviceOpenConfirmationCallback(it))
    }

    suspend fun setVideoSwitchState(uid: String, enabled: Boolean): Int = suspendCoroutine {
        // The SDK takes an Int flag here, so true becomes 1 and false becomes 0.
        // setScreenFlipState maps the same way.
        QvDeviceSDK.getInstance().setVideoSwitchState(uid, if (enabled) 1 else 0, SetVideoSwitchStateCallback(it))
    }

    suspend fun setScreenFlipState(uid: String, enabled: Boolean): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setScreenFlipState(uid, if (enabled) 1 else 0, SetScreenFlipStateCallback(it))
    }

    suspend fun setCryDetection(uid: String, enabled: Boolean, level: Int?): Int = suspendCoroutine {
        // A null level is replaced by 1 before the call, so a call with no level still sends 1,
        // even when enabled is false.
        QvDeviceSDK.getInstance().setCryDetection(uid, enabled, level ?: 1, SetCryDetectionCallback(it))
    }

    // Maps a PIR sensitivity value (0-100) to a level from 1 to 6.
    internal fun pirSensitivityTo(sensitivity: Int): Int = when {
        // Thresholds are checked from the top down and the first match wins. For example, 75 fails
        // >= 100 and >= 80 but passes >= 60, giving 4. Both 19 and any negative value fall through
        // to 1, and anything above 100 gives 6.
        sensitivity >= 100 -> {
            6
        }

        sensitivity >= 80 -> {
            5
        }

        sensitivity >= 60 -> {
            4
        }

        sensitivity >= 40 -> {
            3
        }

        sensitivity >= 20 -> {
            2
        }

        else -> {
            1
        }
    }

    // Maps a level from 1 to 6 back to a PIR sensitivity value.
    private fun toPirSensitivity(sensitivity: Int): Int{

        // Reverses pirSensitivityTo only on multiples of 20. Level 4 gives 60, and
        // pirSensitivityTo(60) gives 4 again, but 75 -> 4 -> 60 loses the remainder. Any level
        // outside 1..6 maps to 0, the same as level 1.
        return when(sensitivity){
            1 -> 0

            2 -> 20

            3 -> 40

            4 -> 60

            5 -> 80

            6 -> 100

            else -> 0
        }
    }

    suspend fun setPIRConfigInfo(uid: String, info: AlarmConfigInfo): Int = suspendCoroutine {
        // A null info.sensitivity is treated as level 1 and so sent as 0. A null info.schedule
        // leaves scheduleList null rather than empty. Schedule entries are copied field by field
        // with week unchanged, unlike setMotionDetectionSchedule.
        QvDeviceSDK.getInstance().setPIRConfig(
            uid, QvDevicePIRConfigInfo(
            info.enable, toPirSensitivity(info.sensitivity ?: 1), true
            ).apply { scheduleList = info.schedule?.map { QvDevicePIRConfigInfo.Schedule(it.enable, it.week, it.start, it.end) } },
            SetPirConfigCallback(it)
        )
    }

    suspend fun getPIRConfigInfo(uid: String): QvResult<AlarmConfigInfo> = suspendCoroutine {
        // The callback receives this repository as well as the continuation.
        QvDeviceSDK.getInstance().getPIRConfig(uid, PirConfigInfoCallback(it,this))
    }

    suspend fun getVolumeInfo(uid: String): QvResult<QvDeviceVolumeInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getVolumeInfo(uid, VolumeInfoCallback(it))
    }

    suspend fun setVolumeInfo(
        uid: String, talkLevel: Int, promptLevel: Int, keypadLevel: Int?
    ): Int = suspendCoroutine {
        // Talk and prompt are always sent. Keypad is assigned only when keypadLevel is non-null;
        // otherwise it keeps whatever a new QvDeviceVolumeInfo starts with.
        QvDeviceSDK.getInstance().setVolumeInfo(
            uid, QvDeviceVolumeInfo().apply {
            talk = QvDeviceVolumeInfo.Info().apply { level = talkLevel }
            prompt = QvDeviceVolumeInfo.Info().apply { level = promptLevel }
            keypadLevel?.let { keypad = QvDeviceVolumeInfo.Info().apply { level = keypadLevel } }
        }, SetVolumeInfoCallback(it)
        )
    }

    suspend fun getDeviceAutoUnlockInfo(uid: String, type: Int, index: Int): QvResult<QvDeviceAutoUnlockInfo> =
        suspendCoroutine {
            QvDeviceSDK.getInstance().getDeviceAutoUnlockInfo(uid, type, index, DeviceAutoUnlockInfoCallback(it))
    }

    suspend fun setDeviceAutoUnlockInfo(uid: String, info: QvDeviceAutoUnlockSettingInfo): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setDeviceAutoUnlockInfo(uid, info, SetDeviceAutoUnlockInfoCallback(it))
    }

    suspend fun getLockInfo(uid: String): QvResult<List<QvDeviceLockInfo>> = suspendCoroutine {
        QvDeviceSDK.getInstance().getLockConfigInfo(uid, LockInfoCallback(it))
    }

    suspend fun setLockTime(uid: String, info: QvDeviceLockInfo, d: Double): Int = suspendCoroutine {
        // Sends a new single-entry list rather than info itself. Only id and name are copied, and
        // the time object carries d as current, so no other field of info reaches the SDK.
        QvDeviceSDK.getInstance().setLockConfigInfo(uid, listOf(QvDeviceLockInfo().apply {
            id = info.id
            name = info.name
            time = QvDeviceLockInfo.Time().apply { current = d }
        }), SetLockTimeCallback(it))
    }

    suspend fun getAlarmConfig(uid: String, channel: Int) = suspendCoroutine {
        // The result type is inferred from the continuation AlarmConfigCallback accepts. channel
        // goes to both the SDK request and the callback.
        QvDeviceSDK.getInstance().getAlarmDetailConfig(uid, channel, AlarmConfigCallback(it, channel))
    }

    suspend fun setAlarmConfig(uid: String, info: AlarmConfigInfo) = suspendCoroutine {
        // The positional constructor arguments are enable, sensitivity, siren and alarmLight.
        // info.linkage is read without a safe call, unlike the optional parts below.
        QvDeviceSDK.getInstance().setAlarmDetailConfig(uid, QvAlarmConfig(
            info.enable,
            info.sensitivity,
            info.linkage.siren,
            info.linkage.alarmLight
        ).apply {
            type = info.type
            track = info.linkage.track
            id = info.id
            // The optional parts (record, region, interval, smartFilter) are set only when
            // non-null in info. The record's third argument is always null.
            info.record?.let {
                record = QvAlarmConfig.Record(it.enable, it.recordLatch,null)
            }
            info.region?.let { region = QvAlarmConfig.Region(it.rowNum, it.colNum, it.data) }
            info.interval?.let { interval = QvAlarmConfig.Interval().apply { this.value = it.value } }
            info.smartFilter?.let {
                smartFilter = QvAlarmConfig.SmartFilter().apply {
                    // Each Boolean becomes 1 or 0, and a null flag stays null rather than becoming
                    // 0.
                    vehc = it.vehc?.let { v -> if (v) 1 else 0 }
                    peds = it.peds?.let { p -> if (p) 1 else 0 }
                }
            }
            // dayList takes precedence. When it is non-null, info.schedule is ignored even if it
            // is set; only when dayList is null is the flat schedule list sent.
            if (info.dayList != null) {
                dayList = info.dayList?.map { day ->
                    QvAlarmConfig.Day(day.week, day.schedule.toQvScheduleList())
                }
            } else {
                info.schedule?.let { scheduleList = it.toQvScheduleList() }
            }
            scheduleMode = info.scheduleMode
        }, SetAlarmConfigCallback(it))
    }

    /**
     * Copies enable, week, start and end one to one with no week shift. Both the per-day path and
     * the flat schedule path of setAlarmConfig use it.
     */
    private fun List<AlarmConfigInfo.Schedule>.toQvScheduleList() =
        map { QvAlarmConfig.Schedule(it.enable, it.week, it.start, it.end) }

    suspend fun getMotionDetectionSchedule(uid: String) = suspendCoroutine {
        QvDeviceSDK.getInstance().getAlarmProgram(uid, MotionDetectionScheduleCallback(it))
    }

    // Shifts the week index by one, with 6 wrapping around to 0.
    suspend fun setMotionDetectionSchedule(uid: String, list: List<AlarmConfigInfo.Schedule>?) = suspendCoroutine {
        // For example, week 0 is sent as 1, week 5 as 6 and week 6 as 0. A null list is forwarded
        // as null, not as an empty list.
        QvDeviceSDK.getInstance().setAlarmProgram(uid, list?.map { schedule ->
            QvDeviceAlarmProgramInfo(schedule.enable, if (schedule.week == 6) 0 else schedule.week + 1, schedule.start, schedule.end)
        }, SetMotionDetectionScheduleCallback(it))
    }

    suspend fun setMotionDetectionSwitchState(uid: String, enabled: Boolean, level: Int?): Int = suspendCoroutine {
        // As in setCryDetection, a null level is sent as 1.
        QvDeviceSDK.getInstance().setMotionDetection(uid, enabled, level ?: 1, SetMotionDetectionSwitchStateCallback(it))
    }

    suspend fun setHumanDetection(uid: String, enabled: Boolean): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setHumanDetection(uid, enabled, SetHumanDetectionCallback(it))
    }

    suspend fun setHumanTrace(uid: String, enabled: Boolean): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setHumanTrace(uid, enabled, SetHumanTraceCallback(it))
    }

    suspend fun setLedLightState(uid: String, enabled: Boolean): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().deviceSetLedState(uid, enabled, SetLedLightStateCallback(it))
    }

    suspend fun setInfraredLightMode(uid: String, mode: Int): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setInfraredLight(uid, mode, SetInfraredLightModeCallback(it))
    }

    suspend fun getSIParamList(uid: String): QvResult<QvDeviceSIPParamListInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getSIPParamList(uid, SipParamListCallback(it))
    }

    suspend fun deleteSIPParamInfo(uid: String, list: List<String>): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().deleteSIPParamInfo(uid, list, DeleteSipParamInfoCallback(it))
    }

    suspend fun modifySIParamInfo(uid: String, info: QvDeviceCreateSIPParamInfo): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().modifySIPParamInfo(uid, info, ModifySiParamInfoCallback(it))
    }

    suspend fun createSIParamInfo(uid: String, info: QvDeviceCreateSIPParamInfo) =
        suspendCoroutine<Int> {
        QvDeviceSDK.getInstance().createSIPParamInfo(uid, info, CreateSiParamInfoCallback(it))
    }

    suspend fun setSIPParamEnable(uid: String, paramId: String, enabled: Boolean): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setSIPParamEnable(uid, paramId, enabled, SetSipParamEnableCallback(it))
    }

    suspend fun setSIPParamMaster(uid: String, paramId: String, enabled: Boolean): Int = suspendCoroutine {
        QvDeviceSDK.getInstance().setSIPParamMaster(uid, paramId, enabled, SetSipParamMasterCallback(it))
    }

    suspend fun getDeviceAttachmentInfo(uid: String): QvResult<QvDeviceAttachmentInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getAttachmentInfo(uid, DeviceAttachmentInfoCallback(it))
    }

    suspend fun getDTMFInfo(uid: String): QvResult<QvGetDTMFInfoContentInfo> = suspendCoroutine {
        QvDeviceSDK.getInstance().getDTMFInfo(uid, DtmfInfoCallback(it))
    }

    suspend fun setDTMFInfo(uid: String, firstValue: String, secondValue: String): Int =
        suspendCoroutine {
        QvDeviceSDK.getInstance().setDTMFInfo(uid, firstValue, secondValue, SetDtmfInfoCallback(it))
    }

    /**
     * Sends a new single-entry list holding only the id from file and the new name. No other field
     * of file is copied.
     */
    suspend fun modifyVoiceName(uid: String, file: QvDeviceVoiceInfo.File, name: String) = suspendCoroutine<Int> {
        QvDeviceSDK.getInstance().modifyVoiceInfoName(uid, listOf(QvDeviceVoiceInfo.File().also { item ->
            item.id = file.id
            item.name = name
        }), ModifyVoiceNameCallback(it))
    }

    suspend fun getAllInfo(device: Device) = suspendCoroutine {
        // Goes through DeviceHelper with the whole Device object, instead of QvDeviceSDK with a
        // uid.
        DeviceHelper.getInstance().getDeviceAllInfo(device, GetAllInfoCallback(it))
    }

    suspend fun reboot(uid: String) =
        suspendCoroutine<Int> { QvDeviceSDK.getInstance().setDeviceReboot(uid, RebootCallback(it)) }

    suspend fun setMoveDetectionState(uid: String, enabled: Boolean) = suspendCoroutine {
        QvDeviceSDK.getInstance().setMoveDetectionInfo(uid, enabled, SetMoveDetectionStateCallback(it))
    }

    suspend fun requestAlarmChannel(uid: String) = suspendCoroutine {
        QvDeviceSDK.getInstance().getAlarmChannel(uid, AlarmChannelCallback(it))
    }

    suspend fun requestAlarmProgram(uid: String, channelId: String, index: Int) =
        suspendCoroutine {
            // The device type is looked up in DeviceList by uid. A uid that is not in the list, or
            // a device that is not a fish device, takes the VSU branch. channelId must parse as an
            // Int: a non-numeric value makes toInt() throw NumberFormatException out of the block,
            // before any SDK call is made.
            if (DeviceList.getDevice(uid)?.isFishDevice() == true) {
                QvDeviceSDK.getInstance().getFishEyeVSUAlarmProgram(
                    uid,
                    channelId.toInt(),
                    index,
                    FishEyeAlarmProgramCallback(it)
                )
            } else {
                QvDeviceSDK.getInstance().getVSUAlarmProgram(
                    uid,
                    channelId.toInt(),
                    index,
                    VsuAlarmProgramCallback(it)
                )
            }
    }

    suspend fun saveAlarmProgram(uid: String, list: List<QvDeviceVSUAlarmProgramInfo>, index: Int) = suspendCoroutine {
        // The list is sent as given, with no week or field conversion.
        QvDeviceSDK.getInstance().setVSUAlarmProgram(uid, list, index, SaveAlarmProgramCallback(it))
    }

    suspend fun requestAlarmThirdPushSetting(uid: String) = suspendCoroutine {
        QvDeviceSDK.getInstance().getPushMessageInfo(uid, AlarmThirdPushSettingCallback(it))
    }

    /**
     * The explicit type argument fixes the result to Int. ssid and password are forwarded
     * unchanged.
     */
    suspend fun setWifi(uid: String, ssid: String, password: String) = suspendCoroutine<Int> {
        QvDeviceSDK.getInstance().setWifiInfo(uid, ssid, password, SetWifiCallback(it))
    }

    suspend fun saveAlarmThirdPushSetting(uid: String, info: QvAlarmQueryThirdPushInfo) = suspendCoroutine {
        // As with the other methods without a declared type, the result type comes from the
        // callback's continuation.
        QvDeviceSDK.getInstance().setPushMessageInfo(uid, info, SaveAlarmThirdPushSettingCallback(it))
    }
}
