/*
 * Runs the device's AP-mode configuration and shows its progress. processLogic starts the
 * presenter's run with configStart and onDestroy ends it with configStop; in between, the
 * presenter reports back through the View callbacks. showConfigStatus rebuilds the status text and
 * switches between a configuration animation, a query animation and a failure panel, while
 * showCountdownInfo writes the remaining count onto the Next button. That button stays unclickable
 * until a failure turns it into a Reconfigure button. Success, the add-camera-to-monitor case and
 * network errors each leave for another screen, and Back or the title bar's right button ask
 * before cancelling.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiSetContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddApWifiSetModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddAPWifiSetPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddApWifiSetBinding;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddApWifiSetActivity extends BaseDeviceAddActivity<ActivityDeviceAddApWifiSetBinding, DeviceAddApWifiSetContract.Presenter> implements DeviceAddApWifiSetContract.View {
    private final StringBuilder sbConfigInfo = new StringBuilder();
    /**
     * Which animation phase is loaded; setConfigIcon and setQueryIcon check it together with
     * isAnimating so a phase already playing is not restarted.
     */
    private boolean isConfig = true; // true: 配置（配置和激活阶段），false：查询阶段

    @Override
    public DeviceAddApWifiSetContract.Presenter createPresenter() {
        return new DeviceAddAPWifiSetPresenter(new DeviceAddApWifiSetModel(),this,this);
    }

    @Override
    protected ActivityDeviceAddApWifiSetBinding getViewBinding() {
        return ActivityDeviceAddApWifiSetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        // Replaces the right button's action so closing from the title bar also goes through the
        // cancel confirmation.
        mTitlebar.getRightImageButton().setOnClickListener(v1 -> showCancelAddDialog());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().configStart();
    }

    @Override
    public void setListener() {
        super.setListener();

        binding.btNext.setOnClickListener(v -> reconfigure());
        // Turned off after the listener is set, because setOnClickListener makes a view clickable
        // again; only resetNext re-enables it after a failure.
        binding.btNext.setClickable(false);
    }

    private void resetNext() {
        binding.btNext.setClickable(true);
        binding.btNext.setText(R.string.key_reconfigure);
    }

    private void setConfigIcon() {
        // An already playing configuration animation is left running, so repeated status 1 and 2
        // reports don't restart it.
        if (isConfig && binding.ivIcon.isAnimating()) {
            return;
        }
        isConfig = true;
        int category = deviceAddInfo.getDeviceConfigInfo().getCategory();
        // Category selects the animation: -100 and 2 share one, 13 and 12 each have their own, and
        // every other value falls back to the default one.
        switch (category) {
            case -100:
            case 2:
                binding.ivIcon.setAnimation(R.raw.lottie_ids_ap_config);
                break;
            case 13:
                binding.ivIcon.setAnimation(R.raw.lottie_ods_ap_config);
                break;
            case 12:
                binding.ivIcon.setAnimation(R.raw.lottie_box_ap_config);
                break;
            default:
                binding.ivIcon.setAnimation(R.raw.lottie_iot_ap_config);
                break;
        }
        binding.llAddFailHint.getRoot().setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.playAnimation();
    }

    private void setFailIcon() {
        binding.ivIcon.pauseAnimation();
        binding.ivIcon.setVisibility(View.GONE);

        // Add type 3 swaps the failure title and first two hints for its own texts and hides the
        // third hint; other types keep the texts from the layout.
        if (addType == 3) {
            binding.llAddFailHint.tvTitle.setText(R.string.key_device_config_five_text1);
            binding.llAddFailHint.tvHint1.setText(R.string.key_device_config_five_text2_1);
            binding.llAddFailHint.tvHint2.setText(R.string.key_device_config_five_text2_2);
            binding.llAddFailHint.tvHint3.setVisibility(View.GONE);
        }
        binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
        binding.tvStatus.setVisibility(View.GONE);
        // Hiding tvStatus here also keeps showOrHideNetError from showing the network error while
        // the failure panel is up.
        binding.tvNetError.setVisibility(View.GONE);
    }

    private void setQueryIcon() {
        if (!isConfig && binding.ivIcon.isAnimating()) {
            return;
        }
        isConfig = false;
        binding.llAddFailHint.getRoot().setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.setAnimation(deviceAddInfo.getLottieQueryRes());
        binding.ivIcon.playAnimation();
    }

    @Override
    public void showCountdownInfo(int times) {
        binding.btNext.setText(String.valueOf(times));
    }

    @Override
    public void showConfigStatus(boolean isConfig, int status) {
        // Failure codes -1 and -2 keep the previous step's text, and every other code clears it so
        // each step replaces the last. For example, status 1 then -1 shows the connecting text
        // followed by two spaces and the fail text, while -2 leaves the connecting text as it is.
        if (status != -1 && status != -2) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        // Codes 1 and 2 use the configuration animation and 3, 4 and 5 the query animation; an
        // unlisted code only clears the buffer, leaving tvStatus empty.
        switch (status) {
            case -1:
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                resetNext();
                setFailIcon();
                break;
            case -2:
                resetNext();
                setFailIcon();
                break;
            case 2:
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_status_send_data));
                setConfigIcon();
                break;
            case 1:
                sbConfigInfo.append(getString(R.string.key_device_config_status_connect));
                setConfigIcon();
                break;
            case 4:
                sbConfigInfo.append("\n").append(getString(R.string.key_add_binding_device));
                setQueryIcon();
                break;
            case 3:
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                setQueryIcon();
                break;
            case 5:
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_four_text));
                setQueryIcon();
                break;
        }
        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showConfigSuccess(Class targetActivity) {
        startActivity(targetActivity);
        finish();
    }

    @Override
    public void showAddCamToMonitorActivity(String lanIp) {
        // DeviceAddConfigActivity reads this LAN address extra when its add type extra is 3.
        Intent intent = createIntent(DeviceAddConfigActivity.class);
        intent.putExtra("intent_device_uid", AppVariates.deviceConfigUid);
        intent.putExtra("intent_add_cam_to_monitor_lan_ip", lanIp);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNetworkError() {
        // Posted to the UI thread so the presenter may call it from another thread; it returns to
        // the Wi-Fi connection step.
        runOnUiThread(() -> {
            startActivity(DeviceAddApWifiConActivity.class);
            finish();
        });
    }

    @Override
    public void showOrHideNetError(boolean visible) {
        // The network error line shows only while the status line is visible and is hidden
        // otherwise.
        if (binding.tvStatus.getVisibility() == View.VISIBLE) {
            binding.tvNetError.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            binding.tvNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoPermission() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_request_permission_failure);
        dialog.setMessage(R.string.key_permission_message_permission_failed);
        dialog.setPositiveClickListener(R.string.key_general_setting, () -> {
            dialog.dismiss();
            try {
                // 打开“修改系统设置”权限界面
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                startActivity(intent);
            } catch (Exception ex) {
                LogUtil.printStackTrace(ex);
            }
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void backToMainActivity() {
        backToMain();
    }

    @Override
    public void onBackPressed() {
        showCancelAddDialog();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Back through this hook and through onBackPressed both lead to the same cancel dialog.
        showCancelAddDialog();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the run started in processLogic whenever this screen is destroyed, including after
        // the finish calls above.
        getP().configStop();
        super.onDestroy();
    }
}
