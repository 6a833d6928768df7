/*
 * Runs the sign-up code-verification step. It shows which account the code was sent to, counts
 * down from 60 on the resend button, and enables the sign-up button only when the policy box is
 * ticked and a code is entered. Resend and sign-up go to the presenter, and showRetrySuccess,
 * showSignUpSuccess and showLoginFail update the screen. initView creates the countdown, which
 * setListener and processLogic both use, and onDestroy stops and releases it.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.taltalia.qvfun.account.common.BaseSignActivity;
import com.taltalia.qvfun.account.contract.AccountSignUpVerifyContract;
import com.taltalia.qvfun.account.databinding.ActivityAccountSignUpVerifyBinding;
import com.taltalia.qvfun.account.model.AccountSignUpVerifyModel;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.account.presenter.AccountSignUpVerifyPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class AccountSignUpVerifyActivity extends BaseSignActivity<ActivityAccountSignUpVerifyBinding, AccountSignUpVerifyContract.Presenter> implements AccountSignUpVerifyContract.View {
    /**
     * Drives the resend button's countdown: each tick writes the remaining count into the button,
     * and completion unlocks it again.
     */
    private QvCountDownUtil countDownUtil;
    /**
     * checkPolicy and code are the two inputs that checkStatus combines to gate the sign-up
     * button.
     */
    private boolean checkPolicy;
    private String code;

    @Override
    public AccountSignUpVerifyContract.Presenter createPresenter() {
        return new AccountSignUpVerifyPresenter(new AccountSignUpVerifyModel(), this);
    }

    @Override
    protected ActivityAccountSignUpVerifyBinding getViewBinding() {
        return ActivityAccountSignUpVerifyBinding.inflate(getLayoutInflater());
    }

    /**
     * Both conditions must hold, so a ticked box with an empty code, or a code without the ticked
     * box, leaves sign-up disabled.
     */
    private void checkStatus() {
        binding.btSignUp.setEnabled(checkPolicy && !TextUtils.isEmpty(code));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();

        countDownUtil = new QvCountDownUtil();
        countDownUtil.setTimeOut(60);
        // Neither the box nor a code is set yet at this point, so the sign-up button starts
        // disabled.
        checkStatus();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a countdown that was never created, so stop and release only run
        // on an existing instance.
        if (countDownUtil != null) {
            countDownUtil.stop();
            countDownUtil.release();
        }
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        AccountInfo accountInfo = this.accountInfo;
        // Without account info there is no account to name in the hint or pass to the presenter,
        // so the screen closes instead.
        if (accountInfo == null) {
            finish();
            return;
        }
        // mode 1 is phone, otherwise email
        String hint = getString(accountInfo.getMode() == 1 ? R.string.key_verify_code_phone_hint : R.string.key_verify_code_email_hint);
        // The formatted hint embeds the account, and that same account text is given the link
        // colour with no click action attached.
        QvTextUtil.setClickText(binding.tvHint, String.format(hint, accountInfo.getAccount()),
                new QvTextUtil.ClickBlock(accountInfo.getAccount(), false, R.color.link, null));

        // Called here on entry as if a send had just succeeded, so the resend button is locked and
        // counting down from the start.
        showRetrySuccess();
        // The presenter keeps the account info for its later retry and signUp calls.
        getP().setAccountInfo(accountInfo);
    }

    @Override
    public void setListener() {
        super.setListener();
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int count) {
                binding.btSend.setText(String.valueOf(count));
            }

            @Override
            public void onComplete() {
                binding.btSend.setEnabled(true);
                binding.btSend.setText(R.string.key_retry);
            }
        });
        QvTextUtil.ClickBlock[] clickBlocks = {
                new QvTextUtil.ClickBlock(getString(R.string.key_privacy_policy), true, R.color.link,
                        v -> AppHelper.showPrivacyPolicy(mContext))
        };
        QvTextUtil.setClickText(binding.tvPolicy, getString(R.string.key_terms_and_policy), clickBlocks);
        binding.cbPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkPolicy = isChecked;
            checkStatus();
        });
        binding.etCode.setInputListener(input -> {
            code = input;
            checkStatus();
            // The keyboard is hidden only once a non-empty code arrives, so clearing the input
            // keeps it open.
            if (!TextUtils.isEmpty(code)) {
                hideSoftInput();
            }
        });

        binding.btSend.setOnClickListener(v -> getP().retry());
        binding.btSignUp.setOnClickListener(v -> {
            // Repeats the empty check even though checkStatus normally keeps the button disabled
            // without a code.
            if (TextUtils.isEmpty(code)) {
                showMessage(R.string.key_input_empty);
                return;
            }
            getP().signUp(code);
        });
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showLoginFail() {
        finish();
    }

    @Override
    public void showRetrySuccess() {
        binding.btSend.setEnabled(false);
        countDownUtil.start();
    }

    @Override
    public void showSignUpSuccess() {
        // The result screen is opened and this one finished, so back does not return to
        // verification.
        startActivity(AccountSignUpResultActivity.class);
        finish();
    }
}
