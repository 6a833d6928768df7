/*
 * Shows a device's push-notification settings as thirteen toggle rows and passes taps and results
 * between those rows and the presenter. Each row has a fixed integer position from 0 to 12, and
 * the same numbering is used in three places. Click listeners send the position to pushSwitch. The
 * presenter answers through showOrHideView, to show or hide a row, and showPushStatus, to set its
 * switch. processLogic starts the first queryCurrentState once base setup has run, and the results
 * come back through those two callbacks.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSinglePushConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSinglePushConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSinglePushConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSinglePushConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;

public class DeviceSinglePushConfigActivity extends BaseDeviceActivity<ActivityDeviceSinglePushConfigBinding, DeviceSinglePushConfigContract.Presenter>
        implements DeviceSinglePushConfigContract.View {
    @Override
    public DeviceSinglePushConfigContract.Presenter createPresenter() {
        // The presenter gets a fresh model plus this activity as its view, which is how its
        // results reach showOrHideView and showPushStatus.
        return new DeviceSinglePushConfigPresenter(new DeviceSinglePushConfigModel(), this);
    }

    @Override
    protected ActivityDeviceSinglePushConfigBinding getViewBinding() {
        return ActivityDeviceSinglePushConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title string comes from the core module's R, which is the R this file imports, not
        // the device_setting one.
        setTitlebar(getString(R.string.key_push_settings));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The query is sent only after super.processLogic has finished the base setup. Its replies
        // arrive asynchronously through the view callbacks below.
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        // This is the position mapping, and it must match both switch statements below. For
        // example, tapping ovTamper sends 6, and when the presenter later calls showPushStatus(6,
        // true), ovTamper's switch turns on.
        binding.ovMotionDetection.setOnClickListener(v -> getP().pushSwitch(0));
        binding.ovCall.setOnClickListener(v -> getP().pushSwitch(1));
        binding.ovZone.setOnClickListener(v -> getP().pushSwitch(2));
        binding.ovCryDetection.setOnClickListener(v -> getP().pushSwitch(3));
        binding.ovHumanDetection.setOnClickListener(v -> getP().pushSwitch(4));
        binding.ovPirDetection.setOnClickListener(v -> getP().pushSwitch(5));
        binding.ovTamper.setOnClickListener(v -> getP().pushSwitch(6));
        binding.ovDeviceReset.setOnClickListener(v -> getP().pushSwitch(7));
        binding.ovSmdVehc.setOnClickListener(v -> getP().pushSwitch(8));
        binding.ovSmdPeds.setOnClickListener(v -> getP().pushSwitch(9));
        binding.ovUnlock.setOnClickListener(v -> getP().pushSwitch(10));
        binding.ovF1.setOnClickListener(v -> getP().pushSwitch(11));
        binding.ovUnlockFail.setOnClickListener(v -> getP().pushSwitch(12));
    }

    @Override
    public void showOrHideView(int position, boolean isShow) {
        // GONE is used rather than INVISIBLE, so a hidden row takes no space and the rows below
        // move up.
        int type = isShow ? View.VISIBLE : View.GONE;
        // There is no default case, so a position outside 0 to 12, such as 13 or -1, changes
        // nothing.
        switch (position) {
            case 0:
                binding.ovMotionDetection.setVisibility(type);
                break;
            case 1:
                binding.ovCall.setVisibility(type);
                break;
            case 2:
                binding.ovZone.setVisibility(type);
                break;
            case 3:
                binding.ovCryDetection.setVisibility(type);
                break;
            case 4:
                binding.ovHumanDetection.setVisibility(type);
                break;
            case 5:
                binding.ovPirDetection.setVisibility(type);
                break;
            case 6:
                binding.ovTamper.setVisibility(type);
                break;
            case 7:
                binding.ovDeviceReset.setVisibility(type);
                break;
            case 8:
                binding.ovSmdVehc.setVisibility(type);
                break;
            case 9:
                binding.ovSmdPeds.setVisibility(type);
                break;
            case 10:
                binding.ovUnlock.setVisibility(type);
                break;
            case 11:
                binding.ovF1.setVisibility(type);
                break;
            case 12:
                binding.ovUnlockFail.setVisibility(type);
                break;
        }
    }

    @Override
    public void showPushStatus(int position, boolean isOpen) {
        // This uses the same index-to-row mapping as showOrHideView. It only sets the displayed
        // switch state and does not send anything back to the presenter.
        switch (position) {
            case 0:
                binding.ovMotionDetection.setSwitchStatus(isOpen);
                break;
            case 1:
                binding.ovCall.setSwitchStatus(isOpen);
                break;
            case 2:
                binding.ovZone.setSwitchStatus(isOpen);
                break;
            case 3:
                binding.ovCryDetection.setSwitchStatus(isOpen);
                break;
            case 4:
                binding.ovHumanDetection.setSwitchStatus(isOpen);
                break;
            case 5:
                binding.ovPirDetection.setSwitchStatus(isOpen);
                break;
            case 6:
                binding.ovTamper.setSwitchStatus(isOpen);
                break;
            case 7:
                binding.ovDeviceReset.setSwitchStatus(isOpen);
                break;
            case 8:
                binding.ovSmdVehc.setSwitchStatus(isOpen);
                break;
            case 9:
                binding.ovSmdPeds.setSwitchStatus(isOpen);
                break;
            case 10:
                binding.ovUnlock.setSwitchStatus(isOpen);
                break;
            case 11:
                binding.ovF1.setSwitchStatus(isOpen);
                break;
            case 12:
                binding.ovUnlockFail.setSwitchStatus(isOpen);
                break;
        }
    }
}
