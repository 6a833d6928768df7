/*
 * Shows the first choice in adding a device: scan a code, pick a device type by hand, or search
 * the LAN. When addType is 2 the title and option texts switch to Wi-Fi-only wording. After the
 * base setup it asks the presenter to query data.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddWayContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddWayModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddWayPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddWayBinding;
import com.taltalia.qvlib.util.QvPermissionUtils;

public class DeviceAddWayActivity extends BaseDeviceAddActivity<ActivityDeviceAddWayBinding, DeviceAddWayContract.Presenter> implements DeviceAddWayContract.View {

    @Override
    public DeviceAddWayContract.Presenter createPresenter() {
        return new DeviceAddWayPresenter(new DeviceAddWayModel(), this);
    }

    @Override
    protected ActivityDeviceAddWayBinding getViewBinding() {
        return ActivityDeviceAddWayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // addType 2 selects the configure-Wi-Fi wording instead of the add-device wording.
        boolean onlyConfigWifi = addType == 2;
        setTitlebar(onlyConfigWifi ? getString(R.string.key_config_device_wifi) : getString(R.string.key_add_device));
        if (onlyConfigWifi) {
            binding.tvScan.setText(R.string.key_config_device_wifi_scan);
            binding.tvScanHint.setText(R.string.key_config_device_wifi_scan_hint);
            binding.tvManual.setText(R.string.key_config_device_wifi_manual);
            binding.tvManualHint.setText(R.string.key_config_device_wifi_manual_hint);
        }
        getP().queryData();
        // The LAN option is hidden based on isOnlyConfigWifi, which is checked separately from the
        // addType value above.
        if (isOnlyConfigWifi())
            binding.clAddLan.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The scanner opens only through QvPermissionUtils.launchCamera, which takes the start as
        // a callback.
        binding.clAddScan.setOnClickListener(v -> QvPermissionUtils.launchCamera(mContext, () -> startActivity(ScannerActivity.class)));
        binding.clAddManual.setOnClickListener(v -> startActivity(DeviceAddTypeSelectActivity.class));
        // LAN search is opened by route path through RouterCenter rather than by class.
        binding.clAddLan.setOnClickListener(v -> RouterCenter.INSTANCE.navigationActivity(this, "/commonActivity/DeviceSearchActivity"));
    }
}
