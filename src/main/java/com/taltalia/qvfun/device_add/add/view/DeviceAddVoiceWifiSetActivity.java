/*
 * Runs the voice-based Wi-Fi setup step of adding a device. processLogic asks the presenter to
 * start voice configuration, and onDestroy stops it and unregisters the volume receiver that
 * setListener created. The presenter then reports progress through showConfigStatus, which
 * rebuilds the status text and switches between the sending, querying and failed layouts and their
 * animations. It also feeds countdown numbers into the next button and routes to the success,
 * LAN-config or main screen. While sending, a hint appears when the music volume is below half of
 * its maximum.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddVoiceWifiSetModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddVoiceWifiSetPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddVoiceWifiSetBinding;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvVolumeUtil;

public class DeviceAddVoiceWifiSetActivity extends BaseDeviceAddActivity<ActivityDeviceAddVoiceWifiSetBinding, DeviceAddVoiceWifiSetContract.Presenter> implements DeviceAddVoiceWifiSetContract.View {

    /**
     * Holds the text shown in tvStatus. It is cleared for every status except -1, so a failure
     * appends to whatever the previous step left: after status 1 the text becomes the wait-online
     * line, two spaces and the fail word.
     */
    private StringBuilder sbConfigInfo = new StringBuilder();
    private QvVolumeUtil volumeHelper;
    /**
     * True when the config animation is the one loaded and false after the query animation.
     * Together with isAnimating it lets each icon setter skip restarting an animation that is
     * already running.
     */
    private boolean isConfig = true;

    @Override
    public DeviceAddVoiceWifiSetContract.Presenter createPresenter() {
        return new DeviceAddVoiceWifiSetPresenter(new DeviceAddVoiceWifiSetModel(), this);
    }

    @Override
    protected ActivityDeviceAddVoiceWifiSetBinding getViewBinding() {
        return ActivityDeviceAddVoiceWifiSetBinding.inflate(getLayoutInflater());
    }

    /**
     * A repeated status 0 returns here without reloading the animation. Otherwise the animation is
     * chosen by category: -100 and 2 share the ids resource, 12 uses box, 13 uses ods, and every
     * other category uses iot.
     */
    private void setConfigIcon() {
        if (isConfig && binding.ivIcon.isAnimating()) {
            return;
        }
        isConfig = true;
        int category = deviceAddInfo.getDeviceConfigInfo().getCategory();
        if (category == -100 || category == 2) {
            binding.ivIcon.setAnimation(R.raw.lottie_ids_voice_config);
        } else if(category == 12){
            binding.ivIcon.setAnimation(R.raw.lottie_box_voice_config);
        } else if(category == 13) {
            binding.ivIcon.setAnimation(R.raw.lottie_ods_voice_config);
        } else {
            binding.ivIcon.setAnimation(R.raw.lottie_iot_voice_config);
        }
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.playAnimation();
    }

    /**
     * isConfig is left as it was, but the pause makes isAnimating false, so the next config or
     * query setter always restarts its animation.
     */
    private void setFailIcon() {
        binding.ivIcon.pauseAnimation();
        binding.ivIcon.setVisibility(View.GONE);
    }

    /**
     * Same guard as setConfigIcon, but for the query animation, whose resource comes from
     * deviceAddInfo.
     */
    private void setQueryIcon() {
        if (!isConfig && binding.ivIcon.isAnimating()) {
            return;
        }
        isConfig = false;
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.setAnimation(deviceAddInfo.getLottieQueryRes());
        binding.ivIcon.playAnimation();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());
        // Category chooses the hint and the fail-button text. 13 shares text with 2 here but has
        // its own animation in setConfigIcon, while -100 shares the animation with 2 but has its
        // own text.
        switch (deviceAddInfo.getDeviceConfigInfo().getCategory()) {
            case -100:
                binding.configHint.setText(R.string.key_add_all_vdp_device_voice_hint);
                binding.btVoiceSendFail.setText(R.string.key_add_all_vdp_device_voice_connect_fail);
                break;
            case 2:
            case 13:
                binding.configHint.setText(R.string.key_add_vdp_voiceadd_prompt);
                binding.btVoiceSendFail.setText(R.string.key_add_vdp_device_voice_connect_fail);
                break;
            case 12:
                binding.configHint.setText(R.string.key_add_box_device_voice_hint);
                binding.btVoiceSendFail.setText(R.string.key_add_box_device_voice_connect_fail);
                break;
            default:
                binding.configHint.setText(R.string.key_add_device_voice_hint);
                binding.btVoiceSendFail.setText(R.string.key_add_device_voice_connect_fail);
                break;
        }
    }

    /**
     * Every back path opens the cancel-add dialog instead of closing the screen directly.
     */
    @Override
    protected boolean myOnHandleOnBackPressed() {
        showCancelAddDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        showCancelAddDialog();
    }

    @Override
    protected void onDestroy() {
        // volumeHelper is created in setListener, and it must exist by this point for the
        // unregister call.
        getP().voiceConfigSwitch(false);
        volumeHelper.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Voice configuration starts only after the base class has finished its own processLogic.
        getP().voiceConfigSwitch(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        volumeHelper = new QvVolumeUtil(this);
        // The hint shows when volume is under half of max. With max 15, volume 7 gives 14 < 15 and
        // shows it, while 8 gives 16 and hides it as INVISIBLE. Once statuses 1 or 3 set it GONE,
        // this check keeps it hidden for good.
        volumeHelper.setVolumeChangeListener(volume -> {
            int maxVolume = volumeHelper.getMaxMusicVolume();
            LogUtil.i("onVolumeChanged current: " + volume + "  max: " + maxVolume);
            if (binding.tvVolumeHint.getVisibility() != View.GONE) {
                binding.tvVolumeHint.setVisibility(volume * 2 < maxVolume ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The same check runs once here, so the hint is correct before any volume change is
        // reported.
        int currentVolume = volumeHelper.getCurrentMusicVolume();
        int maxVolume = volumeHelper.getMaxMusicVolume();
        LogUtil.i("currentVolume: " + currentVolume + "  maxVolume: " + maxVolume);
        if (binding.tvVolumeHint.getVisibility() != View.GONE) {
            binding.tvVolumeHint.setVisibility(currentVolume * 2 < maxVolume ? View.VISIBLE : View.INVISIBLE);
        }
        volumeHelper.registerReceiver();

        binding.btVoiceSendSuccess.setOnClickListener(v -> getP().sendVoiceSuccess());
        binding.btVoiceSendFail.setOnClickListener(v -> {
            // Failure to hear the sound leads to the reset screen, and this screen is closed.
            startActivity(DeviceAddResetActivity.class);
            finish();
        });
        binding.btNext.setOnClickListener(v -> reconfigure());
        // btNext only shows the countdown at first; status -1 makes it clickable so it can trigger
        // reconfigure.
        binding.btNext.setClickable(false);
    }

    @Override
    public void showAddCamToMonitorActivity(String lanIp) {
        Intent intent = createIntent(DeviceAddConfigActivity.class);
        // The device uid comes from the shared AppVariates value, not from deviceAddInfo.
        intent.putExtra("intent_device_uid",
                AppVariates.deviceConfigUid);
        intent.putExtra("intent_add_cam_to_monitor_lan_ip", lanIp);
        startActivity(intent);
        finish();
    }

    @Override
    public void showConfigStatus(boolean isStartConfig, int status) {
        // A failure keeps the text so far; any other status, including unknown ones, starts from
        // empty, so an unknown status leaves tvStatus blank.
        if (status != -1) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        // 0 is the sending layout with success and fail buttons. 1, 2 and 3 are query layouts that
        // differ only in their status line and in whether the volume hint is removed. -1 is the
        // failure layout.
        switch (status) {
            case 0:
                setConfigIcon();
                sbConfigInfo.append(getString(R.string.key_device_config_status_send_data));
                binding.configHint.setVisibility(View.VISIBLE);
                binding.tvStatus.setVisibility(View.GONE);
                binding.btNext.setVisibility(View.GONE);
                binding.btVoiceSendSuccess.setVisibility(View.VISIBLE);
                binding.btVoiceSendFail.setVisibility(View.VISIBLE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            case 3:
                setQueryIcon();
                binding.tvVolumeHint.setVisibility(View.GONE);
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_four_text));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            // Unlike statuses 1 and 3, status 2 leaves the volume hint's visibility unchanged.
            case 2:
                setQueryIcon();
                sbConfigInfo.append("\n").append(getString(R.string.key_add_binding_device));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            case 1:
                setQueryIcon();
                binding.tvVolumeHint.setVisibility(View.GONE);
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            case -1:
                setFailIcon();
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.GONE);
                binding.btNext.setText(R.string.key_reconfigure);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btNext.setClickable(true);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                // For addType 3 the failure hint gets different title and lines, and its third
                // line is hidden.
                if (addType == 3) {
                    binding.llAddFailHint.tvTitle.setText(R.string.key_device_config_five_text1);
                    binding.llAddFailHint.tvHint1.setText(R.string.key_device_config_five_text2_1);
                    binding.llAddFailHint.tvHint2.setText(R.string.key_device_config_five_text2_2);
                    binding.llAddFailHint.tvHint3.setVisibility(View.GONE);
                }
                binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showConfigSuccess(Class activityClass) {
        startActivity(activityClass);
        finish();
    }

    @Override
    public void showCountdownInfo(int count) {
        // Each countdown tick replaces the next button's text with the remaining number.
        binding.btNext.setText(String.valueOf(count));
    }

    @Override
    public void showMainActivity() {
        backToMain();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

}
