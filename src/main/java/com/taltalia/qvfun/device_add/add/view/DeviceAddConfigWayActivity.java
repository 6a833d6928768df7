/*
 * Lets the user pick a configuration method and returns the choice to the screen that opened it.
 * Each option is shown only if the device's config info supports its type number (1 to 4), and the
 * option wired to type 20 is always hidden. A choice finishes with RESULT_CANCELED and the type in
 * extra type_add. Back finishes with RESULT_OK and no extra, so the caller tells the two apart by
 * result code. No presenter is created.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddConfigWayBinding;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddConfigWayActivity extends BaseDeviceAddActivity<ActivityDeviceAddConfigWayBinding, IDeviceAddPresenter> {

    @Override
    public IDeviceAddPresenter createPresenter() {
        return null;
    }

    @Override
    protected ActivityDeviceAddConfigWayBinding getViewBinding() {
        return ActivityDeviceAddConfigWayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device));
        mTitlebar.getLeftImageButton().setOnClickListener(view -> onBackPressed());

        checkAddType(1, binding.ovAp);
        checkAddType(2, binding.ovVoice);
        checkAddType(3, binding.ovQr);
        checkAddType(4, binding.ovBluetooth);
        binding.ovDirect.setVisibility(View.GONE);
    }

    private void checkAddType(int type, MyOptionView v) {
        // With no add info or config info, the error is logged and the option keeps the visibility
        // it has in the layout.
        if (getDeviceAddInfo() == null || getDeviceAddInfo().getDeviceConfigInfo() == null) {
            LogUtil.e("data error");
        } else {
            v.setVisibility(getDeviceAddInfo().getDeviceConfigInfo().getSupport(type) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ovVoice.setOnClickListener(v -> setType(2));
        binding.ovAp.setOnClickListener(v -> setType(1));
        binding.ovDirect.setOnClickListener(v -> setType(20));
        binding.ovQr.setOnClickListener(v -> setType(3));
        binding.ovBluetooth.setOnClickListener(v -> setType(4));
    }

    private void setType(int type) {
        Intent intent = new Intent();
        intent.putExtra("type_add", type);
        // Example: tapping the option for type 3 finishes with RESULT_CANCELED and type_add = 3.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Same result as onBackPressed, so both back paths report RESULT_OK without a type.
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
