/*
 * Suspending callers pass their Continuation to one of these listeners and hand the listener to
 * the SDK, which later resumes them. ConvertCallback maps the value before resuming, and the many
 * named subclasses only give each SDK call a type of its own. PirConfigInfoCallback builds a
 * type-6 config with id 1, a maximum of 6 and an empty linkage. MotionDetectionScheduleCallback
 * moves device day 0 (Sunday) to 6 and any other day d to d - 1, so device day 3 becomes 2.
 */
package com.taltalia.qvfun.device.ktx.manage.model.repository

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvAlarmConfig
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo
import com.taltalia.qvweb.device.entity.QvGetDTMFInfoContentInfo
import com.taltalia.qvweb.device.entity.QvGetDeviceTipSoundContentInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The SDK listeners of DeviceConfigRepository: each resumes its continuation with what the SDK
 * reports, a result code for setters and the whole result for getters.
 */
open class CodeCallback(private val continuation: Continuation<Int>) : SimpleLoadListener {
    /**
     * The SDK must call onResult at most once per listener, because resuming a continuation a
     * second time throws IllegalStateException. Every code, success or failure, reaches the caller
     * to judge.
     */
    override fun onResult(code: Int) = continuation.resume(code)
}

/**
 * The QvResult goes on unchanged, code and possibly null value together, so the caller has to
 * check both.
 */
open class ResultCallback<T>(private val continuation: Continuation<QvResult<T>>) : LoadListener<T> {
    override fun onResult(result: QvResult<T>) = continuation.resume(result)
}

/**
 * Hands on the result with its value converted; a failed result keeps its code and has no value.
 */
open class ConvertCallback<S, T>(
    private val continuation: Continuation<QvResult<T>>,
    private val convert: (S) -> T,
) : LoadListener<S> {
    /**
     * convert runs whenever the value is non-null, whatever the code. A result with code c and a
     * null value yields QvResult(c, null) without calling convert.
     */
    override fun onResult(result: QvResult<S>) =
        continuation.resume(QvResult(result.code, result.result?.let(convert)))
}

/**
 * These subclasses add no behaviour; each resumes with the QvResult exactly as ResultCallback
 * does, typed for its own SDK call.
 */
class VoiceFileUrlCallback(c: Continuation<QvResult<String>>) : ResultCallback<String>(c)
class DeviceCallTimeInfoCallback(c: Continuation<QvResult<QvDeviceCallTimeInfo>>) : ResultCallback<QvDeviceCallTimeInfo>(c)
class VoiceInfoCallback(c: Continuation<QvResult<QvDeviceVoiceInfo>>) : ResultCallback<QvDeviceVoiceInfo>(c)
class DeviceOpenConfirmationCallback(c: Continuation<QvResult<QvGetDeviceTipSoundContentInfo>>) : ResultCallback<QvGetDeviceTipSoundContentInfo>(c)
class VolumeInfoCallback(c: Continuation<QvResult<QvDeviceVolumeInfo>>) : ResultCallback<QvDeviceVolumeInfo>(c)
class DeviceAutoUnlockInfoCallback(c: Continuation<QvResult<QvDeviceAutoUnlockInfo>>) : ResultCallback<QvDeviceAutoUnlockInfo>(c)
class LockInfoCallback(c: Continuation<QvResult<List<QvDeviceLockInfo>>>) : ResultCallback<List<QvDeviceLockInfo>>(c)
class SipParamListCallback(c: Continuation<QvResult<QvDeviceSIPParamListInfo>>) : ResultCallback<QvDeviceSIPParamListInfo>(c)
class DeviceAttachmentInfoCallback(c: Continuation<QvResult<QvDeviceAttachmentInfo>>) : ResultCallback<QvDeviceAttachmentInfo>(c)
class DtmfInfoCallback(c: Continuation<QvResult<QvGetDTMFInfoContentInfo>>) : ResultCallback<QvGetDTMFInfoContentInfo>(c)
class GetAllInfoCallback(c: Continuation<QvResult<QvDeviceAllInfo>>) : ResultCallback<QvDeviceAllInfo>(c)
class AlarmChannelCallback(c: Continuation<QvResult<QvAlarmChannelInfo>>) : ResultCallback<QvAlarmChannelInfo>(c)
/**
 * These two program callbacks carry the same list type and differ only in name.
 */
class FishEyeAlarmProgramCallback(c: Continuation<QvResult<List<QvDeviceVSUAlarmProgramInfo>>>) : ResultCallback<List<QvDeviceVSUAlarmProgramInfo>>(c)
class VsuAlarmProgramCallback(c: Continuation<QvResult<List<QvDeviceVSUAlarmProgramInfo>>>) : ResultCallback<List<QvDeviceVSUAlarmProgramInfo>>(c)
class AlarmThirdPushSettingCallback(c: Continuation<QvResult<QvAlarmQueryThirdPushInfo>>) : ResultCallback<QvAlarmQueryThirdPushInfo>(c)

/**
 * Setter listeners: each resumes with the SDK's Int code, just as CodeCallback does.
 */
