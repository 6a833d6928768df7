/*
 * Changes a device credential: the unlock password when modifyType is 1, and the auth code for any
 * other type. setDevice must run before modify. It records the type and, when the device still has
 * its default credential, keeps that default as the old value so the view can hide its
 * old-password field. modify sends the old and new values to the model, and on success updates and
 * persists the cached Device. For auth codes on devices that are neither LAN-added nor in local
 * mode, success is reported only after a device state change or a 30-second timer, whichever comes
 * first.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.SpLanCacheUtil;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceVerifyCodeModifyPresenter extends BaseDevicePresenter<DeviceVerificationCodeModifyContract.Model, DeviceVerificationCodeModifyContract.View>
        implements DeviceVerificationCodeModifyContract.Presenter {

    private int modifyType;
    private String oldPassword;
    /**
     * Subscription of the 30-second wait. It is disposed when a state change arrives or before a
     * new wait starts.
     */
    Disposable disposableWait;

    public DeviceVerifyCodeModifyPresenter(DeviceVerificationCodeModifyContract.Model model, DeviceVerificationCodeModifyContract.View view) {
        super(model, view);
    }

    @Override
    public void setDevice(int modifyType) {
        this.modifyType = modifyType;
        Device device = getDevice();
        // oldPassword stays null when the credential is not a default one. In that case
        // showOrHideOldPassword receives true.
        if (this.modifyType == 1) {
            if (device.isDefaultUnlockPassword()) {
                oldPassword = device.getDefaultOutAuthCode();
            }
        } else {
            if (device.isDefaultAuthCode()) {
                oldPassword = device.getDefaultOutAuthCode();
            }
        }
        LogUtil.i("old is default: " + (oldPassword != null));
        getV().showOrHideOldPassword(oldPassword == null);
    }

    @Override
    public void modify(String oldPassword, String newPassword) {
        getV().showLoading(true);
        // A stored default takes precedence over what the user typed.
        String oldPwd = this.oldPassword != null ? this.oldPassword : oldPassword;
        final SimpleLoadListener listener = aByte -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            // A result of 0 means success; any other value is handed to showResult unchanged.
            if (aByte == 0) {
                getV().showModifySuccess();
            } else {
                getV().showResult(aByte);
            }
        };
        if (modifyType == 1) {
            modifyUnlockPassword(oldPwd, newPassword, listener);
        } else {
            modifyAuthCode(oldPwd, newPassword, listener);
        }
    }

    private void modifyAuthCode(String oldPassword, String newPassword, SimpleLoadListener listener) {
        LogUtil.i("modifyAuthCode");
        Device device = getDevice();
        getM().modify(oldPassword, newPassword, result -> {
            if (result != 0) {
                listener.onResult(result);
                return;
            }
            // On result 0 the new auth code is cached first. Devices reporting isLtDevice also get
            // it as their unlock password, and update() then persists both.
            device.setAuthCode(newPassword);
            if (device.isLtDevice())
                device.setUnlockPassword(newPassword);
            device.update();
            // LAN-added and local-mode devices report at once. Local mode also stores the new auth
            // code in the LAN cache under its lanModeId and ip.
            if (device.isLanAddType() || device.isLocalMode()) {
                if (device.isLocalMode())
                    SpLanCacheUtil.getInstance().setLanAuthInfo(device.getLanModeId(),device.getIp(),device.getAuthCode());
                listener.onResult(result);
                return;
            }
            // Any earlier timer is disposed so only one wait can end in onResult.
            if (disposableWait != null && !disposableWait.isDisposed()) {
                disposableWait.dispose();
            }
            Observable.timer(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposableWait = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // On timeout the view's state listener is cleared and 0 is still reported, so
                    // the change counts as successful even without a state change.
                    LogUtil.i("timeout");
                    if (isViewAttached())
                        getV().setDeviceStateChangeListener(null);
                    listener.onResult(0);
                }
            });
            if (isViewAttached()) {
                getV().setDeviceStateChangeListener(() -> {
                    LogUtil.i("setDeviceStateChangeListener");
                    // A state change that arrives first cancels the timer, so listener.onResult(0)
                    // is not called a second time by the timeout.
                    if (disposableWait != null && !disposableWait.isDisposed()) {
                        disposableWait.dispose();
                    }
                    listener.onResult(0);
                });
            }
        });
    }

    private void modifyUnlockPassword(String oldPassword, String newPassword, SimpleLoadListener listener) {
        LogUtil.i("modifyUnlockPassword");
        getM().modifyUnlock(oldPassword, newPassword, result -> {
            // The cached unlock password is changed only on 0, but every result code is passed on
            // to the listener.
            if (result == 0) {
                getDevice().setUnlockPassword(newPassword);
                getDevice().update();
            }
            listener.onResult(result);
        });
    }


}
