package com.taltalia.openapi;
import android.text.TextUtils;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.VoiceConfigUtil;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.json.request.DeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceChannelStateContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmChannelContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmContent;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAudioCodecInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetAutoRebootResp;
import com.taltalia.qvweb.device.bean.respond.GetChannelManagementResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFingerPrintListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvGetDTMFInfoContentInfo;

import java.util.List;

/**
 * Device operations keyed by umid. Most methods resolve the device through checkDevice and then
 * issue one request on qdi. The same firstO is passed to both the lookup and the request, so a
 * caller gets one result from whichever step finishes first.
 */
public class QvDeviceSDK extends QvBaseSDK {
    /**
     * Records whether sound-wave Wi-Fi setup was started. It is set by configWifiByVoiceStart and
     * cleared by configWifiByVoiceStop, with no locking, so both are expected to run on one
     * thread.
     */
    private boolean isPlayVoice;

    public <T> void checkDeviceWithCache(String umid, boolean isStreamPortLogin, int streamPortRetryCount,
                                         LoadListener<T> firstO, CheckCallBack callBack) {
        // The cached lookup result is handed on together with the stream-port login flag and retry
        // count. dealWithCheckDeviceResult then decides between firstO and callBack.
        getDeviceWithCache(umid, result -> dealWithCheckDeviceResult(isStreamPortLogin, streamPortRetryCount, firstO, callBack, result));
    }

    /**
     * 校验开锁密码, 返回码 0 为 true, -3 为 false, 其余作为错误码返回
     */
    public void checkUnlockPassword(String umid, String password, LoadListener<Boolean> firstO) {
        // This listener serves both the lookup and the device reply, so a lookup failure also goes
        // through the 0/-3 mapping before reaching firstO.
        SimpleLoadListener listener = result -> {
            if (result == 0) {
                firstO.onResult(new QvResult<>(Boolean.TRUE));
                return;
            }
            if (result == -3) {
                firstO.onResult(new QvResult<>(Boolean.FALSE));
                return;
            }
            firstO.onResult(new QvResult<>(result));
        };
        checkDevice(umid, listener, (qdi, device, callBack) ->
                qdi.checkUnlockPassword(device, QvEncrypt.EncodeDevicePassword(password), checkRet(listener, callBack)));
    }

    /**
     * Clears the shared QvDevicePreConnectHelper singleton. This affects every user of that
     * instance, not just this SDK object.
     */
    public void clean() {
        QvDevicePreConnectHelper.getInstance().clean();
    }

