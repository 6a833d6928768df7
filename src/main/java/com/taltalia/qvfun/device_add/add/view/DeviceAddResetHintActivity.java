/*
 * Shows a titled screen with reset instructions; its confirm button returns RESULT_OK and closes
 * it, and DeviceAddResetActivity opens it for a result and treats that OK as a tap on its own Next
 * button. The presenter is created, but this class calls none of its methods, and processLogic
 * adds nothing beyond the base class.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetHintContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddResetHintModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddResetHintPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddResetHintBinding;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;

public class DeviceAddResetHintActivity
        extends TitlebarBaseActivity<ActivityDeviceAddResetHintBinding, DeviceAddResetHintContract.Presenter>
        implements DeviceAddResetHintContract.View {

    @Override
    public DeviceAddResetHintContract.Presenter createPresenter() {
        return new DeviceAddResetHintPresenter(new DeviceAddResetHintModel(), this);
    }

    @Override
    protected ActivityDeviceAddResetHintBinding getViewBinding() {
        return ActivityDeviceAddResetHintBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device_reset));
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void setListener() {
        setRightBackBtn();
        binding.btResetSuccess.setOnClickListener(v -> {
            // Only this button sets RESULT_OK here. Any other way out leaves the default result,
            // and the caller does not advance.
            setResult(RESULT_OK);
            finish();
        });
    }
}
