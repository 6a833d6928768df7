/*
 * Drives the unlock settings screen by deciding which unlock options are visible from the device's
 * abilities, permissions and mode, and by switching password-free ("quick") unlock and biometric
 * unlock on and off. Turning either mode on turns the other off through updateUnlockStatus.
 * Switching quick unlock off, or biometric unlock either way, first passes the default
 * unlock-password check, unless the device is shared or, for biometric unlock, in local mode.
 * Every switch writes the new state to the model and then mirrors it on the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockConfigContract;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.shortcut.AppShortcutManager;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;

public class DeviceUnlockConfigPresenter extends BaseDevicePresenter<DeviceUnlockConfigContract.Model, DeviceUnlockConfigContract.View> implements DeviceUnlockConfigContract.Presenter {

    private static final int FUNCTION_MODIFY_PASSWORD = 0;

    private static final int FUNCTION_QUICK = 1;

    private static final int FUNCTION_BIOLOGICAL = 2;
    /**
     * Reused for every biometric prompt started by startSwitchBiologicalUnlockStatus.
     */
    private final QvBiometricUtil qvBiometricUtil;

    /**
     * Set once in the constructor when the device has a non-empty license id; it hides the quick,
     * shared-people, biometric and voice options.
     */
    private boolean isCloudDoorbellMode;
    /**
     * Records which flow started a password check so onPasswordCheck can act on it; it starts at
     * 0, which equals FUNCTION_MODIFY_PASSWORD until a flow assigns another value.
     */
    private int currentCheckPasswordFunction;

    public DeviceUnlockConfigPresenter(DeviceUnlockConfigContract.Model model, DeviceUnlockConfigContract.View view) {
        super(model, view);
        if (!TextUtils.isEmpty(getDevice().getLicenseId())) {
            isCloudDoorbellMode = true;
        }
        // The view's activity must be a FragmentActivity, or this cast fails during construction.
        qvBiometricUtil = new QvBiometricUtil((FragmentActivity) getV().getActivity());
    }

    /**
     * Refreshes the shortcut row along with the switch, because the shortcut row's visibility
     * depends on the quick-unlock state.
     */
    private void showQuickUnlockStatus(boolean isOpen) {
        showShortcutUnlock();
        getV().showQuickUnlockStatus(isOpen);
    }

    @Override
    public void queryCurrentState() {
        // quick unlock
        getV().showOrHideView(0, !isCloudDoorbellMode && !getDevice().getDeviceAbility().isOnlySupportQRCodeUnlock());
        getV().showQuickUnlockStatus(getDevice().isDeviceSwitchStateNoPasswordUnlock());

        // unlock for shared people
        getV().showOrHideView(1, !isCloudDoorbellMode &&
                getDevice().getDeviceAbility().isSupportNoLoginShare() &&
                !getDevice().isShareDevice() && getDevice().isBindDevice());

        // QR code, temporary password, proximity card and auto unlock depend only on device
        // ability plus the allow-unlock permission, so they stay visible in cloud doorbell mode;
        // row 5 is left to showShortcutUnlock.
        boolean isShowQRCodeUnlock = getDevice().getDeviceAbility().isSupportQrCodeUnlock() && getDevice().checkPermissionOfAllowUnlock();
        // unlock by QR code
        getV().showOrHideView(2, isShowQRCodeUnlock);

        // biological unlock
        getV().showOrHideView(3, !isCloudDoorbellMode && QvBiometricUtil.IsCanAuthenticate() && !getDevice().getDeviceAbility().isOnlySupportQRCodeUnlock());
        getV().showBiologicalStatus(getDevice().isDeviceSwitchStateBiologicalUnlock());

        // unlock by voice
        getV().showOrHideView(4, !isCloudDoorbellMode && !getDevice().isShareDevice() && getDevice().getConfigState(Device.CONFIG_ABILITY_LOCK_TIME));

        // temporary password, proximity card and auto unlock
        getV().showOrHideView(6, getDevice().getDeviceAbility().isSupportTempPwdUnlock() && getDevice().checkPermissionOfAllowUnlock());
        getV().showOrHideView(8, getDevice().getDeviceAbility().isSupportProxCardUnlock() && getDevice().checkPermissionOfAllowUnlock());
        getV().showOrHideView(7, getDevice().getDeviceAbility().isSupportAutoUnlock() && getDevice().checkPermissionOfAllowUnlock());

        showShortcutUnlock();
    }

    @Override
    public void checkPassword(String password) {
        // Devices without no-login share compare the password locally against the stored auth
        // code. Other devices ask the server, and a successful response still carries a boolean
        // telling whether the password matched.
        if (!getDevice().getDeviceAbility().isSupportNoLoginShare()) {
            boolean isSuccess = DeviceHelper.getInstance().compareDevicePassword(getDevice().getAuthCode(), password);
            if (isSuccess) {
                getM().setQuickUnlockStatus(true);
                getV().showQuickUnlockStatus(true);
            } else {
                getV().showPasswordError();
            }
        } else {
            getV().showLoading();
            getM().checkUnlockPassword(password, responseResult -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (!responseResult.retSuccess()) {
                    getV().showResult(responseResult.getCode());
                } else {
                    boolean isSuccess = responseResult.getResult();
                    if (isSuccess) {
                        getM().setQuickUnlockStatus(true);
                        getV().showQuickUnlockStatus(true);
                    } else {
                        getV().showPasswordError();
                    }
                }
            });
        }
    }

    @Override
    public void modifyPassword() {
        currentCheckPasswordFunction = FUNCTION_MODIFY_PASSWORD;
        DeviceHelper.getInstance().checkUnlockPasswordDefault((BaseActivity) getV(), getDevice(),
                (LoadListener<Boolean>) result -> {
                    if (!isViewAttached()) return;
                    getV().showModifyPassword();
                });
    }

    @Override
    public void onPasswordCheck() {
        // Only the modify-password flow acts here, by toggling quick unlock; the quick and
        // biometric flows do their work in the listener passed to the password check.
        switch (currentCheckPasswordFunction) {
            case FUNCTION_MODIFY_PASSWORD:
                switchQuickUnlockStatus();
                break;
            case FUNCTION_QUICK:
                break;
            case FUNCTION_BIOLOGICAL:
                break;
            default:
                break;
        }
    }

    @Override
    public void switchQuickUnlockStatus() {
        if (!getDevice().isDeviceSwitchStateNoPasswordUnlock()) { //切换为开启状态
            //开启免密码开锁
            getDevice().setUnlockPassword("");
            // Enabling quick unlock clears the stored unlock password and turns biometric unlock
            // off in the same step.
            updateUnlockStatus(true, false);
        } else { //切换为关闭状态
            // A shared device turns quick unlock off with no password check, while the owner's
            // device must pass the default check first.
            if (getDevice().isShareDevice()) { //分享设备
                getM().setQuickUnlockStatus(false);
                showQuickUnlockStatus(false);
            } else { //主设备
                currentCheckPasswordFunction = FUNCTION_QUICK;
                DeviceHelper.getInstance().checkUnlockPasswordDefault((BaseActivity) getV().getActivity(), getDevice(),
                        getSimpleLoadListener(result -> {
                            getM().setQuickUnlockStatus(false);
                            showQuickUnlockStatus(false);
                        }));
            }
        }
    }

    private void showShortcutUnlock() {
        // Example: quick unlock on, unlock allowed, QR support, not QR-only, pinned shortcuts
        // supported and not local mode shows row 5; any single failing condition hides it.
        boolean isShow = getDevice().isDeviceSwitchStateNoPasswordUnlock() &&
                getDevice().checkPermissionOfAllowUnlock() &&
                (getDevice().getDeviceAbility().isSupportQrCodeUnlock() || getDevice().getDeviceServiceAttachmentInfo() != null)
                && !getDevice().getDeviceAbility().isOnlySupportQRCodeUnlock()
                && AppShortcutManager.INSTANCE.isSupportPinShortcut()
                && !getDevice().isLocalMode();
        // QR code unlock shortcut
        getV().showOrHideView(5, isShow);
    }

    private void updateUnlockStatus(boolean quickUnlock, boolean biologicalUnlock) {

        getM().setQuickUnlockStatus(quickUnlock);
        showQuickUnlockStatus(quickUnlock);

        {
            // Within this method, the biometric status is written together with the quick status,
            // so the two switches are always set as a pair.
            getM().setBiologicalUnlockStatus(biologicalUnlock);
            getV().showBiologicalStatus(biologicalUnlock);
        }
    }

    @Override
    public void switchBiologicalUnlockStatus() {
        // Shared devices and local mode skip the password check and go straight to the toggle.
        if (getDevice().isShareDevice() || getDevice().isLocalMode()) {
            startSwitchBiologicalUnlockStatus();
            return;
        }

        currentCheckPasswordFunction = FUNCTION_BIOLOGICAL;
        DeviceHelper.getInstance().checkUnlockPasswordDefault((BaseActivity) getV().getActivity(), getDevice(),
                getSimpleLoadListener(result -> startSwitchBiologicalUnlockStatus()));
    }

    private void startSwitchBiologicalUnlockStatus() {
        // Turning biometric unlock off needs no biometric prompt. Turning it on requires a
        // successful prompt, after which quick unlock is switched off.
        if (getDevice().isDeviceSwitchStateBiologicalUnlock()) { //切换为关闭状态
            getM().setBiologicalUnlockStatus(false);
            getV().showBiologicalStatus(false);
            return;
        }
        SystemUtil.requestBiologicalVerify(qvBiometricUtil, false, new SystemUtil.BiometricVerifyCallBack() {
            @Override
            public void onSuccess() {
                updateUnlockStatus(false, true);
            }

            @Override
            public void onFail(String msg) {
                // Failures and lockouts only show a message and leave both switches unchanged.
                getV().showMessage(msg);
            }

            @Override
            public void onLockout(int resId) {
                getV().showMessage(resId);
            }

            @Override
            public void onTextClick() {

            }
        });

    }
}
