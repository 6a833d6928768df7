/*
 * Drives the reset step of adding a device. The presenter created here reports back through
 * DeviceAddResetContract.View: it picks the reset hint with showHint, moves on to
 * DeviceAddRouterInfoActivity with showCheckSuccess, or opens DeviceAddConfigWayActivity with
 * showChooseConfigWay. Tapping Next first makes sure location services are on, then requests
 * location permission, and only from that callback calls the presenter's next(). Three screens
 * return into this same gate: the location dialog, the system location settings page, and the
 * reset hint screen, whose OK result replays the Next tap. The config-way screen's result either
 * updates the shared deviceAddInfo or closes this screen.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddResetModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddResetPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddResetBinding;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvlib.util.ScreenUtil;

public class DeviceAddResetActivity extends BaseDeviceAddActivity<ActivityDeviceAddResetBinding, DeviceAddResetContract.Presenter> implements DeviceAddResetContract.View {

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_CODE_LOCATION_OPEN_SETTING belongs to the system location settings page that the
     * Next button's dialog opens.
     */
    private static final int REQUEST_CODE_CONFIG = 0;
    private static final int REQUEST_CODE_HINT = 1;
    private static final int REQUEST_CODE_LOCATION_OPEN_SETTING = 2;

    @Override
    public DeviceAddResetContract.Presenter createPresenter() {
        return new DeviceAddResetPresenter(new DeviceAddResetModel(), this);
    }

    @Override
    protected ActivityDeviceAddResetBinding getViewBinding() {
        return ActivityDeviceAddResetBinding.inflate(getLayoutInflater());
    }

    /**
     * The location hint row is hidden each time the flow moves on toward the permission request.
     * It is shown again when the location dialog is cancelled.
     */
    private void showRequestLocationHint(boolean show){
        binding.llLocationHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONFIG:
                // A cancelled config-way screen keeps this screen open. Any other result code
                // finishes it, so the reset step closes as well.
                if (resultCode == RESULT_CANCELED) {
                    // With no Intent there is no add type to apply, so the shared config is left
                    // unchanged.
                    if (data == null) {
                        LogUtil.e("data is null!");
                        return;
                    }
                    // Stores the returned add type in the shared deviceAddInfo config, falling
                    // back to 0 when the extra is absent.
                    deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add", 0));
                } else {
                    finish();
                }
                break;
            case REQUEST_CODE_HINT:
                // DeviceAddResetHintActivity answers RESULT_OK from its confirm button. Replaying
                // the Next click reruns the location check and the permission request instead of
                // calling the presenter directly.
                if (resultCode == RESULT_OK && isViewAttached()) {
                    binding.btNext.performClick();
                }
                break;
            // result of the system location settings request
            case 10:
            {
                LogUtil.i("location failed:" + resultCode);
                // On success the same tail as the Next button runs: hide the hint, request
                // location permission, then call next(). Result codes other than RESULT_OK and
                // RESULT_CANCELED do nothing beyond the log line.
                if(resultCode == RESULT_OK){
                    LogUtil.i("location request success");
                    showRequestLocationHint(false);

                    QvPermissionUtils.location(mContext, () -> getP().next());
                } else if(resultCode == RESULT_CANCELED) {
                    LogUtil.i("location request cancel");
                    showRequestLocationHint(true);
                }
            }
            break;
            case REQUEST_CODE_LOCATION_OPEN_SETTING:
            {
                // The result code is ignored here and the location service state is read again. If
                // it is still off, nothing happens and the user has to tap Next again.
                if(QvWifiUtil.CheckLocationService()){
                    showRequestLocationHint(false);

                    QvPermissionUtils.location(mContext, () -> getP().next());
                }
            }
            default:
                break;
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Starts the presenter after the base processing has run. The View callbacks below are how
        // it reports back.
        getP().init();
    }

    @Override
    public void setListener() {
        setRightBackBtn();

        binding.btNext.setOnClickListener(v -> {
            // Location must be on before anything else. With Google Play services the location
            // settings request dialog is shown; otherwise a dialog leads to the system settings
            // page under REQUEST_CODE_LOCATION_OPEN_SETTING. Either way this handler returns, and
            // onActivityResult continues the flow.
            if(!QvWifiUtil.CheckLocationService()){
                LogUtil.i("location failed");
                if(QvWifiUtil.isGooglePlayServiceAvailable(this)){
                    QvWifiUtil.DisplayLocationSettingsRequest(this);
                } else {
                    MyDialog2.Builder.ShowCommonDialog(this, R.string.key_device_add_open_location, () -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_CODE_LOCATION_OPEN_SETTING);
                    });
                }
                return;
            }

            showRequestLocationHint(false);

            // getP().next() is handed to QvPermissionUtils.location as its callback rather than
            // called directly.
            QvPermissionUtils.location(mContext, () -> getP().next());
        });
        // Opens the reset hint screen for a result. Its confirm button comes back here as
        // REQUEST_CODE_HINT.
        binding.tvNotReset.setOnClickListener(v -> startActivityForResult(DeviceAddResetHintActivity.class, REQUEST_CODE_HINT));
    }

    @Override
    public void showCheckSuccess() {
        startActivity(DeviceAddRouterInfoActivity.class);
    }

    @Override
    public void showChooseConfigWay() {
        startActivityForResult(DeviceAddConfigWayActivity.class, REQUEST_CODE_CONFIG);
    }

    @Override
    public void showHint(int id) {
        // The value -100 only reveals svHint and hides the not-reset link, with no animation.
        // Every other id shows the hint text and the animated image and picks a case below. Ids
        // without a case fall back to the monitor hint text.
        if (id == -100) {
            binding.svHint.setVisibility(View.VISIBLE);
            binding.tvNotReset.setVisibility(View.INVISIBLE);
        } else {
            binding.tvHintTxt.setVisibility(View.VISIBLE);
            binding.ivHintImg.setVisibility(View.VISIBLE);
            switch (id) {
                case 2:
                    // This case plays its animation once (repeat count 0), while the other cases
                    // loop forever.
                    binding.ivHintImg.setAnimation(R.raw.lottie_ids_reset);
                    binding.ivHintImg.setRepeatCount(0);
                    binding.ivHintImg.playAnimation();
                    binding.tvNotReset.setVisibility(View.INVISIBLE);
                    // These new LayoutParams replace btNext's layout parameters. Only the
                    // wrap-content size and a 100 dp top margin, converted to pixels, are kept.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtil.dip2px(this, 100);
                    binding.btNext.setLayoutParams(params);
                    String strTxt = getString(R.string.key_device_add_hint_vdp);
                    String strColorOnline = getString(R.string.key_placeholder_online);
                    String strColorOffline = getString(R.string.key_placeholder_offline);
                    // The first occurrence of each placeholder is covered by an icon span over
                    // exactly its characters. indexOf gives -1 when the hint text lacks a
                    // placeholder, and that span is skipped. For example, a placeholder of length
                    // 8 found at index 12 gets an ImageSpan from 12 to 20.
                    int indexColorOnline = strTxt.indexOf(strColorOnline);
                    int indexColorOffline = strTxt.indexOf(strColorOffline);
                    SpannableString spannableString = new SpannableString(strTxt);
                    ImageSpan onlineSpan = new ImageSpan(this, R.drawable.device_add_hint_online);
                    ImageSpan offlineSpan = new ImageSpan(this, R.drawable.device_add_hint_offline);
                    if (indexColorOnline >= 0) {
                        spannableString.setSpan(onlineSpan, indexColorOnline, indexColorOnline + strColorOnline.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (indexColorOffline >= 0) {
                        spannableString.setSpan(offlineSpan, indexColorOffline, indexColorOffline + strColorOffline.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    binding.tvHintTxt.setText(spannableString);
                    break;
                case 0:
                case 1:
                    binding.ivHintImg.setAnimation(R.raw.lottie_iot_reset);
                    binding.ivHintImg.setRepeatCount(ValueAnimator.INFINITE);
                    binding.ivHintImg.playAnimation();
                    break;
                case 13:
                    binding.ivHintImg.setAnimation(R.raw.lottie_ods_reset);
                    binding.ivHintImg.setRepeatCount(ValueAnimator.INFINITE);
                    binding.ivHintImg.playAnimation();
                    break;
                case 12:
                    binding.ivHintImg.setAnimation(R.raw.lottie_box_reset);
                    binding.ivHintImg.setRepeatCount(ValueAnimator.INFINITE);
                    binding.ivHintImg.playAnimation();
                    binding.tvHintTxt.setText(R.string.key_add_device_box_boot_prompt);
                    binding.tvNotReset.setVisibility(View.INVISIBLE);
                    break;
                default:
                    binding.tvHintTxt.setText(R.string.key_device_reset_hint_monitor);
                    binding.tvNotReset.setVisibility(View.INVISIBLE);
                    binding.ivHintImg.setAnimation(R.raw.lottie_iot_reset);
                    binding.ivHintImg.setRepeatCount(ValueAnimator.INFINITE);
                    binding.ivHintImg.playAnimation();
                    break;
            }
        }
    }
}
