/*
 * Shows a device's details (UID, model, IP address, firmware version and battery) as rows that the
 * presenter fills through the View callbacks. processLogic asks for the current state once.
 * onResume asks for device info every time the screen returns, for example after the static-IP or
 * upgrade screen opened from a row. The presenter also decides which rows are visible and tappable
 * through showOrHideView, showIpAddressInfo and showVersionInfo.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceDetailBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceDetailModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceDetailPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Locale;

public class DeviceDetailActivity extends BaseDeviceActivity<ActivityDeviceDetailBinding, DeviceDetailContract.Presenter> implements DeviceDetailContract.View {

    @Override
    public DeviceDetailContract.Presenter createPresenter() {
        return new DeviceDetailPresenter(new DeviceDetailModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Devices where isLicenseDevice() is true get a different title string.
        setTitlebar(getString(device.isLicenseDevice() ? R.string.key_cloud_doorbell_panel_detail : R.string.key_device_details));
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both rows get click listeners here, and showIpAddressInfo and showVersionInfo later
        // toggle their clickability.
        binding.ovIpAddress.setOnClickListener(view -> startActivity(DeviceSetStaticIpActivity.class));
        binding.ovVersion.setOnClickListener(view -> startActivity(DeviceUpgradeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().showDeviceInfo();
    }

    @Override
    protected ActivityDeviceDetailBinding getViewBinding() {
        return ActivityDeviceDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryCurrentState();
    }

    @Override
    public void showBatterInfo(int batterDrawable, int batterValue) {
        // Locale.ENGLISH keeps ASCII digits whatever the device language. For example, 85 gives
        // "85%", because "%%" prints a literal percent sign.
        String powerText = String.format(Locale.ENGLISH, "%d%%", batterValue);
        binding.ovBatter.setEndIcon(batterDrawable);
        binding.ovBatter.setSubName(powerText);
    }

    @Override
    public void showIpAddressInfo(boolean isClick, String ip) {
        binding.ovIpAddress.setClickable(isClick);
        binding.ovIpAddress.setSubName(ip);
        // The arrow follows clickability, so a row that cannot be edited shows no arrow.
        binding.ovIpAddress.setShowArrow(isClick);
    }

    @Override
    public void showModelInfo(String model) {
        binding.ovDeviceModel.setSubName(model);
    }

    @Override
    public void showOrHideView(int which, boolean isShow) {
        // which selects the row: 0 is model, 1 is IP, 2 is version and 3 is battery. Any other
        // value changes nothing.
        int visible = isShow ? View.VISIBLE : View.GONE;
        switch(which){
            case 0 ://device model
                // The model row appears only when both the app-wide AppConfig flag and isShow are
                // true.
                binding.ovDeviceModel.setVisibility(AppConfig.APP_SHOW_DEVICE_MODEL && isShow ? View.VISIBLE : View.GONE);
                break;
            case 1 ://ip address
                binding.ovIpAddress.setVisibility(visible);
                break;
            case 2 ://version
                binding.ovVersion.setVisibility(visible);
                break;
            case 3 ://batter
                binding.ovBatter.setVisibility(visible);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUid(String uid) {
        binding.ovUid.setSubName(uid);
    }

    @Override
    public void showVersionInfo(int status, boolean isClickable, String version) {
        LogUtil.i("showDeviceVersion status = " + status);
        binding.ovVersion.setSubName(version);
        binding.ovVersion.setClickable(isClickable);
        // Status 4 shows the new-version icon, and 2 and 7 both show the upgrading label. Each
        // branch clears the other decoration, so no icon or label from an earlier status is left
        // behind.
        switch(status){
            case 4://has new version
                binding.ovVersion.setEndIcon(R.drawable.publico_icon_new_version);
                binding.ovVersion.setNameEnd(null);
                break;
            case 7:
            case 2://upgrading
                binding.ovVersion.setNameEnd(getString(R.string.key_upgrading));
                binding.ovVersion.setEndIcon(null);
                break;
            default:
                binding.ovVersion.setEndIcon(null);
                binding.ovVersion.setNameEnd(null);
                break;
        }
    }
}
