/*
 * Second step of password reset: the user enters the received code and a new password twice. A
 * 60-step countdown locks the resend button after each send and unlocks it with a retry label when
 * it completes. Two check flags gate the confirm button through checkStatus. initView must run
 * before setListener and processLogic, because both use countDownUtil, which only initView
 * creates. On success the app returns to the main screen with a login request.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import com.taltalia.qvfun.account.common.BaseSignActivity;
import com.taltalia.qvfun.account.contract.AccountRetPwdVerifyContract;
import com.taltalia.qvfun.account.databinding.ActivityAccountRetPwdVerifyBinding;
import com.taltalia.qvfun.account.model.AccountRetPwdVerifyModel;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.account.presenter.AccountRetPwdVerifyPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class AccountRetPwdVerifyActivity extends BaseSignActivity<ActivityAccountRetPwdVerifyBinding, AccountRetPwdVerifyContract.Presenter>
        implements AccountRetPwdVerifyContract.View {

    /**
     * Set by the not-empty check on the code field.
     */
    private boolean checkStatusCode = false;
    /**
     * Set by the new/confirm password pair check.
     */
    private boolean checkStatusPassword = false;
    /**
     * Drives the resend button's countdown; stopped and released in onDestroy.
     */
    private QvCountDownUtil countDownUtil;

    @Override
    public AccountRetPwdVerifyContract.Presenter createPresenter() {
        return new AccountRetPwdVerifyPresenter(new AccountRetPwdVerifyModel(), this);
    }

    @Override
    protected ActivityAccountRetPwdVerifyBinding getViewBinding() {
        return ActivityAccountRetPwdVerifyBinding.inflate(getLayoutInflater());
    }


    /**
     * Confirm is enabled only when both the code and the password pair pass.
     */
    private void checkStatus(){
        binding.btConfirm.setEnabled(checkStatusCode && checkStatusPassword);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
        countDownUtil = new QvCountDownUtil();
        // onCount writes each value as the button text, so the button counts down from this value.
        countDownUtil.setTimeOut(60);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the countdown before the activity goes away, so onCount and
        // onComplete no longer touch the binding.
        if(countDownUtil != null) {
            countDownUtil.stop();
            countDownUtil.release();
        }
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Without account details there is no account to reset, so the screen closes.
        if(accountInfo == null){
            finish();
            return;
        }
        // Mode 1 selects the phone hint; any other value selects the email hint.
        String raw = getString(accountInfo.getMode() == 1 ? R.string.key_verify_code_phone_reset_hint : R.string.key_verify_code_email_reset_hint);
        // The account name inside the hint text is styled as a link-colored span.
        QvTextUtil.setClickText2(binding.tvHint, raw, new QvTextUtil.ClickBlock(this.accountInfo.getAccount(), false, R.color.link, null));
        // Entry is treated as a fresh send: the resend button is disabled and the countdown
        // starts.
        showRetrySuccess();
        checkStatus();
        // The presenter keeps the account so that retry and reset know which account they act on.
        getP().setAccountInfo(accountInfo);
    }

    @Override
    public void setListener() {
        super.setListener();
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int seconds) {
                binding.btSend.setText(String.valueOf(seconds));
            }

            @Override
            public void onComplete() {
                // When the countdown ends, the button becomes usable again with the retry label.
                binding.btSend.setEnabled(true);
                binding.btSend.setText(R.string.key_retry);
            }
        });
        InputCheckHelper.setAccountPasswordCheck(binding.cevPassword, binding.cevConfirmPassword, enable -> {
            checkStatusPassword = enable;
            checkStatus();
        });
        InputCheckHelper.setNotEmptyCheck(binding.cevCode, enable -> {
            checkStatusCode = enable;
            checkStatus();
        });
        // Any edit clears the info message shown under the code field.
        binding.cevCode.setOnInputChangeListener(text->binding.cevCode.showInfo(""));
        // Restricts the code field to the numeric keyboard.
        binding.cevCode.getEtInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.btSend.setOnClickListener(v -> getP().retry());
        binding.btConfirm.setOnClickListener(v->{
            // Checks the code again at click time, in case the button state is stale.
            if(TextUtils.isEmpty(binding.cevCode.getInputText())){
                showCodeError(R.string.key_verify_password_cannot_empty);
                return;
            }
            getP().reset(binding.cevCode.getInputText(),binding.cevPassword.getInputText());
        });
    }

    @Override
    public void showCodeError(int error) {
        showMessage(error);
    }

    /**
     * A failed login after reset just closes this screen.
     */
    @Override
    public void showLoginFail() {
        finish();
    }

    @Override
    public void showResetSuccess() {
        showMessage(R.string.key_add_device_reset_success);
        // Returns to the main screen with "intent_login" set true.
        backToMain(intent -> intent.putExtra("intent_login", true));
    }

    /**
     * Called both on entry and after each successful resend, so every send restarts the lock.
     */
    @Override
    public void showRetrySuccess() {
        binding.btSend.setEnabled(false);
        countDownUtil.start();
    }
}
