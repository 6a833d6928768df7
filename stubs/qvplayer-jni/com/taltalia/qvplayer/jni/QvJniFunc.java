/*
 * Stand-in for the JNI binding QvJniFunc of the native player/P2P library (not available here).
 * Player handles report the state named by qv.stub.player.state (see StubSettings) and hold no
 * frames; their snapshots and recordings are saved as plain files (PlayerSaves). Device control and face sessions need a device and the library's own connection to
 * it, so they are never opened: opens answer 0 or -1 and queries -1; a CGI session sends the
 * reboot and the LED switch to the device stand-in (CgiSession), its other queries answer -1; record
 * download sessions fetch the files from the device stand-in (FileDownloadSession). A live view's
 * device orders and PTZ commands go over its session with the device stand-in (DeviceSession). The
 * one pure computation, getEncryptPassword, is done for real.
 */
package com.taltalia.qvplayer.jni;

import android.util.Base64;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Each long handle is a key shared with the helper classes: stopPlay closes both the handle's
 * device session and its recording, and the file download methods hand the handle from
 * fileDownloadCreate straight on to FileDownloadSession. Many other methods ignore their arguments
 * and return fixed values: 0, FAIL, an empty string, null or an empty QvDateTime. The key of
 * fileDownloadCreate and the needAudio flags are never read.
 */
public class QvJniFunc {
    private static final int FAIL = -1;

    private QvJniFunc() {
    }

    // ---------------------------------------------------------------- player handles

    public static int stopPlay(long handle) {
        DeviceSession.close(handle);
        PlayerSaves.stopRecord(handle);
        return 0;
    }

    public static int getPlayerState(long handle) {
        return StubSettings.playerState();
    }

    public static long getPlayerStreamBitRate(long handle) {
        return 0;
    }

    public static QvDateTime getPlaybackTime(long handle) {
        return new QvDateTime();
    }

    public static QvDateTime getPlaybackTimeWithMS(long handle) {
        return new QvDateTime();
    }

    public static int pausePlayRecord(long handle) {
        return 0;
    }

    public static int resumePlayRecord(long handle) {
        return 0;
    }

    public static int seekTimePlay(long handle, QvDateTime time) {
        return 0;
    }

    public static int setPlaybackSpeed(long handle, int mode, int rate) {
        return 0;
    }

    public static int playerStep(long handle) {
        return 0;
    }

    public static int playerStepI(long handle) {
        return 0;
    }

    public static int playerStepBackI(long handle) {
        return 0;
    }

    public static int switchStream(long handle, int stream) {
        return 0;
    }

    public static int setPreviewStrategy(long handle, int previewStrategy) {
        return 0;
    }

    /**
     * No frame has been decoded, so a plain picture is saved (see PlayerSaves).
     */
    public static int snapShot(long handle, String path) {
        return PlayerSaves.snapShot(path);
    }

    public static int snapShotCompat(long handle, String path) {
        return PlayerSaves.snapShot(path);
    }

    public static int startRecordVideo(long handle, String path, String fileName, boolean needAudio) {
        return PlayerSaves.startRecord(handle, path, fileName);
    }

    public static int stopRecordVideo(long handle) {
        return PlayerSaves.stopRecord(handle);
    }

    /**
     * Sent over the handle's device session; without one nothing is sent and no reply will come.
     */
    public static int transparent(long handle, int cmd, byte[] data, int length) {
        return DeviceSession.order(handle, cmd, data) ? 0 : FAIL;
    }

    public static int transparentEx(long handle, int cmd, byte[] data, int length) {
        return DeviceSession.order(handle, cmd, data) ? 0 : FAIL;
    }

    public static int ptzControl(long handle, int cmd, byte[] data, int ptzOn) {
        return DeviceSession.ptz(handle, cmd, data, ptzOn) ? 0 : FAIL;
    }

    public static void synchronousPlayback(QvDateTime time, boolean enableRecordTask) {
    }

    public static void synchronousPlaybackSeekTime(QvDateTime time) {
    }

    public static void synchronousPlaybackTaskDelete() {
    }

    public static void synchronousPlaybackTaskPause() {
    }

    public static void synchronousPlaybackTaskResume() {
    }

    public static void openFrameLog(boolean preview, boolean playback, boolean download) {
    }

    // ---------------------------------------------------------------- device control session

    public static long deviceCtrlOpen(String url) {
        return 0;
    }

    public static long deviceCtrlOpen2(String url, String key) {
        return 0;
    }

    public static void deviceCtrlClose(long handle) {
    }

    public static int deviceCtrlOpenAndCloseCode(String umid) {
        return FAIL;
    }

    public static int devicePtzControl(long handle, int channelNo, int command, int index) {
        return FAIL;
    }

    public static int addPreset(long handle, int channelNo, int id) {
        return FAIL;
    }

    public static int deletePreset(long handle, int channelNo, int id) {
        return FAIL;
    }

    public static String deviceQueryPort(long handle) {
        return "";
    }

    public static int deviceQueryHttpsEnable(long handle) {
        return FAIL;
    }

    public static int deviceQueryIsUseHttps(long handle, boolean isUseHttps) {
        return FAIL;
    }

    public static int deviceQuerySmartLightCfg(long handle, int channelNo, boolean[] supportLightMode) {
        return FAIL;
    }

