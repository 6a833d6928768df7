package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;

import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.my.databinding.ActivityDeviceLanConnectBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;

/**
 * LAN connect choice for a device found by the LAN search that has channels and a smart switch
 * (AppVariates.lanDevice): preview its channels or open its room. The extras this screen was
 * started with (the connect mode) are passed on to either screen.
 */
public class DeviceLanConnectActivity extends TitlebarBaseActivity<ActivityDeviceLanConnectBinding, SimpleIPresenter> {

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityDeviceLanConnectBinding getViewBinding() {
        return ActivityDeviceLanConnectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(AppVariates.lanDevice != null ? AppVariates.lanDevice.getDeviceName() : "");
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ovPreview.setOnClickListener(v -> RouterService.INSTANCE.mPreview(previewService ->
                previewService.startPreviewActivity(mContext, nextIntent())));
        binding.ovRoom.setOnClickListener(v -> RouterService.INSTANCE.mDeviceSetting(deviceSettingService ->
                deviceSettingService.startDeviceRoomActivity(mContext, nextIntent())));
    }

    private Intent nextIntent() {
        Intent intent = new Intent();
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        return intent;
    }
}
