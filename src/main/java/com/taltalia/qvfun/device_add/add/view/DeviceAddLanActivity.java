/*
 * Handles the LAN step of adding a device. processLogic reads the DeviceAddInfo passed in the
 * intent. The Next button hands that info to the presenter's addDevice. On success the presenter
 * calls addDeviceSuccess, which forwards the same info to the configuration screen and closes this
 * one.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;

import com.taltalia.qvfun.device_add.add.contract.DeviceAddLanContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddLanModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddLanPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddLanBinding;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

public class DeviceAddLanActivity extends TitlebarBaseActivity<ActivityDeviceAddLanBinding, DeviceAddLanContract.Presenter>
        implements DeviceAddLanContract.View {
    private DeviceAddInfo deviceAddInfo;

    @Override
    public DeviceAddLanContract.Presenter createPresenter() {
        return new DeviceAddLanPresenter(new DeviceAddLanModel(), this);
    }

    @Override
    protected ActivityDeviceAddLanBinding getViewBinding() {
        return ActivityDeviceAddLanBinding.inflate(getLayoutInflater());
    }

    @Override
    public void addDeviceSuccess() {
        Intent intent = new Intent(this, DeviceAddConfigActivity.class);
        intent.putExtra("device_add_info", deviceAddInfo);
        startActivity(intent);
        // Finishing removes this step from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar("");
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // getParcelableExtra returns null when the extra is absent, and the value is passed to the
        // presenter unchanged.
        deviceAddInfo = getIntent().getParcelableExtra("device_add_info");
    }

    @Override
    public void setListener() {
        setRightBackBtn();
        binding.btDeviceAddLanNext.setOnClickListener(v -> getP().addDevice(deviceAddInfo));
    }
}
