/*
 * Gathers device-level operations behind one lazily created singleton and a set of static helpers:
 * naming and parsing capture files, reading share and device QR codes, binding, saving and
 * unbinding devices, polling online status, and turning SDK result codes and device fields into
 * string and drawable resources. A bind goes through bindDevice, which on success calls saveDevice
 * and then initDeviceAttachmentInfo. Devices added over the LAN are bound later by a background
 * loop. That loop retries through the private bindDeviceBackground until it succeeds, is cancelled
 * or runs out of steps. Several in-memory sets, keyed by cid, uid or device key, stop the same
 * query or bind from running twice at once; each entry is removed when its callback arrives. Most
 * calls are asynchronous SDK requests whose callbacks update and persist the Device, then notify a
 * listener or an activity held through a WeakReference.
 */
package com.taltalia.qvfun.publico.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.BuildConfig;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.CloudDoorbellShareInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceQrCodeInfo;
import com.taltalia.qvfun.publico.entity.DeviceQrCodeV2;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartLight;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64x;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DeviceHelper {
    public static final int FUNCTION_CLOSE_QUICK_UNLOCK = 1;

    /**
     * Codes emitted by getDeviceStatus and read by queryDeviceState: 0 offline, 1 reachable over
     * P2P, and 3 when the last poll still shows -1 or 1. queryDeviceState also maps a 2 to LAN
     * online.
     */
    private static final int DEVICE_STATUS_OFFLINE = 0;
    private static final int DEVICE_STATUS_ONLINE_P2P = 1;
    private static final int DEVICE_STATUS_ONLINE_LAN = 2;
    private static final int DEVICE_STATUS_UNKNOWN_P2P = 3;
    private CompositeDisposable disposableBackgroundBind;

    /**
     * Holder idiom: the JVM initialises SingletonHolder, and so creates the instance, on the first
     * getInstance call. Class initialisation makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final DeviceHelper instance = new DeviceHelper();
    }

    /**
     * Cids whose getDeviceAllInfo request was started by updateDeviceAllInfo and is still running.
     * A cid is added before the request and removed in its callback, so repeated calls in that
     * window are dropped.
     */
    private final Set<String> deviceInfoQuerySet = new HashSet<>();
    /**
     * Keys of devices with a running background bind loop, created on first use by
     * bindDeviceBackground. Removing a key is how the loop is told to stop at its next step.
     */
    private volatile Set<String> backgroundBindSet;
    /**
     * Keys of LAN-added devices that were deleted locally. If a background bind for such a key
     * succeeds later, the device is unbound from the server again; bindDeviceOnLan removes the key
     * when the device is added again.
     */
    private Set<String> backgroundBindDeleteSet;
    /**
     * Cids with a hardware-info request started by checkBatterInfo and still running;
     * getBatterInfo's callback clears them.
     */
    private Set<String> batterQuerySet;
    /**
     * Uids with a checkDeviceConnectable request from checkLanConnectAble that has not answered
     * yet.
     */
    private Set<String> lanConnectCheckSet;

    private DeviceHelper() {

    }

    public static DeviceHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Passes useTime true, so no _NUTC marker is written and GetDeviceOsdInfoFromFileName later
     * treats the time as UTC; getFileName describes the layout this adds .jpg to.
     */
    public static String GetSavePictureFileName(long time, QvDeviceOsdInfo info, Device device) {
        return GetSavePictureFileName(time, info, device, true);
    }

    /**
     * Uses useTime true and the .mp4 suffix.
     */
    public static String GetSaveVideoFileName(long time, QvDeviceOsdInfo info, Device device) {
        return GetSaveVideoFileName(time, info, device, true, false);
    }

    /**
     * License devices are named after their entrance device id and every other device after its
     * cid. isAvi picks .avi over .mp4.
     */
    public static String GetSaveVideoFileName(long time, QvDeviceOsdInfo info, Device device, boolean useTime, boolean isAvi) {
        String fileName = getFileName(time, info, device.isLicenseDevice() ? device.getEntranceDeviceId() : device.getCid(), device.getDeviceName(), useTime) + (isAvi ? ".avi" : ".mp4");
        LogUtil.i("file name: " + fileName);
        return fileName;
    }

    public static String GetSavePictureFileName(long time, QvDeviceOsdInfo info, Device device, boolean useTime) {
        String fileName = getFileName(time, info, device.isLicenseDevice() ? device.getEntranceDeviceId() : device.getCid(), device.getDeviceName(), useTime) + ".jpg";
        LogUtil.i("file name: " + fileName);
        return fileName;
    }

    /**
     * Builds the name from underscore-separated segments: the time, then cid plus the compressed
     * MD5 of cid, then an optional OSD segment, an optional AES-encoded name, and _NUTC when
     * useTime is false. Example: time 1000, info null, empty name and useTime false give
     * 1000_cid<md5>_NUTC. GetDeviceOsdInfoFromFileName reads this layout back: the first segment
     * as the time, the OSD segment as data and NUTC as a non-UTC flag.
     */
    public static String getFileName(long time, QvDeviceOsdInfo info, String cid, String deviceName, boolean useTime) {
        String fileName = time + "_cid" + QvEncrypt.getCompressMD5(cid);
        if (info != null) {
            // Device type 1 is marked FOSD and any other type OSD. Both contain OSD, which is what
            // the readers search for, and the Base64 payload follows the marker.
            if (info.getDeviceType() == 1) {
                fileName += ("_FOSD" + QvBase64x.encode(info.getData()));
            } else {
                fileName += ("_OSD" + QvBase64x.encode(info.getData()));
            }
        }

        if (!TextUtils.isEmpty(deviceName)) {
            fileName += ("_name" + QvEncryptKeyStoreUtil.encodeWithAes(deviceName));
        }

        fileName = !useTime ? fileName + "_NUTC" : fileName;
        return fileName;
    }

    /**
     * Parses share QR text of the form prefix?Key=value&Key=value, using the same keys that
     * generateShareUrl writes. It returns null unless the text contains both DeviceId and OemId,
     * holds at least two pairs, and its OemId passes QvDeviceHelper's filter. Type is 1 when the
     * text contains invite_nologin and 0 otherwise; dealWithQrInfo compares it with the SDK login
     * mode. Example: x?InviteCode=K&OemId=O&DeviceId=D gives share code K, OEM id O and uid D.
     */
    public static DeviceShareInfo getShareInfo(String qrInfo) {
        LogUtil.i("getShareInfo: " + qrInfo);
        if (qrInfo == null || !qrInfo.contains("DeviceId") || !qrInfo.contains("OemId")) {
            return null;
        }
        int type = 0;
        if (qrInfo.contains("invite_nologin")) {
            type = 1;
        }
        // Without a '?', indexOf returns -1, so the whole text is treated as the query part.
        String info = qrInfo.substring(qrInfo.indexOf("?") + 1);
        String[] infoArray = info.split("&");
        if (infoArray.length < 2) {
            return null;
        }
        DeviceShareInfo deviceShareInfo = new DeviceShareInfo();
        deviceShareInfo.setType(type);
        try {
            // Keys are matched by substring, not equality, and the value is whatever follows the
            // first '='. A pair without '=' yields the whole pair as its value, because indexOf
            // gives -1 and substring starts at 0.
            for (String tempInfo : infoArray) {
                if (tempInfo.contains("InviteCode")) {
                    deviceShareInfo.setShareCode(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("OwnerId")) {
                    deviceShareInfo.setOwnerId(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("OemId")) {
                    deviceShareInfo.setOemId(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("AppVersion")) {
                    deviceShareInfo.setAppVersion(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("DeviceId")) {
                    deviceShareInfo.setUid(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("From")) {
                    deviceShareInfo.setFrom(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }

        if (QvDeviceHelper.getInstance().isFilterDevice(deviceShareInfo.getOemId())) {
            LogUtil.i("oem id error");
            return null;
        }

        return deviceShareInfo;
    }

    /**
     * Parses a cloud doorbell share QR text. It must contain t=, OemId and c=, and hold at least
     * two &-separated pairs after the '?'. t is parsed as an int, so a non-numeric t lands in the
     * catch block and gives null. As in getShareInfo, an OemId rejected by QvDeviceHelper's filter
     * also gives null.
     */
    public static CloudDoorbellShareInfo getCloudDoorbellShareInfo(String qrInfo) {
        LogUtil.i("getCloudDoorbellShareInfo: " + qrInfo);
        if (qrInfo == null || !qrInfo.contains("t=") || !qrInfo.contains("OemId") || !qrInfo.contains("c=")) {
            return null;
        }
        String info = qrInfo.substring(qrInfo.indexOf("?") + 1);
        String[] infoArray = info.split("&");
        if (infoArray.length < 2) {
            return null;
        }
        CloudDoorbellShareInfo cloudDoorbellShareInfo = new CloudDoorbellShareInfo();
        try {
            for (String tempInfo : infoArray) {
                // Only t is matched with startsWith; the other keys are found by substring, as in
                // getShareInfo.
                if (tempInfo.startsWith("t=")) {
                    cloudDoorbellShareInfo.setT(Integer.parseInt(tempInfo.substring(tempInfo.indexOf("=") + 1)));
                }
                if (tempInfo.contains("OemId")) {
                    cloudDoorbellShareInfo.setOemId(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("AppId")) {
                    cloudDoorbellShareInfo.setAppId(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
                if (tempInfo.contains("c")) {
                    cloudDoorbellShareInfo.setC(tempInfo.substring(tempInfo.indexOf("=") + 1));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }

        if (QvDeviceHelper.getInstance().isFilterDevice(cloudDoorbellShareInfo.getOemId())) {
            LogUtil.i("oem id error");
            return null;
        }
        return cloudDoorbellShareInfo;
    }

    /**
     * True when any underscore segment of the name contains OSD, with FOSD segments counting too;
     * the text from the last '.' is dropped first. Unlike GetDeviceOsdInfoFromFileName, directory
     * parts are not split off first.
     */
    public static boolean CheckDeviceOsdInfoFromFileName(String fullFilePath) {
        if (TextUtils.isEmpty(fullFilePath)) {
            return false;
        }
        String fileName = fullFilePath;
        if (fullFilePath.contains(".")) {
            fileName = fullFilePath.substring(0, fullFilePath.lastIndexOf("."));
        }
        String[] rNames = fileName.split("_");
        for (String tmp : rNames) {
            if (tmp.contains("OSD")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads back what getFileName and GetSaveChannelThumbnailFileName write. It keeps the last
     * path segment without its extension and splits it on '_'. The first segment containing OSD is
     * Base64-decoded from the text after OSD, so FOSD's leading F is skipped; a segment that fails
     * to decode is passed over. It returns null when nothing decodes or the decoded info has no
     * data. Otherwise the first segment becomes the time when it parses as a long, and any NUTC
     * segment clears the UTC flag.
     */
    public static QvDeviceOsdInfo GetDeviceOsdInfoFromFileName(String fullFilePath) {
        if (TextUtils.isEmpty(fullFilePath)) {
            return null;
        }
        String fileName = fullFilePath;
        if (fullFilePath.contains(".")) {
            fileName = fullFilePath.substring(0, fullFilePath.lastIndexOf("."));
        }
        String[] fileNameArray = fileName.split(File.separator);
        String[] rNames;
        if (fileNameArray.length > 1) {
            rNames = fileNameArray[fileNameArray.length - 1].split("_");
        } else {
            rNames = fileName.split("_");
        }

        byte[] data = null;
        for (String tmp : rNames) {
            if (tmp.contains("OSD")) {
                try {
                    data = QvBase64x.decode(tmp.substring(tmp.indexOf("OSD") + 3));
                    break;
                } catch (Exception ignored) {
                }
            }
        }

        if (data == null) {
            return null;
        }

        QvDeviceOsdInfo info = new QvDeviceOsdInfo(data);
        if (info.getData() == null) {
            return null;
        }

        // A first segment that is not numeric is only logged; the info is still returned with its
        // default time.
        try {
            LogUtil.i("Time=" + rNames[0]);
            info.setTime(Long.parseLong(rNames[0]));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        for (String name : rNames) {
            if (name.contains("NUTC")) {
                info.setUTC(false);
                break;
            }
        }
        return info;
    }

    /**
     * Reads the capture time from the second underscore segment, using the pattern
     * yyyy-MM-dd-HH-mm-ss in the default time zone. With fewer than two segments or an unparsable
     * value, the current time is returned instead, so the result is never 0 from a failed parse.
     */
    public static long GetRemoteFileDate(String fileName) {
        String[] rNames = fileName.split("_");
        Date fileDate = null;
        if (rNames.length >= 2) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
            try {
                fileDate = df.parse(rNames[1]);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }

        return fileDate != null ? fileDate.getTime() : System.currentTimeMillis();
    }

    /**
     * Returns the next enabled sub channel after channelid in list order, wrapping to the start.
     * The current channel itself is never returned, so the result is null when no other channel is
     * enabled. Example: ids 1,2,3 with enabled flags true,false,true and channelid 3 start at
     * index 2, wrap to 0 and return channel 1. When channelid is not in the list, the first
     * enabled channel is returned, or null if none is enabled.
     */
    public static SubChannel getNextChannel(Device device, int channelid) {
        if (device.getUseDeviceAttachmentInfo() == null || device.getUseDeviceAttachmentInfo().getChannelList() == null) {
            return null;
        }
        List<SubChannel> subChannelList = device.getUseDeviceAttachmentInfo().getChannelList();
        for (int i = 0; i < subChannelList.size(); i++) {
            if (subChannelList.get(i).getId() == channelid) {
                int next = i + 1;
                if (next >= subChannelList.size()) {
                    next = 0;
                }
                // look for the next enabled channel after the current one, wrapping around
                while (next != i) {
                    if (subChannelList.get(next).isEnable()) {
                        return subChannelList.get(next);
                    }

                    next++;
                    if (next >= subChannelList.size()) {
                        next = 0;
                    }
                }
                return null;
            }
        }

        for (int i = 0; i < subChannelList.size(); i++) {
            if (subChannelList.get(i).isEnable()) {
                return subChannelList.get(i);
            }
        }
        return null;
    }

    /**
     * The thumbnail name is the current time and the compressed MD5 of the channel uid, plus an
     * OSD segment when info is given. This time-first, _OSD layout is what
     * GetDeviceOsdInfoFromFileName parses. A null channel gives an empty name.
     */
    public static String GetSaveChannelThumbnailFileName(QvDeviceOsdInfo info, Channel channel) {
        if (channel == null) {
            return "";
        }
        return info != null ? (System.currentTimeMillis() + "_" + QvEncrypt.getCompressMD5(channel.getUid())
                + "_OSD" + QvBase64x.encode(info.getData()) + ".jpg")
                : (System.currentTimeMillis() + "_" + QvEncrypt.getCompressMD5(channel.getUid()) + ".jpg");
    }

    /**
     * Returns the first sub device that has type 1 and is enabled, or null for null info or no
     * match.
     */
    public static SubDevice haveChannelLock(DeviceAttachmentInfo info) {
        if (info == null) {
            return null;
        }

        for (SubDevice device : info.getSubDeviceList()) {
            if (device.getType() == 1 && device.isEnable()) {
                return device;
            }
        }
        return null;
    }

    /**
     * Channels are numbered from 1, with camera channels first and CCTV channels after them.
     * Example: 2 cameras and 3 CCTV give false for 1 and 2, true for 3 to 5, and false for 0,
     * negatives and 6 and up.
     */
    public static boolean isCctv(int channelNum,Device device) {

        if (channelNum <= 0
                || channelNum > device.getDeviceCameraNum() + device.getDeviceCctvNum()) {
            return false;
        }

        if (channelNum <= device.getDeviceCameraNum()) {
            return false;
        }

        if (channelNum <= device.getDeviceCameraNum() + device.getDeviceCctvNum()) {
            return true;
        }

        return false;
    }

    /**
     * Returns the single character at index, or an empty string when str is null or too short.
     * This lets the V2 QR parser read optional positions of D without bounds checks.
     */
    private static String findTargetString(String str, int index) {
        if (str == null || index >= str.length()) {
            return "";
        }
        return str.substring(index, index + 1);
    }

    /**
     * Maps the device category to an add-status icon. A null info, or a category not listed, falls
     * back to the online icon. Here -100 shares the IDS icon with category 2.
     */
    public static int getDeviceAddTypeIcon(DeviceConfigInfo info) {
        if (info == null) {
            LogUtil.i("device category is null");
            return R.drawable.device_add_status_online;
        }

        switch (info.getCategory()) {
            case -100:
            case 2:
                return R.drawable.device_add_status_type_ids;
            case 0:
            case 1:
            case 3:
            case 4:
                return R.drawable.device_add_status_type_iot;
            case 5:
            case 11:
                return R.drawable.device_add_status_type_xvr;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.drawable.device_add_status_type_ipc;
            case 12:
                return R.drawable.device_add_status_type_box;
            case 13:
                return R.drawable.device_add_status_type_ods;

            default:
                break;
        }
        return R.drawable.device_add_status_online;
    }

    /**
     * Compares both values after EncodeDevicePassword, so the result is true when the two inputs
     * encode to the same string. An empty or null input on either side gives false without
     * encoding.
     */
    public boolean compareDevicePassword(String password, String authCode) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(authCode)) {
            LogUtil.i("input is null: " + TextUtils.isEmpty(password) + " , " + TextUtils.isEmpty(authCode));
            return false;
        }
        return com.taltalia.publico.utils.QvEncrypt.EncodeDevicePassword(password).equals(com.taltalia.publico.utils.QvEncrypt.EncodeDevicePassword(authCode));
    }

    /**
     * Shows a prompt to change the initial password. Confirming opens the device verification-code
     * modify screen for a result. The modify-type extra is 1 when the device supports no-login
     * sharing and 0 otherwise, and the cancel action does nothing. The method returns silently
     * when the activity is gone or its view is detached.
     */
    private void showChangeUnlockPassword(WeakReference<BaseActivity> wf, Device device, boolean isShareDevice) {
        if (wf.get() == null || !wf.get().isViewAttached()) {
            return;
        }

        MyDialog2.Builder.GenerateCommonDialog(wf.get(), R.string.key_init_pwd_hint, () -> {
            RouterService.INSTANCE.mDeviceSetting(service -> {
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                intent.putExtra("intent_modify_type", device.getDeviceAbility().isSupportNoLoginShare() ? 1 : 0);
                intent.putExtra("intent_is_share_device", isShareDevice);
                service.startDeviceVerificationCodeModifyActivityForResult(wf.get(), intent);
            });
        }, () -> {
        }).show();
    }

    /**
     * Sends the F1 command and chooses how to get the password. With the biometric switch on, a
     * passed biometric check sends the stored unlock password; tapping the prompt's text or a
     * lockout falls back to the password dialog, and any other failure shows its error. With the
     * no-password switch on, the stored password is sent directly; otherwise the password dialog
     * is shown. Only the dialog path saves the password on success, because only it passes
     * isModify as true.
     */
    public void setF1State(BaseActivity activity, Device device, QvBiometricUtil qvBiometricUtil) {
        WeakReference<BaseActivity> weakReference = new WeakReference<>(activity);
        if (device.isDeviceSwitchStateBiologicalUnlock()) {
            SystemUtil.requestBiologicalVerify(qvBiometricUtil, true, new SystemUtil.BiometricVerifyCallBack() {
                @Override
                public void onSuccess() {
                    DeviceHelper.getInstance().setF1State(weakReference, device, device.getUnlockPassword(), false);
                }

                @Override
                public void onFail(String err) {
                    if (weakReferenceCheck(weakReference)) {
                        return;
                    }
                    weakReference.get().showMessage(err);
                }

                @Override
                public void onTextClick() {
                    DeviceHelper.getInstance().showEnterF1Password(weakReference, device);
                }

                @Override
                public void onLockout(int errorCode) {
                    DeviceHelper.getInstance().showEnterF1Password(weakReference, device);
                }
            });
        } else {
            if (device.isDeviceSwitchStateNoPasswordUnlock()) {
                setF1State(weakReference, device, device.getUnlockPassword(), false);
            } else {
                showEnterF1Password(weakReference, device);
            }
        }
    }

    /**
     * Sends the F1 state request behind a loading indicator and maps the result. 0 shows success
     * and, when isModify is set, saves the password on the device. -10028 reopens the password
     * dialog, -10029 shows the busy hint, and any other code goes through showResult. Because
     * -10028 reopens the dialog, each wrong password leads back to the dialog.
     */
    private void setF1State(WeakReference<BaseActivity> wf, Device device, String password, boolean isModify) {
        if (weakReferenceCheck(wf)) {
            return;
        }
        wf.get().showLoading();
        QvDeviceSDK.getInstance().setF1State(device.getCid(), password, ret -> {
            LogUtil.i("f1 state ret: " + ret);
            // Checked again because the activity may have gone or detached while the request ran.
            // In that case the loading indicator is left as it is.
            if (weakReferenceCheck(wf)) {
                return;
            }

            BaseActivity activity = wf.get();
            activity.hideLoading();
            switch (ret) {
                case 0:
                    if (isModify) {
                        device.setUnlockPassword(password);
                        device.update();
                    }

                    activity.showMessage(R.string.key_ret_success);
                    break;
                case -10028:
                    showEnterF1Password(wf, device);
                    break;

                case -10029:
                    activity.showMessage(R.string.key_device_busy_hint);
                    break;

                default:
                    activity.showResult(ret);
            }
        });
    }

    /**
     * True means the caller must stop, because the activity was collected or its view detached.
     */
    private boolean weakReferenceCheck(WeakReference<BaseActivity> wf) {
        return wf.get() == null || !wf.get().isViewAttached();
    }

    /**
     * Each confirmed password goes to setF1State with isModify true, so a successful entry becomes
     * the stored unlock password.
     */
    private void showEnterF1Password(WeakReference<BaseActivity> wf, Device device) {
        if (weakReferenceCheck(wf)) {
            return;
        }

        MyUnlockDialog dialog = new MyUnlockDialog(wf.get());
        dialog.setOnUnlockListener(password -> setF1State(wf, device, password, true));
        dialog.show();
    }

    /**
     * Looks the status up through getDirectDeviceStatus with one retry. This can block the calling
     * thread for 500 ms when the uid is not cached yet.
     */
    public boolean checkLanOnline(String uid, int cloudType) {
        return checkLanOnline(getInstance().getDirectDeviceStatus(uid, cloudType), cloudType);
    }

    public boolean checkLanOnline(QvDeviceOnlineStatus status, int cloudType) {
        if (status == null) {
            return false;
        }

        if (cloudType != Device.CLOUD_TYPE_LT) {
            if (status.getDirectMode() <= 0) {
                return false;
            }

            if (TextUtils.isEmpty(status.getLocalIp()) || status.getLocalIp().equals("0.0.0.0")) {
                return false;
            }
        }

        return status.getStatus() == 1 ||
                status.getStatus() == 2 ||
                status.getStatus() == 4;
    }

    /**
     * Statuses 3 and 4 count as P2P online; status 4 also passes checkLanOnline's status test.
     */
    public boolean checkP2POnline(int status) {
        return status == 3 || status == 4;
    }

    public QvDeviceOnlineStatus getDirectDeviceStatus(DeviceAddInfo addInfo) {
        return getDirectDeviceStatus(addInfo.getUid(), addInfo.getCloudType());
    }

    public QvDeviceOnlineStatus getDirectDeviceStatus(String uid, int cloudType) {
        return getDirectDeviceStatus(uid, cloudType, true);
    }

    /**
     * Reads the cached online status. On a miss it queues a query with QvCore, and when needRetry
     * is set it sleeps 500 ms on the calling thread and reads once more without retry. It never
     * returns null: a final miss yields a new status for the uid with value -1, which
     * queryDeviceOnline treats as unknown.
     */
    private QvDeviceOnlineStatus getDirectDeviceStatus(String uid, int cloudType, boolean needRetry) {
        QvDeviceOnlineStatus status =  QvOnlineDeviceHelper.getInstance().getOnlineStatus(uid);
        if (status != null) {
            LogUtil.i("getDirectDeviceStatus: " + uid + " = " + status.getStatus());
        } else {
            LogUtil.i("getDirectDeviceStatus: no find uid");
            QvCore.getInstance().addQuery(uid, cloudType);
            if (needRetry) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
                return getDirectDeviceStatus(uid, cloudType, false);
            }
        }
        return status != null ? status : new QvDeviceOnlineStatus(uid, -1);
    }

    /**
     * Copies cached statuses onto the devices in place and batches every uncached device into one
     * addQueryListEx call, without waiting for answers. Devices with an empty cid are skipped,
     * while the lookup itself uses getRealCid.
     */
    public void getDirectDeviceStatus(List<Device> list) {
        List<QvDevice> queryList = new ArrayList<>();
        for (Device device : list) {
            if (TextUtils.isEmpty(device.getCid())) {
                continue;
            }

            QvDeviceOnlineStatus status = QvOnlineDeviceHelper.getInstance().getOnlineStatus(device.getRealCid());
            if (status == null) {
                queryList.add(device.parseQvDevice());
                continue;
            }
            device.setStatus(status);
        }

        if (queryList.size() < 1) {
            return;
        }
        QvCore.getInstance().addQueryListEx(queryList);
    }

    /**
     * Emits one status code after polling. For non-LT devices the cached LAN devices are cleared
     * and a LAN search time of 6 is set first, so stale local entries cannot count. Polling starts
     * after a one-second timer on the io scheduler and runs queryDeviceOnline with 5 retries left.
     */
    public Observable<Integer> getDeviceStatus(String uid, int cloudType, String authCode) {
        if (cloudType != Device.CLOUD_TYPE_LT) {
            QvOnlineDeviceHelper.getInstance().clearLocalDevice();
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(6);
        }

        return Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(ret -> Observable.create(emitter -> queryDeviceOnline(uid, cloudType, authCode, emitter, 5)));
    }

    /**
     * Polls the cached status without retry or sleep, and emits ONLINE_P2P at once when it shows
     * P2P online (3 or 4). Otherwise it waits through RxJavaUtils.Wait(1) and calls itself with
     * count lowered by one, so a start count of 5 gives up to six polls. On the last poll, -1 or 1
     * emits UNKNOWN_P2P and any value other than 3 or 4 emits OFFLINE. A disposed emitter ends the
     * chain at the next poll.
     */
    private void queryDeviceOnline(String uid, int cloudType, String authCode, ObservableEmitter<Integer> emitter, int count) {
        LogUtil.i("queryDeviceOnline uid:" + uid + " ,cloud: " + cloudType + " ,count: " + count);
        if (emitter.isDisposed()) {
            return;
        }

        QvDeviceOnlineStatus status = getDirectDeviceStatus(uid, cloudType, false);
        if (checkP2POnline(status.getStatus())) {
            emitter.onNext(DEVICE_STATUS_ONLINE_P2P);
            emitter.onComplete();
            return;
        }

        if (count > 0) {
            RxJavaUtils.Wait(1, () -> queryDeviceOnline(uid, cloudType, authCode, emitter, count - 1));
            return;
        }


        switch (status.getStatus()) {
            case -1:
            case 1:
                emitter.onNext(DEVICE_STATUS_UNKNOWN_P2P);
                emitter.onComplete();
                break;

            case 3:
            case 4:
                emitter.onNext(DEVICE_STATUS_ONLINE_P2P);
                emitter.onComplete();
                break;

            default:
                emitter.onNext(DEVICE_STATUS_OFFLINE);
                emitter.onComplete();
                break;
        }
    }

    private static void onQueryDeviceOnlineResult(ObservableEmitter emitter, int ret) {
        if (emitter.isDisposed()) {
            return;
        }

        if (ret == 0 || ret == 401) {
            emitter.onNext(DEVICE_STATUS_ONLINE_LAN);
            emitter.onComplete();
        }
    }

    public void showDeviceSign(int rssi, ImageView imageView) {
        showDeviceSign(rssi, imageView, null);
    }

    /**
     * Picks the Wi-Fi icon from the absolute RSSI: up to 50 is the best icon, up to 60 and up to
     * 70 are the two middle icons, and above 70 is the weakest. When a TextView is given, it shows
     * the raw value with a label. For example, -55 gives the third icon and the text -55dB(
     * followed by the medium label and ). Both middle bands use the medium label.
     */
    public void showDeviceSign(int rssi, ImageView imageView, TextView textView) {

        String signalStrength = "";
        int rssiAbs = Math.abs(rssi);
        if (rssiAbs <= 50) {
            imageView.setImageResource(R.drawable.wifi_4);
            if (textView != null) {
                signalStrength = rssi + "dB(" + textView.getContext().getString(R.string.key_wifi_state_good) + ")";
            }
        } else if (rssiAbs <= 60) {
            imageView.setImageResource(R.drawable.wifi_3);
            if (textView != null) {
                signalStrength = rssi + "dB(" + textView.getContext().getString(R.string.key_wifi_state_medium) + ")";
            }
        } else if (rssiAbs <= 70) {
            imageView.setImageResource(R.drawable.wifi_2);
            if (textView != null) {
                signalStrength = rssi + "dB(" + textView.getContext().getString(R.string.key_wifi_state_medium) + ")";
            }
        } else {
            imageView.setImageResource(R.drawable.wifi_1);
            if (textView != null) {
                signalStrength = rssi + "dB(" + textView.getContext().getString(R.string.key_wifi_state_poor) + ")";
            }
        }

        if (textView != null) {
            textView.setText(signalStrength);
        }
    }

    // 添加设备
    public void bindDevice(DeviceAddInfo addInfo, boolean connectLan, LoadListener<BindRet> listener) {
        // A bind for a LAN connection allows 4 retries on the retryable codes; otherwise a failure
        // is reported at once.
        bindDevice(addInfo, connectLan ? 4 : 0, listener);
    }

    /**
     * Binds the device to the account. An empty name becomes the type, or the uid when the type is
     * empty too. LT devices go through addDevice with an empty last field; all others go through
     * bindDevice, which sends the reset code only when weak binding is supported. The shared
     * callback below handles success, retries and failure.
     */
    public void bindDevice(DeviceAddInfo addInfo, int retryCount, LoadListener<BindRet> listener) {
        LogUtil.i("bindDevice: " + addInfo.toString());

        if (TextUtils.isEmpty(addInfo.getName())) {
            addInfo.setName(!TextUtils.isEmpty(addInfo.getType()) ? addInfo.getType() : addInfo.getUid());
            LogUtil.i("set device name: " + addInfo.getName());
        }

        LoadListener<QvDevice> listener1 = result -> {
            // The existence check has to run before saveDevice, which adds the device to
            // DeviceList; it tells initDeviceAttachmentInfo whether this was a rebind. The bind is
            // reported as success, with needConfig true, whatever the attachment step returns.
            if (result.getCode() == 0) {
                boolean deviceExist = DeviceList.getDevice(addInfo.getUid()) != null;
                Device device = saveDevice(result.getResult(), addInfo);
                initDeviceAttachmentInfo(device, deviceExist, ret -> {
                    LogUtil.i("initDeviceAttachmentInfo ret: " + ret);
                    BindRet bindRet = new BindRet(true);
                    listener.onResult(new QvResult<>(bindRet));
                });
                return;
            }

            // Codes 100152003 and 100152005, which getSdkResult shows as incorrect auth and never
            // online, are retried after QvRxJavaUtils.Wait(5) with one retry fewer; retryCount 4
            // allows up to five bind calls. Any other failure, or these codes with no retries
            // left, goes straight to the listener.
            if (retryCount > 0 && (result.getCode() == 100152003 || result.getCode() == 100152005)) {
                QvRxJavaUtils.Wait(5, () -> bindDevice(addInfo, retryCount - 1, listener));
                return;
            }

            listener.onResult(new QvResult<>(result.getCode()));
        };

        if (addInfo.isLtDevice()) {
            QvOpenSDK.getInstance().addDevice(new QvDeviceAddParam.CloudLt(addInfo.getUid(), addInfo.getName(), addInfo.getAuthCode(), ""), listener1);
        } else {
            QvOpenSDK.getInstance().bindDevice(addInfo.getUid(), addInfo.getName(), addInfo.getAuthCode(),
                    addInfo.isSupportWeakBind()? addInfo.getResetCode(): "", listener1);
        }
    }

    private Device saveDevice(QvDevice tempDevice, DeviceAddInfo addInfo) {
        return saveDevice(tempDevice, addInfo.getName(), addInfo.getAuthCode(), addInfo.getType());
    }

    /**
     * Stores the server result as a Device and registers it in DeviceList. In no-login mode, an
     * empty account id is filled from the logged-in SDK user. A known device has its cached
     * ability and permission info reset. If it was LAN-added, it is deleted, keeps its local name,
     * which is also pushed to the cloud, and is then saved as new. Server fields overwrite local
     * ones, the permission is reset to init and the add type follows the current auth mode.
     */
    public Device saveDevice(QvDevice tempDevice, String name, String authCode, String type) {
        if (AppVariates.isNoLoginMode() && android.text.TextUtils.isEmpty(AppInfo.getInstance().getAccountId()) &&
                QvVariates.getUser() != null) {
            AppInfo.getInstance().setAccountId(QvVariates.getUser().getId());
            AppInfo.getInstance().update();
        }

        Device device = DeviceList.getDevice(tempDevice.getUmid());
        boolean isNewDevice = device == null;
        if (isNewDevice) {
            device = new Device();
        } else {
            device.resetAbilityInfo();
            device.resetDevicePermissionInfo();
            if (device.getAddType() == Device.DEVICE_ADD_TYPE_LAN_ADD) {
                //如果没登录绑定过，先删除
                device.delete();
                if (!Objects.equals(name, device.getDeviceName())) {
                    LogUtil.i("update device name: " + device.getDeviceName());
                    // The locally chosen name wins over the one passed in. The cloud rename runs
                    // without waiting, and its result is only logged.
                    name = device.getDeviceName();
                    //修改云端设备名称
                    QvOpenSDK.getInstance().deviceModifyName(tempDevice.getUmid(), device.getDeviceName(), ret -> {
                        LogUtil.i("update name ret: " + ret);
                    });
                }
                isNewDevice = true;
            }
        }

        device.setCloudType(tempDevice.getCloudType());
        device.setCid(tempDevice.getUmid());
        device.setDeviceName(name);
        device.setAuthCode(authCode);
        device.setType(type);
        device.setPermission("init");
        device.setAddType(AppVariates.getAuthMode());
        device.setBingToSever(true);
        device.setTransparentBasedata(tempDevice.getTransparentBasedata());
        device.setIsDefaultOutAuthCode(tempDevice.getIsDefaultOutAuthcode());
        device.setDefaultOutAuthCode(tempDevice.getDefaultOutAuthcode());

        if (tempDevice.getQvDeviceAttachmentInfo() != null) {
            // For an existing device that supports hold-open unlock, the new attachment info is
            // built from both the server data and the stored attachment info; otherwise it is
            // built from the server data alone.
            device.setDeviceAttachmentInfo(!isNewDevice && device.getDeviceAbility().isSupportHoldOpenUnlock()
                    ? new DeviceAttachmentInfo(tempDevice.getQvDeviceAttachmentInfo(), device.getDeviceAttachmentInfo())
                    : new DeviceAttachmentInfo(tempDevice.getQvDeviceAttachmentInfo()));
        }

        // A model of 0 from the server leaves the stored model unchanged.
        if (tempDevice.getDeviceModel() != 0) {
            device.setDeviceModel(tempDevice.getDeviceModel());
        }

        if (isNewDevice) {
            device.save();
        } else {
            device.update();
        }

        // initDeviceConfig and deviceAdd run after the row is written, so the list holds the
        // device with its saved fields.
        DeviceList.initDeviceConfig(device);
        DeviceList.deviceAdd(device);
        return device;
    }

    /**
     * Starts getDeviceAllInfo unless one is already running for this cid, and the callback removes
     * the cid again. The cid is captured up front, so the string removed is the same one that was
     * added.
     */
    public void updateDeviceAllInfo(Device device) {
        if (deviceInfoQuerySet.contains(device.getCid())) {
            return;
        }

        String cid = device.getCid();
        deviceInfoQuerySet.add(cid);
        getDeviceAllInfo(device, (SimpleLoadListener) result -> {
            LogUtil.i("on query all info result: " + result);
            deviceInfoQuerySet.remove(cid);
        });
    }

    /**
     * Adapter that passes only the result code on to a SimpleLoadListener.
     */
    public void getDeviceAllInfo(Device device, SimpleLoadListener listener) {
        getDeviceAllInfo(device, (LoadListener<QvDeviceAllInfo>) result -> listener.onResult(result.getCode()));
    }

    /**
     * Fetches all device info and, on success, copies it into the device and saves it. For battery
     * devices a hardware-info request follows, and a failure there replaces the success result;
     * otherwise the original result is passed on. A null listener is allowed, and a failed fetch
     * leaves the device unchanged.
     */
    public void getDeviceAllInfo(Device device, LoadListener<QvDeviceAllInfo> listener) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getCid(), result -> {
            if (result.getCode() != 0) {
                if (listener != null) {
                    listener.onResult(new QvResult<>(result.getCode()));
                }
                return;
            }

            updateDeviceAllInfo(device, result.getResult());

            if (device.isBatterDevice()) {
                getBatterInfo(device, ret -> {
                    if (listener == null) {
                        return;
                    }

                    if (ret != 0) {
                        listener.onResult(new QvResult<>(ret));
                        return;
                    }
                    listener.onResult(result);
                });
            } else {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Copies every field of the all-info result onto the device and ends with one update(). Model
     * and ability data are applied only when non-empty. Ability data replaces the transparent base
     * data and drops the cached ability, so it is parsed again.
     */
    public void updateDeviceAllInfo(Device device, QvDeviceAllInfo info) {
        device.setMotionAlarmConfig(info.getMotionAlarmConfig());
        device.setHumanDetectionAlarmConfig(info.getHumanDetectionAlarmConfig());
        device.setScreenFlip(info.getScreenFilpState() == 1);
        device.setVideoSwitch(info.getVideoSwitchState() == 1);
        device.setMotionDetection(info.isMotionDetectionEnabled());
        device.setMotionDetectionSensitivity(info.getMotionDetectionSensitivity());
        device.setMotionDetectionRange(info.getMotionDetectionRange());
        device.setMoveDetection(info.isMoveDetection());
        device.setCryDetection(info.isCryingDetection());
        device.setCrySensitivity(info.getCryDetectionSensitivity());
        device.setHumanDetection(info.isHumanDetection());
        device.setHumanTrace(info.isHumanTraceInfo());
        device.setLedLightEnable(info.isLedStatus());
        device.setMac(info.getMac());
        device.setCurrentVersion(info.getVersion());
        device.setCurrentVersionReleaseTime(info.getReleaseDate());
        device.setCCTVOnlineStatus(info.isCCTVOnline());

        if (!TextUtils.isEmpty(info.getModel())) {
            device.setDeviceType(info.getModel());
        }
        device.setTimeZone(info.getTimeZone());
        // Upgrade status arrives as a string; if it does not parse, the previous value stays.
        try {
            device.setUpgradeStatus(Integer.valueOf(info.getUpgradeStatus()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        device.setLatestVersion(info.getLatestVersion());
        device.setLatestVersionReleaseTime(info.getLatestReleaseDate());

        if (!TextUtils.isEmpty(info.getDevAbility())) {
            device.setTransparentBasedata(info.getDevAbility());
            device.resetAbilityInfo();
        }

        int videoProgram = info.getVideoProgram();
        device.setVideoProgram(videoProgram);
        // Program info is kept only for video program 2; any other value leaves the stored info as
        // it was.
        if (videoProgram == 2) {
            device.setVideoProgramInfo(info.getVideoProgramInfos());
        }

        device.setSummerTime("on".equals(info.getSummerTime()));

        // 设置本地存储相关属性
        if (info.isFormatting()){
            device.setSdCardState(QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_formatting));
        } else {
            device.setSdCardState(getSdState(info.getTfCardInfoList(), device));
        }

        device.setNetworkConfigInfo(info.getNetworkConfigInfo());
        device.setSsid(info.getSsid());
        device.setRssi(info.getRssi());
        device.setCurrentNetworkWired(info.isCurrentNetworkWired());
        device.setInfraredLightMode(info.getInfraredLightMode());
        // Ability flags are set here. The all-info query counts as done; the SD and record-time
        // abilities need a non-negative total and a non-negative video program; a null
        // not-support-video-switch value counts as false.
        device.setConfigState(Device.CONFIG_ABILITY_QUERY, true);
        device.setConfigState(Device.CONFIG_ABILITY_SD_CARD, info.getTotalSum() >= 0);
        // info.getVideoSwitchState()为-1的时候，说明该设备尚未支持视频开关
        device.setConfigState(Device.CONFIG_ABILITY_VIDEO_SWITCH, info.getVideoSwitchState() >= 0);
        // info.getScreenFilpState()为-1的时候，说明该设备尚未支持翻转屏功能
        device.setConfigState(Device.CONFIG_ABILITY_VIDEO_FLIP, info.getScreenFilpState() >= 0);
        device.setConfigState(Device.CONFIG_ABILITY_VOLUME, info.isSupportVolumeConfig());
        device.setConfigState(Device.CONFIG_ABILITY_CALL, info.isSupportCallConfig());
        device.setConfigState(Device.CONFIG_ABILITY_LOCK_TIME, info.isSupportLockTime());
        device.setConfigState(Device.CONFIG_ABILITY_RECORD_TIME, info.getVideoProgram() >= 0);
        device.setConfigState(Device.CONFIG_ABILITY_TF_CARD, info.isSupportTFCardConfig());
        device.setConfigState(Device.CONFIG_ABILITY_NOT_SUPPORT_VIDEO_SWITCH, info.getNotSupportVideoSwitch() != null && info.getNotSupportVideoSwitch());

        device.update();
    }

    /**
     * Returns the SD card label for the first card only and sets the local storage flag. The flag
     * is cleared first, so every exit except status 4 leaves it false. No list, an empty list or a
     * card that does not exist give the no-card text, and status 1 gives not formatted. Status 4
     * enables local storage and shows used space: total 100 and free 40 give getSpaceUseInfo(60,
     * 100). Any other status gives the card error text, and the card id is stored whenever a card
     * exists.
     */
    private String getSdState(List<QvDeviceAllInfo.Info> list, Device device) {
        device.setLocalStorageEnable(false);
        if (list == null) {
            return QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
        }

        if (list.size() <= 0) {
            return QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
        }

        QvDeviceAllInfo.Info info = list.get(0);
        if (!info.isExist()) {
            return QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
        }

        device.setTfCardId(info.getId());
        if (info.getStatus() == 1) {
            return QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_not_format);
        }

        if (info.getStatus() == 4) {
            device.setLocalStorageEnable(true);
            return SystemUtil.getSpaceUseInfo(info.getTotal() - info.getFree(), info.getTotal());
        }

        return QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_card_error);
    }

    /**
     * Adds a device found on the LAN without a server bind, then starts the background bind with
     * 18 steps and an all-info query. The reset code and weak-bind support go to SpUtil, where the
     * loop reads them: 0 means unknown (support was null), 1 supported and 2 not supported. The
     * name is the type, else the config alias, else the uid. A category below 0 is not copied.
     */
    public void bindDeviceOnLan(DeviceAddInfo addInfo) {
        Device device = new Device();
        device.setAddType(Device.DEVICE_ADD_TYPE_LAN_ADD);
        device.setAuthCode(addInfo.getAuthCode());
        device.setUserId(AppInfo.getInstance().getAccountId());
        device.setCid(addInfo.getUid());
        device.setType(addInfo.getType());
        device.setCloudType(addInfo.getCloudType());
        if (addInfo.getDeviceConfigInfo().getCategory() >= 0) {
            device.setDeviceCategory(addInfo.getDeviceConfigInfo().getCategory());
        }

        SpUtil.getInstance().setResetCode(addInfo.getUid(), addInfo.getResetCode());
        if (addInfo.getSupportWeakBind() == null) {
            SpUtil.getInstance().setWeakBindSupport(addInfo.getUid(), 0);
        } else {
            SpUtil.getInstance().setWeakBindSupport(addInfo.getUid(), addInfo.isSupportWeakBind() ? 1 : 2);
        }

        if (!TextUtils.isEmpty(addInfo.getType())) {
            device.setDeviceName(addInfo.getType());
        } else if (!TextUtils.isEmpty(addInfo.getDeviceConfigInfo().getAlias())){
            device.setDeviceName(addInfo.getDeviceConfigInfo().getAlias());
        } else {
            device.setDeviceName(addInfo.getUid());
        }

        // Config devices keep their auth code as the default out auth code, which
        // checkUnlockPasswordDefault later compares against.
        if (addInfo.isConfigDevice()) {
            device.setDefaultOutAuthCode(addInfo.getAuthCode());
        }

        device.save();
        // Clears an earlier delete mark for this key, so the new background bind is not undone by
        // an unbind when it succeeds.
        if (backgroundBindDeleteSet != null) {
            backgroundBindDeleteSet.remove(device.getKey());
        }

        DeviceList.deviceAdd(device);
        bindDeviceBackground(device, 18);
        getDeviceAllInfo(device, (SimpleLoadListener) ret -> LogUtil.i("get all info ret = " + ret));
    }

    /**
     * Registers the LAN address with the SDK and starts the bind loop, unless one is already
     * running for this device key. getDirectDeviceStatus with retry can block the caller for 500
     * ms. maxTime counts loop steps, not time.
     */
    public void bindDeviceBackground(Device device, int maxTime) {
        LogUtil.i("bindDeviceBackground: " + device.getKey() + " " + maxTime);

        QvDeviceOnlineStatus status = getDirectDeviceStatus(device.getCid(), device.getCloudType(), true);
        setLanConnectDevice(device, status);

        if (backgroundBindSet == null) {
            backgroundBindSet = new HashSet<>();
        }

        if (backgroundBindSet.contains(device.getKey())) {
            return;
        }

        backgroundBindSet.add(device.getKey());
        bindDeviceBackground(device.getKey(), device, maxTime);
    }

    /**
     * Gives the SDK the status's local IP and TLS media port, with the device auth code, as the
     * local connection. A null status is only logged.
     */
    public void setLanConnectDevice(Device device, QvDeviceOnlineStatus status) {
        if (status == null) {
            LogUtil.e("status is null!");
            return;
        }

        LogUtil.i("setLanConnectDevice: " + device.getKey() +" " + status.getLocalIp());
        QvOpenSDK.getInstance().setLocalDevice(device.getCid(), status.getLocalIp(), status.getTlsMediaPort(), device.getAuthCode());
    }

    /**
     * One step of the background bind loop; every retry waits QvRxJavaUtils.Wait(5) and uses up
     * one step. The loop stops when the key leaves backgroundBindSet, or when the steps reach 0,
     * which also removes the key. Each step does the first task still open: learn weak-bind
     * support, fetch the reset code when support is known and no code is stored, otherwise bind.
     * Retries read the device from DeviceList again, so later edits are used, and fall back to the
     * captured object when it was removed.
     */
    private void bindDeviceBackground(String key, Device device, int maxTime) {
        if (!backgroundBindSet.contains(key)) {
            LogUtil.i("cancel");
            return;
        }

        if (maxTime <= 0) {
            LogUtil.i("time out");
            backgroundBindSet.remove(key);
            return;
        }

        // Support is still unknown, so the server is asked and 1 or 2 is stored. A failed or null
        // answer keeps 0, so this step repeats and can use up every remaining step.
        if (SpUtil.getInstance().getWeakBindSupport(device.getCid()) == 0) {
            QvOpenSDK.getInstance().getDeviceBindStatusEx(device.getCid(), false, result -> {
                if (result.retSuccess()) {
                    if (result.getResult().getSupportWeakBind() == null) {
                        SpUtil.getInstance().setWeakBindSupport(device.getCid(), 0);
                    } else {
                        SpUtil.getInstance().setWeakBindSupport(device.getCid(),
                                result.getResult().getSupportWeakBind()? 1: 2);
                    }
                }

                QvRxJavaUtils.Wait(5, () -> {
                    Device d = DeviceList.getDevice(device.getCid());
                    bindDeviceBackground(key, d != null ? d : device, maxTime - 1);
                });
            });
            return;
        }

        boolean support = SpUtil.getInstance().getWeakBindSupport(device.getCid()) == 1;
        String resetCode = SpUtil.getInstance().getResetCode(device.getCid());
        // A weak bind needs a reset code; when none is stored, it is fetched from the device
        // first.
        if (support && TextUtils.isEmpty(resetCode)) {
            QvDeviceSDK.getInstance().getResetInfo(device.getCid(), result -> {
                if (result.retSuccess()) {
                    SpUtil.getInstance().setResetCode(device.getCid(), result.getResult().getCode());
                }

                QvRxJavaUtils.Wait(5, () -> {
                    Device d = DeviceList.getDevice(device.getCid());
                    bindDeviceBackground(key, d != null ? d : device, maxTime - 1);
                });
            });
            return;
        }

        DeviceAddInfo addInfo = new DeviceAddInfo();
        addInfo.setUid(device.getCid());
        addInfo.setAuthCode(device.getAuthCode());
        addInfo.setType(device.getType());
        addInfo.setName(device.getDeviceName());
        if (support) {
            addInfo.setSupportWeakBind(true);
            addInfo.setResetCode(resetCode);
        }
        // Binds without bind-level retries, because this loop already retries.
        bindDevice(addInfo, false, result -> {
            if (result.retSuccess()) {
                // The device was deleted locally while this bind ran, so the new server bind is
                // undone. The loop ends either way.
                if (backgroundBindDeleteSet != null && backgroundBindDeleteSet.contains(key)) {
                    LogUtil.i("device unbind");
                    Device d = DeviceList.getDevice(device.getCid());
                    unbindDevice(d != null ? d : device, ret -> {
                        LogUtil.i("delete ret = " + ret);
                    });
                    backgroundBindSet.remove(key);
                    return;
                }

                backgroundBindSet.remove(key);
                LogUtil.i("background bind success");
                return;
            }

            QvRxJavaUtils.Wait(5, () -> {
                Device d = DeviceList.getDevice(device.getCid());
                bindDeviceBackground(key, d != null ? d : device, maxTime - 1);
            });
        });
    }

    /**
     * Removing the key stops the loop at its next step; a bind request already sent still
     * completes.
     */
    public void cancelBindDeviceBackground(Device device) {
        if (backgroundBindSet == null) {
            return;
        }
        backgroundBindSet.remove(device.getKey());
    }

    /**
     * Marks the device so that a background bind which succeeds later unbinds it again. Created on
     * first use.
     */
    public void deleteBindDeviceBackground(Device device) {
        if (backgroundBindDeleteSet == null) {
            backgroundBindDeleteSet = new HashSet<>();
        }

        backgroundBindDeleteSet.add(device.getKey());
    }


    /*删除设备*/
    public void unbindDevice(Device device, SimpleLoadListener listener) {
        // Server-bound devices are deleted in the cloud first, and local data is removed only when
        // that returns 0; the cloud code goes to the listener. Devices never bound to the server
        // are removed locally and report 0.
        if (device.isBingToSever()) {
            QvOpenSDK.getInstance().deleteDevice(device.getCid(), ret -> {
                if (ret == 0) {
                    deleteDeviceInfo(device);
                }
                listener.onResult(ret);
            });
        } else {
            deleteDeviceInfo(device);
            listener.onResult(0);
        }
    }

    /**
     * Removes the device from the in-memory list, marks LAN-added devices for unbind in case their
     * background bind still succeeds, then deletes the stored row.
     */
    private void deleteDeviceInfo(Device device) {
        LogUtil.e("delete device = " + device.getKey());
        DeviceList.deviceRemove(device);
        if (device.isLanAddType()) {
            getInstance().deleteBindDeviceBackground(device);
        }
        device.delete();
    }

    /**
     * Calls onDeviceBind at once for a bound device. For share and license devices nothing happens
     * and the callback is never called. Otherwise it asks for a password and binds with it,
     * calling onDeviceBind on success or showing the error.
     */
    public void checkBindState(BaseActivity activity, Device device, OnAuthBindCallBack back) {
        if (device.isBindDevice()) {
            back.onDeviceBind();
            return;
        }

        if (device.isShareDevice() || device.isLicenseDevice()) {
            LogUtil.i("is share device");
            return;
        }

        WeakReference<BaseActivity> wr = new WeakReference<>(activity);
        MyDialog2 dialog = new MyDialog2(wr.get());
        dialog.setTitle(R.string.key_enter_password);
        dialog.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_password_length_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            String password = dialog.getEditText();
            // An empty entry keeps the dialog open, because dismiss is only reached after this
            // check.
            if (TextUtils.isEmpty(password)) {
                return;
            }

            DeviceAddInfo addInfo = new DeviceAddInfo(device.getCid(), password, device.getDeviceName());
            if (wr.get() == null) {
                return;
            }

            dialog.dismiss();
            wr.get().showLoading();
            bindDevice(addInfo, false, result -> {
                if (wr.get() == null || !wr.get().isViewAttached()) {
                    return;
                }

                wr.get().hideLoading();
                if (result.retSuccess()) {
                    back.onDeviceBind();
                    return;
                }
                wr.get().showResult(result.getCode());
            });
        });
        dialog.show();
    }

    /**
     * Checks whether the device accepts a connection on port 443 with the given password. A second
     * call for the same uid while one is running returns without calling its listener.
     */
    public void checkLanConnectAble(String uid, String password, SimpleLoadListener listener) {
        LogUtil.i("checkLanConnectAble: " + uid);
        if (lanConnectCheckSet == null) {
            lanConnectCheckSet = new HashSet<>();
        }

        if (lanConnectCheckSet.contains(uid)) {
            LogUtil.i("query...");
            return;
        }

        lanConnectCheckSet.add(uid);
        QvDeviceSDK.getInstance().checkDeviceConnectable(uid, 443, password, ret -> {
            LogUtil.i("ret = " + ret);
            lanConnectCheckSet.remove(uid);
            listener.onResult(ret);
        });
    }

    public void checkConnectRet(QvBasePresenter<?, ?> presenter, Device device, int ret, SimpleLoadListener listener) {
        checkConnectRet(presenter, device, ret, listener, false);
    }

    /**
     * Reacts to a connection result. With isCheckPassword set, a non-zero result is shown first.
     * Share devices other than LT stop there, and any result other than 401 ends the call. For 401
     * a dialog asks for the device password and checks it. The listener is called only after a
     * passed check, with the result of saving the new password.
     */
    public void checkConnectRet(QvBasePresenter<?, ?> presenter, Device device, int ret, SimpleLoadListener listener, boolean isCheckPassword) {
        if (ret != 0 && isCheckPassword) {
            presenter.getV().showResult(ret);
        }
        if (!device.isLtDevice() && device.isShareDevice()) {
            return;
        }
        if (ret != 401) {
            return;
        }

        //密码错误
        MyDialog2 dialog = new MyDialog2(presenter.getContext());
        dialog.setTitle(R.string.key_enter_password);
        dialog.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_password_length_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            String password = dialog.getEditText();
            if (TextUtils.isEmpty(password) || !presenter.isViewAttached()) {
                return;
            }
            dialog.dismiss();
            presenter.getV().showLoading();

            // A passed check puts the password on a new instance of the SDK's device, built from
            // the local Device when the SDK has none. The password is saved on the Device only
            // when updateHsDevice returns 0. A failed check recurses with isCheckPassword true, so
            // its error is shown and another 401 reopens the dialog.
            RouterService.INSTANCE.mCompatLt(service -> {
                service.checkConnectAble(device.getCid(), password, connectRet -> {
                    if (!presenter.isViewAttached()) {
                        return;
                    }

                    presenter.getV().hideLoading();
                    if (connectRet == 0) {
                        QvDevice local = QvVariates.getDirectDevice(device.getCid());
                        if (local == null) {
                            LogUtil.i("updateHsDevice qv device is null");
                            local = device.parseQvDevice();
                        }
                        local = local.getNewInstance();
                        local.setPassword(password);
                        QvOpenSDK.getInstance().updateHsDevice(local, new SimpleLoadListener() {
                            @Override
                            public void onResult(int ret) {
                                LogUtil.i("update password ret: " + ret);
                                if (ret == 0) {
                                    device.setAuthCode(password);
                                    device.update();
                                }
                                listener.onResult(ret);
                            }
                        });
                    } else {
                        //验证密码
                        checkConnectRet(presenter, device, connectRet, listener, true);
                    }
                });
            });
        });
        dialog.show();
    }

    /**
     * Reads the exception message as an integer result code; for example, the message -10006 maps
     * to the no-device text. A null throwable, a null message or a non-numeric message gives null.
     */
    public String getSdkResult(Throwable throwable) {
        if (throwable == null || throwable.getMessage() == null) {
            return null;
        }

        Integer code = null;
        try {
            code = Integer.parseInt(throwable.getMessage());
        } catch (Exception ignored) {
        }

        return code != null ? getSdkResult(code) : null;
    }

    public String getSdkResult(int code) {
        return getSdkResult(code, true);
    }

    /**
     * Maps a result code to a localized message. Codes not listed give the generic failure text
     * followed by ' : ' and the code, so 12345 gives the failure text plus ' : 12345'. Several
     * codes share one message, such as 401, 100152003, -10010 and -10028 for incorrect auth.
     */
    public String getSdkResult(int code, boolean isSuccess) {
        Integer msgId = null;
        switch (code) {
            case 600310:
                msgId = R.string.key_cloud_doorbell_error_code_invitation_used;
                break;
            case 600311:
                msgId = R.string.key_cloud_doorbell_error_code_user_has_joined_site;
                break;
            case 600610:
                msgId = R.string.key_cloud_doorbell_add_entrance_key_quantity_limit;
                break;

            case 401:
            case 100152003:
                msgId = R.string.key_ret_auth_device_auth_incorrect;
                break;

            case 0:
                msgId = isSuccess ? R.string.key_ret_success : null;
                break;
            case 10:
                msgId = R.string.key_no_permission;
                break;
            case -1:
                msgId = R.string.key_ret_fail;
                break;
            case -10004:
                //传参错误
                msgId = R.string.key_ret_illegal_input;
                break;
            case -10005:
                //未登录
                msgId = R.string.key_ret_no_login;
                break;
            case -10006:
                msgId = R.string.key_ret_no_device;
                break;
            case -10007:
                //无法连接设备
                msgId = R.string.key_ret_connect_device_fail;
                break;
            case -10008:
            case -10024:
                msgId = R.string.key_ret_device_offline;
                break;
            case -10009:
                msgId = R.string.key_sdk_account_no_exist;
                break;
            case -10010:
            case -10028:
                msgId = R.string.key_ret_auth_device_auth_incorrect;
                break;
            case -10011:
            case -10012:
                msgId = R.string.key_connect_timeout;
                break;
            case -10027:
                msgId = R.string.key_memory_low;
                break;

            case -999:
                //设备响应错误无法连接到设备网络服务
                msgId = R.string.key_ret_connect_service_fail;
                break;

            case 100101001:
                msgId = R.string.key_ret_auth_account_not_active;
                break;
            case 100101002:
                msgId = R.string.key_sdk_account_locking;
                break;
            case 100000000:
                msgId = R.string.key_ret_auth_invalid_username;
                break;
            case 100000001:
                msgId = R.string.key_ret_auth_invalid_email;
                break;
            case 100000002:
                msgId = R.string.key_ret_auth_invalid_mobile;
                break;
            case 100000003:
                msgId = R.string.key_ret_auth_invalid_password;
                break;
            case 100000004:
                msgId = R.string.key_ret_auth_invalid_nickname;
                break;
            case 100000005:
                msgId = R.string.key_ret_auth_invalid_address;
                break;
            case 100101102:
                msgId = R.string.key_ret_auth_conflict_mobile;
                break;

            case 600312:
                msgId = R.string.key_apartment_has_been_shared;
                break;

            case 600313:
                msgId = R.string.key_apartment_has_been_shared_limit;
                break;

            case 600302:
                msgId = R.string.key_unlock_fail;
                break;
            case 600303:
            case 100101119:
                msgId = R.string.key_ret_auth_unauthorized;
                break;
            case 600307:
                msgId = R.string.key_cloud_doorbell_error_code_license_expired;
                break;
            case 600308:
                msgId = R.string.key_cloud_doorbell_error_code_license_not_found;
                break;
            case 600309:
                msgId = R.string.key_cloud_doorbell_error_code_invitation_invalid;
                break;

            case 100101112:
            case 100101116:
                msgId = R.string.key_ret_auth_verify_code_incorrect;
                break;
            case 100100003:
                msgId = R.string.key_auth_incorrect;
                break;
            case 100152002:
                msgId = R.string.key_ret_auth_device_already_bind;
                break;
            case 100152005:
                msgId = R.string.key_ret_auth_device_never_online;
                break;
            case 100152007:
                msgId = R.string.key_share_accept_used_hint;
                break;
            case -10029:
                msgId = R.string.key_device_busy_hint;
                break;
            case -10030:
                msgId  = R.string.key_no_sd_card;
                break;
            case 100152004:
                msgId = R.string.key_sdk_device_no_exist;
                break;
            case 100151007:
                msgId = R.string.key_share_accept_fail_hint;
                break;
            case -10032:
                msgId = R.string.key_pay_fail_wx;
                break;
            case 100108000:
                msgId = R.string.key_sdk_third_error;
                break;
            case 100101101:
                msgId = R.string.key_sdk_email_be_used;
                break;
            case 100101100:
                msgId = R.string.key_ret_auth_conflict_username;
                break;
            case 310101001:
                msgId = R.string.key_cloudstorage_data_is_exist;
                break;
            case 310101002:
                msgId = R.string.key_server_common_error;
                break;
            case 310101003:
                msgId = R.string.key_cloudstorage_order_check_fail;
                break;
            case 310101005:
                msgId = R.string.key_cloudstorage_dev_reached_maxinum;
                break;
            case 310101006:
                msgId = R.string.key_cloudstorage_pkg_end_of_try;
                break;
            case 310101007:
                msgId = R.string.key_cloudstorage_pkg_end_of_use;
                break;
            case 310101008:
                msgId = R.string.key_cloudstorage_dev_is_bound_other_pkg;
                break;
            case 310101009:
                msgId = R.string.key_cloudstorage_dev_is_not_found;
                break;
            case 310101010:
                msgId = R.string.key_cloudstorage_pkg_is_not_found;
                break;
            case 310101011:
                msgId = R.string.key_cloudstorage_dev_had_binding;
                break;
            case 310101012:
                msgId = R.string.key_cloudstorage_dev_invalid;
                break;
            case 310101013:
                msgId = R.string.key_cloudstorage_pkg_has_modified;
                break;
            case 310101014:
                msgId = R.string.key_cloudstorage_res_not_found;
                break;
            case 100101120:
                msgId = R.string.key_sdk_auth_send_sms_frequently;
                break;
            case 100101006:
            case 100152018:
                msgId = R.string.key_auth_temp_locked;
                break;
            case -10031:
                msgId = R.string.key_payment_cancelled;
                break;
            case 100101113:
                msgId = R.string.key_sdk_auth_code_unlikeness_phone_number_error;
                break;
            case 100100002:
                msgId = R.string.key_sdk_account_no_exist;
                break;
            case -10036:
                msgId = R.string.key_record_file_generating;
                break;
            case -10037:
                msgId = R.string.key_set_zone_alarm_failed_hint;
                break;
            case -10044:
                msgId = R.string.key_low_power;
                break;
            case -10045:
                msgId = R.string.key_device_name_duplication;
                break;
            case -10047:
                msgId = R.string.key_reach_limit;
                break;
            case -10052:
                msgId = R.string.key_device_share_handle_not_found;
                break;
            default:
                break;
        }

        return msgId != null ? QvBaseApp.getInstance().getString(msgId) : QvBaseApp.getInstance().getString(R.string.key_ret_fail) + " : "
                + code;
    }

    /**
     * Maps a cloud doorbell unlock result to a message resource. Any code not listed falls back to
     * the generic unlock-failure text.
     */
    @StringRes
    public int dealWithCloudDoorbellUnlockRet(int ret) {
        switch (ret) {
            case -10051:
                return R.string.key_unlock_fail_no_lock;
            case -10029:
                return R.string.key_device_busy_hint;
            case 0:
                return R.string.key_unlock_success;
            case 600317:
                return R.string.key_no_permission;
            case -10041:
                return R.string.key_lock_disable;
            case -10040:
                return R.string.key_channel_disable;
            case -10039:
                return R.string.key_unlock_fail_device_locked;

            default:
                return R.string.key_unlock_fail;
        }
    }

    public void timeSync(Device device) {
        timeSync(device, null);
    }

    /**
     * A null device reports -10004, which getSdkResult shows as illegal input. Verification is
     * skipped for devices in local mode or added over the LAN. After success, the pending-sync
     * flag is cleared and saved, but only if it was set.
     */
    public void timeSync(Device device, @Nullable SimpleLoadListener listener) {
        if (device == null) {
            if (listener != null) {
                listener.onResult(-10004);
            }
            return;
        }

        LogUtil.i("timeSync: " + device.getCid());
        boolean needVerify = !device.isLocalMode() && device.getAddType() != Device.DEVICE_ADD_TYPE_LAN_ADD;

        QvDeviceSDK.getInstance().timeSync(device.getCid(), needVerify, ret -> {
            if (ret == 0 && device.isNeedTimeSync()) {
                device.setNeedTimeSync(false);
                device.update();
            }

            if (listener != null) {
                listener.onResult(ret);
            }
        });
    }

    /**
     * Marks a listed device as needing a time sync; unknown uids are ignored. No update() is
     * called here, while timeSync saves the flag when it clears it.
     */
    public void initTimeSync(String uid) {
        LogUtil.i("init time sync: " + uid);
        Device device = DeviceList.getDevice(uid);
        if (device == null) {
            return;
        }
        device.setNeedTimeSync(true);
    }

    /**
     * Compares the last four characters of both ids, and each id must be longer than four
     * characters or the result is false. Example: ABCDE1234 and XYZW1234 give true, since both end
     * in 1234.
     */
    public boolean isMyDevice(@NonNull String target, String current) {
        if (current != null && current.length() > 4 && target.length() > 4) {
            String currentSuffix = current.substring(current.length() - 4, current.length());
            String targetSuffix = target.substring(target.length() - 4, target.length());
            LogUtil.i("current = " + currentSuffix + "  target: " + targetSuffix);
            return currentSuffix.equals(targetSuffix);
        }
        return false;
    }

    /**
     * Unknown uids do nothing. For unlock-capable devices the share screen opens only when the
     * unlock password is no longer the default. A default password shows the change-password
     * prompt instead, and a failed check shows its error without sharing.
     */
    public void shareDevice(BaseActivity activity, String uid) {
        Device device = DeviceList.getDevice(uid);
        if (device == null) {
            return;
        }

        if (device.getDeviceAbility().isSupportUnlock()) {
            WeakReference<BaseActivity> wr = new WeakReference<>(activity);
            checkUnlockPasswordDefault(wr, device, true, result -> {
                if (wr.get() != null && wr.get().isViewAttached()) {
                    DeviceHelper.getInstance().startShareDevice(wr.get(), uid);
                }
            });
        } else {
            DeviceHelper.getInstance().startShareDevice(activity, uid);
        }
    }

    /**
     * Opens the share manager in no-login mode and the friends share screen otherwise, both with
     * the device uid as an extra.
     */
    public void startShareDevice(BaseActivity activity, String uid) {
        if (AppVariates.isNoLoginMode()) {
            RouterService.INSTANCE.mNoLoginShare(service -> {
                service.startShareManageActivity(activity, intent -> {
                    intent.putExtra("intent_device_uid", uid);
                    return null;
                });
            });
        } else {
            RouterService.INSTANCE.mLoginShare(service -> {
                service.startFriendsDeviceShareActivity(activity, intent -> {
                    intent.putExtra("intent_device_uid", uid);
                    return null;
                });
            });
        }
    }

    /**
     * Builds the share link that getShareInfo parses. It writes the url and '?', then the
     * InviteCode, OwnerId, OemId and DeviceId pairs, each followed by '&' and skipped when empty,
     * then From, and always AppId last. Example: share code K, uid D and type T give
     * url?InviteCode=K&DeviceId=D&From=T&AppId= followed by the app id.
     */
    public String generateShareUrl(DeviceShareInfo shareInfo, String type) {
        LogUtil.i("generateShareUrl: " + shareInfo.toString());
        StringBuilder builder = new StringBuilder();
        builder.append(shareInfo.getUrl());
        builder.append("?");

        if (!TextUtils.isEmpty(shareInfo.getShareCode())) {
            builder.append("InviteCode=");
            builder.append(shareInfo.getShareCode());
            builder.append("&");
        }

        if (!TextUtils.isEmpty(shareInfo.getOwnerId())) {
            builder.append("OwnerId=");
            builder.append(shareInfo.getOwnerId());
            builder.append("&");
        }

        if (!TextUtils.isEmpty(shareInfo.getOemId())) {
            builder.append("OemId=");
            builder.append(shareInfo.getOemId());
            builder.append("&");
        }

        if (!TextUtils.isEmpty(shareInfo.getUid())) {
            builder.append("DeviceId=");
            builder.append(shareInfo.getUid());
            builder.append("&");
        }

        if (!TextUtils.isEmpty(type)) {
            builder.append("From=");
            builder.append(type);
        }

        builder.append("&AppId=").append(AppConfig.APP_ID);

        LogUtil.i("url = " + builder.toString());
        return builder.toString();
    }

    /**
     * Receives the outcome of dealWithQrInfo, and each call invokes exactly one of these methods.
     * noFind(false) follows a toast that has already explained the failure; noFind(true) means
     * nothing was recognised.
     */
    public interface QrInfoCallBack {
        void findCloudDoorbellShareInfo(CloudDoorbellShareInfo cloudDoorbellShareInfo);
        void findDeviceAddInfo(DeviceAddInfo addInfo);
        void findDeviceShareInfo(DeviceShareInfo shareInfo);
        void noFind(boolean isShowError);
    }

    /**
     * Tries the QR text against each format in turn and stops at the first match: V2 JSON, the
     * space-separated device code, a share link, then a cloud doorbell link. Empty text gives an
     * immediate noFind(true).
     */
    public void dealWithQrInfo(String qrInfo, QrInfoCallBack back) {
        if (TextUtils.isEmpty(qrInfo)) {
            back.noFind(true);
            return;
        }

        DeviceAddInfo deviceAddInfoV2 = getDeviceQrCodeInfoV2(qrInfo);
        if (deviceAddInfoV2 != null) {
            back.findDeviceAddInfo(deviceAddInfoV2);
            return;
        }

        DeviceQrCodeInfo addInfo = getDeviceQrCodeInfo(qrInfo);
        if (addInfo != null) {
            DeviceAddInfo deviceAddInfo = new DeviceAddInfo();
            deviceAddInfo.setApName(addInfo.getApName());
            // The AP password is set to the uid, as in the V2 path.
            deviceAddInfo.setApPassword(addInfo.getUid());
            deviceAddInfo.setUid(addInfo.getUid());
            deviceAddInfo.setAuthCode(addInfo.getAuthCode());
            deviceAddInfo.setType(addInfo.getModel());
            deviceAddInfo.setCloudType(addInfo.getCloudType());
            DeviceConfigInfo info1 = DeviceTypeUtil.getInstance().getDeviceConfigInfo(addInfo.getModel());
            // LT devices with no config, or with a negative model, get the LT defaults. Any other
            // missing config falls back to a generic default built from the device-type string.
            if ((info1 == null || info1.getModel() < 0) && deviceAddInfo.isLtDevice()) {
                info1 = initAddLtDeviceInfo(addInfo.getModel());
            }

            if (info1 == null) {
                LogUtil.i("not found config info, set default info");
                info1 = new DeviceConfigInfo(2, 0, QvBaseApp.getInstance().getString(R.string.key_device_type_pt),
                        QvBaseApp.getInstance().getString(R.string.key_device_type_pt), "", 2);
            }
            deviceAddInfo.setDeviceConfigInfo(info1);
            back.findDeviceAddInfo(deviceAddInfo);
            return;
        }

        DeviceShareInfo shareInfo = getShareInfo(qrInfo);
        if (shareInfo != null) {
            // The share type must equal the current SDK login mode: 1 for invite_nologin links and
            // 0 otherwise. A mismatch, or a device already in the database, shows a toast and ends
            // with noFind(false).
            if (SDKConfig.getLoginMode() != shareInfo.getType()) {
                QvToastUtil.showL(R.string.key_share_device_failed_hint);
                LogUtil.i("login mode different ,current mode:" + SDKConfig.getLoginMode() + "share from mode:" + shareInfo.getType());
                back.noFind(false);
                return;
            }

            if (AppDatabase.getDevice(shareInfo.getUid()) != null) {
                QvToastUtil.showL(R.string.key_device_exist);
                back.noFind(false);
                return;
            }

            back.findDeviceShareInfo(shareInfo);
            return;
        }

        CloudDoorbellShareInfo cloudDoorbellShareInfo = getCloudDoorbellShareInfo(qrInfo);
        if (cloudDoorbellShareInfo != null) {
            back.findCloudDoorbellShareInfo(cloudDoorbellShareInfo);
            return;
        }

        back.noFind(true);
    }

    /*根据设备信息初始化子设备*/
    public void initDeviceAttachmentInfo(Device device, boolean isAdd, SimpleLoadListener listener) {
        // Resolves sub devices and their visibility after a bind, and reports 0 when there is
        // nothing to do. It skips the work when BuildConfig.AUTH_CODE is below 2, when parsed
        // ability data says attachments are unsupported, or in no-login mode when the device was
        // already known. Otherwise it fetches the sub device list for this cid, saves it and sets
        // visibility. An empty server answer reports -1.
        if (BuildConfig.AUTH_CODE < 2) {
            listener.onResult(0);
            return;
        }

        if (!TextUtils.isEmpty(device.getTransparentBasedata()) && !device.getDeviceAbility().isSupportAttachmentInfo()) {
            LogUtil.i("not support attachment");
            listener.onResult(0);
            return;
        }

        if (AppVariates.isNoLoginMode() && isAdd) {
            LogUtil.i("device added");
            listener.onResult(0);
            return;
        }

        List<String> cidList = new ArrayList<>(1);
        cidList.add(device.getCid());
        QvOpenSDK.getInstance().getSubDeviceList(cidList, result -> {
            if (!result.retSuccess()) {
                listener.onResult(result.getCode());
                return;
            }

            if (result.getResult().size() == 0) {
                LogUtil.e("not found info");
                listener.onResult(-1);
                return;
            }

            DeviceAttachmentInfo info = new DeviceAttachmentInfo(result.getResult().get(0));
            info.save();

            // Sub devices of non-zero type are always shown. Of type 0, only the first enabled one
            // for each subType is shown: subType+1 is recorded in state through QvDataUtil, so
            // later entries with the same subType are skipped. Example: two enabled type-0 entries
            // with subType 0 show only the first.
            int state = 0;
            Set<String> subDeviceVisibilitySet = new HashSet<>();
            List<SubDevice> subDeviceList = info.getAllSubDeviceList();
            for (SubDevice subDevice : subDeviceList) {
                if (subDevice.getType() != 0) {
                    subDeviceVisibilitySet.add(subDevice.getCode());
                } else {
                    if (subDevice.isEnable() && !QvDataUtil.getIntState(state, subDevice.getSubType() + 1)) {
                        state = QvDataUtil.setIntState(state, subDevice.getSubType() + 1, true);
                        subDeviceVisibilitySet.add(subDevice.getCode());
                    }
                }
            }

            setSubDeviceVisibility(device, subDeviceList, subDeviceVisibilitySet, listener);
        });
    }

    /**
     * Applies visibility from showSet, the set of codes to show, and reports 0 for an empty list.
     * In no-login mode only local rows change. Otherwise the cloud is updated first and local rows
     * only when it returns 0, so the two stay in step; the listener gets the cloud code.
     */
    public void setSubDeviceVisibility(Device device, List<SubDevice> list, Set<String> showSet, SimpleLoadListener listener) {
        if (list.size() < 1) {
            LogUtil.i("no sub device");
            listener.onResult(0);
            return;
        }

        if (AppVariates.isNoLoginMode()) {
            for (SubDevice subDevice : list) {
                subDevice.setVisibility(showSet.contains(subDevice.getCode()));
                subDevice.update();
            }
            listener.onResult(0);
            return;
        }

        List<QvDeviceAttachmentInfo.SubDevice> qvList = new ArrayList<>(list.size());
        for (SubDevice subDevice : list) {
            QvDeviceAttachmentInfo.SubDevice qvSubDevice = subDevice.toQvSubDevice();
            qvSubDevice.setVisibility(showSet.contains(subDevice.getCode()));
            qvList.add(qvSubDevice);
        }

        QvOpenSDK.getInstance().setSubDeviceVisibility(device.getCid(), qvList, ret -> {
            if (ret == 0) {
                for (SubDevice subDevice : list) {
                    subDevice.setVisibility(showSet.contains(subDevice.getCode()));
                    subDevice.update();
                }
            }

            listener.onResult(ret);
        });
    }

    /**
     * Call-screen icon by category: -100 and 13 give ODS and 12 gives box. Category 2, any other
     * category, and a null device or category all give the IDS call icon.
     */
    public int getCategoryImageRes3(Device item) {
        if (item == null) {
            return R.drawable.device_icon_type_ids_call;
        }

        Integer code = null;
        if (item.getDeviceCategory() != null) {
            switch (item.getDeviceCategory()) {
                case -100:
                case 13:
                    //ods
                    code = R.drawable.device_icon_type_ods_call;
                    break;
                case 12:
                    //box
                    code = R.drawable.device_icon_type_box_call;
                    break;
                case 2:
                    //ids
                    code = R.drawable.device_icon_type_ids_call;
                    break;

                default:
                    break;
            }
        } else {
            LogUtil.i("device category is null");
        }

        return code != null ? code : R.drawable.device_icon_type_ids_call;
    }

    /**
     * Tries the category mapping, then the device model, then the IoT icon. A null device also
     * gives the IoT icon.
     */
    public int getCategoryImageRes2(Device item) {
        if (item == null) {
            return R.drawable.device_icon_type_iot;
        }

        Integer code = getDeviceIcon(item);
        if (code != null) {
            return code;
        }

        code = getDeviceIcon2(item);
        if (code != null) {
            return code;
        }

        return R.drawable.device_icon_type_iot;
    }

    /**
     * Maps category to icon, or returns null for a null or unlisted category so the caller can try
     * the model.
     */
    private Integer getDeviceIcon(Device item) {
        Integer code = null;
        if (item.getDeviceCategory() != null) {
            switch (item.getDeviceCategory()) {
                case -100:
                case 13:
                    //ods
                    code = R.drawable.device_icon_type_ods;
                    break;
                case 12:
                    //box
                    code = R.drawable.device_icon_type_box;
                    break;
                case 2:
                    //ids
                    code = R.drawable.device_icon_type_ids;
                    break;
                case 0:
                case 1:
                case 3:
                case 4:
                    //iot
                    code = R.drawable.device_icon_type_iot;
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    //ipc
                    code = R.drawable.device_icon_type_ipc;
                    break;
                case 5:
                case 11:
                    //xvr
                    code = R.drawable.device_icon_type_xvr;
                    break;

                default:
                    break;
            }
        } else {
            LogUtil.i("device category is null");
        }
        return code;
    }

    /**
     * Maps model to icon: 1 IDS, 2 IoT, 3 XVR, and null for any other model.
     */
    private Integer getDeviceIcon2(Device item) {
        Integer code = null;
        switch (item.getDeviceModel()) {
            case 1:
                code = R.drawable.device_icon_type_ids;
                break;
            case 2:
                code = R.drawable.device_icon_type_iot;
                break;
            case 3:
                code = R.drawable.device_icon_type_xvr;
                break;

            default:
                break;
        }

        return code;
    }

    /**
     * List icon by category, with a share variant when the device came from a share. A null or
     * unlisted category, including -100, falls back to the model: 1 is IDS, 3 is XVR and
     * everything else IoT, with no share variants.
     */
    public int getCategoryImageRes(Device item) {
        if (item == null) {
            return R.drawable.main_btn_device_select;
        }

        Integer code = null;
        if (item.getDeviceCategory() != null) {
            switch (item.getDeviceCategory()) {
                case 13:
                    //ods
                    code = item.isFromShare() ? R.drawable.device_icon_ods_share : R.drawable.device_icon_ods;
                    break;
                case 12:
                    //box
                    code = item.isFromShare() ? R.drawable.device_icon_box_share : R.drawable.device_icon_box;
                    break;
                case 2:
                    //ids
                    code = item.isFromShare() ? R.drawable.device_icon_ids_share : R.drawable.device_icon_ids;
                    break;
                case 0:
                case 1:
                case 3:
                case 4:
                    //iot
                    code = item.isFromShare() ? R.drawable.device_icon_iot_share : R.drawable.device_icon_iot;
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    //ipc
                    code = item.isFromShare() ? R.drawable.device_icon_ipc_share : R.drawable.device_icon_ipc;
                    break;
                case 5:
                case 11:
                    //xvr
                    code = item.isFromShare() ? R.drawable.device_icon_xvr_share : R.drawable.device_icon_xvr;
                    break;

                default:
                    break;
            }
        } else {
            LogUtil.i("device category is null");
        }

        if (code != null) {
            return code;
        }

        switch (item.getDeviceModel()) {
            case 1:
                //ids
                return R.drawable.device_icon_ids;
            case 3:
                //xvr
                return R.drawable.device_icon_xvr;
            case 2:
            default:
                //iot
                return R.drawable.device_icon_iot;
        }
    }

    /**
     * Wraps the bind-status callback in an Observable that subscribes on the io scheduler. Success
     * emits the info and completes; failure errors through EmitterUtils with the code.
     */
    public Observable<QvDeviceBindInfo> queryDeviceBindState(DeviceAddInfo addInfo) {
        return Observable.<QvDeviceBindInfo>create(emitter -> QvOpenSDK.getInstance()
                .getDeviceBindStatusEx(addInfo.getUid(),
                        addInfo.getCloudType(), result -> {
                            if (result.retSuccess()) {
                                emitter.onNext(result.getResult());
                                emitter.onComplete();
                            } else {
                                EmitterUtils.onError(emitter, result.getCode());
                            }
                        }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Polls the SDK's LAN search list every 3 seconds on an io thread, and emits 0 then completes
     * when a device with this uid appears. It never errors or times out by itself, so the
     * subscriber has to dispose it to stop polling. Disposal is checked before and after each
     * search.
     */
    public Observable<Integer> getDeviceStateWithLocal(String uid) {
        return Observable.<Integer>create(emitter -> {
            while (emitter.isDisposed() != true) {
                List<QvDevice> qvDeviceList = QvDeviceCore.getInstance().getLanSearchDevices();
                if (emitter.isDisposed() != true) {
                    if (qvDeviceList != null) {
                        LogUtil.i("search... size = " + qvDeviceList.size());
                        for (QvDevice device : qvDeviceList) {
                            LogUtil.i("uid: " + device.getUmid());
                            if (device.getUmid().equals(uid)) {
                                emitter.onNext(0);
                                emitter.onComplete();
                                return;
                            }
                        }
                    } else {
                        LogUtil.i("search ret : null");
                    }

                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        LogUtil.e("time out");
                    }
                }
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Combines the bind state with online polling; zip emits once both have emitted. isUpperLimit
     * becomes the bind flag. Online codes map as follows: 1 is P2P only, 2 is LAN online with the
     * cached P2P flag, 3 is P2P unknown (null), and anything else is offline.
     */
    public Observable<DeviceQueryInfo> queryDeviceState(DeviceAddInfo addInfo) {
        return Observable.zip(queryDeviceBindState(addInfo),
                getDeviceStatus(addInfo.getUid(), addInfo.getCloudType(), addInfo.getAuthCode()),
                (qvDeviceBindInfo, onlineStatus) -> {
                    LogUtil.i("query online status: " + String.valueOf(onlineStatus));
                    DeviceQueryInfo deviceQueryInfo = new DeviceQueryInfo();
                    //查询绑定状态
                    deviceQueryInfo.setBind(qvDeviceBindInfo.isUpperLimit());
                    deviceQueryInfo.setBindingAccount(qvDeviceBindInfo.getBindingAccount());
                    deviceQueryInfo.setSupportWeakBind(qvDeviceBindInfo.getSupportWeakBind());
                    // This lookup retries once, so it can block for 500 ms inside the zip
                    // function. It supplies the LAN IP and the P2P flag used for case 2.
                    QvDeviceOnlineStatus directStatus = DeviceHelper.getInstance().getDirectDeviceStatus(addInfo.getUid(), addInfo.getCloudType());
                    Boolean p2pOnline = null;
                    if (directStatus != null) {
                        deviceQueryInfo.setLanIp(directStatus.getLocalIp());
                        p2pOnline = directStatus.isP2pOnline();
                    }
                    switch (onlineStatus) {
                        case 1:
                            deviceQueryInfo.setP2pOnline(true);
                            deviceQueryInfo.setLanOnline(false);
                            break;
                        case 2:
                            deviceQueryInfo.setP2pOnline(p2pOnline);
                            deviceQueryInfo.setLanOnline(true);
                            break;
                        case 3:
                            deviceQueryInfo.setP2pOnline(null);
                            deviceQueryInfo.setLanOnline(false);
                            break;
                        default:
                            deviceQueryInfo.setP2pOnline(false);
                            deviceQueryInfo.setLanOnline(false);
                            break;
                    }
                    return deviceQueryInfo;
                });
    }

    /**
     * Thin pass-throughs to QvCore for status queries and online listeners.
     */
    public void addQuery(DeviceAddInfo addInfo) {
        QvCore.getInstance().addQuery(addInfo.getUid(), addInfo.getCloudType());
    }

    public void addOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvCore.getInstance().addOnlineListener(listener);
    }

    public void removeOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvCore.getInstance().removeOnlineListener(listener);
    }

    public void removeQuery(String uid) {
        QvCore.getInstance().removeQuery(uid);
    }

    public int getDeviceCloudType(String uid) {
        return 1;
    }

    /**
     * Parses V2 QR JSON through Gson. Non-JSON text, a null parse or an empty U give null. U
     * becomes both the uid and the AP password, A the AP name, C the auth code and M the type. The
     * config comes from DeviceTypeUtil by M; when M is unknown, it is derived from the characters
     * of D as traced below. Any exception while building yields null.
     */
    public DeviceAddInfo getDeviceQrCodeInfoV2(String qrInfo) {
        if (TextUtils.isEmpty(qrInfo)) {
            return null;
        }

        Gson gson = new Gson();
        DeviceQrCodeV2 addInfo = null;
        try {
            addInfo = gson.fromJson(qrInfo, DeviceQrCodeV2.class);
            LogUtil.i("v2 info: " + addInfo.toString());
            if (TextUtils.isEmpty(addInfo.getU())) {
                addInfo = null;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (addInfo == null) {
            return null;
        }

        DeviceAddInfo deviceAddInfo = null;

        try {
            deviceAddInfo = new DeviceAddInfo();
            deviceAddInfo.setApName(addInfo.getA());
            deviceAddInfo.setApPassword(addInfo.getU());
            deviceAddInfo.setUid(addInfo.getU());
            deviceAddInfo.setAuthCode(addInfo.getC());
            deviceAddInfo.setType(addInfo.getM());

            DeviceConfigInfo info1 = DeviceTypeUtil.getInstance().getDeviceConfigInfo(addInfo.getM());
            if (info1 != null) {
                deviceAddInfo.setDeviceConfigInfo(info1);
            } else {
                DeviceConfigInfo info = new DeviceConfigInfo();
                // The first character of D picks model and category: b gives (1,2), c (1,13), d
                // (3,6), e (3,5), f (1,12), and anything else, including a missing D, gives (2,0).
                switch (findTargetString(addInfo.getD(), 0)) {
                    case "b":
                        //ids
                        info.setModel(1);
                        info.setCategory(2);
                        break;
                    case "c":
                        //ods
                        info.setModel(1);
                        info.setCategory(13);
                        break;
                    case "d":
                        //ipc
                        info.setModel(3);
                        info.setCategory(6);
                        break;
                    case "e":
                        //xvr
                        info.setModel(3);
                        info.setCategory(5);
                        break;
                    case "f":
                        //box
                        info.setModel(1);
                        info.setCategory(12);
                        break;

                    default:
                        //iot
                        info.setModel(2);
                        info.setCategory(0);
                        break;
                }

                info.setType(addInfo.getM());
                info.setAlias(addInfo.getM());
                String compatibility = addInfo.getD();
                // A second character of 0 sets config default 20 and leaves the support flags
                // unset. Otherwise the third character maps 0,1,2,3 to defaults 2,1,3,4 (anything
                // else gives 0), and characters four to eight enable support ids 2,1,3,4,5 when
                // they are 0. Example: D = b1200000 gives model 1, category 2, default 3 and all
                // five supports on. Missing characters read as empty, so a short D turns support
                // off.
                if (findTargetString(compatibility, 1).equals("0")) {
                    info.setConfigDefault(20);
                } else {
                    switch (findTargetString(compatibility, 2)) {
                        case "0":
                            info.setConfigDefault(2);
                            break;
                        case "1":
                            info.setConfigDefault(1);
                            break;
                        case "2":
                            info.setConfigDefault(3);
                            break;
                        case "3":
                            info.setConfigDefault(4);
                            break;

                        default:
                            info.setConfigDefault(0);
                            break;
                    }
                    info.setSupport(2, findTargetString(compatibility, 3).equals("0"));
                    info.setSupport(1, findTargetString(compatibility, 4).equals("0"));
                    info.setSupport(3, findTargetString(compatibility, 5).equals("0"));
                    info.setSupport(4, findTargetString(compatibility, 6).equals("0"));
                    info.setSupport(5, findTargetString(compatibility, 7).equals("0"));
                }
                deviceAddInfo.setDeviceConfigInfo(info);
            }

            deviceAddInfo.setCloudType(getDeviceCloudType(deviceAddInfo.getUid()));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            deviceAddInfo = null;
        }

        LogUtil.i("device add info: " + (deviceAddInfo != null ? deviceAddInfo.toString() : "null"));
        return deviceAddInfo;
    }

    /**
     * Splits legacy QR text on single spaces, drops empty tokens and needs at least four. The
     * first four go to DeviceQrCodeInfo and later tokens are ignored. Fewer tokens give null, so
     * dealWithQrInfo moves on to the share formats.
     */
    private DeviceQrCodeInfo getDeviceQrCodeInfo(String qrInfo) {
        if (TextUtils.isEmpty(qrInfo)) {
            return null;
        }

        String[] qrInfoArray = qrInfo.split(" ");
        List<String> list = new ArrayList<>();

        for (String field : qrInfoArray) {
            if (!TextUtils.isEmpty(field)) {
                list.add(field);
            }
        }

        if (list.size() < 4) {
            return null;
        }
        return new DeviceQrCodeInfo(list.get(0), list.get(1), list.get(2), list.get(3), getDeviceCloudType(list.get(1)));
    }

    /**
     * F1 button icon: 0 is disabled, 2 is active, and 1, null or any other value give the normal
     * icon.
     */
    public static int getF1StateIcon(Integer f1state) {
        int logoResource;
        if (f1state == null){
            logoResource  = R.drawable.btn_main_f1;
        } else {
            switch (f1state) {
                case 0:
                    logoResource = R.drawable.btn_main_f1_disable;
                    break;
                case 1:
                    logoResource  = R.drawable.btn_main_f1;
                    break;
                case 2:
                    logoResource  = R.drawable.btn_main_f1_active;
                    break;
                default:
                    logoResource  = R.drawable.btn_main_f1;
                    break;
            }
        }
        return logoResource;
    }

    /**
     * Returns null when the battery info is not available. Power maps to one of seven levels:
     * above 94 is 7, above 81 is 6, above 61 is 5, above 41 is 4, above 21 is 3, above 10 is 2,
     * and anything else is 1. For example, 82 gives level 6 and 81 gives level 5. Charging from
     * source 3 uses the solar set, other charging uses the charge set, and not charging uses the
     * plain set.
     */
    public Integer getBatterIconRes(Device device) {
        DeviceBatterInfo info = device.getBatterInfo();
        if (!info.isAvailable()) {
            return null;
        }

        int power = info.getPower();
        if (info.getChargeStatus() == 1) {
            if (info.getChargeSource() == 3) {
                //太阳能
                if (power > 94) {
                    return R.drawable.icon_device_batter_solar_panel_7;
                } else if (power > 81) {
                    return R.drawable.icon_device_batter_solar_panel_6;
                } else if (power > 61) {
                    return R.drawable.icon_device_batter_solar_panel_5;
                } else if (power > 41) {
                    return R.drawable.icon_device_batter_solar_panel_4;
                } else if (power > 21) {
                    return R.drawable.icon_device_batter_solar_panel_3;
                } else if (power > 10) {
                    return R.drawable.icon_device_batter_solar_panel_2;
                } else {
                    return R.drawable.icon_device_batter_solar_panel_1;
                }
            } else {
                if (power > 94) {
                    return R.drawable.icon_device_batter_charge_7;
                } else if (power > 81) {
                    return R.drawable.icon_device_batter_charge_6;
                } else if (power > 61) {
                    return R.drawable.icon_device_batter_charge_5;
                } else if (power > 41) {
                    return R.drawable.icon_device_batter_charge_4;
                } else if (power > 21) {
                    return R.drawable.icon_device_batter_charge_3;
                } else if (power > 10) {
                    return R.drawable.icon_device_batter_charge_2;
                } else {
                    return R.drawable.icon_device_batter_charge_1;
                }
            }
        } else {
            if (power > 94) {
                return R.drawable.icon_device_batter_7;
            } else if (power > 81) {
                return R.drawable.icon_device_batter_6;
            } else if (power > 61) {
                return R.drawable.icon_device_batter_5;
            } else if (power > 41) {
                return R.drawable.icon_device_batter_4;
            } else if (power > 21) {
                return R.drawable.icon_device_batter_3;
            } else if (power > 10) {
                return R.drawable.icon_device_batter_2;
            } else {
                return R.drawable.icon_device_batter_1;
            }
        }
    }

    /**
     * Starts a battery query for battery devices, unless one is already running for this cid.
     * getBatterInfo's callback clears the cid again.
     */
    public void checkBatterInfo(Device device) {
        if (device == null || !device.isBatterDevice()) {
            return;
        }

        if (batterQuerySet == null) {
            batterQuerySet = new HashSet<>();
        }

        if (batterQuerySet.contains(device.getCid())) {
            LogUtil.i("batter info querying... " + device.getCid());
            return;
        }

        batterQuerySet.add(device.getCid());
        getBatterInfo(device, ret -> {
            LogUtil.i("update batter info ret: " + ret);
        });
    }

    /**
     * Reads hardware info and stores it when charge status, charge source or power differs, or
     * when no battery info is stored yet; it then posts MessageDeviceBatterChange. Voltmeter
     * temperature is written along with a change but does not count as one. The listener gets 0
     * whether or not anything changed, or the failure code.
     */
    public void getBatterInfo(Device device, SimpleLoadListener listener) {
        LogUtil.i("getBatterInfo: " + device.getCid());
        QvDeviceSDK.getInstance().getHardwareInfo(device.getCid(), result -> {
            // Cleared before the result check, so a failed query does not block later
            // checkBatterInfo calls.
            if (batterQuerySet != null) {
                batterQuerySet.remove(device.getCid());
            }

            if (!result.retSuccess()) {
                listener.onResult(result.getCode());
                return;
            }

            boolean haveDiff = false;
            DeviceBatterInfo info = device.getBatterInfo();
            QvDeviceHardwareInfo info1 = result.getResult();
            if (!info.isAvailable() || info.getChargeStatus() != info1.getChargeStatus() ||
                    info.getChargeSource() != info1.getChargeSource() || info.getPower() != info1.getBatQuality()) {
                haveDiff = true;
            }

            if (haveDiff) {
                info.setPower(info1.getBatQuality());
                info.setChargeSource(info1.getChargeSource());
                info.setChargeStatus(info1.getChargeStatus());
                info.setVoltmeterTemp(info1.getVoltmeterTemp());
                // First-time info is inserted as a new row and resetBatterInfo is then called on
                // the device. Info that already exists is updated in place.
                if (!info.isAvailable()) {
                    info.save();
                    device.resetBatterInfo();
                } else {
                    info.update();
                }
                EventBus.getDefault().post(new MessageDeviceBatterChange(device.getCid()));
            }
            listener.onResult(0);
        });
    }

    /**
     * Applies each returned light status to the attached sub device with the same code, but only
     * where that sub device is a SubSmartLight. The result code is passed on whether or not
     * anything was applied.
     */
    public void getSmartLightInfo(Device device, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().getSmartLightInfo(device.getCid(), result -> {
            if (result.retSuccess() && device.getDeviceServiceAttachmentInfo() != null) {
                for (QvSmartLightInfo tempInfo : result.getResult()) {
                    SubDevice subDevice = device.getDeviceServiceAttachmentInfo().getSubDevice(tempInfo.getCode());
                    if (subDevice instanceof SubSmartLight) {
                        ((SubSmartLight) subDevice).setStatus(tempInfo);
                    }
                }
            }

            listener.onResult(result.getCode());
        });
    }

    public void checkUnlockPasswordDefault(BaseActivity activity, Device device, SimpleLoadListener listener) {
        checkUnlockPasswordDefault(activity, device, false, listener);
    }

    public void checkUnlockPasswordDefault(BaseActivity activity, Device device, boolean isShareDevice,
                                           SimpleLoadListener listener) {
        checkUnlockPasswordDefault(new WeakReference<BaseActivity>(activity), device, isShareDevice, listener);
    }

    /**
     * Shows the change-password prompt when the unlock password is still the default, and
     * otherwise calls the listener with 0. A failed check calls neither.
     */
    public void checkUnlockPasswordDefault(WeakReference<BaseActivity> wr, Device device, boolean isShareDevice,
                                           SimpleLoadListener listener) {
        checkUnlockPasswordDefault(wr, device, result -> {
            if (!result.retSuccess()) {
                return;
            }

            if (result.getResult()) {
                showChangeUnlockPassword(wr, device, isShareDevice);
            } else {
                listener.onResult(0);
            }
        });
    }

    public void checkUnlockPasswordDefault(BaseActivity activity, Device device, LoadListener<Boolean> listener) {
        checkUnlockPasswordDefault(new WeakReference<BaseActivity>(activity), device, listener);
    }

    /**
     * Decides whether the device still uses its default password and reports true or false. The
     * unlock password is checked when the device supports no-login share, otherwise the auth code,
     * and both sides are encoded first. With a default out auth code the two must match; without
     * one, a non-empty password that fails QvTextUtil.checkNumber counts as default. A non-default
     * password gives false at once; a default one gives true, unless no-login share applies, in
     * which case the device verifies the password.
     */
    public void checkUnlockPasswordDefault(WeakReference<BaseActivity> weakReference, Device device,
                                           LoadListener<Boolean> listener) {
        if (device == null) {
            return;
        }

        boolean needCheckRemoteDevicePassword = device.getDeviceAbility().isSupportNoLoginShare();

        String password = QvEncrypt.EncodeDevicePassword(needCheckRemoteDevicePassword ? device.getUnlockPassword() : device.getAuthCode());
        String defaultPassword = QvEncrypt.EncodeDevicePassword(device.getDefaultOutAuthCode());
        LogUtil.i("default empty: " + TextUtils.isEmpty(defaultPassword) + " ,current empty: " + TextUtils.isEmpty(password));

        boolean useDefault;
        if (!TextUtils.isEmpty(defaultPassword)) {
            useDefault = defaultPassword.equals(password);
        } else {
            useDefault = !TextUtils.isEmpty(password) && !QvTextUtil.checkNumber(password);
        }

        if (!useDefault) {
            listener.onResult(new QvResult(false));
            return;
        }

        if (!needCheckRemoteDevicePassword) {
            listener.onResult(new QvResult(true));
            return;
        }

        // The activity must still be alive here; its loading indicator stays up while the device
        // checks the password.
        weakReference.get().showLoading();
        QvDeviceSDK.getInstance().checkUnlockPassword(device.getCid(), password, result -> {
            if (weakReference.get() == null || !weakReference.get().isViewAttached()) {
                return;
            }

            weakReference.get().hideLoading();
            if (!result.retSuccess()) {
                weakReference.get().showResult(result.getCode());
                return;
            }

            // A rejected password is cleared from the device and saved, then reported as false. A
            // failed request only shows its error, and the listener is not called.
            boolean pwdCorrect = result.getResult();
            if (!pwdCorrect) {
                device.setUnlockPassword("");
                device.update();

                listener.onResult(new QvResult(false));
                return;
            }
            listener.onResult(new QvResult(true));
        });
    }

    /**
     * The thumbnail name is the SHA-256 of the entrance id plus _1 for license devices, or of the
     * cid, '_' and the channel number otherwise. So a channel always maps to the same .jpg name.
     */
    public String getSnapThumbnailName(Channel channel) {
        Device device = channel.getDevice();
        if (device.isLicenseDevice()) {
            return QvEncrypt.sha256(device.getEntranceDeviceId() + "_1") + ".jpg";
        } else {
            return QvEncrypt.sha256(channel.getDevice().getCid() + "_" + channel.getChannelNum()) + ".jpg";
        }
    }

    private void noLoginDirectShare(WeakReference<BaseActivity> weakReference, String deviceUid) {
        weakReference.get().showLoading();
        QvShareSDK.getInstance().noLoginShareGetLink(result -> {
            if (weakReference.get() == null || !weakReference.get().isViewAttached()) {
                return;
            }

            weakReference.get().hideLoading();
            if (!result.retSuccess()) {
                weakReference.get().showResult(result.getCode());
                return;
            }

            RouterService.INSTANCE.mCommonActivity(service -> service.startShareMoreActivity(weakReference.get(), intent -> {
                intent.putExtra("intent_device_uid", deviceUid);
                intent.putExtra("intent_url", result.getResult());
                return null;
            }));
        });
    }

    /**
     * Config for LT devices. isOtherType is false only when deviceType is a suffix of the fixed
     * model literal. In that case the last constructor argument is 1 and support id 2 is off;
     * other types get 2 and support id 2 on. Support id 1 is always on.
     */
    public DeviceConfigInfo initAddLtDeviceInfo(String deviceType) {
        boolean isOtherType = !"WelcomeEye Connect".endsWith(deviceType);
        DeviceConfigInfo info = new DeviceConfigInfo(1, 2, deviceType, deviceType,
                "", isOtherType ? 2 : 1);
        info.setSupport(2, isOtherType);
        info.setSupport(1, true);
        return info;
    }

    public interface OnDeviceShareCallBack {
        void onShareToFirends(String url);
        void onNoLoginShareManage(String shareDevice);
        void onMoreShare(String url);
    }

    /**
     * Callback from checkBindState once the device is bound.
     */
    public interface OnAuthBindCallBack {
        void onDeviceBind();
    }

    /**
     * Result of a successful bind; bindDevice always builds it with needConfig true.
     */
    public static class BindRet {
        private boolean needConfig;

        public BindRet(boolean needConfig) {
            this.needConfig = needConfig;
        }

        public boolean isNeedConfig() {
            return needConfig;
        }
    }
}
