/*
 * Shows the state of a device's SD card and lets the user format it, as the view of a presenter
 * contract. The presenter's queryState runs on start and answers through showTfNormalState with
 * used and total sizes, or through showTfErrorState with a message. Formatting starts only after a
 * confirm dialog, and a format failure is reported in a common dialog.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceTfCardConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceTfCardConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceTfCardConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;

public class DeviceTfCardConfigActivity extends BaseDeviceActivity<ActivityDeviceTfCardConfigBinding, DeviceTfCardConfigContract.Presenter> implements DeviceTfCardConfigContract.View {

    @Override
    public DeviceTfCardConfigContract.Presenter createPresenter() {
        return new DeviceTfCardConfigPresenter(new DeviceTfCardConfigModel(), this);
    }

    @Override
    protected ActivityDeviceTfCardConfigBinding getViewBinding() {
        return ActivityDeviceTfCardConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_sd_card));
    }

    @Override
    public void processLogic() {
        getP().queryState();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.llFormat.setOnClickListener(view -> showFormatDialog());
    }

    private void showFormatDialog() {
        MyDialog2 myDialog = new MyDialog2(mContext);
        myDialog.setMessage(getString(R.string.key_device_manager_format_sd_card) + "?");
        // Confirm closes the dialog first and only then asks the presenter to format; cancel just
        // closes it.
        myDialog.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog.dismiss();
            getP().setTfCardFormat();
        });
        myDialog.setNegativeClickListener(R.string.key_cancel, myDialog::dismiss);
        myDialog.show();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // While this screen shows loading, the user cannot cancel the progress dialog.
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void showTfFormatError() {
        MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_manager_format_sd_card_fail_reset, () -> {});
    }

    @Override
    public void showTfErrorState(String error) {
        // Hides the usage bar and shows the message left-aligned. The error icon appears only when
        // the message equals one of three localized strings (no card, not formatted, card error),
        // so any other text hides it.
        binding.pbUsedState.setVisibility(View.GONE);
        binding.tvUsedState.setGravity(Gravity.START);
        binding.tvUsedState.setText(error);
        String keyNoSdCard = getString(R.string.key_no_sd_card);
        String keyNoFormat = getString(R.string.key_device_manager_format_sd_not_format);
        String keyError = getString(R.string.key_device_manager_format_sd_card_error);
        if (error.equals(keyNoSdCard) || error.equals(keyNoFormat) || error.equals(keyError)) {
            binding.ivSdError.setVisibility(View.VISIBLE);
        }else{
            binding.ivSdError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTfNormalState(String used, String total) {
        binding.pbUsedState.setVisibility(View.VISIBLE);
        // Both sizes go through SystemUtil.transSpaceInfoToMb so the bar's max and progress share
        // one unit. The text keeps the two strings as given, joined by a slash.
        binding.pbUsedState.setMax(SystemUtil.transSpaceInfoToMb(total));
        binding.pbUsedState.setProgress(SystemUtil.transSpaceInfoToMb(used));
        binding.tvUsedState.setGravity(Gravity.END);
        binding.tvUsedState.setText(used + "/" + total);
        binding.ivSdError.setVisibility(View.GONE);
    }
}
