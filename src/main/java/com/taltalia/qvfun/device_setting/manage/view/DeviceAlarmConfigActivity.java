/*
 * Shows a device's alarm settings as six detection rows: motion, cry, human, PIR, call and tamper.
 * On start the presenter is asked for the status, and it then shows or hides rows by index through
 * showOrHideView. Clicking a row only calls queryAlarm with that row's index. The presenter, which
 * holds this view, can then have showAlarmQuery open the matching alarm screen.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.velvelix.mvpart.base.QvActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAlarmConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAlarmConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAlarmConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;

public class DeviceAlarmConfigActivity extends BaseDeviceActivity<ActivityDeviceAlarmConfigBinding, DeviceAlarmConfigContract.Presenter> implements DeviceAlarmConfigContract.View {

    @Override
    protected ActivityDeviceAlarmConfigBinding getViewBinding() {
        return ActivityDeviceAlarmConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_alarm_settings));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryStatus();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each click passes the same index that showOrHideView uses for that row, so both mappings
        // have to change together.
        binding.ovMotionDetection.setOnClickListener(v -> getP().queryAlarm(0));
        binding.ovCryDetection.setOnClickListener(v -> getP().queryAlarm(1));
        binding.ovHumanDetection.setOnClickListener(v -> getP().queryAlarm(2));
        binding.ovPirDetection.setOnClickListener(v -> getP().queryAlarm(3));
        binding.ovCall.setOnClickListener(v -> getP().queryAlarm(4));
        binding.ovTamper.setOnClickListener(v -> getP().queryAlarm(5));
    }

    @Override
    public void showOrHideView(int item, boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        switch (item) {
            case 0:
                binding.ovMotionDetection.setVisibility(visibility);
                break;
            case 1:
                binding.ovCryDetection.setVisibility(visibility);
                break;
            case 2:
                binding.ovHumanDetection.setVisibility(visibility);
                break;
            case 3:
                binding.ovPirDetection.setVisibility(visibility);
                break;
            case 4:
                binding.ovCall.setVisibility(visibility);
                break;
            case 5:
                binding.ovTamper.setVisibility(visibility);
                break;
        }
    }

    /**
     * With a callback, the presenter can fill in the intent before the screen opens. With a null
     * callback, the class is started without extras.
     */
    @Override
    public void showAlarmQuery(Class<?> aClass, QvActivity.IntentCallBack callBack) {
        if (callBack != null) {
            startActivity(aClass, callBack);
        } else {
            startActivity(aClass);
        }
    }

    @Override
    public DeviceAlarmConfigContract.Presenter createPresenter() {
        return new DeviceAlarmConfigPresenter(new DeviceAlarmConfigModel(), this);
    }
}
