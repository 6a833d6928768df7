/*
 * Screens in the device-add flow derive from this base activity, which carries one DeviceAddInfo
 * and an add type from screen to screen. onCreate reads both from the launching intent.
 * createIntent writes them back, with the device uid, into the intent for the next screen.
 * Subclasses also get a reset screen for starting over, a confirm-to-cancel dialog and a check for
 * the Wi-Fi-only add type.
 */
package com.taltalia.qvfun.device_add.add.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;

public abstract class BaseDeviceAddActivity<T extends ViewBinding, P extends IDeviceAddPresenter> extends TitlebarBaseActivity<T, P> implements IDeviceAddView {

    protected DeviceAddInfo deviceAddInfo;
    protected int addType;

    @Override
    public int getAddType() {
        return addType;
    }

    @Override
    protected Intent createIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        // The info extra is written even when deviceAddInfo is null; only the separate uid extra
        // depends on it being present.
        intent.putExtra("device_add_info", deviceAddInfo);
        intent.putExtra("intent_device_add_type", addType);
        if (deviceAddInfo != null) {
            intent.putExtra("intent_device_uid", deviceAddInfo.getUid());
        }
        return intent;
    }

    @Override
    public DeviceAddInfo getDeviceAddInfo() {
        return deviceAddInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate runs, so code reached from the base
        // onCreate can already read them.
        this.deviceAddInfo = getIntent().getParcelableExtra("device_add_info");
        // With no extra, addType falls back to 0.
        this.addType = getIntent().getIntExtra("intent_device_add_type", 0);

        super.onCreate(savedInstanceState);
    }

    public interface Interceptor {
        Intent onInterceptor(Intent intent);
    }

    protected void reconfigure() {
        // finish removes this screen, so going back from the reset screen does not return here.
        startActivity(DeviceAddResetActivity.class);
        finish();
    }

    protected void showCancelAddDialog() {

        // Ask for confirmation before abandoning the add flow and returning to main
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(R.string.key_device_add_cancel));
        // The dialog is dismissed before backToMain, so it does not stay attached to a screen that
        // is being left.
        myDialog2.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            myDialog2.dismiss();
            backToMain();
        });
        myDialog2.setNegativeClickListener(getString(R.string.key_cancel), myDialog2::dismiss);
        myDialog2.show();
    }

    protected boolean isOnlyConfigWifi() {
        // True only for add type 2, the value read from intent_device_add_type.
        return addType == 2;
    }

}
