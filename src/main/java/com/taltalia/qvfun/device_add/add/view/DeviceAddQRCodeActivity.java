package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddQRCodeContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddQRCodeModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddQRCodePresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddQrcodeBinding;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;

/**
 * Runs the QR-code configuration step. processLogic switches configuration on in the presenter,
 * and onDestroy switches it off. The presenter then drives the screen through showQRCode,
 * showConfigStatus, showCountdownInfo and the success and main-screen callbacks. Status 0 shows
 * the QR code and the sent/not-sent buttons, 1 and 2 show an animated waiting message, and -1
 * shows the failure hint with a reconfigure button. Back presses and the title bar's right button
 * all open the cancel dialog instead of leaving.
 */
public class DeviceAddQRCodeActivity extends BaseDeviceAddActivity<ActivityDeviceAddQrcodeBinding, DeviceAddQRCodeContract.Presenter>
        implements DeviceAddQRCodeContract.View {
    /**
     * Holds the text shown in tvStatus. It is cleared for every status except -1, so a failure is
     * appended after the previous step's text. For example, the binding message followed by two
     * spaces and the failure word.
     */
    private final StringBuilder sbConfigInfo = new StringBuilder();
    /**
     * Stays true until the first setQueryIcon call, which forces the query animation to load and
     * play even if the view reports it is already animating.
     */
    private boolean isConfig = true;

    @Override
    public DeviceAddQRCodeContract.Presenter createPresenter() {
        return new DeviceAddQRCodePresenter(new DeviceAddQRCodeModel(), this);
    }

    @Override
    protected ActivityDeviceAddQrcodeBinding getViewBinding() {
        return ActivityDeviceAddQrcodeBinding.inflate(getLayoutInflater());
    }

    private void setConfigIcon() {
        LottieAnimationView animationView = binding.ivIcon;
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }

    private void setFailIcon() {
        LottieAnimationView animationView = binding.ivIcon;
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
    }

    private void setQueryIcon() {
        LottieAnimationView animationView = binding.ivIcon;
        // After the first call, the animation restarts only when it has stopped. Repeated status 1
        // and 2 updates therefore do not restart a running animation.
        if (isConfig || !animationView.isAnimating()) {
            isConfig = false;
            animationView.setVisibility(View.VISIBLE);
            // deviceAddInfo is inherited from the base activity and supplies the animation
            // resource for this device.
            animationView.setAnimation(deviceAddInfo.getLottieQueryRes());
            animationView.playAnimation();
        }
    }

    @Override
    public void initView(Bundle bundle) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        // The right title-bar button opens the cancel dialog rather than leaving the screen
        // directly.
        mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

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
        // Configuration is switched off before the base teardown, while the presenter is still
        // reachable.
        getP().configSwitch(false);
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Configuration starts only after the base processLogic has run.
        getP().configSwitch(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btSendSuccess.setOnClickListener(v -> getP().sendSuccess());
        // A failed send only shows a hint dialog and leaves the configuration state unchanged.
        binding.btSendFail.setOnClickListener(v -> {
            MyDialog2 myDialog = new MyDialog2(mContext);
            myDialog.setTitle(R.string.key_tips);
            myDialog.setMessage(R.string.key_device_add_qrcode_tip_hint);
            myDialog.show();
        });
        binding.btNext.setOnClickListener(v -> reconfigure());
    }

    @Override
    public void showConfigStatus(boolean success, int status) {
        // Only a failure keeps the earlier text, so the user can see at which step it failed.
        if (status != -1) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        switch (status) {
            // configuration failed
            case -1:
                setFailIcon();
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                binding.ivQrCode.setVisibility(View.GONE);
                binding.configHint.setVisibility(View.GONE);
                binding.configHint2.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.GONE);
                binding.btNext.setText(R.string.key_reconfigure);
                binding.btNext.setVisibility(View.VISIBLE);
                // Reconfigure is made clickable here again after status 0 disabled it.
                binding.btNext.setClickable(true);
                binding.btSendSuccess.setVisibility(View.GONE);
                binding.btSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
                break;
            // waiting for the device to come online
            case 1:
                // Statuses 1 and 2 show btNext but do not change its clickable flag, so it keeps
                // the value last set.
                setQueryIcon();
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                binding.ivQrCode.setVisibility(View.GONE);
                binding.configHint.setVisibility(View.GONE);
                binding.configHint2.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btSendSuccess.setVisibility(View.GONE);
                binding.btSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            // binding the device
            case 2:
                setQueryIcon();
                sbConfigInfo.append("\n").append(getString(R.string.key_add_binding_device));
                binding.ivQrCode.setVisibility(View.GONE);
                binding.configHint.setVisibility(View.GONE);
                binding.configHint2.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btSendSuccess.setVisibility(View.GONE);
                binding.btSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            // sending the configuration data via the QR code
            case 0:
                setConfigIcon();
                sbConfigInfo.append(getString(R.string.key_device_config_status_send_data));
                binding.ivQrCode.setVisibility(View.VISIBLE);
                binding.configHint.setVisibility(View.VISIBLE);
                binding.configHint2.setVisibility(View.VISIBLE);
                binding.tvStatus.setVisibility(View.GONE);
                // btNext is disabled as well as hidden while the QR code is on screen.
                binding.btNext.setClickable(false);
                binding.btNext.setVisibility(View.GONE);
                binding.btSendSuccess.setVisibility(View.VISIBLE);
                binding.btSendFail.setVisibility(View.VISIBLE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
        }
        // An unknown status skips every case, but the buffer has already been cleared, so tvStatus
        // becomes empty.
        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showConfigSuccess(Class<?> cls) {
        startActivity(cls);
        // The screen closes after the next screen starts, so Back does not return to the QR code.
        finish();
    }

    @Override
    public void showCountdownInfo(int second) {
        // The countdown replaces the button label. For example, 30 shows "30".
        binding.btNext.setText(String.valueOf(second));
    }

    @Override
    public void showMainActivity() {
        backToMain();
    }

    @Override
    public void showQRCode(String qrCode) {
        LogUtil.i("show qr code");
        // The QR bitmap is 220 dp square, converted to pixels for both width and height.
        binding.ivQrCode.setImageBitmap(ImageUtil.createQRImage(qrCode, ScreenUtil.dip2px(220.0f), ScreenUtil.dip2px(220.0f)));
    }
}
