package com.taltalia.openapi;

import android.os.SystemClock;
import android.text.TextUtils;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvDeviceCtrlCoreHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.json.request.DeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetAllInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFaceUnlockListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTruenScheduleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvPrivatePasswordInfo;
import com.taltalia.qvweb.device.entity.QvUploadRingtoneListInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class QvDeviceSDK extends QvBaseSDK {

    @Deprecated
    public void getPrivatePassword(String uid, String oldPwd, String type, LoadListener<QvPrivatePasswordInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPrivatePassword(device, oldPwd, type, checkRet(listener, checkCallBack)));
    }

    public void getPTZPreset(String uid, LoadListener<List<QvPTZPresetInfo>> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPTZPreset(device, checkRet(listener, checkCallBack)));
    }

    public void getPTZPresetAllInfo(String uid, LoadListener<GetPTZPresetAllInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPTZPresetAllInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getPushMessageInfo(String uid, LoadListener<QvAlarmQueryThirdPushInfo> listener) {
        // The device call gets the caller's listener directly instead of one wrapped by checkRet,
        // so checkCallBack does not see the result.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPushMessageInfo(device, listener));
    }

    public void getRecord(String uid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // Record search uses CGI by default. It is turned off only for a known direct device whose
        // protocol type is not 0 and which lacks ability 89 or has no ability data.
        boolean connectWithCgi = true;
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (qvDevice != null && qvDevice.getProtocolType() != 0
                && (qvDevice.getQvDeviceAbility() == null || !qvDevice.getQvDeviceAbility().getSupportStatus(89))) {
            connectWithCgi = false;
        }
        LogUtil.d("connect cgi mode: " + connectWithCgi);
        final boolean isCgi = connectWithCgi;
        // The second argument is the inverse of the CGI flag, so checkDevice and the device call
        // get opposite booleans for the same decision.
        checkDevice(uid, Boolean.valueOf(!connectWithCgi), listener, (qdi, device, checkCallBack) -> {
            // The wrapper passes each result to the caller unchanged; checkRet still sees it
            // first.
            qdi.getRecord(device, isCgi, param, checkRet(new LoadListener<QvSearchMedia>() {
                @Override
                public void onResult(QvResult<QvSearchMedia> result) {
                    listener.onResult(result);
                }
            }, checkCallBack));
        });
    }

    public void getRecordFileUrl(String uid, QvMediaFile mediaFile, LoadListener<String> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getRecordFileUrl(device, mediaFile, checkRet(listener, checkCallBack));
        });
    }

    public void getRFIDList(String uid, Integer roomId, LoadListener<QvDeviceRFIDListInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getRFIDList(device, roomId, checkRet(listener, checkCallBack)));
    }

    public void getProxCardUnlockInfo(String uid, LoadListener<QvDeviceProxCardUnlockInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getProxCardUnlockInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getPIRConfig(String uid, LoadListener<QvDevicePIRConfigInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPIRConfig(device, checkRet(listener, checkCallBack)));
    }

    public void getPreviewPlayAlarmAudio(String uid, int chl, LoadListener<ComRes> listener) {
        // The listener goes to the device call directly, not through checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPlayAlarmAudio(device, chl, listener));
    }

    public void getSystemInfoByCgi(String uid, int chl, LoadListener<QvSystemInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getSystemInfoByCgi(device, chl, checkRet(listener, checkCallBack));
        });
    }

    public void getUploadRingtoneList(String uid, LoadListener<QvUploadRingtoneListInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getUploadRingtoneList(device, checkRet(listener, checkCallBack));
        });
    }

    public void getRingtoneFileUrl(String uid, String ringtoneId, LoadListener<String> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getRingtoneFileUrl(device, ringtoneId, checkRet(listener, checkCallBack));
        });
    }

    public void getfishEyeAlarmMotionDetectionV(String uid, int chl, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            // The CGI-based getters use checkCgiRet, which also takes the device, instead of
            // checkRet.
            qdi.getfishEyeAlarmMotionDetectionV(device, chl, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getShareNvrAlarmInputInfo(String uid, int chl, int channelType, boolean isCloud, LoadListener<List<QvAlarmInputInfo>> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getShareNvrAlarmInputInfo(device, chl, channelType, isCloud, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getVideoLostOrVideoShelterInfo(String uid, int chl, int eventType, LoadListener<QvAlarmVideoLostInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVideoLostOrVideoShelterInfo(device, chl, eventType, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getVideoConfigurationInfo(String uid, Boolean isMain, String resId, LoadListener<QvVideoConfigInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVideoConfigurationInfo(device, isMain, resId, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getVideoSurveillance(String uid, int chl, LoadListener<DeviceVideoSurveillanceContent> listener) {
        // The listener goes to the device call directly, not through checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getVideoSurveillance(device, chl, listener));
    }

    public void getWifiList(String uid, LoadListener<List<QvDeviceWifiInfo>> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getWifiList(device, checkRet(listener, checkCallBack)));
    }

    public void getVoiceInfo(String uid, LoadListener<QvDeviceVoiceInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getVoiceInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getSIPParamList(String uid, LoadListener<QvDeviceSIPParamListInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getSIPParamList(device, checkRet(listener, checkCallBack)));
    }

    public void getVolumeInfo(String uid, LoadListener<QvDeviceVolumeInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getVolumeInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getVoiceFileUrl(String uid, QvDeviceVoiceInfo.File file, LoadListener<String> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVoiceFileUrl(device, file, checkRet(listener, checkCallBack));
        });
    }

    public void getVSUAlarmProgram(String uid, int date, int programNumber, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVSUAlarmProgram(device, date, programNumber, checkRet(listener, checkCallBack));
        });
    }

    public void getVSUAlarmProgramTruen(String uid, int recordSchedule, int programNumber, LoadListener<QvDeviceTruenScheduleInfo> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVSUAlarmProgramTruen(device, recordSchedule, programNumber, checkRet(listener, checkCallBack));
        });
    }

    public void getVsuNetworkAllConfigInfo(String uid, String realmName, int chl, LoadListener<GetNetworkConfigResp> loadListener) {
        checkDevice(uid, loadListener, (qdi, device, checkCallBack) -> {
            // The listener goes to the device call directly, not through checkRet.
            qdi.getVsuNetworkAllConfigInfo(device, realmName, chl, loadListener);
        });
    }

    public void modifySIPParamInfo(String uid, QvDeviceCreateSIPParamInfo qvDeviceCreateSIPParamInfo, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifySIPParamInfo(device, qvDeviceCreateSIPParamInfo, checkRet(listener, checkCallBack));
        });
    }

    public void modifyDeviceRoomName(String uid, List<QvDeviceModifyRoomName> names, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyDeviceRoomName(device, names, checkRet(listener, checkCallBack));
        });
    }

    public void modifyDeviceRoomLightName(String uid, List<QvDeviceModifyRoomLightName> names, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyDeviceRoomLightName(device, names, checkRet(listener, checkCallBack));
        });
    }

    public void modifyUnlockPassword(String uid, String unlockPassword, String unlockType, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyUnlockPassword(device, unlockPassword, unlockType, checkRet((SimpleLoadListener) result -> {
                // The device's -3 reaches the caller as -10010. Every other code, success
                // included, passes through as is.
                if (result == -3) {
                    listener.onResult(-10010);
                } else {
                    listener.onResult(result);
                }
            }, checkCallBack));
        });
    }

    public void modifyUnlockQrCodeName(String uid, QvDeviceModifyUnlockQrCodeName name, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyUnlockQrCodeName(device, name, checkRet(listener, checkCallBack));
        });
    }

    public void modifyFaceUnlockInfo(String uid, QvDeviceFaceUnlockListInfo.Facepics facepics, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyFaceUnlockInfo(device, facepics, checkRet(listener, checkCallBack));
        });
    }

    public void modifyRingtoneInfo(String uid, String ringtoneId, String info, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyRingtoneInfo(device, ringtoneId, info, checkRet(listener, checkCallBack));
        });
    }

    public void modifyRFIDInfo(String uid, QvDeviceRFIDListInfo.RFID rfid, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyRFIDInfo(device, rfid, checkRet(listener, checkCallBack));
        });
    }

    public void modifySmartSwitchName(String uid, QvDeviceModifySmartSwitchName modifySmartSwitchName, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifySmartSwitchName(device, modifySmartSwitchName, checkRet(listener, checkCallBack));
        });
    }

    public void modifyBroadCastInfo(String uid, int id, DeviceBroadCastInfoContentRequest contentRequest, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            // The listener goes to the device call directly, not through checkRet.
            qdi.modifyBroadCastInfo(device, id, contentRequest, listener);
        });
    }

    public void modifyVoiceInfoName(String uid, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) ->
                qdi.modifyVoiceInfoName(device, fileList, checkRet(listener, checkLevelCallBack)));
    }

    public void queryDeviceFisheyeState(String uid, LoadListener<DeviceFishEyeSettingResp.Body.Content.Channel> listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            // The listener goes to the device call directly, not through checkRet.
            qdi.getDeviceFisheyeState(device, listener);
        });
    }

    // 预连接设备
    public void preConnect(String uid) {
        // The uid is normalised first. An empty result makes this a no-op, so a null or empty uid
        // never reaches the pre-connect helper.
        String CMPT_UID = SDKUtil.checkUidNeedSplit(uid);
        if (TextUtils.isEmpty(CMPT_UID)) return;
        QvDevicePreConnectHelper.getInstance().preConnect(CMPT_UID);
    }

    /**
     * 查询设备端口信息 (CGI异常会直接返回异常端口信息，不可用)
     */
    public QvDevicePortBean queryDeviceCgiPort(@NonNull QvDevice device) {
        return queryDevicePort(device, false);
    }

    /**
     * 查询设备端口信息 (生成码流地址专用)
     */
    public QvDevicePortBean queryDeviceStreamPort(@NonNull QvDevice device) {
        return queryDevicePort(device, true);
    }

    /**
     * 查询设备端口信息
     */
    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    public QvDevicePortBean queryDevicePort(@NonNull QvDevice device, boolean stream) {
        // Blocking call: outside local mode it may poll several times with 300 ms sleeps, so keep
        // it off the main thread. It never returns null; a failed lookup gives a bean built with
        // -1.
        QvDevicePortBean portBean;
        // Local-mode devices and cloud type 5 use the ports already stored on the device, with no
        // network lookup and no retries.
        if (device.isLocalMode() || device.getCloudType() == 5) {
            portBean = new QvDevicePortBean(stream ? device.getPort() : device.getCgiPort(), device.isSupportTls());
            return portBean;
        }

        QvDeviceOnlineStatus deviceStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(device.getUmid());
        // A device with no known online status is treated as P2P online, so it gets the longer
        // retry budget.
        boolean isDevOnLine = (deviceStatus == null || deviceStatus.isP2pOnline()) ? true : false;
        // Online devices get three tries per unit of CONNECT_DEVICE_TIMEOUT, about 0.9 s of sleep
        // per unit. Offline devices get 9 tries, at most 8 sleeps of 300 ms, about 2.4 s plus the
        // time of each lookup.
        int loopNum = isDevOnLine ? SDKConfig.CONNECT_DEVICE_TIMEOUT * 3 : 9;
        portBean = null;
        while (loopNum > 0) {
            // The stream flag picks which lookup runs: the stream port for building stream
            // addresses, or the CGI port.
            portBean = stream ? NetworkPortUtil.getDevicePort(device.getUmid(), isDevOnLine)
                    : NetworkPortUtil.getDevCgiPort(device.getUmid(), isDevOnLine);
            loopNum--;
            // Checking the count here skips the sleep after the final try, so a failed lookup
            // returns as soon as the last try is spent.
            if (null != portBean || loopNum <= 0) {
                break;
            } else {
                SystemClock.sleep(300);
            }
        }

        if (null != portBean) {
            return portBean;
        }
        // -1 marks an unknown port; callers must check for it rather than for null.
        portBean = new QvDevicePortBean(-1);
        return portBean;
    }

    /**
     * 查询设备端口信息
     */
    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    public void queryDevicePortNew(@NonNull QvDevice device, LoadListener<String> listLoadListener) {
        // The listener is called on the main thread once for each value emitted. An error or a
        // completion with no value calls nothing, so the caller gets no result in those cases.
        QvDeviceCtrlCoreHelper.getInstance().deviceQueryPort(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        listLoadListener.onResult(new QvResult<>(s));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取解析IP
     */
    public String queryDomainParsedIp(String devUmid) {
        String parsedIp = null;
        // Same retry budget as an online device's port lookup: three tries per unit of
        // CONNECT_DEVICE_TIMEOUT, 300 ms apart.
        int loopNum = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
        while (loopNum > 0) {
            parsedIp = NetworkPortUtil.queryDomainParsedIp(devUmid, false, true);
            loopNum--;
            if (null != parsedIp || loopNum <= 0) {
                break;
            } else {
                SystemClock.sleep(300);
            }
        }
        // Null when every try failed; callers must handle it.
        return parsedIp;
    }

    public void resetOpenDoorPassword(String uid, String oldPwd, String newPwd, SimpleLoadListener listener) {
        // Both passwords are encoded with QvEncrypt before they are sent. Callers pass the plain
        // values.
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) ->
                qdi.resetOpenDoorPassword(device, QvEncrypt.EncodeDevicePassword(oldPwd), QvEncrypt.EncodeDevicePassword(newPwd), checkRet(listener, checkLevelCallBack)));
    }

    public void scanDevices(LoadListener<List<QvDevice>> listener) {
        // Scanning takes no uid, so it skips checkDevice and goes straight to the device API.
        getDeviceApi().scanDevices(listener);
    }

    // 网络配置结果
    public void networkConfigResult(String uid, SimpleLoadListener listener, int code) {
        // Only a success code with auto LAN connect enabled takes the delayed path. Any other code
        // is delivered at once on the calling thread.
        if (code == 0 && SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            // Clearing the stored port makes later lookups resolve it again after the network
            // change.
            NetworkPortUtil.resetPort(uid); // 重置端口
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);

            // The result is held back 5 seconds, matching the LAN search time set above.
            // Observable.timer emits on the RxJava computation scheduler, so the listener runs off
            // the main thread here.
            Observable.timer(5L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    // The timer emits once, so the listener gets the original code exactly once.
                    listener.onResult(code);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            listener.onResult(code);
        }
    }

    public void setAlarmDetailConfig(String uid, QvAlarmConfig alarmConfig, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) ->
                qdi.setAlarmConfig(device, alarmConfig, checkRet(listener, checkLevelCallBack)));
    }

    public void setAlarmDisarm(String uid, SetAlarmDisarmRequest setAlarmDisarmRequest, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            // The listener goes to the device call directly, not through checkRet.
            qdi.setAlarmDisarm(device, setAlarmDisarmRequest, listener);
        });
    }

    public void setAlarmChannel(String uid, String type, String json, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            qdi.setAlarmChannel(device, type, json, checkRet(listener, checkLevelCallBack));
        });
    }

    public void setAiEvent(String uid, DeviceAiEventContent contentRequest, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            // The listener goes to the device call directly, not through checkRet.
            qdi.setAiEvent(device, contentRequest, listener);
        });
    }

    public void ptzReSet(String uid, int type, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            qdi.ptzReSet(device, type, checkRet(listener, checkLevelCallBack));
        });
    }

}
