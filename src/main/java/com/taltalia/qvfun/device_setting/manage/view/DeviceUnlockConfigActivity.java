/*
 * Shows the lock's unlock settings screen. After setup it asks the presenter for the current
 * state, and the presenter answers through the View callbacks, which set the two switches and show
 * or hide rows by a numeric type code. Taps on the quick unlock, biological unlock and
 * change-password rows go to the presenter, while every other row opens its own screen. For a
 * password change, showModifyPassword runs a bind-state check and then starts the verification
 * screen. A successful result there reports back to the presenter through onPasswordCheck.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockConfigBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock.DeviceAutoUnlockLockSelectActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUnlockConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockConfigPresenter;
import com.taltalia.qvfun.device_setting.manage.proxcard.list.DeviceProxCardUnlockActivity;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

// 门锁设置
public class DeviceUnlockConfigActivity extends BaseDeviceActivity<ActivityDeviceUnlockConfigBinding, DeviceUnlockConfigContract.Presenter> implements DeviceUnlockConfigContract.View {

    @Override
    public DeviceUnlockConfigContract.Presenter createPresenter() {
        // The presenter gets a new model and this activity as its view, so its answers arrive in
        // the show* methods below.
        return new DeviceUnlockConfigPresenter(new DeviceUnlockConfigModel(), this);
    }

    @Override
    protected ActivityDeviceUnlockConfigBinding getViewBinding() {
        return ActivityDeviceUnlockConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_unlock_settings));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The state query runs after the base setup. Its results come back through
        // showQuickUnlockStatus, showBiologicalStatus and showOrHideView.
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The switch rows do not flip themselves. The presenter decides, and a switch changes only
        // when showQuickUnlockStatus or showBiologicalStatus is called back.
        binding.ovQuickUnlock.setOnClickListener(v -> getP().switchQuickUnlockStatus());
        binding.ovModifyPassword.setOnClickListener(v -> getP().modifyPassword());
        binding.ovQrUnlock.setOnClickListener(v -> startActivity(DeviceUnlockQrCodeActivity.class));
        binding.ovBiologicalUnlock.setOnClickListener(v -> getP().switchBiologicalUnlockStatus());
        binding.ovUnlockTime.setOnClickListener(v -> startActivity(DeviceLockTimeActivity.class));
        // This row's view registers its listener through setClickListener rather than
        // setOnClickListener.
        binding.ovUnlockShortcut.setClickListener(v -> startActivity(DeviceAddUnlockShortcutsActivity.class));
        binding.ovTempPwdUnlock.setOnClickListener(it -> startActivity(DeviceTempPwdUnlockActivity.class));
        binding.ovProxCardUnlock.setOnClickListener(it -> startActivity(DeviceProxCardUnlockActivity.class));
        binding.ovAutoUnlock.setOnClickListener(it -> startActivity(DeviceAutoUnlockLockSelectActivity.class));
    }

    @Override
    public void showQuickUnlockStatus(boolean enable) {
        binding.ovQuickUnlock.setSwitchStatus(enable);
    }

    @Override
    public void showPasswordError() {
        showMessage(R.string.key_sdk_password_error);
    }

    @Override
    public void showModifyPassword() {
        // Request code 1: onActivityResult hands the changed password back to the presenter.
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivityForResult(DeviceVerificationCodeModifyActivity.class, 1, intent -> intent.putExtra("intent_modify_type", 1)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK goes on to the presenter. A cancelled verification
        // leaves it untouched, and the returned intent is never read.
        if (requestCode == 1 && RESULT_OK == resultCode)
            getP().onPasswordCheck();
    }

    @Override
    public void showBiologicalStatus(boolean enable) {
        binding.ovBiologicalUnlock.setSwitchStatus(enable);
    }

    /**
     * Type codes 0 to 8 map to rows in case order, and this is not the order used in setListener:
     * 7 is auto unlock and 8 is prox card. For example, showOrHideView(3, false) sets the
     * biological unlock row to GONE, so it also frees its space. Any other code is ignored.
     */
    @Override
    public void showOrHideView(int type, boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        switch (type) {
            case 0:
                binding.ovQuickUnlock.setVisibility(visibility);
                break;
            case 1:
                binding.ovModifyPassword.setVisibility(visibility);
                break;
            case 2:
                binding.ovQrUnlock.setVisibility(visibility);
                break;
            case 3:
                binding.ovBiologicalUnlock.setVisibility(visibility);
                break;
            case 4:
                binding.ovUnlockTime.setVisibility(visibility);
                break;
            case 5:
                binding.ovUnlockShortcut.setVisibility(visibility);
                break;
            case 6:
                binding.ovTempPwdUnlock.setVisibility(visibility);
                break;
            case 7:
                binding.ovAutoUnlock.setVisibility(visibility);
                break;
            case 8:
                binding.ovProxCardUnlock.setVisibility(visibility);
                break;
            default:
                break;
        }
    }
}
