/*
 * Connects the preview screen to the device SDKs. Per-item playback, talk, PTZ, lock and fish-eye
 * calls go straight to the item's QvPlayerCore, while presets, voice messages, smart lights and
 * password checks go through QvDeviceSDK by device cid and report asynchronously to listeners.
 * Most methods start with checkItemFail, which needs the item, its device and its player core to
 * be non-null; on failure they return -1, -3, null or false, or do nothing. setDevice has to run
 * before the others, because it creates and stores the player core the guard looks for. Preset
 * photos share one naming rule based on cid and preset id, so adding, listing and snapshotting
 * presets all agree on file paths.
 */
package com.taltalia.qvfun.preview.model;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenApiTdkSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviewModel extends BaseModel implements PreviewContract.Model {

    @Override
    public void addPreset(PlayerItem playerItem, final PTZPresetBean ptzPreset, final SimpleLoadListener listener) {
        // The request is rejected before any SDK call, and the listener still hears back with -1.
        if (checkItemFail(playerItem)) {
            listener.onResult(-1);
            return;
        }
        String cid = playerItem.getDevice().getCid();
        // The device assigns the preset id, so the photo's final name can only be built inside
        // this callback.
        QvDeviceSDK.getInstance().addPTZPresetEx(cid, ptzPreset.getPresetName(), result -> {
            if (result.retSuccess()) {
                // The photo taken earlier is moved to the path built from the cid and the new id,
                // the same path getPresetList later puts in the bean, so the thumbnail stays with
                // its preset. Example: a returned id of 5 gives presetPath + "preset_" +
                // sha256(cid + "_5") + ".jpg".
                QvFileUtils.renameFile(ptzPreset.getPhotoPath(), getPresetFilePath(playerItem.getDevice().getCid(), result.getResult()));
            } else {
                // On failure the captured photo is removed, so no file is left without a matching
                // preset.
                QvFileUtils.deleteFile(ptzPreset.getPhotoPath());
            }
            // The raw result code is reported for both success and failure.
            listener.onResult(result.getCode());
        });
    }

    @Override
    public boolean callDeviceFunction(PlayerItem playerItem, int functionType, int action, int speedValue) {
        if (checkItemFail(playerItem)) {
            return false;
        }
        int operateValue;
        // An action of 2 sends command 4 whatever functionType is. For functionType 1 to 3, action 0
        // picks the first code of the pair and any other action the second. Type 4 reacts only to
        // action 3, 4 and 5, and only those pass speedValue.
        if (action == 2) {
            playerItem.getPlayerCore().ptzControl(4);
        } else {
            // PTZ command codes passed to the player core
            switch (functionType) {
                case 1:
                    operateValue = (action == 0 ? 12 : 13);
                    playerItem.getPlayerCore().ptzControl(operateValue);
                    break;
                case 2:
                    operateValue = action == 0 ? 14 : 15;
                    playerItem.getPlayerCore().ptzControl(operateValue);
                    break;
                case 3:
                    operateValue = (action == 0 ? 16 : 17);
                    playerItem.getPlayerCore().ptzControl(operateValue);
                    break;
                case 4:
                    // Example: functionType 4 with action 4 and speed 50 calls ptzControl(11, 50).
                    // Action 0 with type 4 matches no case and sends nothing.
                    switch (action) {
                        case 3:
                            operateValue = 9;
                            playerItem.getPlayerCore().ptzControl(operateValue, speedValue);
                            break;
                        case 4:
                            operateValue = 11;
                            playerItem.getPlayerCore().ptzControl(operateValue, speedValue);
                            break;
                        case 5:
                            operateValue = 10;
                            playerItem.getPlayerCore().ptzControl(operateValue, speedValue);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // True whenever the item passes the check, even when the type and action combination sent no
        // command.
        return true;
    }

    @Override
    public void checkPassword(PlayerItem playerItem, String password, LoadListener<Boolean> loadListener) {
        // When the check fails, the request is dropped and loadListener is not called.
        if (checkItemFail(playerItem)) {
            return;
        }
        QvDeviceSDK.getInstance().checkUnlockPassword(playerItem.getDevice().getCid(), password, loadListener);
    }

    @Override
    public void deletePreset(PlayerItem playerItem, List<PTZPresetBean> ptzPresetList, SimpleLoadListener listener) {
        if (checkItemFail(playerItem)) {
            listener.onResult(-1);
            return;
        }
        String cid = playerItem.getDevice().getCid();
        // Only the preset ids are sent to the device. An empty input list sends an empty id list.
        List<String> stringList = new ArrayList<>(ptzPresetList.size());
        for (PTZPresetBean ptzPreset : ptzPresetList) {
            stringList.add(ptzPreset.getPresetId());
        }
        QvDeviceSDK.getInstance().deletePTZPreset(cid, stringList, listener);
    }

    @Override
    public void directSwitchChannel(PlayerItem playerItem, int channelNo) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().directSwitchChannel(channelNo);
    }

    @Override
    public int getPlayerStatus(PlayerItem playItem) {
        // -1 is returned for a failed guard without asking the core for its state.
        if (checkItemFail(playItem)) {
            return -1;
        }
        return playItem.getPlayerCore().getPlayerState();
    }

    @Override
    public void getPresetList(PlayerItem playerItem, LoadListener<List<PTZPresetBean>> listener) {
        if (checkItemFail(playerItem)) {
            listener.onResult(new QvResult<>(-1));
            return;
        }
        String cid = playerItem.getDevice().getCid();
        QvDeviceSDK.getInstance().getPTZPreset(cid, result -> {
            // Any non-zero code is passed on as a result with no list.
            if (result.getCode() != 0) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvPTZPresetInfo> list = result.getResult();
            List<PTZPresetBean> ptzPresets = new ArrayList<>();
            // Each device preset gets the local photo path built by the same rule as addPreset.
            // The path is built whether or not a file exists at it.
            for (QvPTZPresetInfo ptz : list) {
                ptzPresets.add(
                        new PTZPresetBean(
                                cid,
                                ptz.getName(),
                                ptz.getId(),
                                getPresetFilePath(cid, ptz.getId())
                        )
                );
            }
            listener.onResult(new QvResult<>(ptzPresets));
        });
    }

    @Override
    public File getPresetPhoto(PlayerItem playerItem, String presetId) {
        if (checkItemFail(playerItem)) {
            return null;
        }
        String cid = playerItem.getDevice().getCid();
        String fileName = getPresetFileName(cid, presetId);
        LogUtil.i("path = " + AppVariates.presetPath + " : " + fileName);
        playerItem.getPlayerCore().snapShot(AppVariates.presetPath, fileName);
        File file = new File(AppVariates.presetPath + fileName);
        // Existence is checked as soon as snapShot returns, so the file counts only if it was
        // written by then.
        if (!file.exists()) {
            LogUtil.i("file not exist");
            return null;
        }
        return file;
    }

    @Override
    public int getPreviewStrategy(PlayerItem playItem) {
        if (checkItemFail(playItem)) {
            return -1;
        }
        return playItem.getPlayerCore().getPreviewStrategy();
    }

    @Override
    public void getSoundMessage(PlayerItem playerItem, LoadListener<QvDeviceVoiceInfo> listener) {
        if (checkItemFail(playerItem)) {
            return;
        }
        QvDeviceSDK.getInstance().getVoiceInfo(playerItem.getDevice().getCid(), listener);
    }

    @Override
    public void holdOpenUnlock(PlayerItem playerItem, int lockNo, int channelNo, String password, int cmdHoldOpen) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().holdOpenUnlock(channelNo, lockNo, password, cmdHoldOpen);
    }

    @Override
    public int play(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            // -3 is returned for a failed guard instead of a value from startPlay.
            return -3;
        }
        QvPlayerCore core = playerItem.getPlayerCore();
        // The item's channel number is set before startPlay so the stream opens on that channel.
        core.setChannelNo(playerItem.getChannel().getChannelNum());
        // The flag is raised before playback starts; release clears it again.
        playerItem.isQueryingStatus = true;
        return core.startPlay();
    }

    @Override
    public void playSoundMessage(PlayerItem playerItem, QvDeviceVoiceInfo.File voiceMessage, SimpleLoadListener loadIsSuccess) {
        if (checkItemFail(playerItem)) {
            return;
        }
        QvDeviceSDK.getInstance().setVoiceInfo(playerItem.getDevice().getCid(), 1, voiceMessage.getId(), loadIsSuccess);
    }

    @Override
    public void ptzControl(PlayerItem playerItem, int operateType) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().ptzControl(operateType);
    }

    @Override
    public Observable<Integer> queryChannelType(PlayerItem playerItem, int channelNum) {
        // Nothing runs until a subscriber attaches. The core query then runs on an io thread and
        // emits one channel type followed by completion.
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int channelType = playerItem.getPlayerCore().queryChannelType(channelNum);
            e.onNext(channelType);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void queryDeviceVersionReleaseNotes(PlayerItem playerItem, LoadListener<QvDeviceVersionReleaseNotesInfo> listener) {
        if (checkItemFail(playerItem)) {
            return;
        }
        Device device = playerItem.getDevice();
        // Release notes are asked for using the latest version and latest release time stored on
        // the device record.
        QvOpenApiTdkSDK.INSTANCE.getDeviceVersionReleaseNotes(device.getLatestVersion(), device.getLatestVersionReleaseTime(), listener);
    }

    @Override
    public void recordSwitch(PlayerItem playerItem, boolean isStart, SimpleLoadListener isSuccess) {
        if (checkItemFail(playerItem)) {
            return;
        }
        if (isStart) {
            // The OSD time from the stream is preferred. When it is null, the current system time
            // is used, and useSystemTime tells the name builder which source it received.
            Long startTime = playerItem.getOsdTime();
            boolean useSystemTime = startTime == null;
            String recordPath = DeviceHelper.GetSaveVideoFileName(
                    useSystemTime ? System.currentTimeMillis() : startTime,
                    playerItem.getDeviceOsdInfo(),
                    playerItem.getDevice(),
                    useSystemTime,
                    playerItem.getPlayerCore().isAvi()
            );
            // Starting a recording reports nothing to isSuccess; only the stop branch calls it,
            // with stopRecordVideo's result.
            playerItem.getPlayerCore().startRecordVideo(recordPath);
        } else {
            isSuccess.onResult(playerItem.getPlayerCore().stopRecordVideo());
        }
    }

    @Override
    public void release(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        LogUtil.i("release: " + playerItem.getTag() + " " + playerItem.getDevice().getCid());
        playerItem.getPlayerCore().release();
        // The flag set in play is cleared after the core is released.
        playerItem.isQueryingStatus = false;
    }

    @Override
    public void saveThumbnail(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        LogUtil.i("Item: " + playerItem.getTag());
        // The thumbnail path is derived from the channel, so each channel keeps its own thumbnail
        // file.
        String path = DeviceHelper.getInstance().getSnapThumbnailName(playerItem.getChannel());
        playerItem.getPlayerCore().snapThumbnail(path);
    }

    @Override
    public void setDevice(
            PlayerItem playerItem,
            QvPlayerCore.PlayStatusListener listener,
            QvBasePlayCore.TalkStatusListener talkStatusListener,
            QvPlayerCore.DeviceInfoChangeListener deviceChangeListener,
            QvPlayerCore.DevicePortResetListener devicePortResetListener,
            QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener
    ) {
        // There is no checkItemFail call here, because this method creates the player core that
        // the guard requires.
        Device device = playerItem.getDevice();
        QvPlayerCore playerCore = playerItem.getPlayerCore();
        if (playerCore == null) {
            // A core is created only when the item has none and is then stored on the item, so
            // later calls reuse it.
            playerCore = QvOpenSDK.getInstance().createPlayCore(device.getCid());
            playerCore.setConnectInner(false);
            // License devices also pass their license id to the core as the user house id.
            if (device.isLicenseDevice())
                playerCore.setUserHouseId(device.getLicenseId());
            playerItem.setPlayerCore(playerCore);
        }
        DeviceAbility ability = device.getDeviceAbility();
        // View mode is 1 for devices that support fish-eye and 0 otherwise.
        playerCore.setPlayView(playerItem.getSurfaceView(), ability.isSupportFishEyes() ? 1 : 0);
        if (ability.isSupportFishEyes()) {
            // Fish-eye settings are loaded per channel from the database and applied to the core.
            // setFishEyeFixType and setFishEyesPlayerType later write back into this same info
            // object.
            playerItem.setFishEyeConfigInfo(AppDatabase.getFishEyeConfigInfo(playerItem.getChannel()));
            playerCore.setFishEyesPlayerType(playerItem.getFishEyeConfigInfo().getPreviewEapilSingleFishPlayerType());
            playerCore.setFishEyesFixType(playerItem.getFishEyeConfigInfo().getPreviewFixType());
        }
        playerCore.setPlayStatusListener(listener, false);
        playerCore.setDeviceInfoChangeListener(deviceChangeListener);
        playerCore.setDevicePortResetListener(devicePortResetListener);
        // The core gets 1 when the channel's ratio-size flag is set and 0 otherwise, the same rule
        // setWindowMode uses.
        playerCore.setWindowShownMode(playerItem.getChannel().isRationSize() ? 1 : 0);
        playerCore.setDeviceConnectTypeListener(deviceConnectTypeListener);
        // Talk pre-connect is turned on for every device that is not an XVR device.
        playerCore.setPreConnectTalkConnect(!device.isXvrDevice());
        playerCore.setTalkStatusListener(talkStatusListener);
        // A pending call-preview flag is used once: it is cleared, and the core is told to fetch
        // the password, as setNeedGetPwd does.
        if (playerItem.isCallPreview()) {
            playerItem.setCallPreview(false);
            playerCore.setNeedGetPwd(true);
        }
    }

    @Override
    public void setDeviceCallback(PlayerItem playerItem, QvPlayerCore.DeviceCallBackImp imp) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().setDeviceCallBack(imp);
    }

    @Override
    public void setFishEyeFixType(PlayerItem playerItem, int fixType) {
        if (checkItemFail(playerItem)) {
            return;
        }
        // The fix type is saved to the stored fish-eye info when there is one, so setDevice
        // restores it later. The core is updated whether or not the info exists.
        FishEyeConfigInfo info = playerItem.getFishEyeConfigInfo();
        if (info != null) {
            info.setPreviewFixType(fixType);
            info.update();
        }
        playerItem.getPlayerCore().setFishEyesFixType(fixType);
    }

    @Override
    public void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType playerType) {

        if (checkItemFail(playerItem)) {
            return;
        }
        // The saved info and the core are kept in step the same way as in setFishEyeFixType.
        FishEyeConfigInfo info = playerItem.getFishEyeConfigInfo();
        if (info != null) {
            info.setPreviewEapilSingleFishPlayerType(playerType);
            info.update();
        }
        playerItem.getPlayerCore().setFishEyesPlayerType(playerType);
    }

    @Override
    public void setFps(PlayerItem playerItem, int fps) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().setFps(fps);
    }

    @Override
    public void setNeedGetPwd(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.setCallPreview(false);
        // The call-preview flag is cleared so that setDevice does not request the password a
        // second time.
        playerItem.getPlayerCore().setNeedGetPwd(true);
    }

    @Override
    public void setPreset(PlayerItem playerItem, final PTZPresetBean preset, SimpleLoadListener listener) {
        if (checkItemFail(playerItem)) {
            // As with addPreset, a failed guard is reported to the listener as -1.
            listener.onResult(-1);
            return;
        }
        String cid = playerItem.getDevice().getCid();
        QvDeviceSDK.getInstance().setPTZPreset(cid, preset.getPresetId(), listener);
    }

    @Override
    public void setPreviewStrategy(PlayerItem playerItem, int strategy) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().setPreviewStrategy(strategy);
    }

    @Override
    public void setSmartLightStatus(PlayerItem playerItem, SubDevice subDevice, boolean isOpen, SimpleLoadListener listener) {
        if (checkItemFail(playerItem)) {
            return;
        }
        // A one-entry list sends the on/off state only for this sub-device, identified by its
        // code.
        QvSmartLightInfo info = new QvSmartLightInfo(subDevice.getCode(), isOpen, null, null);
        QvDeviceSDK.getInstance().setSmartLightInfo(playerItem.getDevice().getCid(), Collections.singletonList(info), listener);
    }

    @Override
    public void setSteam(PlayerItem playerItem, int stream, boolean sureSwitch) {
        if (checkItemFail(playerItem)) {
            return;
        }
        LogUtil.i("setSteam: " + stream);
        playerItem.getPlayerCore().setStream(stream);
        // The stream is saved on the channel as well as applied to the core, so the channel keeps
        // the stream that was last chosen.
        playerItem.getChannel().setPreviewSteam(stream);
    }

    @Override
    public void setWindowMode(PlayerItem playerItem, int windowMode) {
        if (checkItemFail(playerItem)) {
            return;
        }
        Channel channel = playerItem.getChannel();
        // Any windowMode other than 1 stores false. The saved flag then decides the core mode, so
        // the core only ever receives 1 or 0; for example, windowMode 2 becomes mode 0.
        channel.setRatioSize(windowMode == 1);
        channel.update();
        playerItem.getPlayerCore().setWindowShownMode(channel.isRationSize() ? 1 : 0);
    }

    @Override
    public void sipUnlock(PlayerItem playerItem, char selectedKey, int channelNo) {
        if (checkItemFail(playerItem)) {
            return;
        }
        // The selected key is passed to the core together with the channel it targets.
        playerItem.getPlayerCore().transparentKeyboardValues(channelNo, selectedKey);
    }

    @Override
    public void snapshot(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        Long startTime = playerItem.getOsdTime();
        // The name uses the same time rule as recordSwitch: OSD time when present, otherwise
        // system time.
        boolean useSystemTime = startTime == null;
        String photoName = DeviceHelper.GetSavePictureFileName(
                useSystemTime ? System.currentTimeMillis() : startTime,
                playerItem.getDeviceOsdInfo(),
                playerItem.getDevice(),
                useSystemTime
        );
        playerItem.getPlayerCore().snapShot(photoName);
    }

    @Override
    public void stop(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().stop();
    }

    @Override
    public void stopStatusAll() {
    }

    @Override
    public void talkStart(PlayerItem playerItem, SimpleLoadListener startTime) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().startSendTalkData(startTime);
    }

    @Override
    public void talkStop(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().stopSendTalkData();
    }

    @Override
    public void unlock(PlayerItem playerItem, int lockNo, int channelNo, String password) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().unlock(channelNo, lockNo, password);
    }

    @Override
    public void voiceSwitch(PlayerItem playerItem, boolean isListen) {
        if (checkItemFail(playerItem)) {
            return;
        }
        if (isListen) {
            playerItem.getPlayerCore().startListen();
        } else {
            playerItem.getPlayerCore().stopListen();
        }
    }

    @Override
    public void xvrTalkSwitchStart(PlayerItem playerItem, int selectedChannelNo, int channelType, SimpleLoadListener startTalkSuccess) {
        if (checkItemFail(playerItem)) {
            return;
        }
        // The flag passed to vsuTalkStart is true only when channelType is 2 and the selected
        // channel is 1. For example, type 2 with channel 3 sends false.
        boolean isXVR = channelType == 2;
        boolean isHD = selectedChannelNo == 1;
        playerItem.getPlayerCore().vsuTalkStart(selectedChannelNo, isXVR && isHD, startTalkSuccess);
    }

    @Override
    public void xvrTalkSwitchStop(PlayerItem playerItem) {
        if (checkItemFail(playerItem)) {
            return;
        }
        playerItem.getPlayerCore().vsuTalkStop();
    }

    private String getPresetFileName(String cid, String presetId) {
        // The cid and preset id are joined with an underscore and hashed, so the name is the same
        // on every call. Example: cid "A1" with preset "3" hashes "A1_3".
        return "preset_" + QvEncrypt.sha256(cid + "_" + presetId) + ".jpg";
    }

    private String getPresetFilePath(String cid, String presetId) {
        // presetPath is joined directly to the file name, so it has to end with a path separator.
        return AppVariates.presetPath + getPresetFileName(cid, presetId);
    }

    private boolean checkItemFail(PlayerItem playerItem) {
        // Only the item, its device and its player core are checked. Methods that read the channel
        // or surface view assume those are already set.
        boolean isFail = playerItem == null ||
                playerItem.getDevice() == null ||
                playerItem.getPlayerCore() == null;
        if (isFail) {
            LogUtil.i("checkItemFail");
        }
        return isFail;
    }
}
