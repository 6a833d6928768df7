/*
 * Drives the device upgrade screen. processLogic asks the presenter for device info, and from then
 * on the version, state, progress and outcome all arrive through the View callbacks. showStatus
 * moves between three states: 0 means an upgrade is offered, 1 means an upgrade is running and 2
 * means the device is on the latest version. An upgrade starts only after the user confirms the
 * hint dialog. The screen is kept on only while state 1 is shown.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUpgradeBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUpgradeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUpgradeModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUpgradePresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class DeviceUpgradeActivity extends BaseDeviceActivity<ActivityDeviceUpgradeBinding, DeviceUpgradeContract.Presenter> implements DeviceUpgradeContract.View {

    @Override
    public DeviceUpgradeContract.Presenter createPresenter() {
        return new DeviceUpgradePresenter(new DeviceUpgradeModel(), this);
    }

    @Override
    protected ActivityDeviceUpgradeBinding getViewBinding() {
        return ActivityDeviceUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        // This is the only request this screen makes. Everything after it comes back through the
        // show* callbacks.
        getP().queryDeviceInfo();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void showDeviceVersion(String version) {
        LogUtil.i("showDeviceVersion: " + version);
        // A null version is turned into an empty string, so both the format call and the click
        // block get a string.
        if (version == null) version = "";
        String showVersion = String.format(getString(R.string.key_new_version_hint), version);
        // The version part of the hint is styled with the link colour. No click listener is
        // attached.
        QvTextUtil.ClickBlock[] block = {new QvTextUtil.ClickBlock(version, false, R.color.link, null)};
        QvTextUtil.setClickText(binding.tvVersionHint, showVersion, block);
    }

    @Override
    public void showStatus(int status) {
        // Status values other than 0, 1 and 2 are ignored and leave the previous state on screen.
        switch (status) {
            case 2:
                // Latest version: the screen-on flag is cleared, and the button becomes OK, which
                // closes the screen.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.tvVersionHint.setText(R.string.key_device_manager_be_latest_version);
                binding.pbState.setVisibility(View.INVISIBLE);
                binding.llProcess.setVisibility(View.INVISIBLE);
                binding.btUpgrade.setVisibility(View.VISIBLE);
                binding.btUpgrade.setText(R.string.key_ok);
                binding.btUpgrade.setOnClickListener(view -> finish());
                break;
            case 0:
                // Upgrade offered: the screen-on flag is cleared, and the button opens the
                // confirmation dialog instead of starting the upgrade directly.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.pbState.setVisibility(View.INVISIBLE);
                binding.llProcess.setVisibility(View.INVISIBLE);
                binding.btUpgrade.setVisibility(View.VISIBLE);
                binding.btUpgrade.setText(R.string.key_upgrade);
                binding.btUpgrade.setOnClickListener(view -> showUpgradeHint());
                break;
            case 1:
                // Upgrading: the screen is kept on while progress shows. The button is hidden, so
                // a second upgrade cannot be started from it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.pbState.setVisibility(View.VISIBLE);
                binding.llProcess.setVisibility(View.VISIBLE);
                binding.btUpgrade.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void showUpgradeHint() {
        MyDialog2 updateHintDialog = new MyDialog2(this);
        updateHintDialog.setMessage(getString(R.string.key_upgrade_hint));
        // The dialog is dismissed before the presenter starts the upgrade.
        updateHintDialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            updateHintDialog.dismiss();
            getP().upgrade();
        });
        updateHintDialog.setNegativeClickListener(getString(R.string.key_cancel), updateHintDialog::dismiss);
        updateHintDialog.show();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showUpgradeProcess(int process) {
        // For example, 45 shows as "45%", and the bar gets the same number against its own
        // maximum.
        binding.tvProcess.setText(process + "%");
        binding.pbState.setProgress(process);
    }

    @Override
    public void showUpgradeFail() {
        MyDialog2 dlg = new MyDialog2(this);
        dlg.setMessage(getString(R.string.key_upgrade_fail));
        // The failure dialog cannot be closed by touching outside it, only by its confirm button.
        // Closing it does not change the state; that comes only through showStatus.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setPositiveClickListener(getString(R.string.key_confirm), dlg::dismiss);
        dlg.show();
    }

    @Override
    public void showUpgradeSuccess() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.key_upgrade_success_1));
        // Like the failure dialog, the success dialog closes only through its confirm button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveClickListener(getString(R.string.key_confirm), dialog::dismiss);
        dialog.show();
    }

}
