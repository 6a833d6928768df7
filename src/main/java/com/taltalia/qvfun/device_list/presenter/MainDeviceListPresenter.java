/*
 * Shows the account's device list and carries out the actions offered on it. The server list
 * arrives through the model. In auth mode 0, share invitations not yet accepted move out of the
 * visible list into DeviceList's pending lists. The rest is stored in DeviceList, online state is
 * refreshed and the view is redrawn. Unlock, hold-open unlock, alarm, light, elevator and
 * share-answer requests go to the model or the cloud doorbell service, and their result codes map
 * to view messages. DeviceList's static list and change listener are shared state: the constructor
 * installs the listener and onDestroy clears it.
 */
package com.taltalia.qvfun.device_list.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_list.contract.MainDeviceListContract;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoLockStateChange;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public class MainDeviceListPresenter extends QvBasePresenter<MainDeviceListContract.Model, MainDeviceListContract.View> implements MainDeviceListContract.Presenter {

    /**
     * Created once in the constructor from the host activity and reused by setF1State and by the
     * biometric branch of deviceUnlock.
     */
    private final QvBiometricUtil biometricUtil;

    public MainDeviceListPresenter(MainDeviceListContract.Model model, MainDeviceListContract.View view) {
        super(model, view);
        // Calls getM(), so the super constructor must already have stored the model; this
        // presenter also becomes DeviceList's only change listener.
        setDeviceChangedListener();
        // The view's activity must be a FragmentActivity, or this cast throws.
        biometricUtil = new QvBiometricUtil((FragmentActivity) getV().getActivity());
    }

    /**
     * Filters the list in place, records the device count, stores the list in DeviceList, then
     * refreshes online state. Example in auth mode 0: [A own, B shared with status 0 and not
     * accepted, C shared and accepted] leaves [A, C] visible and [B] pending. B becomes the
     * new-share prompt and the count is 2.
     */
    private void dealWithDeviceList(final List<Device> list) {
        Device waitDevice = null;
        if (AppVariates.getAuthMode() == 0) {
            // Rebuilt from scratch on every refresh, so repeated loads don't duplicate pending
            // invitations.
            DeviceList.mWaitAcceptShareList.clear();
            Iterator<Device> it = list.iterator();
            while (it.hasNext()) {
                Device device = it.next();
                if (device.isShareDevice()) {
                    // Only the first shared device with status 0 is kept for the prompt, even when
                    // several are waiting.
                    if (waitDevice == null && device.getShareStatus() == 0) {
                        LogUtil.i("wait accept device: " + device.getDeviceName());
                        waitDevice = device;
                    }
                    ////如果等待接受则从列表移除并放入待接受列表
                    if (!device.isAcceptShare()) {
                        // Removing through the iterator keeps the loop valid while the caller's
                        // list shrinks.
                        it.remove();
                        DeviceList.mWaitAcceptShareList.add(device);
                    }
                }
            }
        }
        User user = AppVariates.getUser();
        if (user != null) {
            // Counted after filtering, so pending invitations are not included.
            user.setDeviceCount(list.size());
        }
        final Device finalWaitDevice = waitDevice;
        DeviceList.setDeviceList(list, new SimpleLoadListener() {
            @Override
            public void onResult(int result) {
                // Draws the stored list at once, before online state is known, then again when the
                // state query delivers.
                showDeviceList();
                if (getM() == null) {
                    LogUtil.i("getM()==null");
                    return;
                }
                // The emitted Integer is ignored. In no-login mode it collects the stored shared
                // devices not bound to the server; otherwise the list is empty and nothing is
                // unbound.
                getM().getDeviceState(list).map(new Function<Integer, List<Device>>() {
                    @Override
                    public List<Device> apply(Integer integer) throws Exception {
                        List<Device> list = new ArrayList<>();
                        if (AppVariates.isNoLoginMode()) {
                            for (Device device : DeviceList.mList) {
                                if (!device.isBingToSever() && device.isShareDevice()) {
                                    list.add(device);
                                }
                            }
                        }
                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<List<Device>>() {
                    @Override
                    public void onNext(List<Device> devices) {
                        if (!isViewAttached()) return;
                        getV().showRefresh(false);
                        for (Device device : devices) {
                            // Each such device is unbound and the view told its share was
                            // cancelled; the unbind result is only logged.
                            DeviceHelper.getInstance().unbindDevice(device, ret -> LogUtil.i("delete ret: " + ret));
                            getV().showDeviceShareCancel(device);
                        }
                        // The invitation prompt waits until after the state refresh, so it appears
                        // over an updated list.
                        if (finalWaitDevice != null) {
                            getV().showNewShareInfo(finalWaitDevice);
                        }
                        showDeviceList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) return;
                        getV().showRefresh(false);
                    }
                });
            }
        });
    }

    /**
     * Cloud variant of dealWithDeviceList that also sorts licenses. A pending license is picked
     * with share status 1, whereas a pending device is picked with status 0. Unaccepted devices
     * that belong to a license go to their own pending list and never become the device prompt.
     */
    private void dealWithDeviceListWithCloud(final List<Device> list, final List<License> licenses) {
        Device waitDevice = null;
        License waitLicense = null;
        if (AppVariates.getAuthMode() == 0) {
            // Cleared before the loop so a refresh replaces rather than appends the pending
            // licenses.
            DeviceList.mWaitAcceptLicenseShareList.clear();
            Iterator<License> it = licenses.iterator();
            while (it.hasNext()) {
                License license = it.next();
                if (license.isSharedLicense()) {
                    if (waitLicense == null && license.getShareStatus() == 1) {
                        LogUtil.i("wait accept license: " + license.getHouseName());
                        waitLicense = license;
                    }
                    ////如果等待接受则从列表移除并放入待接受列表
                    if (!license.isAcceptShare()) {
                        it.remove();
                        DeviceList.mWaitAcceptLicenseShareList.add(license);
                    }
                }
            }
        }
        if (AppVariates.getAuthMode() == 0) {
            DeviceList.mWaitAcceptShareList.clear();
            // Both pending device lists are rebuilt together because the loop below splits
            // unaccepted devices between them.
            DeviceList.mWaitAcceptLicenseDeviceShareList.clear();
            Iterator<Device> it = list.iterator();
            while (it.hasNext()) {
                Device device = it.next();
                if (device.isShareDevice()) {
                    // License devices are skipped here, so only a plain shared device can trigger
                    // showNewShareInfo.
                    if (waitDevice == null && device.getShareStatus() == 0 && !device.isLicenseDevice()) {
                        LogUtil.i("wait accept device: " + device.getDeviceName());
                        waitDevice = device;
                    }
                    ////如果等待接受则从列表移除并放入待接受列表
                    if (!device.isAcceptShare()) {
                        it.remove();
                        if (device.isLicenseDevice()) {
                            DeviceList.mWaitAcceptLicenseDeviceShareList.add(device);
                        } else {
                            DeviceList.mWaitAcceptShareList.add(device);
                        }
                    }
                }
            }
        }
        User user = AppVariates.getUser();
        if (user != null) {
            user.setDeviceCount(list.size());
        }
        final Device finalWaitDevice = waitDevice;
        final License finalWaitLicense = waitLicense;
        // Stores devices and licenses together; the callback then redraws and refreshes state as
        // in the plain variant.
        DeviceList.setDeviceListAndLicense(list, licenses, new SimpleLoadListener() {
            @Override
            public void onResult(int result) {
                showDeviceList();
                if (getM() == null) {
                    LogUtil.i("getM()==null");
                    return;
                }
                getM().getDeviceState(list).map(new Function<Integer, List<Device>>() {
                    @Override
                    public List<Device> apply(Integer integer) throws Exception {
                        List<Device> list = new ArrayList<>();
                        if (AppVariates.isNoLoginMode()) {
                            for (Device device : DeviceList.mList) {
                                if (!device.isBingToSever() && device.isShareDevice()) {
                                    list.add(device);
                                }
                            }
                        }
                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<List<Device>>() {
                    @Override
                    public void onNext(List<Device> devices) {
                        if (!isViewAttached()) return;
                        getV().showRefresh(false);
                        for (Device device : devices) {
                            DeviceHelper.getInstance().unbindDevice(device, ret -> LogUtil.i("delete ret: " + ret));
                            getV().showDeviceShareCancel(device);
                        }
                        if (finalWaitDevice != null) {
                            getV().showNewShareInfo(finalWaitDevice);
                        }
                        // When both a device and a license are waiting, the device prompt is shown
                        // first, then the license prompt.
                        if (finalWaitLicense != null) {
                            getV().showNewShareLicenseInfo(finalWaitLicense);
                        }
                        showDeviceList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) return;
                        getV().showRefresh(false);
                    }
                });
            }
        });
    }

    /**
     * Maps the server result code. 0 processes the list. -10014 and -10005 are processed as an
     * empty list, so the stored devices are replaced. The three listed codes stop the refresh and
     * show the code. -1 stops it silently. Any other code is shown only while the SDK reports a
     * successful login.
     */
    private void dealWithServerDeviceList(QvResult<List<Device>> result) {
        LogUtil.i("getAuthServerDevList ret = " + result.getCode());
        switch (result.getCode()) {
            case 0:
                dealWithDeviceList(result.getResult());
                break;
            case -10014:
            case -10005:
                dealWithDeviceList(new ArrayList<>());
                break;
            case 100100002:
            case 100101001:
            case 100101002:
                if (!isViewAttached()) return;
                getV().showRefresh(false);
                getV().showResult(result.getCode());
                break;
            case -1:
                if (!isViewAttached()) return;
                getV().showRefresh(false);
                break;
            default:
                if (!isViewAttached()) return;
                getV().showRefresh(false);
                if (!QvOpenSDK.getInstance().isLoginSuccess()){
                    return;
                }
                getV().showResult(result.getCode());
                break;
        }
    }

    /**
     * Same mapping for the device-and-license result, except that -10014 and -10005 only stop the
     * refresh and leave the stored list as it is.
     */
    private void dealWithServerDeviceListWithCloudDoorbell(QvResult<Pair<List<Device>, List<License>>> result) {
        LogUtil.i("getAuthServerDevList ret = " + result.getCode());
        switch (result.getCode()) {
            case 0:
                // The pair holds devices first and licenses second.
                dealWithDeviceListWithCloud(result.getResult().getFirst(), result.getResult().getSecond());
                break;
            case 100100002:
            case 100101001:
            case 100101002:
                if (!isViewAttached()) return;
                getV().showRefresh(false);
                getV().showResult(result.getCode());
                break;
            case -10014:
            case -10005:
            case -1:
                if (!isViewAttached()) return;
                getV().showRefresh(false);
                break;
            default:
                if (!isViewAttached()) return;
                getV().showRefresh(false);
                if (!QvOpenSDK.getInstance().isLoginSuccess()){
                    return;
                }
                getV().showResult(result.getCode());
                break;
        }
    }

    /**
     * Hold-open unlock with a password the user entered. On success the password is saved on the
     * device for later direct unlocks. The returned lock state is saved on the sub lock and sent
     * to the view as a one-entry state change keyed by the device's real cid.
     */
    private void deviceHoldOpenUnlocking(Device device, final int cmdGroupIndex, SubLock subDevice, String password, int time) {
        getV().showLoading();
        getM().deviceHoldOpenUnlock(device.getCid(), cmdGroupIndex, subDevice.getId(), password, time,  result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            // -10029 shows the busy hint; any other non-zero code goes to showResult.
            switch (result.getCode()) {
                case -10029:
                    getV().showMessage(R.string.key_device_busy_hint);
                    break;
                case 0:
                    device.setUnlockPassword(password);
                    device.update();
                    Integer lockState = result.getResult();
                    subDevice.setLockState(lockState);
                    subDevice.save();
                    getV().showMessage(R.string.key_ret_success);
                    getV().showHoldOpenUnlockState(new MessageShadowInfoLockStateChange(
                            device.getRealCid(),
                            Collections.singletonList(
                                    new QvShadowLockState(cmdGroupIndex, subDevice.getId(), lockState))
                    ));
                    break;
                default:
                    getV().showResult(result.getCode());
            }
        });
    }

    /**
     * One-shot unlock with an entered password; the callback gives a plain int code instead of a
     * result object.
     */
    private void deviceUnlocking(Device device, final int subIndex, final int id, String password) {
        getV().showLoading();
        getM().deviceUnlock(device.getCid(), subIndex, id, password, syncRet -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            switch (syncRet) {
                case -10029:
                    getV().showMessage(R.string.key_device_busy_hint);
                    break;
                case 0:
                    // The password is stored only after success, so a rejected password never
                    // replaces the saved one.
                    device.setUnlockPassword(password);
                    device.update();
                    getV().showMessage(R.string.key_unlock_success);
                    break;
                default:
                    getV().showResult(syncRet);
            }
        });
    }

    private void notifyDeviceInfoUpdate(String deviceId) {
        if (!isViewAttached()) return;
        getV().notifyDeviceInfoUpdate(deviceId);
    }

    /**
     * DeviceList holds a single static listener, so the most recently built presenter replaces any
     * earlier one. Add, remove and change all redraw from DeviceList.mList, while online-status
     * changes refresh just the affected device.
     */
    private void setDeviceChangedListener() {
        DeviceList.deviceChangedListener = new DeviceList.OnDeviceChangedListener() {
            @Override
            public void onAdd() {
                showDeviceList();
            }

            @Override
            public void onRemove() {
                showDeviceList();
            }

            @Override
            public void onChanged() {
                showDeviceList();
            }
        };
        getM().setDeviceOnlineStatusListener((deviceId, online) -> notifyDeviceInfoUpdate(deviceId));
    }

    /**
     * The cloud timeout hint is hidden when there is no user or package info, the user dismissed
     * it, or the use status is not 1. Otherwise it shows when overDays is 0 to 3. The day count
     * passed is at least 1: overDays 0 gives (true, 1), 5 gives (false, 5) and -2 gives (false,
     * 1).
     */
    private void showAccountInfo() {
        boolean isTimeout = false;
        int overDays = 0;
        if (AppVariates.getUser() == null ||
                AppVariates.getUser().getAccountPackageInfo() == null ||
                AppVariates.getUser().isHideCloudTimeoutHint() ||
                AppVariates.getUser().getAccountPackageInfo().getUseStatus() != 1) {
            getV().showOrHideCSTimeoutHint(false, overDays);
        } else {
            overDays = AppVariates.getUser().getAccountPackageInfo().getOverDays();
            isTimeout = overDays <= 3 && overDays >= 0;
            getV().showOrHideCSTimeoutHint(isTimeout, Math.max(1, overDays));
        }
    }

    /**
     * Passes the shared DeviceList.mList itself to the view.
     */
    private void showDeviceList() {
        LogUtil.i("showDeviceList");
        if (!isViewAttached()) return;
        getV().showDeviceList(DeviceList.mList);
    }

    /**
     * Direct unlock uses the password already saved on the device; holdOpen picks the hold-open
     * request.
     */
    private void startDirectUnlock(Device device, final int subIndex, SubLock subDevice, boolean holdOpen, final int holdOpenTime) {
        if (holdOpen) {
            startingDirectHoldOpenUnlock(device, subIndex, subDevice, holdOpenTime);
        } else {
            startingDirectUnlock(device, subIndex, subDevice);
        }
    }

    /**
     * On -10028 it falls back to password entry with holdOpen true and the same time. The retry
     * then arrives through the password overload of deviceUnlock and goes to
     * deviceHoldOpenUnlocking.
     */
    private void startingDirectHoldOpenUnlock(Device device, int subIndex, SubLock subDevice, int holdOpenTime) {
        getV().showLoading();
        getM().deviceHoldOpenUnlock(device.getCid(), subIndex, subDevice.getId(),
                device.getUnlockPassword(), holdOpenTime,  unlockResult -> {
                    LogUtil.i("unlock ret: " + unlockResult);
                    if (!isViewAttached()) return;
                    getV().hideLoading();
                    switch (unlockResult.getCode()) {
                        case -10029:
                            getV().showMessage(R.string.key_device_busy_hint);
                            break;
                        case -10028:
                            getV().showEnterUnlockPassword(device, subIndex, subDevice, true, holdOpenTime);
                            break;
                        case 0:
                            // The lock state is saved and pushed to the view just as in
                            // deviceHoldOpenUnlocking.
                            Integer lockState = unlockResult.getResult();
                            subDevice.setLockState(lockState);
                            subDevice.save();
                            getV().showMessage(R.string.key_ret_success);
                            getV().showHoldOpenUnlockState(new MessageShadowInfoLockStateChange(
                                    device.getRealCid(),
                                    Collections.singletonList(
                                            new QvShadowLockState(subIndex, subDevice.getId(), lockState))
                            ));
                            break;
                        default:
                            getV().showResult(unlockResult.getCode());
                    }
                });
    }

    /**
     * One-shot direct unlock with the saved password. On -10028 it asks for a password with
     * holdOpen false and a time of -1.
     */
    private void startingDirectUnlock(Device device, final int subIndex, SubLock subDevice) {
        getV().showLoading();
        getM().deviceUnlock(device.getCid(), subIndex, subDevice.getId(),
                device.getUnlockPassword(), unlockRet -> {
                    LogUtil.i("unlock ret: " + unlockRet);
                    if (!isViewAttached()) return;
                    getV().hideLoading();
                    switch (unlockRet) {
                        case -10029:
                            getV().showMessage(R.string.key_device_busy_hint);
                            break;
                        case -10028:
                            getV().showEnterUnlockPassword(device, subIndex, subDevice, false, -1);
                            break;
                        case 0:
                            getV().showMessage(R.string.key_unlock_success);
                            break;
                        default:
                            getV().showResult(unlockRet);
                    }

                });
    }

    // region MainDeviceListContract.Presenter
    @Override
    public void ignoreTimeout() {
        // With the flag set, the showAccountInfo call below takes its hide branch.
        if (AppVariates.getUser() != null) {
            AppVariates.getUser().setHideCloudTimeoutHint(true);
        }
        showAccountInfo();
    }

    @Override
    public void setLogout() {
        // When the view is detached the model logout is not called either.
        if (!isViewAttached()) return;
        getV().showRefresh(false);
        getM().setLogout();
    }

    @Override
    public void getDeviceList() {
        // Nothing is fetched before login completes, and the refresh indicator is not started.
        if (!AppVariates.isLoginSuccess) {
            LogUtil.i("get device list filter  wait login");
            return;//如果没有登录, 则不获取设备列表
        }
        getV().showRefresh(true);
        // Shows the cached list while the server request is in flight. The online-state query on
        // the current list only logs its result.
        showDeviceList();
        getM().getDeviceState(DeviceList.mList).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                LogUtil.i("update online state " + integer);
            }
        });
        // The refresh indicator started above is stopped along the paths of
        // dealWithServerDeviceList.
        getM().getAuthServerDevList(result -> dealWithServerDeviceList(result));
    }

    @Override
    public void setShareLicenseStatus(final License license, final boolean share) {
        // Without a share id the request is dropped before the loading indicator appears.
        if (TextUtils.isEmpty(license.getShareId())) {
            LogUtil.i("share id is null");
            return;
        }
        getV().showLoading();
        // The cloud doorbell service comes from RouterService. On success the whole list is
        // reloaded so the answered license leaves the pending lists.
        RouterService.INSTANCE.mCloudDoorbell(service -> {
            service.handleLicenseShare(share, license.getId(), license.getShareId(), result -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (result != 0) {
                    getV().showResult(result);
                    return;
                }
                getDeviceList();
            });
        });
    }

    @Override
    public void setShareStatus(Device device, final boolean share) {
        getV().showLoading();
        // On success the list is reloaded so the answered device moves between the pending and
        // visible lists.
        getM().setShareStatus(device, share, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result != 0) {
                getV().showResult(result);
                return;
            }
            getDeviceList();
        });
    }

    @Override
    public void setAlarmStatus(Device device, final SubAlarm zone, final int mode, String tag) {
        getV().showLoading();
        // zone must not be null, because its mode is read once the request succeeds.
        getM().setAlarmStatus(device.getCid(), mode, tag, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result != 0) {
                getV().showResult(result);
                return;
            }
            if (zone.getMode() >= 0) { // a negative mode is left unchanged
                zone.setMode(mode);
                // Persists the new mode on the zone before the view is told that the alarm setting
                // changed.
                zone.update();
            }
            getV().showZoneAlarmSettingChange();
        });
    }

    @Override
    public void setLightStatus(Device device, final int mode) {
        getV().showLoading();
        getM().setLightStatus(device.getCid(), mode, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result != 0) {
                getV().showResult(result);
                return;
            }
            // Mode 1 shows the light-on message; any other mode shows light-off.
            getV().showMessage((mode == 1) ? R.string.key_shortcut_light_on : R.string.key_shortcut_light_off);
        });
    }

    @Override
    public void callElevator(Device device, int floor) {
        getV().showLoading();
        getM().callElevator(device.getCid(), floor, ret -> {
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (ret != 0) {
                getV().showResult(ret);
                return;
            }
            getV().showMessage(R.string.key_shortcut_call_elevator_success);
        });
    }

    @Override
    public void setF1State(Device device) {
        // The view's activity must be a BaseActivity for this cast.
        DeviceHelper.getInstance().setF1State((BaseActivity) getV().getActivity(), device, biometricUtil);
    }

    @Override
    public void openLight(Device device, SubDevice subDevice) {
        getV().showLoading();
        // The view is told the light is on only through the success listener that
        // getSuccessSimpleLoadListener builds.
        getM().setSmartLightStatus(device, subDevice, true, getSuccessSimpleLoadListener(result -> {
            getV().showSetLightSuccess(true);
        }));
    }

    @Override
    public void deviceUnlock(Device device, int subIndex, SubLock subLock, boolean holdOpen, int holdOpenTime) {
        // Devices without unlock support or permission stop here before any path is chosen.
        if (!device.getDeviceAbility().isSupportUnlock() || !device.checkPermissionOfAllowUnlock()) {
            getV().showMessage(R.string.key_device_feature_not_support);
            return;
        }
        // A non-empty license id sends the unlock to the cloud doorbell service with the entrance
        // device id and sub lock id. holdOpen and holdOpenTime are not used on this path.
        if (!TextUtils.isEmpty(device.getLicenseId())) { // cloud doorbell unlock
            getV().showLoading();
            RouterService.INSTANCE.mCloudDoorbell(service -> {
                service.cloudDoorbellUnlock(device.getLicenseId(), device.getEntranceDeviceId(), subLock.getId(), ret -> {
                    if (!isViewAttached()) return;

                    getV().hideLoading();
                    getV().showMessage(DeviceHelper.getInstance().dealWithCloudDoorbellUnlockRet(ret));
                });
            });
        } else {

            // Biometric mode: success unlocks directly with the saved password. Lockout or the
            // text button opens password entry with the same arguments. Failure shows the error
            // string.
            if (device.isDeviceSwitchStateBiologicalUnlock()) {
                SystemUtil.requestBiologicalVerify(biometricUtil, true, new SystemUtil.BiometricVerifyCallBack() {
                    @Override
                    public void onLockout(int resultCode) {
                        getV().showEnterUnlockPassword(device, subIndex, subLock, holdOpen, holdOpenTime);
                    }

                    @Override
                    public void onTextClick() {
                        getV().showEnterUnlockPassword(device, subIndex, subLock, holdOpen, holdOpenTime);
                    }

                    @Override
                    public void onFail(String errorString) {
                        getV().showMessage(errorString);
                    }

                    @Override
                    public void onSuccess() {
                        startDirectUnlock(device, subIndex, subLock, holdOpen, holdOpenTime);
                    }
                });
            } else if (device.isDeviceSwitchStateNoPasswordUnlock()) {
                // No-password mode skips verification and unlocks with the saved password.
                startDirectUnlock(device, subIndex, subLock, holdOpen, holdOpenTime);
            } else {
                // Otherwise the user types a password; the view returns it through the overload
                // below.
                getV().showEnterUnlockPassword(device, subIndex, subLock, holdOpen, holdOpenTime);
            }
        }
    }

    @Override
    public void deviceUnlock(Device device, final int subIndex, SubLock subLock, String psd, boolean holdOpen, int holdOpenTime) {
        // Entry point for an entered password; holdOpen picks the hold-open request or the
        // one-shot request.
        if (holdOpen) {
            deviceHoldOpenUnlocking(device, subIndex, subLock, psd, holdOpenTime);
        } else {
            deviceUnlocking(device, subIndex, subLock.getId(), psd);
        }
    }

    @Override
    public void checkBindStatus(Device device, final DeviceHelper.OnAuthBindCallBack back) {
        // back runs only after the bind check succeeds and only while the view is still attached.
        DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), device, () -> {
            if (!isViewAttached()) return;

            back.onDeviceBind();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this presenter from DeviceList's static listener so later list changes no
        // longer reach it.
        DeviceList.deviceChangedListener = null;
    }

    @Override
    public void onBatterInfoChange(String deviceId) {
        // Refreshes the list as a whole rather than the single device named.
        getV().showDeviceListChange();
    }

    @Override
    public void onAccountInfoChange() {
        showAccountInfo();
    }

    @Override
    public void updateUserInfo() {
        // Mode 1 when logged in and 0 otherwise, then re-evaluates the timeout hint.
        getV().showMode(AppVariates.isLoginSuccess ? 1 : 0);
        showAccountInfo();
    }
    // endregion
}