class SetDeviceCallTimeLevelCallback(c: Continuation<Int>) : CodeCallback(c)
class SetMotionDetectionLinkageCallback(c: Continuation<Int>) : CodeCallback(c)
class SetHumanDetectionLinkageCallback(c: Continuation<Int>) : CodeCallback(c)
class SetVoiceInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class AddVoiceFileCallback(c: Continuation<Int>) : CodeCallback(c)
class DeleteVoiceInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class ShortcutUnlockCallback(c: Continuation<Int>) : CodeCallback(c)
class SetDeviceOpenConfirmationCallback(c: Continuation<Int>) : CodeCallback(c)
class SetVideoSwitchStateCallback(c: Continuation<Int>) : CodeCallback(c)
class SetScreenFlipStateCallback(c: Continuation<Int>) : CodeCallback(c)
class SetCryDetectionCallback(c: Continuation<Int>) : CodeCallback(c)
class SetPirConfigCallback(c: Continuation<Int>) : CodeCallback(c)
class SetVolumeInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class SetDeviceAutoUnlockInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class SetLockTimeCallback(c: Continuation<Int>) : CodeCallback(c)
class SetAlarmConfigCallback(c: Continuation<Int>) : CodeCallback(c)
class SetMotionDetectionScheduleCallback(c: Continuation<Int>) : CodeCallback(c)
class SetMotionDetectionSwitchStateCallback(c: Continuation<Int>) : CodeCallback(c)
class SetHumanDetectionCallback(c: Continuation<Int>) : CodeCallback(c)
class SetHumanTraceCallback(c: Continuation<Int>) : CodeCallback(c)
class SetLedLightStateCallback(c: Continuation<Int>) : CodeCallback(c)
class SetInfraredLightModeCallback(c: Continuation<Int>) : CodeCallback(c)
class DeleteSipParamInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class ModifySiParamInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class CreateSiParamInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class SetSipParamEnableCallback(c: Continuation<Int>) : CodeCallback(c)
class SetSipParamMasterCallback(c: Continuation<Int>) : CodeCallback(c)
class SetDtmfInfoCallback(c: Continuation<Int>) : CodeCallback(c)
class ModifyVoiceNameCallback(c: Continuation<Int>) : CodeCallback(c)
class RebootCallback(c: Continuation<Int>) : CodeCallback(c)
class SetMoveDetectionStateCallback(c: Continuation<Int>) : CodeCallback(c)
class SaveAlarmProgramCallback(c: Continuation<Int>) : CodeCallback(c)
class SetWifiCallback(c: Continuation<Int>) : CodeCallback(c)
class SaveAlarmThirdPushSettingCallback(c: Continuation<Int>) : CodeCallback(c)

/**
 * PIR config as an alarm config of type 6, its sensitivity turned into a level of 1 to 6.
 */
class PirConfigInfoCallback(c: Continuation<QvResult<AlarmConfigInfo>>, repository: DeviceConfigRepository) :
    ConvertCallback<QvDevicePIRConfigInfo, AlarmConfigInfo>(c, { info ->
        AlarmConfigInfo(
            6, 1, info.isEnable, null, repository.pirSensitivityTo(info.sensitivity), 6,
            AlarmConfigInfo.Linkage(null, null, null), null,
            info.scheduleList?.map { AlarmConfigInfo.Schedule(it.isEnable, it.week, it.start, it.end) }, null
        )
    })

/**
 * The device's alarm config; type is the alarm type asked for when the device does not name it.
 */
class AlarmConfigCallback(c: Continuation<QvResult<AlarmConfigInfo>>, type: Int) :
    ConvertCallback<QvAlarmConfig, AlarmConfigInfo>(c, { config ->
        fun List<QvAlarmConfig.Schedule>.toScheduleList() =
            mapTo(ArrayList()) { AlarmConfigInfo.Schedule(it.isEnable, it.week, it.start, it.end) }
        // Absent fields take defaults: type falls back to the type asked for, id and
        // maxSensitivity to 0, and enable is true only when the device says true; onlyTrack and
        // sensitivity stay null. A smart-filter flag becomes true only for 1, so peds 1 and vehc 0
        // give true and false and a non-null smartFilter, while two absent flags leave smartFilter
        // null. A null record leaves record null, and a day with no schedule list gets an empty
        // one. The region keeps the device's data array, so only newInstance makes a separate
        // copy.
        AlarmConfigInfo(
            config.type ?: type,
            config.id ?: 0,
            config.enable == true,
            config.onlyTrack,
            config.sensitivity,
            config.maxSensitivity ?: 0,
            AlarmConfigInfo.Linkage(
                config.siren, config.alarmLight, config.track,
                record = config.record?.isEnable,
                recordDelayTime = config.record?.recordLatch,
                recordLevelList = config.record?.levelList?.map { AlarmConfigInfo.Level(it.id, it.value) } ?: emptyList(),
                intervalValue = config.interval?.value,
                intervalRange = config.interval?.range ?: emptyList(),
                peds = config.smartFilter?.peds?.let { it == 1 },
                vehc = config.smartFilter?.vehc?.let { it == 1 },
            ),
            config.region?.let { AlarmConfigInfo.Region(it.rowNum, it.colNum, it.data) },
            config.scheduleList?.toScheduleList(),
            config.dayList?.map { AlarmConfigInfo.Day(it.week, it.scheduleList?.toScheduleList() ?: ArrayList()) },
            config.scheduleMode,
        )
    })

/**
 * The motion schedule; the device counts days from Sunday (0), the app from Monday (0).
 */
class MotionDetectionScheduleCallback(c: Continuation<QvResult<List<AlarmConfigInfo.Schedule>>>) :
    ConvertCallback<List<QvDeviceAlarmProgramInfo>, List<AlarmConfigInfo.Schedule>>(c, { list ->
        list.map { AlarmConfigInfo.Schedule(it.enabled, if (it.day == 0) 6 else it.day - 1, it.startTime, it.endTime) }
    })
