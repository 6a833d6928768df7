/*
 * Tools menu with two entries, both launched through RouterService. LAN preview opens device
 * search with search mode 1. Wi-Fi configuration first goes through the camera check in
 * QvPermissionUtils.launchCamera. It then gets the device-add service through a callback and
 * starts its scanner with add type 2.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.my.contract.MeToolsContract;
import com.taltalia.qvfun.my.databinding.ActivityMeToolsBinding;
import com.taltalia.qvfun.my.model.MeToolsModel;
import com.taltalia.qvfun.my.presenter.MeToolsPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvlib.util.QvPermissionUtils;

public class MeToolsActivity extends TitlebarBaseActivity<ActivityMeToolsBinding, MeToolsContract.Presenter> implements MeToolsContract.View {

    @Override
    public MeToolsContract.Presenter createPresenter() {
        return new MeToolsPresenter(new MeToolsModel(), this);
    }

    @Override
    protected ActivityMeToolsBinding getViewBinding() {
        return ActivityMeToolsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_tool));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ovLanPreview.setOnClickListener(v -> {
            // createIntent comes from the base activity. The extras added here are read by the
            // target screen.
            Intent intent = createIntent();
            intent.putExtra("intent_search_mode", 1);

            RouterService.INSTANCE.mCommonActivity().startDeviceSearchActivity(mContext, intent);
        });

        // The scanner is started only inside the callback given to launchCamera, so nothing opens
        // unless that callback runs.
        binding.ovConfigWifi.setOnClickListener(v -> QvPermissionUtils.launchCamera(mContext, () -> {
            // The device-add service is handed over through a callback, so the intent is built
            // only once the service is available.
            RouterService.INSTANCE.mDeviceAdd(deviceAddService -> {
                Intent intent = createIntent();
                intent.putExtra("intent_device_add_type", 2);
                deviceAddService.startScannerActivity(this, intent);
            });
        }));
    }
}