    public void closeDefenseZoneAlarmTriggered(String umid, String password, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) ->
                qdi.closeDefenseZoneAlarmTriggered(device, QvEncrypt.EncodeDevicePassword(password),
                        checkRet((SimpleLoadListener) result -> {
                            // 转换设备返回的错误码
                            if (result == -3) {
                                firstO.onResult(-10010);
                                return;
                            }
                            if (result == -8) {
                                firstO.onResult(-10043);
                                return;
                            }
                            firstO.onResult(result);
                        }, callBack)));
    }

    /**
     * 启动配网模式
     */
    public void configWifiByAp(String umid, String ssid, String pwd, String encryptionType, SimpleLoadListener firstO) {
        // Only the result code is forwarded. Any payload in the extended result is dropped.
        configWifiByApEx(umid, ssid, pwd, encryptionType, result -> firstO.onResult(result.getCode()));
    }

    /**
     * 声波配网
     * <p>
     * 若声波仍在播放则先停止; umid 不足 5 个字符或 ssid 为空时返回 -10004
     */
    public int configWifiByVoiceStart(String umid, String ssid, String pwd) {
        // Stop any playback that is still running before starting a new one, so two sound
        // sequences never overlap.
        if (isPlayVoice) {
            configWifiByVoiceStop();
        }
        // The flag is set before the input is validated, so it is true even when -10004 is
        // returned. The next start will still call Stop first.
        isPlayVoice = true;
        int ret = -10004;

        // Both checks must pass to play. For example, umid "ABCDE1234" with pwd "pw" sends ssid
        // plus "1234pw". A null or 4-character umid, or an empty ssid, plays nothing and returns
        // -10004.
        if (!TextUtils.isEmpty(ssid) && umid != null && umid.length() >= 5) {
            // The umid's port state is reset before playback starts.
            NetworkPortUtil.resetPort(umid);
            // Only the last 4 characters of umid are prefixed to the password in the played
            // payload.
            VoiceConfigUtil.Play(ssid, umid.substring(umid.length() - 4) + pwd);
            ret = 0;
        }
        return ret;
    }

    /**
     * 停止声波配网
     */
    public void configWifiByVoiceStop() {
        // The flag is cleared before stopping, so a start issued afterwards does not trigger a
        // second Stop.
        isPlayVoice = false;
        VoiceConfigUtil.Stop();
    }

    /**
     * 创建指纹
     */
    public void createFingerPrint(String umid, QvDeviceFingerPrintListInfo.FingerPrint info, LoadListener<String> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            // The listener is wrapped with checkRet before the request is issued, so the reply
            // passes through it on its way to firstO.
            LoadListener<String> callback = checkRet(firstO, callBack);
            qdi.createFingerPrint(device, info, callback);
        });
    }

    public void createProxCardUnlockInfo(String umid, QvDeviceCreateProxCardUnlockInfo info, LoadListener<String> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<String> callback = checkRet(firstO, callBack);
            qdi.createProxCardUnlockInfo(device, info, callback);
        });
    }

    public void createRFID(String umid, QvDeviceRFIDListInfo.RFID info, LoadListener<String> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<String> callback = checkRet(firstO, callBack);
            qdi.createRFID(device, info, callback);
        });
    }

    public void createSIPParamInfo(String umid, QvDeviceCreateSIPParamInfo info, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.createSIPParamInfo(device, info, callback);
        });
    }

    public void createTempPwdUnlockInfo(String umid, QvDeviceCreateTempPwdUnlockInfo info, LoadListener<String> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<String> callback = checkRet(firstO, callBack);
            qdi.createTempPwdUnlockInfo(device, info, callback);
        });
    }

    /**
     * 解密设备数据
     */
    public String decryptForVSURetrieve(String data, int encryptType, String hCompany) {
        // Thin pass-through to the native AES-256 routine. The data, encryptType and hCompany
        // values are forwarded unchanged.
        return QvJniUntil.sslAes256DecryptForVSU(data, encryptType, hCompany);
    }

    /**
     * 删除广播
     */
    public void deleteBroadCastInfo(String umid, int fileType, DeviceBroadCastInfoContentRequest content, SimpleLoadListener firstO) {
        // The reply goes straight to firstO without being wrapped by checkRet, unlike the create
        // and delete methods around it. callBack is not passed on.
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.deleteBroadCastInfo(device, fileType, content, firstO));
    }

    public void deleteFaceUnlockInfo(String umid, List<String> faceIds, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteFaceUnlockInfo(device, faceIds, callback);
        });
    }

    public void deleteFingerPrintsInfo(String umid, List<String> fingerPrintIds, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteFingerPrintsInfo(device, fingerPrintIds, callback);
        });
    }

    public void deleteOnvifDevices(String umid, List<String> list, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteOnvifDevices(device, list, callback);
        });
    }

    public void deletePTZPreset(String umid, List<String> presetIdList, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deletePTZPreset(device, presetIdList, callback);
        });
    }

    public void deletePreset(String umid, int speedChn, int cruiseId, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            // CGI-style requests wrap the listener with checkCgiRet, which also takes the device.
            // Other requests use checkRet.
            SimpleLoadListener callback = checkCgiRet(device, firstO, callBack);
            qdi.deletePreset(device, speedChn, cruiseId, callback);
        });
    }

    public void deleteProxCardUnlockInfo(String umid, List<String> unlockIds, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteProxCardUnlockInfo(device, unlockIds, callback);
        });
    }

    public void deleteRFIDsInfo(String umid, List<String> rfidIds, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteRFIDsInfo(device, rfidIds, callback);
        });
    }

    public void deleteRingtoneInfo(String umid, List<String> ringtoneIds, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteRingtoneInfo(device, ringtoneIds, callback);
        });
    }

    public void deleteSIPParamInfo(String umid, List<String> ids, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteSIPParamInfo(device, ids, callback);
        });
    }

    public void deleteSmartSwitch(String umid, int speedChn, int id, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteSmartSwitch(device, speedChn, id, callback);
        });
    }

    public void deleteTempPwdUnlockInfo(String umid, List<String> tempPwdIds, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteTempPwdUnlockInfo(device, tempPwdIds, callback);
        });
    }

    public void deleteUnlockQrCodes(String umid, List<String> ids, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteUnlockQrCodes(device, ids, callback);
        });
    }

    public void deleteVoiceInfo(String umid, List<QvDeviceVoiceInfo.File> allFiles, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deleteVoiceInfo(device, allFiles, callback);
        });
    }

    public void deviceSetLedState(String umid, boolean open, SimpleLoadListener firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(firstO, callBack);
            qdi.deviceSetLedState(device, open, callback);
        });
    }

    public void deviceUnlockOnlyShortcut(String umid, int type, int id, String password, SimpleLoadListener firstO) {
        // Uses the cached device lookup with stream-port login off and a retry count of 1. A
        // lookup failure is reduced to its code alone.
        checkDeviceWithCache(umid, false, 1,
                result -> firstO.onResult(result.getCode()),
                (qdi, device, callBack) -> {
                    SimpleLoadListener callback = checkRet(firstO, callBack);
                    // The fifth argument to deviceUnlock is always null on this path.
                    qdi.deviceUnlock(device, type, id, password, null, callback);
                });
    }

    /**
     * 格式化设备存储
     */
    public void formatDeviceStorage(String umid, int mask, QvProgressCallBack back) {
        // The lookup listener reports only failures. With code 0 it does nothing, because the
        // request path below continues the flow.
        checkDevice(umid, (LoadListener<Object>) result -> {
            if (result.getCode() != 0)
                back.onFail(result.getCode());
        }, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet((SimpleLoadListener) result -> {
                        // A format accepted with 0 is followed by progress polling. The current
                        // time in milliseconds is passed as the start of the polling window. Any
                        // other code ends the flow through onFail.
                        if (result == 0) {
                            getFormatProgress(umid, mask, System.currentTimeMillis(), back);
                        } else {
                            back.onFail(result);
                        }
                    }
                    , callBack);
            qdi.formatDeviceStorage(device, mask, callback);
        });
    }

    /**
     * The reply goes straight to firstO without a checkRet wrapper. The same holds for the getters
     * below that pass firstO directly.
     */
    public void getAiEvent(String umid, int channelId, LoadListener<DeviceAiEventContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getAiEvent(device, channelId, firstO);
        });
    }

    public void getAlarmDisarm(String umid, LoadListener<GetAlarmDisarmContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getAlarmDisarm(device, firstO);
        });
    }

    public void getAlarmDisarmNumber(String umid, LoadListener<GetAlarmDisarmChannelContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getAlarmDisarmNumber(device, firstO);
        });
    }

    public void getAlarmEventHandler(String umid, int channelID, int eventHandlerType, LoadListener<AlarmEventhandlerContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<AlarmEventhandlerContent> callback = checkRet(firstO, callBack);
            qdi.getAlarmEventHandler(device, channelID, eventHandlerType, callback);
        });
    }

    public void getAlarmEventListByCgi(String umid, int chnId, LoadListener<List<QvAlarmEvent>> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<List<QvAlarmEvent>> callback = checkCgiRet(device, firstO, callBack);
            qdi.getAlarmEventListByCgi(device, chnId, callback);
        });
    }

    public void getAlarmInputInfo(String umid, int chnId, LoadListener<List<QvAlarmInputInfo>> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<List<QvAlarmInputInfo>> callback = checkCgiRet(device, firstO, callBack);
            qdi.getAlarmInputInfo(device, chnId, callback);
        });
    }

    public void getAlarmMotionDetectionV(String umid, int chnIndex, LoadListener<QvAlarmMotionDetectionVInfo> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<QvAlarmMotionDetectionVInfo> callback = checkCgiRet(device, firstO, callBack);
            qdi.getAlarmMotionDetectionV(device, chnIndex, callback);
        });
    }

    public void getAlarmProgram(String umid, LoadListener<List<QvDeviceAlarmProgramInfo>> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            // The checkRet wrapper is built inline. The flow is the same as assigning it to a
            // local first.
            qdi.getAlarmProgram(device, checkRet(firstO, callBack));
        });
    }

    public void getAlarmProgramEx(String umid, LoadListener<QvAlarmConfig> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getAlarmProgramEx(device, checkRet(firstO, callBack));
        });
    }

    public void getAlarmRecord(String umid, QvSearchParam param, LoadListener<QvSearchMedia> firstO) {
        // This overload takes an extra argument before firstO, given as null here.
        checkDevice(umid, null, firstO, (qdi, device, callBack) -> {
            LoadListener<QvSearchMedia> callback = checkRet(firstO, callBack);
            qdi.getAlarmRecord(device, param, callback);
        });
    }

    public void getAlarmVideoLostV(String umid, int chnId, LoadListener<QvAlarmVideoLostVInfo> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<QvAlarmVideoLostVInfo> callback = checkCgiRet(device, firstO, callBack);
            qdi.getAlarmVideoLostV(device, chnId, callback);
        });
    }

    public void getAlarmVoiceConfig(String umid, int chnId, LoadListener<QvDeviceAlarmVoiceInfo> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getAlarmVoiceConfig(device, chnId, firstO));
    }

    public void getAllChannelType(String umid, LoadListener<List<QvDevice.Channel>> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getAllChannelType(device, checkRet(firstO, callBack)));
    }

    public void getAttachmentInfo(String umid, LoadListener<QvDeviceAttachmentInfo> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getAttachmentInfo(device, checkRet(firstO, callBack)));
    }

    public void getAudioCodecInfo(String umid, int channelID, LoadListener<DeviceAudioCodecInfoResp> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getAudioCodecInfo(device, channelID, firstO);
        });
    }

    public void getAutoRebootConfig(String umid, LoadListener<GetAutoRebootResp> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getAutoRebootConfig(device, firstO);
        });
    }

    public void getBabysitterState(String umid, LoadListener<QvBabysitterState> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getBabysitterState(device, checkRet(firstO, callBack)));
    }

    public void getBroadCastInfo(String umid, int fileType, int fileId, LoadListener<DeviceBroadCastInfoContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getBroadCastInfo(device, fileType, fileId, firstO);
        });
    }

    public void getBroadCastListInfo(String umid, int fileType, LoadListener<DeviceBroadCastListContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getBroadCastListInfo(device, fileType, firstO));
    }

    public void getBroadCastPriority(String umid, LoadListener<DeviceBroadCastPriorityContent> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getBroadCastPriority(device, firstO);
        });
    }

    public void getChannelManagement(String umid, int chnId, LoadListener<GetChannelManagementResp> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getChannelManagement(device, chnId, firstO);
        });
    }

    /**
     * Takes a QvDevice already in hand and goes through checkPort rather than a umid lookup. The
     * raw LoadListener type lets the checkCgiRet wrapper be passed where qdi expects its own
     * listener type.
     */
    public void getChannelNumNew(QvDevice device, LoadListener<Integer> firstO) {
        checkPort(device, firstO, (qdi, device1, callBack) -> {
            LoadListener callback = checkCgiRet(device1, firstO, callBack);
            qdi.getChannelNumNew(device1, callback);
        });
    }

    /**
     * Same request as getChannelNumNew, but the device is re-resolved by its umid through
     * checkDevice and the port check is skipped.
     */
    public void getChannelNumNewNoCheckPort(QvDevice device, LoadListener<Integer> firstO) {
        checkDevice(device.getUmid(), firstO, (qdi, device1, callBack) -> {
            LoadListener callback = checkCgiRet(device1, firstO, callBack);
            qdi.getChannelNumNew(device1, callback);
        });
    }

    public void getChannelState(String umid, LoadListener<DeviceChannelStateContentResp> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            qdi.getChannelState(device, firstO);
        });
    }

    public void getChannelType(String umid, int channelID, LoadListener<Integer> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<Integer> callback = checkRet(firstO, callBack);
            qdi.getChannelType(device, channelID, callback);
        });
    }

    public void getCreateFingerPrintResult(String umid, String queueID, LoadListener<Integer> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<Integer> callback = checkRet(firstO, callBack);
            qdi.getCreateFingerPrintResult(device, queueID, callback);
        });
    }

    public void getCreateRFIDResult(String umid, String queueID, LoadListener<Integer> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> {
            LoadListener<Integer> callback = checkRet(firstO, callBack);
            qdi.getCreateRFIDResult(device, queueID, callback);
        });
    }

    public void getDTMFInfo(String umid, LoadListener<QvGetDTMFInfoContentInfo> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getDTMFInfo(device, checkRet(firstO, callBack)));
    }

    public void getDeviceAbilityInfo(String umid, LoadListener<QvDeviceAbilityInfo> firstO) {
        checkDevice(umid, firstO, (qdi, device, callBack) -> qdi.getDeviceAbilityInfo(device, checkRet(firstO, callBack)));
    }

}
