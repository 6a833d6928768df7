/*
 * Shows the live status of a device being added: processLogic asks the presenter to query status,
 * and the presenter reports back through one of the show* callbacks, each of which redraws the
 * hint text, status images and bottom button. The bottom button is a single shared widget whose
 * label and click action each callback replaces, so whichever state was shown last decides what a
 * tap does. The callbacks read the shared deviceAddInfo to pick the type icon and animation. The
 * user's answer from the config-way screen returns through onActivityResult and is handed to the
 * presenter.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddStatusQueryModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddStatusQueryPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddStatusQueryBinding;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;

public class DeviceAddStatusQueryActivity extends BaseDeviceAddActivity<ActivityDeviceAddStatusQueryBinding, DeviceAddStatusQueryContract.Presenter> implements DeviceAddStatusQueryContract.View {

    @Override
    public DeviceAddStatusQueryContract.Presenter createPresenter() {
        return new DeviceAddStatusQueryPresenter(new DeviceAddStatusQueryModel(), this);
    }

    @Override
    protected ActivityDeviceAddStatusQueryBinding getViewBinding() {
        return ActivityDeviceAddStatusQueryBinding.inflate(getLayoutInflater());
    }


    /**
     * Final state for a device that cannot be added: the caller sets tvHint text first, then this
     * swaps the looping query animation for the static type icon in ivStatus and makes the button
     * just close the screen.
     */
    private void showCannotAddView() {
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        binding.btBottom.setText(R.string.key_confirm);
        binding.btBottom.setOnClickListener(view-> finish());
        binding.btBottom.setVisibility(View.VISIBLE);
        showDeviceType(false);
        binding.ivStatus.cancelAnimation();
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivStatus);
    }


    /**
     * Switches between two image layouts: true shows the type icon with its online/offline badge,
     * false shows the single large ivStatus image. ivStatus goes INVISIBLE rather than GONE, so it
     * keeps its space in the layout.
     */
    private void showDeviceType(boolean showType) {
        binding.ivStatus.setVisibility(showType ? View.INVISIBLE : View.VISIBLE);
        binding.ivDeviceTypeIcon.setVisibility(showType ? View.VISIBLE : View.GONE);
        binding.ivStatusStatus.setVisibility(showType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();

        // Both images get the same 100dp top margin in portrait and none in landscape, so the two
        // alternatives from showDeviceType sit in the same place.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.ivStatus.getLayoutParams();
        params.topMargin = ScreenUtil.isPortrait() ? ScreenUtil.dip2px(100f) : 0;
        binding.ivStatus.setLayoutParams(params);

        ViewGroup.MarginLayoutParams params1 = (ConstraintLayout.LayoutParams) binding.ivDeviceTypeIcon.getLayoutParams();
        params1.topMargin = ScreenUtil.isPortrait() ? ScreenUtil.dip2px(100f) : 0;
        binding.ivDeviceTypeIcon.setLayoutParams(params1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used by showChooseConfigWay.
        if(requestCode == 0) {
            // Any result other than cancel ends this screen; only a cancel that carries data feeds
            // the chosen add type back to the presenter.
            if(resultCode != Activity.RESULT_CANCELED) {
                finish();
                return;
            }
            if(data == null) {
                LogUtil.e("data is null!");
                return;
            }
            // A missing "type_add" extra falls back to 0.
            deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add", 0));
            getP().setAddType();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryStatus();
    }


    @Override
    public void showBindSuccess(boolean needConfig) {
        // needConfig moves on to the config screen and closes this one; otherwise the flow returns
        // to the main screen.
        if (needConfig) {
            startActivity(DeviceAddConfigActivity.class);
            finish();
        } else {
            backToMain();
        }
    }

    @Override
    public void showChooseConfigWay() {
        startActivityForResult(DeviceAddConfigWayActivity.class, 0);
    }

    @Override
    public void showConnectDeviceFail(boolean passwordError) {
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.device_add_status_status_offline)
                .into(binding.ivStatusStatus);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
        binding.tvHint.setText(R.string.key_device_connect_fail);
        binding.btBottom.setText(R.string.key_retry);
        // Retry passes a null password to connectDevice, while the dialog below passes the typed
        // one.
        binding.btBottom.setOnClickListener(view-> getP().connectDevice(null));
        binding.btBottom.setVisibility(View.VISIBLE);

        binding.tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);

        // The password dialog is only shown for a password failure, and it is not cancelable by
        // back or outside touch, so only its two buttons close it.
        if(passwordError) {
            showMessage(R.string.key_sdk_password_error);
            MyDialog2 passwordDialog = new MyDialog2(mContext);
            passwordDialog.setTitle(R.string.key_enter_password);
            passwordDialog.setEtInputMaxLength(AppConst.PASSWORD_MAX_LENGTH);
            passwordDialog.setCancelable(false);
            passwordDialog.setShowOrHideEdit(true);
            passwordDialog.setEditHintText(R.string.key_password_length_hint);
            passwordDialog.setPositiveClickListener(R.string.key_confirm, () -> {
                String input = passwordDialog.getEditText();
                // An empty entry leaves the dialog open and sends nothing.
                if(TextUtils.isEmpty(input)) {
                    return;
                }
                passwordDialog.dismiss();
                getP().connectDevice(input);
            });
            passwordDialog.setNegativeClickListener(R.string.key_cancel, passwordDialog::dismiss);
            passwordDialog.show();
        }
    }

    @Override
    public void showDeviceAddAble() {
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.device_add_status_status_online)
                .into(binding.ivStatusStatus);
        binding.tvHint.setText(R.string.key_add_device_add_directly);
        binding.btBottom.setText(R.string.key_add);
        // Binds with a null password; showPasswordError passes the typed password instead.
        binding.btBottom.setOnClickListener(view->getP().bindDevice(null));
        binding.btBottom.setVisibility(View.VISIBLE);

        binding.tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
    }

    @Override
    public void showDeviceAdded() {
        binding.tvHint.setText(R.string.key_device_exist);
        showCannotAddView();
    }

    @Override
    public void showDeviceBound(boolean self, String userName) {
        if(TextUtils.isEmpty(userName)) {
            // The self flag picks the "2" variant of each string; with no user name the plain
            // message is used, otherwise the name is formatted into it.
            binding.tvHint.setText(self ? R.string.key_sdk_device_bind_by_others2 : R.string.key_sdk_device_bind_by_others);
        } else {
            String hint = String.format(getString(self ? R.string.key_sdk_device_bind_by_user2 : R.string.key_sdk_device_bind_by_user), userName);
            binding.tvHint.setText(hint);
        }
        showCannotAddView();
    }

    @Override
    public void showDeviceNeverOnline() {
        Dialog dialog = MyDialog2.Builder.GenerateInfoDialog(this, R.string.key_sdk_device_never_online);
        // The return to the main screen is tied to dismissal, so it runs however the dialog is
        // closed.
        dialog.setOnDismissListener(dialogInterface -> backToMain());
        dialog.show();
    }

    @Override
    public void showDeviceOffline(boolean needReset) {
        Glide.with(this)
                .load(R.drawable.device_add_status_status_offline)
                .into(binding.ivStatusStatus);
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
        // needReset marks the flow as a config flow and hands off to the reset screen, closing
        // this one; otherwise the offline hint stays and the button just closes.
        if(needReset) {
            deviceAddInfo.setConfigDevice(true);
            startActivity(DeviceAddResetActivity.class);
            finish();
        } else {
            binding.tvQuerying.setVisibility(View.GONE);
            binding.tvHint.setVisibility(View.VISIBLE);
            binding.tvHint.setText(R.string.key_device_offline_hint);
            binding.btBottom.setText(R.string.key_confirm);
            binding.btBottom.setOnClickListener(view -> finish());
            binding.btBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeviceOnline(boolean canReset) {
        Glide.with(this)
                .load(R.drawable.device_add_status_status_online)
                .into(binding.ivStatusStatus);
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        binding.tvHint.setText(R.string.key_add_device_online);
        binding.btBottom.setOnClickListener(view->getP().bindDevice(null));
        binding.btBottom.setVisibility(View.VISIBLE);
        binding.btBottom.setText(R.string.key_add);

        // The reset link appears only when canReset is true; tapping it asks the presenter to
        // re-check the add type with true.
        binding.tvResetHint.setVisibility(canReset ? View.VISIBLE : View.GONE);
        binding.tvResetHint.setOnClickListener(v-> getP().checkDeviceAddType(true));
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
    }

    @Override
    public void showPasswordError() {
        showMessage(R.string.key_sdk_password_error);
        MyDialog2 passwordDialog = new MyDialog2(mContext);
        passwordDialog.setTitle(R.string.key_enter_password);
        passwordDialog.setEtInputMaxLength(AppConst.PASSWORD_MAX_LENGTH);
        passwordDialog.setShowOrHideEdit(true);
        passwordDialog.setEditHintText(R.string.key_password_length_hint);
        passwordDialog.setPositiveClickListener(R.string.key_confirm, () -> {
            String input = passwordDialog.getEditText();
            if(TextUtils.isEmpty(input)) {
                return;
            }
            passwordDialog.dismiss();
            getP().bindDevice(input);
        });
        passwordDialog.show();
    }

    @Override
    public void showQueryFail() {
        binding.tvHint.setText(R.string.key_ret_connect_service_fail);
        binding.tvHint.setVisibility(View.VISIBLE);
        binding.tvQuerying.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.drawable.device_add_status_status_offline)
                .into(binding.ivStatusStatus);
        binding.btBottom.setText(R.string.key_retry);
        // Retry reruns the full status query from the querying state.
        binding.btBottom.setOnClickListener(view -> getP().queryStatus());
        binding.btBottom.setVisibility(View.VISIBLE);
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
    }

    @Override
    public void showQuerying() {
        binding.tvQuerying.setVisibility(View.VISIBLE);
        binding.tvHint.setVisibility(View.GONE);
        binding.btBottom.setVisibility(View.GONE);
        binding.tvResetHint.setVisibility(View.GONE);
        binding.ivStatus.setAnimation(deviceAddInfo.getLottieQueryRes());
        // -1 is Lottie's infinite repeat, so the animation loops until showCannotAddView cancels
        // it.
        binding.ivStatus.setRepeatCount(-1);
        binding.ivStatus.playAnimation();
        showDeviceType(false);
    }


}
