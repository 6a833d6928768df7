/*
 * Lets the user set or change a device password, choosing the mode from the "intent_modify_type"
 * extra: 3 sets the first password, 1 changes the unlock password, and any other value changes the
 * admin password. InputCheckHelper validators report whether the new and old inputs are valid, and
 * the confirm button is enabled only while both are. The click hands both texts to the presenter,
 * which answers through showModifySuccess or showOrHideOldPassword. Device-change events from
 * EventBus are flagged and passed to the listener the presenter registers, and one that arrives
 * before registration is replayed when the listener is set.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDevVerificationCodeModifyBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceVerifyCodeModifyModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceVerifyCodeModifyPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvSoftKeyBoardListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceVerificationCodeModifyActivity extends BaseDeviceActivity<ActivityDevVerificationCodeModifyBinding, DeviceVerificationCodeModifyContract.Presenter> implements DeviceVerificationCodeModifyContract.View {
    /**
     * Read from the intent with a default of 0, so a missing extra falls into the admin-password
     * branch.
     */
    int modifyType;
    /**
     * Both start false, so confirm stays disabled until the validators report; statusOld is forced
     * true when the old-password field is hidden.
     */
    private boolean statusOld , statusNew;//原密码、新验证码是否符合密码规则
    private boolean isShareDevice;        //是否为分享设备
    private boolean isInit;
    /**
     * Set when an event for this device arrives and cleared on each confirm click, so only changes
     * after the latest submit are replayed to a late listener.
     */
    private boolean isDeviceChangeMessage;        //是否收到了当前设备的状态变化消息
    private DeviceVerificationCodeModifyContract.DeviceStateChangeListener deviceStateChangeListener;

    @Override
    public DeviceVerificationCodeModifyContract.Presenter createPresenter() {
        return new DeviceVerifyCodeModifyPresenter(new DeviceVerifyCodeModifyModel(), this);
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // In first-password mode, back returns to the main screen; returning true tells the base
        // class the press was handled.
        if (isInit) {
            backToMain();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isInit) {
            backToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage");
        String cid = device.getCid();
        // Only events whose uid matches this device's cid count; others are ignored.
        if (cid.equals(event.getUid())) {
            isDeviceChangeMessage = true;
            if (deviceStateChangeListener != null) deviceStateChangeListener.onChange();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        modifyType = getIntent().getIntExtra("intent_modify_type", 0);
        isShareDevice = getIntent().getBooleanExtra("intent_is_share_device", false);
        getP().setDevice(modifyType);
        // One listener serves every branch: it stores the new/confirm pair's validity in statusNew
        // and re-evaluates the button.
        InputCheckHelper.OnCheckListener onCheckListener = status -> {
            statusNew = status;
            checkStatus();
        };
        if (modifyType == 3) {//初始化密码
            isInit = true;
            InputCheckHelper.setDevicePasswordCheck(device, binding.cevNew, binding.cevConfirm, onCheckListener);
            binding.tvHint.setText(R.string.key_init_pwd_hint);
        } else if (modifyType == 1) {//修改解锁密码
            InputCheckHelper.setDeviceUnlockPasswordCheck(device, binding.cevNew, binding.cevConfirm, onCheckListener);
            binding.tvHint.setText(R.string.key_modify_unlock_password);
        } else  {//修改管理员密码
            InputCheckHelper.setDevicePasswordCheck(device, binding.cevNew, binding.cevConfirm, onCheckListener);
            binding.tvHint.setText(R.string.key_modify_admin_password);
        }
        // The title bar is opaque only in first-password mode, and only that mode gets the
        // right-side back button.
        setTransparentTitleBar(!isInit);
        if (isInit) {
            setRightBackBtn();
        }
    }

    @Override
    public void setDeviceStateChangeListener(DeviceVerificationCodeModifyContract.DeviceStateChangeListener deviceStateChangeListener) {
        this.deviceStateChangeListener = deviceStateChangeListener;
        // Replays a change that arrived before the listener existed, so the presenter does not
        // miss it.
        if (isDeviceChangeMessage) {
            this.deviceStateChangeListener.onChange();
        }
    }

    @Override
    protected ActivityDevVerificationCodeModifyBinding getViewBinding() {
        return ActivityDevVerificationCodeModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.btConfirm.setEnabled(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        QvSoftKeyBoardListener.SetListener(this, (isShow, height) -> {
            if (isShow) {
                // Scrolling to the bottom while the keyboard is up keeps the lower inputs and the
                // confirm button in view.
                binding.svWindow.smoothScrollTo(0, binding.svWindow.getHeight());
            } else {
                binding.svWindow.smoothScrollTo(0, 0);
            }
        });
        binding.btConfirm.setOnClickListener(v -> {
            // Resets the flag so that an event which arrived before this submit is not replayed.
            isDeviceChangeMessage = false;
            getP().modify(binding.cevOld.getInputText(), binding.cevNew.getInputText());
        });
        binding.llBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        // Shared devices take priority and go to sharing. First-password mode closes if opened
        // from preview and otherwise returns to main. Any other mode reports RESULT_OK to the
        // caller.
        if (isShareDevice) {
            DeviceHelper.getInstance().startShareDevice(this, device.getCid());
            finish();
        } else if(isInit) {
            if (getIntent().getBooleanExtra("intent_from_preview", false)) {
                finish();
                return;
            }
            backToMain();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showOrHideOldPassword(boolean isShow) {
        binding.cevOld.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // When shown, the old field must not be empty; when hidden, statusOld is set true so only
        // statusNew decides the button.
        if (isShow) {
            InputCheckHelper.setNotEmptyCheck(binding.cevOld, status -> {
                statusOld = status;
                checkStatus();
            });
        } else statusOld = true;
    }

    private void checkStatus() {
        // Example: old field hidden (statusOld true) and a valid new/confirm pair (statusNew true)
        // enable the button; either false disables it.
        binding.btConfirm.setEnabled(statusOld && statusNew);
    }
}
