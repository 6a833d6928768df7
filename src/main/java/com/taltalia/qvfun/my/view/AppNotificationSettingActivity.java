/*
 * Shows the app's notification switches for do-not-disturb, sound, vibration and push-res, plus a
 * ring entry, and sends every tap to the presenter instead of changing state locally. The
 * presenter reports states back through showStatus, showPushResState and showOrHidePushRes, so the
 * switches show what the presenter decides. processLogic asks the presenter to query the stored
 * configuration. The push-res and ring rows start hidden. Only showOrHidePushRes can bring
 * push-res back.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.AppNotificationSettingContract;
import com.taltalia.qvfun.my.databinding.ActivityAppNotificationSettingBinding;
import com.taltalia.qvfun.my.ktx.RingtoneSelectionActivity;
import com.taltalia.qvfun.my.model.AppNotificationSettingModel;
import com.taltalia.qvfun.my.presenter.AppNotificationSettingPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;

public class AppNotificationSettingActivity extends TitlebarBaseActivity<ActivityAppNotificationSettingBinding,AppNotificationSettingContract.Presenter> implements AppNotificationSettingContract.View {

    @Override
    public AppNotificationSettingContract.Presenter createPresenter() {
        // The presenter gets a new model and this activity as its view, and calls the View methods
        // below to update the screen.
        return new AppNotificationSettingPresenter(new AppNotificationSettingModel(),this);
    }

    @Override
    protected ActivityAppNotificationSettingBinding getViewBinding() {
        return ActivityAppNotificationSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_notification));
        // Stays hidden until the presenter calls showOrHidePushRes(true).
        binding.ovPushResSwitch.setVisibility(View.GONE);
        // No method in this class makes the ring row visible again, so its click listener below
        // only matters if the row is shown.
        binding.ovRing.setVisibility(View.GONE);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryConfigInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each tap only asks the presenter to toggle. The row's switch is set when the presenter
        // calls showStatus or showPushResState back.
        binding.ovNotDisturb.setOnClickListener(v -> getP().notDisturbSwitchState());
        binding.ovSound.setOnClickListener(v -> getP().switchSoundState());
        binding.ovVibration.setOnClickListener(v -> getP().switchVibrationState());
        binding.ovPushResSwitch.setOnClickListener(v -> getP().switchPushResState());
        binding.ovRing.setOnClickListener(v -> {
            startActivity(new Intent(this, RingtoneSelectionActivity.class));
        });
    }

    @Override
    public void showStatus(int type, boolean checked) {
        // Type codes are 0 for do-not-disturb, 1 for sound and 2 for vibration. Any other value is
        // silently ignored, and push-res state arrives through showPushResState instead.
        switch (type) {
            case 0:
                binding.ovNotDisturb.setSwitchStatus(checked);
                break;
            case 1:
                binding.ovSound.setSwitchStatus(checked);
                break;
            case 2:
                binding.ovVibration.setSwitchStatus(checked);
                break;

        }
    }

    @Override
    public void showOrHidePushRes(boolean show) {
        binding.ovPushResSwitch.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPushResState(boolean state) {
        binding.ovPushResSwitch.setSwitchStatus(state);
    }
}