    public static int deviceSetSmartLightCfg(long handle, int channelNo, int mode) {
        return FAIL;
    }

    public static int queryAlarmOutConfig(long handle, List<QvAlarmOut> list) {
        return FAIL;
    }

    public static int setAlarmOutConfig(long handle, QvAlarmOut alarmOut) {
        return FAIL;
    }

    public static int queryChannelNum(long handle) {
        return FAIL;
    }

    public static int queryChannelType(long handle, int channelNo) {
        return FAIL;
    }

    public static int querySystemAbilityInfo(long handle, byte[] data) {
        return FAIL;
    }

    // ---------------------------------------------------------------- CGI session

    public static long deviceCgiCtrlCreat(String url) {
        return CgiSession.open(url);
    }

    public static void deviceCgiCtrlDelete(long handle) {
        CgiSession.close(handle);
    }

    public static int queryChannelNumByCgi(long handle) {
        return FAIL;
    }

    public static int queryAllChannelTypeByCgi(long handle, List<QvDevice.Channel> channelList) {
        return FAIL;
    }

    public static int getSystemInfoByCGI(long handle, QvSystemInfo systemInfo) {
        return FAIL;
    }

    public static int deviceCGICtrlReboot(long handle) {
        return CgiSession.send(handle, "set.system.reboot", "");
    }

    public static int deviceCGICtrlSetLEDState(long handle, boolean state) {
        return CgiSession.send(handle, "set.led.state", "<state>" + (state ? 1 : 0) + "</state>");
    }

    public static int queryAlarmOutConfigByCgi(long handle, List<QvAlarmOut> list) {
        return FAIL;
    }

    public static int setAlarmOutConfigByCgi(long handle, QvAlarmOut alarmOut) {
        return FAIL;
    }

    public static int addPresetByCgi(long handle, int type, int index) {
        return FAIL;
    }

    public static int deletePresetByCgi(long handle, int type, int index) {
        return FAIL;
    }

    public static String getRecordSearchByCgi(long handle, long beginTime, int streamType, int maxNum, int searchFlag) {
        return "";
    }

    public static int getAlarmEventEnableByCGI(long handle, int channel, byte[] ability, byte[] enable) {
        return FAIL;
    }

    public static int getAlarmEventAbilityByCGI(long handle, int channel, byte[] ability) {
        return FAIL;
    }

    public static int queryAlarmEventEnableByCGI(String url, int channel, byte[] ability, byte[] enable) {
        return FAIL;
    }

    public static int queryAlarmEventAbilityByCGI(String url, int channel, byte[] ability) {
        return FAIL;
    }

    public static int setAlarmEventEnableByCGI(String url, int channel, byte[] enable) {
        return FAIL;
    }

    // ---------------------------------------------------------------- face database over CGI

    public static int addFaceDatabase(String url, QvFaceDatabase faceDatabase) {
        return FAIL;
    }

    public static int modifyFaceDatabase(String url, QvFaceDatabase faceDatabase) {
        return FAIL;
    }

    public static int deleteFaceDatabase(String url, int databaseId) {
        return FAIL;
    }

    public static int queryFaceDatabaseList(String url, List<QvFaceDatabase> result) {
        return FAIL;
    }

    public static byte[] queryFaceDatabasePicture(String url, int databaseId) {
        return null;
    }

    public static int addFaceInfo(String url, int databaseId, byte[] img, QvFaceInfo faceInfo) {
        return FAIL;
    }

    public static int modifyFaceInfo(String url, int databaseId, QvFaceInfo faceInfo) {
        return FAIL;
    }

    public static int deleteFaceInfo(String url, int faceId) {
        return FAIL;
    }

    public static int queryFaceInfoList(String url, int databaseId, QvFaceDatabaseParam param, List<QvFaceInfo> result) {
        return FAIL;
    }

    public static byte[] queryFaceCapturePicture(String url, QvFaceSearchPictureInfoEx info) {
        return null;
    }

    /**
     * The search ends at once: its listener, the library's Java callback, is told it failed.
     */
    public static void searchFaceCaptureBySample(String url, QvFaceSearchPictureParam param) {
        QvNetDeviceCoreHelper.OnSearchFaceCaptureListener listener = QvNetDeviceCoreHelper.getOnSearchFaceCaptureListener();
        if (listener != null) {
            listener.onComplete(new QvResult<>(FAIL));
        }
    }

    // ---------------------------------------------------------------- record download

    /**
     * A session that fetches the media's files from the device (see FileDownloadSession).
     */
    public static long fileDownloadCreate(String key, String url, QvSearchMedia media) {
        return FileDownloadSession.create(url, media);
    }

    public static int fileDownloadStart(long handle, boolean needAudio) {
        return FileDownloadSession.start(handle);
    }

    public static int fileDownloadGetProgress(long handle) {
        return FileDownloadSession.progress(handle);
    }

    public static void fileDownloadStop(long handle) {
        FileDownloadSession.stop(handle);
    }

    // ---------------------------------------------------------------- computation

    /**
     * Password for a "usernametoken" header: Base64 of SHA-256 over "user:nc:password", so the
     * same password gives a different value for every nc.
     */
    public static String getEncryptPassword(String user, String password, String nc) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((user + ":" + nc + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
