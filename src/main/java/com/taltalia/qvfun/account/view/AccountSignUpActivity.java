/*
 * Registration screen that switches between email mode (0) and phone mode (1). showMode clears the
 * account field and installs the matching format check, which reports through accountListener. It
 * also restyles the two tab labels and tells the presenter the mode. Sign-up is enabled only when
 * both the account and password checks pass. The presenter then routes to the verify screen or, if
 * the account exists, to the exist-hint screen.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;

import com.taltalia.qvfun.account.common.BaseSignActivity;
import com.taltalia.qvfun.account.contract.AccountSignUpContract;
import com.taltalia.qvfun.account.databinding.ActivitySignUpBinding;
import com.taltalia.qvfun.account.model.AccountSignUpModel;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.account.presenter.AccountSignUpPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.InputCheckHelper;

public class AccountSignUpActivity extends BaseSignActivity<ActivitySignUpBinding, AccountSignUpContract.Presenter>
        implements AccountSignUpContract.View {
    /**
     * Updated by accountListener from the email or phone check.
     */
    private boolean checkStateAccount;
    /**
     * Updated by the password/confirm pair check.
     */
    private boolean checkStatePassword;
    private int mode = 0;//0=email,1=phone
    /**
     * Shared callback that each mode's check reports to; setListener assigns it.
     */
    private InputCheckHelper.OnCheckListener accountListener;


    @Override
    public AccountSignUpContract.Presenter createPresenter() {
        return new AccountSignUpPresenter(new AccountSignUpModel(),this);
    }

    @Override
    protected ActivitySignUpBinding getViewBinding() {
        return ActivitySignUpBinding.inflate(getLayoutInflater());
    }

    private void checkStatus(){
        if(!checkStateAccount || !checkStatePassword){
            binding.btSignUp.setEnabled(false);
            return;
        }
        binding.btSignUp.setEnabled(true);
    }

    private void showMode(){
        // Clearing the field on every switch stops text typed for one mode from being judged by
        // the other mode's check.
        binding.cevAccount.getEtInput().setText("");
        switch (mode){
            case 1:
                // Phone mode installs the phone format check and makes the phone tab the filled
                // one.
                InputCheckHelper.setPhoneCheck(binding.cevAccount, accountListener);
                binding.cevAccount.setStartIcon(R.drawable.login_icon_phone);
                binding.cevAccount.setHint(R.string.key_phone_number);
                binding.lModeSwitch.tvPhone.setBackground(ResourcesCompat.getDrawable(getResources(), com.taltalia.qvfun.account.R.drawable.bg_left_radius_color_primary, null));
                binding.lModeSwitch.tvPhone.setTextColor(ResourcesCompat.getColor(getResources(), com.taltalia.qvfun.account.R.color.white, null));
                binding.lModeSwitch.tvEmail.setBackground(ResourcesCompat.getDrawable(getResources(), com.taltalia.qvfun.account.R.drawable.bg_right_radius_stroke_color_primary, null));
                binding.lModeSwitch.tvEmail.setTextColor(ResourcesCompat.getColor(getResources(), com.taltalia.qvfun.account.R.color.common_sub_text, null));
                break;
            case 0:
                // Email mode is the reverse: the email tab is filled and the phone tab is
                // outlined.
                InputCheckHelper.setEmailCheck(binding.cevAccount, accountListener);
                binding.cevAccount.setStartIcon(R.drawable.login_icon_email);
                binding.cevAccount.setHint(R.string.key_email);
                binding.lModeSwitch.tvPhone.setBackground(ResourcesCompat.getDrawable(getResources(), com.taltalia.qvfun.account.R.drawable.bg_left_radius_stroke_color_primary, null));
                binding.lModeSwitch.tvPhone.setTextColor(ResourcesCompat.getColor(getResources(), com.taltalia.qvfun.account.R.color.common_sub_text, null));
                binding.lModeSwitch.tvEmail.setBackground(ResourcesCompat.getDrawable(getResources(), com.taltalia.qvfun.account.R.drawable.bg_right_radius_color_primary, null));
                binding.lModeSwitch.tvEmail.setTextColor(ResourcesCompat.getColor(getResources(), com.taltalia.qvfun.account.R.color.white, null));
                break;
            default:
                break;
        }
        // The presenter gets the mode each time, so sendAuthCode knows whether the account is a
        // phone number or an email.
        getP().setMode(mode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_register));
        hideSoftInput();
    }

    @Override
    public void processLogic() {
        // A returning flow (for example back from the exist hint) restores the earlier mode;
        // otherwise the default 0 (email) stays.
        if(accountInfo != null){
            mode = accountInfo.getMode();
        }
        // showMode must run before prefilling, because it clears the account field.
        showMode();
        if(accountInfo != null){
            binding.cevAccount.setEditText(accountInfo.getAccount());
            binding.cevPassword.setEditText(accountInfo.getPassword());
            binding.cevConfirmPassword.setEditText(accountInfo.getPassword());
            // Prefilled values are treated as passing, without waiting for the input checks to
            // report.
            checkStateAccount = true;
            checkStatePassword = true;
        }
        checkStatus();
    }

    @Override
    public void setListener() {
        accountListener = pass -> {
            checkStateAccount = pass;
            checkStatus();
        };
        // The same filter applies in both modes; only the check changes with the mode.
        InputCheckHelper.setAccountInputFilter(binding.cevAccount);
        InputCheckHelper.setAccountPasswordCheck(binding.cevPassword, binding.cevConfirmPassword
                ,pass -> {
            checkStatePassword = pass;
            checkStatus();
        });
        binding.lModeSwitch.tvPhone.setOnClickListener(v -> {
            // Each tab click sets the mode and calls showMode again, which empties the account
            // field.
            mode = 1;
            showMode();
        });

        binding.lModeSwitch.tvEmail.setOnClickListener(v -> {
            mode = 0;
            showMode();
        });

        binding.btSignUp.setOnClickListener(v->
                getP().sendAuthCode(binding.cevAccount.getInputText(), binding.cevPassword.getInputText()));

        binding.clBackground.setOnClickListener(v->hideSoftInput());
    }

    @Override
    public void showAccountExist(AccountInfo accountInfo) {
        // Uses request code 0, then finishes, so Back from the hint does not return here.
        startActivityForResult(AccountExistHintActivity.class, 0, intent -> intent.putExtra("intent_account_info", accountInfo));
        finish();
    }

    @Override
    public void showSendSuccess(AccountInfo accountInfo) {
        // Forwards the presenter's AccountInfo under "intent_account_info" to the sign-up verify
        // screen.
        startActivity(AccountSignUpVerifyActivity.class,intent -> intent.putExtra("intent_account_info", accountInfo));
        finish();
    }
}
