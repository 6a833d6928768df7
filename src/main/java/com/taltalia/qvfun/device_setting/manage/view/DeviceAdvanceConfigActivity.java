/*
 * Presents a device's advanced settings as a list of rows, most of which open a sub-screen, while
 * talk mode and time sync are handled here through the presenter. On start the activity asks the
 * presenter to load the current state; the presenter, built with this view, can then drive
 * showOrHideView (row indices 0 to 12), showTalkMode and showWifiConfig. The talk-mode bottom
 * dialog is created in initView and then used by setListener and showTalkMode, so initView has to
 * run before either of them. The camera-configuration row passes through a permission check, a
 * confirmation dialog and the device-add service, in that order.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.core.export.service.DeviceAddService;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAdvanceConfigBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.calltime.DeviceCallTimeActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.dtmf.DeviceDTMFInfoActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.open.confirmation.DeviceOpenConfirmationActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.DeviceSipParamListActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting.DeviceSoundActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAdvanceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAdvanceConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.MyBottomDialog;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.QvPermissionUtils;

public class DeviceAdvanceConfigActivity extends BaseDeviceActivity<ActivityDeviceAdvanceConfigBinding, DeviceAdvanceConfigContract.Presenter> implements DeviceAdvanceConfigContract.View {

    /**
     * Created once in initView and reused. showTalkMode refreshes its options and selection, and
     * its listener forwards the chosen mode to the presenter.
     */
    private MyBottomDialog bottomDialogTalkMode;
    /**
     * The two labels are stored in mode order: index 0 is the hold-to-talk label and index 1 is
     * the full-duplex label. The array index doubles as the mode value sent to setTalkMode.
     */
    private String[] talkModeRes;

    @Override
    protected ActivityDeviceAdvanceConfigBinding getViewBinding() {
        return ActivityDeviceAdvanceConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_advanced_settings));
        bottomDialogTalkMode=new MyBottomDialog(this);
        bottomDialogTalkMode.setTitleInfo(getString(R.string.key_preview_talk_mode));
        talkModeRes = new String[]{getString(R.string.key_hold_talk), getString(R.string.key_full_duplex_speech)};
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Loads the device's current settings. The presenter received this view in
        // createPresenter, so it can update the rows afterwards.
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Any selection other than 1 is sent as mode 0. For example, choosing 1 sends 1, while
        // choosing 0 or any unexpected value such as 3 sends 0.
        bottomDialogTalkMode.setListener(talk -> {
            if (talk!=1){
                getP().setTalkMode(0);
                return;
            }
            getP().setTalkMode(1);
        });

        // The password screen receives "intent_modify_type" set to 0.
        binding.ovModifyPassword.setOnClickListener(v -> startActivity(DeviceVerificationCodeModifyActivity.class, h -> h.putExtra("intent_modify_type", 0)));
        binding.ovUnlockSettings.setOnClickListener(v -> startActivity(DeviceUnlockConfigActivity.class));
        binding.ovWifiConfig.setOnClickListener(v -> startActivity(DeviceConfigWifiActivity.class));
        binding.ovSelectVoiceModel.setOnClickListener(v -> bottomDialogTalkMode.show());
        binding.btTimeSync.setOnClickListener(v -> getP().timeSync());
        binding.ovSelectShortcut.setOnClickListener(v -> startActivity(DeviceShortcutSettingActivity.class));
        binding.ovSelectThumb.setOnClickListener(v -> startActivity(DeviceThumbnailSettingActivity.class));
        binding.ovSound.setOnClickListener(v -> startActivity(DeviceSoundActivity.class));
        // The camera permission is requested first, and only once it is granted does the
        // confirmation dialog appear. Confirming asks the router for the device-add service, which
        // opens the scanner with an empty DeviceAddInfo and add type 3.
        binding.ovConfigWifi.setOnClickListener(v -> QvPermissionUtils.launchCamera(mContext, () -> {
            MyDialog2.Builder.ShowCommonDialog(this, R.string.key_add_cam_to_monitor_hint, () -> RouterService.INSTANCE.mDeviceAdd(s -> {
                Intent intent = createIntent();
                DeviceAddInfo info = new DeviceAddInfo();
                intent.putExtra("device_add_info", info);
                intent.putExtra("intent_device_add_type", 3);
                s.startScannerActivity(this, intent);
                // After the scanner starts, the current device's cid is stored in the shared
                // static AppVariates.deviceConfigUid.
                AppVariates.deviceConfigUid = getDevice().getCid();
            }));
        }));
        binding.ovSipConfig.setOnClickListener(v -> startActivity(DeviceSipParamListActivity.class));
        binding.ovCallTime.setOnClickListener(v -> startActivity(DeviceCallTimeActivity.class));
        binding.ovOpenConfirmation.setOnClickListener(v -> startActivity(DeviceOpenConfirmationActivity.class));
        binding.ovDtmfConfig.setOnClickListener(v -> startActivity(DeviceDTMFInfoActivity.class));
    }

    /**
     * The presenter identifies rows by index. An index outside 0 to 12 matches no case and changes
     * nothing.
     */
    @Override
    public void showOrHideView(int item, boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        switch (item) {
            case 0:
                binding.ovModifyPassword.setVisibility(visibility);
                break;
            case 1:
                binding.ovUnlockSettings.setVisibility(visibility);
                break;
            case 2:
                binding.ovWifiConfig.setVisibility(visibility);
                break;
            case 3:
                binding.ovSelectVoiceModel.setVisibility(visibility);
                break;
            case 4:
                binding.btTimeSync.setVisibility(visibility);
                break;
            case 5:
                binding.ovSelectShortcut.setVisibility(visibility);
                break;
            case 6:
                // In local mode the thumbnail row stays hidden even when isShow is true.
                binding.ovSelectThumb.setVisibility(isLocalMode() ? View.GONE : visibility);
                break;
            case 7:
                binding.ovSound.setVisibility(visibility);
                break;
            case 8:
                binding.ovConfigWifi.setVisibility(visibility);
                break;
            case 9:
                binding.ovSipConfig.setVisibility(visibility);
                break;
            case 10:
                binding.ovCallTime.setVisibility(visibility);
                break;
            case 11:
                binding.ovOpenConfirmation.setVisibility(visibility);
                break;
            case 12:
                binding.ovDtmfConfig.setVisibility(visibility);
                break;
        }
    }


    @Override
    public void showTalkMode(int talk) {
        // Uses the same rule as the dialog listener: any value other than 1 shows the hold-to-talk
        // label and preselects option 0.
        if (talk!=1){
            binding.ovSelectVoiceModel.setNameEnd(talkModeRes[0]);
            bottomDialogTalkMode.setData(talkModeRes, 0);
        }else{
            binding.ovSelectVoiceModel.setNameEnd(talkModeRes[1]);
            bottomDialogTalkMode.setData(talkModeRes, 1);
        }
    }

    @Override
    public DeviceAdvanceConfigContract.Presenter createPresenter() {
        return new DeviceAdvanceConfigPresenter(new DeviceAdvanceConfigModel(), this);
    }

    @Override
    public void showWifiConfig(DeviceAddInfo deviceAddInfo) {
        // Asks the router for the device-add service and opens its reset screen with the given
        // DeviceAddInfo in the intent.
        RouterService.INSTANCE.mDeviceAdd(new RouterService.Callback<DeviceAddService>() {
            @Override
            public void onCall(DeviceAddService service) {
                Intent intent = createIntent();
                intent.putExtra("device_add_info", deviceAddInfo);
                service.startDeviceAddResetActivity(DeviceAdvanceConfigActivity.this, intent);
            }
        });
    }
}
